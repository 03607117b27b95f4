/*
 * Base mob behaviour whose update hook does nothing; subclasses override it.
 */
package app.block;

import app.world.GameWorld;

public class Behavior {
	public void update(Mob mob, GameWorld world) {
	}
}
