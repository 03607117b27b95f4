/*
 * Per-tool ItemBase table for leaves, with one addEntry row per tool name plus "def". Every row,
 * def included, holds 60, -1 and 100, so no tool gets different numbers and no row carries an item
 * id. To make one tool behave differently, its row is the only one that needs to change.
 */
package app.block;

public class LeavesProps extends ItemBase {
	public LeavesProps() {
	   addEntry("def",              60,   -1,    100);
	   addEntry("woodenSword",  	60,   -1,	100);
	   addEntry("woodenHoe",    	60,   -1,	100);
	   addEntry("woodenPickaxe",	60,   -1,	100);
	   addEntry("woodenAxe",    	60,   -1,	100);
	   addEntry("woodenShovel", 	60,   -1,	100);
	   addEntry("stoneSword",   	60,   -1,	100);
	   addEntry("stoneHoe",     	60,   -1,	100);
	   addEntry("stonePickaxe", 	60,   -1,100);
	   addEntry("stoneAxe",     	60,   -1,	100);
	   addEntry("stoneShovel",  	60,   -1,	100);
	   addEntry("ironSword",    	60,   -1,	100);
	   addEntry("ironHoe",      	60,   -1,	100);
	   addEntry("ironPickaxe",  	60,   -1,100);
	   addEntry("ironAxe",      	60,   -1,	100);
	   addEntry("ironShovel",   	60,   -1,	100);
	   addEntry("goldenSword",  	60,   -1,	100);
	   addEntry("goldenHoe",    	60,   -1,	100);
	   addEntry("goldenPickaxe",	60,   -1,100);
	   addEntry("goldenAxe",    	60,   -1,	100);
	   addEntry("goldenShovel", 	60,   -1,	100);
	   addEntry("diamondSword", 	60,   -1,	100);
	   addEntry("diamondHoe",   	60,   -1,	100);
	   addEntry("diamondPickaxe",	60,   -1,	100);
	   addEntry("diamondAxe",   	60,   -1,	100);
	   addEntry("diamondShovel",   	60,   -1,	100);
	}
}
