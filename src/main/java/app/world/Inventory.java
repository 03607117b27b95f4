package app.world;

import java.util.ArrayList;

/**
 * GameWorld's inventory. Its callers only reset it when a new body is made and update its first
 * entry once per cloud step, and the game view draws the night overlay while the first entry is
 * open; what the entries stand for is not known, so an entry does nothing when updated and nothing
 * closes it.
 */
public class Inventory
{
    private ArrayList<Entry> entries = new ArrayList<Entry>();

    public Inventory()
    {
        // Calling reset here is what makes get(0) valid from construction on.
        reset();
    }

    /**
     * Leaves a single fresh entry, so get(0) is never empty.
     */
    public void reset()
    {
        entries.clear();
        entries.add(new Entry());
    }

    public Entry get(int index)
    {
        // Only index 0 ever exists, because reset is the only place entries are added. Any other
        // index throws IndexOutOfBoundsException.
        return entries.get(index);
    }

    public static class Entry
    {
        public void update()
        {
        }

        public boolean isOpen()
        {
            // This always returns true, so any check on the first entry finds it open.
            return true;
        }
    }
}
