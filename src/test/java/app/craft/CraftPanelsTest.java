/*
 * Drives each in-game panel only through touches, where a first tap on a filled slot takes its
 * stack into hand and the next tap drops it. Every test binds a panel to the hotbar and bag arrays
 * of a fresh LargeBody. It then moves or crafts stacks and reads the result back through the
 * panel's getters or countItem, covering the inventory, the crafting table, a chest, a furnace and
 * the creative list.
 */
package app.craft;

import static app.world.MenuScreensTest.at;
import static app.world.MenuScreensTest.on;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import app.block.Item;
import app.block.LargeBody;
import app.block.LightSpreader;
import app.world.GameWorld;
import app.world.MenuScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-game panels, bound to the player's arrays as OvercraftScreen.saveGuiState does and tapped on ACTION_DOWN. */
@RunWith(RobolectricTestRunner.class)
public class CraftPanelsTest {

    private LargeBody p;

    @Before
    public void setUp() {
        new MenuScreensTest().loadAssets();
        // As in OvercraftScreen.start, Block is loaded first; it builds the block GUIs, which load the recipes.
        LightSpreader.initLightLevels();
        p = new LargeBody();
    }

    /**
     * Takes Object so elements of the panels' lists can be passed directly. The touch lands on the
     * slot's centre.
     */
    private static void tap(Screen screen, Object slot) {
        ItemSlot s = (ItemSlot) slot;
        screen.onTouch(at(MotionEvent.ACTION_DOWN, s.x + s.size / 2, s.y + s.size / 2), 0);
    }

    /**
     * Returns null when no slot shows the item, and tap then fails with a NullPointerException on
     * that null.
     */
    private static ItemSlot showing(Iterable<?> slots, int itemId) {
        for (Object slot : slots) {
            if (((ItemSlot) slot).itemId == itemId) {
                return (ItemSlot) slot;
            }
        }
        return null;
    }

    /** The inventory, bound to the player's arrays. */
    private CraftMenu inventory() {
        // Each of the six setters takes one of the player's arrays, hotbar ones first and bag ones
        // after.
        CraftMenu menu = new CraftMenu();
        menu.setSlotIds(p.slotItems);
        menu.setSlotCounts(p.slotCounts);
        menu.setSlotLevels(p.slotLevels);
        menu.setExtraIds(p.extraItems);
        menu.setExtraCounts(p.extraCounts);
        menu.setExtraLevels(p.extraLevels);
        return menu;
    }

    @Test
    public void inventoryMovesStacksCraftsPlanksAndKeepsTheOverflowInHand() {
        p.slotItems[0] = Item.TREE_TRUNK;
        p.slotCounts[0] = 2;
        p.extraItems[0] = Item.PLANKS;
        p.extraCounts[0] = 61;
        CraftMenu menu = inventory();

        // The two trunks leave hotbar index 0 (-1 afterwards) and land in bag index 1.
        tap(menu, menu.slots.get(0));
        tap(menu, menu.slots.get(6));
        assertEquals(-1, menu.getSlotIds()[0]);
        assertEquals(2, menu.getExtraCounts()[1]);

        // Recipe slots start at index 20. The planks recipe is found there by what it shows rather
        // than by a fixed index.
        tap(menu, showing(menu.slots.subList(20, menu.slots.size()), Item.PLANKS));
        menu.update();
        menu.onTouch(on(menu.buttons.get(0)), 0);
        menu.onTouch(on(menu.buttons.get(1)), 0);
        // Crafting used one of the two trunks and put 4 planks in the emptied hotbar slot 0.
        assertEquals(1, menu.countItem(Item.TREE_TRUNK));
        assertEquals(Item.PLANKS, menu.getSlotIds()[0]);
        assertEquals(4, menu.getSlotCounts()[0]);

        // 4 planks dropped on the bag's 61: the stack fills to 64 and 1 stays in hand.
        menu.onTouch(on(menu.buttons.get(2)), 0);
        // Slot 5 is bag index 0 and slot 7 is bag index 2.
        tap(menu, menu.slots.get(0));
        tap(menu, menu.slots.get(5));
        tap(menu, menu.slots.get(7));
        assertEquals(64, menu.getExtraCounts()[0]);
        assertEquals(1, menu.getExtraCounts()[2]);
    }

