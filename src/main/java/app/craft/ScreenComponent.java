/*
 * Click handler tied to a Screen; Screen.onTouch calls the handler whose index matches the tapped
 * button.
 */
package app.craft;

public abstract class ScreenComponent
{
	final Screen owner;
	protected ScreenComponent(Screen owner)
	{
		this.owner = owner;
	}
	protected abstract void onClick();
}
