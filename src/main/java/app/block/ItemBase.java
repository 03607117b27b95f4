package app.block;

import java.util.HashMap;

/**
 * Mining table of one block type: per tool name the dig time, the dropped item id (-1 for none)
 * and the drop chance in percent. A repeated tool name replaces the earlier row.
 */
public class ItemBase {
	private HashMap<String, int[]> rows = new HashMap<String, int[]>();

	protected void addEntry(String tool, int digTime, int dropId, int dropChance) {
		rows.put(tool, new int[] { digTime, dropId, dropChance });
	}

	/**
	 * Returns -1 for a tool name that has no row.
	 */
	public short getDigTime(String tool) {
		int[] row = rows.get(tool);
		// The cast to short keeps only the low 16 bits; the dig times in these tables, 10 to 310,
		// fit.
		return row == null ? -1 : (short) row[0];
	}

	/**
	 * Returns -1 when the tool drops nothing or has no row.
	 */
	public int getDropId(String tool) {
		int[] row = rows.get(tool);
		return row == null ? -1 : row[1];
	}

	public int getDropChance(String tool) {
		int[] row = rows.get(tool);
		// A missing row gives a 0 percent chance, so nothing drops.
		return row == null ? 0 : row[2];
	}
}
