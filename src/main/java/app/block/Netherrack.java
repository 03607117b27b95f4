/*
 * Defines the netherrack block through initBlock with NETHERRACK_ID, "netherrack", "grass" and no
 * panel.
 */
package app.block;

public class Netherrack extends Block {

    public Netherrack() {
        initBlock(NETHERRACK_ID, "netherrack", false, null, "grass");
    }

}
