/*
 * Defines the lapis ore block through initBlock with LAPIS_ORE_ID, "lapislazuliserz", "grass" and
 * no panel.
 */
package app.block;

public class LapisOre extends Block {

    public LapisOre(){
        initBlock(LAPIS_ORE_ID, "lapislazuliserz", false, null, "grass");
    }

}
