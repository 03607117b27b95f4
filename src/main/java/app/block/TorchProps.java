/*
 * Per-tool ItemBase table for the torch, built by addEntry with one row per tool name plus "def".
 * Every row is identical, 60, Item.TORCH and 100, so the numbers and item id stay the same
 * whichever tool is named. LeavesProps shares the 60 on every row but carries -1 instead of an
 * item id.
 */
package app.block;

public class TorchProps extends ItemBase {
	public TorchProps() {
	   addEntry("def",              60,  Item.TORCH,    100);
	   addEntry("woodenSword",  	60,  Item.TORCH,	100);
	   addEntry("woodenHoe",    	60,  Item.TORCH,	100);
	   addEntry("woodenPickaxe",	60,  Item.TORCH,	100);
	   addEntry("woodenAxe",    	60,  Item.TORCH,	100);
	   addEntry("woodenShovel", 	60,  Item.TORCH,	100);
	   addEntry("stoneSword",   	60,  Item.TORCH,	100);
	   addEntry("stoneHoe",     	60,  Item.TORCH,	100);
	   addEntry("stonePickaxe", 	60,  Item.TORCH,100);
	   addEntry("stoneAxe",     	60,  Item.TORCH,	100);
	   addEntry("stoneShovel",  	60,  Item.TORCH,	100);
	   addEntry("ironSword",    	60,  Item.TORCH,	100);
	   addEntry("ironHoe",      	60,  Item.TORCH,	100);
	   addEntry("ironPickaxe",  	60,  Item.TORCH,100);
	   addEntry("ironAxe",      	60,  Item.TORCH,	100);
	   addEntry("ironShovel",   	60,  Item.TORCH,	100);
	   addEntry("goldenSword",  	60,  Item.TORCH,	100);
	   addEntry("goldenHoe",    	60,  Item.TORCH,	100);
	   addEntry("goldenPickaxe",	60,  Item.TORCH,100);
	   addEntry("goldenAxe",    	60,  Item.TORCH,	100);
	   addEntry("goldenShovel", 	60,  Item.TORCH,	100);
	   addEntry("diamondSword", 	60,  Item.TORCH,	100);
	   addEntry("diamondHoe",   	60,  Item.TORCH,	100);
	   addEntry("diamondPickaxe",	60,  Item.TORCH,100);
	   addEntry("diamondAxe",   	60,  Item.TORCH,	100);
	   addEntry("diamondShovel",   	60,  Item.TORCH,	100);
	}
}
