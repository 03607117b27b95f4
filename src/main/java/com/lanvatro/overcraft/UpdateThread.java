package com.lanvatro.overcraft;

/**
 * Runs screen.restart on its own thread.
 */
class UpdateThread extends Thread {
	final OvercraftScreen main;
	UpdateThread(OvercraftScreen main) {
		this.main = main;
	}
	
	@Override
	public void run() {
		main.restart();
	}
}
