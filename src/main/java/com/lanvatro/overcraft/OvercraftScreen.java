/*
 * Runs the game screen on a SurfaceView. start() loads assets and registers the scenes,
 * initGraphics() and loadWorld() build a world from save files or from scratch, and a RenderThread
 * started in surfaceCreated drives the frames. In the game view, touches are split by screen half
 * into a pad pointer (left) and an action pointer (right), flings toggle the tool and layer modes,
 * and menu scenes get their own touch calls. The hotbar and bag are parallel item, count and level
 * arrays on the world's body; the inventory methods, the HUD drawing and the GUI screens opened by
 * saveGuiState and closed by saveGuiData all read and write them. Player, item, mob, stats and
 * chunk data go through store classes, and each load or save call is preceded by setting that
 * store's file path.
 */
package com.lanvatro.overcraft;

import app.world.BitmapCache;
import app.world.Camera;
import app.world.GameConfig;
import app.world.ForeButton;
import app.world.GameWorld;
import app.world.MainMenuScreen;
import app.world.OptionsScreen;
import app.world.Placement;
import app.world.RandomUtil;
import app.world.ResourceManager;
import app.world.RespawnScreen;
import app.world.SoundManager;
import app.world.TutorialScreen;
import app.world.WorldCreator;
import app.world.WorldMap;
import app.world.WorldSelectScreen;
import app.block.Block;
import app.block.Item;
import app.block.LargeBody;
import app.block.LightSpreader;
import app.block.Mob;
import app.craft.AnimatedSprite;
import app.craft.CraftMenu;
import app.craft.CraftPanel;
import app.craft.CraftScreen;
import app.craft.InventoryPanel;
import app.craft.Screen;
import app.craft.ShopBoard;
import app.world2.PatchGenerator;
import app.render.BorderView;
import app.render.PortalView;
import app.render.Renderable;
import app.world4.ChunkData;
import app.io.EntityStore;
import app.io.GameUtil;
import app.io.ItemSlotStore;
import app.io.Layout;
import app.io.PlayerStore;
import app.io.RenderSurface;
import app.io.ScreenStore;
import app.io.SlotStore;
import app.io.StatsStore;
import app.io.WorldSaver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;

