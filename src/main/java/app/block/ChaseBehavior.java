package app.block;

import app.world.GameWorld;
import app.world.Placement;

/**
 * The player's posY is compared against the mob's posX and width to choose a move direction.
 */
public class ChaseBehavior extends Behavior {
int targetY;
int targetHeight;

	@Override
	public void update(Mob mob, GameWorld world){
		super.update(mob,world);
	      targetY = world.player.posY;
	      targetHeight = world.player.getHeight();
	      
	      // Both ifs can run in the same tick. When the side is blocked and the space above is
	      // free, the mob is set on ground.
	      if (targetY > mob.posX + mob.width) {
	          if (!Placement.isBlockedRight(mob, world)) {
	              mob.moveRight();
	              mob.facing = Mob.FACING_RIGHT;
	          } else if (!Placement.isBlockedAbove(mob, world)) {
	              mob.setOnGround(true);
	          }
	      }

	      if (targetY + targetHeight < mob.posX) {
	          if (!Placement.isBlockedLeft(mob, world)) {
	              mob.moveLeft();
	              mob.facing = Mob.FACING_LEFT;
	          } else if (!Placement.isBlockedAbove(mob, world)) {
	              mob.setOnGround(true);
	          }
	      }

	}

}
