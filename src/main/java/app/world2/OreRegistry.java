/*
 * Shared table of named ore ranges and counts, filled once by the private constructor. It also
 * holds public static aliases for the block ids that terrain code places and tests.
 * TerrainPopulator reads the Schmutz and Stein ranges for its fill steps, and reads Eisen Erz,
 * Kohlen Erz and four other ores in placeOres.
 */
package app.world2;

import app.block.Block;

import java.util.ArrayList;
import java.util.HashMap;

public class OreRegistry {

    private static ArrayList order = new ArrayList();

    private static HashMap byName = new HashMap();

    /**
     * Kept after order and byName, since static fields initialize in source order and the
     * constructor adds to both.
     */
    private static OreRegistry instance = new OreRegistry();

    public static OreRegistry getInstance() {
        return instance;
    }

    /**
     * These aliases are not final, so reassigning one changes what later generation writes.
     * grassCoverTile repeats GRASS_ID, and clayTile reuses DIRT_ID.
     */
    public static int grassTile = Block.GRASS_ID;

    public static int dirtTile = Block.DIRT_ID;

    public static int grassCoverTile = Block.GRASS_ID;

    public static int plankTile = Block.PLANKS_ID;

    public static int stoneTile = Block.STONE_ID;

    public static int clayTile = Block.DIRT_ID;

    public static int coalTile = Block.COAL_ORE_ID;

    public static int lapisTile = Block.LAPIS_ORE_ID;

    public static int ironTile = Block.IRON_ORE_ID;

    public static int redstoneTile = Block.REDSTONE_ORE_ID;

    public static int goldTile = Block.GOLD_ORE_ID;

    public static int diamondTile = Block.DIAMOND_ORE_ID;

    public static int cobbleTile = Block.COBBLESTONE_ID;

    public static int logTile = Block.LOG_ID;

    public static int leafTile = Block.LEAVES_ID;

    public static int waterTile = Block.WATER_ID;

    public static int sandTile = Block.SAND_ID;

    public static int maxDepth = 81;

    private OreRegistry() {
        // Values map to OreType as minHeight, maxHeight and count, like addOre's parameter
        // names. For example Schmutz has rows 10..25 and count 2000.
        addOre("Gras", 0, 0, 0);
        addOre("Schmutz", 10, 25, 2000);
        addOre("TNT", 0, 0, 0);
        addOre("Stein", 25, 99, 5000);
        addOre("Diamant Erz", 68, 99, 100);
        addOre("Kohlen Erz", 25, 99, 300);
        addOre("Lapis Lazulis Erz", 52, 99, 100);
        addOre("Eisen Erz", 27, 99, 170);
        addOre("Redstone Erz", 65, 99, 100);
        addOre("Gold Erz", 65, 99, 100);
    }

    /**
     * Every name TerrainPopulator passes must be registered here. It chains a getter onto the
     * result, and an unknown name gives null.
     */
    public OreType getOre(String name) {
        return (OreType) byName.get(name);
    }

    /**
     * A repeated name replaces the map entry but is appended to order again.
     */
    public void addOre(String name, int minHeight, int maxHeight, int count) {
        byName.put(name, new OreType(this, name, minHeight, maxHeight, count));
        order.add(name);
    }

    public OreType findOre(String name) {
        return byName.containsKey(name) ? (OreType) byName.get(name) : null;
    }
}
