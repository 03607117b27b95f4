/*
 * Builds a per-tool ItemBase table for dirt by calling addEntry once per row, with rows keyed by
 * tool names plus a "def" key. Every row repeats the same three values, 130, Item.DIRT and 100, so
 * the rows differ only in their key. Changing dirt for a single tool means editing that tool's row
 * alone, since no other row depends on it.
 */
package app.block;

public class DirtProps extends ItemBase {
	public DirtProps() {
	   // Every row has the number 130 and the DIRT id.
	   addEntry("def",              130,  Item.DIRT,    100);
	   addEntry("woodenSword",  	130,  Item.DIRT,	100);
	   addEntry("woodenHoe",    	130,  Item.DIRT,	100);
	   addEntry("woodenPickaxe",	130,  Item.DIRT,	100);
	   addEntry("woodenAxe",    	130,  Item.DIRT,	100);
	   addEntry("woodenShovel", 	130,  Item.DIRT,	100);
	   addEntry("stoneSword",   	130,  Item.DIRT,	100);
	   addEntry("stoneHoe",     	130,  Item.DIRT,	100);
	   addEntry("stonePickaxe", 	130,  Item.DIRT,100);
	   addEntry("stoneAxe",     	130,  Item.DIRT,	100);
	   addEntry("stoneShovel",  	130,  Item.DIRT,	100);
	   addEntry("ironSword",    	130,  Item.DIRT,	100);
	   addEntry("ironHoe",      	130,  Item.DIRT,	100);
	   addEntry("ironPickaxe",  	130,  Item.DIRT,100);
	   addEntry("ironAxe",      	130,  Item.DIRT,	100);
	   addEntry("ironShovel",   	130,  Item.DIRT,	100);
	   addEntry("goldenSword",  	130,  Item.DIRT,	100);
	   addEntry("goldenHoe",    	130,  Item.DIRT,	100);
	   addEntry("goldenPickaxe",	130,  Item.DIRT,100);
	   addEntry("goldenAxe",    	130,  Item.DIRT,	100);
	   addEntry("goldenShovel", 	130,  Item.DIRT,	100);
	   addEntry("diamondSword", 	130,  Item.DIRT,	100);
	   addEntry("diamondHoe",   	130,  Item.DIRT,	100);
	   addEntry("diamondPickaxe",	130,  Item.DIRT,	100);
	   addEntry("diamondAxe",   	130,  Item.DIRT,	100);
	   addEntry("diamondAxe",   	130,  Item.DIRT,	100);
	}
}
