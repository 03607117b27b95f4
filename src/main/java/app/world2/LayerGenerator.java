/*
 * Enables populator steps chosen by stage, then populates. Stages 0, 1 and 2 all enable steps 2,
 * 3, 6, 7 and 10, plus step 5, 0 or 1 respectively. Enable order has no effect, since the
 * populator runs steps by index.
 */
package app.world2;

import app.world4.ChunkData;

public class LayerGenerator extends Generator {

    public static int worldTypeFlat = 2;
    public static int worldTypeHills = 1;
    private static int worldTypeRough = 0;

    @Override
    public void generate(ChunkData chunk) {
        if (stage == worldTypeHills) {
            enable(7);
            enable(0);
            enable(3);
            enable(2);
            enable(6);
            enable(10);
        } else {
            if (stage == worldTypeRough) {
                enable(7);
                enable(5);
                enable(3);
                enable(2);
                enable(6);
                enable(10);
            } else {
                // Any other stage value adds nothing, yet populate still runs whatever steps
                // earlier calls left on.
                if (stage == worldTypeFlat) {
                    enable(7);
                    enable(1);
                    enable(3);
                    enable(2);
                    enable(6);
                    enable(10);
                }
            }
        }

        populate(chunk);
    }

}
