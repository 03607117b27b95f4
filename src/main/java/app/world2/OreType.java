/*
 * Mutable holder created by OreRegistry.addOre for one ore: a name, a height range and a count,
 * plus a final link to the registry that made it. The constructor sets values through the setters
 * without checks, and the name can be set but never read back.
 */
package app.world2;

class OreType {

    final OreRegistry owner;

    private String name;

    private int minHeight;

    private int maxHeight;

    private int count;

    public OreType(OreRegistry owner, String name, int minHeight, int maxHeight, int count) {
        this.owner = owner;
        setName(name);
        setMinHeight(minHeight);
        setMaxHeight(maxHeight);
        setCount(count);
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
