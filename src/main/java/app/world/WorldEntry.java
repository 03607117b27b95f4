/*
 * One row in the world list. draw paints the label and records its position and text size, and
 * onTouch hit-tests against those recorded values, setting pressed and selected. WorldSelectScreen
 * reads pressed and clears it.
 */
package app.world;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

class WorldEntry
{
	final WorldSelectScreen owner;
	boolean pressed;
	String worldLabel;
	
	//rendering
	boolean selected;
	Paint textPaint;

	int drawX, drawY;
	int textWidth, textAscent;
	
	public WorldEntry(WorldSelectScreen owner, String text)
	{
		this.owner = owner;
		worldLabel = text;
		
		textPaint = new Paint();
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(GameConfig.screenWidth / 20);
	}
	
	/**
	 * Must run before onTouch can hit anything, since drawX, drawY and the text size stay zero
	 * until then.
	 */
	public void draw(Canvas canvas, int x, int y)
	{
		drawX = x;
		drawY = y;
		
		if (selected)
		{		
			int offsetTop = 0;
			int offsetBottom = 0;
			
			Rect textDimensions = new Rect();
			textPaint.getTextBounds(worldLabel, 0, worldLabel.length(), textDimensions);
			// The negated top is the text's height above the baseline and right is its width, so
			// the red box spans from that height down to the baseline.
			offsetTop = -textDimensions.top;
			offsetBottom = textDimensions.right;
			
			Paint selectionPaint = new Paint();
			selectionPaint.setColor(0xFFFF0000);
			canvas.drawRect(drawX, drawY - offsetTop, offsetBottom + drawX, drawY , selectionPaint);
			
			selectionPaint = new Paint();
			selectionPaint.setARGB(0, 200, 200, 200);
		}
		
		Rect dimensions = new Rect();
		textPaint.getTextBounds(worldLabel, 0, worldLabel.length(), dimensions);
		int yDelta = -dimensions.top;
		textWidth = dimensions.right;
		textAscent = yDelta;
		
		//draw
		canvas.drawText(worldLabel, drawX, drawY, textPaint);
		
	}
	
	public void onTouch(MotionEvent event, int pointerIndex)
	{
		int recX = (int)event.getX(pointerIndex);
        int recY = (int)event.getY(pointerIndex);
		Rect tapBounds = new Rect(recX, recY, recX + 1 , recY+ 1);
        // The hit box is the label's area from the top of its text down to the baseline, built
        // from the values the last draw recorded.
        Rect arbitraryBounds = new Rect(drawX, drawY - textAscent, drawX + textWidth, drawY);
        if (Rect.intersects(tapBounds, arbitraryBounds))
        {
            pressed = true;
			selected = true;
        }
	}
}
