/*
 * One on-screen key. It draws itself with the owner's shared bitmaps and label paint. A touch
 * inside its rectangle either edits the owner's world name or switches the owner's keyboard
 * layout. The pressed look lasts a few draw calls, so drawing and touch handling share the pressed
 * and animFrame state.
 */
package app.world;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

class KeyButton
{
	int x;
	int y;
	int width;
	int height;
	String label;
	/**
	 * Layout tag, one of the Keyboard lowercase, uppercase or symbols constants. Keyboard compares
	 * it to decide which keys to draw and hit-test.
	 */
	public int type;
	/**
	 * Selects the big bitmaps; Keyboard sets it for the wide control keys.
	 */
	boolean special;
	private boolean pressed;
	Rect bounds;
	Rect textBounds;
	public int animFrame;
     final WorldCreator owner;
	
	public KeyButton(WorldCreator worldCreator, int x, int y, int width, int height, int type, String label, boolean special)
	{
          owner = worldCreator;
		this.textBounds = new Rect();
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.type = type;
		this.label = label;
		this.special = special;
		this.bounds = new Rect(this.x,
						  this.y,
						  this.x + this.width,
						  this.y + this.height);
	}
	
	public void draw(Canvas c)
	{
		if(!pressed)
			c.drawBitmap(this.special ? owner.buttonGraphBig : owner.buttonGraph,
						 null,
						 bounds,
						 null);
		else
		{
			c.drawBitmap(this.special ? owner.buttonGraphClickBig : owner.buttonGraphClick,
						 null,
						 bounds,
						 null);
			// Counts pressed frames. After the fifth pressed draw it resets, and the key goes back
			// to its normal bitmap.
			animFrame++;
			if(animFrame >= 5)
			{
				animFrame = 0;
				pressed = false;
			}
		}
		owner.labelPaint.getTextBounds(label, 0, label.length(), textBounds);
		// textBounds.top is negative (above the baseline), so subtracting half of it lowers the
		// baseline and centres the text vertically. Horizontally, x 11, width 100 and text right
		// 20 draw at x 51.
		c.drawText(label, this.x + this.width / 2 - textBounds.right / 2, this.y + this.height / 2 - textBounds.top / 2, owner.labelPaint);
	}
	
	public void handleTouch(MotionEvent ev, int p_idx)
	{
		int x = (int)ev.getX(p_idx);
		int y = (int)ev.getY(p_idx);
		Rect touchRect = new Rect(x, y, x + 1, y + 1);
		if(Rect.intersects(touchRect, new Rect(this.x, this.y, this.x + this.width, this.y + this.height)))
		{
			pressed = true;
			if(label.equals("OK"))
				owner.keyboard.visible = false;
			else if(label.equals("del"))
			{
				String newStr = "";
				// Copies all but the last character. On an empty name the bound is -1, so the loop
				// never runs and the name stays empty.
				for(int r = 0; r < owner.worldName.length() - 1; r++)
				{
					newStr += owner.worldName.charAt(r);
				}
				owner.worldName = newStr;
			}
			else if(label.equals("ABC"))
			{
				owner.keyboard.mode = Keyboard.uppercase;
			}
			else if(label.equals("abc"))
			{
				owner.keyboard.mode = Keyboard.lowercase;
			}
			else if(label.equals("123"))
			{
				owner.keyboard.mode = Keyboard.symbols;
			}
			else
				owner.worldName += label;
		}
	}
}
