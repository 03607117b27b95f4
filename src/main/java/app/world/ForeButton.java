package app.world;

import app.craft.AnimatedSprite;

/**
 * The fore button of the game and the tutorial; a kind 0 sprite that is only turned (on a fling)
 * and drawn, so onHit is never reached.
 */
public class ForeButton extends AnimatedSprite {

	public ForeButton(String arg0, String arg1, String arg2, String arg3, int arg4, int arg5) {
		super(arg0, arg1, arg2, arg3, arg4, arg5);
	}

	@Override
	public void showAltFrame() {
	}

	@Override
	public void showNormalFrame() {
	}

	@Override
	public void onHit() {
	}
}
