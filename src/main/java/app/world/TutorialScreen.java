/*
 * Plays a scripted tutorial in which a hand, a pad drawn over its base and the player figure move
 * toward per-step targets while help text explains each step. A touch while help is showing
 * advances helpIndex and loads the matching help string. It then calls setStep to place the actors
 * and fill that step's target and speed arrays, and hides the help. Each update call runs
 * computeSpeed for step-specific behaviour, then moves six coordinates toward their targets and
 * shows the help again once they arrive. draw renders the scene, the slot row and the text, while
 * BuildButton reads and writes package-private fields such as highlightIndex, slotItems and
 * finished.
 */
package app.world;

import app.block.Item;
import app.craft.AnimatedSprite;
import app.world4.ChunkData;
import app.io.GameUtil;
import app.io.Layout;

import com.lanvatro.overcraft.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class TutorialScreen implements Layout {

	/**
	 * Rebuilt on each draw: the player's 40 by 56 destination and the pad's scaled destination.
	 */
	Rect playerDrawRect;
	Rect padDrawRect;
	/**
	 * Item ids of the six slots, with -1 meaning empty; slotCounts holds the matching stack sizes,
	 * and drawSlots prints a count only when it is above 1.
	 */
	public int[] slotItems = {-1, -1, -1, -1, -1, -1};
	public int[] slotCounts = new int[6];
	/**
	 * Fifteen cells that the constructor sets to empty, meaning -1 with count 0.
	 */
	public int[] gridItems = new int[15];
	public int[] gridCounts = new int[15];
	private int selectedSlot;
	private Bitmap slotHighBitmap;
	private Bitmap slotBitmap;
	private int slotWidth;
	/**
	 * Width of the six-slot row, each slot plus a 4 pixel gap; used to centre the row on screen.
	 */
	private int slotsWidth;
	Paint paint = new Paint();
	private int clickCount;
	private int handX;
	private int handY;
	/**
	 * Resting centre of the pad. update judges the pad's direction from this point, not from
	 * prevPadX/prevPadY.
	 */
	private int padRestX;
	private int padRestY;
	private int padX;
	private int padY;
	/**
	 * Per-frame horizontal step of the hand's sweep in step 6; bobReversed records that the sweep
	 * has already turned around.
	 */
	private int bobStep;
	private boolean bobReversed;
	boolean grasVisible;
	int grasX;
	int grasY;
	/**
	 * Positions captured when a step begins; update compares them with the step's targets to
	 * choose which way each axis moves.
	 */
	int prevHandX;
	int prevHandY;
	int prevPadX;
	int prevPadY;
	int prevPlayerX;
	int prevPlayerY;
	/**
	 * Set to currentStep by setStep(7); BuildButton.onHit compares the two to pick its branch.
	 */
	int savedStep;
	/**
	 * Selects which of the six markerBitmaps draw uses while markerActive is set; BuildButton
	 * keeps it within 0 to 5.
	 */
	int highlightIndex;
	boolean secondPhase;
	boolean finished;
	/**
	 * While true, update does nothing and a touch moves on to the next step; update sets it back
	 * to true to mark a step complete.
	 */
	private boolean showingHelp = true;
	public boolean helpFinished;	
	boolean overlayVisible;
	String[] helpLines;
	/**
	 * Holds -1 before the first touch; after that it is both the help text number and the step id
	 * passed to setStep and computeSpeed.
	 */
	private int helpIndex = -1;
	int currentStep = 1;
	Bitmap playerBitmap;
	int playerX;
	int playerY;
	Rect playerSrcRect;
	private String continueHelpText;
	/**
	 * Set by step 4 and cleared by step 5; while it is set, update also requires finished before
	 * completing the step.
	 */
	private boolean waitForTarget;
	/**
	 * Tile coordinates of the cursor, worked out in step 3 and reused by later steps to place the
	 * overlay, marker and grass.
	 */
	private int cursorGridX;
	private int cursorGridY;
	int overlayX;
	int overlayY;
	boolean markerActive;
	Bitmap[] markerBitmaps = new Bitmap[6];
	Bitmap markRectBlueBitmap;
	Bitmap markRectBitmap;
	Rect padSrcRect;
	Rect padBaseSrcRect;
	Rect padBaseDstRect;
	Bitmap padBitmap;
	Bitmap padBaseBitmap;
	int padWidth;
	int padHeight;
	Bitmap handBitmap;
	/**
	 * Sizes each per-step array. onTouch stops at help index 9, so only ids 0 to 8 are used.
	 */
	int maxSteps = 10;
	/**
	 * Per-step targets and speeds for the hand, player and pad, indexed by step id; each frame
	 * adds or subtracts a whole speed.
	 */
	private int[] targetX = new int[maxSteps];
	private int[] speedX = new int[maxSteps];
	private int[] targetY = new int[maxSteps];
	private int[] speedY = new int[maxSteps];
	private int[] playerTargetX = new int[maxSteps];
	private int[] playerSpeedX = new int[maxSteps];
	private int[] playerTargetY = new int[maxSteps];
	private int[] playerSpeedY = new int[maxSteps];
	private int[] padTargetX = new int[maxSteps];
	private int[] padSpeedX = new int[maxSteps];
	private int[] padTargetY = new int[maxSteps];
	private int[] padSpeedY = new int[maxSteps];
	AnimatedSprite buildButton;
	AnimatedSprite foreButton;

	/**
	 * Computed once, from the screen size at the time the screen is constructed.
	 */
	int halfWidth = GameConfig.screenWidth / 2;
	int margin = GameConfig.screenHeight / 10;
	/**
	 * Step 2 counters: sequenceRemaining counts the rising frames down, then sequenceCounter
	 * counts the falling frames up.
	 */
	private int sequenceCounter;
	private int sequenceRemaining;

	private int[] helpTextIds = {
			R.string.help0Text
	};

	public TutorialScreen() {
		ResourceManager.getInstance().getString(R.string.language);
		handBitmap = BitmapCache.getInstance().getBitmap("hand_1");
		padBaseBitmap = BitmapCache.getInstance().getBitmap("pad_base");
		padBitmap = BitmapCache.getInstance().getBitmap("pad");
		// Scales the pad base to a quarter of the screen height and the pad by the same factor;
		// e.g. a screen height of 720 and a base height of 90 give 2.0, so the base is drawn 180
		// high.
		float scaleFactor = GameConfig.screenHeight / 4.0f / padBaseBitmap.getHeight();
		int scaledWidth = (int) (padBaseBitmap.getWidth() * scaleFactor);
		int scaledHeight = (int) (padBaseBitmap.getHeight() * scaleFactor);
		padWidth = (int) (padBitmap.getWidth() * scaleFactor);
		padHeight = (int) (padBitmap.getHeight() * scaleFactor);
		// The pad rests one and a half base widths from the left edge, at mid height; with a
		// scaled base width of 180 that is x = 270.
		padRestX = (int) (scaledWidth * 1.5f);
		padRestY = GameConfig.screenHeight / 2;
		int scaleLeft = padRestX - scaledWidth / 2;
		int scaleTop = padRestY - scaledHeight / 2;
		padBaseSrcRect = new Rect(0, 0, padBaseBitmap.getWidth(), padBaseBitmap.getHeight());
		padBaseDstRect = new Rect(scaleLeft, scaleTop, scaledWidth + scaleLeft, scaledHeight + scaleTop);
		padSrcRect = new Rect(0, 0, padBitmap.getWidth(), padBitmap.getHeight());
		padX = padRestX;
		padY = padRestY;
		slotBitmap = BitmapCache.getInstance().getBitmap("slot");
		slotHighBitmap = BitmapCache.getInstance().getBitmap("slot_high");
		slotWidth = slotHighBitmap.getWidth();
		// With a 40 pixel slot_high bitmap, the row is (40 + 4) * 6 = 264 pixels wide.
		slotsWidth = (slotWidth + 4) * 6;
		int itemIndex = 0;
		while (itemIndex < gridItems.length) {
			gridItems[itemIndex] = -1;
			gridCounts[itemIndex] = 0;
			itemIndex++;
		}
		continueHelpText = ResourceManager.getInstance().getString(R.string.continueHelp);
		playerBitmap = BitmapCache.getInstance().getBitmap("player_r");
		// Fills step 1's arrays early, while several positions are still zero. onTouch calls
		// setStep(1) again at help index 1, and the animation uses that later call's values.
		setStep(1);
		markRectBitmap = BitmapCache.getInstance().getBitmap("markrect");
		markRectBlueBitmap = BitmapCache.getInstance().getBitmap("markrect_blue");
		int markerIndex = 0;
		while (markerIndex < markerBitmaps.length) {
			// Loads markrect_blue_1 through markrect_blue_6 into indices 0 to 5.
			markerBitmaps[markerIndex] = BitmapCache.getInstance().getBitmap("markrect_blue_" + (markerIndex + 1));
			markerIndex++;
		}
		// Stands the player on the top edge of the tile row that holds the screen's vertical
		// middle, by converting that y to a tile row and back to pixels.
		playerY = ChunkData.tileToPixelY(ChunkData.pixelToTileY(GameConfig.screenHeight / 2)) - playerBitmap.getHeight();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(GameConfig.screenWidth / 40);
		// The build button gets this screen so that its hits can change the tutorial fields
		// directly.
		buildButton = new BuildButton(this, "build_round", "", "build_round_click", "", 2, 7);
		foreButton = new ForeButton("fore_round", "", "fore_round_click", "", 0, 7);
		// Source region of one 40 by 56 frame of the player bitmap; draw paints it at the same
		// size at playerX, playerY.
		playerSrcRect = new Rect(0, 0, 40, 56);

	}

	/**
	 * Draws the six slots left to right. The selected slot uses the highlighted bitmap and a black
	 * count, and the others use the plain bitmap and a white count. Each item is centred in its
	 * slot, with its count at the item's lower right corner; an empty last slot shows the dots
	 * image instead.
	 */
	private void drawSlots(Canvas canvas, int slotsX, int startY) {
		int slotWidth = slotBitmap.getWidth();
		int slotHeight = slotBitmap.getHeight();
		int slotHighHeight = slotHighBitmap.getHeight();
		int i = 0;
		while (i < slotItems.length) {
			// E.g. with 40 pixel slots and slotsX at 100, slot 2 starts at (40 + 4) * 2 + 100 =
			// 188.
			int slotX = (slotWidth + 4) * i + slotsX;
			if (selectedSlot != i) {
				canvas.drawBitmap(slotBitmap, slotX, startY, null);
				if (slotItems[i] != -1) {
					Bitmap itemTexture = BitmapCache.getInstance().getBitmap(Item.get(slotItems[i], false).getTextureName());
					if (itemTexture != null) {
						int itemCenterX = slotX + (slotWidth / 2 - itemTexture.getWidth() / 2);
						int itemCenterY = slotHeight / 2 - itemTexture.getHeight() / 2 + startY;
						canvas.drawBitmap(itemTexture, itemCenterX, itemCenterY, null);
						if (slotCounts[i] > 1) {
							Paint countPaint = new Paint();
							countPaint.setAntiAlias(true);
							countPaint.setColor(Color.WHITE);
							countPaint.setTextSize(itemTexture.getWidth() / 2);
							countPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
							canvas.drawText("" + slotCounts[i], itemCenterX + itemTexture.getWidth(), itemCenterY + itemTexture.getHeight(), countPaint);
						}
					}
				} else if (i == 5) {
					Bitmap dotsBitmap = BitmapCache.getInstance().getBitmap("dots");
					canvas.drawBitmap(dotsBitmap, slotX + (slotWidth / 2 - dotsBitmap.getWidth() / 2), slotHeight / 2 - dotsBitmap.getHeight() / 2 + startY, null);
				}
			} else {
				canvas.drawBitmap(slotHighBitmap, slotX, startY, null);
				if (slotItems[i] != -1) {
					Bitmap itemTexture = BitmapCache.getInstance().getBitmap(Item.get(slotItems[i], false).getTextureName());
					if (itemTexture != null) {
						int itemCenterX = slotX + (slotWidth / 2 - itemTexture.getWidth() / 2);
						int itemCenterY = slotHighHeight / 2 - itemTexture.getHeight() / 2 + startY;
						canvas.drawBitmap(itemTexture, itemCenterX, itemCenterY, null);
						if (slotCounts[i] > 1) {
							Paint countPaint = new Paint();
							countPaint.setAntiAlias(true);
							countPaint.setColor(Color.BLACK);
							countPaint.setTextSize(itemTexture.getWidth() / 2);
							countPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
							canvas.drawText("" + slotCounts[i], itemCenterX + itemTexture.getWidth(), itemCenterY + itemTexture.getHeight(), countPaint);
						}
					}
				} else if (i == 5) {
					Bitmap dotsBitmap = BitmapCache.getInstance().getBitmap("dots");
					canvas.drawBitmap(dotsBitmap, slotX + (slotWidth / 2 - dotsBitmap.getWidth() / 2), slotHeight / 2 - dotsBitmap.getHeight() / 2 + startY, null);
				}
			}
			i++;
		}
	}

	/**
	 * Tests a one-pixel rectangle at the pointer against each slot in the row drawn at
	 * screenHeight - 50 and selects the first slot it hits; with no hit, the selection stays as it
	 * was. The row is centred using the same width as draw, so the hit areas line up with the
	 * drawn slots.
	 */
	private void findSlotAt(int pointerX, int pointerY) {
		int slotWidth = slotBitmap.getWidth();
		int slotHeight = slotBitmap.getHeight();
		int totalWidth = (slotHighBitmap.getWidth() + 4) * 6;
		int startY = GameConfig.screenHeight - 50;
		int startX = GameConfig.screenWidth / 2 - totalWidth / 2;
		int i = 0;
		while (i < slotItems.length) {
			int slotLeft = (slotWidth + 4) * i + startX;
			Rect slotRect = new Rect(slotLeft, startY, slotLeft + slotWidth, startY + slotHeight);
			Rect pointerRect = new Rect(pointerX, pointerY, pointerX + 1, pointerY + 1);
			if (Rect.intersects(pointerRect, slotRect)) {
				selectedSlot = i;
				break;
			}
			i++;
		}
	}

	/**
	 * Left edge of slot index in a row starting at startX, using the same spacing as drawSlots.
	 */
	public int slotX(int index, int startX) {
		return (slotBitmap.getWidth() + 4) * index + startX;
	}

	/**
	 * Advances the current step by one frame. computeSpeed runs first, then each of six axes
	 * (hand, player and pad, x and y) moves toward its target. An axis that starts on its target
	 * counts as done at once. Otherwise it moves by its whole speed until it reaches or passes the
	 * target, and counts as done on the next frame; e.g. start 270, target 430, speed 40 gives
	 * 310, 350, 390, 430, then done.
	 */
	public void update() {
		if (!showingHelp) {
			computeSpeed(helpIndex);
			int completedMoves = 0;
			if (prevHandX < targetX[helpIndex]) {
				if (handX < targetX[helpIndex]) {
					handX += speedX[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevHandX > targetX[helpIndex]) {
				if (handX > targetX[helpIndex]) {
					handX -= speedX[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevHandX == targetX[helpIndex]) {
				completedMoves++;
			}
			if (prevHandY < targetY[helpIndex]) {
				if (handY < targetY[helpIndex]) {
					handY += speedY[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevHandY > targetY[helpIndex]) {
				if (handY > targetY[helpIndex]) {
					handY -= speedY[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevHandY == targetY[helpIndex]) {
				completedMoves++;
			}
			if (prevPlayerX < playerTargetX[helpIndex]) {
				if (playerX < playerTargetX[helpIndex]) {
					playerX += playerSpeedX[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevPlayerX > playerTargetX[helpIndex]) {
				if (playerX > playerTargetX[helpIndex]) {
					playerX -= playerSpeedX[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevPlayerX == playerTargetX[helpIndex]) {
				completedMoves++;
			}
			if (prevPlayerY < playerTargetY[helpIndex]) {
				if (playerY < playerTargetY[helpIndex]) {
					playerY += playerSpeedY[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevPlayerY > playerTargetY[helpIndex]) {
				if (playerY > playerTargetY[helpIndex]) {
					playerY -= playerSpeedY[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (prevPlayerY == playerTargetY[helpIndex]) {
				completedMoves++;
			}
			if (padRestX < padTargetX[helpIndex]) {
				if (padX < padTargetX[helpIndex]) {
					padX += padSpeedX[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (padRestX > padTargetX[helpIndex]) {
				if (padX > padTargetX[helpIndex]) {
					padX -= padSpeedX[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (padRestX == padTargetX[helpIndex]) {
				completedMoves++;
			}
			if (padRestY < padTargetY[helpIndex]) {
				if (padY < padTargetY[helpIndex]) {
					padY += padSpeedY[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (padRestY > padTargetY[helpIndex]) {
				if (padY > padTargetY[helpIndex]) {
					padY -= padSpeedY[helpIndex];
				} else {
					completedMoves++;
				}
			} else if (padRestY == padTargetY[helpIndex]) {
				completedMoves++;
			}
			// Steps that wait for a button sequence also need "finished" before the step is done
			if (waitForTarget) {
				// In step 4 every target equals its start, so all six axes are done at once and
				// the step ends only when BuildButton sets finished on its twelfth hit.
				int totalMoves = finished ? completedMoves + 1 : completedMoves;
				if (totalMoves == 7) {
					showingHelp = true;
				}
			} else if (completedMoves >= 6) {
				showingHelp = true;
			}
		}
	}

	/**
	 * Places the hand, pad and player for a step, fills that step's targets and speeds, then
	 * records the start positions. Entries a step leaves unset keep their earlier values.
	 */
	public void setStep(int stepId) {
		if(stepId == 0) { // Step 0 begin
			handX = padX;
			handY = padY;
			// Step 0: hand and pad slide right by an eighth of the screen width at a thirty-second
			// per frame, while the player walks to mid-screen at a speed computeSpeed takes from
			// the pad offset.
			targetX[0] = padRestX + GameConfig.screenWidth / 8;
			speedX[0] = GameConfig.screenWidth / 32;
			targetY[0] = padY;
			speedY[0] = 0;
			padTargetX[0] = padRestX + GameConfig.screenWidth / 8;
			padTargetY[0] = padRestY;
			padSpeedX[0] = GameConfig.screenWidth / 32;
			playerTargetX[0] = GameConfig.screenWidth / 4 * 2;
			playerTargetY[0] = playerY;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 1) { // Step 1 begin
			// Step 1 mirrors step 0 to the left and walks the player back to x = 0.
			targetX[stepId] = padRestX - GameConfig.screenWidth / 8;
			speedX[stepId] = GameConfig.screenWidth / 32;
			targetY[stepId] = padY;
			speedY[stepId] = 0;
			padTargetX[stepId] = padRestX - GameConfig.screenWidth / 8;
			padSpeedX[stepId] = GameConfig.screenWidth / 32;
			padTargetY[stepId] = padRestY;
			playerTargetX[stepId] = 0;
			playerTargetY[stepId] = playerY;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 2) { // Step 2 begin
			handX = padRestX;
			handY = padRestY;
			// The jump rises for tileHeight / 3 frames; e.g. a tileHeight of 48 gives 16 frames,
			// rising 15 + 14 + ... + 0 = 120 pixels.
			sequenceRemaining = GameConfig.tileHeight / 3;
			padX = handX;
			padY = handY;
			targetX[stepId] = padX;
			speedX[stepId] = 0;
			targetY[stepId] = padRestY - GameConfig.screenWidth / 8;
			speedY[stepId] = GameConfig.screenWidth / 32;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padRestY - GameConfig.screenWidth / 8;
			padSpeedY[stepId] = GameConfig.screenWidth / 32;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			// Lifting the player one pixel above its target leaves the vertical axis unfinished,
			// so update keeps applying playerSpeedY until the player lands back on the target.
			playerY--;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 3) { // Step 3 begin
			// Step 3: the hand moves two tiles right and two tiles down at screenHeight / 128 per
			// frame, and computeSpeed moves the cursor tile along with it.
			playerX = GameConfig.screenWidth / 2;
			handX = GameConfig.screenWidth / 4 * 3;
			handY = padRestY;
			padX = padRestX;
			padY = padRestY;
			targetX[stepId] = handX + GameConfig.tileWidth * 2;
			speedX[stepId] = GameConfig.screenHeight / 128;
			targetY[stepId] = padRestY + GameConfig.tileHeight * 2;
			speedY[stepId] = GameConfig.screenHeight / 128;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padY;
			padSpeedY[stepId] = 0;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 4) { // Step 4 begin
			// Step 4: everything stands still with the hand on the build button's corner while
			// computeSpeed presses the button, and the step waits for finished.
			waitForTarget = true;
			markerActive = true;
			overlayX = ChunkData.tileToPixelX(cursorGridX);
			overlayY = ChunkData.tileToPixelY(cursorGridY);
			handX = GameConfig.screenWidth - buildButton.width / 4;
			handY = GameConfig.screenHeight - buildButton.height / 4;
			padX = padRestX;
			padY = padRestY;
			targetX[stepId] = handX;
			speedX[stepId] = 0;
			targetY[stepId] = handY;
			speedY[stepId] = 0;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padY;
			padSpeedY[stepId] = 0;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 5) { // Step 5 begin
			waitForTarget = false;
			overlayX = ChunkData.tileToPixelX(cursorGridX);
			overlayY = ChunkData.tileToPixelY(cursorGridY);
			// Step 5: the hand swipes up from three quarters of the height to one quarter; its
			// speed starts at 0 and computeSpeed raises it each frame.
			handX = (int) (GameConfig.screenWidth * 0.75);
			handY = (int) (GameConfig.screenHeight * 0.75);
			padX = padRestX;
			padY = padRestY;
			targetX[stepId] = handX;
			speedX[stepId] = 0;
			targetY[stepId] = (int) (GameConfig.screenHeight * 0.25);
			speedY[stepId] = 0;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padY;
			padSpeedY[stepId] = 0;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 6) { // Step 6 begin
			overlayX = ChunkData.tileToPixelX(cursorGridX);
			overlayY = ChunkData.tileToPixelY(cursorGridY);
			// Puts the hand on slot 0's left edge, at the vertical middle of the slot row.
			handX = slotX(0, GameConfig.screenWidth / 2 - slotsWidth / 2);
			handY = GameConfig.screenHeight - 50 + slotHighBitmap.getHeight() / 2;
			padX = padRestX;
			padY = padRestY;
			targetX[stepId] = handX;
			speedX[stepId] = 0;
			targetY[stepId] = handY;
			speedY[stepId] = 0;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padY;
			padSpeedY[stepId] = 0;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			// Starting one pixel right of the target leaves the hand's x axis unfinished, so the
			// step lasts until computeSpeed's sweep brings the hand back to slot 0.
			handX++;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
			// E.g. 20 pixels per frame on a 1280 pixel wide screen.
			bobStep = GameConfig.screenWidth / 64;
		} else if(stepId == 7) { // Step 7 begin
			// Step 7 puts the grass on the cursor tile. Copying currentStep into savedStep
			// switches BuildButton.onHit to its grass branch.
			grasX = ChunkData.tileToPixelX(cursorGridX);
			grasY = ChunkData.tileToPixelY(cursorGridY);
			handX = GameConfig.screenWidth - buildButton.width / 4;
			handY = GameConfig.screenHeight - buildButton.height / 4;
			savedStep = currentStep;
			padX = padRestX;
			padY = padRestY;
			targetX[stepId] = handX;
			speedX[stepId] = 0;
			targetY[stepId] = handY;
			speedY[stepId] = 0;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padY;
			padSpeedY[stepId] = 0;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		} else if(stepId == 8) { // Step 8 begin
			// Step 8 repeats step 5's swipe from the left quarter of the screen, turning the fore
			// button instead.
			handX = (int) (GameConfig.screenWidth * 0.25);
			handY = (int) (GameConfig.screenHeight * 0.75);
			padX = padRestX;
			padY = padRestY;
			targetX[stepId] = handX;
			speedX[stepId] = 0;
			targetY[stepId] = (int) (GameConfig.screenHeight * 0.25);
			speedY[stepId] = 0;
			padTargetX[stepId] = padX;
			padSpeedX[stepId] = 0;
			padTargetY[stepId] = padY;
			padSpeedY[stepId] = 0;
			playerTargetX[stepId] = playerX;
			playerTargetY[stepId] = playerY;
			playerSpeedY[stepId] = 0;
			prevHandX = handX;
			prevHandY = handY;
			prevPlayerX = playerX;
			prevPlayerY = playerY;
			prevPadX = padRestX;
			prevPadY = padRestY;
		}
	}

	/**
	 * Paints back to front: background, white panel, overlay, grass, buttons, cursor marker,
	 * player, slots, pad and hand, then the prompt and the help text.
	 */
	public void draw(Canvas canvas) {
		int i, j;
		if (GameConfig.backgroundBitmap != null) {
			canvas.drawBitmap(GameConfig.backgroundBitmap, 0, 0, null);
		} else {
			// With no background bitmap, dirt tiles cover the screen plus two extra columns and
			// rows.
			int tilesX = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
			int tilesY = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
			for (j = 0; j < tilesY; j++) {
				for (i = 0; i < tilesX; i++) {
					canvas.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), ChunkData.tileToPixelX(i), ChunkData.tileToPixelY(j), null);
				}
			}
		}
		// White panel spanning one eighth to seven eighths of the width and two to six eighths of
		// the height, drawn with the shared paint.
		canvas.drawRect(GameConfig.screenWidth*0.125f, (GameConfig.screenHeight*0.125f)*2, (GameConfig.screenWidth*0.125f)*7, (GameConfig.screenHeight*0.125f)*6, paint);
		if (!finished) {
			// Half-transparent black square over the overlay tile; it disappears once finished is
			// set.
			if (overlayVisible) {
				Paint overlayPaint = new Paint();
				overlayPaint.setAntiAlias(true);
				overlayPaint.setColor(Color.BLACK);
				overlayPaint.setAlpha(128);
				canvas.drawRect(overlayX, overlayY, overlayX + GameConfig.tileWidth, overlayY + GameConfig.tileHeight, overlayPaint);
			}
		}
		if (grasVisible) {
			canvas.drawBitmap(BitmapCache.getInstance().getBitmap("gras"), grasX, grasY, null);
		}
		buildButton.draw(canvas, GameConfig.screenWidth - buildButton.width / 2, GameConfig.screenHeight - buildButton.height / 2);
		foreButton.draw(canvas, -foreButton.width / 2, GameConfig.screenHeight - foreButton.height / 2);
		int left = ChunkData.tileToPixelX(cursorGridX);
		int top = ChunkData.tileToPixelY(cursorGridY);
		// The cursor uses the plain blue frame unless step 4's marker sequence is active, in which
		// case highlightIndex picks one of six frames.
		if (!markerActive) {
			canvas.drawBitmap(markRectBlueBitmap, left, top, null);
		} else {
			canvas.drawBitmap(markerBitmaps[highlightIndex], left, top, null);
		}
		playerDrawRect = new Rect(playerX, playerY, playerX + 40, playerY + 56);
		canvas.drawBitmap(playerBitmap, playerSrcRect, playerDrawRect, null);
		drawSlots(canvas, GameConfig.screenWidth / 2 - slotsWidth / 2, GameConfig.screenHeight - 50);
		drawPad(canvas);
		canvas.drawBitmap(handBitmap, handX, handY, null);
		if (showingHelp) {
			if (helpIndex == -1) {
				String startHelpText = ResourceManager.getInstance().getString(R.string.startHelp);
				Rect textBounds = new Rect();
				paint.getTextBounds(startHelpText, 0, startHelpText.length(), textBounds);
				// textBounds.top is negative, so the band spans twice the text height above the
				// bottom edge and the baseline sits half a text height above it; a new Paint
				// defaults to opaque black.
				canvas.drawRect(0, GameConfig.screenHeight + textBounds.top * 2, GameConfig.screenWidth, GameConfig.screenHeight, new Paint());
				canvas.drawText(startHelpText, GameUtil.centerOffset(textBounds.right), GameConfig.screenHeight + textBounds.top / 2, paint);
			} else {
				Rect textBounds = new Rect();
				paint.getTextBounds(continueHelpText, 0, continueHelpText.length(), textBounds);
				canvas.drawRect(0, GameConfig.screenHeight + textBounds.top * 2, GameConfig.screenWidth, GameConfig.screenHeight, new Paint());
				canvas.drawText(continueHelpText, GameUtil.centerOffset(textBounds.right), GameConfig.screenHeight + textBounds.top / 2, paint);
			}
		}
		if (helpIndex != -1) {
			// Help lines sit at the top, pushed below the ad when one is ready; the band allows
			// twice the height of "A" per line.
			int offset = GameConfig.adReady ? GameConfig.adHeight : 0;
			Rect bounds = new Rect();
			paint.getTextBounds("A", 0, "A".length(), bounds);
			// Measure text height for box background
			canvas.drawRect(0, 0, GameConfig.screenWidth, offset + -(bounds.top * 2 * helpLines.length), new Paint());
			for (j = 0; j < helpLines.length; j++) {
				GameUtil.measureText(paint, bounds, helpLines[j]);
				// Each line's baseline lies its measured height times its row number below the
				// offset.
				canvas.drawText(helpLines[j], GameUtil.centerOffset(bounds.right), offset + -bounds.top * (j + 1), paint);
			}
		}
	}

	/**
	 * Acts only while help is showing, so touches during an animation are ignored. Each touch
	 * loads help text number helpIndex by name, splits it into lines, starts that step and hides
	 * the help so update animates it; at index 9 it sets helpFinished instead.
	 */
	public void onTouch(MotionEvent event, int action) {
		if (showingHelp) {
			helpIndex++;
			if (helpIndex >= 9) {
				helpFinished = true;
				return;
			}
			helpLines = splitLines(ResourceManager.getInstance().getStringByName("help" + helpIndex + "Text"));
			setStep(helpIndex);
			showingHelp = false;
		}
	}

	public void onMove(MotionEvent event, int action) {
	}

	// Splits text at literal "/n" markers
	public String[] splitLines(String text) {
		// startIndices holds five markers, so the text may contain at most five. Each marker
		// starts a new line and is then removed from it; e.g. "ab/ncd/ne" gives "ab", "cd" and
		// "e". Text without markers comes back as a one-element array.
		int[] startIndices = new int[5];
		int lineCount = 0;
		int k = 0;
		while (k < text.length()) {
			if (text.charAt(k) == '/' && text.charAt(k + 1) == 'n') {
				startIndices[lineCount] = k;
				lineCount++;
			}
			k++;
		}
		String[] lines = new String[lineCount + 1];
		if (lineCount != 0) {
			int index = -1;
			while (index < lineCount) {
				if (index == -1) {
					lines[0] = text.substring(0, startIndices[0]);
				} else if (index + 1 < lineCount) {
					lines[index + 1] = text.substring(startIndices[index], startIndices[index + 1]);
					lines[index + 1] = lines[index + 1].replace("/n", "");
				} else {
					lines[index + 1] = text.substring(startIndices[index], text.length());
					lines[index + 1] = lines[index + 1].replace("/n", "");
				}
				index++;
			}
			return lines;
		}
		lines[0] = text;
		return lines;
	}

	/**
	 * Called by update with the current step id before anything moves; it sets that frame's speeds
	 * or acts directly for the step.
	 */
	public void computeSpeed(int stepId) {
		if (stepId == 0) {
			if (padX < padRestX) {
				// For steps 0 and 1, the player's speed follows the pad's distance from rest,
				// capped at 28 and divided by 4; a pad 160 pixels out gives 7 per frame, and one
				// 10 pixels out gives 2.
				int distance = GameUtil.clamp(padRestX - padX, 0, 28);
				playerSpeedX[stepId] = distance / 4;
			}
			if (padX > padRestX) {
				int distance = GameUtil.clamp(padX - padRestX, 0, 28);
				playerSpeedX[stepId] = distance / 4;
			}
		} else if (stepId == 1) {
			if (padX < padRestX) {
				int distance = GameUtil.clamp(padRestX - padX, 0, 28);
				playerSpeedX[stepId] = distance / 4;
			}
			if (padX > padRestX) {
				int distance = GameUtil.clamp(padX - padRestX, 0, 28);
				playerSpeedX[stepId] = distance / 4;
			}
		} else if (stepId == 2) {
			// While rising frames remain, the player's speed is negative, so it moves up; after
			// that the speed grows each frame and the player falls back to the target.
			if (sequenceRemaining > 0) {
				decrementCounter(stepId);
			} else {
				incrementCounter(stepId);
			}
		} else if (stepId == 3) {
			// The cursor pixel is the player's position shifted by how far the hand has moved
			// since the step began; e.g. playerX 640 with the hand 96 pixels to the right gives x
			// 736, which is then converted to a tile.
			int dx = prevHandX - handX;
			int dy = handY - prevHandY;
			int adjustedX = -dx + playerX;
			int adjustedY = dy + playerY;
			cursorGridX = ChunkData.pixelToTileX(adjustedX);
			cursorGridY = ChunkData.pixelToTileY(adjustedY);
		} else if (stepId == 4) {
			// Presses the build button every sixth frame: five frames count clickCount up to 5,
			// then the sixth calls onHit and resets it.
			if (clickCount < 5) {
				clickCount++;
			} else {
				buildButton.onHit();
				clickCount = 0;
			}
		} else if (stepId == 5) {
			// Speeds the swipe up by one pixel per frame, to at most an eighth of the screen
			// width. The call after the hand reaches its target turns the button 90 degrees, and
			// update ends the step in that same frame.
			if (speedY[stepId] < GameConfig.screenWidth / 8) {
				speedY[stepId]++;
			}
			if (handY <= targetY[stepId]) {
				buildButton.addAngle(90f);
			}
		} else if (stepId == 6) {
			// Sweeps the hand right until it reaches slot 5, turns it back once, and each frame
			// selects whichever slot lies under it.
			handX += bobStep;
			if (handX >= slotX(5, GameConfig.screenWidth / 2 - slotsWidth / 2) && !bobReversed) {
				bobStep = -bobStep;
				bobReversed = true;
			}
			findSlotAt(handX, handY);
		} else if (stepId == 7) {
			// Step 7's targets equal its starts, so update ends the step in its first frame and
			// this hit runs once.
			buildButton.onHit();
		} else if (stepId == 8) {
			if (speedY[stepId] < GameConfig.screenWidth / 8) {
				speedY[stepId]++;
			}
			if (handY <= targetY[stepId]) {
				foreButton.addAngle(90f);
			}
		}
	}

	/**
	 * Draws the fixed base, then the pad scaled by the constructor's factor and centred on padX,
	 * padY.
	 */
	public void drawPad(Canvas canvas) {
		canvas.drawBitmap(padBaseBitmap, padBaseSrcRect, padBaseDstRect, null);
		int padLeft = padX - padWidth / 2;
		int padTop = padY - padHeight / 2;
		padDrawRect = new Rect(padLeft, padTop, padWidth + padLeft, padHeight + padTop);
		canvas.drawBitmap(padBitmap, padSrcRect, padDrawRect, null);
	}

	/**
	 * Falling phase of step 2: the downward speed becomes 1, 2, 3 and so on pixels per frame.
	 */
	public void incrementCounter(int stepId) {
		sequenceCounter++;
		playerSpeedY[stepId] = sequenceCounter;
	}

	/**
	 * Rising phase of step 2: resets the fall counter and sets the speed to minus the remaining
	 * rising frames, so the rise slows down to 0.
	 */
	public void decrementCounter(int stepId) {
		sequenceCounter = 0;
		sequenceRemaining--;
		playerSpeedY[stepId] = -sequenceRemaining;
	}
}
