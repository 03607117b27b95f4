package app.registry;

/**
 * Only the row is readable; col and layer are kept but never returned.
 */
public class CellPosition {

    private int col;

    private int row;

    private int layer;

    public CellPosition(int col, int row, int layer) {
        this.col = col;
        this.row = row;
        this.layer = layer;
    }

    public int getRow() {
        return row;
    }

}
