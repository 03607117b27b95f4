package app.craft;

class HideButton extends ScreenComponent {

	final CraftMenu owner2;

	HideButton(CraftMenu menu, Screen screen) {
		super(screen);
		owner2 = menu;
	}

	@Override
	protected void onClick() {
		// Switches to the recipe detail view.
		owner2.panelOpen = false;
	}

}
