/*
 * Fills the ItemBase table for a crafting table with 26 rows: "def" and each of five tools in five
 * materials. Every row drops CRAFTING_TABLE with chance 100, so getDropId never returns -1 for a
 * listed name. Only the dig time differs from tool to tool.
 */
package app.block;

/**
 * Crafting table: drops the CRAFTING_TABLE item with every tool. Axes dig faster, with the
 * numbers of LadderProps.
 */
public class CraftingTableProps extends ItemBase {
	public CraftingTableProps() {
	   // The 160 here is shared by swords, hoes, pickaxes and shovels of every material.
	   addEntry("def",          160,  Item.CRAFTING_TABLE,    100);
	   addEntry("woodenSword", 	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("woodenHoe",   	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("woodenPickaxe",	160,  Item.CRAFTING_TABLE,	100);
	   // The axe rows are 130 for wooden, 100 for stone, 40 for iron, 70 for golden and 10 for
	   // diamond. Golden is the second slowest axe, ahead only of stone and wooden.
	   addEntry("woodenAxe",   	130,  Item.CRAFTING_TABLE,	100);
	   addEntry("woodenShovel",	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("stoneSword",  	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("stoneHoe",    	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("stonePickaxe",	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("stoneAxe",    	100,  Item.CRAFTING_TABLE,	100);
	   addEntry("stoneShovel", 	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("ironSword",   	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("ironHoe",     	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("ironPickaxe", 	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("ironAxe",     	40,   Item.CRAFTING_TABLE,	100);
	   addEntry("ironShovel",  	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("goldenSword", 	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("goldenHoe",   	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("goldenPickaxe",	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("goldenAxe",   	70,   Item.CRAFTING_TABLE,	100);
	   addEntry("goldenShovel",	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("diamondSword",	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("diamondHoe",  	160,  Item.CRAFTING_TABLE,	100);
	   addEntry("diamondPickaxe",	160,  Item.CRAFTING_TABLE,	100);
	   // 10 is the smallest time in the table, sixteen times quicker than the 160 default.
	   addEntry("diamondAxe",  	10,   Item.CRAFTING_TABLE,	100);
	   addEntry("diamondShovel",	160,  Item.CRAFTING_TABLE,	100);
	}
}
