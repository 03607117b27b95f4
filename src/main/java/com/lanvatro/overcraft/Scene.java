/*
 * Base for the screens SceneSurfaceView holds; only the scene in its active slot gets update,
 * touch and draw calls.
 */
package com.lanvatro.overcraft;

import android.graphics.Canvas;

public abstract class Scene {
	final SceneSurfaceView surface;
	public Scene(SceneSurfaceView view) {
		surface = view;
	}
	public abstract void update();
	public abstract void onTouch(int x, int y);
	public abstract void drawScene(Canvas canvas);
}
