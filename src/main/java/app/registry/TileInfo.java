/*
 * Holds one TileRegistry entry: input ids with their matching amounts, a result id, the count that
 * result yields and a visibility flag. Values are stored as passed and only read back. The arrays
 * are returned without copying, so a caller writing into them changes this entry.
 */
package app.registry;

/**
 * Ids and amounts are parallel arrays: amounts[i] is the amount needed of ids[i].
 */
public class TileInfo {

    private int[] ids;

    private int resultId;

    private int[] amounts;

    private String name;

    private int resultCount;

    private boolean visible;

    public TileInfo(int[] ids, int resultId, int[] amounts, String name, int resultCount, boolean visible) {
        this.ids = ids;
        this.resultId = resultId;
        this.amounts = amounts;
        this.name = name;
        this.resultCount = resultCount;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int[] getIds() {
        return ids;
    }

    public int[] getAmounts() {
        return amounts;
    }

    public int getResultId() {
        return resultId;
    }

    public int getResultCount() {
        return resultCount;
    }

}
