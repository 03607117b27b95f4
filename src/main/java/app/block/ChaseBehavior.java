package app.block;

import app.world.GameWorld;
import app.world.Placement;

/**
 * The player's posX and width are compared against the mob's posX and width to choose a move
 * direction.
 */
public class ChaseBehavior extends Behavior {
int targetX;
int targetWidth;

	@Override
	public void update(Mob mob, GameWorld world){
		super.update(mob,world);
	      targetX = world.player.posX;
	      targetWidth = world.player.width;
	      
	      // Both ifs can run in the same tick. When the side is blocked and the space above is
	      // free, the mob is set on ground. A mob that only touches the player steps on, so the two
	      // bodies overlap and the contact attack (ContactAttackBehavior) can hit.
	      if (targetX >= mob.posX + mob.width) {
	          if (!Placement.hitsRightWall(mob, world)) {
	              mob.moveRight();
	              mob.facing = Mob.FACING_RIGHT;
	          } else if (!Placement.isBlockedAbove(mob, world)) {
	              mob.setOnGround(true);
	          }
	      }

	      if (targetX + targetWidth <= mob.posX) {
	          if (!Placement.hitsLeftWall(mob, world)) {
	              mob.moveLeft();
	              mob.facing = Mob.FACING_LEFT;
	          } else if (!Placement.isBlockedAbove(mob, world)) {
	              mob.setOnGround(true);
	          }
	      }

	}

}
