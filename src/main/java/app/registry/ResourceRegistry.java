/*
 * Keeps one shared name-to-CellPosition table. The private constructor fills it with a single
 * entry for the iron ore block, and getEntry reads it, returning null for an unregistered name.
 */
package app.registry;

import app.block.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceRegistry {

    private static ArrayList order = new ArrayList();

    private static HashMap entries = new HashMap();

    /**
     * Must stay below the two maps: static fields initialize in source order, and the
     * constructor's register call needs both already created.
     */
    private static ResourceRegistry instance = new ResourceRegistry();

    public static ResourceRegistry getInstance() {
        return instance;
    }

    private ResourceRegistry() {
        register(Item.IRON_ORE_BLOCK, Item.IRON_ORE, 1);
    }

    public CellPosition getEntry(String name) {
        return entries.containsKey(name) ? (CellPosition) entries.get(name) : null;
    }

    /**
     * The name comes from the first argument, so each input id gives one entry.
     */
    public void register(int inputId, int resultId, int layer) {
        String name = Item.getName(inputId);

        entries.put(name, new CellPosition(inputId, resultId, layer));
        order.add(name);
    }
}
