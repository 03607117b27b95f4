/*
 * Switches the owning screen to its recipe detail view when tapped.
 */
package app.craft;

class ListModeAction extends ScreenComponent {
	final CraftScreen screen;

	ListModeAction(CraftScreen screen, Screen parent) {
		super(parent);
		this.screen = screen;
	}

	@Override
	protected void onClick() {
		screen.craftMode = false;
	}
}
