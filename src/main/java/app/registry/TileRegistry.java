/*
 * Builds a shared table of ingredient-to-result entries in its private constructor and serves it
 * by name or by registration index. Each entry is keyed by the name Item.getName gives for its
 * result. order records those names in the sequence register was called, and getByIndex walks that
 * list.
 */
package app.registry;

import app.block.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class TileRegistry {

    private static ArrayList order = new ArrayList();

    private static HashMap recipes = new HashMap();

    /**
     * Must follow the two static collections, which initialize in source order before this
     * constructor fills them.
     */
    private static TileRegistry instance = new TileRegistry();

    public static TileRegistry getInstance() {
        return instance;
    }

    private TileRegistry() {
        // Arguments are inputs, result, amounts, result count and visible. Here 2 PLANKS make 4
        // STICK, and the entry is hidden.
        register(new int[]{Item.PLANKS}, Item.STICK, new int[]{2}, 4, false);
        register(new int[]{Item.TREE_TRUNK}, Item.PLANKS, new int[]{1}, 4, false);
        register(new int[]{Item.PLANKS}, Item.CRAFTING_TABLE, new int[]{4}, 1, false);
        // Inputs pair with amounts by index, so 1 PLANKS plus 2 STICK give one WOODEN_SHOVEL.
        register(new int[]{Item.PLANKS, Item.STICK}, Item.WOODEN_SHOVEL, new int[]{1, 2}, 1, true);
        register(new int[]{Item.PLANKS, Item.STICK}, Item.WOODEN_PICKAXE, new int[]{3, 2}, 1, true);
        register(new int[]{Item.STICK}, Item.LADDER, new int[]{7}, 2, true);
        register(new int[]{Item.PLANKS, Item.STICK}, Item.WOODEN_AXE, new int[]{3, 2}, 1, true);
        register(new int[]{Item.COAL_ORE, Item.STICK}, Item.TORCH, new int[]{1, 1}, 4, false);
        register(new int[]{Item.IRON_ORE, Item.STICK}, Item.IRON_SHOVEL, new int[]{1, 2}, 1, true);
        register(new int[]{Item.IRON_ORE, Item.STICK}, Item.IRON_PICKAXE, new int[]{3, 2}, 1, true);
        register(new int[]{Item.COBBLESTONE}, Item.FURNACE, new int[]{8}, 1, true);
        register(new int[]{Item.IRON_ORE, Item.STICK}, Item.IRON_AXE, new int[]{3, 2}, 1, true);
        register(new int[]{Item.COBBLESTONE, Item.STICK}, Item.STONE_SHOVEL, new int[]{1, 2}, 1, true);
        register(new int[]{Item.COBBLESTONE, Item.STICK}, Item.STONE_PICKAXE, new int[]{3, 2}, 1, true);
        register(new int[]{Item.COBBLESTONE, Item.STICK}, Item.STONE_AXE, new int[]{3, 2}, 1, true);
        register(new int[]{Item.IRON_ORE, Item.STICK}, Item.IRON_SWORD, new int[]{2, 1}, 1, true);
        register(new int[]{Item.COBBLESTONE, Item.STICK}, Item.STONE_SWORD, new int[]{2, 1}, 1, true);
        register(new int[]{Item.PLANKS, Item.STICK}, Item.WOODEN_SWORD, new int[]{2, 1}, 1, true);
        register(new int[]{Item.PLANKS}, Item.DOOR, new int[]{6}, 1, true);
        register(new int[]{Item.PLANKS}, Item.CHEST, new int[]{8}, 1, true);
    }

    /**
     * Index 0 is the first registered entry, the STICK one; an index outside 0 to order.size() - 1
     * makes ArrayList.get throw.
     */
    public TileInfo getByIndex(int id) {
        return (TileInfo) recipes.get(order.get(id));
    }

    public TileInfo getByName(String name) {
        return (TileInfo) recipes.get(name);
    }

    public void register(int[] ids, int resultId, int[] amounts, int resultCount, boolean visible) {
        String name = Item.getName(resultId);

        // A second entry for the same result name replaces the map value but still adds to order,
        // and size() counts only the map.
        recipes.put(name, new TileInfo(ids, resultId, amounts, name, resultCount, visible));
        order.add(name);
    }

    public int size() {
        return recipes.size();
    }

}
