/*
 * Base for generators: each owns its own TerrainPopulator, enable turns populator steps on for
 * good, populate runs the enabled ones, and generate does nothing here.
 */
package app.world2;

import app.world4.ChunkData;

public class Generator {

    protected TerrainPopulator populator = new TerrainPopulator();

    protected int stage;

    public void enable(int step) {
        populator.enableStep(step);
    }

    public void generate(ChunkData chunk) {

    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void populate(ChunkData chunk) {
        populator.generate(chunk);
    }
}
