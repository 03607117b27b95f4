/*
 * Defines a hostile mob that wanders until the player comes within range, then chases and attacks,
 * and draws itself from a sheet of 40 by 56 pixel frames. update advances an idle animation on
 * ticks with no step, while moveLeft and moveRight advance a walk cycle through advanceAnimation.
 * render turns animFrame into a sheet row and column.
 */
package app.block;

import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.RandomUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Zombie extends Mob {
	Rect srcRect;
	Rect destRect;
	int animRow;
	int animCol;
	int animFrame;
	private int attackTimer;
	private int attackInterval;
	private boolean aggroed;
	private boolean stepped;
	int prevFrame;
	int idleTicks = 0;
	private int idleInterval = 100;

	public Zombie() {
		
		width = GameConfig.tileWidth;
		height = GameConfig.tileHeight * 2;
		detectRect = new Rect(posX - width * 2, posY - height, posX - width
				* 2 + width * 5, posY - height + height * 3);
		ai.add(ai.wander);
		speed = 2;
		health = 10;
		attackInterval = 15;
		spriteName = "zombie";
		BitmapCache.getInstance().getBitmap("zombie_l");
		leftImage = BitmapCache.getInstance().getBitmap(
				spriteName + "_l");
		rightImage = BitmapCache.getInstance().getBitmap(
				spriteName + "_r");
		rightShadow = BitmapCache.getInstance().getBitmap(
				spriteName + "_r_dusk");
		leftShadow = BitmapCache.getInstance().getBitmap(
				spriteName + "_l_dusk");
		rightDamage = BitmapCache.getInstance().getBitmap(
				spriteName + "_r_damage");
		leftDamage = BitmapCache.getInstance().getBitmap(
				spriteName + "_l_damage");
		// Screen rect for one 40 by 56 frame; render rewrites its coordinates on every draw.
		destRect = new Rect(0,0,40,56);
		srcRect = new Rect();


	}
	@Override
	public void takeDamage(int amount) {
		health -= amount;
		// fall zeroes jumpTicks and moves posY back by the shrinking jumpSpeed.
		fall();
		super.takeDamage(amount);
		

	}
	@Override
	public void render(Canvas canvas, int worldOffsetX, int worldOffsetY){
		// pick the sprite sheet row from the current frame
		if(animFrame >= 6)
			animRow++;
		if(animFrame >= 12)
			animRow++;
		if(animFrame >= 18)
			animRow++;
		if(animFrame >= 24)
			animRow++;
		
		// The row counts how many of the thresholds 6, 12, 18 and 24 the frame has reached, and
		// the column is the frame mod 6: frame 14 gives row 2, column 2, and source rect (80,112)
		// to (120,168).
		animCol = animFrame % 6;
		srcRect.left = animCol*40;
		srcRect.right =  animCol*40+40;
		srcRect.top= animRow*56;
		srcRect.bottom = animRow*56+56;
		// Centres the 40-pixel frame on the mob's width.
		destRect.left = (posX - worldOffsetX) + (width/2-20);
		destRect.right = (posX - worldOffsetX) + (width/2-20) +40;
		destRect.top= posY - worldOffsetY;
		destRect.bottom = (posY - worldOffsetY) + 56;
		Bitmap image = facing == FACING_LEFT ? leftImage : rightImage;
		
		canvas.drawBitmap(image, srcRect, destRect, null);

		if (shadowAlpha > 0) {
			shadowPaint.setAlpha(shadowAlpha);
			Bitmap shadow = facing == FACING_LEFT ? leftShadow
					: rightShadow;
			canvas.drawBitmap(shadow, srcRect, destRect, shadowPaint);
		}

		if (damageAlpha > 0) {
			Bitmap damage = facing == FACING_LEFT ? leftDamage
					: rightDamage;
			canvas.drawBitmap(damage, srcRect, destRect, damagePaint);

		}
		// The thresholds add onto animRow, so it must be zeroed after each draw.
		animRow = 0;
		animCol = 0;
	}

	/**
	 * update counts attackTimer up to attackInterval, and returning true resets it, so attacks
	 * come at most once per 15 updates.
	 */
	@Override
	public boolean canAttack(LargeBody p) {
		if (attackTimer >= attackInterval) {
			attackTimer = 0;
			return true;
		} else
			return false;

	}

	@Override
	public void init() {

	}

	@Override
	public void tickIdle(LargeBody player) {
		if (idleTicks < idleInterval) {
			idleTicks++;
		}
		if (idleTicks == idleInterval) {
			RandomUtil.randomIndex(5);

			idleTicks = 0;
		}
	}

	@Override
	public void update(GameWorld g) {
		super.update(g);
		// A tick that already stepped through moveLeft or moveRight skips the idle frame advance.
		// Otherwise frames climb toward 14 while prevFrame is below 14, or toward 29 from the
		// later part of the cycle.
		if(stepped)
			stepped = false;
	else{
		if (prevFrame < 14) {
		
			if(animFrame < 14)
			animFrame++;
		} else{
			if(animFrame < 29)
				animFrame++;
		}}

		if (attackTimer < attackInterval) {
			attackTimer++;
		}
		// Aggro triggers only once; after that, chase and attack stay active for good.
		if (!aggroed) {
			if (inRange(g)) {

				ai.add(ai.chase);
				ai.add(ai.attack);

				ai.remove(ai.wander);
				aggroed = true;
			}
		}

	}

	@Override
	public void onPlayerHit(LargeBody p) {
		dead = true;
	}

	@Override
	public void onCollide(GameWorld g) {
		g.player.takeHit();
	}
	
	@Override
	public void moveRight(){
		super.moveRight();
		advanceAnimation();
	}
	@Override
	public void moveLeft(){
		super.moveLeft();
		advanceAnimation();
	}
	/**
	 * Advances one walk frame, wrapping to 0 on reaching 28, records the frame in prevFrame and
	 * flags the tick as stepped so update skips its idle step.
	 */
	public void advanceAnimation(){
			animFrame++;
			if(animFrame >= 28){

				animFrame=0;}
		prevFrame = animFrame;
		stepped = true;
	}
}
