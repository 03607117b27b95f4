package app.block;

import app.world.GameWorld;

public class ProximityBehavior extends Behavior {
	
	@Override
	public void update(Mob mob,GameWorld world) {
		// The base update runs before the range check, so it happens whether or not the mob is in
		// range.
		super.update(mob,world);
		// onCollide fires only when the mob is in range of the world's player (inRange reads
		// world.player).
		if(mob.inRange(world)){
			
			if(mob.inRange(world)){
				mob.onCollide(world);
			}
		}
	}
	

}
