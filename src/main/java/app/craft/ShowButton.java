/*
 * Tap handler that switches the owning menu back to its slot view.
 */
package app.craft;

class ShowButton extends ScreenComponent {

	final CraftMenu menu;

	ShowButton(CraftMenu menu, Screen screen) {
		super(screen);
		this.menu = menu;
	}

	@Override
	protected void onClick() {
		menu.panelOpen = true;
	}

}
