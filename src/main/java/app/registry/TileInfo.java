package app.registry;

/**
 * Ids and states are parallel arrays: states[i] is the amount needed of ids[i].
 */
public class TileInfo {

    private int[] ids;

    private int tileId;

    private int[] states;

    private String name;

    private int rate;

    private boolean visible;

    public TileInfo(int[] ids, int tileId, int[] states, String name, int rate, boolean visible) {
        this.ids = ids;
        this.tileId = tileId;
        this.states = states;
        this.name = name;
        this.rate = rate;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns the stored array itself, so callers can change the recipe through it.
     */
    public int[] getIds() {
        return ids;
    }

    public int[] getStates() {
        return states;
    }

    public int getTileId() {
        return tileId;
    }

    public int getRate() {
        return rate;
    }

}
