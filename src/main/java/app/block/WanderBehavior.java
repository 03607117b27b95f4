/*
 * Random wandering for a mob, run as a three-state machine: idle, walking left and walking right.
 * Idle counts up to 50 ticks and then picks left, right or staying idle, along with a walk length.
 * A walk counts its ticks and returns to idle when that length is reached. On each walking tick
 * the mob moves unless a wall or the world edge stops it; against a wall with free space above, it
 * is set on ground.
 */
package app.block;

import app.io.Layout;
import app.world.GameWorld;
import app.world.Placement;
import app.world.RandomUtil;
import app.world4.ChunkData;

public class WanderBehavior extends Behavior implements Layout {

	private int STATE_IDLE = 0;
	private int STATE_LEFT = 1;
	private int STATE_RIGHT = 2;
	
	private int stateTicks = 0;
	private int idleTicks = 0;
	
	private int state = STATE_IDLE;
	private int stateDuration = 70;
	private int idleThreshold = 50;
	int nextDirection;



	@Override
	public void update(Mob mob, GameWorld world){
		super.update(mob,world);
		
		if (state == STATE_IDLE) {
			if (idleTicks < idleThreshold) {
				idleTicks++;
			}

			if (idleTicks == idleThreshold) {
				// Any result other than 0 or 1 keeps the mob idle, and because idleTicks resets,
				// another full 50-tick wait follows.
				nextDirection = RandomUtil.randomIndex(3);

				if (nextDirection == 0) {
					state = STATE_LEFT;
				} else if (nextDirection == 1) {
					state = STATE_RIGHT;
				}

				// Walk length is 50 plus randomIndex(50), and stateTicks counts up toward it.
				stateDuration = RandomUtil.randomIndex(50) + 50;
				idleTicks = 0;
			}
		} else if ((state == STATE_RIGHT)) {
			if (stateTicks < stateDuration) {
				stateTicks++;
			}

			if (stateTicks == stateDuration) {
				state = STATE_IDLE;
				stateTicks = 0;
			}

			if (!Placement.hitsRightWall(mob, world)) {
				// Stops at the edge of the loaded chunks on the right and at 0 on the left.
				if (world.chunkManager.chunkForIndex(ChunkData.pixelToTileX(mob.posX + mob.width)) != null) {
					mob.moveRight();
					mob.facing = Mob.FACING_RIGHT;
				}
			} else if (!Placement.isBlockedAbove(mob, world)) {
				mob.setOnGround(true);
			}

		} else if (state == STATE_LEFT) {
			if (stateTicks < stateDuration) {
				stateTicks++;
			}

			if (stateTicks == stateDuration) {
				state = STATE_IDLE;
				stateTicks = 0;
			}

			if (!Placement.hitsLeftWall(mob, world)) {
				if (mob.posX > 0) {
					mob.moveLeft();
					mob.facing = Mob.FACING_LEFT;
				}
			} else if (!Placement.isBlockedAbove(mob, world)) {
				mob.setOnGround(true);
			}
		}

	}
}
