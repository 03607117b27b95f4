/*
 * Per-tool ItemBase table for stone, filled by addEntry with one row per tool name plus "def". The
 * five pickaxe rows carry the item id, and their first number falls with the material: 210 wooden,
 * 160 stone, 110 golden, 60 iron and 10 diamond. All other rows have 260 and -1, and every row
 * ends in 100.
 */
package app.block;

/**
 * Same numbers as FurnaceProps, but the pickaxe rows carry the COBBLESTONE id instead of FURNACE.
 */
public class StoneProps extends ItemBase {
	public StoneProps() {
	   addEntry("def",              260,  -1,    100);
	   addEntry("woodenSword",  	260,  -1,	100);
	   addEntry("woodenHoe",    	260,  -1,	100);
	   addEntry("woodenPickaxe",	210,  Item.COBBLESTONE,	100);
	   addEntry("woodenAxe",    	260,  -1,	100);
	   addEntry("woodenShovel", 	260,  -1,	100);
	   addEntry("stoneSword",   	260,  -1,	100);
	   addEntry("stoneHoe",     	260,  -1,	100);
	   addEntry("stonePickaxe", 	160,  Item.COBBLESTONE,100);
	   addEntry("stoneAxe",     	260,  -1,	100);
	   addEntry("stoneShovel",  	260,  -1,	100);
	   addEntry("ironSword",    	260,  -1,	100);
	   addEntry("ironHoe",      	260,  -1,	100);
	   addEntry("ironPickaxe",  	60,   Item.COBBLESTONE,100);
	   addEntry("ironAxe",      	260,  -1,	100);
	   addEntry("ironShovel",   	260,  -1,	100);
	   addEntry("goldenSword",  	260,  -1,	100);
	   addEntry("goldenHoe",    	260,  -1,	100);
	   addEntry("goldenPickaxe",	110,  Item.COBBLESTONE,100);
	   addEntry("goldenAxe",    	260,  -1,	100);
	   addEntry("goldenShovel", 	260,  -1,	100);
	   addEntry("diamondSword", 	260,  -1,	100);
	   addEntry("diamondHoe",   	260,  -1,	100);
	   addEntry("diamondPickaxe",	10,   Item.COBBLESTONE,	100);
	   addEntry("diamondAxe",   	260,  -1,	100);
	   addEntry("diamondAxe",   	260,  -1,	100);
	}
}
