/*
 * A SurfaceView that keeps up to ten scenes and forwards update, touch and draw to the scene in
 * the active slot. Each slot holds a position in the scenes list, with -1 meaning empty. setView
 * picks the slot, and addScene must have filled that slot before any call reaches a scene.
 */
package com.lanvatro.overcraft;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

import app.io.Layout;

import java.util.ArrayList;

public class SceneSurfaceView extends SurfaceView implements Layout {
	int[] sceneSlots = new int[10]; //ten scene slots available
	ArrayList scenes = new ArrayList();
	int activeIndex;
	public SceneSurfaceView(Context context, AttributeSet attr) {
		super(context, attr);
		for (int i = 0; i < sceneSlots.length; i++) {
			sceneSlots[i] = -1;
		}
		activeIndex = 0;
	}

	/**
	 * Add scene to surface view
	 * @param scene the scene to add
	 * @return slot index of the scene, or -1 if no slot is free
	 */
	public int addScene(Scene scene) {
		int res = -1;
		if (sceneSlots == null) return res;
		if (scenes == null) return res;
		for (int i = 0; i < sceneSlots.length; i++) {
			if (sceneSlots[i] == -1) {
				// The scene's list position goes into the slot. Slots fill from 0 and nothing here
				// frees them, so the first scene gets slot 0 and index 0, and the second gets slot
				// 1 and index 1.
				int index = scenes.size();
				sceneSlots[i] = index;
				scenes.add(scene);
				res = i;
				break;
			}
		}
		return res;
	}
	public void updateScene() {
		if (sceneSlots[activeIndex] != -1) {
			((Scene) scenes.get(sceneSlots[activeIndex])).update();
		}
	}
	public void sceneTouch(int x, int y) {
		if (sceneSlots[activeIndex] != -1) {
			((Scene) scenes.get(sceneSlots[activeIndex])).onTouch(x, y);
		}
	}
	public void drawScene(Canvas canvas) {
		if (canvas == null) return;
		canvas.save();
		if (sceneSlots != null && scenes != null && sceneSlots[activeIndex] != -1) {
			((Scene) scenes.get(sceneSlots[activeIndex])).drawScene(canvas);
		}
		canvas.restore();
		return;
	}
	public int getAcView() {
		return activeIndex;
	}
	public void setView(int view) {
		activeIndex = view;
	}
}
