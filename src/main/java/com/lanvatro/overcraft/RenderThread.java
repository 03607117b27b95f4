/*
 * Game loop thread. While running, it locks the screen's canvas, re-runs start when a relayout is
 * flagged, applies the number of updates computed from elapsed time, then draws and posts one
 * frame. Updates per one-second window are capped by updateLimit. The constructor stores the
 * surface holder, handler, context and resources on the shared OvercraftScreen.
 */
package com.lanvatro.overcraft;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

class RenderThread extends Thread {
	final OvercraftScreen main;

	/**
	 * Volatile so that setRunning(false) from another thread ends the loop after the current
	 * frame.
	 */
	private volatile boolean running = false;
	
	public RenderThread(OvercraftScreen main, SurfaceHolder surfaceHolder, Context appContext, Handler h){
		this.main = main;
		this.main.surfaceHolder = surfaceHolder;
		this.main.handler = h;
		this.main.appContext = appContext;
		this.main.resources = this.main.appContext.getResources();
	}
	
	long fpsWindowStart, lastFrameTime;
	int framesThisSecond, updatesThisSecond;
	
	public void setRunning(boolean running) {
		this.running = running;
	}
	
	@Override
	public void run() {
		Canvas canvas = null;
		while (running) {
			long start = System.currentTimeMillis();
			try{
				canvas = this.main.surfaceHolder.lockCanvas(null);
				if(this.main.relayoutNeeded) this.main.start(this.main.activity);
				
				final long now = System.currentTimeMillis();
				int numTicks = OvercraftScreen.computeUpdates(this.main, now-lastFrameTime);
				
				for(int i = 0; i<numTicks && updatesThisSecond < this.main.updateLimit; i++){
					this.main.updateScene();
					this.main.sceneTouch(0, 0);
					updatesThisSecond++;
				}
				
				lastFrameTime = System.currentTimeMillis();
				this.main.drawScene(canvas);
				framesThisSecond++;
				final long thisTime = System.currentTimeMillis();
				if ((thisTime-fpsWindowStart) > 1000) {
					this.updatesThisSecond = 0;
					this.framesThisSecond = 0;
					this.fpsWindowStart = thisTime;
				}
			}finally{if(canvas != null)this.main.surfaceHolder.unlockCanvasAndPost(canvas);}
			
			
			// This pads each loop to about 30 ms. For example, a 12 ms frame sleeps 30 - 12 - 1 =
			// 17 ms, and a frame of 29 ms or more does not sleep.
			long sleep = 30 - (System.currentTimeMillis()-start) - 1;
			if(sleep > 0) try { 
				Thread.sleep(sleep);
			} catch (InterruptedException e) { 
				e.printStackTrace();
			}
		}
	
		System.out.println("!!!FATAL!!!");
	}
}
