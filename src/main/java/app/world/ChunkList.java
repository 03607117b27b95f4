/*
 * Keeps a growable list of empty chunks appended by addChunk and read back by position with
 * getChunk, which casts the raw list element to Chunk.
 */
package app.world;

import java.util.ArrayList;

public class ChunkList {
    ArrayList chunks;
    int tileSize;
    public ChunkList() {
         chunks = new ArrayList();
         tileSize = RandomUtil.randomIndex(10);
    }

    public Chunk getChunk(int i) {
        return (Chunk) chunks.get(i);
    }

    public void addChunk() {
        chunks.add(new Chunk());
    }

}
