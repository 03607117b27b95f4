/*
 * Stone block set up by one initBlock call, with a null where ChestBlock passes a CraftPanel.
 */
package app.block;

public class StoneBlock extends Block {

	public StoneBlock() {
		super.initBlock(STONE_ID,"stein",false,null,"stone");

	}

}
