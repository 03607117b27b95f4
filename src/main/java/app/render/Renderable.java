package app.render;

import app.world2.Decorator;
import app.world2.Generator;
import app.world4.ChunkData;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Pairs a generator with a decorator. update() feeds zIndex to the generator as its stage.
 */
public class Renderable {

    private Generator view;

    private Decorator decorator;

    private boolean dirty;

    private app.world3.ChunkData template;

    private int zIndex;

    private int color;

    public Renderable(Generator view, Decorator decorator) {
        this.view = view;
        this.decorator = decorator;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTemplate(app.world3.ChunkData template) {
        this.template = template;
    }

    /**
     * Subclasses override this; the base class draws nothing.
     */
    public void draw(Canvas canvas) {

    }

    /**
     * The stage must be set before generate, because generators choose their steps from it. The
     * entities list is not used here.
     */
    public void update(ArrayList entities, ChunkData chunk) {
        view.setStage(zIndex);
        view.generate(chunk);
        dirty = true;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
