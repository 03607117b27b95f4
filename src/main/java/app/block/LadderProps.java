/*
 * Per-tool ItemBase table for the ladder, with one addEntry row per tool name plus "def". Every
 * row carries Item.LADDER and 100. The first number is 160 except on the axe rows (130 wooden, 100
 * stone, 70 golden, 40 iron, 10 diamond) and the golden pickaxe row. These are the same numbers as
 * LogProps, but here every row has the item id.
 */
package app.block;

public class LadderProps extends ItemBase {
	public LadderProps() {
	   addEntry("def",              160,  Item.LADDER,    100);
	   addEntry("woodenSword",  	160,  Item.LADDER,	100);
	   addEntry("woodenHoe",    	160,  Item.LADDER,	100);
	   addEntry("woodenPickaxe",	160,  Item.LADDER,	100);
	   addEntry("woodenAxe",    	130,  Item.LADDER,	100);
	   addEntry("woodenShovel", 	160,  Item.LADDER,	100);
	   addEntry("stoneSword",   	160,  Item.LADDER,	100);
	   addEntry("stoneHoe",     	160,  Item.LADDER,	100);
	   addEntry("stonePickaxe", 	160,  Item.LADDER,100);
	   addEntry("stoneAxe",     	100,  Item.LADDER,	100);
	   addEntry("stoneShovel",  	160,  Item.LADDER,	100);
	   addEntry("ironSword",    	160,  Item.LADDER,	100);
	   addEntry("ironHoe",      	160,  Item.LADDER,	100);
	   addEntry("ironPickaxe",  	160,  Item.LADDER,100);
	   addEntry("ironAxe",      	40,   Item.LADDER,	100);
	   addEntry("ironShovel",   	160,  Item.LADDER,	100);
	   addEntry("goldenSword",  	160,  Item.LADDER,	100);
	   addEntry("goldenHoe",    	160,  Item.LADDER,	100);
	   // The only non-axe row below 160.
	   addEntry("goldenPickaxe",	20,   Item.LADDER,100);
	   addEntry("goldenAxe",    	70,   Item.LADDER,	100);
	   addEntry("goldenShovel", 	160,  Item.LADDER,	100);
	   addEntry("diamondSword", 	160,  Item.LADDER,	100);
	   addEntry("diamondHoe",   	160,  Item.LADDER,	100);
	   addEntry("diamondPickaxe",	160,  Item.LADDER,	100);
	   addEntry("diamondAxe",   	10,   Item.LADDER,	100);
	   addEntry("diamondShovel",   	160,   Item.LADDER,	100);
	}
}
