/*
 * Sets up a screen over a world built by hand: one chunk, a player at tile column 5, row 8, and a
 * stone at the cell (10, 5). The tests then call OvercraftScreen's mining, inventory and placing
 * methods directly. They check the dig counts, the drops in effects, the wear in slotLevels and
 * the stack counts and ids in the player's slots.
 */
package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import app.block.Block;
import app.block.Item;
import app.block.LargeBody;
import app.io.GameUtil;
import app.io.WorldSaver;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.MenuScreensTest;
import app.world.Placement;
import app.world.WorldMap;
import app.world4.ChunkData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Mining, tool wear, picking up and placing blocks through OvercraftScreen, as the buttons call them. */
@RunWith(RobolectricTestRunner.class)
public class MiningTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    OvercraftScreen screen;

    @Before
    public void setUp() throws Exception {
        // Assets are loaded first, through MenuScreensTest, before the screen is built.
        new MenuScreensTest().loadAssets();
        Context context = RuntimeEnvironment.getApplication();
        GameUtil.baseDir = tmp.getRoot().getPath();
        // The world name and the saves/w/chunks folder under the temporary base dir give chunk
        // files a place to be written.
        GameConfig.worldName = "w";
        tmp.newFolder("saves", "w", "chunks");
        screen = new OvercraftScreen(context, null);
        screen.player = new GameWorld();
        screen.player.chunkManager = new WorldMap();
        // Only chunk 0 is created, and every cell used by these tests is read from it.
        screen.player.chunkManager.createChunk(0, true, 0);
        screen.player.initBlockTypes();
        screen.player.player = new LargeBody();
        screen.player.player.posX = ChunkData.tileToPixelX(5);
        screen.player.player.posY = ChunkData.tileToPixelY(8);
        Block stone = Block.getBlock(Block.STONE_ID);
        stone.setPosition(10, 5);
        screen.player.chunkManager.addItem(screen.player, stone, true, true, 0);
    }

    /** Digs at (10, 5) in 50-step calls, as a held touch does, until the cell is empty. */
    private int dig() throws Exception {
        // lastDigTime is private, so it is reached by reflection. Each call resets it to 0, so no
        // dig step waits on the real clock.
        Field last = OvercraftScreen.class.getDeclaredField("lastDigTime");
        last.setAccessible(true);
        int calls = 0;
        // The 100-call cap ends the loop if the cell never empties; dig then returns 100 and the
        // count assertion fails.
        while (screen.player.sampleChunk(10, 5, true) != ChunkData.EMPTY_CELL && calls < 100) {
            last.setLong(screen, 0);
            screen.mineBlock(10, 5);
            calls++;
        }
        return calls;
    }

    @Test
    public void rightToolDigsFastDropsItsItemAndWearsByOne() throws Exception {
        screen.addItemToInventory(Item.create(Item.IRON_PICKAXE));
        // Stone with an iron pickaxe: 6 cracks of 60 steps; the first call spends one step on focus.
        assertEquals(8, dig());
        // Trace: the first call adds 49 steps and each later call adds 50. Seven calls reach 349,
        // short of 6 × 60 = 360; the eighth reaches 399.
        assertEquals(1, screen.player.effects.size());
        // The one dropped item in effects is cobblestone, not stone.
        assertEquals(Item.COBBLESTONE, screen.player.effects.get(0).getId());
        assertEquals(199, screen.player.player.slotLevels[0]);
    }

    @Test
    public void wrongToolDigsAtHandSpeedDropsNothingAndWearsByTwoToGone() throws Exception {
        screen.addItemToInventory(Item.create(Item.IRON_SHOVEL));
        // A level of 2 means a wear of two uses the tool up; slotItems then holds -1, the empty
        // slot.
        screen.player.player.slotLevels[0] = 2;
        // A shovel digs stone no faster than a hand: 6 cracks of 260 steps.
        assertEquals(32, dig());
        assertEquals(0, screen.player.effects.size());
        assertEquals(-1, screen.player.player.slotItems[0]);
    }

    @Test
    public void pickedUpItemsStackUpToTheStackSize() {
        screen.player.player.slotItems[0] = Item.DIRT;
        screen.player.player.slotCounts[0] = 63;
        screen.addItemToInventory(Item.create(Item.DIRT));
        screen.addItemToInventory(Item.create(Item.DIRT));
        // 63 + 1 fills the first slot to 64, so the second dirt starts slot 1 with a count of 1.
        assertEquals(64, screen.player.player.slotCounts[0]);
        assertEquals(Item.DIRT, screen.player.player.slotItems[1]);
        assertEquals(1, screen.player.player.slotCounts[1]);
    }

    @Test
    public void eachDroppedItemIsANewItem() {
        LargeBody hero = screen.player.player;
        int[] ids = {Item.DOOR, Item.IRON_AXE, Item.WOODEN_AXE, Item.IRON_ORE_BLOCK};
        for (int i = 0; i < ids.length; i++) {
            hero.slotItems[i] = ids[i];
            hero.slotCounts[i] = 1;
        }
        // Each item held drops two, each made by Item.create.
        screen.addChestItems(hero);
        // The two drops of each held item sit side by side in effects, so each pair at i and i + 1
        // must be two separate objects.
        for (int i = 0; i < 2 * ids.length; i += 2) {
            assertNotSame(screen.player.effects.get(i), screen.player.effects.get(i + 1));
        }
    }

    @Test
    public void placingUsesUpTheHeldBlockInSurvivalOnly() {
        screen.player.player.slotItems[0] = Item.DIRT;
        screen.player.player.slotCounts[0] = 2;
        screen.placeBlock(9, 5);
        // With layerMode 32 the next placement goes to the back layer, as the check at (10, 5)
        // with false shows. The two placements use up both dirt.
        screen.player.player.layerMode = 32;
        screen.placeBlock(10, 5);
        assertEquals(Block.DIRT_ID, screen.player.sampleChunk(9, 5, true));
        assertEquals(Block.DIRT_ID, screen.player.sampleChunk(10, 5, false));
        // The block placed on the stone rests on it: it is not exposed.
        assertFalse(Placement.isExposed(screen.player.chunkManager.getItemAt(9, 5, true)));
        assertEquals(-1, screen.player.player.slotItems[0]);

        // With gameMode 1 the held count stays at 1 after placing, and layerMode is still 32, so
        // this block also lands in the back layer.
        screen.player.gameMode = 1;
        screen.player.player.slotItems[0] = Item.DIRT;
        screen.player.player.slotCounts[0] = 1;
        screen.placeBlock(9, 4);
        assertEquals(Block.DIRT_ID, screen.player.sampleChunk(9, 4, false));
        assertEquals(1, screen.player.player.slotCounts[0]);
    }

    /** A chunk has 10000 block slots per layer; the slots of mined blocks are used again. */
    @Test
    public void oneCellCanBePlacedAndMinedOverAndOver() {
        screen.player.gameMode = 1;
        screen.player.player.slotItems[0] = Item.DIRT;
        WorldSaver.setPath(GameUtil.chunkPath(0)); // the chunk file, as saveChunk writes it
        GameUtil.saveChunk(screen.player.chunkManager.getLayer(0));
        // 10000 place-and-remove rounds plus one more placement would need 10001 slots unless
        // removed slots are used again. The final check passes only when they are.
        for (int i = 0; i < 10000; i++) {
            screen.placeBlock(9, 5);
            screen.player.chunkManager.removeItem(screen.player, screen.player.chunkManager.getItemAt(9, 5, true), true);
        }
        screen.placeBlock(9, 5);
        assertEquals(Block.DIRT_ID, screen.player.chunkManager.getItemAt(9, 5, true).getMetadata());
    }
}