    @Test
    public void inventoryUsesIngredientsSplitOverThreeStacks() {
        p.slotItems[0] = Item.PLANKS;
        p.slotCounts[0] = 1;
        p.extraItems[0] = Item.PLANKS;
        p.extraCounts[0] = 1;
        p.extraItems[1] = Item.PLANKS;
        p.extraCounts[1] = 3;
        CraftMenu menu = inventory();
        // The five planks lie in three stacks of 1, 1 and 3. The crafting table uses 4 of them, so
        // 1 is left.
        tap(menu, showing(menu.slots.subList(20, menu.slots.size()), Item.CRAFTING_TABLE));
        menu.update();
        menu.onTouch(on(menu.buttons.get(0)), 0);
        menu.onTouch(on(menu.buttons.get(1)), 0);
        assertEquals(1, menu.countItem(Item.PLANKS));
        assertEquals(1, menu.countItem(Item.CRAFTING_TABLE));
    }

    @Test
    public void craftingTableUsesIngredientsSplitOverTwoStacks() {
        p.slotItems[0] = Item.COBBLESTONE;
        p.slotCounts[0] = 3;
        p.extraItems[0] = Item.COBBLESTONE;
        p.extraCounts[0] = 5;
        p.extraItems[1] = Item.DIRT;
        p.extraCounts[1] = 60;
        p.extraItems[2] = Item.DIRT;
        p.extraCounts[2] = 10;
        CraftScreen table = new CraftScreen();
        table.setSlotItems(p.slotItems);
        table.setSlotCounts(p.slotCounts);
        table.setSlotLevels(p.slotLevels);
        table.setExtraItems(p.extraItems);
        table.setExtraCounts(p.extraCounts);
        table.setExtraLevels(p.extraLevels);

        // 60 dirt dropped on 10: the stack fills to 64 and the 6 left in hand go to the next slot.
        tap(table, table.slots.get(6));
        tap(table, table.slots.get(7));
        tap(table, table.slots.get(8));
        assertEquals(64, table.getExtraCounts()[2]);
        assertEquals(6, table.getExtraCounts()[3]);

        // The furnace recipe uses all 8 cobblestone, 3 from the hotbar and 5 from the bag, so none
        // is left.
        tap(table, showing(table.recipeSlots, Item.FURNACE));
        table.update();
        table.onTouch(on(table.buttons.get(0)), 0);
        table.onTouch(on(table.buttons.get(1)), 0);
        assertEquals(0, table.countItem(Item.COBBLESTONE));
        assertEquals(1, table.countItem(Item.FURNACE));
    }

