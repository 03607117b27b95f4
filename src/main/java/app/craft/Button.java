/*
 * Draws a bitmap button whose image reflects its pressed and hovered flags, and detects touches
 * inside its rectangle. checkTap and updateHover set the flags from touch events, and draw renders
 * the state. draw also counts frames after a tap: once seven frames pass, it clears the hover
 * highlight. The lockPressed and unlock methods hold the button pressed and block taps, or release
 * it.
 */
package app.craft;

import app.world.BitmapCache;
import app.world.ResourceManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class Button
{
	public int left;
	public int top;
	public int buttonWidth;
	public int buttonHeight;
	String label;
	Rect textBounds;
	Bitmap normalImage;
	Bitmap pressedImage;
	Bitmap selectedImage;
	Rect srcRect;
	Rect dstRect;
	Paint textPaint;
	ResourceManager soundPlayer;
	public boolean pressed;
	public boolean hovered;
	private boolean disabled;
	public boolean tapped;
	private int frameCounter;
	private boolean textOnly;


	public Button(int leftPos,int topPos,int width,int height,String text)
	{
		// dstRect is built once here, so changing left or top later moves the hit area and the
		// label but not the image.
		soundPlayer = ResourceManager.getInstance();
		textBounds = new Rect();
		left = leftPos;
		top = topPos;
		buttonWidth  =  width;
		buttonHeight = height;
		label = text;
		normalImage = BitmapCache.getInstance().getBitmap("button");
		pressedImage = BitmapCache.getInstance().getBitmap("button_pre");
		selectedImage = BitmapCache.getInstance().getBitmap("button_sel");
		srcRect = new Rect(0,0,normalImage.getWidth() + 0,normalImage.getHeight() + 0);
		dstRect = new Rect(left,top,left + buttonWidth,top + buttonHeight);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);	
		textPaint.setARGB(0xff, 0, 0, 0);
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Integer division: a height of 90 gives a text size of 30.
		textPaint.setTextSize(buttonHeight / 3);
	}
	public Button(int leftPos,int topPos,int width,int height,String text,String imageName)
	{
		soundPlayer = ResourceManager.getInstance();
		textBounds = new Rect();
		left = leftPos;
		top = topPos;
		buttonWidth  =  width;
		buttonHeight = height;
		// This constructor sets no label and loads only one image, so draw skips the label and the
		// pressed and hovered images.
		textOnly = true;
		normalImage = BitmapCache.getInstance().getBitmap(imageName);
		srcRect = new Rect(0,0,normalImage.getWidth() + 0,normalImage.getHeight() + 0);
		dstRect = new Rect(left,top,left + buttonWidth,top + buttonHeight);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);	
		textPaint.setARGB(0xff, 0, 0, 0);
		textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textPaint.setTextSize(buttonHeight / 3);

		
	}
	public void lockPressed()
	{
		// While disabled, checkTap ignores touches and draw never clears hovered.
		disabled = true;
		pressed = true;
	}
	public void draw(Canvas canvas)
	{
		if(frameCounter < 7)
		{
			// The frame count restarts at 0 on each tap, so the hover highlight stays for about
			// seven frames after a tap.
			frameCounter++;
		}
		else
		{
			if(!disabled)
			{
				hovered = false;
			}
		}
		if(!textOnly)
		{
			if(!pressed && !hovered)
				canvas.drawBitmap(normalImage,srcRect,dstRect, null);
			if(pressed)
			{
				// When a button is both pressed and hovered, both images are drawn and the hovered
				// one ends up on top.
				canvas.drawBitmap(pressedImage,srcRect,dstRect, null);	
			}	
			if(hovered)
			{
				canvas.drawBitmap(selectedImage,srcRect,dstRect, null);	
			}	

			textPaint.getTextBounds(label, 0, label.length(), textBounds);
			// textBounds.top is negative, so subtracting it moves the baseline a third of the
			// text's height below the button's centre.
			canvas.drawText(label,
					left + (buttonWidth / 2) - (textBounds.right / 2),
					(top + buttonHeight / 2) + (-textBounds.top / 3),
					textPaint);
		}
		else
		{
			canvas.drawBitmap(normalImage,srcRect,dstRect, null);
		}
		
	}
	public void checkTap(MotionEvent event,int pointerIndex)
	{
		if(!disabled)
		{
			int eventX = (int)event.getX(pointerIndex);
			int eventY = (int)event.getY(pointerIndex);
			// A 1x1 rectangle at the touch point hits when left <= x < left + width. The same
			// bound holds for y.
			Rect p = new Rect(eventX,eventY, eventX + 1, eventY + 1);
			Rect rect = new Rect(left, top, left + buttonWidth, top + buttonHeight);
			if(Rect.intersects(p, rect))
			{
				hovered = true;
				this.tapped = true;
				frameCounter = 0;
			}
		}
	}
	public void setLabel(String labelStr)
	{
		label = labelStr;
	}
	public void unlock()
	{
		disabled = false;
		pressed = false;
	}
	public void updateHover(MotionEvent event,int pointerIndex)
	{
		int eventX = (int)event.getX(pointerIndex);
		int eventY = (int)event.getY(pointerIndex);
		// A pressed button never shows as hovered.
		if(pressed == false)
		{
			Rect p = new Rect(eventX,eventY, eventX + 1, eventY + 1);
			Rect rect = new Rect(left, top, left + buttonWidth, top + buttonHeight);
			if(Rect.intersects(p, rect))
			{
				hovered = true;
			}
			else
			{
				hovered = false;
			}
		}
		else
		{
			hovered = false;
		}
	}
	public void trackTouch(MotionEvent event, int pointerIndex)
	{
		int eventX = (int)event.getX(pointerIndex);
		int eventY = (int)event.getY(pointerIndex);
	}
}