public class OvercraftScreen extends SceneSurfaceView implements GestureDetector.OnGestureListener,
		SurfaceHolder.Callback, View.OnTouchListener, Layout {

	/**
	 * Set in initGraphics to the first hotbar slot's item, read straight after the inventory
	 * reset.
	 */
	int startItemId;
	public int versionCode;
	public int dayCount;
	// Weapon cooldown in ticks, as Zombie's attackInterval; idleTimer counts dark ticks to the next spawn.
	int attackTimer;
	int attackDelay = 15;
	int idleTimer;
	boolean raining;
	private Bitmap rainBitmap;
	private Bitmap starBitmap;

	Resources resources;
	RenderThread gameThread;
	Bitmap heartFullBitmap;
	Bitmap heartEmptyBitmap;
	int worldType;
	OvercraftActivity activity;
	Context appContext;
	Handler handler;
	SurfaceHolder surfaceHolder = getHolder();

	public static int maxLoadTime = 10000;
	public static float horizonOffset = 115;

	private GestureDetector gestureDetector;

	AnimatedSprite buildButton;
	AnimatedSprite foreButton;
	AnimatedSprite setButton;
	int gameMode;

	/**
	 * True while a finger on the left half is tracked in pointer slot 1; onTouch clears it when
	 * that pointer lifts or is cancelled.
	 */
	boolean leftHeld;

	/**
	 * Cleared on every up or cancel event, whichever pointer it came from.
	 */
	boolean touchHeld;
	/**
	 * Where the pad knob is centred; reset to padCenterX/padCenterY whenever the pad pointer is
	 * released.
	 */
	int padHomeX;
	int padHomeY;
	/**
	 * Resting centre of the pad, set in initGraphics to 1.5 pad-base widths from the left edge and
	 * half the screen height.
	 */
	int padCenterX;
	int padCenterY;
	/**
	 * Top-left corner of the knob rectangle, derived from padHome and the knob size when the pad
	 * is released.
	 */
	int padDragLeft;
	int padDragTop;
	public boolean splashDone;

	/**
	 * Raised by onFling and onScroll. The next down or move event reaching onTouch is then not
	 * dispatched, and that same call lowers the flag again.
	 */
	boolean consumeTouch;

	/**
	 * The GameWorld; its player field is the LargeBody the user controls, and the inventory,
	 * mining and movement methods reach the body's arrays through player.player.
	 */
	GameWorld player;

	boolean loadStarted;
	int textAlpha;
	boolean fadingOut;

	/**
	 * Block being mined right now. mineBlock resets the previous one when the touch moves to
	 * another block, and a pointer release resets and drops it.
	 */
	Block focusedTile;
	/**
	 * Time of the last mining step in ms. It is set to 0 on pointer release, so the next mineBlock
	 * call sees a huge gap and gets the full 50 steps.
	 */
	private long lastDigTime;
	private int digCounter;
	private int digTimeNeeded;
	/**
	 * Hotbar index used by drawing, mining, tool wear, drops and placing; every access indexes the
	 * body's slot arrays with it unchecked.
	 */
	int selectedSlot;

	MainMenuScreen mainMenu;
	RespawnScreen respawn;
	WorldSelectScreen worldSelect;
	WorldCreator worldCreator;
	TutorialScreen tutorial;
	OptionsScreen options;
	/**
	 * Screen shown over the world while guiOpen is true; saveGuiState sets it and saveGuiData
	 * copies its arrays back and sets it to null.
	 */
	Screen currentGui;
	CraftMenu craftMenu;
	ShopBoard shopBoard;

	private Renderable worldRenderer;
	Camera camera;

	/**
	 * Top-left corner of the sun rectangle, recomputed by drawSkyAndClouds on each call.
	 */
	int sunX;
	int sunY;

	int moonOffsetX;
	int moonOffsetY;

	/**
	 * Screen-pixel positions for five clouds, 200 rain drops and 50 stars; initGraphics fills them
	 * with random values.
	 */
	int[] cloudX = new int[5];
	int[] cloudY = new int[5];
	int[] rainX = new int[200];
	int[] rainY = new int[200];
	int[] starX = new int[50];
	int[] starY = new int[50];
	/**
	 * Counts tickTimer calls from 0 up to 70; health regenerates when it reaches 70.
	 */
	int tickCounter = 0;
	/**
	 * Raised by requestChunkLoad once spawnZombies has run for the requested index.
	 */
	private boolean chunkLoadRequested;
	public boolean guiOpen;

	ResourceManager resourceManager = ResourceManager.getInstance();

	int frameCounter = 0;

	boolean saveInProgress = false;
	int inventorySize = 15;

	/* int type to store the current view and pass to setview func */
	int viewMainMenu = 1;
	/**
	 * registerViews replaces every one of these initial numbers with the id addScene returns, so
	 * they only mean anything before start() has run.
	 */
	int viewGame = 2;
	int viewLoading = 3;
	int viewDied = 5;
	int viewSaveManager = 6;
	int viewWorldDefiner = 7;
	int viewHowToPlay = 8;
	int viewSplash = 9;
	int viewOptions = 9;
	int currentView = viewMainMenu;

	ArrayList pendingItems = new ArrayList<>();

	/**
	 * Chooses loadWorld's path: false reads the saved world, true builds chunk 0 fresh.
	 */
	public boolean newWorld;
	// tutorialSeen: the tutorial was already shown once (saved); tutorialBeforeGame: the tutorial is
	// on the way into a game; newWorldPending: that game is a new world.
	public boolean tutorialSeen;
	boolean tutorialBeforeGame;
	boolean newWorldPending;

	double touchAngle;

	/**
	 * Offset added to cursorPoint to get handPoint in updateCursorPosition.
	 */
	float handOffsetX;
	float handOffsetY;
	Point cursorPoint;
	Point handPoint;

	int modeBuild = 1;
	int modeFore = 2;
	int toolMode = modeFore;
	/**
	 * Milliseconds per tick; start() sets it to 1000 / 30, which is 33 in integer maths.
	 */
	int frameDelay;
	// Most ticks run in one second of the render loop.
	int updateLimit = 30;

	Block touchedBlock = null;

	/**
	 * loadWorld sets its startRow and endRow to the first row below the screen.
	 */
	ChunkLoaderThread chunkLoader = new ChunkLoaderThread(this);

	int padWidth;
	int padHeight;
	/**
	 * Position where the current action pointer went down; -1 when no action pointer is held.
	 */
	float touchX = -1;
	float touchY = -1;

	boolean touching = false;
	Paint titlePaint = new Paint();
	Paint hudTextPaint = new Paint();
	Paint shadowPaint = new Paint();

	/**
	 * Slot 0 holds the action pointer (right half), slot 1 the pad pointer (left half); -1 marks a
	 * free slot.
	 */
	private int[] pointerIndices = { -1, -1 };
	private int[] pointerIds = { -1, -1 };

	boolean rightHeld;
	/**
	 * Latest position of each tracked pointer, as floats and truncated ints, written only by
	 * updateTouchPosition.
	 */
	float[] pointerX = { 0, 0 };
	float[] pointerY = { 0, 0 };
	int[] pointerIntX = new int[2];
	int[] pointerIntY = new int[2];

	Bitmap markBitmap;
	Bitmap markBlueBitmap;
	/**
	 * Six bitmaps, loaded in initGraphics under the keys markrect_blue_1 to markrect_blue_6.
	 */
	Bitmap[] markBitmaps = new Bitmap[6];
	Bitmap touchCircleBitmap;

	boolean renderPaused = false;
	boolean relayoutNeeded = false;
	public boolean advancedFxEnabled = true;
	/** Set in the options (OptionsScreen.padSensitivity); MAX_PAD_SENSITIVITY is the top of its scale. */
	public int padSensitivity;
	public static final float MAX_PAD_SENSITIVITY = 28;

	/**
	 * Shared rectangles moved by setSlotRect and setSlotHighRect for each slot drawn, so drawing
	 * the hotbar creates no Rect objects.
	 */
	Rect slotRect;
	Rect slotDrawRect = new Rect();
	int slotSize;
	int slotHeight;
	Rect slotHighRect;
	int slotHighWidth;
	int slotHighHeight;
	/**
	 * Width of one highlighted slot; hotbarWidth spans six of them with 4-pixel gaps.
	 */
	int hotbarSlotWidth;
	int hotbarWidth;

	/**
	 * Created on the first requestChunkLoad and reused for later calls.
	 */
	PatchGenerator patchGen;

	Bitmap slotBitmap;
	Bitmap slotHighBitmap;
	Bitmap cloudBitmap;

	Bitmap padBaseBitmap;
	Bitmap padBitmap;
	Rect padBaseSrcRect;
	Rect padBaseDstRect;
	Rect padSrcRect;
	Rect padDstRect;

	Paint itemPaint;
	Paint progressPaint;
	Paint slotTextPaint;
	Paint blackTextPaint;
	Paint heartTextPaint;
	Paint tilePaint;
	Paint skyPaint;
	Paint moonPaint;
	Paint backgroundPaint;

	/**
	 * Row and column of the chest being edited; saveGuiState and saveGuiData both use them to name
	 * the chest file and pick the cell in it.
	 */
	int chestRow;
	int chestColumn;
	// The aimed tile (column, row); -1 means no tile.
	int targetTileX = -1;
	int targetTileY = -1;

	int[] spawnTimers = new int[5];
	String statusText = "";
	/**
	 * True after start() or surfaceCreated loaded bitmaps and sounds; releaseResources clears it
	 * so surfaceCreated reloads them.
	 */
	boolean assetsLoaded = false;
	/**
	 * Splash logo; clearViewObjects drops it when the splash view is left.
	 */
	Bitmap lanvatroBitmap;
	/**
	 * Source and destination rectangles for the splash logo, computed once in start().
	 */
	Rect screenSrcRect;
	Rect screenDstRect;

	/**
	 * Maps a quantized game-time bucket to a spawn-difficulty tier (1..7).
	 */
	private int getTimeTier(long gameDay) {
		// The tier starts at 1 and gains one for each threshold 30, 60, 90, 120, 150 and 180 that
		// gameDay exceeds. For example, 95 passes three thresholds and gives 4, 30 gives 1, and
		// anything above 180 gives 7.
		int tier = 1;
		for (int i = 1; i < 7; i++) {
			if (gameDay > 30L * i) {
				tier++;
			}
		}
		return tier;
	}

	/**
	 * Records an active touch pointer into the float/int parallel
	 * arrays. Index 0 is the "action" pointer, index 1 is the "pad" pointer.
	 */
	private void updateTouchPosition(int pointerId, float x, float y) {
		// A pointer id that matches neither slot is ignored, so untracked fingers never move the
		// stored pad or aim positions.
		if (pointerId == pointerIds[0]) {
			pointerX[0] = x;
			pointerY[0] = y;
			pointerIntX[0] = (int) x;
			pointerIntY[0] = (int) y;
		} else if (pointerId == pointerIds[1]) {
			pointerX[1] = x;
			pointerY[1] = y;
			pointerIntX[1] = (int) x;
			pointerIntY[1] = (int) y;
		}
	}

	/**
	 * Converts all item stacks attached to {@code source} into spawnable
	 * entities and hands them off to the world entity manager.
	 */
	void collectDrops(Mob source) {
		// Each drop is moved to the mob's position and added to player.effects, the list saveWorld
		// writes out as items; every entry of getDrops is cast to Item.
		for (int i = 0; i < source.getDrops().size(); i++) {
			Item drop = (Item) source.getDrops().get(i);
			drop.x = source.posX;
			drop.y = source.posY;
			player.effects.add(drop);
		}
	}

	/**
	 * Dumps a large body's slot + extra stacks into the item queue, spawning
	 * two item entities per counted item.
	 */
	void addChestItems(LargeBody source) {
		// Each counted item becomes two Item entities at the body's position, each carrying that
		// slot's level as durability. A count of 3 yields six entities, a count of 0 none. The
		// body's arrays are not changed here.
		for (int i = 0; i < source.slotItems.length; i++) {
			for (int j = 0; j < source.slotCounts[i] * 2; j++) {
				Item drop = Item.create(source.slotItems[i]);
				drop.x = source.posX;
				drop.y = source.posY;
				drop.durability = source.slotLevels[i];
				player.effects.add(drop);
			}
		}
		// The extra arrays are then turned into entities the same way, also two per counted item.
		for (int i = 0; i < source.extraItems.length; i++) {
			for (int j = 0; j < source.extraCounts[i] * 2; j++) {
				Item drop = Item.create(source.extraItems[i]);
				drop.x = source.posX;
				drop.y = source.posY;
				drop.durability = source.extraLevels[i];
				player.effects.add(drop);
			}
		}
	}

	/**
	 * Applies tool wear when the player mines a block.
	 */
	private void damageHeldTool(Block target) {
		// Only game mode 0 wears tools, and only when the selected slot holds an item that
		// Item.create resolves and that has a tool type.
		if (player.gameMode == 0) {
			if (player.player != null && player.player.slotItems != null) {
				if (player.player.slotItems[selectedSlot] != -1
						&& Item.create(player.player.slotItems[selectedSlot]) != null) {
					if (Item.create(player.player.slotItems[selectedSlot]).toolType != "") {
						// If the block's dig time with the default tool equals its dig time with
						// this tool, the tool loses 2 levels; otherwise it loses 1. Math.max keeps
						// the level from dropping below 0.
						if (player.getBlockType(target.getMetadata()).getDigTime("def") == player
								.getBlockType(target.getMetadata())
								.getDigTime(Item.create(
										player.player.slotItems[selectedSlot]).toolType)) {
							player.player.slotLevels[selectedSlot] = Math
									.max(
											player.player.slotLevels[selectedSlot] - 2,
											0);

							// A tool worn down to 0 leaves the slot empty (item -1, count 0). For
							// example, level 1 with the 2-level loss ends at max(-1, 0) = 0 and
							// the tool is removed.
							if (player.player.slotLevels[selectedSlot] <= 0) {
								player.player.slotLevels[selectedSlot] = 0;
								player.player.slotItems[selectedSlot] = -1;
								player.player.slotCounts[selectedSlot] = 0;
							}
						} else {
							player.player.slotLevels[selectedSlot] = Math
									.max(
											player.player.slotLevels[selectedSlot] - 1,
											0);

							if (player.player.slotLevels[selectedSlot] <= 0) {
								player.player.slotLevels[selectedSlot] = 0;
								player.player.slotItems[selectedSlot] = -1;
								player.player.slotCounts[selectedSlot] = 0;
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Renders the player's inventory slot bar in the bottom HUD.
	 */
	void drawInventory(Canvas canvas, int originX, int originY) {

		// The icon is 57.5% of the slot width, and durabilitySpacing times 23 gives the same value
		// as a float, so icon height equals icon width up to rounding. With slotSize 80, both come
		// to 46 pixels.
		float durabilitySpacing = (float) ((float) slotSize * 0.575f / (float) 23);
		int miniSlotWidth = (int) ((float) slotSize * 0.575f);
		int miniSlotHeight = (int) (durabilitySpacing * (float) 23);

		// Slots are laid out left to right from originX, each slotSize + 4 pixels from the next.
		// The selected slot uses the highlight bitmap and black count text; all others use the
		// plain slot bitmap and white text.
		for (int i = 0; i < player.player.slotItems.length; i++) {
			int slotOffset = ((slotSize + 4) * i) + originX;
			if (selectedSlot != i) {
				setSlotRect(slotOffset, originY);
				canvas.drawBitmap(slotBitmap, null, slotRect, null);
				// Item id -1 marks an empty slot. An item whose texture is not in BitmapCache gets
				// only the slot background.
				if (player.player.slotItems[i] != -1) {
					Bitmap bitmap = BitmapCache.getInstance().getBitmap(
							Item.get(player.player.slotItems[i], false)
									.getTextureName());
					if (bitmap != null) {
						int drawOffsetX = (slotSize / 2 - miniSlotWidth / 2)
								+ slotOffset;
						int drawOffsetY = originY
								+ (slotHeight / 2 - miniSlotHeight / 2);

						slotDrawRect.left = drawOffsetX;
						slotDrawRect.right = drawOffsetX + miniSlotWidth;
						slotDrawRect.top = drawOffsetY;
						slotDrawRect.bottom = drawOffsetY + miniSlotHeight;
						canvas.drawBitmap(bitmap, null, slotDrawRect,
								itemPaint);
						// The bar is drawn twice in the same place just under the icon: first full
						// length in dark green as a track, then the remaining level in bright
						// green over it. Both are one fifth of the icon's height tall.
						if (Item.get(player.player.slotItems[i], false).hasDurability) {
							drawProgressBar(
									canvas,
									drawOffsetX,
									drawOffsetY
											+ miniSlotHeight,
									Item.get(
											player.player.slotItems[i], false)
											.maxDurability,
									Item.get(
											player.player.slotItems[i], false)
											.maxDurability,
									miniSlotWidth,
									miniSlotHeight / 5,
									Color.rgb(0, 128, 0));
							drawProgressBar(
									canvas,
									drawOffsetX,
									drawOffsetY
											+ miniSlotHeight,
									player.player.slotLevels[i],
									Item.get(
											player.player.slotItems[i], false)
											.maxDurability,
									miniSlotWidth,
									miniSlotHeight / 5,
									Color.GREEN);
						}
						// Counts show only for stacks of 2 or more, with the text starting at the
						// icon's bottom-right corner and sized to half the icon width.
						if (player.player.slotCounts[i] > 1) {
							slotTextPaint
									.setTextSize(miniSlotWidth / 2);
							canvas.drawText("" + player.player.slotCounts[i],
									drawOffsetX + miniSlotWidth,
									drawOffsetY + miniSlotHeight,
									slotTextPaint);
						}
					}
				} else {
					// Slot index 5 shows the dots bitmap when it is empty.
					if (i == 5) {
						Bitmap bitmap = BitmapCache.getInstance().getBitmap(
								"dots");
						int drawOffsetX = (slotOffset + (slotSize / 2 - miniSlotWidth / 2));
						int drawOffsetY = (originY + (slotHeight / 2 - miniSlotHeight / 2));

						slotDrawRect.left = drawOffsetX;
						slotDrawRect.right = drawOffsetX + miniSlotWidth;
						slotDrawRect.top = drawOffsetY;
						slotDrawRect.bottom = drawOffsetY + miniSlotHeight;
						canvas.drawBitmap(bitmap, null, slotDrawRect,
								itemPaint);
					}
				}
			} else {
				setSlotHighRect(slotOffset, originY);
				canvas.drawBitmap(slotHighBitmap, null, slotHighRect, null);
				if (player.player.slotItems[i] != -1) {

					Bitmap bitmap = BitmapCache.getInstance().getBitmap(
							Item.get(player.player.slotItems[i], false)
									.getTextureName());

					if (bitmap != null) {
						// The highlighted slot centres the icon on slotHighHeight instead of
						// slotHeight, because its bitmap has its own height.
						int drawOffsetX = (slotSize / 2 - miniSlotWidth / 2) + slotOffset;
						int drawOffsetY = originY
								+ (slotHighHeight / 2 - miniSlotHeight / 2);

						slotDrawRect.left = drawOffsetX;
						slotDrawRect.right = drawOffsetX + miniSlotWidth;
						slotDrawRect.top = drawOffsetY;
						slotDrawRect.bottom = drawOffsetY + miniSlotHeight;
						canvas.drawBitmap(bitmap, null, slotDrawRect,
								itemPaint);
						if (Item.get(player.player.slotItems[i], false).hasDurability) {
							drawProgressBar(
									canvas,
									drawOffsetX,
									drawOffsetY
											+ miniSlotHeight,
									Item.get(
											player.player.slotItems[i], false)
											.maxDurability,
									Item.get(
											player.player.slotItems[i], false)
											.maxDurability,
									miniSlotWidth,
									miniSlotHeight / 5,
									Color.rgb(0, 128, 0));
							drawProgressBar(
									canvas,
									drawOffsetX,
									drawOffsetY
											+ miniSlotHeight,
									player.player.slotLevels[i],
									Item.get(
											player.player.slotItems[i], false)
											.maxDurability,
									miniSlotWidth,
									miniSlotHeight / 5,
									Color.GREEN);
						}
						if (player.player.slotCounts[i] > 1) {
							blackTextPaint
									.setTextSize(miniSlotWidth / 2);

							canvas.drawText("" + player.player.slotCounts[i],
									drawOffsetX + miniSlotWidth,
									drawOffsetY + miniSlotHeight,
									blackTextPaint);
						}
					}
				} else {
					if (i == 5) {
						Bitmap bitmap = BitmapCache.getInstance().getBitmap(
								"dots");
						int drawOffsetX = (slotOffset + (slotSize / 2 - miniSlotWidth / 2));
						int drawOffsetY = (originY + (slotHeight / 2 - miniSlotHeight / 2));

						slotDrawRect.left = drawOffsetX;
						slotDrawRect.right = drawOffsetX + miniSlotWidth;
						slotDrawRect.top = drawOffsetY;
						slotDrawRect.bottom = drawOffsetY + miniSlotHeight;
						canvas.drawBitmap(bitmap, null, slotDrawRect,
								itemPaint);
					}
				}
			}
		}
	}

	/**
	 * Renders the health heart and its label in the HUD.
	 */
	final void drawHearts(final Canvas canvas, final int heartCount,
			final int paddingX, final float paddingY) {

		// One full heart is drawn at the padding, and heartLabel is drawn 1.2 heart widths to its
		// right with its baseline at 70% of the heart's height.
		int fullHeartWidth = heartFullBitmap.getWidth();

		canvas.drawBitmap(heartFullBitmap, paddingX, paddingY, null);

		canvas.drawText(player.player.heartLabel, fullHeartWidth * 1.2f + paddingX,
				(float) ((paddingY + (heartFullBitmap.getHeight() * 0.7f))),
				heartTextPaint);
	}

	/** Draws the world's render target, if there is one. */
	public void drawBackgroundImage(Canvas canvas) {
		// Nothing is drawn before a world exists, or after clearViewObjects has set renderTarget
		// to null.
		if (player != null && player.renderTarget != null) {
			canvas.drawBitmap(player.renderTarget.getBitmap(), 0, 0, null);
		}
	}

	/**
	 * Renders the backdrop. A border view draws itself; otherwise the screen
	 * is filled with the world's sky colour.
	 */
	void drawBackground(Canvas canvas) {
		if (worldRenderer instanceof BorderView) {
			worldRenderer.draw(canvas);
		} else {
			// The fill colour is the world's sky colour at full alpha; initGraphics starts it at
			// red 0, green 250, blue 255.
			backgroundPaint.setARGB(255, player.skyRed,
					player.skyGreen, player.skyBlue);
			canvas.drawRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight, backgroundPaint);
		}
	}

	/**
	 * Draws a fractional-fill progress bar used for durability and HP. Uses
	 * the reusable {@link #progressPaint} instance.
	 */
	public void drawProgressBar(Canvas canvas, int startX, int startY,
			int current, int max, int width, int height, int fillColor) {
		// A current above max is set to max, so the fill never exceeds width. With max 0 or below,
		// the fill width stays 0. For example, current 30, max 60 and width 40 give a 20-pixel
		// fill.
		if (current > max) {
			current -= current - max;
		}
		int fillWidth = 0;
		if (max > 0) {
			fillWidth = (current * width) / max;
		}
		// Created on first use and reused by every later bar.
		if (progressPaint == null) {
			progressPaint = new Paint();
		}

		progressPaint.setColor(fillColor);
		canvas.drawRect(startX, startY, fillWidth + startX, startY + height,
				progressPaint);
	}

	/**
	 * Fills chunk layer chunkIndex. If it has a save file, that file is loaded; otherwise
	 * worldRenderer gets the world type and the layer's tiles, the chunk's items are added, and
	 * the chunk is written to disk straight away. In both cases the world is then paused and its
	 * lighting refreshed.
	 */
	void loadChunk(int chunkIndex) {
		System.out.println("chunk : " +  chunkIndex);
		if (player.chunkManager.getLayer(chunkIndex).hasSavedFile()) {

			// The load budget is opened only for the duration of load() and is closed again
			// after it.
			GameConfig.chunkLoadCount = 0;
			GameConfig.chunkLoadBudget = 10000;

			player.chunkManager.getLayer(chunkIndex).load();

			GameConfig.chunkLoadCount = 0;
			GameConfig.chunkLoadBudget = 0;

		} else {

			// The stage is set to the world type before worldRenderer.update receives the entity
			// list and this layer's tile array.
			worldRenderer.setStage(player.worldType);
			worldRenderer.update(player.entities, player.chunkManager
					.getLayer(chunkIndex).tiles);

			player.chunkManager.loadChunkItems(
					player, chunkIndex, player.chunkManager.getLayer(chunkIndex).chunkID);

			// The file is named after the layer's chunkID, which saveChunk receives as its width
			// argument.
			saveChunk(chunkIndex, player.chunkManager.getLayer(chunkIndex).chunkID);
		}
		player.paused = true;

		player.refreshLighting();
	}

	/**
	 * Moves the shared highlight rectangle so its top-left is (left, top), keeping the size
	 * slotHighWidth by slotHighHeight.
	 */
	private void setSlotHighRect(int left, int top) {
		slotHighRect.left = left;
		slotHighRect.top = top;
		slotHighRect.right = slotHighWidth + left;
		slotHighRect.bottom = slotHighHeight + top;
	}

	/**
	 * Moves the shared slot rectangle so its top-left is (left, top), keeping the size slotSize by
	 * slotHeight.
	 */
	private void setSlotRect(int left, int top) {
		slotRect.left = left;
		slotRect.top = top;
		slotRect.right = slotSize + left;
		slotRect.bottom = slotHeight + top;
	}

	/**
	 * Renders the sun and moon along their orbit, advances the orbit angle,
	 * then moves and draws the drifting clouds.
	 */
	void drawSkyAndClouds(final Canvas canvas) {

		// The sun's orbit offsets are stored in player.sunOffsetX and player.sunOffsetY. The
		// constant is 2π, which turns the degree angle into radians.
		player.sunOffsetX = (int) ((double) (GameConfig.screenWidth / 2 - player.sunWidth / 2) * Math
				.cos(-player.angle / 360.0 * 6.283185307179586));
		// The orbit is an ellipse whose radii are half the screen size minus half the sun size.
		// Because the angle is negated and sunY subtracts the offset, sunY equals the centre plus
		// radius times sin(angle). At 0° the sun sits at the right of the centre; at 90° it sits a
		// full vertical radius below the centre.
		player.sunOffsetY = (int) ((double) (GameConfig.screenHeight / 2 - player.sunHeight / 2) * Math
				.sin(-player.angle / 360.0 * 6.283185307179586));

		// The moon uses the same ellipse at angle + 180, so it always sits opposite the sun.
		moonOffsetX = (int) ((double) (GameConfig.screenWidth / 2 - player.sunWidth / 2) * Math
				.cos(-(player.angle + 180.0) / 360.0 * 6.283185307179586));
		moonOffsetY = (int) ((double) (GameConfig.screenHeight / 2 - player.sunHeight / 2) * Math
				.sin(-(player.angle + 180.0) / 360.0 * 6.283185307179586));

		sunX = player.orbitCenterX + player.sunOffsetX;
		sunY = player.orbitCenterY - player.sunOffsetY;

		// The angle moves by timeStep on each call and wraps to 1, not 0, once it passes 360.
		player.angle += player.timeStep;
		if (player.angle > 360.0) {
			player.angle = 1.0;
		}

		canvas.drawRect(sunX, sunY,
				sunX + player.sunWidth, sunY + player.sunHeight,
				skyPaint);

		canvas.drawRect(player.orbitCenterX + moonOffsetX, player.orbitCenterY - moonOffsetY,
				player.orbitCenterX + moonOffsetX + player.sunWidth,
				player.orbitCenterY - moonOffsetY + player.sunHeight, moonPaint);

		// Clouds move one pixel right per call. Once a cloud reaches the right edge, it restarts
		// one bitmap width left of the screen at a random height from 0 to screenHeight. With
		// advancedFxEnabled off, clouds are neither moved nor drawn.
		if (advancedFxEnabled) {
			for (int i = 0; i < cloudX.length; i++) {
				player.inventory.get(0).update();
				cloudX[i]++;

				if (cloudX[i] >= GameConfig.screenWidth) {
					cloudX[i] = -cloudBitmap.getWidth();
					cloudY[i] = (int) (Math.random() * (GameConfig.screenHeight + 1));
				}
				canvas.drawBitmap(cloudBitmap, cloudX[i], cloudY[i], null);
			}
			return;
		}
	}

	/** Reads the first line (total system RAM) of /proc/meminfo. */
	public static String getTotalRAM() {

		// Stays null if opening or reading the file throws; the IOException is only printed.
		String load = null;

		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();

			reader.close();

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return load;
	}

	/**
	 * Creates the PatchGenerator on first use, passes it with the index to spawnZombies, then
	 * raises chunkLoadRequested.
	 */
	void requestChunkLoad(final int index) {
		if (patchGen == null) {
			patchGen = new PatchGenerator();
		}
		player.spawnZombies(index, patchGen);
		chunkLoadRequested = true;
	}

	/** Serialises a single chunk to its on-disk chs path. */
	private void saveChunk(int chunkIndex, int width) {
		// The file number comes from the width argument. For example, world w with width 3 gives
		// baseDir/saves/w/chunks/chunk3.chs. The path is set before GameUtil.saveChunk is called
		// with the layer.
		WorldSaver.setPath(GameUtil.baseDir + "/saves/"
				+ GameConfig.worldName + "/chunks/" + "chunk" + width + ".chs");
		GameUtil.saveChunk(player.chunkManager.getLayer(chunkIndex));
	}

	/**
	 * Draws each cell in rows minRow to maxRow - 1 and columns minCol to maxCol - 1. The tile from
	 * the true lookup is used first, and the false lookup only when the first is null, so at most
	 * one tile is drawn per cell.
	 */
	void drawBlocks(Canvas canvas) {
		for (int layerOffset = player.minRow; layerOffset < player.maxRow; layerOffset++) {
			for (int localX = player.minCol; localX < player.maxCol; localX++) {
				if (player.chunkManager.getItemAt(layerOffset, localX, true) != null) {
					// Alpha is 255 minus the cell's state value, clamped to 0..255; a state value
					// of 55 gives alpha 200. The colour is black, so bitmaps only take the alpha
					// from this paint.
					tilePaint.setARGB(
							GameUtil.clamp(255 - player.chunkManager
									.getStateValue(layerOffset,
											localX), 0, 255), 0, 0, 0);
					// Tiles with the def_block_dusk texture are drawn as one tile-sized black
					// rectangle at that alpha instead of a bitmap.
					if (player.chunkManager
							.getItemAt(layerOffset, localX, true).texName
							.equals("def_block_dusk")) {
						// Screen position is the tile's world pixel position minus the camera
						// offset.
						canvas.drawRect(ChunkData.tileToPixelX(localX)
								- camera.offsetX,
								ChunkData
										.tileToPixelY(layerOffset)
										- camera.offsetY, ChunkData
										.tileToPixelX(localX)
										- camera.offsetX
										+ GameConfig.tileWidth,
								ChunkData
										.tileToPixelY(layerOffset)
										- camera.offsetY
										+ GameConfig.tileHeight, tilePaint);
					} else {
						canvas.drawBitmap(
								BitmapCache
										.getInstance()
										.getBitmap(
												player.chunkManager
														.getItemAt(
																layerOffset,
																localX,
																true).texName),
								ChunkData.tileToPixelX(localX)
										- camera.offsetX,
								ChunkData.tileToPixelY(layerOffset)
										- camera.offsetY, tilePaint);
					}
				} else if (player.chunkManager.getItemAt(layerOffset, localX, false) != null) {
					tilePaint.setARGB(
							GameUtil.clamp(255 - player.chunkManager
									.getStateValue(layerOffset,
											localX), 0, 255), 0, 0, 0);

					if ((player.chunkManager.getItemAt(layerOffset, localX,
							false)).texName.equals("def_block_dusk")) {
						canvas.drawRect(ChunkData.tileToPixelX(localX)
								- camera.offsetX,
								ChunkData
										.tileToPixelY(layerOffset)
										- camera.offsetY, ChunkData
										.tileToPixelX(localX)
										- camera.offsetX
										+ GameConfig.tileWidth,
								ChunkData
										.tileToPixelY(layerOffset)
										- camera.offsetY
										+ GameConfig.tileHeight, tilePaint);
					} else {
						canvas.drawBitmap(
								BitmapCache
										.getInstance()
										.getBitmap(
												(player.chunkManager.getItemAt(
														layerOffset, localX,
														false)).texName),
								ChunkData.tileToPixelX(localX)
										- camera.offsetX,
								ChunkData.tileToPixelY(layerOffset)
										- camera.offsetY, tilePaint);
					}
				}
			}
		}
	}


	void drawRain(final Canvas canvas) {
		// Each drop falls 5 pixels per call. When its rectangle, moved into world coordinates by
		// the camera offset, is reported blocked by Placement.isBlocked, it restarts one bitmap
		// height above the top at a random x.
		for (int i = 0; i < rainX.length; i++) {
			rainY[i] += 5;

			if ((Placement.isBlocked(new Rect(rainX[i] + camera.offsetX,
					rainY[i] + camera.offsetY, rainX[i] + camera.offsetX +
							rainBitmap.getWidth(), rainY[i] +
							camera.offsetY + rainBitmap.getHeight()),
							player, camera.offsetX))) {
					rainX[i] = (int) (Math.random() * (GameConfig.screenWidth + 1));
					rainY[i] = -rainBitmap.getHeight();
			}

			canvas.drawBitmap(rainBitmap, rainX[i], rainY[i], null);
		}
	}

	void drawStars(final Canvas canvas) {
		// Stars never move; their positions are set once in initGraphics.
		for (int i = 0; i < starX.length; i++) {
			canvas.drawBitmap(starBitmap, starX[i], starY[i], null);
		}
	}

	/**
	 * Only wires resources, the touch listener, the surface callback and a first RenderThread
	 * here. Game state is built later by start and initGraphics.
	 */
	public OvercraftScreen(Context context, AttributeSet attributeset) {
		super(context, attributeset);

		resources = context.getResources();
		this.setOnTouchListener(this);
		// This class is the gesture listener, so flings and scrolls come back to onFling and
		// onScroll.
		gestureDetector = new GestureDetector(this);

		ResourceManager.setResources(resources);
		ResourceManager.setContext(context);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// The thread is created but not started; surfaceCreated starts it once a surface exists.
		gameThread = new RenderThread(this, holder, context,
				new ScreenMessageHandler(this));
		setFocusable(true);
	}

	/**
	 * cursorPoint is the body's horizontal centre, 34% of its height below its top; handPoint is
	 * that point plus the hand offset. For example, posX 100, width 40, posY 200 and height 100
	 * give (120, 234).
	 */
	final void updateCursorPosition() {
		cursorPoint.x = player.player.posX + player.player.width / 2;
		cursorPoint.y = (int) (player.player.posY + player.player.height * 0.34);
		handPoint.x = (int) (cursorPoint.x + handOffsetX);
		handPoint.y = (int) (cursorPoint.y + handOffsetY);
	}

	/**
	 * Puts the player's chunk and its two neighbours into free layers when
	 * they are visible.
	 */
	private void loadNearbyChunks() {
		// The same step runs for the player's chunk, then the chunk to its right, then the one to
		// its left, each with a fresh load budget. A visible chunk goes into layer 0 when that is
		// free, else into layer 1, and is skipped when both layers are taken.
		GameConfig.chunkLoadCount = 0;
		GameConfig.chunkLoadBudget = 10000;
		if ((player.chunkManager.isVisible(player.chunkManager
				.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)), camera)) == true) {
			if ((player.chunkManager.getLayer(0)) == null) {

				player.chunkManager.createChunk(0, false, player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)));

				// saveChunkIndex only points WorldSaver at this chunk's file before the layer is
				// loaded.
				saveChunkIndex(player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)));

				(player.chunkManager.getLayer(0)).load();
			} else if ((player.chunkManager.getLayer(
					1)) == null) {

				player.chunkManager.createChunk(1, false, player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)));

				saveChunkIndex(player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)));
				WorldSaver.loadChunk(
						(player.chunkManager.getLayer(
								1)));
			}
		}

		GameConfig.chunkLoadCount = 0;
		GameConfig.chunkLoadBudget = 10000;
		if ((player.chunkManager.isVisible(player.chunkManager
				.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) + 1, camera)) == true) {
			if ((player.chunkManager.getLayer(0)) == null) {

				player.chunkManager.createChunk(0, false, player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) + 1);

				saveChunkIndex(player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) + 1);

				(player.chunkManager.getLayer(0)).load();
			} else if ((player.chunkManager.getLayer(
					1)) == null) {

				player.chunkManager.createChunk(1, false, player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) + 1);

				saveChunkIndex(player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) + 1);
				WorldSaver.loadChunk(
						(player.chunkManager.getLayer(
								1)));
			}
		}

		GameConfig.chunkLoadCount = 0;
		GameConfig.chunkLoadBudget = 10000;
		if ((player.chunkManager.isVisible(player.chunkManager
				.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) - 1, camera)) == true) {
			if ((player.chunkManager.getLayer(0)) == null) {

				player.chunkManager.createChunk(0, false, player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) - 1);

				saveChunkIndex(player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) - 1);

				WorldSaver.loadChunk(
						(player.chunkManager.getLayer(
								0)));
			} else if ((player.chunkManager.getLayer(
					1)) == null) {

				player.chunkManager.createChunk(1, false, player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) - 1);

				saveChunkIndex(player.chunkManager
						.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)) - 1);
				WorldSaver.loadChunk(
						(player.chunkManager.getLayer(
								1)));
			}
		}

		// The budget is closed again once all three chunks have been checked.
		GameConfig.chunkLoadCount = 0;
		GameConfig.chunkLoadBudget = 0;
	}

	/** Points the chunk saver at the file of the given chunk. */
	private void saveChunkIndex(int index) {
		WorldSaver.setPath(GameUtil.baseDir + "/saves/"
				+ GameConfig.worldName + "/chunks/" + "chunk" + index + ".chs");
	}

	/**
	 * Frees the bitmap and sound caches and the background, saves the screen settings, and clears
	 * assetsLoaded so that surfaceCreated reloads the assets.
	 */
	final void releaseResources() {
		BitmapCache.getInstance().release();
		SoundManager.getInstance().release();
		GameConfig.backgroundBitmap = null;

		ScreenStore.saveScreen(this);

		assetsLoaded = false;

	}

	/**
	 * A Java Thread can be started only once. A new RenderThread is therefore built on the same
	 * holder and takes over the old thread's frame and update counters, ready for surfaceCreated
	 * to start it.
	 */
	private void replaceThread() {
		RenderThread newThread = new RenderThread(this, surfaceHolder,
				appContext, handler);

		newThread.updatesThisSecond = gameThread.updatesThisSecond;
		newThread.framesThisSecond = gameThread.framesThisSecond;
		newThread.lastFrameTime = gameThread.lastFrameTime;
		newThread.fpsWindowStart = gameThread.fpsWindowStart;

		gameThread = null;
		gameThread = newThread;
	}

	public double angleFrom(double pageX, double pageY) {
		// returns the angle towards the given coordinates, in degrees
		double angle = -(Math.atan(pageX / pageY) / (Math.PI / 2)) * 90;
		// The atan term is atan(x / y) converted to degrees and negated. Then 180 is added when y
		// is negative, or 360 when x is positive. For example, (1, 1) gives -45 + 360 = 315, (0,
		// -1) gives 180, and (1, 0) gives -90 + 360 = 270.
		if (pageY < 0) {
			angle += 180;
		} else if (pageX > 0) {
			angle += 360;
		}
		return angle;
	}

	@Override
	public void updateScene() {
		super.updateScene();
	}

	/**
	 * Takes one item from a slot; when that empties the slot, it is reset to item -1 and level 0.
	 * A count of 1 becomes 0 and clears the slot, a count of 5 becomes 4, and a slot with count 0
	 * is left alone.
	 */
	public void consumeItem(int slotIndex) {
		if (player.player.slotCounts[slotIndex] > 0) {
			if (player.player.slotCounts[slotIndex] - 1 <= 0) {
				player.player.slotCounts[slotIndex]--;
				player.player.slotItems[slotIndex] = -1;
				player.player.slotLevels[slotIndex] = 0;
			} else {
				player.player.slotCounts[slotIndex]--;
			}
		}
	}

	@Override
	public void sceneTouch(int x, int y) {
		super.sceneTouch(x, y);
	}

	/**
	 * Opens a GUI over the world. For inventory-aware screen types, it hands the body's slot and
	 * extra arrays to the screen, and saveGuiData later writes the screen's arrays back. guiOpen
	 * is raised and the screen disabled until then.
	 */
	public void saveGuiState(Screen gui) {
		if (gui instanceof CraftScreen) {
			// CraftScreen, InventoryPanel and CraftPanel get fresh instances, so the passed gui
			// only decides the type. The CraftMenu and ShopBoard branches fill craftMenu and
			// shopBoard, which initGraphics creates only in game mode 0 and 1 respectively.
			CraftScreen craftScreen = new CraftScreen();
			craftScreen.setSlotItems(player.player.slotItems);
			craftScreen.setSlotCounts(player.player.slotCounts);
			craftScreen.setSlotLevels(player.player.slotLevels);
			craftScreen.setExtraItems(player.player.extraItems);
			craftScreen.setExtraCounts(player.player.extraCounts);
			craftScreen.setExtraLevels(player.player.extraLevels);

			currentGui = craftScreen;
		} else if (gui instanceof CraftMenu) {
			craftMenu.setSlotIds(player.player.slotItems);
			craftMenu.setSlotCounts(player.player.slotCounts);
			craftMenu.setSlotLevels(player.player.slotLevels);
			craftMenu.setExtraIds(player.player.extraItems);
			craftMenu.setExtraCounts(player.player.extraCounts);
			craftMenu.setExtraLevels(player.player.extraLevels);

			currentGui = gui;
		} else if (gui instanceof ShopBoard) {
			shopBoard.setSlotItems(player.player.slotItems);
			shopBoard.setSlotCounts(player.player.slotCounts);
			shopBoard.setSlotLevels(player.player.slotLevels);
			shopBoard.setExtraItems(player.player.extraItems);
			shopBoard.setExtraCounts(player.player.extraCounts);
			shopBoard.setExtraLevels(player.player.extraLevels);

			currentGui = shopBoard;
		} else if (gui instanceof InventoryPanel) {
			InventoryPanel inventoryPanel = new InventoryPanel();
			inventoryPanel.setSlotIds(player.player.slotItems);
			inventoryPanel.setSlotCounts(player.player.slotCounts);
			inventoryPanel.setSlotExtras(player.player.slotLevels);
			inventoryPanel.setBagIds(player.player.extraItems);
			inventoryPanel.setBagCounts(player.player.extraCounts);
			inventoryPanel.setBagExtras(player.player.extraLevels);

			currentGui = inventoryPanel;
		} else if (gui instanceof CraftPanel) {
			CraftPanel craftPanel = new CraftPanel();
			craftPanel.setTopItemIds(player.player.slotItems);
			craftPanel.setTopCounts(player.player.slotCounts);
			craftPanel.setTopLevels(player.player.slotLevels);
			craftPanel.setBottomItemIds(player.player.extraItems);
			craftPanel.setBottomCounts(player.player.extraCounts);
			craftPanel.setBottomLevels(player.player.extraLevels);

			// There is one chest file per chunk, named after the chunk index of chestColumn;
			// loadSlots then picks the chest cell by chestRow and chestColumn.
			SlotStore.setFilePath(GameUtil.baseDir
					+ "/saves/"
					+ GameConfig.worldName
					+ "/chunks/"
					+ "chest"
					+ player.chunkManager
							.getChunkIndex(chestColumn) + ".dat");

			// Entries 0 to 14 are read as Items and entries 15 to 29 as their Integer counts. A
			// null item marks an empty cell, stored as item -1, level 0, count 0.
			Object[] slotData = SlotStore.loadSlots(chestRow, chestColumn);
			int[] gridExtras = new int[15];
			int[] gridItems = new int[15];
			int[] gridCounts = new int[15];

			for (int i = 0; i < 15; i++) {
				if (slotData[i] != null) {
					gridItems[i] = ((Item) slotData[i]).getId();
					gridExtras[i] = ((Item) slotData[i]).durability;
					gridCounts[i] = (Integer) slotData[i + 15];
				} else {
					gridItems[i] = -1;
					gridExtras[i] = 0;
					gridCounts[i] = 0;
				}
			}
			craftPanel.setGridItemIds(gridItems);
			craftPanel.setGridCounts(gridCounts);
			craftPanel.setGridLevels(gridExtras);

			currentGui = craftPanel;
		} else {
			currentGui = gui;
		}

		// Runs for every branch, so gui must not be null: the last branch stores it as currentGui
		// and this line dereferences it.
		currentGui.enabled = false;
		guiOpen = true;
	}

	@Override
	public void drawScene(Canvas canvas) {
		super.drawScene(canvas);
	}

	/**
	 * Prepares the game before the first frame. It registers the scenes, loads bitmaps and sounds,
	 * creates the save folders, loads and re-saves the screen settings, forces landscape sizes,
	 * sizes tiles, builds the buttons and splash layout, and shows the splash scene.
	 */
	public void start(OvercraftActivity activity) {

		// A garbage collection is requested only if an earlier start() already set assetsReady in
		// this process.
		if (GameConfig.assetsReady == true) {
			System.gc();
		}

		this.activity = activity;
		registerViews();

		BitmapCache.init();

		BitmapCache.getInstance().setResources(this.resources);
		BitmapCache.getInstance().loadAll();

		SoundManager.init();

		SoundManager.getInstance().initialize(this.appContext, this.resources);
		SoundManager.getInstance().loadAll();

		assetsLoaded = true;

		LightSpreader.initLightLevels();

		File baseDir = new File(GameUtil.baseDir);
		File savesDir = new File(GameUtil.baseDir + "/saves");
		baseDir.mkdir();
		savesDir.mkdir();

		ScreenStore.setFilePath(GameUtil.baseDir
				+ "/overcraft.gms");

		ScreenStore.loadScreen(this);

		try {
			versionCode = appContext.getPackageManager().getPackageInfo(
					appContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ScreenStore.saveScreen(this);

		int w = GameConfig.screenWidth;
		int h = GameConfig.screenHeight;

		// The larger side always becomes the width; for example, a reported 720 by 1280 becomes
		// 1280 by 720.
		if (h > w) {
			GameConfig.screenHeight = w;
			GameConfig.screenWidth = h;
		}

		// Tile width and height equal the dirt bitmap's pixel dimensions.
		GameConfig.tileWidth = ResourceManager.getInstance()
				.loadBitmap("dirt", resources).getWidth();
		GameConfig.tileHeight = ResourceManager.getInstance()
				.loadBitmap("dirt", resources).getHeight();

		buildBackgroundTexture();

		buildButton = new PlacementButton(this, "build_round", "",
				"build_round_click", "", 2, 7);

		foreButton = new ForeButton("fore_round", "",
				"fore_round_click", "", 0, 7);

		setButton = new SelectionButton(this, "setbutton", "", "setbutton", "",
				2, 0, 0.12760417f);

		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.BLUE);
		titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titlePaint.setTextSize(32);

		GameConfig.chunkLoadBudget = 0;
		GameConfig.chunkLoadCount = 0;

		currentGui = new Screen(0, 0);

		// The logo is scaled to half the screen width with its aspect ratio kept, then centred.
		// For example, on a 1280-wide screen a 400 by 200 logo gets scale 1.6, is drawn at 640 by
		// 320, and starts at x 320.
		float scale = (float) (GameConfig.screenWidth / 2)
				/ (float) BitmapCache.getInstance().getBitmap("lanvatro")
						.getWidth();
		int splashWidth = (int) (BitmapCache.getInstance().getBitmap("lanvatro")
				.getWidth() * scale);
		int splashHeight = (int) (scale * BitmapCache.getInstance().getBitmap("lanvatro")
				.getHeight());

		screenSrcRect = new Rect(0, 0, BitmapCache.getInstance().getBitmap(
				"lanvatro").getWidth(), BitmapCache.getInstance().getBitmap(
				"lanvatro").getHeight());
		int splashLeft = GameConfig.screenWidth / 2 - splashWidth / 2;
		int splashRight = splashLeft + splashWidth;

		int splashTop = GameConfig.screenHeight / 2 - splashHeight / 2;
		int splashBottom = splashTop + splashHeight;

		screenDstRect = new Rect(splashLeft, splashTop, splashRight,
				splashBottom);
		lanvatroBitmap = BitmapCache.getInstance().getBitmap("lanvatro");
		setView(viewSplash);
		// 1000 / 30 in integer maths is 33 ms, about 30 ticks per second.
		frameDelay = 1000 / 30;

		// Marks the assets as loaded for the process, so the next start() requests a garbage
		// collection first.
		GameConfig.assetsReady = true;
	}

	/** Ticks due after dt ms, at frameDelay ms each, rounded to the nearest tick. */
	static int computeUpdates(OvercraftScreen screen, long dt) {
		// Adding half a frameDelay before dividing rounds to the nearest tick. With frameDelay 33
		// (half is 16), dt 50 gives 66 / 33 = 2 and dt 40 gives 56 / 33 = 1.
		return (int) ((dt + screen.frameDelay / 2) / screen.frameDelay);
	}

	public void resetTouch(int[] data) {
		sceneTouch(0, 0);
	}

	/**
	 * Adds one item, trying in order: a matching hotbar stack with room, an empty hotbar slot, a
	 * matching bag stack with room, and an empty bag slot. When all four fail, nothing changes and
	 * false is returned. For example, with stack size 64, a full hotbar stack of 64 is skipped and
	 * the item opens a new slot.
	 */
	public boolean addItemToInventory(Item input) {
		boolean available = false;
		int inputItem = input.getId();

		// The last hotbar slot is never filled here. A stack is raised only while count + 1 stays
		// within the stack size.
		for (int i = 0; i < player.player.slotItems.length - 1; i++) {
			if (player.player.slotItems[i] == inputItem
					&& player.player.slotCounts[i] + 1 <= Item
							.getStackSize(inputItem)) {
				player.player.slotCounts[i]++;
				return true;
			}
		}
		for (int i = 0; i < player.player.slotItems.length - 1; i++) {
			if (player.player.slotItems[i] == -1) {
				// Empty slots carry count 0 (consumeItem and damageHeldTool leave them that way),
				// so the new stack starts at 1 with the input's durability.
				player.player.slotCounts[i]++;
				player.player.slotItems[i] = inputItem;
				player.player.slotLevels[i] = input.durability;
				return true;
			}
		}
		for (int i = 0; i < player.player.extraItems.length; i++) {
			if (player.player.extraItems[i] == inputItem
					&& player.player.extraCounts[i] + 1 <= Item
							.getStackSize(inputItem)) {
				player.player.extraCounts[i]++;
				return true;
			}
		}
		for (int i = 0; i < player.player.extraItems.length; i++) {
			if (player.player.extraItems[i] == -1) {
				player.player.extraCounts[i]++;
				player.player.extraItems[i] = inputItem;
				player.player.extraLevels[i] = input.durability;
				return true;
			}
		}
		return available;
	}

	/**
	 * Every view id comes from addScene, so the view fields that setView, getViewObject and
	 * onTouch compare against are valid only after this runs.
	 */
	public void registerViews() {
		viewMainMenu = addScene(new MainMenuState(this, this));
		viewGame = addScene(new GameplayState(this, this));
		viewLoading = addScene(new LoadingScreen(this, this));
		viewDied = addScene(new RespawnState(this, this));
		viewSaveManager = addScene(new WorldSelectState(this, this));
		viewWorldDefiner = addScene(new WorldCreatorState(this, this));
		viewHowToPlay = addScene(new HowToPlayState(this, this));
		viewSplash = addScene(new SplashScreen(this, this));
		viewOptions = addScene(new OptionsState(this, this));
	}

	/**
	 * Mining runs as many dig steps as milliseconds have passed since the last call, capped at 50,
	 * so speed follows real time rather than frame rate. After a pointer release lastDigTime is 0,
	 * so the first call gets all 50 steps. Tiles out of reach are ignored.
	 */
	public void mineBlock(int layer, int pos) {
		if (isTileVisible(layer, pos) == true) {
			int multiplier = GameUtil.clamp((int) (new Date()
					.getTime() - lastDigTime), 0, 50);

			touchedBlock = null;
			// With layerMode 37 the other layer is used, both for this lookup and for the removal
			// below.
			touchedBlock = player.chunkManager.getItemAt(layer, pos,
							player.player.layerMode == 37);

			boolean secondary = (player.player.layerMode == 37);

			if (touchedBlock != null) {
				lastDigTime = new Date().getTime();
				for (int i = 0; i < multiplier; i++) {
					if (touchedBlock != null) {
						// Touching another block resets the previous one and starts a fresh count,
						// and that step only selects the block. The remaining steps in the same
						// call dig it.
						if (touchedBlock != focusedTile) {
							if (focusedTile != null) {
								focusedTile.reset();
							}
							focusedTile = touchedBlock;
							focusedTile.beingMined = true;
							// findToolIndex throws when the block has no dig time for the held
							// tool.
							digTimeNeeded = findToolIndex(focusedTile);
							digCounter = 0;
						} else if (focusedTile != null) {
							digCounter++;
							tickMining();
							if (focusedTile != null) {
								focusedTile.advanceAnim();
							}
							if (focusedTile != null
									&& digCounter >= digTimeNeeded) {
								focusedTile.tick();
								digCounter = 0;
							}
							if (focusedTile != null
									&& focusedTile.isRemoved()) {
								pickUpBlockItem(focusedTile);
								damageHeldTool(focusedTile);
								player.chunkManager.removeItem(
										player, focusedTile,
										secondary);
								focusedTile = null;
								return;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * The base is drawn first so the knob lies over it; onTouch moves padDstRect back to the
	 * centre when the pad is released.
	 */
	public void drawPad(Canvas canvas) {
		canvas.drawBitmap(padBaseBitmap, padBaseSrcRect, padBaseDstRect, null);
		canvas.drawBitmap(padBitmap, padSrcRect, padDstRect, null);
	}

	/**
	 * Only game mode 0 drops items. The held item's tool type is used when the block has a drop
	 * for it; otherwise "def" is used. A percent roll on the drop chance then decides whether an
	 * Item is added to effects at the block's screen position.
	 */
	private void pickUpBlockItem(Block mineBlock) {
		if (player.gameMode == 0) {
			String toolType = "def";

			if (player.player.slotItems[selectedSlot] != -1) {
				if (player.getBlockType(mineBlock.getMetadata()).getDropId(
						Item.create(player.player.slotItems[selectedSlot]).toolType) > -1) {
					toolType = Item.create(
							player.player.slotItems[selectedSlot]).toolType;
				}
			}

			if (player.getBlockType(mineBlock.getMetadata()).getDropId(toolType) > -1) {
				if (RandomUtil.percentRoll((player.getBlockType(mineBlock
						.getMetadata()).getDropChance(toolType)))) {
					// Any exception while creating or positioning the drop is rethrown as a
					// RuntimeException naming the drop.
					try {
						Item newItem = Item.create(player
								.getBlockType(mineBlock.getMetadata()).getDropId(
										toolType));

						newItem.x = mineBlock.screenX;
						newItem.y = mineBlock.screenY;

						player.effects.add(newItem);
					} catch (Exception e) {
						throw new RuntimeException(
								"Entity does not exists : "
										+ Item.create(player
												.getBlockType(mineBlock
														.getMetadata())
												.getDropId(toolType)));
					}
				}
			}
		}
	}

	/**
	 * Returns the dig steps per block tick. In game mode 0 this is the block's dig time for the
	 * held item's tool type, or for "def" when no usable item is held. In mode 1 it is 0, so
	 * mineBlock ticks the block on every step.
	 */
	private int findToolIndex(Block hitTile) {
		short digIndex = -1;

		if (player.gameMode == 0) {

			String digType = "def";
			if (player.player != null && player.player.slotItems != null) {
				if (player.player.slotItems[selectedSlot] != -1
						&& Item.create(player.player.slotItems[selectedSlot]) != null) {
					if (Item.create(player.player.slotItems[selectedSlot]).toolType != "") {
						digType = Item.create(
								player.player.slotItems[selectedSlot]).toolType;
					}
				}
			}

			// A lookup exception is swallowed and leaves -1. Game modes other than 0 and 1 also
			// keep -1, which the check below turns into an exception.
			digIndex = -1;
			try {
				digIndex = player.getBlockType(hitTile.getMetadata()).getDigTime(
						digType);
			} catch (Exception e) {

			}
		} else if (player.gameMode == 1) {
			digIndex = 0;
		}

		// This throws when the block has no dig time for the chosen tool in game mode 0. Game mode
		// 1 always uses 0.
		if (digIndex == -1) {
			throw new RuntimeException("No tool for block : "
					+ Block.getBlockName(hitTile.getMetadata()));
		}

		return digIndex;
	}

	/**
	 * The move happens only if the target x lies in a loaded chunk; otherwise the body stays put.
	 */
	public void moveRight(int deltaX) {

		if (player.chunkManager
				.getChunkFor((player.player.posX + deltaX)) != null) {

			Block check = Placement.findBlockRight(
					player.player.posX + deltaX,
					player.player.width, player.player.posY,
					player.player.height, player.chunkManager
							.getChunkFor(
									(player.player.posX + deltaX)).tiles,
									player);

			// With nothing in the way, the full step is taken, the body is set resting, and it
			// starts falling if it no longer stands on ground.
			if (check == null) {
				player.player.posX += deltaX;
				player.player.updateRects();

				player.player.moveState = LargeBody.STATE_RESTING;

				if (!player.player.isOnGround()) {
					player.player.fall(player);
				}
				camera.centerHorizontally(player);
			} else {
				// When blocked, the step is deltaX minus the gap between the body's moved right
				// edge and the block (gap capped at 7), then capped to 0..7. For example, right
				// edge 100, deltaX 6 and block at 104 give |106 - 104| = 2, so the body moves 4
				// and reaches the block.
				int clampSpeed = GameUtil
						.clamp(deltaX
								- GameUtil.clamp(
										Math.abs((player.player.posX + deltaX
												+ player.player.width) - check.screenX), 0, 7), 0, 7);
				player.player.posX = player.player.posX + clampSpeed;
				camera.centerHorizontally(player);
			}
		}

	}

	public void moveLeft(int deltaX) {

		if (player.chunkManager
				.getChunkFor((player.player.posX - deltaX)) != null) {

			Block check = Placement.findBlockLeft(
					player.player.posX - deltaX,
					player.player.width, player.player.posY,
					player.player.height, player.chunkManager
							.getChunkFor(
									(player.player.posX - deltaX)).tiles,
									player);

			if (check == null) {
				player.player.posX -= deltaX;
				player.player.updateRects();

				player.player.moveState = LargeBody.STATE_RESTING;

				if (!player.player.isOnGround()) {
					player.player.fall(player);
				}

				camera.centerHorizontally(player);

			} else {
				// When blocked, the step is deltaX minus |block x - posX| (capped at 7), then
				// capped to 0..7. For example, posX 100, block at 96 and deltaX 6 give 6 - 4 = 2.
				int clampSpeed = GameUtil.clamp(deltaX - GameUtil.clamp(
						Math.abs(check.screenX - player.player.posX), 0, 7), 0, 7);
				player.player.posX -= clampSpeed;
				camera.centerHorizontally(player);
			}

		}

	}

	/**
	 * Places the block of the held item at (layer, offset), in the other layer when layerMode is
	 * 37. Nothing happens when the slot is empty or its item places no block.
	 */
	public void placeBlock(int layer, int offset) {

		boolean placementSecondary = false;

		if (player.gameMode == 0) {
			// In game mode 0, placing uses up one item. Game mode 1 does not check or reduce the
			// count.
			if (player.player.slotCounts[selectedSlot] > 0
					&& player.player.slotItems[selectedSlot] > -1
					&& Item.create(player.player.slotItems[selectedSlot])
							.getPlacedBlockId() > -1) {
				Block newBlock = Block.getBlock(Item
						.create(player.player.slotItems[selectedSlot])
						.getPlacedBlockId());
				newBlock.setPosition(layer, offset);
				player.chunkManager.addItem(player,
						newBlock, true,
						(player.player.layerMode == 37 ? true
								: placementSecondary), player.chunkManager
								.layerIndexOf(offset));
				consumeItem(selectedSlot);
			}
		} else if (player.gameMode == 1) {
			if (player.player.slotItems[selectedSlot] > -1
					&& Item.create(player.player.slotItems[selectedSlot])
							.getPlacedBlockId() > -1) {
				Block newBlock = Block.getBlock(Item
						.create(player.player.slotItems[selectedSlot])
						.getPlacedBlockId());

				newBlock.setPosition(layer, offset);

				player.chunkManager.addItem(player,
						newBlock, true,
						(player.player.layerMode == 37 ? true
								: placementSecondary), player.chunkManager
								.layerIndexOf(offset));
			}
		}
	}

	public void drawBlocksPlaceholder() {
	}

	/** Creates the world, camera, HUD bitmaps, paints and layout, then loads the world. */
	public void initGraphics() {
		player = new GameWorld();
		player.chunkManager = new WorldMap();
		player.worldType = worldType;
		player.gameMode = gameMode;
		camera = new Camera();
		player.initBlockTypes();
		player.visibleBounds = new Rect();
		player.bounds = new Rect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		slotRect = new Rect();
		slotHighRect = new Rect();
		itemPaint = new Paint();
		itemPaint.setAntiAlias(true);
		// Slots are one twelfth of the screen width, and their heights keep the slot bitmaps'
		// aspect ratio. For example, on a 1200-wide screen with a 50 by 60 slot bitmap, slotSize
		// is 100 and slotHeight is 120.
		float slotScale = GameConfig.screenWidth * 0.083333336f
				/ BitmapCache.getInstance().getBitmap("slot").getWidth();
		slotSize = (int) (GameConfig.screenWidth * 0.083333336f);
		slotHeight = (int) (BitmapCache.getInstance().getBitmap("slot").getHeight() * slotScale);
		slotHighWidth = (int) (GameConfig.screenWidth * 0.083333336f);
		slotHighHeight = (int) (slotScale * BitmapCache.getInstance().getBitmap("slot_high").getHeight());
		touchCircleBitmap = BitmapCache.getInstance().getBitmap("touchcircle");
		heartFullBitmap = BitmapCache.getInstance().getBitmap("herz_voll");
		heartEmptyBitmap = BitmapCache.getInstance().getBitmap("herz_leer");
		heartTextPaint = new Paint();
		heartTextPaint.setAntiAlias(true);
		heartTextPaint.setTextSize(heartFullBitmap.getWidth() * 0.9f);
		heartTextPaint.setColor(Color.RED);
		rainBitmap = BitmapCache.getInstance().getBitmap("rain");
		starBitmap = BitmapCache.getInstance().getBitmap("star");
		slotBitmap = BitmapCache.getInstance().getBitmap("slot");
		slotHighBitmap = BitmapCache.getInstance().getBitmap("slot_high");
		cloudBitmap = BitmapCache.getInstance().getBitmap("cloud1");
		hotbarSlotWidth = slotHighWidth;
		// Six highlighted-slot widths plus a 4-pixel gap after each.
		hotbarWidth = (hotbarSlotWidth + 4) * 6;
		markBitmap = BitmapCache.getInstance().getBitmap("markrect");
		markBlueBitmap = BitmapCache.getInstance().getBitmap("markrect_blue");
		for (int i = 0; i < markBitmaps.length; i++) {
			markBitmaps[i] = BitmapCache.getInstance().getBitmap("markrect_blue_" + (i + 1));
		}
		hudTextPaint.setAntiAlias(true);
		hudTextPaint.setARGB(textAlpha, 255, 255, 255);
		hudTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		hudTextPaint.setTextSize(GameConfig.screenWidth / 20);
		slotTextPaint = new Paint();
		slotTextPaint.setAntiAlias(true);
		slotTextPaint.setColor(Color.WHITE);
		slotTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		blackTextPaint = new Paint();
		blackTextPaint.setAntiAlias(true);
		blackTextPaint.setColor(Color.BLACK);
		blackTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.BLACK);
		skyPaint = new Paint();
		skyPaint.setAntiAlias(true);
		skyPaint.setARGB(255, 255, 255, 0);
		moonPaint = new Paint();
		moonPaint.setARGB(255, 255, 255, 255);
		tilePaint = new Paint();
		tilePaint.setAntiAlias(true);
		backgroundPaint = new Paint();
		textAlpha = 255;
		player.skyGreen = 250;
		player.skyRed = 0;
		player.skyBlue = 255;
		// A fresh body starts at x 2700; loadWorld replaces it with the saved position for
		// existing worlds.
		player.player = new LargeBody();
		player.player.posX = 2700;
		player.inventory.reset();
		// Records the first hotbar slot right after the inventory reset.
		startItemId = player.player.slotItems[0];
		// Sun and moon are squares one tenth of the screen width. The orbit centre is horizontally
		// centred and two sun heights above the bottom edge.
		player.sunWidth = GameConfig.screenWidth / 10;
		player.sunHeight = GameConfig.screenWidth / 10;
		player.orbitCenterX = GameConfig.screenWidth / 2 - player.sunWidth / 2;
		player.orbitCenterY = GameConfig.screenHeight - player.sunHeight * 2;
		// Clouds and stars start at random spots on screen; rain drops start at random x, one
		// bitmap height above the top.
		for (int i = 0; i < cloudX.length; i++) {
			cloudX[i] = (int) (Math.random() * (GameConfig.screenWidth + 1));
			cloudY[i] = (int) (Math.random() * (GameConfig.screenHeight + 1));
		}
		Bitmap rain = BitmapCache.getInstance().getBitmap("rain");
		for (int i = 0; i < rainX.length; i++) {
			rainX[i] = (int) (Math.random() * (GameConfig.screenWidth + 1));
			rainY[i] = -rain.getHeight();
		}
		for (int i = 0; i < starX.length; i++) {
			starX[i] = (int) (Math.random() * (GameConfig.screenWidth + 1));
			starY[i] = (int) (Math.random() * (GameConfig.screenHeight + 1));
		}
		padBaseBitmap = BitmapCache.getInstance().getBitmap("pad_base");
		padBitmap = BitmapCache.getInstance().getBitmap("pad");
		// The pad base is scaled to a quarter of the screen height, and the knob uses the same
		// factor. Both rectangles start at the same top-left, each with its own scaled size.
		float padScale = GameConfig.screenHeight / 4.0f / padBaseBitmap.getHeight();
		int padBaseWidth = (int) (padBaseBitmap.getWidth() * padScale);
		int padBaseHeight = (int) (padBaseBitmap.getHeight() * padScale);
		padWidth = (int) (padBitmap.getWidth() * padScale);
		padHeight = (int) (padScale * padBitmap.getHeight());
		padCenterX = (int) (padBaseWidth * 1.5f);
		padCenterY = GameConfig.screenHeight / 2;
		int padLeft = padCenterX - padBaseWidth / 2;
		int padTop = padCenterY - padBaseHeight / 2;
		padBaseSrcRect = new Rect(0, 0, padBaseBitmap.getWidth(), padBaseBitmap.getHeight());
		padBaseDstRect = new Rect(padLeft, padTop, padBaseWidth + padLeft, padBaseHeight + padTop);
		padSrcRect = new Rect(0, 0, padBitmap.getWidth(), padBitmap.getHeight());
		// The knob rectangle is the one onTouch moves back to padHome.
		padDstRect = new Rect(padLeft, padTop, padWidth + padLeft, padHeight + padTop);
		padHomeX = padCenterX;
		padHomeY = padCenterY;
		cursorPoint = new Point();
		handPoint = new Point();
		drawBlocksPlaceholder();
		loadWorld();
		// Only the panel for the current game mode is created; saveGuiState relies on the matching
		// one.
		if (player.gameMode == 0) {
			craftMenu = new CraftMenu();
		} else if (player.gameMode == 1) {
			shopBoard = new ShopBoard();
		}
	}

	/**
	 * Builds the menu object the target view needs, for getViewObject to return. Splash, game and
	 * loading views build nothing.
	 */
	public void setViewResources(int resources) {
		if (resources == viewSplash) {
		} else if (resources == viewMainMenu) {
			try {
				mainMenu = new MainMenuScreen(appContext.getPackageManager()
						.getPackageInfo(appContext.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else if (resources == viewGame) {
		} else if (resources == viewLoading) {
		} else if (resources == viewDied) {
			respawn = new RespawnScreen();
		} else if (resources == viewSaveManager) {
			worldSelect = new WorldSelectScreen();
		} else if (resources == viewWorldDefiner) {
			worldCreator = new WorldCreator();
		} else if (resources == viewHowToPlay) {
			tutorial = new TutorialScreen();
		} else if (resources == viewOptions) {
			options = new OptionsScreen();
		}

	}

	/**
	 * Converts the tile (row, column) to world pixels and asks the body whether that point is
	 * within reach; "visible" here means in reach.
	 */
	public boolean isTileVisible(int layerIndex, int subIndex) {
		boolean available = false;

		int chunkX = ChunkData.tileToPixelX(subIndex);
		int chunkY = ChunkData.tileToPixelY(layerIndex);

		available = player.player
				.isInReach(chunkX, chunkY);

		return available;
	}

	/**
	 * Returns the view's menu object, an empty string for views without one, and null for unknown
	 * ids or a menu not built yet. A null result makes getAcView report 100 instead of the active
	 * scene.
	 */
	public Object getViewObject(int id) {
		return (id == viewSplash ? ""
				: id == viewMainMenu ? mainMenu
						: id == viewGame ? ""
								: id == viewLoading ? "" : id == viewDied ? respawn
										: id == viewSaveManager ? worldSelect
												: id == viewWorldDefiner ? worldCreator
														: id == viewHowToPlay ? tutorial
																: id == viewOptions ? options
																		: null);
	}

	/**
	 * initGraphics rebuilds the world, reloading saved data unless newWorld is set, then the game
	 * view is shown.
	 */
	public void restart() {
		initGraphics();
		GameConfig.backgroundBitmap = null;

		setView(viewGame);
	}

	/**
	 * True when the tile is in reach, its cell in the chosen layer is empty, and at least one of
	 * the four neighbours is filled in either layer. A cell with only the tile above it filled
	 * passes; a cell with all eight neighbour samples empty fails.
	 */
	public boolean canMineBlock(final int layerPosition, final int offset) {

		GameUtil.clamp(
				(int) (new Date().getTime() - lastDigTime), 0, 50);

		boolean secondary = (player.player.layerMode == 37);

		return isTileVisible(layerPosition, offset)
				&& player
						.sampleChunk(layerPosition, offset, secondary) == ChunkData.EMPTY_CELL
				&& (player.sampleChunk(layerPosition + 1, offset,
						true) != ChunkData.EMPTY_CELL
						|| player.sampleChunk(layerPosition - 1, offset,
								true) != ChunkData.EMPTY_CELL
						|| player.sampleChunk(layerPosition, offset + 1,
								true) != ChunkData.EMPTY_CELL
						|| player.sampleChunk(layerPosition, offset - 1,
								true) != ChunkData.EMPTY_CELL
						|| player.sampleChunk(layerPosition + 1, offset,
								false) != ChunkData.EMPTY_CELL
						|| player.sampleChunk(layerPosition - 1, offset,
								false) != ChunkData.EMPTY_CELL
						|| player.sampleChunk(layerPosition, offset + 1,
								false) != ChunkData.EMPTY_CELL || player
						.sampleChunk(layerPosition, offset - 1, false) != ChunkData.EMPTY_CELL);
	}

	/**
	 * Adds one health every 70 calls while health is below 10, keeping heartLabel in step; the
	 * counter restarts at 0 either way.
	 */
	public void tickTimer() {
		if (tickCounter < 70) {
			tickCounter++;
		}

		if (tickCounter == 70) {
			if (player.player.health < 10) {
				player.player.health++;
				player.player.heartLabel = "" + player.player.health;
			}
			tickCounter = 0;
		}
	}

	/**
	 * Drops most menu objects so that setViewResources builds fresh ones. id is the view being
	 * left, so the splash logo goes only when leaving the splash, and the world's renderTarget
	 * goes on every switch except when leaving the loading view.
	 */
	public void clearViewObjects(int id) {
		mainMenu = null;
		respawn = null;
		worldSelect = null;
		worldCreator = null;
		options = null;

		if (id == viewSplash) {
			lanvatroBitmap = null;
		}

		if (id != viewLoading) {
			if (player != null) {
				player.renderTarget = null;
			}
		}
	}

	/**
	 * Plays the destroy sound on each dig step where the block's animation is idle.
	 */
	public void tickMining() {
		if (focusedTile.isAnimIdle()) {
			focusedTile.playDestroySound();
		}
	}

	@Override
	public int getAcView() {
		return (getViewObject(activeIndex) != null ? super.getAcView() : 100);
	}

	/**
	 * Per-app heap limit in MB as reported by ActivityManager.getMemoryClass.
	 */
	public long getAllowedMemory() {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getMemoryClass();
	}

	/**
	 * Free native heap in MB (bytes / 1024 / 1024); getHeap gives the total the same way.
	 */
	public long getFreeHeap() {
		return Debug.getNativeHeapFreeSize() / 1024 / 1024;
	}

	public long getHeap() {
		return Debug.getNativeHeapSize() / 1024 / 1024;
	}

	/**
	 * Largest Java heap the runtime will grow to, in MB.
	 */
	public long getMaxMemory() {
		return Runtime.getRuntime().maxMemory() / 1024 / 1024;
	}

	/**
	 * Strips "MemTotal:" and "kB" from the first meminfo line and converts kB to MB. For example,
	 * "MemTotal: 2048000 kB" gives 2000.
	 */
	public int getRAMinMB() {
		return Integer.parseInt(getTotalRAM().trim()
				.replace("kB", "").replace("MemTotal:", "").trim()) / 1024;
	}

	/**
	 * System memory still available, in MB.
	 */
	public long getRamUsage() {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(mi);
		return ((mi.availMem) /  (1024 * 1024));
	}

	public RenderThread getThread() {
		return this.gameThread;
	}

	/**
	 * Builds the world either from save files (newWorld false) or fresh, with chunk 0 generated
	 * and saved. For a saved world the player is read first, so the camera and nearby chunks can
	 * follow its position; dropped items, world stats and mobs are loaded after.
	 */
	public void loadWorld() {

		new Date().getTime();

		worldRenderer = new PortalView();

		if (newWorld == false) {

			// When player.plys is missing, player.pls is read instead and then deleted; saveWorld
			// always writes player.plys.
			if (new File(GameUtil.baseDir
					+ "/saves/" + GameConfig.worldName
					+ "/player.plys").exists() == true) {
				PlayerStore.setFilePath(GameUtil.baseDir
						+ "/saves/" + GameConfig.worldName
						+ "/player.plys");

				PlayerStore.loadPlayer(player);
			} else {
				PlayerStore.setFilePath(GameUtil.baseDir
						+ "/saves/" + GameConfig.worldName
						+ "/player.pls");

				PlayerStore.loadPlayer(player);
				(new File(GameUtil.baseDir
						+ "/saves/" + GameConfig.worldName
						+ "/player.pls")).delete();
			}

			camera.follow(player);

			saveChunkIndex(player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(player.player.posX)));

			// Rows start one below the last row on screen, and minRow equals maxRow, so drawBlocks
			// draws no rows until that range grows.
			int startRow = ChunkData.pixelToTileY(GameConfig.screenHeight + camera.offsetY) + 1;
			player.minRow = startRow;
			player.maxRow = startRow;

			chunkLoader.startRow = startRow;
			chunkLoader.endRow = startRow;

			GameConfig.chunkLoadCount = 0;
			GameConfig.chunkLoadBudget = 10000;

			loadNearbyChunks();

			ItemSlotStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/entity.ens");

			ItemSlotStore.loadItems(player);

			StatsStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/world.wls");

			StatsStore.loadStats(player);
			EntityStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/mob.mbs");

			EntityStore.loadEntities(player);

		} else {

			// For a new world the store paths are set but nothing is loaded. Chunk 0 is created
			// with the true flag, its tiles are passed to worldRenderer, its items are added, and
			// it is saved as chunk0.chs.
			PlayerStore.setFilePath(GameUtil.baseDir + "/saves/" + GameConfig.worldName + "/player.plys");
			ItemSlotStore.setFilePath(GameUtil.baseDir + "/saves/" + GameConfig.worldName + "/entity.ens");
			StatsStore.setFilePath(GameUtil.baseDir + "/saves/" + GameConfig.worldName + "/world.wls");
			EntityStore.setFilePath(GameUtil.baseDir + "/saves/" + GameConfig.worldName + "/mob.mbs");

			player.chunkManager.createChunk(0, true, 0);

			worldRenderer.setStage(player.worldType);
			worldRenderer.update(player.entities, player.chunkManager
					.getChunkFor(player.player.posX).tiles);

			player.chunkManager.loadChunkItems(player, 0, 0);

			camera.follow(player);

			saveChunk(0, 0);

			// The chunk budget is closed again after generation.
			GameConfig.chunkLoadBudget = 0;
			GameConfig.chunkLoadCount = 0;

		}

		// The first game tick computes the light of the loaded chunks.
		player.paused = true;

		new Date().getTime();
	}

	/**
	 * Closes the open GUI by replacing the body's slot and extra arrays with the ones the screen
	 * returns. InventoryPanel also adds items to the world through addItemsTo, and CraftPanel
	 * writes its grid to the chest file.
	 */
	public void saveGuiData() {
		if (currentGui instanceof CraftScreen) {
			CraftScreen craftScreen = (CraftScreen) currentGui;
			player.player.slotItems = craftScreen.getSlotItems();
			player.player.slotCounts = craftScreen.getSlotCounts();
			player.player.slotLevels = craftScreen.getSlotLevels();
			player.player.extraItems = craftScreen.getExtraItems();
			player.player.extraCounts = craftScreen.getExtraCounts();
			player.player.extraLevels = craftScreen.getExtraLevels();
		} else if (currentGui instanceof CraftMenu) {
			CraftMenu menu = (CraftMenu) currentGui;
			player.player.slotItems = menu.getSlotIds();
			player.player.slotCounts = menu.getSlotCounts();
			player.player.slotLevels = menu.getSlotLevels();
			player.player.extraItems = menu.getExtraIds();
			player.player.extraCounts = menu.getExtraCounts();
			player.player.extraLevels = menu.getExtraLevels();
		} else if (currentGui instanceof ShopBoard) {
			ShopBoard panel = (ShopBoard) currentGui;
			player.player.slotItems = panel.getSlotItems();
			player.player.slotCounts = panel.getSlotCounts();
			player.player.slotLevels = panel.getSlotLevels();
			player.player.extraItems = panel.getExtraItems();
			player.player.extraCounts = panel.getExtraCounts();
			player.player.extraLevels = panel.getExtraLevels();
		} else if (currentGui instanceof InventoryPanel) {
			InventoryPanel panel = (InventoryPanel) currentGui;
			player.player.slotItems = panel.getSlotIds();
			player.player.slotCounts = panel.getSlotCounts();
			player.player.slotLevels = panel.getSlotExtras();
			player.player.extraItems = panel.getBagIds();
			player.player.extraCounts = panel.getBagCounts();
			player.player.extraLevels = panel.getBagExtras();

			panel.addItemsTo(player);
		} else if (currentGui instanceof CraftPanel) {
			CraftPanel panel = (CraftPanel) currentGui;
			player.player.slotItems = panel.getTopItemIds();
			player.player.slotCounts = panel.getTopCounts();
			player.player.slotLevels = panel.getTopLevels();
			player.player.extraItems = panel.getBottomItemIds();
			player.player.extraCounts = panel.getBottomCounts();
			player.player.extraLevels = panel.getBottomLevels();

			// This is the same chest file and cell that saveGuiState loaded, so chestRow and
			// chestColumn must not change while the panel is open.
			SlotStore.setFilePath(GameUtil.baseDir
					+ "/saves/"
					+ GameConfig.worldName
					+ "/chunks/"
					+ "chest"
					+ player.chunkManager
							.getChunkIndex(chestColumn) + ".dat");

			SlotStore.saveSlots(panel.getGridItemIds(), panel.getGridCounts(),
					panel.getGridLevels(), chestRow, chestColumn);

		}

		// The screen is re-enabled before being dropped; with no currentGui only the flags are
		// cleared.
		if (currentGui != null) {
			currentGui.enabled = true;
		}

		guiOpen = false;
		currentGui = null;

	}

	/**
	 * Stops the render loop and waits for it, then leaves a fresh unstarted thread and frees the
	 * assets; surfaceCreated starts the new thread. Does nothing when gameThread is null.
	 */
	public void stopThread() {
		boolean retry = true;
		if (gameThread != null) {
			gameThread.setRunning(false);
			// Interrupts are swallowed and the join retried, so the method returns only after the
			// old thread has ended.
			while (retry) {
				try {

					gameThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
			replaceThread();
			releaseResources();
			return;
		}
	}

	/**
	 * Saves only while the game view is active: dropped items, the body, mobs, and world stats
	 * with the app's versionCode.
	 */
	public void saveWorld() {
		if (getAcView() == viewGame) {
			ItemSlotStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/entity.ens");

			// Clearing first drops entries left by an earlier save that had more items; each
			// effect is then written at its list index.
			ItemSlotStore.clearFile();

			for (int i = 0; i < player.effects.size(); i++) {
				ItemSlotStore.saveItem((Item) player.effects.get(i), i);
			}

			PlayerStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/player.plys");

			PlayerStore.savePlayer(player.player);

			EntityStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/mob.mbs");

			EntityStore.saveEntities(player);

			StatsStore
					.setFilePath(GameUtil.baseDir
							+ "/saves/" + GameConfig.worldName
							+ "/world.wls");
			try {
				StatsStore.saveStats(player, appContext.getPackageManager()
						.getPackageInfo(appContext.getPackageName(), 0).versionCode);
				return;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			}

		}
	}

	/**
	 * Like stopThread, but leaves gameThread null, so surfaceCreated builds a new RenderThread
	 * with a ScreenEventHandler.
	 */
	public void stopThreadAndClear() {
		boolean retry = true;
		if (gameThread != null) {
			gameThread.setRunning(false);
			while (retry) {
				try {

					gameThread.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
			releaseResources();

			gameThread = null;
			return;
		}
	}

	/**
	 * Drops the background bitmap and creates a TutorialScreen; closeCrafting discards that screen
	 * and rebuilds the background.
	 */
	public void openCrafting() {

		GameConfig.backgroundBitmap = null;
		tutorial = new TutorialScreen();

	}

	public void closeCrafting() {
		tutorial = null;
		buildBackgroundTexture();
	}

	/** Tiles the dirt texture over a screen-sized bitmap used as background. */
	public void buildBackgroundTexture() {
		// Tiles cover the screen size converted to tiles, plus two in each direction. Any
		// exception leaves GameConfig.backgroundBitmap unchanged, because it is assigned only
		// after tiling succeeds.
		try
		{
			int reps = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
			int repsY = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
			RenderSurface target = new RenderSurface(ChunkData.tileToPixelX(reps),
					ChunkData.tileToPixelY(repsY), false);
			Canvas native_rt = target.getCanvas();

			for (int i = 0; i < repsY; i++) {
				for (int j = 0; j < reps; j++) {
					native_rt.drawBitmap(
							BitmapCache.getInstance().getBitmap("dirt"),
							ChunkData.tileToPixelX(j),
							ChunkData.tileToPixelY(i), null);
				}
			}

			GameConfig.backgroundBitmap = target.getBitmap();
			return;
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {

		// Acts only on an upward fling in the game view with no GUI open: vertical velocity below
		// -700 and horizontal above -270. On the right half it toggles toolMode between build and
		// fore and turns the build button 90 degrees. On the left half it toggles layerMode
		// between 37 and 32 and turns the fore button.
		if (getAcView() == viewGame) {
			if (guiOpen == false) {
				if (velocityY < -700 && velocityX > -270) {

					if (event1.getX() > (GameConfig.screenWidth / 2)) {

						buildButton.addAngle(90);

						if (toolMode == modeBuild) {
							toolMode = modeFore;
						} else {
							toolMode = modeBuild;
						}
					} else {

						foreButton.addAngle(90);

						if (player.player.layerMode == 37) {
							player.player.layerMode = 32;
						} else {
							player.player.layerMode = 37;
						}
					}
					// Makes onTouch skip dispatching the next down or move.
					consumeTouch = true;
				}
			}
		}
		return true;

	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// In the world select view the list scrolls by distanceY. Upward steps apply only while
		// the offset is above 0; for example, offset 10 and distanceY -25 give -15, after which
		// further upward scrolls are ignored.
		if (getAcView() == viewSaveManager) {
			if (distanceY < 0) {
				if (worldSelect.scrollOffset > 0) {
					worldSelect.scrollOffset = (int) (worldSelect.scrollOffset + distanceY);
				}
			} else {
				worldSelect.scrollOffset = (int) (worldSelect.scrollOffset + distanceY);
			}
			consumeTouch = true;
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The base class and the gesture detector see each event first, so a fling or scroll can
		// set consumeTouch before the checks below run.
		super.onTouchEvent(event);
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		int action = MotionEventCompat.getActionMasked(event);
		final int pointerIndex = MotionEventCompat.getActionIndex(event);
		final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

		// Additional fingers are handled like the first: pointer down and up become down and up,
		// with pointerIndex naming the finger that changed.
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = MotionEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = MotionEvent.ACTION_UP;
		}

		if (consumeTouch == false) {
			if (action == MotionEvent.ACTION_DOWN) {
				boolean found = false;
				if (getAcView() == viewGame) {
					// In the game, the first finger on the left half becomes the pad pointer and
					// the first on the right half the action pointer. Further fingers on a side
					// already held are not tracked, and only a new action pointer sets touchX and
					// touchY.
					if (event.getX(pointerIndex) < GameConfig.screenWidth / 2) {
						if (leftHeld == false) {
							pointerIndices[1] = pointerIndex;
							pointerIds[1] = pointerId;
							leftHeld = true;
						}
					} else {
						if (rightHeld == false) {
							pointerIndices[0] = pointerIndex;
							pointerIds[0] = pointerId;
							rightHeld = true;
							found = true;
						}
					}

					if (found == true) {
						touchX = event.getX(pointerIndex);
						touchY = event.getY(pointerIndex);
					}

					updateTouchPosition(pointerId, event.getX(pointerIndex), event.getY(pointerIndex));

					// An open GUI also gets the down event, after the pointer bookkeeping.
					if (guiOpen == true) {
						currentGui.onTouch(event, pointerIndex);
					}
				}

				if (getAcView() == viewMainMenu) {
					mainMenu.onTouch(event, pointerIndex);
				} else if (getAcView() == viewDied) {
					respawn.onTouch(event, pointerIndex);
				} else if (getAcView() == viewSaveManager) {
					worldSelect.onTouch(event, pointerIndex);
				} else if (getAcView() == viewWorldDefiner) {
					worldCreator.onTouch(event, pointerIndex);
				} else if (getAcView() == viewHowToPlay) {
					tutorial.onTouch(event, pointerIndex);
				} else if (getAcView() == viewOptions) {
					options.onTouch(event, pointerIndex);
				}
				return true;

			} else if (action == MotionEvent.ACTION_MOVE) {
				// Only the first two pointer indices are read; ids that match neither slot are
				// ignored by updateTouchPosition.
				final int pointerCount = Math.min(2, event.getPointerCount());

				for (int index = 0; index < pointerCount; index++) {
					updateTouchPosition(MotionEventCompat.getPointerId(event, index),
							MotionEventCompat.getX(event, index),
							MotionEventCompat.getY(event, index));
				}

				if (getAcView() != viewGame) {
					if (getAcView() == viewDied) {
						respawn.onMove(event, pointerIndex);
					} else if (getAcView() == viewMainMenu) {
						mainMenu.onMove(event, pointerIndex);
					} else if (getAcView() == viewSaveManager) {
						worldSelect.onMove(event, pointerIndex);
					} else if (getAcView() == viewWorldDefiner) {
						worldCreator.onMove(event, pointerIndex);
					} else if (getAcView() == viewHowToPlay) {
						tutorial.onMove(event, pointerIndex);
					} else if (getAcView() == viewOptions) {
						options.onMove(event, pointerIndex);
					}
				}
				return true;
			}
		}

		// Cancel and up are handled even while consumeTouch is set. The released slot is freed:
		// the pad knob returns to its centre, or the action position goes back to -1. Outside a
		// GUI, the block being mined is reset and lastDigTime zeroed, so the next mining touch
		// starts fresh.
		if (action == MotionEvent.ACTION_CANCEL) {
			if (getAcView() == viewGame) {
				if (pointerId == pointerIds[1]) {
					pointerIds[1] = -1;
					pointerIndices[1] = -1;
					leftHeld = false;
					padHomeX = padCenterX;
					padHomeY = padCenterY;
					// Places the knob rectangle so that the knob is centred on padHome.
					padDragLeft = padHomeX - padWidth / 2;
					padDragTop = padHomeY - padHeight / 2;
					padDstRect.left = padDragLeft;
					padDstRect.top = padDragTop;
					padDstRect.right = padDragLeft + padWidth;
					padDstRect.bottom = padDragTop + padHeight;
				} else if (pointerId == pointerIds[0]) {
					pointerIds[0] = -1;
					pointerIndices[0] = -1;
					rightHeld = false;
					touchX = -1;
					touchY = -1;
				}
			}

			touchHeld = false;

			if (guiOpen == false) {
				if (focusedTile != null) {
					focusedTile.reset();
					focusedTile = null;
				}

				lastDigTime = 0;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			touchHeld = false;
			if (getAcView() == viewGame) {
				if (pointerId == pointerIds[1]) {
					pointerIds[1] = -1;
					pointerIndices[1] = -1;
					leftHeld = false;
					padHomeX = padCenterX;
					padHomeY = padCenterY;
					padDragLeft = padHomeX - padWidth / 2;
					padDragTop = padHomeY - padHeight / 2;
					padDstRect.left = padDragLeft;
					padDstRect.top = padDragTop;
					padDstRect.right = padDragLeft + padWidth;
					padDstRect.bottom = padDragTop + padHeight;
				} else if (pointerId == pointerIds[0]) {
					pointerIds[0] = -1;
					pointerIndices[0] = -1;
					rightHeld = false;
					touchX = -1;
					touchY = -1;
				}
			}

			if (guiOpen == false) {
				if (focusedTile != null) {
					focusedTile.reset();
					focusedTile = null;
				}

				lastDigTime = 0;
			}

		}
		else {
			// Reached only by a down or move that was skipped because consumeTouch was set, and by
			// other actions; this lowers the flag.
			consumeTouch = false;
		}

		return true;
	}

	public void setGui(Screen screen) {
		currentGui = screen;
	}

	@Override
	public void setView(int view) {
		// Logs the screen name to analytics, then clears the old view's objects (activeIndex still
		// names it here), builds the new view's objects, and only then lets the base class switch.
		if (view == viewSplash) {

		} else if (view == viewMainMenu) {
			AnalyticsHelper.trackScreen("Mainmenu Screen");
		} else if (view == viewGame) {
			AnalyticsHelper.trackScreen("Game Screen");
		} else if (view == viewLoading) {
			AnalyticsHelper.trackScreen("Loading Screen");
		} else if (view == viewDied) {
			AnalyticsHelper.trackScreen("Died notification Screen");
		} else if (view == viewSaveManager) {
			AnalyticsHelper.trackScreen("Savemanager Screen");
		} else if (view == viewWorldDefiner) {
			AnalyticsHelper.trackScreen("Worlddefiner Screen");
		} else if (view == viewHowToPlay) {
			AnalyticsHelper.trackScreen("How-to-play Screen");
		} else if (view == viewOptions) {
			AnalyticsHelper.trackScreen("Options Screen");
		}
		clearViewObjects(activeIndex);
		setViewResources(view);
		super.setView(view);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Stores the size as reported; unlike start(), this does not swap width and height.
		GameConfig.screenWidth = width;
		GameConfig.screenHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// After releaseResources (assetsLoaded false), bitmaps, sounds and the background are
		// reloaded before the loop starts.
		if (assetsLoaded == false) {
			BitmapCache.init();

			BitmapCache.getInstance().setResources(this.resources);
			BitmapCache.getInstance().loadAll();

			SoundManager.init();

			SoundManager.getInstance().initialize(this.appContext,
					this.resources);
			SoundManager.getInstance().loadAll();

			buildBackgroundTexture();
		}

		// stopThread leaves an unstarted replacement thread and stopThreadAndClear leaves none;
		// both paths end with a started thread.
		if (gameThread != null) {
			gameThread.setRunning(true);
			gameThread.start();
		} else {
			gameThread = new RenderThread(OvercraftScreen.this, holder,
					appContext, new ScreenEventHandler(this));
			gameThread.setRunning(true);
			gameThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The world is saved first, while the game view is still active, and then the thread is
		// stopped and the assets are released.
		saveWorld();
		stopThread();
	}
}
