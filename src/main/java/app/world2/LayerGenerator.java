package app.world2;

import app.world4.ChunkData;

public class LayerGenerator extends Generator {

    public static int layoutTwo = 2;
    public static int layoutOne = 1;
    private static int layoutZero = 0;

    /**
     * Stages 0, 1 and 2 differ only in one step: 5, 0 and 1 respectively. Any other stage adds no
     * steps. Flags accumulate across calls.
     */
    @Override
    public void generate(ChunkData chunk) {
        if (stage == layoutOne) {
            enable(7);
            enable(0);
            enable(3);
            enable(2);
            enable(6);
            enable(10);
        } else {
            if (stage == layoutZero) {
                enable(7);
                enable(5);
                enable(3);
                enable(2);
                enable(6);
                enable(10);
            } else {
                if (stage == layoutTwo) {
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
