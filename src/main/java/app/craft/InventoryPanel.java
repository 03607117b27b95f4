package app.craft;

import app.block.Item;
import app.registry.CellPosition;
import app.registry.ResourceRegistry;
import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.GameWorld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * Panel of 23 slots in a fixed index layout that onTouch relies on: 0-4 first row, 5-19 bag (bag
 * array index is slot index minus 5), 20 input, 21 fuel, 22 output.
 */
public class InventoryPanel extends Screen
{
	Rect iconSrcRect;
	
	Rect iconDstRect;
	
	Paint redPaint;
	
	Paint greenPaint;
	
	private int textHeight;
	
	private float iconSize;
	/*
	 * Item ids of the first five slots
	 */
	public int[] slotIds;
	public int[] slotCounts;
	/*
	 * Item ids of the bag slots, starting at slot 5
	 */
	public int[] bagIds;
	public int[] bagCounts;
	/*
	 * the durability values for each of the first five slots
	 */
	public int[] slotExtras;
	/*
	 * the durability values for each bag item
	 */
	public int[] bagExtras;
	/*
	 * The item currently held
	 */
	int heldItem;
	/*
	 * The count of the held item
	 */
	int heldCount;
	/*
	 * The durability of the held item
	 */
	int heldExtra;
	/*
	 * The id of the slot the item was selected from
	 */
	int heldSlot;
	/*
	 * Whether the held item was taken from one of the first five slots
	 */
	boolean heldFromFirstRow;
	
	Paint textPaint;
	
	private int repeatTicks;

