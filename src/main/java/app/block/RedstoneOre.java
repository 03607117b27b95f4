/*
 * Defines the redstone ore block through initBlock with REDSTONE_ORE_ID, "redstoneerz", "grass"
 * and no panel.
 */
package app.block;

public class RedstoneOre extends Block {

    public RedstoneOre() {
        initBlock(REDSTONE_ORE_ID, "redstoneerz", false, null, "grass");
    }

}
