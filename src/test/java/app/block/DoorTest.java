/*
 * Builds a one-chunk world under a temporary save folder, then stands stone with a door on top of
 * it. A body is set beside the door, and each tap on a half checks the texture names of both
 * halves and whether a step to the right is blocked. A null from stepRight means the way is open;
 * the upper half being returned means it is shut.
 */
package app.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.io.GameUtil;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.MenuScreensTest;
import app.world.Placement;
import app.world.WorldMap;
import app.world4.ChunkData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A door placed on the ground is two halves that a tap (onActivated, as SelectionButton calls it)
 * closes and opens together; the player walks through it only while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The block a step to the right runs into, as OvercraftScreen.moveRight looks for it. */
    private Block stepRight(LargeBody hero, GameWorld world) {
        // The search covers the body's whole box against the tiles of the chunk that holds its
        // posX, and returns the first block in the way or null.
        return Placement.findBlockRight(hero.posX, hero.width, hero.posY, hero.height,
                world.chunkManager.getChunkFor(hero.posX).tiles, world);
    }

    @Test
    public void tappingEitherHalfClosesAndOpensTheWholeDoor() throws Exception {
        new MenuScreensTest().loadAssets();
        // Chunk files are written under baseDir, so the saves/w/chunks folder for worldName "w"
        // must exist first.
        GameUtil.baseDir = tmp.getRoot().getPath();
        GameConfig.worldName = "w";
        tmp.newFolder("saves", "w", "chunks");
        GameWorld world = new GameWorld();
        world.chunkManager = new WorldMap();
        world.chunkManager.createChunk(0, true, 0);
        Block ground = Block.getBlock(Block.STONE_ID);
        // Stone goes in row 21 so that the door placed at row 20 has ground under it.
        ground.setPosition(21, 5);
        world.chunkManager.addItem(world, ground, true, true, 0);
        Block door = Block.getBlock(Block.DOOR_ID);
        door.setPosition(20, 5);
        world.chunkManager.addItem(world, door, true, true, 0);

        LargeBody hero = new LargeBody();
        // The body's left edge is 4 pixels into column 4, right before the door's column 5. Its
        // top is one pixel below row 19, so its two tiles of height face both door halves.
        hero.posX = ChunkData.tileToPixelX(4) + 4;
        hero.posY = ChunkData.tileToPixelY(19) + 1;
        // Placing the door at row 20 also fills row 19 with its upper half.
        Block upper = world.chunkManager.getItemAt(19, 5, true);
        Block lower = world.chunkManager.getItemAt(20, 5, true);
        assertEquals("door1_dusk", upper.texName);
        assertEquals("def_block_dusk", lower.texName);
        // Open at first, so nothing stops the step.
        assertNull(stepRight(hero, world));

        // Tapping only the lower half changes both textures and shuts the door.
        lower.onActivated(world);
        assertEquals("door2_b_dusk", upper.texName);
        assertEquals("door2_b_dusk", lower.texName);
        // Once shut, the upper half is the block the step runs into.
        assertEquals(upper, stepRight(hero, world));

        // Tapping the other half opens the door again.
        upper.onActivated(world);
        assertEquals("door1_dusk", upper.texName);
        assertNull(stepRight(hero, world));
    }
}
