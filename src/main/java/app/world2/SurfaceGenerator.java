/*
 * Generator that enables populator steps 4 and 9 before populating the chunk.
 */
package app.world2;

import app.world4.ChunkData;

public class SurfaceGenerator extends Generator {

    @Override
    public void generate(ChunkData chunk) {
        populator.enableStep(4);
        populator.enableStep(9);

        populate(chunk);
    }

}
