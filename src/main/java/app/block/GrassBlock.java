/*
 * Grass block whose constructor hands its id, names and a final 4 to initBlock.
 */
package app.block;

public class GrassBlock extends Block {

    public GrassBlock() {
        initBlock(GRASS_ID, "gras", false, null, "grass", 4);
    }

}
