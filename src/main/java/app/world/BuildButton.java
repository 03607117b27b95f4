/*
 * Serves as the tutorial's build button: a sprite whose frame-swap hooks are left empty and whose
 * hits change state shared with the TutorialScreen it is given. Once savedStep matches
 * currentStep, a hit shows the grass tile and empties slot 0. Until then, hits walk highlightIndex
 * through 0 to 5 twice.
 */
package app.world;

import app.block.Item;
import app.craft.AnimatedSprite;

class BuildButton extends AnimatedSprite {
	final TutorialScreen tutorial;

	BuildButton(TutorialScreen tutorial, String filename, String filename2, String filename3, String filename4, int kind, int spriteType) {
		super(filename, filename2, filename3, filename4, kind, spriteType);
		this.tutorial = tutorial;
	}

	@Override
	public void showAltFrame() {
	}

	@Override
	public void showNormalFrame() {
	}

	@Override
	public void onHit() {
		if (tutorial.savedStep == tutorial.currentStep) {
			tutorial.grasVisible = true;
			tutorial.slotItems[0] = -1;
			tutorial.slotCounts[0] = 0;
			return;
		}
		if (!tutorial.secondPhase) {
			tutorial.highlightIndex = tutorial.highlightIndex + 1;
			// The sixth hit of the first pass wraps back to 0, starts the second pass and shows
			// the dark overlay on the cursor tile.
			if (tutorial.highlightIndex >= 6) {
				tutorial.highlightIndex = 0;
				tutorial.secondPhase = true;
				tutorial.overlayVisible = true;
				return;
			}
		} else {
			tutorial.highlightIndex = tutorial.highlightIndex + 1;
			// The sixth hit of the second pass ends the sequence, puts one dirt item in slot 0 and
			// switches the cursor back to the plain blue marker.
			if (tutorial.highlightIndex >= 6) {
				tutorial.finished = true;
				tutorial.slotItems[0] = Item.DIRT;
				tutorial.slotCounts[0] = 1;
				tutorial.highlightIndex = 0;
				tutorial.markerActive = false;
				return;
			}
		}
	}
}
