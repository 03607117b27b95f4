/*
 * Switches the owning screen back to the recipe grid when tapped.
 */
package app.craft;

class ResultModeAction extends ScreenComponent {
	final CraftScreen screen;

	ResultModeAction(CraftScreen screen, Screen parent) {
		super(parent);
		this.screen = screen;
	}

	@Override
	protected void onClick() {
		screen.craftMode = true;
	}
}
