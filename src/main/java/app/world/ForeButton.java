package app.world;

import app.craft.AnimatedSprite;

/**
 * The fore button of the game and the tutorial; a kind 0 sprite that is only turned (on a fling)
 * and drawn, so onHit is never reached.
 */
public class ForeButton extends AnimatedSprite {

	public ForeButton(String filename, String filename2, String filename3, String filename4, int kind, int spriteType) {
		super(filename, filename2, filename3, filename4, kind, spriteType);
	}

	/**
	 * All three overrides are empty, so the frame never changes and a hit has no effect.
	 */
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
