package app.world2;

import app.block.Zombie;
import app.io.Layout;
import app.world.Chunk;
import app.GameState;
import app.world.RandomUtil;
import app.world4.ChunkData;

public class PatchGenerator extends Decorator implements Layout {

    /**
     * Public counter; not read in this class.
     */
    public static int patchCount = 10;

    private OreRegistry ores = OreRegistry.getInstance();

    // Spawns one zombie on a solid, non-leaf cell that has two free cells above it.
    private void placeVein(int x, int y, GameState state) {
        // i is clamped to 0..99. k is not clamped, so chunk lookups receive y-15 through y+14.
        for (int i = Math.max(x - 15, 0), m = Math.min(x + 15, 100); i < m; i++) {
            for (int k = y - 15, n = y + 15; k < n; k++) {
                Zombie zombie = new Zombie();
                Chunk chunk = state.chunkManager.getChunk(k);

                if (state.sampleChunk(i, k, true) != OreRegistry.leafTile && state.sampleChunk(i, k, true) != ChunkData.EMPTY_CELL && state.sampleChunk(i - 1, k, true) == ChunkData.EMPTY_CELL && state.sampleChunk(i - 2, k, true) == ChunkData.EMPTY_CELL && state.getTileAt(i - 2, k) < 80 && state.getTileAt(i - 1, k) < 80 && state.getTileAt(i, k) < 80 && RandomUtil.isRandomMatch(5, 20)) {
                    // k is offset by chunkId * 100 to give a world column, which assumes 100
                    // columns per chunk.
                    zombie.posX = ChunkData.tileToPixelX(k + (chunk.chunkId * 100));
                    zombie.posY = ChunkData.tileToPixelY(i - 2) - 1;

                    state.entities.add(zombie);

                    return;
                }
            }
        }
    }

    public void decorate(GameState state, int intensity, Chunk chunk) {
        for (int count = 0; count < intensity; count++) {
            // The first argument is the player's tile Y and the second the tile X. Each round
            // spawns at most one zombie.
            placeVein(ChunkData.pixelToTileY(state.player.pixelY), state.player.tileX, state);
        }
    }
}
