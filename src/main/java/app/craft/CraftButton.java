package app.craft;

class CraftButton extends ScreenComponent {

	final CraftMenu owner3;

	CraftButton(CraftMenu menu, Screen screen) {
		super(screen);
		owner3 = menu;
	}

	@Override
	protected void onClick() {
		// Tries the recipe chosen by the last tapped recipe slot.
		owner3.craft(owner3.craftIndex);
	}

}
