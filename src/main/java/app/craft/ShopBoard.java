/*
 * Implements an Android touch screen that moves items between twenty item slots it creates and a
 * paged catalogue of item types, and that shows what a recipe needs. In the main phase, catalogue
 * taps build up a held selection made of item id, count and durability. Slot taps then drop that
 * selection, merge it into a matching stack or pick a stack up, and the slot views and the
 * parallel slot and extra arrays are kept in step. The other phase lists each ingredient of the
 * recipe looked up by levelId against the totals from countItem. The six arrays must be supplied
 * through the setters before drawing or touching, and the getters refresh them from the slot
 * views.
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
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.lanvatro.overcraft.R;

import java.util.ArrayList;

public class ShopBoard extends Screen
{
	/**
	 * Chooses the phase: true shows the slots and catalogue, false shows the recipe requirements,
	 * and both draw and onTouch branch on it.
	 */
	private boolean mainPhase = true;
	/**
	 * Item ids for slots 0 to 4. An entry of -1 marks an empty slot, and slotCounts and slotLevels
	 * share its indexes.
	 */
	public int[] slotItems;
	/**
	 * Item ids for slots 5 to 19, stored at slot index minus 5, with extraCounts and extraLevels
	 * indexed the same way.
	 */
	public int[] extraItems;
	public int[] slotLevels;
	public int[] extraLevels;
	public int[] slotCounts;
	public int[] extraCounts;

	/**
	 * Phase tag for each button in the inherited list: 0 for the main phase, 1 for the recipe
	 * phase. It must be at least as long as the button list.
	 */
	private int[] layers;

	private int touchedSlot = -1;

	/**
	 * Durability of the held selection. It is copied into the level arrays when the selection is
	 * dropped on an empty slot.
	 */
	int selectedLevel = 0;

	/**
	 * Held item id, where -1 means nothing is held.
	 */
	int selectedItem = -1;

	int selectedCount = 0;

	/**
	 * Name passed to TileRegistry.getByName to find the recipe shown in the second phase.
	 */
	private String levelId;

	/**
	 * Index of the slot the current selection was lifted from, together with fromTopRow.
	 */
	int selectedSlot = -1;

	boolean fromTopRow = true;

	Paint errorPaint = new Paint();

	Paint okPaint = new Paint();

	Paint textPaint = new Paint();

	Paint labelPaint = new Paint();

	private float previewWidth;

	/**
	 * Vertical step between recipe lines. The constructor sets it to twice the ascent of "a" in
	 * okPaint.
	 */
	private int lineHeight;

	/**
	 * Catalogue entries of type ItemSlot, one for each enabled item id in id order. Each run of 15
	 * entries forms one page.
	 */
	ArrayList gridItems = new ArrayList();

	Rect labelBounds = new Rect();

	Paint backgroundPaint;

	Rect srcRect, dstRect;

	int pageIndex, pageCount;

	String pageLabel;

	ArrowButton prevButton, nextButton;

	/**
	 * Index of the first catalogue entry on the current page, always pageIndex * 15.
	 */
	int pageOffset;

	public ShopBoard()
	{
		super(GameConfig.screenWidth, GameConfig.screenHeight);
		// When an ad is shown, the panel shrinks by the ad height and starts below it, so every
		// later position is measured from this y.
		if (GameConfig.adReady)
		{
			height -= GameConfig.adHeight;
			y = GameConfig.adHeight;
		}
		// Every size is a fraction of an eighth of the panel height. For example, a height of 800
		// gives a blockSize of 100 and a margin of 10.
		int blockSize = height / 8;
		int blockMarginAll = blockSize / 10;
		// The preview is about 0.767 of a block wide, or roughly 76.7 px when blockSize is 100.
		this.previewWidth = (76.666664F * (blockSize / 100.0F));
		// Slots 0 to 4 form the bottom row of the panel and are the ones isTopRow reports as true.
		// Their state is mirrored in slotItems, slotCounts and slotLevels.
		for (int i = 0; i < 5; i++)
		{
			this.slots.add(new ItemSlot(this.x + blockMarginAll + (blockSize + blockMarginAll) * i, this.y + (this.height - (blockSize + blockMarginAll)), blockSize));
		}
		// Fifteen more slots in three rows of five, filling indexes 5 to 19, which map onto the
		// extra arrays.
		for (int j = 0; j < 3; j++)
			for (int i = 0; i < 5; i++)
			{
				this.slots.add(new ItemSlot(this.x + blockMarginAll + (blockSize + blockMarginAll) * i, this.y + (this.height / 2 - blockSize + 2 * blockMarginAll + blockMarginAll / 2 + (blockSize + blockMarginAll) * j), blockSize));
			}
		int sz = 0;
		int k = 0;
		// Item ids 0 to 30 are tried. sz counts the enabled ones and wraps at 15, so each page
		// reuses the same 3x5 cell positions. The 7th enabled item gets sz 6, which gives row p =
		// 1 and column q = 1.
		for (int j = 0; j < 31; j++)
		{
			if (sz >= 15)
			{
				sz %= 15;
			}
			int p = 0;
			if (sz >= 5)
			{
				p = 1;
			}
			if (sz >= 10)
			{
				p++;
			}
			int q = sz % 5;
			Item item = Item.create(j);
			if (item.enabled)
			{
				this.gridItems.add(new ItemSlot(this.x + (blockMarginAll * 5 + blockSize * 6) + q * (blockSize + blockMarginAll), y + (this.height / 2 - blockSize + 2 * blockMarginAll + blockMarginAll / 2) + p * (blockSize + blockMarginAll), blockSize));
				((ItemSlot) this.gridItems.get(k)).setItem(j);
				sz++;
				k++;
			}
		}
		this.errorPaint.setAntiAlias(true);
		this.errorPaint.setColor(Color.RED);
		this.errorPaint.setTextSize(this.width / 20);
		this.okPaint.setAntiAlias(true);
		this.okPaint.setColor(Color.GREEN);
		this.okPaint.setTextSize(this.width / 20);
		Rect bounds = new Rect();
		String str = "a";
		this.okPaint.getTextBounds(str, 0, str.length(), bounds);
		this.lineHeight = (-bounds.top);
		this.lineHeight *= 2;
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(Color.BLACK);
		this.textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setAntiAlias(true);
		this.backgroundPaint.setColor(Color.LTGRAY);
		this.pageCount = 3;
		this.pageIndex = 0;
		this.pageLabel = (String.valueOf(this.pageIndex + 1) + "/" + this.pageCount);
		// Measures the page label so draw can centre it between the arrows. The measurement is
		// redone whenever the label changes.
		this.labelPaint.getTextBounds(this.pageLabel, 0, this.pageLabel.length(), this.labelBounds);
		this.prevButton = new ArrowButton(this.x + (blockMarginAll * 5 + blockSize * 6), this.y + (this.height / 2 - blockSize + 2 * blockMarginAll + blockMarginAll / 2 - (blockSize + blockMarginAll)), blockSize, blockSize, true);
		this.nextButton = new ArrowButton(this.x + (blockMarginAll * 5 + blockSize * 6 + 4 * (blockSize + blockMarginAll)), this.y + (this.height / 2 - blockSize + 2 * blockMarginAll + blockMarginAll / 2 - (blockSize + blockMarginAll)), blockSize, blockSize, false);
	}

	/**
	 * Moves one page forward when direction is true, otherwise one page back, and ignores moves
	 * past either end. With three pages, going forward from index 1 reaches index 2 and offset 30,
	 * and going forward from index 2 does nothing.
	 */
	private void changePage(boolean direction)
	{
		if (direction)
		{
			if (this.pageIndex + 2 <= this.pageCount)
			{
				this.pageIndex += 1;
				this.pageOffset = (this.pageIndex * 15);
			}
		}
		else if (this.pageIndex - 1 >= 0)
		{
			this.pageIndex -= 1;
			this.pageOffset = (this.pageIndex * 15);
		}

		this.pageLabel = (String.valueOf(this.pageIndex + 1) + "/" + this.pageCount);
		this.labelPaint.getTextBounds(this.pageLabel, 0, this.pageLabel.length(), this.labelBounds);
	}

	/**
	 * Sums the counts of every slot in both arrays that holds itemId. The result is 0 when no slot
	 * holds it.
	 */
	public int countItem(int itemId)
	{
		int sum = 0;
		for (int i = 0; i < this.slotItems.length; i++)
		{
			if (this.slotItems[i] == itemId)
			{
				sum += this.slotCounts[i];
			}
		}
		for (int i = 0; i < this.extraItems.length; i++)
		{
			if (this.extraItems[i] == itemId)
			{
				sum += this.extraCounts[i];
			}
		}
		return sum;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (this.mainPhase)
		{
			canvas.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, this.backgroundPaint);
			for (ItemSlot s : this.slots)
			{
				s.draw(canvas);
			}
			// Draws only the current page. The Math.min stops a partly filled last page from
			// reading past the list.
			for (int i = this.pageOffset; i < Math.min(this.gridItems.size(), this.pageOffset + 15); i++)
			{
				((ItemSlot) this.gridItems.get(i)).draw(canvas);
			}
			for (int i = 0; i < this.buttons.size(); i++)
			{
				if (this.layers[i] == 0)
				{
					((Button) this.buttons.get(i)).draw(canvas);
				}
			}
			int blockSize = this.height / 8;
			int blockMarginAll = blockSize / 10;
			int k = this.selectedItem;
			if (k > -1)
			{
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(Item.create(k).getTextureName());
				// Scales the held item's bitmap so its width equals previewWidth. The count text
				// size is then half that width.
				float factor = this.previewWidth / bitmap.getWidth();
				this.textPaint.setAntiAlias(true);
				this.textPaint.setTextSize(bitmap.getWidth() * factor / 2.0F);
				int left = this.x + blockMarginAll;
				int top = this.y + (this.height / 2 - blockSize + 2 * blockMarginAll + blockMarginAll / 2) - blockSize;
				int w = (int) (bitmap.getWidth() * factor);
				int h = (int) (bitmap.getHeight() * factor);
				this.srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				this.dstRect = new Rect(left, top, left + w, top + h);
				canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, null);
				if (this.selectedCount > 1)
				{
					canvas.drawText("" + this.selectedCount, left + w, top + h, this.textPaint);
				}
				if (k > -1)
				{
					if (Item.get(k, false).hasDurability)
					{
						// Draws a full-width bar first, then overlays the current durability in
						// green, so the unfilled part stays visible below the item image.
						drawBar(canvas, left, top + h, Item.get(k, false).maxDurability, Item.get(k, false).maxDurability, w, h / 5, -16744448);
						drawBar(canvas, left, top + h, this.selectedLevel, Item.get(k, false).maxDurability, w, h / 5, Color.GREEN);
					}
				}
				canvas.drawText("Item : ", left, top - blockMarginAll, this.textPaint);
				if (k > -1)
				{
					canvas.drawText("" + Item.getName(k), 2 * w + left, top + h, this.textPaint);
				}
			}
			int labelWidth = this.labelBounds.right;
			int labelHeight = -this.labelBounds.top;
			canvas.drawText(this.pageLabel, this.x + (blockMarginAll * 5 + blockSize * 6) + 2 * (blockSize + blockMarginAll) + blockSize / 2 - labelWidth / 2, labelHeight + (this.y + (this.height / 2 - blockSize + 2 * blockMarginAll + blockMarginAll / 2 - blockSize / 2)), this.labelPaint);
			this.nextButton.draw(canvas);
			this.prevButton.draw(canvas);
		}
		else
		{
			Paint bg = new Paint();
			bg.setAntiAlias(true);
			bg.setColor(Color.LTGRAY);
			canvas.drawRect(this.x, this.y, this.x + this.width, this.y + this.height, bg);
			int currentY = this.y + this.height / 5;
			// One line per ingredient, drawn in red when the inventory total is below the required
			// amount and in green otherwise.
			for (int i = 0; i < TileRegistry.getInstance().getByName(this.levelId).getIds().length; i++)
			{
				indexOfSlotItem(TileRegistry.getInstance().getByName(this.levelId).getIds()[i]);
				int inventoryCount = countItem(TileRegistry.getInstance().getByName(this.levelId).getIds()[i]);
				int result = inventoryCount < TileRegistry.getInstance().getByName(this.levelId).getAmounts()[i] ? -1 : 1;
				canvas.drawText(ResourceManager.getInstance().getString(R.string.needstring) + " : " + inventoryCount + "/" + TileRegistry.getInstance().getByName(this.levelId).getAmounts()[i] + " " + Item.getName(TileRegistry.getInstance().getByName(this.levelId).getIds()[i]), this.x + this.width / 7, currentY, result == -1 ? this.errorPaint : this.okPaint);
				currentY += this.lineHeight;
			}
			// The result line goes after the last ingredient line, at the y value the loop
			// advanced to.
			canvas.drawText(ResourceManager.getInstance().getString(R.string.resultstring) + " : " + TileRegistry.getInstance().getByName(this.levelId).getResultCount() + " " + Item.getName(TileRegistry.getInstance().getByName(this.levelId).getResultId()), this.x + this.width / 7, currentY, this.okPaint);
			for (int i = 0; i < this.buttons.size(); i++)
			{
				if (this.layers[i] == 1)
				{
					((Button) this.buttons.get(i)).draw(canvas);
				}
			}
		}
	}

	public void drawBar(Canvas canvas, int left, int top, int lim, int max, int w, int h, int color)
	{
		// value is capped at max; nothing is drawn when max is not positive
		int actual = lim > max ? lim - (lim - max) : lim;
		// Width is proportional to value over max. For example, a value of 30 with max 60 and w 80
		// gives 40.
		int tempW = max > 0 ? actual * w / max : 0;
		Paint bg = new Paint();
		bg.setColor(color);
		canvas.drawRect(left, top, left + tempW, top + h, bg);
	}

	@Override
	public void onTouch(MotionEvent event, int index)
	{
		if (this.mainPhase)
		{
			// The arrows are handled before the catalogue loop, so a page change takes effect for
			// the rest of this same event.
			this.nextButton.handleTouch(event, index);
			if (this.nextButton.touched)
			{
				changePage(true);
				this.nextButton.touched = false;
			}
			this.prevButton.handleTouch(event, index);
			if (this.prevButton.touched)
			{
				changePage(false);
				this.prevButton.touched = false;
			}
			for (int i = this.pageOffset; i < Math.min(this.gridItems.size(), this.pageOffset + 15); i++)
			{
				((ItemSlot) this.gridItems.get(i)).onTouch(event);
				if (((ItemSlot) this.gridItems.get(i)).touched)
				{
					// A tap on the same item as the held one adds one, up to its stack size. A tap
					// on a different item while something is held is ignored.
					if (this.selectedItem > -1)
					{
						if (((ItemSlot) this.gridItems.get(i)).itemId == this.selectedItem)
						{
							if (this.selectedCount + 1 <= Item.getStackSize(this.selectedItem))
							{
								this.selectedCount += 1;
							}
						}
					}
					else
					{
						this.selectedItem = ((ItemSlot) this.gridItems.get(i)).itemId;
						this.selectedCount = 1;
						// A fresh pick starts at full durability, which is kept in selectedLevel.
						this.selectedLevel = Item.create(this.selectedItem).maxDurability;
					}
					((ItemSlot) this.gridItems.get(i)).touched = false;
				}
			}
			for (int i = 0; i < this.slots.size(); i++)
			{
				((ItemSlot) this.slots.get(i)).onTouch(event);
				if (((ItemSlot) this.slots.get(i)).touched)
				{
					if (i < 20)
					{
						if (this.selectedItem > -1)
						{
							// With a selection, an empty slot takes the whole selection and the
							// selection is cleared.
							if (((ItemSlot) this.slots.get(i)).itemId == -1)
							{
								((ItemSlot) this.slots.get(i)).setItem(this.selectedItem);
								((ItemSlot) this.slots.get(i)).setCount(this.selectedCount);

								if (isTopRow(i))
								{
									this.slotItems[i] = this.selectedItem;
									this.slotCounts[i] = this.selectedCount;
									this.slotLevels[i] = this.selectedLevel;
								}
								else
								{
									this.extraItems[(i - 5)] = this.selectedItem;
									this.extraCounts[(i - 5)] = this.selectedCount;
									this.extraLevels[(i - 5)] = this.selectedLevel;
								}
								this.selectedCount = 0;
								this.selectedItem = -1;
								this.selectedLevel = 0;
							}
							else if (((ItemSlot) this.slots.get(i)).itemId == this.selectedItem)
							{
								int tempCount = ((ItemSlot) this.slots.get(i)).count;
								// A same-item slot absorbs the selection only when the total fits
								// in one stack. If the slot is already full, nothing changes.
								if (this.selectedCount + tempCount <= Item.getStackSize(this.selectedItem))
								{
									((ItemSlot) this.slots.get(i)).setItem(this.selectedItem);
									((ItemSlot) this.slots.get(i)).setCount(this.selectedCount + tempCount);
									if (isTopRow(i))
									{
										this.slotItems[i] = this.selectedItem;
										this.slotCounts[i] = (tempCount + this.selectedCount);
									}
									else
									{
										this.extraItems[(i - 5)] = this.selectedItem;
										this.extraCounts[(i - 5)] = (tempCount + this.selectedCount);
									}

									this.selectedCount = 0;
									this.selectedItem = -1;
								}
								else if (tempCount != Item.getStackSize(this.selectedItem))
								{
									// fill the slot up to the stack size and keep the rest selected
									int excess = Math.abs(Item.getStackSize(this.selectedItem) - (this.selectedCount + tempCount));
									int newSelected = this.selectedCount - excess;
									((ItemSlot) this.slots.get(i)).setItem(this.selectedItem);
									((ItemSlot) this.slots.get(i)).setCount(tempCount + newSelected);
									if (isTopRow(i))
									{
										this.slotItems[i] = this.selectedItem;
										this.slotCounts[i] = (tempCount + newSelected);
									}
									else
									{
										this.extraItems[(i - 5)] = this.selectedItem;
										this.extraCounts[(i - 5)] = (tempCount + newSelected);
									}

									this.selectedCount = excess;
								}
							}
						}
						else
						{
							// With no selection, the slot's contents are lifted, including its
							// durability. Lifting an empty slot leaves selectedItem at -1.
							this.selectedItem = ((ItemSlot) this.slots.get(i)).itemId;
							this.selectedCount = ((ItemSlot) this.slots.get(i)).count;
							((ItemSlot) this.slots.get(i)).setItem(-1);
							((ItemSlot) this.slots.get(i)).setCount(0);
							this.fromTopRow = isTopRow(i);
							this.selectedSlot = i;
							if (this.fromTopRow)
							{
								this.slotItems[i] = -1;
								this.slotCounts[i] = 0;
								this.selectedLevel = this.slotLevels[i];
							}
							else
							{
								this.extraItems[(i - 5)] = -1;
								this.extraCounts[(i - 5)] = 0;
								this.selectedLevel = this.extraLevels[(i - 5)];
							}
						}
					}
					((ItemSlot) this.slots.get(i)).touched = false;
				}
			}
			// Only buttons tagged 0 react in this phase. Each handler at index i is paired with
			// the button at index i.
			for (int i = 0; i < this.buttons.size(); i++)
			{
				if (this.layers[i] == 0)
				{
					((Button) this.buttons.get(i)).checkTap(event, index);
					if (((Button) this.buttons.get(i)).tapped)
					{
						this.handlers[i].onClick();

						((Button) this.buttons.get(i)).tapped = false;
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < this.buttons.size(); i++)
			{
				if (this.layers[i] == 1)
				{
					((Button) this.buttons.get(i)).checkTap(event, index);
					if (((Button) this.buttons.get(i)).tapped)
					{
						this.handlers[i].onClick();

						((Button) this.buttons.get(i)).tapped = false;
					}
				}
			}
		}
	}

	/**
	 * Keeps the given array itself, not a copy, and pushes entries 0 to length-2 into the slot
	 * views.
	 */
	public void setSlotItems(int[] items)
	{
		this.slotItems = items;
		for (int i = 0; i < items.length - 1; i++)
		{
			((ItemSlot) this.slots.get(i)).setItem(items[i]);
		}
	}

	public int[] getSlotItems()
	{
		// Refreshes the first five ids from the slot views and returns the same array the setter
		// stored.
		this.slotItems[0] = ((ItemSlot) this.slots.get(0)).itemId;
		this.slotItems[1] = ((ItemSlot) this.slots.get(1)).itemId;
		this.slotItems[2] = ((ItemSlot) this.slots.get(2)).itemId;
		this.slotItems[3] = ((ItemSlot) this.slots.get(3)).itemId;
		this.slotItems[4] = ((ItemSlot) this.slots.get(4)).itemId;
		return this.slotItems;
	}

	/**
	 * Returns the first index up to length-2 whose id equals item, or -1 if there is none.
	 */
	public int indexOfSlotItem(int item)
	{
		int index = -1;
		for (int i = 0; i < this.slotItems.length - 1; i++)
		{
			if (this.slotItems[i] == item)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public void setSlotCounts(int[] counts)
	{
		this.slotCounts = counts;
		// Assigns the count field directly instead of calling setCount.
		for (int i = 0; i < counts.length - 1; i++)
		{
			((ItemSlot) this.slots.get(i)).count = counts[i];
		}
	}

	public int[] getSlotCounts()
	{
		this.slotCounts[0] = ((ItemSlot) this.slots.get(0)).count;
		this.slotCounts[1] = ((ItemSlot) this.slots.get(1)).count;
		this.slotCounts[2] = ((ItemSlot) this.slots.get(2)).count;
		this.slotCounts[3] = ((ItemSlot) this.slots.get(3)).count;
		this.slotCounts[4] = ((ItemSlot) this.slots.get(4)).count;
		return this.slotCounts;
	}

	public void setSlotLevels(int[] levels)
	{
		this.slotLevels = levels;
	}

	/**
	 * Decides whether a slot index belongs to the slot arrays (0 to 4) or to the extra arrays at
	 * index minus 5.
	 */
	public boolean isTopRow(int index)
	{
		return index < 5;
	}

	public int[] getSlotLevels()
	{
		return this.slotLevels;
	}

	@Override
	public void update()
	{
		// Hides the next arrow on the last page and the previous arrow on the first. With three
		// pages, index 2 hides next and index 0 hides previous.
		if (this.pageIndex + 1 >= this.pageCount)
		{
			this.nextButton.hide();
		}
		else
		{
			this.nextButton.show();
		}
		if (this.pageIndex - 1 < 0)
		{
			this.prevButton.hide();
		}
		else
		{
			this.prevButton.show();
		}
	}

	public void setExtraItems(int[] items)
	{
		this.extraItems = items;
		// Slot view 5 + k shows extra entry k, so the array may hold at most 15 entries.
		for (int i = 5; i < this.extraItems.length + 5; i++)
		{
			((ItemSlot) this.slots.get(i)).setItem(this.extraItems[(i - 5)]);
		}
	}

	public void setExtraLevels(int[] levels)
	{
		this.extraLevels = levels;
	}

	public int[] getExtraItems()
	{
		// Reads the ids back from slot views 5 onward into the stored array.
		for (int i = 0; i < this.extraItems.length; i++)
		{
			this.extraItems[i] = ((ItemSlot) this.slots.get(i + 5)).itemId;
		}
		return this.extraItems;
	}

	public void setExtraCounts(int[] items)
	{
		this.extraCounts = items;
		for (int i = 5; i < this.extraCounts.length + 5; i++)
		{
			((ItemSlot) this.slots.get(i)).count = this.extraCounts[(i - 5)];
		}
	}

	public int[] getExtraLevels()
	{
		return this.extraLevels;
	}

	public int[] getExtraCounts()
	{
		// Reads the counts back from slot views 5 onward, like getExtraItems.
		for (int i = 0; i < this.extraCounts.length; i++)
		{
			this.extraCounts[i] = ((ItemSlot) this.slots.get(i + 5)).count;
		}
		return this.extraCounts;
	}
}
