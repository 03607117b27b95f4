/*
 * Worker thread that walks rows startRow up to endRow of a 100-row grid and calls
 * main.player.drawAt for all 100 columns of each row. It marks rows in rowDone and sets finished
 * when its loop ends.
 */
package com.lanvatro.overcraft;

class ChunkLoaderThread extends Thread {
	int startRow, endRow;
	final OvercraftScreen main;
	boolean rowDone[] = new boolean[100];
	public boolean finished;
	
	ChunkLoaderThread(OvercraftScreen main) { 
		this.main = main;
	}
	
	@Override
	public void run() {
		for(int row = startRow; row < endRow; row++) {
			if(row >= 100) continue;
			if(main.renderPaused) {
				if(this.startRow <= this.endRow) startRow++;
				else break;
			}
			else if(this.startRow > this.endRow) break;
			else{
				if(!rowDone[row]) {
					rowDone[row] = true;
				}
				boolean flag = false;
				for(int col = 0; col < 100; col++) {
					flag = main.player.drawAt(col, row);
				}
				if(flag) startRow++;
			}
		}
		finished = true;
	}
}
