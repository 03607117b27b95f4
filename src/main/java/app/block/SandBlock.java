/*
 * Defines the sand block, passing an extra initBlock argument of 4 and setting needsSupport.
 */
package app.block;

public class SandBlock extends Block {

    public SandBlock() {
        initBlock(SAND_ID, "sand", false, null, "grass", 4);
        needsSupport = true;
    }
}
