/*
 * Points the player, item, stats and mob stores at files in a temporary folder before each test.
 * The tests then write a world and read it into a new GameWorld through the same static calls. The
 * chest test uses SlotStore, whose records are found by tile.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.block.Item;
import app.block.LargeBody;
import app.block.Mob;
import app.block.Sheep;
import app.block.Zombie;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.MenuScreensTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world's save files, written and read as OvercraftScreen.saveWorld/loadWorld do. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String dir;

    @Before
    public void setUp() {
        new MenuScreensTest().loadAssets();
        // GameConfig is static, so tile size is pinned to 28 here whatever an earlier test set it
        // to.
        GameConfig.tileWidth = 28;
        GameConfig.tileHeight = 28;
        dir = tmp.getRoot().getPath() + "/";
        PlayerStore.setFilePath(dir + "player.plys");
        ItemSlotStore.setFilePath(dir + "entity.ens");
        StatsStore.setFilePath(dir + "world.wls");
        EntityStore.setFilePath(dir + "mob.mbs");
    }

    /**
     * Sets posX and returns the same mob, so mobs can be added in one expression.
     */
    private static Mob mob(Mob m, int posX) {
        m.posX = posX;
        return m;
    }

    private static void save(GameWorld world) {
        // The item file is cleared first, then each effect is saved under its index in the list.
        ItemSlotStore.clearFile();
        for (int i = 0; i < world.effects.size(); i++) {
            ItemSlotStore.saveItem(world.effects.get(i), i);
        }
        PlayerStore.savePlayer(world.player);
        EntityStore.saveEntities(world);
        StatsStore.saveStats(world, 0);
    }

    @Test
    public void worldStateSurvivesSaveAndLoad() {
        GameWorld world = new GameWorld();
        world.player = new LargeBody();
        world.player.posX = 2700;
        world.player.slotItems[2] = Item.TORCH;
        world.player.slotCounts[2] = 12;
        world.player.extraItems[14] = Item.IRON_PICKAXE;
        world.player.extraLevels[14] = 77;
        // Item ids from 23 on (furnace .. chest) are valid drops too.
        world.effects.add(Item.create(Item.DIRT));
        world.effects.add(Item.create(Item.CHEST));
        world.effects.get(1).x = 300;
        world.entities.add(mob(new Zombie(), 100));
        world.entities.add(mob(new Sheep(), 200));
        // Stat 0 later reads back this 40, and stat 13 reads back the game mode of 1.
        world.brightness = 40;
        world.angle = 93.5;
        world.worldType = 2;
        world.gameMode = 1;
        save(world);

        GameWorld loaded = new GameWorld();
        PlayerStore.loadPlayer(loaded);
        ItemSlotStore.loadItems(loaded);
        StatsStore.loadStats(loaded);
        EntityStore.loadEntities(loaded);
        assertEquals(2700, loaded.player.posX);
        assertEquals(Item.TORCH, loaded.player.slotItems[2]);
        assertEquals(12, loaded.player.slotCounts[2]);
        assertEquals(77, loaded.player.extraLevels[14]);
        // Both drops come back in order, with the chest's x of 300 kept.
        assertEquals(2, loaded.effects.size());
        assertEquals(Item.CHEST, loaded.effects.get(1).getId());
        assertEquals(300, loaded.effects.get(1).x);
        // Mobs return as their own subclasses, in the order they were saved.
        assertTrue(loaded.entities.get(0) instanceof Zombie);
        assertTrue(loaded.entities.get(1) instanceof Sheep);
        assertEquals(200, loaded.entities.get(1).posX);
        assertEquals(93.5, loaded.angle, 0);
        assertEquals(2, loaded.worldType);
        assertEquals(40, StatsStore.readStatValue(0));
        assertEquals(1, StatsStore.readStatValue(13));
    }

    /** mob.mbs is rewritten on every save, so mobs killed since the last save do not come back. */
    @Test
    public void killedMobsStayDead() {
        GameWorld world = new GameWorld();
        world.entities.add(mob(new Zombie(), 100));
        world.entities.add(mob(new Sheep(), 200));
        EntityStore.saveEntities(world);
        // The zombie is removed after the first save, and the second save overwrites the file.
        world.entities.remove(0);
        EntityStore.saveEntities(world);

        GameWorld loaded = new GameWorld();
        EntityStore.loadEntities(loaded);
        assertEquals(1, loaded.entities.size());
        assertTrue(loaded.entities.get(0) instanceof Sheep);
    }

    /** A chest record is found by its tile and rewritten in place; an empty slot shifts nothing. */
    @Test
    public void chestSlotsSurviveWithGaps() {
        // The chest file holds one record per tile; here the tiles are 20,5 and 20,9.
        SlotStore.setFilePath(dir + "chest0.dat");
        int[] none = new int[15];
        int[] empty = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        SlotStore.saveSlots(empty, none, none, 20, 5);
        SlotStore.saveSlots(empty, none, none, 20, 9);
        int[] ids = empty.clone();
        int[] amounts = new int[15];
        int[] levels = new int[15];
        ids[3] = Item.IRON_PICKAXE;
        amounts[3] = 1;
        levels[3] = 150;
        // A second save for 20,9 replaces that record and leaves the one for 20,5 as it was.
        SlotStore.saveSlots(ids, amounts, levels, 20, 9);

        assertTrue(SlotStore.hasRecord(20, 9));
        // The first 15 entries are slots, null where empty, and the counts follow after them. So
        // slots[18] is the count of slot 3 (15 + 3), here 1.
        Object[] slots = SlotStore.loadSlots(20, 9);
        assertNull(slots[0]);
        assertEquals(150, ((Item) slots[3]).durability);
        assertEquals(1, slots[18]);
        // Slot 3 of the 20,5 record is still empty after 20,9 was rewritten.
        assertNull(SlotStore.loadSlots(20, 5)[3]);
    }
}
