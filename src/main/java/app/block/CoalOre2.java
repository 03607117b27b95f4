/*
 * Defines the coal ore block through initBlock with COAL_ORE_ID, "kohlenerz", "stone" and no
 * panel.
 */
package app.block;

public class CoalOre2 extends Block {

    public CoalOre2() {
        initBlock(COAL_ORE_ID, "kohlenerz", false, null, "stone");
    }

}
