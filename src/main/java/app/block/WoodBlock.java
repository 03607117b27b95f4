/*
 * Defines the plank block through initBlock with PLANKS_ID, "holzblock", "wood" and no panel.
 */
package app.block;

public class WoodBlock extends Block {

    public WoodBlock() {
        initBlock(PLANKS_ID, "holzblock", false, null, "wood");
    }

}
