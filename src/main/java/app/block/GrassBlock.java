package app.block;

/**
 * Block that reuses the dirt id but draws with the grass texture.
 */
public class GrassBlock extends Block{

	public GrassBlock() {
		// The trailing 4 is passed to the indexed initializer together with the dirt id.
		super.initBlock(DIRT_ID,"dirt",false,null,"grass",4);

	}

}
