/*
 * Per-tool ItemBase table for logs, built through addEntry. The axe rows have the smaller first
 * numbers, 130 wooden, 100 stone, 70 golden, 40 iron and 10 diamond, while most other rows have
 * 160. The last value is 100 on every row. LadderProps uses the same numbers but gives every row
 * Item.LADDER.
 */
package app.block;

public class LogProps extends ItemBase {
	public LogProps() {
	   // Only "def" and the axe rows carry the TREE_TRUNK id; the other tools use -1. The golden pickaxe
	   // has 20 but no item id.
	   addEntry("def",              160,  Item.TREE_TRUNK,    100);
	   addEntry("woodenSword",  	160,  -1,	100);
	   addEntry("woodenHoe",    	160,  -1,	100);
	   addEntry("woodenPickaxe",	160,  -1,	100);
	   addEntry("woodenAxe",    	130,  Item.TREE_TRUNK,	100);
	   addEntry("woodenShovel", 	160,  -1,	100);
	   addEntry("stoneSword",   	160,  -1,	100);
	   addEntry("stoneHoe",     	160,  -1,	100);
	   addEntry("stonePickaxe", 	160,  -1,	100);
	   addEntry("stoneAxe",     	100,  Item.TREE_TRUNK,	100);
	   addEntry("stoneShovel",  	160,  -1,	100);
	   addEntry("ironSword",    	160,  -1,	100);
	   addEntry("ironHoe",      	160,  -1,	100);
	   addEntry("ironPickaxe",  	160,  -1,	100);
	   addEntry("ironAxe",      	40,  Item.TREE_TRUNK,	100);
	   addEntry("ironShovel",   	160,  -1,	100);
	   addEntry("goldenSword",  	160,  -1,	100);
	   addEntry("goldenHoe",    	160,  -1,	100);
	   addEntry("goldenPickaxe",	20,   -1,	100);
	   addEntry("goldenAxe",    	70,   Item.TREE_TRUNK,	100);
	   addEntry("goldenShovel", 	160,  -1,	100);
	   addEntry("diamondSword", 	160,  -1,	100);
	   addEntry("diamondHoe",   	160,  -1,	100);
	   addEntry("diamondPickaxe",	160,  -1,	100);
	   addEntry("diamondAxe",   	10,   Item.TREE_TRUNK,	100);
	   addEntry("diamondShovel",   	160,   -1,	100);
	}
}
