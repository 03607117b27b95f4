/*
 * Fills the ItemBase table for coal ore with one row per tool name, each holding a dig time, a
 * drop id and a chance of 100. In the rows with drop id -1, getDropId returns -1 even though the
 * chance reads 100.
 */
package app.block;

/**
 * Coal ore: same numbers as IronOreProps, 310 by default. Every pickaxe, the wooden one included,
 * drops the COAL_ORE item (coal); the other tools drop nothing.
 */
public class CoalOreProps extends ItemBase {
	public CoalOreProps() {
	   // Every tool that is not a pickaxe digs in this same 310.
	   addEntry("def",          310,  -1,    100);
	   addEntry("woodenSword", 	310,  -1,	100);
	   addEntry("woodenHoe",   	310,  -1,	100);
	   // Pickaxe times are 260 for wood, 210 for stone, 160 for gold, 110 for iron and 60 for
	   // diamond. So gold ranks between stone and iron, and even wood beats the 310 of every other
	   // tool.
	   addEntry("woodenPickaxe",	260,  Item.COAL_ORE,	100);
	   addEntry("woodenAxe",   	310,  -1,	100);
	   addEntry("woodenShovel",	310,  -1,	100);
	   addEntry("stoneSword",  	310,  -1,	100);
	   addEntry("stoneHoe",    	310,  -1,	100);
	   addEntry("stonePickaxe",	210,  Item.COAL_ORE,	100);
	   addEntry("stoneAxe",    	310,  -1,	100);
	   addEntry("stoneShovel", 	310,  -1,	100);
	   addEntry("ironSword",   	310,  -1,	100);
	   addEntry("ironHoe",     	310,  -1,	100);
	   addEntry("ironPickaxe", 	110,  Item.COAL_ORE,	100);
	   addEntry("ironAxe",     	310,  -1,	100);
	   addEntry("ironShovel",  	310,  -1,	100);
	   addEntry("goldenSword", 	310,  -1,	100);
	   addEntry("goldenHoe",   	310,  -1,	100);
	   addEntry("goldenPickaxe",	160,  Item.COAL_ORE,	100);
	   addEntry("goldenAxe",   	310,  -1,	100);
	   addEntry("goldenShovel",	310,  -1,	100);
	   addEntry("diamondSword",	310,  -1,	100);
	   addEntry("diamondHoe",  	310,  -1,	100);
	   addEntry("diamondPickaxe",	60,   Item.COAL_ORE,	100);
	   addEntry("diamondAxe",  	310,  -1,	100);
	   addEntry("diamondShovel",	310,  -1,	100);
	}
}
