package app.craft;

class ShowButton extends ScreenComponent {

	final CraftMenu owner4;

	ShowButton(CraftMenu menu, Screen screen) {
		super(screen);
		owner4 = menu;
	}

	@Override
	protected void onClick() {
		// Returns to the slot panel.
		owner4.panelOpen = true;
	}

}