	private int subTicks;
	
	
	public InventoryPanel()
	{
		super(GameConfig.screenWidth,GameConfig.screenHeight);
		/*
		 * If the inset is enabled, change the size of the height, and
		 * set the Y pos, since, the screen starts at the center of the screen
		 * , and all content is based on it's position , this doesn't 
		 * require any more work.
		 */
		 if(GameConfig.adReady){
			 this.height -= GameConfig.adHeight;
			 this.y = GameConfig.adHeight;
			 
		 }
		// -1 means nothing is held; every held-item check tests against it.
		heldItem = -1;
		heldCount = 0;
		heldExtra = 0;
		heldSlot = -1;
		heldFromFirstRow = true;
		
		redPaint = new Paint();		
		greenPaint = new Paint();
		textPaint = new Paint();
		// All slot geometry derives from an eighth of the panel height, so with height 800 a slot
		// is 100 px and the gap 10 px.
		int itemSize = height / 8;
		int gap = (itemSize / 10);
		
		// scale factor for item image based on slot size
		int srcWidth = 100;
		// Scales a 100 px source width to about 76.7 % of the slot; with itemSize 100 the held
		// bitmap is drawn about 76 px wide.
		iconSize = ((float)itemSize /(float) srcWidth) *76.666666f;
		
		// first row
		for(int i = 0; i < 5; i++)
		{
			// Slots are appended in index order, so changing the order of these loops shifts every
			// index used in onTouch, processItem and the getters.
			slots.add(new ItemSlot(x + gap + (itemSize + gap )*i,y + height-(itemSize + gap),itemSize));
		}
		// bag rows
		for(int i=0; i<3 ; i++)
		{
			for(int w=0; w<5; w++)
			{
				slots.add(new ItemSlot(x + gap + (itemSize + gap )*w,y +((height/2) - itemSize + gap*2 + (gap / 2) + ((itemSize + gap )*i)),itemSize));
			}
		}
		// processing slots
		for(int i = 0; i < 2; i++)
		{
			// Input and fuel sit in column 6, stacked like the first two bag rows.
			slots.add(new ItemSlot(x + gap + (itemSize + gap )*6,y + ((height/2) - itemSize + gap*2 + (gap / 2) + ((itemSize + gap )*i)),itemSize));
		}	
		// output slot
		slots.add(new ItemSlot(x + gap + (itemSize + gap )*8,y +((height/2) - itemSize + gap*2 + (gap / 2) + ((itemSize + gap )*0)),itemSize));
		
		redPaint.setAntiAlias(true);
		redPaint.setColor(Color.RED);
		redPaint.setTextSize(GameConfig.screenWidth/20);
		greenPaint.setAntiAlias(true);
		greenPaint.setColor(Color.GREEN);
		greenPaint.setTextSize(GameConfig.screenWidth/20);
		Rect temp = new Rect();
		String str = "a";
		greenPaint.getTextBounds(str, 0, str.length(), temp);
		// Bounds top is negative above the baseline, so negating gives the glyph height; doubled
		// for line spacing.
		textHeight = -temp.top;
		textHeight *= 2;
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}
	/*
	 * Turns one item of slot 20 into its registry result in slot 22,
	 * as long as slot 21 holds a burnable item
	 */
	public void processItem()
	{
		// Needs a burnable item in slot 21, an item in slot 20 with a registry entry for its name,
		// and a positive count; canUseItem applies the same checks and update calls this only when
		// they pass.
		if (slots.get(21).itemId != -1)
		{
			if ( Item.create(slots.get(21).itemId).burnable)
			{
				if(slots.get(20).itemId != -1)
				{
					CellPosition entry = ResourceRegistry.getInstance().getEntry(Item.getName(slots.get(20).itemId));
					if(entry != null)
					{
						if(slots.get(20).count > 0)
						{
							// Only the input count drops; the fuel in slot 21 is never consumed
							// here.
							slots.get(20).setCount(slots.get(20).count - 1);
							/*
							 * check if there is anything in the output slot
							 */
							if(slots.get(22).count == 0)
							{
								// no need to check what's in the slot , we know it's empty
								slots.get(22).setItem(entry.getResultId());
								slots.get(22).setCount(1);
							}
							else
							{
								// this code path assumes the item is the same
								// TODO if there is something in the slot, check if it's the same
								slots.get(22).setCount(slots.get(22).count + 1);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Spills the contents of each non-empty slot among 20, 21 and 22 as items at the player's
	 * position; the slots themselves are left unchanged.
	 */
	public void addItemsTo(GameWorld world)
	{
		if(slots.get(20).itemId != -1)
		{
			
			for(int i = 0; i < slots.get(20).count; i++)
			{
				Item item = Item.create(slots.get(20).itemId);
				item.x = world.player.posX;
				item.y = world.player.posY;
				world.effects.add(item);
			}
		}
		if(slots.get(21).itemId != -1)
		{
			for(int i = 0; i < slots.get(21).count; i++)
			{
				Item item =  Item.create(slots.get(21).itemId);
				item.x = world.player.posX;
				item.y = world.player.posY;
				world.effects.add(item);
			}
		}
		if(slots.get(22).itemId != -1)
		{
			for(int i = 0; i < slots.get(22).count; i++)
			{
				Item item = Item.create(slots.get(22).itemId);
				item.x = world.player.posX;
				item.y = world.player.posY;
				world.effects.add(item);
			}
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		Paint BgBrush = new Paint();
		BgBrush.setAntiAlias(true);
		BgBrush.setColor(Color.LTGRAY);
		// draw the background
		canvas.drawRect(x,y,x + width,y + height,BgBrush);
		
		/*
		 * Draw each item slot
		 */
		for (ItemSlot slot : slots)
		{
			slot.draw(canvas);
		}
		// draw each button
		for(int i = 0; i < buttons.size( );i++)
		{
			buttons.get(i).draw(canvas);
		}
		/*
		 * Draw the held item at one corner until it is put somewhere
		 */
		int itemSize = height / 8;
		int gap = ((itemSize / 10));
		// The held item is drawn at a fixed spot one slot height above the first bag row, not
		// under the finger.
		if(heldItem > -1)
		{
			//Todo maybe cache original bitmap , and scale?
			Bitmap itemBitmap = BitmapCache.getInstance().getBitmap(Item.create(heldItem).getTextureName());
			//Scale the Item bitmap
			float scale = iconSize / itemBitmap.getWidth();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize((itemBitmap.getWidth() * scale / 2));
				int itemX = x + gap;
				int itemY = (y + (height/2 - itemSize + gap*2 + ((gap / 2)))) - itemSize;
				// where in the destination to draw the bitmap
				iconDstRect = new Rect(itemX, itemY,
						itemX + (int)(itemBitmap.getWidth() * scale), itemY + (int)(itemBitmap.getHeight() * scale)
						);
				iconSrcRect = new Rect(0,0,itemBitmap.getWidth(),itemBitmap.getHeight());
				canvas.drawBitmap(itemBitmap, iconSrcRect, iconDstRect, null);
				/*
				 * Item count
				 */
				if(heldCount > 1)
				{
					canvas.drawText(heldCount + "", (itemX + (int)(itemBitmap.getWidth() * scale)), (itemY + (int)(itemBitmap.getHeight() * scale)), textPaint);
				}
								/*
				 * Item durability
				 */
				if(heldItem > -1 )
				{
					if(Item.get(heldItem,false).hasDurability)
					{
						// Draws a full bar at max durability and then the current durability over
						// it, so the darker green shows what has been lost.
						drawBar(canvas,itemX,(itemY + (int) (itemBitmap.getHeight() * scale)),Item.get(heldItem,false).maxDurability,Item.get(heldItem,false).maxDurability,(int)(itemBitmap.getWidth() * scale),(int)(itemBitmap.getHeight() * scale) / 5,Color.rgb(0,128,0));
						drawBar(canvas,itemX,(itemY + (int) (itemBitmap.getHeight() * scale)),heldExtra,Item.get(heldItem,false).maxDurability,(int)(itemBitmap.getWidth() * scale),(int)(itemBitmap.getHeight() * scale) / 5,Color.GREEN);
					}
				}

				
				/*
				 * The name of the item
				 */
				canvas.drawText("Item : " , itemX, itemY - gap, textPaint);
				if(heldItem > -1)
				{
					canvas.drawText(Item.getName(heldItem) + "" , (itemX + (int)(itemBitmap.getWidth() * scale) * 2), (itemY + (int)(itemBitmap.getHeight() * scale)), textPaint);
				}
				
		}
		
		// draw background bar for repeating
		drawBar(canvas,x + gap + (itemSize + gap )*7,y +((height/2) - itemSize + gap*2 + (gap / 2) + ((itemSize / 4)) ),10,10,itemSize,itemSize / 2,Color.DKGRAY);
		// draw the timer bar
			drawBar(canvas,x + gap + (itemSize + gap )*7,y +((height/2) - itemSize + gap*2 + (gap / 2) + ((itemSize / 4)) ),repeatTicks,10,itemSize,itemSize / 2,Color.GREEN);
			
	}
	
	/**
	 * Draws a bar whose length is ammt scaled to width over max, with ammt clamped to max; a max
	 * of zero or less draws nothing, which avoids division by zero. With ammt 5, max 10 and width
	 * 100 the bar is 50 px.
	 */
	public void drawBar(Canvas canvas,int x,int y,int ammt,int max,int width,int height,int color)
	{
		int finalAmmt;
		if(max > 0)
		{
			if(ammt > max)
			{
				// if it's over the max, fix it!
				int remainder = ammt - max;
				finalAmmt = ammt - remainder;
			}
			else
			{
				finalAmmt = ammt;
			}
			finalAmmt = (finalAmmt * width) / max;
		}
		else
		{
			finalAmmt = 0;
		}
		Paint barPaint = new Paint();
		barPaint.setColor(color);
		canvas.drawRect(x,y,x + finalAmmt,y + height,barPaint);
	}
	@Override
	public void onTouch(MotionEvent event,int pointerIndex)
	{
		// Every slot is tested, and each touched slot resets its touched flag once handled.
		for(int i = 0; i < slots.size(); i++)
		{
			slots.get(i).onTouch(event);
			if(slots.get(i).touched)
			{
				// the first row and the bag
				if(i < 20)
				{
					if(heldItem > -1)
					{
						/*
						 * Check if there is already an item in the slot
						 */
						if(slots.get(i).itemId == -1)
						{
							slots.get(i).setItem(heldItem);
							slots.get(i).setCount(heldCount);
							// Slots 0-4 mirror into the slot arrays and 5-19 into the bag arrays
							// at i - 5; both arrays must already be set, or this throws.
							if(this.isFirstRowSlot(i))
							{
								slotIds[i] = heldItem;
								slotCounts[i] = heldCount;
								this.slotExtras[i] = heldExtra;
							}
							else
							{
								this.bagIds[i - 5] = heldItem;
								this.bagCounts[i - 5] = heldCount;
								this.bagExtras[i - 5] = heldExtra;
							}
							heldCount = 0;
							heldItem = -1;
							heldExtra = 0;
							
						}
						else if(slots.get(i).itemId == heldItem)
						{
							int slotCount = slots.get(i).count;
							/*
							 *  test if  the two item counts go over an inventory slot, if they do,
							 *  dont change them...
							 */
							if(heldCount + slotCount <= Item.getStackSize(heldItem))
							{
								slots.get(i).setItem(heldItem);
								slots.get(i).setCount(heldCount + slotCount);
								if(this.isFirstRowSlot(i))
								{
									slotIds[i] = heldItem;
									slotCounts[i] = heldCount + slotCount;
								}
								else
								{
									this.bagIds[i - 5] = heldItem;
									this.bagCounts[i - 5] = heldCount + slotCount;
									
								}
								heldCount = 0;
								heldItem = -1;
							}
							else if(slotCount != Item.getStackSize(heldItem))
							{
								//fill up this slot, so that the first one has as many items as possible
								int leftOverSpace = Math.abs((Item.getStackSize(heldItem) - (heldCount + slotCount)));
								//change whats left in the original stack
								int amount = heldCount - leftOverSpace;
								// set the slot;
								slots.get(i).setItem(heldItem);
								slots.get(i).setCount(amount + slotCount);
								if(this.isFirstRowSlot(i))
								{
									slotIds[i] = heldItem;
									slotCounts[i] = amount + slotCount;
								}
								else
								{
									this.bagIds[i - 5] = heldItem;
									this.bagCounts[i - 5] = slotCount + amount;
									
								}	
								heldCount = leftOverSpace;
							}
						}	
					}
					else
					{
						// hold the item
						heldItem = slots.get(i).itemId;
						heldCount = slots.get(i).count;
						slots.get(i).setItem(-1);
						slots.get(i).setCount(0);
						heldFromFirstRow = this.isFirstRowSlot(i);
						heldSlot = i;
						if(heldFromFirstRow)
						{
							slotIds[i] = -1;
							slotCounts[i] = 0;
							heldExtra = this.slotExtras[i];
							
						}
						else
						{
							bagIds[i - 5] = -1;
							bagCounts[i - 5] = 0;
							heldExtra = this.bagExtras[i - 5];
						}
					}
				}
				// the processing slots
				else if(i < 22)
				{
					// Processing slots take any amount with no stack-size limit and keep no
					// durability.
					if(heldItem > -1)
					{
						/*
						 * Check if there is already an item in the slot
						 */
						if(slots.get(i).itemId == -1)
						{
							slots.get(i).setItem(heldItem);
							slots.get(i).setCount(heldCount);
							heldCount = 0;
							heldItem = -1;
							
						}
						else if(slots.get(i).itemId == heldItem)
						{
							int slotCount = slots.get(i).count;
							slots.get(i).setItem(heldItem);
							slots.get(i).setCount(slotCount + heldCount);
							heldCount = 0;
							heldItem = -1;
						}	
					}
					else
					{
						// hold the item
						heldItem = slots.get(i).itemId;
						heldCount = slots.get(i).count;
						slots.get(i).setItem(-1);
						slots.get(i).setCount(0);
						heldFromFirstRow = this.isFirstRowSlot(i);
						heldSlot = i;
					}
				}
				// the output slot can only be taken from
				else
				{
					// Nothing can be dropped into the output; it can only be picked up while the
					// hand is empty.
					if(heldItem == -1)
					{
						// hold the item
						heldItem = slots.get(i).itemId;
						heldCount = slots.get(i).count;
						slots.get(i).setItem(-1);
						slots.get(i).setCount(0);
						heldFromFirstRow = this.isFirstRowSlot(i);
						heldSlot = i;
					}
				}
				/*
				 * Reset the touch flag of the slot
				 */
				slots.get(i).touched = false;
			}
		}
	}
	public void setSlotIds(int[] newSlots)
	{
		slotIds = newSlots;
		// Copies all but the last array entry into the slots.
		for(int i = 0; i < slotIds.length - 1; i++)
		{
			slots.get(i).setItem(slotIds[i]);
		}
	}
	public boolean isFirstRowSlot(int i)
	{
		if(i < 5)
		{
			return true;
		}
		return false;
	}
	public void setSlotCounts(int[] newCounts)
	{
		slotCounts = newCounts;
		// Sets count directly, skipping setCount; the last array entry is skipped as in
		// setSlotIds.
		for(int i = 0; i < slotCounts.length - 1; i++)
		{
			slots.get(i).count = slotCounts[i];
		}
	}
	public boolean canUseItem()
	{
		
		if (slots.get(21).itemId != -1)
		{
			if ( Item.create(slots.get(21).itemId).burnable)
			{
				if(slots.get(20).itemId != -1)
				{
					CellPosition entry = ResourceRegistry.getInstance().getEntry(Item.getName(slots.get(20).itemId));
					if(entry != null)
					{
						return slots.get(20).count > 0;
						
					}
				}
			}
		}
		return false;
	}
	public void setSlotExtras(int[] newExtras)
	{
		slotExtras = newExtras;
	}
	public int[] getSlotIds()
	{
		// Refreshes the first five entries from the slots before returning the same array, so
		// callers see live values.
		slotIds[0] = slots.get(0).itemId;
		slotIds[1] = slots.get(1).itemId;
		slotIds[2] = slots.get(2).itemId;
		slotIds[3] = slots.get(3).itemId;
		slotIds[4] = slots.get(4).itemId;
		return slotIds;
	}
	@Override
	public void update()
	{
		// subTicks can rise by 2 per call, so repeatTicks advances about every 8 updates and
		// processItem runs about every 80 while the conditions hold; any failed check resets the
		// progress.
		if (canUseItem())
		{
			subTicks++;
			if(subTicks < 15)
				subTicks++;
			else
			{
				repeatTicks++;
				subTicks = 0;
			}
			if(repeatTicks >= 10)
			{
				processItem();
				repeatTicks = 0;
			}
			
		}
		else
		{
			subTicks = 0;
			repeatTicks = 0;
		}
	}
	public void setBagIds(int[] newSlots)
	{
		bagIds = newSlots;
		// Bag array index k maps to slot k + 5; an array longer than 15 reaches the processing
		// slots.
		for (int i = 5; i < bagIds.length + 5;i++)
		{
			slots.get(i).setItem(bagIds[i - 5]);
		}
	}
	public int[] getSlotExtras()
	{
		return slotExtras;
	}
	public int[] getBagExtras()
	{
		return bagExtras;
	}
	public int[] getSlotCounts()
	{
		slotCounts[0] = slots.get(0).count;
		slotCounts[1] = slots.get(1).count;
		slotCounts[2] = slots.get(2).count;
		slotCounts[3] = slots.get(3).count;
		slotCounts[4] = slots.get(4).count;
		return slotCounts;
	}
	public int[] getBagCounts()
	{
		// Overwrites the stored bag array with the current slot state and returns that same array.
		for (int i = 0; i < bagCounts.length; i++)
		{
			bagCounts[i] = slots.get(i + 5).count;
		}
		return bagCounts;
	}
	public int[] getBagIds()
	{
		for(int i = 0; i < bagIds.length; i++)
		{
			bagIds[i] = slots.get(i + 5).itemId;
		}
		return bagIds;
	}
	public void setBagCounts(int[] newCounts)
	{
		bagCounts = newCounts;
		for (int i = 5; i < bagCounts.length + 5;i++)
		{
			slots.get(i).count = bagCounts[i - 5];
		}
	}
	public void setBagExtras(int[] newExtras)
	{
		bagExtras = newExtras;
	}

}
