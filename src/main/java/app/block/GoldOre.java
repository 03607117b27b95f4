/*
 * Defines the gold ore block through initBlock with GOLD_ORE_ID, "golderz", "grass" and no panel.
 */
package app.block;

public class GoldOre extends Block {

    public GoldOre() {
        initBlock(GOLD_ORE_ID, "golderz", false, null, "grass");
    }

}
