/*
 * Runs the crafting screen: a five-slot hotbar and a fifteen-slot storage grid, each backed by
 * parallel id, count and level arrays, plus one slot per registry entry whose isVisible() returns
 * false. Two views switch on panelOpen. The slot view moves stacks through a single held stack and
 * picks a recipe. The recipe view lists ingredients against owned counts. Buttons and handlers
 * share indices, and slotModes decides which view draws and taps each button. The array setters
 * must be called before touches, crafting or the recipe view read the arrays, and the getters copy
 * slot ids and counts back into those same arrays.
 */
package app.craft;

import app.block.Item;
import app.registry.TileRegistry;
import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.ResourceManager;

import com.lanvatro.overcraft.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class CraftMenu extends Screen {

	/**
	 * slot* arrays back hotbar slots 0-4 and extra* arrays back storage slots 5-19, entry i of an
	 * extra array being slot i+5; ids use -1 for empty and levels hold durability.
	 */
	public int[] slotIds, extraIds, slotCounts, extraCounts, slotLevels, extraLevels;
	/**
	 * The stack picked up by a touch; heldId -1 means the hand is empty, and pickedSlot records
	 * where the stack came from.
	 */
	int heldId = -1, heldCount = 0, heldLevel = 0, pickedSlot = -1;
	boolean pickedFromTop = true, panelOpen = true;
	Rect sourceRect, destRect;
	private String selectedName;
	/**
	 * Index of the selected recipe counted from slot 20, or -1 when none is selected; update()
	 * locks or unlocks the first button on it.
	 */
	int craftIndex = -1;
	Paint needPaint = new Paint();
	Paint ownedPaint = new Paint();
	Paint countPaint = new Paint();
	private int lineHeight;
	private float iconMaxSize;
	private int[] slotModes;
	Paint backgroundPaint;

	public CraftMenu() {
		super(GameConfig.screenWidth, GameConfig.screenHeight);

		// With an ad showing, the screen loses the ad's height and starts below it, so every
		// position below is measured from the shifted y.
		if (GameConfig.adReady) {
			height -= GameConfig.adHeight;
			y = GameConfig.adHeight;
		}

		// Layout unit: eight slots fit the height, with a tenth of a slot as the gap; height 800
		// gives slotSize 100, padding 10 and icons up to about 76 px.
		int slotSize = height / 8;
		int padding = slotSize / 10;
		iconMaxSize = (slotSize / 100f) * 76.666664f;

		// slots 0-4: bottom row
		for (int i = 0; i < 5; i++)
			slots.add(new ItemSlot(x + padding + (slotSize + padding) * i,
					y + (height - (slotSize + padding)), slotSize));

		// slots 5-19: 3x5 storage grid
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 5; j++) {
				slots.add(new ItemSlot(x + padding + (slotSize + padding) * j,
						y + ((height / 2) - slotSize + (padding * 2)
								+ (padding / 2) + (slotSize + padding) * i),
						slotSize));
			}

		// slots from 20 on: one per visible recipe, five per row
		int shownCount = 0;
		// Registry index and slot index differ, since only entries whose isVisible() returns false
		// get a slot; the n-th such entry lands at slot 20+n, which onTouch maps back through
		// craftIndex = i - 20.
		for (int i = 0; i < TileRegistry.getInstance().size(); i++) {
			// Rows fill five at a time: counts 0-4 go to row 0, 5-9 to row 1, and 10 and up to row
			// 2.
			int rowIndex = shownCount >= 5 ? 1 : 0;
			if (shownCount >= 10)
				rowIndex++;
			int columnIndex = shownCount % 5;

			if (!TileRegistry.getInstance().getByIndex(i).isVisible()) {
				slots.add(new ItemSlot(
						x + ((padding * 5) + (slotSize * 6)) + columnIndex
								* (slotSize + padding),
						y + ((height / 2) - slotSize + (padding * 2)
								+ (padding / 2)) + rowIndex
								* (slotSize + padding), slotSize));
				// The slot just added sits at index shownCount+20, so it takes the entry's result
				// item as its icon.
				if (shownCount + 20 < slots.size())
					slots.get(shownCount + 20).setItem(
							TileRegistry.getInstance().getByIndex(i)
									.getResultId());
				shownCount++;
			}
		}

		// Button 0 spans the recipe column along the bottom; buttons 1 and 2 share its height and
		// sit centred at a quarter and three quarters of the width.
		int largeButtonHeight = height / 6;
		buttons.add(new Button(x + ((padding * 5) + (slotSize * 6)),
				GameConfig.screenHeight - largeButtonHeight, (slotSize * 5) + (padding * 4),
				largeButtonHeight, ResourceManager.getInstance().getString(
						R.string.craft_button)));

		int smallButtonWidth = width / 4;
		buttons.add(new Button(x + (width / 4) - (smallButtonWidth / 2), y
				+ ((height - padding * 2) - largeButtonHeight),
				smallButtonWidth, largeButtonHeight, ResourceManager
						.getInstance().getString(R.string.craft_button)));
		buttons.add(new Button(x + ((width / 4) * 3) - (smallButtonWidth / 2),
				y + ((height - padding * 2) - largeButtonHeight),
				smallButtonWidth, largeButtonHeight, ResourceManager
						.getInstance().getString(R.string.button_back)));

		// Handlers line up with buttons by index: button 0 hides the slot view, button 1 crafts
		// and button 2 shows the slot view again.
		createHandlers();
		handlers[0] = new HideButton(this, this);
		handlers[1] = new CraftButton(this, this);
		handlers[2] = new ShowButton(this, this);

		// 0: button shown on the slot panel, 1: button shown on the recipe panel
		slotModes = new int[buttons.size()];
		slotModes[1] = 1;
		slotModes[2] = 1;

		needPaint.setAntiAlias(true);
		needPaint.setColor(Color.RED);
		needPaint.setTextSize(width / 20);

		ownedPaint.setAntiAlias(true);
		ownedPaint.setColor(Color.GREEN);
		ownedPaint.setTextSize(width / 20);

		// Line spacing is twice the ascent of a lowercase letter; bounds.top is negative above the
		// baseline, so -15 gives lineHeight 30.
		Rect bounds = new Rect();
		ownedPaint.getTextBounds("a", 0, "a".length(), bounds);
		lineHeight = -bounds.top;
		lineHeight *= 2;

		countPaint.setAntiAlias(true);
		countPaint.setColor(Color.BLACK);
		countPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.LTGRAY);

	}

	/**
	 * Works on the recipe named by selectedName, which a recipe-slot touch sets. It first checks
	 * every ingredient against the combined hotbar and storage count and returns unchanged if any
	 * falls short, so consume never runs dry partway. It then removes each ingredient and adds the
	 * result one item at a time through addItem, getResultCount times.
	 */
	public void craft(int recipeIndex) {
		for (int i = 0; i < TileRegistry.getInstance().getByName(selectedName)
				.getIds().length; i++) {
			if (countItem(TileRegistry.getInstance().getByName(selectedName)
					.getIds()[i]) < TileRegistry
					.getInstance()
					.getByName(selectedName)
					.getAmounts()[i]) {
				return;
			}
		}
		for (int i = 0; i < TileRegistry.getInstance().getByName(selectedName)
				.getIds().length; i++) {
			consume(
					TileRegistry.getInstance().getByName(selectedName)
							.getIds()[i],
					TileRegistry.getInstance().getByName(selectedName)
							.getAmounts()[i]);
		}
		for (int i = 0; i < TileRegistry.getInstance().getByName(selectedName)
				.getResultCount(); i++) {
			addItem(TileRegistry.getInstance().getByName(selectedName)
					.getResultId());
		}
	}

	/**
	 * Takes from the matching stacks in turn, hotbar before storage, until itemCount is removed.
	 */
	public void consume(int itemId, int itemCount) {
		// amount is what is still owed; j holds what an exhausted stack gives up.
		int amount = itemCount, j = 0;

		for (int i = 0; i < slotIds.length; i++) {
			if (slotIds[i] == itemId) {
				// A stack smaller than what is owed is emptied and the rest carried on: owing 7
				// from stacks of 4 and then 10 leaves them at 0 and 7 and ends with amount 0.
				if (slotCounts[i] - amount < 0) {
					j = slotCounts[i];
					slotCounts[i] -= j;
					amount -= j;
				} else {
					slotCounts[i] -= amount;
					amount -= amount;
				}
				slots.get(i).setCount(slotCounts[i]);

				// An emptied stack goes back to id -1, so countItem, addItem and touch handling
				// treat it as free.
				if (slotCounts[i] <= 0) {
					slotIds[i] = -1;
					slots.get(i).setItem(slotIds[i]);
				}
				if (amount == 0)
					return;
			}
		}
		// Storage entry i is drawn by slot i+5. If both stores together hold less than itemCount,
		// every matching stack is emptied and the method returns with the remainder unmet.
		for (int i = 0; i < extraIds.length; i++) {
			if (extraIds[i] == itemId) {
				if (extraCounts[i] - amount < 0) {
					j = extraCounts[i];
					extraCounts[i] -= j;
					amount -= j;
				}

				else {
					extraCounts[i] -= amount;
					amount -= amount;
				}

				slots.get(i + 5).setCount(extraCounts[i]);

				if (extraCounts[i] <= 0) {
					extraIds[i] = -1;
					slots.get(i + 5).setItem(extraIds[i]);
				}
				if (amount == 0)
					return;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {

		// Slot view draws the background, all slots including recipe slots, and only the buttons
		// with slotModes 0.
		if (panelOpen) {
			canvas.drawRect(x, y, x + width, y + height, backgroundPaint);

			for (ItemSlot slot : slots)
				slot.draw(canvas);

			for (int i = 0; i < buttons.size(); i++) {
				if (slotModes[i] == 0) {
					buttons.get(i).draw(canvas);
				}
			}

			int slotSize = height / 8;
			int padding = slotSize / 10;

			// The held stack is drawn one slot height above the storage grid's top edge at the
			// left, scaled so its width equals iconMaxSize, with its count in text half the icon
			// width.
			if (heldId > -1) {

				Bitmap bmp = BitmapCache.getInstance().getBitmap(
						Item.create(heldId).getTextureName());

				float scale = iconMaxSize / bmp.getWidth();

				countPaint.setAntiAlias(true);
				countPaint.setTextSize((bmp.getWidth() * scale) / 2);

				int left = x + padding;
				int top = (y + ((height / 2) - slotSize + (padding * 2) + (padding / 2))) - slotSize;
				int w = (int) (bmp.getWidth() * scale);
				int h = (int) (bmp.getHeight() * scale);

				sourceRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
				destRect = new Rect(left, top, left + w, top + h);

				canvas.drawBitmap(bmp, sourceRect, destRect, null);

				if (heldCount > 1)
					canvas.drawText(heldCount + "", left + w, top + h,
							countPaint);

				// Durability shows as two bars under the icon: a dark green full-width bar, then a
				// bright green one whose width is heldLevel over maxDurability.
				if (heldId > -1 && Item.get(heldId, false).hasDurability) {

					drawBar(canvas, left, top + h, Item.get(heldId, false)
							.maxDurability, Item.get(heldId, false)
							.maxDurability, w, h / 5, Color.rgb(0, 128, 0));
					drawBar(canvas, left, top + h, heldLevel, Item
							.get(heldId, false).maxDurability, w, h / 5,
							Color.GREEN);
				}

				canvas.drawText("Item : ", left, top - padding, countPaint);
				if (heldId > -1)
					canvas.drawText("" + Item.getName(heldId), left + w * 2, top + h,
							countPaint);
			}
		}

		else {
			// Recipe view: one line per ingredient, red while the owned count is below the
			// required amount and green otherwise, stepping down by lineHeight from a fifth of the
			// height, then a result line and the buttons with slotModes 1.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(x, y, x + width, y + height, paint);
			int textY = y + height / 5;

			for (int i = 0; i < TileRegistry.getInstance()
					.getByName(selectedName).getIds().length; i++) {
				findSlot(TileRegistry.getInstance().getByName(selectedName)
						.getIds()[i]);
				int count = countItem(TileRegistry.getInstance()
						.getByName(selectedName).getIds()[i]);
				int hasItem = count < TileRegistry.getInstance()
						.getByName(selectedName).getAmounts()[i] ? -1 : 1;
				canvas.drawText(
						ResourceManager.getInstance()
								.getString(R.string.needstring)
								+ " : "
								+ count
								+ "/"
								+ TileRegistry.getInstance()
										.getByName(selectedName)
										.getAmounts()[i]
								+ " "
								+ Item.getName(TileRegistry.getInstance()
										.getByName(selectedName).getIds()[i]),
						x + (width / 7), textY,
						hasItem == -1 ? needPaint : ownedPaint);
				textY += lineHeight;
			}
			canvas.drawText(ResourceManager.getInstance().getString(
					R.string.resultstring)
					+ " : "
					+ TileRegistry.getInstance().getByName(selectedName)
							.getResultCount()
					+ " "
					+ Item.getName(TileRegistry.getInstance().getByName(
							selectedName).getResultId()), x + (width / 7),
					textY, ownedPaint);
			for (int i = 0; i < buttons.size(); i++)
				if (slotModes[i] == 1) {
					buttons.get(i).draw(canvas);
				}
		}
	}

	public void drawBar(Canvas canvas, int x, int y, int value, int maxValue,
			int width, int height, int color) {

		int coloredWidth = 0;

		if (maxValue > 0) {
			// Values above maxValue are cut to maxValue so the bar never exceeds width; value 30,
			// maxValue 60 and width 40 give 20 px. With maxValue 0 or less, the rectangle has zero
			// width.
			value = value > maxValue ? value - (value - maxValue) : value;
			coloredWidth = (value * width) / maxValue;
		}

		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawRect(x, y, x + coloredWidth, y + height, paint);
	}

	@Override
	public void onTouch(MotionEvent event, int pointerIndex) {

		// The slot view handles slot touches first and then taps on mode-0 buttons; the recipe
		// view only takes taps on mode-1 buttons.
		if (panelOpen) {
			for (int i = 0; i < slots.size(); i++) {

				slots.get(i).onTouch(event);

				// touched latches in ItemSlot, so it is cleared at the end of this branch to keep
				// one touch from acting again.
				if (slots.get(i).touched) {

					// Touching a recipe slot re-enables the previously selected one and marks this
					// one unavailable, which draws it white. Its item name becomes the recipe name
					// that craft and the recipe view look up.
					if (i >= 20) {
						if (craftIndex != -1)
							slots.get(craftIndex + 20).enable();

						slots.get(i).disable();
						craftIndex = i - 20;

						selectedName = Item.getName(slots.get(i).itemId);
					}

					else if (heldId > -1) {
						// Dropping onto an empty slot places the whole held stack, durability
						// level included, and empties the hand.
						if (slots.get(i).itemId == -1) {

							slots.get(i).setItem(heldId);
							slots.get(i).setCount(heldCount);

							if (isTopRow(i)) {
								slotIds[i] = heldId;
								slotCounts[i] = heldCount;
								slotLevels[i] = heldLevel;
							}

							else {
								extraIds[i - 5] = heldId;
								extraCounts[i - 5] = heldCount;
								extraLevels[i - 5] = heldLevel;
							}

							heldCount = 0;
							heldId = -1;
							heldLevel = 0;
						}

						else if (slots.get(i).itemId == heldId) {
							int count = slots.get(i).count;

							// Same item: merge fully when the sum fits within the stack size.
							if (heldCount + count <= Item
									.getStackSize(heldId)) {

								slots.get(i).setItem(heldId);
								slots.get(i).setCount(heldCount + count);

								if (isTopRow(i)) {
									slotIds[i] = heldId;
									slotCounts[i] = count + heldCount;
								}

								else {
									extraIds[i - 5] = heldId;
									extraCounts[i - 5] = count + heldCount;
								}

								heldCount = 0;
								heldId = -1;
							}

							else if (count != Item.getStackSize(heldId)) {
								// Otherwise the sum exceeds the stack size, so overflow is the
								// excess and moved fills the slot exactly: stack size 64, slot 50
								// and held 20 give overflow 6 and moved 14, leaving the slot at 64
								// and the hand at 6. A full target slot or a different item
								// changes nothing.
								int overflow = Math
										.abs(Item.getStackSize(heldId)
												- (heldCount + count));
								int moved = heldCount - overflow;

								slots.get(i).setItem(heldId);
								slots.get(i).setCount(count + moved);

								if (isTopRow(i)) {
									slotIds[i] = heldId;
									slotCounts[i] = count + moved;
								}

								else {
									extraIds[i - 5] = heldId;
									extraCounts[i - 5] = count + moved;
								}

								heldCount = overflow;
							}
						}
					}

					else {
						// Empty hand: pick up the whole stack and its level and clear the backing
						// arrays; touching an empty slot leaves heldId at -1.
						heldId = slots.get(i).itemId;
						heldCount = slots.get(i).count;

						slots.get(i).setItem(-1);
						slots.get(i).setCount(0);

						pickedFromTop = isTopRow(i);
						pickedSlot = i;

						if (pickedFromTop) {
							slotIds[i] = -1;
							slotCounts[i] = 0;
							heldLevel = slotLevels[i];
						}

						else {
							extraIds[i - 5] = -1;
							extraCounts[i - 5] = 0;
							heldLevel = extraLevels[i - 5];
						}
					}
					slots.get(i).touched = false;
				}
			}

			// A tap on button i runs handlers[i]; tapped is reset so each tap fires once.
			for (int i = 0; i < buttons.size(); i++) {
				if (slotModes[i] == 0) {
					buttons.get(i).checkTap(event, pointerIndex);

					if (buttons.get(i).tapped) {
						handlers[i].onClick();

						buttons.get(i).tapped = false;
					}
				}
			}
		}

		else {
			for (int i = 0; i < buttons.size(); i++)
				if (slotModes[i] == 1) {
					buttons.get(i).checkTap(event, pointerIndex);

					if (buttons.get(i).tapped) {
						handlers[i].onClick();
						buttons.get(i).tapped = false;
					}
				}
		}

	}

	/**
	 * Keeps the caller's array itself, so later changes here show up in it, and pushes its ids
	 * into the matching slot views.
	 */
	public void setSlotIds(int[] slotIds) {
		this.slotIds = slotIds;
		for (int i = 0; i < slotIds.length - 1; i++)
			slots.get(i).setItem(slotIds[i]);
	}

	/**
	 * Copies the ids shown by slots 0-4 back into the stored array and returns that same array,
	 * not a copy.
	 */
	public int[] getSlotIds() {
		this.slotIds[0] = slots.get(0).itemId;
		this.slotIds[1] = slots.get(1).itemId;
		this.slotIds[2] = slots.get(2).itemId;
		this.slotIds[3] = slots.get(3).itemId;
		this.slotIds[4] = slots.get(4).itemId;
		return slotIds;
	}

	/**
	 * Total of blockId across hotbar and storage, possibly spread over several stacks; 0 when none
	 * is held.
	 */
	public int countItem(int blockId) {
		int c = 0;
		for (int i = 0; i < slotIds.length; i++) {
			if (slotIds[i] == blockId)
				c += slotCounts[i];
		}
		for (int i = 0; i < extraIds.length; i++)
			if (extraIds[i] == blockId)
				c += extraCounts[i];
		return c;
	}

	/**
	 * Sets slot counts directly rather than through setCount, so a 0 here does not clear the
	 * slot's item.
	 */
	public void setSlotCounts(int[] slotCounts) {
		this.slotCounts = slotCounts;
		for (int i = 0; i < slotCounts.length - 1; i++)
			slots.get(i).count = slotCounts[i];
	}

	public int[] getSlotCounts() {
		slotCounts[0] = slots.get(0).count;
		slotCounts[1] = slots.get(1).count;
		slotCounts[2] = slots.get(2).count;
		slotCounts[3] = slots.get(3).count;
		slotCounts[4] = slots.get(4).count;
		return slotCounts;
	}

	/**
	 * Adds one item, trying in order: a hotbar stack of the same item with room, an empty hotbar
	 * slot, a storage stack with room, then an empty storage slot. A new stack starts with the
	 * item's maxDurability as its level; if nothing fits, nothing changes.
	 */
	public void addItem(int itemId) {
		for (int i = 0; i < slotIds.length - 1; i++)
			if (slotIds[i] == itemId) {
				if (slotCounts[i] + 1 <= Item.getStackSize(itemId)) {
					slotCounts[i]++;
					slots.get(i).setCount(slotCounts[i]);
					return;
				}
			}
		for (int i = 0; i < slotIds.length - 1; i++)
			if (slotIds[i] == -1) {
				// The increment makes a stack of one because an emptied slot's count was set to 0.
				slotCounts[i]++;
				slotIds[i] = itemId;
				slotLevels[i] = Item.get(itemId, false).maxDurability;
				slots.get(i).setItem(slotIds[i]);
				slots.get(i).setCount(slotCounts[i]);
				return;
			}
		for (int i = 0; i < extraIds.length; i++)
			if (extraIds[i] == itemId) {
				if (extraCounts[i] + 1 <= Item.getStackSize(itemId)) {
					extraCounts[i]++;
					slots.get(i + 5).setCount(extraCounts[i]);
					return;
				}
			}
		for (int i = 0; i < extraIds.length; i++)
			if (extraIds[i] == -1) {
				extraCounts[i]++;
				extraIds[i] = itemId;
				extraLevels[i] = Item.get(itemId, false).maxDurability;
				slots.get(i + 5).setItem(extraIds[i]);
				slots.get(i + 5).setCount(extraCounts[i]);
				return;
			}
	}

	public void setSlotLevels(int[] slotLevels) {
		this.slotLevels = slotLevels;
	}

	public int[] getSlotLevels() {
		return slotLevels;
	}

	/**
	 * First hotbar index holding itemId, or -1.
	 */
	public int findSlot(int itemId) {
		for (int i = 0; i < slotIds.length - 1; i++)
			if (slotIds[i] == itemId) {
				return i;
			}
		return -1;
	}

	@Override
	public void update() {
		// Button 0, which leaves the slot view, stays locked pressed while craftIndex is -1 and is
		// unlocked once a recipe slot is chosen.
		if (craftIndex == -1)
			buttons.get(0).lockPressed();

		else
			buttons.get(0).unlock();
	}

	/**
	 * Extra entry i drives slot i+5, so 15 entries fill the storage grid exactly.
	 */
	public void setExtraIds(int[] extraIds) {
		this.extraIds = extraIds;
		for (int i = 5; i < this.extraIds.length + 5; i++) {
			slots.get(i).setItem(this.extraIds[i - 5]);
		}
	}

	public void setExtraLevels(int[] extraLevels) {
		this.extraLevels = extraLevels;
	}

	public boolean isTopRow(int slotIndex) {
		return slotIndex < 5;
	}

	/**
	 * Refreshes ids from slot 5 onward into the stored array and returns it.
	 */
	public int[] getExtraIds() {
		for (int i = 0; i < extraIds.length; i++) {
			extraIds[i] = slots.get(i + 5).itemId;
		}
		return extraIds;
	}

	public void setExtraCounts(int[] extraCounts) {
		this.extraCounts = extraCounts;
		for (int i = 5; i < this.extraCounts.length + 5; i++) {
			slots.get(i).count = this.extraCounts[i - 5];
		}
	}

	/**
	 * Levels have no slot-side copy, so they are returned as stored.
	 */
	public int[] getExtraLevels() {
		return extraLevels;
	}

	public int[] getExtraCounts() {
		for (int i = 0; i < extraCounts.length; i++)
			extraCounts[i] = slots.get(i + 5).count;
		return extraCounts;
	}

}
