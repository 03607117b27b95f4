/*
 * Per-tool ItemBase table for planks, filled by one addEntry call per tool name plus "def". The
 * numbers match LogProps row for row: 160 by default, lower on the axe rows (130 wooden, 100
 * stone, 70 golden, 40 iron, 10 diamond), and 20 for the golden pickaxe, which has no item id. The
 * last value is 100 on every row.
 */
package app.block;

public class PlanksProps extends ItemBase {
	public PlanksProps() {
	   // Same pattern as LogProps, but with the PLANKS id on "def" and the axe rows.
	   addEntry("def",              160,  Item.PLANKS,    100);
	   addEntry("woodenSword",  	160,  -1,	100);
	   addEntry("woodenHoe",    	160,  -1,	100);
	   addEntry("woodenPickaxe",	160,  -1,	100);
	   addEntry("woodenAxe",    	130,  Item.PLANKS,	100);
	   addEntry("woodenShovel", 	160,  -1,	100);
	   addEntry("stoneSword",   	160,  -1,	100);
	   addEntry("stoneHoe",     	160,  -1,	100);
	   addEntry("stonePickaxe", 	160,  -1,	100);
	   addEntry("stoneAxe",     	100,  Item.PLANKS,	100);
	   addEntry("stoneShovel",  	160,  -1,	100);
	   addEntry("ironSword",    	160,  -1,	100);
	   addEntry("ironHoe",      	160,  -1,	100);
	   addEntry("ironPickaxe",  	160,  -1,	100);
	   addEntry("ironAxe",      	40,  Item.PLANKS,	100);
	   addEntry("ironShovel",   	160,  -1,	100);
	   addEntry("goldenSword",  	160,  -1,	100);
	   addEntry("goldenHoe",    	160,  -1,	100);
	   addEntry("goldenPickaxe",	20,   -1,	100);
	   addEntry("goldenAxe",    	70,   Item.PLANKS,	100);
	   addEntry("goldenShovel", 	160,  -1,	100);
	   addEntry("diamondSword", 	160,  -1,	100);
	   addEntry("diamondHoe",   	160,  -1,	100);
	   addEntry("diamondPickaxe",	160,  -1,	100);
	   addEntry("diamondAxe",   	10,   Item.PLANKS,	100);
	   addEntry("diamondShovel",   	160,   -1,	100);
	}
}
