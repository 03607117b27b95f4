/*
 * Defines the iron ore block through initBlock with IRON_ORE_ID, "eisenerz", "stone" and no panel.
 */
package app.block;

public class IronOre2 extends Block {

    public IronOre2() {
        initBlock(IRON_ORE_ID, "eisenerz", false, null, "stone");
    }

}