    @Test
    public void chestTakesItemsIntoItsGridAndGivesThemBack() {
        p.slotItems[0] = Item.DIRT;
        p.slotCounts[0] = 10;
        p.slotItems[1] = Item.DIRT;
        p.slotCounts[1] = 60;
        CraftPanel chest = new CraftPanel();
        chest.setTopItemIds(p.slotItems);
        chest.setTopCounts(p.slotCounts);
        chest.setTopLevels(p.slotLevels);
        chest.setBottomItemIds(p.extraItems);
        chest.setBottomCounts(p.extraCounts);
        chest.setBottomLevels(p.extraLevels);
        // The chest grid starts with 15 empty slots, each id -1 and count 0.
        chest.setGridItemIds(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        chest.setGridCounts(new int[15]);
        chest.setGridLevels(new int[15]);

        // Hotbar slot 0 with 10 dirt moves into grid slot 4.
        tap(chest, chest.slots.get(0));
        tap(chest, chest.gridSlots.get(4));
        assertEquals(Item.DIRT, chest.getGridItemIds()[4]);
        assertEquals(10, chest.getGridCounts()[4]);

        // Tapping grid slot 4 takes it back, and slot 5, bag index 0, receives it.
        tap(chest, chest.gridSlots.get(4));
        tap(chest, chest.slots.get(5));
        assertEquals(-1, chest.getGridItemIds()[4]);
        assertEquals(10, chest.getBottomCounts()[0]);

        // 60 dropped on those 10 in the bottom row: the stack fills to 64 and 6 stay in hand.
        tap(chest, chest.slots.get(1));
        tap(chest, chest.slots.get(5));
        tap(chest, chest.slots.get(6));
        assertEquals(64, chest.getBottomCounts()[0]);
        assertEquals(6, chest.getBottomCounts()[1]);

        // The same in the grid: those 64 dropped on the 6 fill it to 64 and 6 stay in hand.
        tap(chest, chest.slots.get(6));
        tap(chest, chest.gridSlots.get(0));
        tap(chest, chest.slots.get(5));
        tap(chest, chest.gridSlots.get(0));
        tap(chest, chest.gridSlots.get(1));
        assertEquals(64, chest.getGridCounts()[0]);
        assertEquals(6, chest.getGridCounts()[1]);
    }

    @Test
    public void furnaceSmeltsIronOreAndHandsBackEverySlot() {
        p.extraItems[0] = Item.IRON_ORE_BLOCK;
        p.extraCounts[0] = 3;
        p.extraItems[1] = Item.PLANKS;
        p.extraCounts[1] = 1;
        p.extraItems[2] = Item.DIRT;
        p.extraCounts[2] = 60;
        p.extraItems[3] = Item.DIRT;
        p.extraCounts[3] = 10;
        InventoryPanel furnace = new InventoryPanel();
        furnace.setSlotIds(p.slotItems);
        furnace.setSlotCounts(p.slotCounts);
        furnace.setSlotExtras(p.slotLevels);
        furnace.setBagIds(p.extraItems);
        furnace.setBagCounts(p.extraCounts);
        furnace.setBagExtras(p.extraLevels);

        // 60 dirt dropped on 10: the stack fills to 64 and the 6 left in hand go to the next slot.
        tap(furnace, furnace.slots.get(7));
        tap(furnace, furnace.slots.get(8));
        tap(furnace, furnace.slots.get(9));
        assertEquals(64, furnace.getBagCounts()[3]);
        assertEquals(6, furnace.getBagCounts()[4]);

        // Iron ore from bag index 0 goes to slot 20 and the plank from bag index 1 to slot 21.
        // Slot 22 is where the result is awaited.
        tap(furnace, furnace.slots.get(5));
        tap(furnace, furnace.slots.get(20));
        tap(furnace, furnace.slots.get(6));
        tap(furnace, furnace.slots.get(21));
        // The loop ends as soon as slot 22 holds something. The 1000-tick bound keeps a furnace
        // that never smelts from hanging the test.
        for (int tick = 0; tick < 1000 && furnace.slots.get(22).count == 0; tick++) {
            furnace.update();
        }
        assertEquals(Item.IRON_ORE, furnace.slots.get(22).itemId);

        // Closing the furnace drops input (2 left), fuel and output at the player.
        GameWorld world = new GameWorld();
        // The drops are placed at the player, so the world needs one.
        world.player = p;
        furnace.addItemsTo(world);
        assertEquals(2 + 1 + 1, world.effects.size());
    }

    @Test
    public void creativeListFillsASlotUpToTheStackSize() {
        p.slotItems[1] = Item.DIRT;
        p.slotCounts[1] = 60;
        p.slotItems[2] = Item.DIRT;
        p.slotCounts[2] = 10;
        ShopBoard list = new ShopBoard();
        list.setSlotItems(p.slotItems);
        list.setSlotCounts(p.slotCounts);
        list.setSlotLevels(p.slotLevels);
        list.setExtraItems(p.extraItems);
        list.setExtraCounts(p.extraCounts);
        list.setExtraLevels(p.extraLevels);

        // Source is the first item of the creative grid.
        ItemSlot source = (ItemSlot) list.gridItems.get(0);
        // The loop taps stack size plus one times, yet the dropped count below equals the stack
        // size.
        for (int i = 0; i <= Item.getStackSize(source.itemId); i++) {
            tap(list, source);
        }
        tap(list, list.slots.get(0));
        assertEquals(source.itemId, list.getSlotItems()[0]);
        assertEquals(Item.getStackSize(source.itemId), list.getSlotCounts()[0]);

        // 60 dirt dropped on 10: the stack fills to 64 and the 6 left in hand go to the next slot.
        tap(list, list.slots.get(1));
        tap(list, list.slots.get(2));
        tap(list, list.slots.get(3));
        assertEquals(64, list.getSlotCounts()[2]);
        assertEquals(6, list.getSlotCounts()[3]);
    }
}
