package app.block;

import app.io.GameUtil;
import app.world.BitmapCache;
import app.world.Camera;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.Placement;
import app.world4.ChunkData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The player's body (GameWorld.player). It falls and jumps through Placement's LargeBody
 * overloads, is hit by zombies, and holds the hotbar (6 slots) and the bag (15 slots).
 */
public class LargeBody extends Mob {
	/**
	 * Reach for mining and placing, in tiles from the body's centre.
	 */
	private static final int REACH = 4;

	/**
	 * Hotbar: item id (-1 = empty), count and tool durability left.
	 */
	public int[] slotItems = new int[6];
	public int[] slotCounts = new int[6];
	public int[] slotLevels = new int[6];
	/**
	 * Bag: item id (-1 = empty), count and tool durability left.
	 */
	public int[] extraItems = new int[15];
	public int[] extraCounts = new int[15];
	public int[] extraLevels = new int[15];

	public String heartLabel;
	/**
	 * 37 works on the front (secondary) layer, 32 on the other one.
	 */
	public int layerMode = 37;
	public int moveState = STATE_RESTING;
	/**
	 * The camera passed to the last update.
	 */
	public Camera camera = new Camera();
	/**
	 * Tile row of the body's top.
	 */
	public int tileY;
	/**
	 * Animation: phase is the frame drawn, count the last walking frame, and the frame advances
	 * every timeStep ticks counted by timer.
	 */
	public int phase;
	public int count;
	public int timer;
	public int timeStep = 2;

	private int experience;
	private int lastX;
	Rect srcRect = new Rect();
	Rect destRect = new Rect();

	public LargeBody() {
		width = GameConfig.tileWidth;
		height = GameConfig.tileHeight * 2;
		health = 10;
		heartLabel = "" + health;
		for (int i = 0; i < slotItems.length; i++) {
			// -1 marks an empty slot. Counts and levels start at 0, Java's array default.
			slotItems[i] = -1;
		}
		for (int i = 0; i < extraItems.length; i++) {
			extraItems[i] = -1;
		}
		spriteName = "player";
		leftImage = BitmapCache.getInstance().getBitmap(spriteName + "_l");
		rightImage = BitmapCache.getInstance().getBitmap(spriteName + "_r");
		leftShadow = BitmapCache.getInstance().getBitmap(spriteName + "_l_dusk");
		rightShadow = BitmapCache.getInstance().getBitmap(spriteName + "_r_dusk");
		leftDamage = BitmapCache.getInstance().getBitmap(spriteName + "_l_damage");
		rightDamage = BitmapCache.getInstance().getBitmap(spriteName + "_r_damage");
		// getBounds must not be null before the first update.
		updateRects();
	}

	/**
	 * Per tick: rects, light, jump or gravity, hurt flash, walking frames, and the camera follows
	 * the body up and down.
	 */
	public void update(GameWorld world, Camera camera) {
		this.camera = camera;
		updateRects();

		leftTile = ChunkData.pixelToTileX(posX);
		rightTile = ChunkData.pixelToTileX(posX + width);
		tileY = ChunkData.pixelToTileY(posY);
		// Light is sampled only at the top-left tile, and the row is passed before the column.
		darkness = world.getTileAt(tileY, leftTile);
		// For example, darkness 200 gives alpha 55. Darkness of 255 or more gives 0, and render
		// then skips the shadow.
		shadowAlpha = GameUtil.clamp(255 - darkness, 0, 255);
		shadowPaint.setAlpha(shadowAlpha);

		// As in Mob, "on ground" means in the rising part of a jump. A finished jump falls at once,
		// so that a body at rest is armed again for a jump that the pad starts every tick.
		if (isOnGround() && !isJumpFinished()) {
			rise(world);
		} else {
			setOnGround(false);
			fall(world);
		}

		updateDamageFlash();

		// A changed posX is a step: the walking frames 0..27 run and wrap; at rest the frames run
		// on to the resting frame 14 or 29, like the zombie's.
		if (timer < timeStep) {
			timer++;
		}
		// With timeStep 2 the frame advances on every second update.
		if (timer == timeStep) {
			timer = 0;
			if (posX != lastX) {
				phase++;
				// Walking frames 0 to 27 loop; count keeps the last walking frame for the rest
				// logic.
				if (phase >= 28) {
					phase = 0;
				}
				count = phase;
			} else if (count < 14) {
				if (phase < 14)
					phase++;
			} else {
				if (phase < 29)
					phase++;
			}
			lastX = posX;
		}

		// The camera runs last so it uses posY after the rise or the fall.
		camera.followVertically(world, false);
	}

