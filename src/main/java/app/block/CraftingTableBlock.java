/*
 * Solid crafting-table block that carries a CraftScreen and wood sounds, and whose activation does
 * nothing.
 */
package app.block;

import app.craft.CraftScreen;
import app.world.GameWorld;

public class CraftingTableBlock extends Block {
	public CraftingTableBlock(){
		initBlock(CRAFTING_TABLE_ID,"craftingtable",true,new CraftScreen(),"wood");

			
	}
	@Override
	public void onActivated(GameWorld world){
	}
}
