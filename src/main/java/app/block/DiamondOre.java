/*
 * Defines the diamond ore block through initBlock with DIAMOND_ORE_ID, "diamanterz", "stone" and
 * no panel.
 */
package app.block;

public class DiamondOre extends Block {

    public DiamondOre() {
        initBlock(DIAMOND_ORE_ID, "diamanterz", false, null, "stone");
    }

}