	/**
	 * One gravity step while Placement finds the body clear of blocks; otherwise it rests on its
	 * tile row, ready to jump. The step grows by one pixel per tick, up to half a tile.
	 */
	public void fall(GameWorld world) {
		if (Placement.isClearOfBlocks(this, world)) {
			setHitWall(true);
			// The fall step grows by one pixel per tick up to tileHeight / 2. With 32-pixel tiles
			// it reaches 16 after 16 ticks.
			jumpTicks = Math.min(jumpTicks + 1, GameConfig.tileHeight / 2);
			posY += jumpTicks;
		} else {
			// Landing arms the jump at tileHeight / 3 and resets the fall step to 0.
			setJumpSpeed(GameConfig.tileHeight / 3);
			setHitWall(false);
			jumpTicks = 0;
			// This snaps the body to one pixel below the top of its tile row. For example, posY 70
			// in a row starting at 64 becomes 65.
			posY = ChunkData.tileToPixelY(ChunkData.pixelToTileY(posY)) + 1;
		}
		updateRects();
	}

	/**
	 * One rising step of a jump under way. A solid block above ends the jump.
	 */
	public void rise(GameWorld world) {
		if (isOnGround() && !isJumpFinished()) {
			fall();
			updateRects();
			if (Placement.hitsWall(this, world)) {
				// posY moves by the jump speed before the speed is zeroed. In the other order it
				// would move by 0.
				posY += getJumpSpeed();
				setJumpSpeed(0);
				updateRects();
			}
		}
	}

	/**
	 * True when the tile at pixel (px, py) lies within REACH tiles of the body's centre.
	 */
	public boolean isInReach(int px, int py) {
		// Each axis is checked on its own, so the reach is a square. For example, REACH 4 with
		// 32-pixel tiles allows 128 pixels each way.
		return Math.abs(px + GameConfig.tileWidth / 2 - (posX + width / 2)) <= REACH * GameConfig.tileWidth
				&& Math.abs(py + GameConfig.tileHeight / 2 - (posY + height / 2)) <= REACH * GameConfig.tileHeight;
	}

	/**
	 * A zombie's hit: one heart less, and the body flashes.
	 */
	public void takeHit() {
		// health is not clamped here, and heartLabel shows whatever value results.
		health--;
		heartLabel = "" + health;
		startDamageFlash();
	}

	public void addExperience(int amount) {
		experience += amount;
	}

	@Override
	public void render(Canvas canvas, int worldOffsetX, int worldOffsetY) {
		// The sheets hold 6 frames of 40x56 per row; the frame is centred across the body.
		srcRect.left = (phase % 6) * 40;
		srcRect.right = srcRect.left + 40;
		srcRect.top = (phase / 6) * 56;
		srcRect.bottom = srcRect.top + 56;
		// This centres the 40-wide frame on the body. A 32-wide body starts it 4 pixels left of
		// posX.
		destRect.left = (posX - worldOffsetX) + (width / 2 - 20);
		destRect.right = destRect.left + 40;
		destRect.top = posY - worldOffsetY;
		destRect.bottom = destRect.top + 56;
		Bitmap image = facing == FACING_LEFT ? leftImage : rightImage;
		canvas.drawBitmap(image, srcRect, destRect, null);

		if (shadowAlpha > 0) {
			Bitmap shadow = facing == FACING_LEFT ? leftShadow : rightShadow;
			canvas.drawBitmap(shadow, srcRect, destRect, shadowPaint);
		}

		if (damageAlpha > 0) {
			Bitmap damage = facing == FACING_LEFT ? leftDamage : rightDamage;
			canvas.drawBitmap(damage, srcRect, destRect, damagePaint);
		}
	}
}
