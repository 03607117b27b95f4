/*
 * Runs a crafting screen with two views, switched by craftMode: a paged grid of recipe results
 * beside the player's inventory slots, and a detail view that lists each ingredient of recipeKey
 * with the amount owned. The inventory lives in parallel arrays that callers load through the
 * setters and read back through the getters. Box entries back view slots 0 to 4 and extra entries
 * back slots from 5 on, and every change writes both the array and the ItemSlot view. Touches pick
 * up, place and merge stacks, choose a recipe, and tap buttons that dispatch by index to handlers.
 * Crafting checks ingredient totals, removes them, then adds the result one unit at a time. All
 * six arrays must be set before touch handling or crafting run, since those paths index them
 * directly.
 */
package app.craft;

import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.ResourceManager;
import app.block.Item;
import app.registry.TileRegistry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvatro.overcraft.R;

import java.util.ArrayList;

public class CraftScreen extends Screen {
	/**
	 * Box inventory: entry i backs view slots.get(i). Pick-up and removeItem leave an emptied
	 * entry at item -1 with count 0, which addItem relies on when it increments the count of an
	 * empty entry.
	 */
	public int[] slotItems;
	public int[] slotCounts;
	/**
	 * Extra inventory: entry i backs view slots.get(i + 5).
	 */
	public int[] extraItems;
	public int[] extraCounts;
	public int[] slotLevels;
	public int[] extraLevels;
	/**
	 * The stack held after a pick-up, with -1 meaning nothing is held. Count and level travel with
	 * it until it is placed.
	 */
	int selectedItem = -1, selectedCount = 0, selectedLevel = 0,
			selectedIndex = -1;
	boolean fromBox = true;
	private String recipeKey;
	// 0: button shown in craft mode, 1: button shown in recipe mode
	private int[] buttonModes;
	private int columns = 1, rows = 2;
	private float iconWidth;
	ArrowButton nextButton, prevButton;
	/**
	 * True shows the recipe grid and inventory, false shows the ingredient list of recipeKey.
	 */
	boolean craftMode = true;
	/**
	 * Index into recipeSlots of the chosen recipe, or -1 when none is chosen. The chosen slot is
	 * kept disabled as its highlight.
	 */
	int selectedPosition = -1;
	Paint redPaint = new Paint(), greenPaint = new Paint(),
			textPaint = new Paint(), pagePaint = new Paint();
	private int lineHeight;
	/**
	 * One slot per registry entry, in registry order, each showing that entry's result item.
	 */
	ArrayList recipeSlots = new ArrayList();
	Rect pageTextBounds = new Rect();
	String pageLabel;
	/**
	 * pageOffset equals pageIndex * 15 and is the first recipeSlots index drawn and touchable.
	 */
	int pageCount, pageOffset, pageIndex;
	Rect sourceRect, destRect;

