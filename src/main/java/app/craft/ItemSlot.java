/*
 * One square inventory cell that holds an item id and count and draws a background plus the item's
 * icon. It latches touches for its owner to read and reset. The hover shade lasts a few draw calls
 * after each touch.
 */
package app.craft;

import app.block.Item;
import app.world.BitmapCache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class ItemSlot {

	/**
	 * touched stays true after a hit until the owner clears it; unavailable draws the cell white.
	 */
	protected boolean empty, touched, unavailable, hovered;

	protected int x, y, count = 0, itemId, size;

	protected String iconPath;
	private int flashTicks;
	private float iconSize;

	private Paint bgPaint = new Paint();

	Paint countPaint;

	public ItemSlot(int x, int y, int size) {
		this.x = x;
		this.y = y;
		empty = true;
		itemId = -1;
		this.size = size;

		// The icon is about 76.7% of the cell side, so a 100 px cell gives about 76 px, centred in
		// the cell.
		iconSize = (this.size / 100f) * 76.666664f;

		countPaint = new Paint();
		countPaint.setAntiAlias(true);
		countPaint.setColor(Color.WHITE);
	}

	public void disable() {
		unavailable = true;
	}

	public void draw(Canvas canvas) {

		bgPaint.setAntiAlias(true);

		if (!unavailable)
			bgPaint.setColor(!hovered ? Color.GRAY : Color.DKGRAY);

		else
			bgPaint.setColor(Color.WHITE);

		canvas.drawRect(x, y, x + size, y + size, bgPaint);

		// flashTicks counts draw calls: a touch sets 10, so the darker hover shade lasts ten
		// frames.
		if (flashTicks > 0)
			flashTicks--;

		else
			hovered = false;

		if (!empty) {

			Bitmap icon = BitmapCache.getInstance().getBitmap(iconPath);

			float scale = iconSize / icon.getWidth();

			int iconWidth = (int) (icon.getWidth() * scale), iconHeight = (int) (icon
					.getHeight() * scale), left = x + (size / 2 - iconWidth / 2), top = y
					+ (size / 2 - iconHeight / 2);

			Rect source = new Rect(0 + 0, 0 + 0, icon.getWidth() + 0,
					icon.getHeight() + 0);
			Rect dest = new Rect(left, top, left + iconWidth, top + iconHeight);

			canvas.drawBitmap(icon, source, dest, null);

			// A count of 1 is not drawn; larger counts go bottom-right in bold white at half the
			// icon width.
			if (count > 1) {
				countPaint.setTextSize(iconWidth / 2);
				countPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

				canvas.drawText(count + "", left + iconWidth - iconWidth / 6,
						top + iconHeight, countPaint);
			}
		}
	}

	public void onTouch(MotionEvent event) {
		int x = (int) event.getX(event.getActionIndex());
		int y = (int) event.getY(event.getActionIndex());

		if (Rect.intersects(new Rect(x, y, x + 1, y + 1), new Rect(this.x,
				this.y, this.x + size, this.y + size))) {
			hovered = true;
			touched = true;
			flashTicks = 10;
		}
	}

	public void setItem(int itemId) {

		// -1 empties the slot and resets count; other ids look up the texture by creating an item.
		if (itemId == -1) {
			empty = true;
			this.itemId = -1;
			iconPath = "";
			count = 0;
		} else {
			empty = false;
			this.itemId = itemId;
			iconPath = Item.create(this.itemId).getTextureName();
		}
	}

	public void enable() {
		unavailable = false;
	}

	public void setCount(int count) {
		// A count of 0 or less empties the slot entirely.
		if (count <= 0) {
			setItem(-1);
		} else if (count > 0)
			this.count = count;
	}
}
