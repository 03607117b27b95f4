/*
 * Defines a wandering mob that switches to evading once damaged. Its update mirrors Mob.update but
 * runs the AI after the death fade, uses the half-width point for rightTile, skips the darkness
 * sample and tile snap, and decays the damage flash by one per tick.
 */
package app.block;

import app.world.BitmapCache;
import app.world.GameWorld;
import app.world.RandomUtil;
import app.world4.ChunkData;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Sheep extends Mob {
	int idleTicks = 0;
	private int idleInterval = 100;

	public Sheep() {

		// width and height are still 0 here, so this rect is empty until update rebuilds it each
		// tick.
		detectRect = new Rect(posX - width * 2, posY - height, posX - width
				* 2 + width * 5, posY - height + height * 3);
		ai.add(ai.wander);
		speed = 2;
		health = 2;
		spriteName = "schaf";
		leftImage = BitmapCache.getInstance().getBitmap(spriteName + "_l");
		rightImage = BitmapCache.getInstance().getBitmap(spriteName + "_r");
		rightShadow = BitmapCache.getInstance().getBitmap(spriteName + "_r_dusk");
		leftShadow = BitmapCache.getInstance().getBitmap(spriteName + "_l_dusk");
		rightDamage = BitmapCache.getInstance().getBitmap(spriteName + "_r_damage");
		leftDamage = BitmapCache.getInstance().getBitmap(spriteName + "_l_damage");

		Bitmap s = BitmapCache.getInstance().getBitmap("schaf_l");
		
		width = s.getWidth() + 3;
		height = s.getHeight();

		addDrop(new XpOrbEntity(3));
		addDrop(new XpOrbEntity(3));
	}

	@Override
	public void fade() {
		super.fade();
	}

	@Override
	public void takeDamage(int amount) {
		// Swaps wander for evade before subtracting health, so a sheep that has been hit flees
		// from then on.
		ai.remove(ai.wander);
		ai.add(ai.evade);
		health -= amount;
		super.takeDamage(amount);

	}

	@Override
	public void init() {

	}

	/**
	 * Counts up to idleInterval and wraps to 0 there, so the branch runs every 100 calls; update
	 * calls this only while the player's bounds touch detectRect.
	 */
	@Override
	public void tickIdle(LargeBody player) {
		if (idleTicks < idleInterval) {
			idleTicks++;
		}
		if (idleTicks == idleInterval) {
			RandomUtil.randomIndex(4);

			idleTicks = 0;
		}
	}

	@Override
	public void update(GameWorld g) {
		updateRects();
		detectRect = new Rect(posX - width * 2, posY - height, posX - width
				* 2 + width * 5, posY - height + height * 3);

		if (Rect.intersects(g.player.getBounds(), detectRect)) {
			tickIdle(g.player);
		}

		leftTile = ChunkData.pixelToTileX(posX);
		rightTile = ChunkData.pixelToTileX(posX + width / 2);

		if (health <= 0) {
			fade();
			onPlayerHit(g.player);
		}
		ai.update(this, g);

		if (!isOnGround()) {
			if (app.world.Placement.isClearOfBlocks(this, g)) {
				setHitWall(true);
				jump();
			}
			else {
				setHitWall(false);
			}
		} else {
			if (!isJumpFinished()) {
				fall();
			} else {
				setOnGround(false);
			}
		}

		if (damaged) {
			// Casting damageAlpha - 0.1f to int truncates, so 255 becomes 254 and the flash loses
			// one per tick.
			if (damageAlpha > 0f) {
				damageAlpha = (int) (damageAlpha - 0.1f);
			} else {
				damaged = false;
			}
		}
	}

}
