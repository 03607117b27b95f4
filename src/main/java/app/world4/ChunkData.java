/*
 * Stores a 100 by 100 grid of ints, each packing two 10-bit block ids: the layer passed as true in
 * bits 10-19 and the one passed as false in bits 0-9, with EMPTY_CELL marking no block. It also
 * converts between tile and pixel positions using the GameConfig tile sizes.
 */
package app.world4;

import app.world.GameConfig;

import app.io.GameUtil;
import app.io.Layout;

public class ChunkData implements Layout {
    public int[][] cells;
    public static int EMPTY_CELL = 1000;

    public ChunkData(){
        cells = new int[100][100];
        for(int i = 0; i < 100; i++){
            for(int j = 0; j < 100; j++){
                // Afterwards every cell holds 1000 in both layers, packed as 1000 << 10 | 1000 =
                // 1025000.
                setCell(i, j, false, EMPTY_CELL);
                setCell(i, j, true, EMPTY_CELL);
            }
        }
    }

    public static int pixelToTileX(int pixel) {
        return (int)Math.rint(pixel/ GameConfig.tileWidth);
    }

    public static int pixelToTileY(int pixel) {
        return (int)Math.rint(pixel/ GameConfig.tileHeight);
    }

    public static int tileToPixelX(int column) {
        return column* GameConfig.tileWidth;
    }

    public static int tileToPixelY(int row) {
        return row* GameConfig.tileHeight;
    }

    public static int unpackCell(int packed, boolean layer){
        return layer ? (packed & 0xFFC00) >> 10 : packed & 0x3FF;
    }

    public int getCellValue(int row, int col, boolean layer){
        // Reads outside the 100 by 100 grid return EMPTY_CELL instead of throwing, and setCell
        // ignores such positions.
        if(GameUtil.inBounds(row, col, 100, 100))
            return layer ? (this.cells[row][col] & 0xFFC00) >> 10 : this.cells[row][col] & 0x3FF;
        else
            return EMPTY_CELL;
    }

    public void setCell(int row, int col, boolean layer, int indexOffset){
        if(GameUtil.inBounds(row, col, 100, 100)) {
            if (layer) {
                this.cells[row][col] = (cells[row][col] & 0x003FF) | (indexOffset << 10);
            } else {
                this.cells[row][col] = (cells[row][col] & 0xFFC00) | indexOffset;
            }
        }
    }
}
