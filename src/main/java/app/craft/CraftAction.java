/*
 * Crafts the recipe currently chosen on the owning screen when its button is tapped.
 */
package app.craft;

class CraftAction extends ScreenComponent {
	final CraftScreen screen;

	CraftAction(CraftScreen screen, Screen parent) {
		super(parent);
		this.screen = screen;
	}

	@Override
	protected void onClick() {
		screen.craftRecipe(screen.selectedPosition);
	}
}
