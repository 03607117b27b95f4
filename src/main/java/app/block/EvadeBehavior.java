/*
 * Moves the mob at twice its speed away from the player on each update. When a wall blocks the
 * move and the space above is free, the mob is set on ground instead.
 */
package app.block;

import app.world.GameWorld;
import app.world.Placement;

public class EvadeBehavior extends Behavior {
	
	@Override
	public void update(Mob mob, GameWorld world){
		super.update(mob,world);
		int playerX = world.player.posX;
		int playerWidth = world.player.width;
		// Runs when the player's left edge is left of the mob's right edge; with the player at 0
		// and width 20 and the mob at 50, only this branch runs.
		if (playerX < mob.posX + mob.width) {
	          if (!Placement.hitsRightWall(mob, world)) {
	              mob.posX += mob.speed* 2;
	              mob.facing = Mob.FACING_RIGHT;
	          } else if (!Placement.isBlockedAbove(mob, world)) {
	              mob.setOnGround(true);
	          }
	      }

		if (playerX + playerWidth > mob.posX) {
	          if (!Placement.hitsLeftWall(mob, world)) {
	              mob.posX -= mob.speed* 2;
	              mob.facing =Mob.FACING_LEFT;
	          } else if (!Placement.isBlockedAbove(mob, world)) {
	              mob.setOnGround(true);
	          }
	      }

	}

}
