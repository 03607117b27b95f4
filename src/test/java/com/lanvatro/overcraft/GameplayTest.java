package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.block.Block;
import app.block.Item;
import app.block.LargeBody;
import app.craft.CraftMenu;
import app.craft.CraftPanel;
import app.craft.CraftScreen;
import app.craft.InventoryPanel;
import app.craft.ShopBoard;
import app.io.GameUtil;
import app.world.GameConfig;
import app.world.Placement;
import app.world.WorldMap;
import app.world4.ChunkData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/** Play in a new world through touches: pad, jumps, flings, mining, placing, hotbar, panels and Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameplayTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final OvercraftHost host = new OvercraftHost();
    OvercraftScreen s;

    @After
    public void stop() {
        // The host runs the game; it is stopped even when a test fails.
        host.stop();
    }

    /** Creates a world through the menus and waits until the player stands on the ground. */
    private void enterNewWorld(boolean creative) throws Exception {
        GameUtil.baseDir = tmp.getRoot().getPath();
        MenusTest.newWorld(host, creative);
        s = host.screen;
        land();
    }

    /** Waits until the player rests on the ground, 1 px into it (LargeBody.fall). */
    private void land() throws Exception {
        LargeBody hero = s.player.player;
        // Caps at 300 frames. Resting means touching a block and being exactly 1 px past a tile's
        // top: if that tile starts at pixel 280, posY is 281.
        for (int i = 0; i < 300 && (Placement.isClearOfBlocks(hero, s.player)
                || hero.posY != ChunkData.tileToPixelY(ChunkData.pixelToTileY(hero.posY)) + 1); i++) host.frames(1);
    }

    /** Holds a finger still at (x, y) until done. */
    private void hold(int x, int y, BooleanSupplier done) throws Exception {
        // A hold gives up after 600 frames, even if done never holds.
        host.hold(x, y, x, y, done, 600);
    }

    /** Aims the right finger at a tile: the target is the player's position plus the drag. */
    private void aim(int row, int col) throws Exception {
        // The drag starts at (560, 120). For a tile whose left edge is 20 px right of posX, the
        // finger ends at 560 + 20 + 14 = 594.
        host.hold(560, 120, 560 + ChunkData.tileToPixelX(col) + 14 - s.player.player.posX,
                120 + ChunkData.tileToPixelY(row) + 14 - s.player.player.posY, // 14: half a tile
                () -> s.targetTileY == row && s.targetTileX == col, 600);
        assertEquals(row, s.targetTileY);
        assertEquals(col, s.targetTileX);
    }

    /** Puts a block into the front layer, as placeBlock does. */
    private void put(int id, int row, int col) {
        Block b = Block.getBlock(id);
        b.setPosition(row, col);
        s.player.chunkManager.addItem(s.player, b, true, true, s.player.chunkManager.layerIndexOf(col));
    }

    /** Aims at the block at (row, col) and, once the action button shows, holds it until done. */
    private void act(int row, int col, BooleanSupplier done) throws Exception {
        aim(row, col);
        // The action button shows only once the target is a block that can act, so the hold waits
        // for it.
        for (int i = 0; i < 300 && !s.touching; i++) host.frames(1);
        hold(715, 240, done);
    }

    /** The action button over the block at (row, col) opens its panel; Back closes it. */
    private void open(int row, int col, Class<?> panel) throws Exception {
        act(row, col, () -> panel.isInstance(s.currentGui));
        assertTrue(panel.isInstance(s.currentGui));
        host.back();
        assertFalse(s.guiOpen);
    }

    @Test
    public void survivalPadFlingsMiningPlacingHotbarAndPanels() throws Exception {
        enterNewWorld(false);
        int x = s.player.player.posX;
        // The camera follows the player, keeping him at the same screen x while he moves.
        int follow = x - s.camera.offsetX;
        host.hold(160, 240, 260, 240, () -> s.player.player.posX > x, 600); // pad to the right
        assertTrue(s.player.player.posX > x);
        assertEquals(follow, s.player.player.posX - s.camera.offsetX);
        land();

        // Mine a dirt block at foot height on the right, then walk over its drop.
        int row = ChunkData.pixelToTileY(s.player.player.posY) + 1;
        // posX + width - 1 is the player's last pixel, so col is the first tile to his right.
        int col = ChunkData.pixelToTileX(s.player.player.posX + s.player.player.width - 1) + 1;
        put(Block.DIRT_ID, row, col);
        aim(row, col);
        // The build button, in mine mode.
        hold(760, 450, () -> s.player.sampleChunk(row, col, true) == ChunkData.EMPTY_CELL);
        assertEquals(ChunkData.EMPTY_CELL, s.player.sampleChunk(row, col, true));
        // Walking right onto the drop puts it in slot 0, and it leaves the world's effects.
        hold(260, 240, () -> s.player.player.slotItems[0] == Item.DIRT);
        assertEquals(Item.DIRT, s.player.player.slotItems[0]);
        assertEquals(1, s.player.player.slotCounts[0]);
        assertEquals(0, s.player.effects.size());
        land();

        int foot = ChunkData.pixelToTileY(s.player.player.posY) + 1;
        int right = ChunkData.pixelToTileX(s.player.player.posX + s.player.player.width - 1);
        int left = ChunkData.pixelToTileX(s.player.player.posX) - 1;
        put(Block.CRAFTING_TABLE_ID, foot, right + 1);
        put(Block.CHEST_ID, foot, right + 2);
        put(Block.FURNACE_ID, foot, right + 3);
        put(Block.DOOR_ID, foot, left);

        // An upward fling on the right half switches to build mode: the dirt goes onto the new blocks.
        host.press(600, 100, 600, 0, 0);
        host.frames(1);
        assertEquals(s.modeBuild, s.toolMode);
        host.tap(600, 100); // the touch after a fling is taken by it (consumeTouch)
        int top = right + 1;
        while (s.player.sampleChunk(foot - 1, top, true) != ChunkData.EMPTY_CELL) top++; // a tree trunk
        final int over = top;
        aim(foot - 1, top);
        hold(760, 450, () -> s.player.sampleChunk(foot - 1, over, true) == Block.DIRT_ID);
        assertEquals(Block.DIRT_ID, s.player.sampleChunk(foot - 1, top, true));
        // Placing the only dirt empties slot 0, which goes back to -1.
        assertEquals(-1, s.player.player.slotItems[0]);
        // On the left half it switches the layer.
        host.press(200, 100, 200, 0, 0);
        host.frames(1);
        assertEquals(32, s.player.player.layerMode);
        host.tap(200, 100);

        // Slot 3 is at x = 433 and slot 5 at x = 573, so the slots are 70 px apart.
        hold(433, 440, () -> s.selectedSlot == 3); // hotbar slot 3
        assertEquals(3, s.selectedSlot);
        hold(573, 440, () -> s.currentGui instanceof CraftMenu); // slot 5
        assertTrue(s.currentGui instanceof CraftMenu);
        host.back();
        assertFalse(s.guiOpen);
        // Back returns to the game view, not just hiding the panel.
        assertEquals(s.viewGame, s.getAcView());

        open(foot, right + 1, CraftScreen.class);
        open(foot, right + 2, CraftPanel.class);
        open(foot, right + 3, InventoryPanel.class);
        // Before the action the door reports isLog; after it, it no longer does.
        assertTrue(s.player.chunkManager.getItemAt(foot, left, true).isLog);
        act(foot, left, () -> !s.player.chunkManager.getItemAt(foot, left, true).isLog);
        assertFalse(s.player.chunkManager.getItemAt(foot, left, true).isLog); // open
    }

    @Test
    public void padUpJumpsATileAndClimbsAStep() throws Exception {
        enterNewWorld(false);
        // Open ground with no tree near.
        LargeBody hero = s.player.player;
        int col = NightTest.clearing(s.player);
        hero.posX = ChunkData.tileToPixelX(col);
        // Dropped from the top of the world so he lands on whatever ground is in this column.
        hero.posY = 0;
        s.camera.follow(s.player);
        land();

        // Pad straight up from its centre, held until the player has been a tile up; he lands
        // back on the ground.
        int y = hero.posY;
        int[] top = {y};
        // The lambda keeps the highest point reached (the smallest posY) and ends the hold once it
        // is a tile up.
        host.hold(s.padCenterX, 240, s.padCenterX, 140,
                () -> (top[0] = Math.min(top[0], hero.posY)) <= y - GameConfig.tileHeight, 600);
        land();
        // The jump peaks exactly one tile, 28 px, above the ground.
        assertEquals(y - GameConfig.tileHeight, top[0]);
        assertEquals(y, hero.posY);

        // Pad up and to the right, from under a block that stops the first jumps, toward a
        // step two blocks wide, so a frame of several ticks can't carry him off it: he ends on
        // the step.
        hero.posX = ChunkData.tileToPixelX(col);
        int step = col + 2;
        // The block just above the start blocks the first jumps, so he reaches the step only after
        // moving right.
        put(Block.DIRT_ID, ChunkData.pixelToTileY(y) - 1, col);
        // The step is in the ground row, two tiles right of the start.
        put(Block.DIRT_ID, ChunkData.pixelToTileY(y) + 1, step);
        put(Block.DIRT_ID, ChunkData.pixelToTileY(y) + 1, step + 1);
        host.hold(160, 240, 260, 140, () -> hero.posX >= ChunkData.tileToPixelX(step), 600);
        land();
        // He rests one tile higher, on top of the step.
        assertEquals(y - GameConfig.tileHeight, hero.posY);
    }

    @Test
    public void aNeighbourInTheFirstSlotLeavesTheSecondToThePlayersChunk() throws Exception {
        enterNewWorld(false);
        WorldMap chunks = s.player.chunkManager;
        // Near the right edge of chunk 0, chunk 1 is in view; it is in the first slot and the second is free.
        s.player.player.posX = ChunkData.tileToPixelX(97);
        s.camera.follow(s.player);
        chunks.createChunk(0, false, 1);
        s.loadChunk(0);
        // Slot 1 is emptied, so the player's chunk has to be loaded into it.
        chunks.clearLayer(1);
        host.frames(1);
        host.waitFor(s.viewGame, 300);
        // Chunk 1 stays in slot 0, and chunk 0 is loaded into slot 1.
        assertEquals(1, chunks.getLayer(0).chunkID);
        assertEquals(0, chunks.getLayer(1).chunkID);
    }

    @Test
    public void creativeSlotFiveOpensTheItemListAndBackClosesIt() throws Exception {
        enterNewWorld(true);
        // Game mode 1 is creative.
        assertEquals(1, s.player.gameMode);
        // In creative mode slot 5 opens the item list; in survival it opens the craft menu.
        hold(573, 440, () -> s.currentGui instanceof ShopBoard);
        assertTrue(s.currentGui instanceof ShopBoard);
        host.back();
        assertFalse(s.guiOpen);
        assertEquals(s.viewGame, s.getAcView());
    }
}
