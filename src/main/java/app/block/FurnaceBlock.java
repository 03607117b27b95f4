/*
 * Defines the furnace block, created with a new InventoryPanel, whose onActivated override does
 * nothing.
 */
package app.block;

import app.craft.InventoryPanel;
import app.world.GameWorld;

public class FurnaceBlock extends Block {

    public FurnaceBlock() {
        initBlock(FURNACE_ID, "furnance", true, new InventoryPanel(), "stone");
    }

    @Override
    public void onActivated(GameWorld world){}
}
