/*
 * Tap handler that asks the owning menu to craft its selected recipe.
 */
package app.craft;

class CraftButton extends ScreenComponent {

	final CraftMenu menu;

	CraftButton(CraftMenu menu, Screen screen) {
		super(screen);
		this.menu = menu;
	}

	@Override
	protected void onClick() {
		menu.craft(menu.craftIndex);
	}

}
