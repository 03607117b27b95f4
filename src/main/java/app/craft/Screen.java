package app.craft;

import app.io.Layout;
import app.world.BitmapCache;
import app.world.GameConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Base screen centred on the display; buttons[i] is paired with handlers[i].
 */
public class Screen implements Layout
{
	protected ArrayList<Button> buttons;
	protected ScreenComponent[] handlers;
	protected ArrayList<ItemSlot> slots;
	protected boolean pressed;
	protected ItemSlot pressedItem;
	protected ItemSlot dragItem;
	protected boolean dragging;
	boolean hasNoBg = true;
	protected int count;
	public boolean enabled = true;
	/*
	 * The x position of the left side of the screen
	 */
	protected int x;
	/*
	 * The y position of the top side of the screen
	 */
	protected int y;
	/*
	 * The width of the screen
	 */
	protected int width;
	/*
	 * The height of the screen
	 */
	protected int height;
	protected int bgY , bgX;
	protected String bgImageName;

	public Screen(int width,int height)
	{
		slots = new ArrayList<ItemSlot>();
		buttons = new ArrayList<Button>();
		this.width = width;
		this.height = height;
		/*
		 * position the screen in the center of the screen
		 */
		x = (GameConfig.screenWidth / 2) - (this.width / 2);
		// Centres the screen; subclasses may move it afterwards.
		y = (GameConfig.screenHeight / 2) - (this.height / 2);
	}
	
	private void clearSelection()
	{
		pressed = false;
		dragging = false;
		pressedItem = null;
		dragItem = null;
	}
	public void draw(Canvas canvas)
	{
		/*
		 * Draw the background rect
		 */
		Paint bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(Color.LTGRAY);
		// draw the background, the + x/y to offset it
		canvas.drawRect(x   + 0,
				y + 0,
				x + width  + 0,
				y + height + 0, bgPaint);
		if (!hasNoBg)
		{
			Bitmap bgImage = BitmapCache.getInstance().getBitmap(bgImageName);
			canvas.drawBitmap(bgImage,bgX,bgY,null);
			// The count is drawn only when above one, at the bottom-right corner of the background
			// image.
			if( count> 1)
			{
				Paint countPaint = new Paint();
				countPaint.setAntiAlias(true);
				countPaint.setColor(Color.WHITE);
				countPaint.setTextSize(32f);
				countPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				canvas.drawText(count + "",bgX + (bgImage.getWidth()),bgY + bgImage.getHeight(),countPaint);
			}
		}
		// draw the slots
		
		for(ItemSlot slot : slots)
		{
			slot.draw(canvas);
		}
		// draw each button
		for(Button button : buttons)
		{
			button.draw(canvas);
		}
	}
	public void onTouch(MotionEvent event,int pointerIndex)
	{
		for(ItemSlot slot : slots)
		{
			slot.onTouch(event);
			if(slot.touched)
			{
				
			}
		}
		for(int i = 0; i < buttons.size( );i++)
		{
			buttons.get(i).checkTap(event,pointerIndex);
			if(buttons.get(i).tapped)
			{
				// handle button clicks
				handlers[i].onClick();
			}
		}
	}
	public void update()
	{
		// Selection and drag state last only until the next update.
		clearSelection();
	}
	protected void createHandlers()
	{
		// Sized from the current button list; it comes out empty of handlers, which subclasses
		// must fill in.
		handlers = new ScreenComponent[buttons.size()];
	}
}
