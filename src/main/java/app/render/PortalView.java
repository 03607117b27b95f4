/*
 * A Renderable on a LayerGenerator and a PatchGenerator with colour 1, and a 4-by-1 template named
 * Portal holding 10, -1, -1, 10.
 */
package app.render;

import app.world2.LayerGenerator;
import app.world2.PatchGenerator;
import app.world3.ChunkData;

public class PortalView extends Renderable {

    public PortalView() {
        super(new LayerGenerator(), new PatchGenerator());

        int[][] template = new int[4][1];

        template[0][0] = 10;
        template[1][0] = -1;
        template[2][0] = -1;
        template[3][0] = 10;

        setTemplate(new ChunkData(template, "Portal", 4, 1));
        setColor(1);
    }
}
