package app.block;

/**
 * Dirt block; it uses the "grass" material.
 */
public class DirtBlock extends Block{

	/**
	 * Unlike the other blocks here, dirt uses the six-argument initBlock.
	 */
	public DirtBlock() {
		// The trailing 4 is passed to the indexed initializer together with the dirt id.
		super.initBlock(DIRT_ID,"dirt",false,null,"grass",4);

	}

}
