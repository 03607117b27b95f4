/*
 * Defines the cobblestone block through initBlock with COBBLESTONE_ID, "cobbelstone", "stone" and
 * no panel.
 */
package app.block;

public class CobblestoneBlock extends Block {

    public CobblestoneBlock() {
        initBlock(COBBLESTONE_ID, "cobbelstone", false, null, "stone");
    }

}
