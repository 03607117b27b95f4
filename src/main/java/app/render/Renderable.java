/*
 * Base for drawable objects: subclasses supply a generator, decorator, colour and optional
 * template. update has the generator fill a chunk, using 0 as the stage until setStage is called,
 * and sets dirty. draw is left empty for subclasses to override.
 */
package app.render;

import app.world2.Decorator;
import app.world2.Generator;
import app.world4.ChunkData;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Pairs a generator with a decorator. update() hands the stage on to the generator.
 */
public class Renderable {

    private Generator generator;

    private Decorator decorator;

    private boolean dirty;

    /**
     * This is app.world3.ChunkData, a different class from the imported app.world4.ChunkData that
     * update passes on.
     */
    private app.world3.ChunkData template;

    private int stage;

    private int color;

    public Renderable(Generator generator, Decorator decorator) {
        this.generator = generator;
        this.decorator = decorator;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTemplate(app.world3.ChunkData template) {
        this.template = template;
    }

    public void draw(Canvas canvas) {

    }

    public void update(ArrayList entities, ChunkData chunk) {
        generator.setStage(stage);
        generator.generate(chunk);
        dirty = true;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
