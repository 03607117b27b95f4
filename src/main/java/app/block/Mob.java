/*
 * Base for moving creatures, holding position, size, health, sprites and an AI behavior set. Each
 * tick update rebuilds the collision rects, samples the tile darkness under the mob for its shadow
 * overlay, runs the AI, applies one vertical movement step and decays the red damage flash. render
 * draws the facing sprite with optional shadow and damage overlays at the mob's screen position.
 * Subclasses set sprites, size, speed and health in their constructors and override the hooks they
 * need. bounds and the other rects stay null until updateRects first runs.
 */
package app.block;

import app.io.GameUtil;
import app.io.Layout;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.ResourceManager;
import app.world4.ChunkData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class Mob implements Layout {

	public static int FACING_LEFT = 1;
	public static int FACING_RIGHT = 2;
	public static int STATE_RESTING = 0;
	public static int STATE_MOVING = 1;

	protected int damageAlpha;
	public boolean damaged;
	protected int darkness;
	protected int maxHealth;
	int shadowAlpha;

	public int jumpTicks;
	private int jumpSpeed;
	private boolean onGround;
	private boolean hitWall;

	public int posX;
	public int posY;
	public int width;
	public int height;
	public int leftTile;
	public int rightTile;
	protected Rect detectRect;

	public int speed;
	public boolean dead;
	public int health;

	Bitmap rightImage;
	Bitmap leftImage;
	Bitmap rightShadow;
	Bitmap leftShadow;
	Bitmap rightDamage;
	Bitmap leftDamage;
	protected String spriteName;
	Rect bottomRect;
	Rect bounds;
	Rect topRect;
	Rect leftRect;

	protected BehaviorSet ai = new BehaviorSet();
	private ArrayList drops = new ArrayList();
	public int facing = FACING_LEFT;
	float fadeAlpha = 1.0f;
	protected ResourceManager resources = ResourceManager.getInstance();
	Paint shadowPaint = new Paint();
	Paint damagePaint = new Paint();

	public Mob() {
		init();
		shadowPaint.setColor(Color.BLACK);
		damagePaint.setColor(Color.RED);
	}

	/**
	 * Maps 0 to a Zombie and 1 to a Sheep; any other type yields null, which callers must handle.
	 */
	public static Mob create(int mobType) {
		if (mobType == 0)
			return new Zombie();
		else if (mobType == 1)
			return new Sheep();

		return null;
	}

	/**
	 * Lowers fadeAlpha by 0.05 per call and marks the mob dead once it is no longer above 0.5,
	 * about ten calls from 1.0.
	 */
	public void fade() {
		if (fadeAlpha > 0.5f) {
			fadeAlpha -= 0.05f;
		} else {
			dead = true;
		}
	}

	/**
	 * The base version only starts the flash; subclasses subtract health themselves.
	 */
	public void takeDamage(int amount) {
		startDamageFlash();
	}

	public void addDrop(Item i) {
		getDrops().add(i);
	}

	public void render(Canvas canvas, int worldOffsetX, int worldOffsetY) {
		Bitmap image = facing == FACING_LEFT ? leftImage : rightImage;
		canvas.drawBitmap(image, posX - worldOffsetX, posY - worldOffsetY, null);

		if (shadowAlpha > 0) {
			Bitmap shadow = facing == FACING_LEFT ? leftShadow : rightShadow;
			canvas.drawBitmap(shadow, posX - worldOffsetX, getY()
					- worldOffsetY, shadowPaint);
		}

		if (damageAlpha > 0) {
			Bitmap damage = facing == FACING_LEFT ? leftDamage : rightDamage;
			canvas.drawBitmap(damage, posX - worldOffsetX, getY()
					- worldOffsetY, damagePaint);

		}
	}

	public void setOnGround(boolean b) {
		onGround = b;
	}

	public boolean canAttack(LargeBody p) {
		return false;
	}

	/**
	 * True when the player's position lies strictly inside a box reaching 3 widths left, 4 widths
	 * right, 3 heights up and 4 heights down from posX, posY; with width 20 the player's x must
	 * fall between posX-60 and posX+80.
	 */
	protected boolean inRange(GameWorld g) {
		if (g.player.posX > (posX - width * 3)
				&& g.player.posX < posX + width * 4
				&& g.player.posY > (posY - height * 3)
				&& g.player.posY < posY + height * 4)
			return true;
		else
			return false;
	}

	public void init() {

	}

	public void setJumpTicks(int i) {
		jumpTicks = i;
	}

	public void tickIdle(LargeBody player) {

	}

	public void update(GameWorld g) {
		updateRects();

		// darkness samples the tile in posY's row at the left tile column; the shadow alpha is 255
		// minus that value, clamped to 0..255.
		leftTile = ChunkData.pixelToTileX(posX);
		rightTile = ChunkData.pixelToTileX(posX + width);
		darkness = g.getTileAt(ChunkData.pixelToTileY(posY), leftTile);

		shadowAlpha = GameUtil.clamp(255 - darkness, 0, 255);
		shadowPaint.setAlpha(shadowAlpha);

		ai.update(this, g);

		// With no health left, both fade and onPlayerHit run, so fadeAlpha drops by 0.1 per update
		// until one of them sets dead.
		if (health <= 0) {
			fade();
			onPlayerHit(g.player);
		}

		// While not on ground and Placement.isClearOfBlocks holds, jump moves posY by a growing
		// step; otherwise posY snaps to one pixel past the start of its tile row.
		if (!isOnGround()) {
			if (app.world.Placement.isClearOfBlocks(this, g)) {

				setHitWall(true);
				jump();
			} else {

				posY = ChunkData.tileToPixelY(ChunkData.pixelToTileY(posY)) + 1;
				setHitWall(false);
			}
		} else {
			// On ground, fall repeats until jumpSpeed reaches 0, then onGround is cleared so the
			// next tick takes the first branch.
			if (!isJumpFinished()) {
				fall();
			} else {
				setOnGround(false);
			}
		}

		updateDamageFlash();
	}

	// update hurt flash
	void updateDamageFlash() {
		// damageAlpha drops by 25 per tick: from 255 it reaches 5 after ten ticks and -20 after
		// eleven, and on the twelfth it is reset to 0 with damaged cleared.
		if (damaged) {
			if (damageAlpha > 0) {
				damageAlpha -= 25;
				damagePaint.setAlpha(damageAlpha);
			} else {
				damageAlpha = 0;
				damagePaint.setAlpha(damageAlpha);
				damaged = false;
			}
		}
	}

	public void setHitWall(boolean hitWall) {
		this.hitWall = hitWall;
	}

	public Rect getBounds() {
		return bounds;
	}

	public void setJumpSpeed(int speed) {
		jumpSpeed = speed;
	}

	/**
	 * Fades like fade, but keeps going until fadeAlpha is no longer above 0.
	 */
	public void onPlayerHit(LargeBody p) {
		if (fadeAlpha > 0f) {
			fadeAlpha -= 0.05f;
		} else {
			dead = true;
		}
	}

	public void onCollide(GameWorld g) {

	}

	public Rect getBottomRect() {
		return bottomRect;
	}

	public boolean collidesWith(GameWorld world) {
		return Rect.intersects(getBounds(), world.player.getBounds());
	}

	public Rect getTopRect() {
		return topRect;
	}

	public Rect getLeftRect() {
		return leftRect;
	}

	public int getY() {
		return posY;
	}

	/**
	 * Resets jumpSpeed to a third of the tile height and adds 1, 2, 3 and so on to posY on
	 * successive calls, because jumpTicks grows each call until fall zeroes it.
	 */
	public void jump() {
		setJumpSpeed(GameConfig.tileHeight / 3);
		setJumpTicks(getJumpTicks() + 1);
		posY += getJumpTicks();
	}

	/**
	 * Zeroes jumpTicks and moves posY back by a shrinking step: with tile height 30, jumpSpeed
	 * starts at 10 and the steps are 9, 8, down to 0, 45 pixels in all.
	 */
	public void fall() {
		setJumpTicks(0);
		setJumpSpeed(getJumpSpeed() - 1);
		posY -= getJumpSpeed();
	}

	public boolean isOnGround() {
		return onGround;
	}

	public boolean isHitWall() {
		return hitWall;
	}

	public boolean isJumpFinished() {
		return getJumpSpeed() == 0;
	}

	/**
	 * Rebuilds the collision rects from posX, posY, width and height, allocating each one on first
	 * use.
	 */
	public void updateRects() {
		if (bounds == null) {
			bounds = new Rect();
		}
		if (bottomRect == null) {
			bottomRect = new Rect();
		}
		if (topRect == null) {
			topRect = new Rect();
		}
		if (leftRect == null) {
			leftRect = new Rect();
		}

		bounds.left = posX;
		bounds.top = posY;
		bounds.right = posX + width;
		bounds.bottom = posY + height;

		// bottomRect is a 5-pixel strip at the feet starting width/5 in; with width 20 it spans
		// posX+4 to posX+18. topRect is the rightmost fifth and leftRect the leftmost fifth, both
		// ending 7 pixels above the bottom.
		bottomRect.left = posX + width / 5;
		bottomRect.top = posY + (height - 5);
		bottomRect.right = posX + width / 5 + (width / 2 + width / 5);
		bottomRect.bottom = posY + (height - 5) + 5;
		topRect.left = posX + width - width / 5;
		topRect.top = posY;
		topRect.right = posX + width - width / 5 + width / 5;
		topRect.bottom = posY + (height - 7);

		leftRect.left = posX;
		leftRect.top = posY;
		leftRect.right = posX + width / 5;
		leftRect.bottom = posY + (height - 7);

	}

	protected void startDamageFlash() {
		damaged = true;
		damageAlpha = 255;
		damagePaint.setAlpha(damageAlpha);
	}

	public ArrayList getDrops() {
		return drops;
	}

	public int getJumpTicks() {
		return jumpTicks;
	}

	public int getJumpSpeed() {
		return jumpSpeed;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public void moveRight() {
		posX = posX + speed;
	}

	public void moveLeft() {
		posX = posX - speed;
	}
}
