package app.block;

/**
 * Uses the "grass" material, with texture index 4.
 */
public class Grass extends Block {

    public Grass() {
        initBlock(GRASS_ID, "gras", false, null, "grass", 4);
    }

}
