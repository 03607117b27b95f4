package app.registry;

/**
 * Only the result id is readable; the input id and layer are kept but never returned.
 */
public class CellPosition {

    private int inputId;

    private int resultId;

    private int layer;

    public CellPosition(int inputId, int resultId, int layer) {
        this.inputId = inputId;
        this.resultId = resultId;
        this.layer = layer;
    }

    public int getResultId() {
        return resultId;
    }

}
