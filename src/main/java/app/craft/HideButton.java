/*
 * Tap handler that switches the owning menu to its recipe view.
 */
package app.craft;

class HideButton extends ScreenComponent {

	final CraftMenu menu;

	HideButton(CraftMenu menu, Screen screen) {
		super(screen);
		this.menu = menu;
	}

	@Override
	protected void onClick() {
		menu.panelOpen = false;
	}

}
