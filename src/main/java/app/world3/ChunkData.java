/*
 * Holds a grid of cell values together with a name and chunk x and y coordinates.
 */
package app.world3;

public class ChunkData {
	private int [][] cells;
	private int chunkX;
	private String name;
	private int chunkY;

	public ChunkData(int [][] cells, String name, int chunkX,  int chunkY){
		// Stores the caller's array reference, so later changes to that array show up here.
		this.cells = cells;
		this.name = name;
		this.chunkX = chunkX;
		this.chunkY = chunkY;
	}
}