	public CraftScreen() {
		super(GameConfig.screenWidth, GameConfig.screenHeight);
		if (GameConfig.adReady) {
			height -= GameConfig.adHeight;
			y = GameConfig.adHeight;
		}
		// Example: a height of 800 gives slotSize 100, slotSpacing 10 and iconWidth of about 76.7.
		final int slotSize = height / 8;
		final int slotSpacing = slotSize / 10;
		iconWidth = slotSize / 100f * 76.666666f;
		// Five box slots along the bottom edge.
		for (int i = 0; i < 5; i++) {
			slots.add(new ItemSlot(x + slotSpacing
					+ (slotSize + slotSpacing) * i, y + height
					- (slotSize + slotSpacing), slotSize));
		}
		// Fifteen extra slots in three rows of five, starting just above the middle of the screen.
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 5; i++) {
				slots.add(new ItemSlot(x + slotSpacing
						+ (slotSize + slotSpacing) * i, y + height / 2
						- slotSize + ((slotSpacing * 2 + slotSpacing / 2))
						+ (slotSize + slotSpacing) * j, slotSize));
			}
		}
		for (int i = 0; i < TileRegistry.getInstance().size(); i++) {
			int row, col;
			// r is the position within a page, so each page of 15 reuses the same cells. For
			// example, index 17 gives r 2, which is row 0, column 2.
			int r = i >= 15 ? i % 15 : i;
			row = r >= 5 ? 1 : 0;
			row = r >= 10 ? 2 : row;
			col = r % 5;
			// The recipe grid starts at slotSpacing * 5 + slotSize * 6 from x, which is 650 in the
			// example above, to the right of the inventory grid that ends at 560.
			recipeSlots
					.add(new ItemSlot(col * (slotSize + slotSpacing)
							+ (x + (slotSpacing * 5 + slotSize * 6)), y + row
							* (slotSize + slotSpacing) + (height / 2 - slotSize)
							+ ((slotSpacing * 2 + slotSpacing / 2)), slotSize));
			((ItemSlot) recipeSlots.get(i)).setItem(TileRegistry.getInstance()
					.getByIndex(i).getResultId());
		}
		// Button order matters: buttons, handlers and buttonModes are all indexed the same way.
		final int btnHeight = height / 6;
		buttons.add(new Button(
				x + (slotSpacing * 5 + slotSize * 6),
				GameConfig.screenHeight - btnHeight,
				(slotSpacing * 4 + slotSize * 5),
				btnHeight,
				ResourceManager.getInstance().getString(R.string.craft_button)));
		final int btnWidth = width / 4;
		buttons.add(new Button(x + width / 4 - btnWidth / 2, y + height
				- slotSpacing * 2 - btnHeight, btnWidth, btnHeight,
				ResourceManager.getInstance().getString(R.string.craft_button)));
		buttons.add(new Button(x + width / 4 * 3 - btnWidth / 2, y + height
				- slotSpacing * 2 - btnHeight, btnWidth, btnHeight,
				ResourceManager.getInstance().getString(R.string.button_back)));
		createHandlers();
		// Handler i runs when button i is tapped: 0 opens the detail view, 1 crafts and 2 returns
		// to the grid.
		handlers[0] = new ListModeAction(this, this);
		handlers[1] = new CraftAction(this, this);
		handlers[2] = new ResultModeAction(this, this);
		// Modes default to 0, so button 0 belongs to the grid view and buttons 1 and 2 to the
		// detail view.
		buttonModes = new int[buttons.size()];
		buttonModes[1] = 1;
		buttonModes[2] = 1;
		redPaint.setAntiAlias(true);
		redPaint.setColor(Color.RED);
		redPaint.setTextSize(GameConfig.screenWidth / 20);
		greenPaint.setAntiAlias(true);
		greenPaint.setColor(Color.GREEN);
		greenPaint.setTextSize(GameConfig.screenWidth / 20);
		// lineHeight is twice the ascent of "a" at the green paint's size, and it sets the
		// vertical step between ingredient lines.
		Rect bounds = new Rect();
		String t = "a";
		greenPaint.getTextBounds(t, 0, t.length(), bounds);
		lineHeight = -bounds.top;
		lineHeight *= 2;
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		pagePaint.setAntiAlias(true);
		pagePaint.setColor(Color.BLACK);
		pagePaint.setTextSize(height / 22);
		// Ceiling division: 31 entries give 2 + 1 = 3 pages. An empty registry gives 0 pages and a
		// label of "1/0".
		pageCount = TileRegistry.getInstance().size() / 15
				+ (TileRegistry.getInstance().size() % 15 > 0 ? 1 : 0);
		pageIndex = 0;
		pageLabel = String.valueOf(pageIndex + 1) + "/" + pageCount;
		pagePaint.getTextBounds(pageLabel, 0, pageLabel.length(), pageTextBounds);
		// Both arrows sit one row above the recipe grid, over its first and fifth columns.
		prevButton = new ArrowButton(x + (slotSpacing * 5 + slotSize * 6), y
				+ (height / 2 - slotSize)
				+ ((slotSpacing * 2 + slotSpacing / 2) - (slotSize + slotSpacing)),
				slotSize, slotSize, true);
		nextButton = new ArrowButton(x + (slotSpacing * 5 + slotSize * 6)
				+ (slotSize + slotSpacing) * 4, y
				+ (height / 2 - slotSize)
				+ ((slotSpacing * 2 + slotSpacing / 2) - (slotSize + slotSpacing)),
				slotSize, slotSize, false);
	}

	/**
	 * b true moves forward. The page changes only when the target page exists, and the label is
	 * measured again so draw can centre it.
	 */
	private void changePage(boolean b) {
		if (b) {
			if (pageIndex + 2 <= pageCount) {
				pageIndex++;
				pageOffset = pageIndex * 15;
			}
		} else if (pageIndex - 1 >= 0) {
			pageIndex--;
			pageOffset = pageIndex * 15;
		}
		pageLabel = String.valueOf(pageIndex + 1) + "/" + pageCount;
		pagePaint.getTextBounds(pageLabel, 0, pageLabel.length(), pageTextBounds);
	}

	public void craftRecipe(int index) {
		// Crafts the recipe named by recipeKey. If any ingredient total from countItem falls
		// short, the method returns with nothing changed, so removal happens only once every
		// ingredient is known to be present.
		for (int i = 0; i < TileRegistry.getInstance().getByName(recipeKey)
				.getIds().length; i++) {
			if (countItem(TileRegistry.getInstance().getByName(recipeKey)
					.getIds()[i]) >= TileRegistry.getInstance()
					.getByName(recipeKey).getAmounts()[i]) {
				continue;
			} else {
				return;
			}
		}
		for (int i = 0; i < TileRegistry.getInstance().getByName(recipeKey)
				.getIds().length; i++) {
			removeItem(TileRegistry.getInstance().getByName(recipeKey)
					.getIds()[i], TileRegistry.getInstance()
					.getByName(recipeKey).getAmounts()[i]);
		}
		// The result is added one unit per addItem call, so a result count of 4 means four calls
		// that may spread over several slots. A unit that finds no free slot is not stored.
		for (int i = 0; i < TileRegistry.getInstance().getByName(recipeKey)
				.getResultCount(); i++) {
			addItem(TileRegistry.getInstance().getByName(recipeKey)
					.getResultId());
		}
	}

	/**
	 * The slots holding the item, box slots before extra slots, are reduced in turn until count is
	 * removed. An emptied slot is reset to -1.
	 */
	public void removeItem(int item, int count) {
		int amountLeft = count;
		for (int i = 0; i < slotItems.length; i++) {
			if (slotItems[i] == item) {
				// Example: removing 5 when the first matching slot holds 3 empties that slot and
				// carries the remaining 2 on to the next matching slot.
				if ((slotCounts[i] - amountLeft) < 0) {
					amountLeft -= slotCounts[i];
					slotCounts[i] = 0;
				} else {
					slotCounts[i] -= amountLeft;
					amountLeft -= amountLeft;
				}
				((ItemSlot) slots.get(i)).setCount(slotCounts[i]);
				if (slotCounts[i] <= 0) {
					slotItems[i] = -1;
					((ItemSlot) slots.get(i)).setItem(slotItems[i]);
				}
				if (amountLeft == 0)
					return;
			}
		}
		for (int i = 0; i < extraItems.length; i++) {
			if (extraItems[i] == item) {
				if ((extraCounts[i] - amountLeft) < 0) {
					amountLeft -= extraCounts[i];
					extraCounts[i] = 0;
				} else {
					extraCounts[i] -= amountLeft;
					amountLeft -= amountLeft;
				}
				((ItemSlot) slots.get(i + 5)).setCount(extraCounts[i]);
				if (extraCounts[i] <= 0) {
					extraItems[i] = -1;
					((ItemSlot) slots.get(i + 5)).setItem(extraItems[i]);
				}
				if (amountLeft == 0)
					return;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (craftMode) {
			Paint mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.LTGRAY);
			canvas.drawRect(x, y, x + width, y + height, mPaint);
			// Only the current page of recipes is drawn.
			for (int i = pageOffset; i < Math.min(recipeSlots.size(),
					pageOffset + 15); i++) {
				((ItemSlot) recipeSlots.get(i)).draw(canvas);
			}
			for (int i = 0; i < slots.size(); i++) {
				((ItemSlot) slots.get(i)).draw(canvas);
			}
			for (int i = 0; i < buttons.size(); i++) {
				if (buttonModes[i] == 0) {
					((Button) buttons.get(i)).draw(canvas);
				}
			}
			final int slotSize = height / 8;
			final int slotSpacing = slotSize / 10;
			Bitmap b;
			// The held stack is drawn above the extra grid, scaled so its width equals iconWidth.
			// Its text size is half that width.
			if (selectedItem > -1) {
				b = BitmapCache.getInstance().getBitmap(
						Item.create(selectedItem).getTextureName());
				float scale = iconWidth / b.getWidth();
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(b.getWidth() * scale / 2f);
				final int left = x + slotSpacing;
				final int top = y + (height / 2 - slotSize)
						+ ((slotSpacing * 2 + slotSpacing / 2)) - slotSize;
				// These locals shadow the width and height fields inside this block and hold the
				// scaled icon size used by the count, the bars and the name.
				final int width = (int) (b.getWidth() * scale);
				final int height = (int) (b.getHeight() * scale);
				sourceRect = new Rect(0, 0, b.getWidth(), b.getHeight());
				destRect = new Rect(left, top, left + width, top + height);
				canvas.drawBitmap(b, sourceRect, destRect, null);
				if (selectedCount > 1)
					canvas.drawText(selectedCount + "", left + width, top
							+ height, textPaint);
				// For items with durability, a full dark bar is drawn first. The current level is then
				// drawn over it in bright green.
				if (selectedItem > -1
						&& Item.get(selectedItem, false).hasDurability) {
					drawBar(
							canvas,
							left,
							top + height,
							Item.get(selectedItem, false).maxDurability,
							Item.get(selectedItem, false).maxDurability,
							width, height / 5, 0xff008000);
					drawBar(canvas, left, top + height, this.selectedLevel,
							Item.get(selectedItem, false).maxDurability, width,
							height / 5, 0xff00ff00);
				}
				canvas.drawText("Item : ", left, top - slotSpacing, textPaint);
				if (selectedItem != -1)
					canvas.drawText("" + Item.getName(selectedItem), width * 2 + left,
							top + height, textPaint);
			}
			// w is the label's measured width, used to centre it over the third recipe column. h
			// is its ascent, so the baseline sits below the computed top.
			int w = pageTextBounds.right;
			int h = -pageTextBounds.top;
			canvas.drawText(pageLabel, x
					+ (slotSpacing * 5 + slotSize * 6) + (slotSize + slotSpacing)
					* 2 + slotSize / 2 - w / 2, h + (y + (height / 2 - slotSize)
					+ ((slotSpacing * 2 + slotSpacing / 2) - slotSize / 2)),
					pagePaint);
			nextButton.draw(canvas);
			prevButton.draw(canvas);
		} else {
			Paint mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.LTGRAY);
			canvas.drawRect(x, y, x + width, y + height, mPaint);
			// Lines start a fifth of the way down and advance by lineHeight for each ingredient.
			int currentTextY = y + height / 5;
			for (int i = 0; i < TileRegistry.getInstance()
					.getByName(recipeKey).getIds().length; i++) {
				int slot = findSlot(TileRegistry.getInstance()
						.getByName(recipeKey).getIds()[i]);
				int count = countItem(TileRegistry.getInstance()
						.getByName(recipeKey).getIds()[i]);
				// Red when the owned count is below the required amount. This is the same test
				// craftRecipe uses, so all-green lines mean crafting will go ahead.
				int hasEnough = count < TileRegistry.getInstance()
						.getByName(recipeKey).getAmounts()[i] ? -1 : 1;
				canvas
						.drawText(
								ResourceManager.getInstance().getString(
										R.string.needstring)
										+ " : "
										+ count
										+ "/"
										+ TileRegistry.getInstance()
												.getByName(recipeKey)
												.getAmounts()[i]
										+ " "
										+ Item.getName(TileRegistry
												.getInstance()
												.getByName(recipeKey)
												.getIds()[i]),
								x + width / 7, currentTextY,
								hasEnough == -1 ? redPaint : greenPaint);
				currentTextY += lineHeight;
			}
			canvas.drawText(ResourceManager.getInstance().getString(
					R.string.resultstring)
					+ " : "
					+ TileRegistry.getInstance().getByName(recipeKey)
							.getResultCount()
					+ " "
					+ Item.getName(TileRegistry.getInstance()
							.getByName(recipeKey).getResultId()), x + width / 7,
					currentTextY, greenPaint);
			for (int i = 0; i < buttons.size(); i++) {
				if (buttonModes[i] == 1) {
					((Button) buttons.get(i)).draw(canvas);
				}
			}
		}
	}

	/**
	 * Fills width * level / maxLevel pixels. For example, width 76, level 30 and maxLevel 60 fill
	 * 38. A maxLevel of 0 or less draws a zero-width bar.
	 */
	public void drawBar(Canvas canvas, int x, int y, int level, int maxLevel,
			int width, int height, int color) {
		int current = 0;
		if (maxLevel > 0) {
			if (level > maxLevel) {
				// Clamps level to maxLevel so the bar never grows past width.
				level -= level - maxLevel;
			}
			current = (width * level) / maxLevel;
		}
		Paint mPaint = new Paint();
		mPaint.setColor(color);
		canvas.drawRect(x, y, x + current, y + height, mPaint);
	}

	@Override
	public void onTouch(MotionEvent event, int id) {
		if (craftMode) {
			nextButton.handleTouch(event, id);
			// Resetting touched keeps the same flag from turning the page again on the next event.
			if (nextButton.touched) {
				changePage(true);
				nextButton.touched = false;
			}
			prevButton.handleTouch(event, id);
			if (prevButton.touched) {
				changePage(false);
				prevButton.touched = false;
			}
			// Only the visible page's recipe slots receive the touch.
			for (int i = pageOffset; i < Math.min(recipeSlots.size(),
					pageOffset + 15); i++) {
				((ItemSlot) recipeSlots.get(i)).onTouch(event);
				if (((ItemSlot) recipeSlots.get(i)).touched) {
					// Re-enables the previous choice and disables the new one. The result item's
					// name becomes recipeKey, the key looked up in TileRegistry.
					if (this.selectedPosition != -1) {
						((ItemSlot) recipeSlots.get(this.selectedPosition))
								.enable();
					}
					((ItemSlot) recipeSlots.get(i)).disable();
					this.selectedPosition = i;
					recipeKey = Item.getName(((ItemSlot) recipeSlots.get(i)).itemId);
					((ItemSlot) recipeSlots.get(i)).touched = false;
				}
			}
			for (int i = 0; i < slots.size(); i++) {
				((ItemSlot) slots.get(i)).onTouch(event);
				if (((ItemSlot) slots.get(i)).touched) {
					if (i >= 20) {
						if (selectedPosition != -1) {
							((ItemSlot) slots.get(selectedPosition + 20))
									.enable();
						}
						((ItemSlot) slots.get(i)).disable();
						this.selectedPosition = i - 20;
						recipeKey = Item.getName(((ItemSlot) slots.get(i)).itemId);
					} else {
						// While a stack is held, a touch places it. A slot holding a different
						// item, or a full slot of the same item, is left unchanged and the stack
						// stays held.
						if (this.selectedItem > -1) {
							// Empty slot: the whole held stack moves in together with its level.
							if (((ItemSlot) slots.get(i)).itemId == -1) {
								((ItemSlot) slots.get(i)).setItem(selectedItem);
								((ItemSlot) slots.get(i)).setCount(selectedCount);
								if (isBoxSlot(i)) {
									slotItems[i] = selectedItem;
									slotCounts[i] = selectedCount;
									slotLevels[i] = selectedLevel;
								} else {
									extraItems[i - 5] = selectedItem;
									extraCounts[i - 5] = selectedCount;
									extraLevels[i - 5] = selectedLevel;
								}
								selectedCount = 0;
								selectedItem = -1;
								selectedLevel = 0;
							} else if (((ItemSlot) slots.get(i)).itemId == selectedItem) {
								int count = ((ItemSlot) slots.get(i)).count;
								// Same item and the combined stack fits: the stacks merge and the
								// hand is emptied.
								if ((selectedCount + count) <= Item
										.getStackSize(selectedItem)) {
									((ItemSlot) slots.get(i))
											.setItem(selectedItem);
									((ItemSlot) slots.get(i))
											.setCount(count + selectedCount);
									if (isBoxSlot(i)) {
										slotItems[i] = selectedItem;
										slotCounts[i] = count + selectedCount;
									} else {
										extraItems[i - 5] = selectedItem;
										extraCounts[i - 5] = count
												+ selectedCount;
									}
									selectedCount = 0;
									selectedItem = -1;
								} else if (count != Item.getStackSize(selectedItem)) {
									// The combined stack overflows: the slot is filled to stack
									// size and the rest stays held. Example: stack size 64, slot
									// 50, hand 20 gives delta 6 and previousCount 14, so the slot
									// becomes 64 and the hand keeps 6.
									int delta = Math
											.abs(Item.getStackSize(selectedItem)
													- (selectedCount + count));
									int previousCount = selectedCount - delta;
									((ItemSlot) slots.get(i))
											.setItem(selectedItem);
									((ItemSlot) slots.get(i))
											.setCount(count + previousCount);
									if (isBoxSlot(i)) {
										slotItems[i] = selectedItem;
										slotCounts[i] = count + previousCount;
									} else {
										extraItems[i - 5] = selectedItem;
										extraCounts[i - 5] = count
												+ previousCount;
									}
									selectedCount = delta;
								}
							}
						} else {
							// Nothing held: the whole stack is picked up and the slot is emptied.
							// fromBox, selectedIndex and the level record where it came from.
							selectedItem = ((ItemSlot) slots.get(i)).itemId;
							selectedCount = ((ItemSlot) slots.get(i)).count;
							((ItemSlot) slots.get(i)).setItem(-1);
							((ItemSlot) slots.get(i)).setCount(0);
							fromBox = isBoxSlot(i);
							selectedIndex = i;
							if (fromBox) {
								slotItems[i] = -1;
								slotCounts[i] = 0;
								selectedLevel = slotLevels[i];
							} else {
								extraItems[i - 5] = -1;
								extraCounts[i - 5] = 0;
								selectedLevel = extraLevels[i - 5];
							}
						}
					}
					((ItemSlot) slots.get(i)).touched = false;
				}
			}
			// Only buttons of the current view are checked, and a tap on button i runs
			// handlers[i].
			for (int i = 0; i < buttons.size(); i++) {
				if (buttonModes[i] == 0) {
					Button b = ((Button) buttons.get(i));
					b.checkTap(event, id);
					if (b.tapped) {
						handlers[i].onClick();
						b.tapped = false;
					}
				}
			}
		} else {
			for (int i = 0; i < buttons.size(); i++) {
				if (buttonModes[i] == 1) {
					Button b = ((Button) buttons.get(i));
					b.checkTap(event, id);
					if (b.tapped) {
						handlers[i].onClick();
						b.tapped = false;
					}
				}
			}
		}
	}

	public void setSlotItems(int[] slotItems) {
		// The field becomes the caller's array itself, so later changes made by this screen write
		// through to it.
		this.slotItems = slotItems;
		for (int i = 0; i < slotItems.length - 1; i++) {
			((ItemSlot) slots.get(i)).setItem(slotItems[i]);
		}
	}

	public int[] getSlotItems() {
		// Refreshes the first five entries from the views before returning the same array.
		slotItems[0] = ((ItemSlot) slots.get(0)).itemId;
		slotItems[1] = ((ItemSlot) slots.get(1)).itemId;
		slotItems[2] = ((ItemSlot) slots.get(2)).itemId;
		slotItems[3] = ((ItemSlot) slots.get(3)).itemId;
		slotItems[4] = ((ItemSlot) slots.get(4)).itemId;
		return slotItems;
	}

	public int countItem(int itemId) {
		// Sums the counts of every box and extra entry holding itemId.
		int count = 0;
		for (int i = 0; i < slotItems.length; i++) {
			if (slotItems[i] == itemId) {
				count += slotCounts[i];
			}
		}
		for (int i = 0; i < extraItems.length; i++) {
			if (extraItems[i] == itemId) {
				count += extraCounts[i];
			}
		}
		return count;
	}

	public void setSlotCounts(int[] slotCounts) {
		this.slotCounts = slotCounts;
		for (int i = 0; i < slotCounts.length - 1; i++) {
			((ItemSlot) slots.get(i)).count = slotCounts[i];
		}
	}

	public int[] getSlotCounts() {
		slotCounts[0] = ((ItemSlot) slots.get(0)).count;
		slotCounts[1] = ((ItemSlot) slots.get(1)).count;
		slotCounts[2] = ((ItemSlot) slots.get(2)).count;
		slotCounts[3] = ((ItemSlot) slots.get(3)).count;
		slotCounts[4] = ((ItemSlot) slots.get(4)).count;
		return slotCounts;
	}

	public void addItem(int itemId) {
		// Order of preference: a matching box stack with room, then an empty box entry, then a
		// matching extra stack, then an empty extra entry. If none qualifies, the call returns
		// without storing the item.
		for (int y = 0; y < slotItems.length - 1; y++) {
			if (slotItems[y] == itemId
					&& (slotCounts[y] + 1) <= Item.getStackSize(itemId)) {
				slotCounts[y]++;
				((ItemSlot) slots.get(y)).setCount(slotCounts[y]);
				return;
			}
		}
		for (int y = 0; y < slotItems.length - 1; y++) {
			if (slotItems[y] == -1) {
				slotCounts[y]++;
				slotItems[y] = itemId;
				// A new entry starts at the item's maxDurability, so a freshly crafted tool shows
				// a full bar.
				slotLevels[y] = Item.get(itemId, false).maxDurability;
				((ItemSlot) slots.get(y)).setItem(slotItems[y]);
				((ItemSlot) slots.get(y)).setCount(slotCounts[y]);
				return;
			}
		}
		for (int y = 0; y < extraItems.length; y++) {
			if (extraItems[y] == itemId
					&& (extraCounts[y] + 1) <= Item.getStackSize(itemId)) {
				extraCounts[y]++;
				((ItemSlot) slots.get(y + 5)).setCount(extraCounts[y]);
				return;
			}
		}
		for (int y = 0; y < extraItems.length; y++) {
			if (extraItems[y] == -1) {
				extraCounts[y]++;
				extraItems[y] = itemId;
				extraLevels[y] = Item.get(itemId, false).maxDurability;
				((ItemSlot) slots.get(y + 5)).setItem(extraItems[y]);
				((ItemSlot) slots.get(y + 5)).setCount(extraCounts[y]);
				return;
			}
		}
	}

	public void setSlotLevels(int[] slotLevels) {
		this.slotLevels = slotLevels;
	}

	public int[] getExtraItems() {
		for (int y = 0; y < extraItems.length; y++) {
			extraItems[y] = ((ItemSlot) slots.get(y + 5)).itemId;
		}
		return extraItems;
	}

	public int findSlot(int item) {
		// Returns the first box index holding item, or -1. Extra entries are not searched.
		int slot = -1;
		for (int i = 0; i < slotItems.length - 1; i++) {
			if (slotItems[i] == item) {
				return i;
			}
		}
		return slot;
	}

	@Override
	public void update() {
		// Locks button 0 while no recipe is chosen. Each arrow is hidden when there is no page in
		// its direction.
		if (selectedPosition == -1) {
			((Button) buttons.get(0)).lockPressed();
		} else {
			((Button) buttons.get(0)).unlock();
		}
		if (pageIndex + 1 >= pageCount) {
			nextButton.hide();
		} else {
			nextButton.show();
		}
		if (pageIndex - 1 < 0) {
			prevButton.hide();
		} else {
			prevButton.show();
		}
	}

	public void setExtraItems(int[] extraItems) {
		this.extraItems = extraItems;
		// Extra entry y - 5 is pushed to view slot y.
		for (int y = 5; y < extraItems.length + 5; y++) {
			((ItemSlot) slots.get(y)).setItem(extraItems[y - 5]);
		}
	}

	public void setExtraLevels(int[] extraLevels) {
		this.extraLevels = extraLevels;
	}

	public boolean isBoxSlot(int slot) {
		// View indices below 5 are box slots, and the rest map to extra index i - 5.
		return slot < 5;
	}

	public int[] getSlotLevels() {
		return slotLevels;
	}

	public void setExtraCounts(int[] extraCounts) {
		this.extraCounts = extraCounts;
		for (int y = 5; y < extraCounts.length + 5; y++) {
			((ItemSlot) slots.get(y)).count = extraCounts[y - 5];
		}
	}

	public int[] getExtraLevels() {
		return extraLevels;
	}

	public int[] getExtraCounts() {
		for (int y = 0; y < extraCounts.length; y++) {
			extraCounts[y] = ((ItemSlot) slots.get(y + 5)).count;
		}
		return extraCounts;
	}
}
