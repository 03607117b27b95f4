package app.block;

/**
 * Same layout as FurnaceProps with every number 50 higher, 310 by default. Only stone, iron, golden
 * and diamond pickaxes carry an item id here; the wooden pickaxe row stays at -1.
 */
public class IronOreProps extends ItemBase {
	public IronOreProps() {
	   addEntry("def",              310,  -1,    100);
	   addEntry("woodenSword",  	310,  -1,	100);
	   addEntry("woodenHoe",    	310,  -1,	100);
	   // The wooden pickaxe digs faster than other tools, 260 against 310, yet still drops
	   // nothing.
	   addEntry("woodenPickaxe",	260,  -1,	100);
	   addEntry("woodenAxe",    	310,  -1,	100);
	   addEntry("woodenShovel", 	310,  -1,	100);
	   addEntry("stoneSword",   	310,  -1,	100);
	   addEntry("stoneHoe",     	310,  -1,	100);
	   // Stone pickaxes and above drop IRON_ORE_BLOCK at 100 percent.
	   addEntry("stonePickaxe", 	210,  Item.IRON_ORE_BLOCK,100);
	   addEntry("stoneAxe",     	310,  -1,	100);
	   addEntry("stoneShovel",  	310,  -1,	100);
	   addEntry("ironSword",    	310,  -1,	100);
	   addEntry("ironHoe",      	310,  -1,	100);
	   addEntry("ironPickaxe",  	110,  Item.IRON_ORE_BLOCK,100);
	   addEntry("ironAxe",      	310,  -1,	100);
	   addEntry("ironShovel",   	310,  -1,	100);
	   addEntry("goldenSword",  	310,  -1,	100);
	   addEntry("goldenHoe",    	310,  -1,	100);
	   addEntry("goldenPickaxe",	160,  Item.IRON_ORE_BLOCK,100);
	   addEntry("goldenAxe",    	310,  -1,	100);
	   addEntry("goldenShovel", 	310,  -1,	100);
	   addEntry("diamondSword", 	310,  -1,	100);
	   addEntry("diamondHoe",   	310,  -1,	100);
	   addEntry("diamondPickaxe",	60,   Item.IRON_ORE_BLOCK,100);
	   addEntry("diamondAxe",   	310,  -1,	100);
	   // This repeats the diamondAxe name, so no diamondShovel row is added.
	   addEntry("diamondAxe",   	310,  -1,	100);
	}
}
