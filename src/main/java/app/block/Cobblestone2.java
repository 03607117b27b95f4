package app.block;

/**
 * Uses the "stone" material with no inventory panel.
 */
public class Cobblestone2 extends Block {

    public Cobblestone2() {
        initBlock(COBBLESTONE_ID, "cobbelstone", false, null, "stone");
    }

}
