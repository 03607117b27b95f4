/*
 * Runs the screen's restart on its own thread when started.
 */
package com.lanvatro.overcraft;

class RestartThread extends Thread {
	final OvercraftScreen main;
	RestartThread(OvercraftScreen main) {
		this.main = main;
	}
	
	@Override
	public void run() {
		main.restart();
	}
}
