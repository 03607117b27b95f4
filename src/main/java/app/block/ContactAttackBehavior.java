/*
 * On each update, calls onCollide when the mob collides with the world and can attack the player.
 */
package app.block;

import app.world.GameWorld;

public class ContactAttackBehavior extends Behavior {
	@Override
	public void update(Mob mob, GameWorld world) {
		super.update(mob, world);
		
		if (mob.collidesWith(world)) {
			if(mob.canAttack(world.player)){
				mob.onCollide(world);
			}
		}
		
	}
}
