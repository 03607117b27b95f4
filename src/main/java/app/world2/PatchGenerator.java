/*
 * Decorator that spawns zombies near the player. decorate makes intensity attempts, and each
 * attempt scans a window around the player's tile for the first cell that passes the spawn test,
 * adding at most one Zombie to the world's entity list.
 */
package app.world2;

import app.block.Zombie;
import app.io.Layout;
import app.world.Chunk;
import app.world.GameWorld;
import app.world.RandomUtil;
import app.world4.ChunkData;

public class PatchGenerator extends Decorator implements Layout {

    public static int patchCount = 10;

    private OreRegistry ores = OreRegistry.getInstance();

    // Spawns one zombie on a solid, non-leaf cell that has two free cells above it.
    private void spawnZombie(int x, int y, GameWorld state) {
        // The first coordinate i is clamped to 0..99 but the second, k, is not; a player at i = 5
        // searches i from 0 to 19.
        for (int i = Math.max(x - 15, 0), m = Math.min(x + 15, 100); i < m; i++) {
            for (int k = y - 15, n = y + 15; k < n; k++) {
                Zombie zombie = new Zombie();
                Chunk chunk = state.chunkManager.chunkForIndex(k);

                if (state.sampleChunk(i, k, true) != OreRegistry.leafTile && state.sampleChunk(i, k, true) != ChunkData.EMPTY_CELL && state.sampleChunk(i - 1, k, true) == ChunkData.EMPTY_CELL && state.sampleChunk(i - 2, k, true) == ChunkData.EMPTY_CELL && state.getTileAt(i - 2, k) < 80 && state.getTileAt(i - 1, k) < 80 && state.getTileAt(i, k) < 80 && RandomUtil.isRandomMatch(5, 20)) {
                    // k is already a world column.
                    zombie.posX = ChunkData.tileToPixelX(k);
                    zombie.posY = ChunkData.tileToPixelY(i - 2) - 1;

                    state.entities.add(zombie);

                    return;
                }
            }
        }
    }

    public void decorate(GameWorld state, int intensity, Chunk chunk) {
        for (int count = 0; count < intensity; count++) {
            // Row comes from posY and column from posX, matching spawnZombie's (i, k) order.
            spawnZombie(ChunkData.pixelToTileY(state.player.posY), ChunkData.pixelToTileX(state.player.posX), state);
        }
    }
}
