/*
 * Builds a fresh one-chunk world before each test; put adds a block at a row and column.
 * refreshLighting is then read back cell by cell with getTileAt(row, col).
 */
package app.block;

import static org.junit.Assert.assertEquals;

import app.world.GameWorld;
import app.world.MenuScreensTest;
import app.world.WorldMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameWorld.refreshLighting: sunlight down each column and torch light, read back through getTileAt. */
@RunWith(RobolectricTestRunner.class)
public class LightTest {
    GameWorld world;

    @Before
    public void setUp() {
        new MenuScreensTest().loadAssets();
        // Light levels are set up before any world is built, as each test's refreshLighting needs
        // them.
        LightSpreader.initLightLevels();
        world = new GameWorld();
        world.chunkManager = new WorldMap();
        world.chunkManager.createChunk(0, true, 0);
    }

    private void put(int id, int row, int col) {
        Block b = Block.getBlock(id);
        b.setPosition(row, col);
        world.chunkManager.addItem(world, b, false, true, 0);
    }

    @Test
    public void sunlightFallsDownEachColumnDimmedByTheBlocksAbove() {
        put(Block.STONE_ID, 10, 5);
        put(Block.LOG_ID, 10, 6);
        world.brightness = 255;
        world.refreshLighting();
        // Row 30 is far below the blocks. Stone leaves 191 of 255 there and a log leaves 225,
        // while the empty column 7 keeps all 255.
        assertEquals(191, world.getTileAt(30, 5));
        assertEquals(225, world.getTileAt(30, 6));
        assertEquals(255, world.getTileAt(30, 7));
    }

    @Test
    public void torchLightsTheCellsAroundItAtNight() {
        put(Block.TORCH_ID, 50, 20);
        world.brightness = 0;
        world.refreshLighting();
        assertEquals(255, world.getTileAt(50, 21));
        // The asserts fall 64 per step: 255 one cell from the torch, 191 at two (straight up or
        // diagonal), 64 at four and 0 at five.
        assertEquals(191, world.getTileAt(48, 20));
        assertEquals(191, world.getTileAt(51, 21));
        assertEquals(64, world.getTileAt(50, 24));
        assertEquals(0, world.getTileAt(50, 25));
    }
}
