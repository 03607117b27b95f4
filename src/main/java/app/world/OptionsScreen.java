/*
 * Options menu with a toggle for advanced effects, a back button and a gamepad sensitivity slider.
 * layoutButtons builds the controls and must run before draw or onTouch, which use them without
 * null checks. Touch handling only sets public state (advancedFxEnabled, backRequested and
 * padSensitivity) for the caller to read. backRequested is never cleared by this class.
 */
package app.world;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.craft.Button;
import app.craft.Slider;
import app.io.Layout;
import app.world4.ChunkData;

import com.lanvatro.overcraft.OvercraftScreen;
import com.lanvatro.overcraft.R;

public class OptionsScreen implements Layout
{
	//--Fields
	Button onButton;
	Button backButton;
	public boolean backRequested;

	//lets the user toggle the advanced effects
	public boolean advancedFxEnabled = true;
	
	//setup gamepad slider
	Slider sensitivitySlider;

	//global strings
	String label = "";
	public int padSensitivity = 0;
	
	//Constructor
	public OptionsScreen() 
	{

	}
	
	/**
	 * Rebuilds every control from the current screen size, so the toggle label matches
	 * advancedFxEnabled and the slider starts at padSensitivity. The top edge goes to a tile row
	 * and back to pixels. If it comes back as 360 on a 480-high screen, rowHeight is 120 / 5 * 2 =
	 * 48 (the integer division comes first), and rowSpacing is (480 - 412.8) / 2, truncated to 33.
	 */
	public void layoutButtons()
	{
		//shared definitions
		int upperPad = GameConfig.screenHeight - (GameConfig.screenHeight / 4);
		int upperTile = ChunkData.pixelToTileY(upperPad);
		int topPadding = ChunkData.tileToPixelY(upperTile);
		int buttonWidth = GameConfig.screenWidth / 4;
		int centerX = GameConfig.screenWidth / 2 - buttonWidth / 2;
		int rowHeight = (GameConfig.screenHeight - topPadding) / 5 * 2;
		int rowSpacing = (int)((GameConfig.screenHeight - (topPadding + (1.1 * rowHeight))) / 2);
		
		// Both buttons share one x: on an 800-wide screen it is 400 + 200 - 133 = 467. The
		// toggle's y is 1.75 row heights from the top.
		onButton = new Button(GameConfig.screenWidth / 2 + buttonWidth - (GameConfig.screenWidth / 2 / 3), (int)(rowHeight * 1.75f), buttonWidth,
				rowHeight, advancedFxEnabled ? ResourceManager.getInstance().getString(
				R.string.on_button) : ResourceManager.getInstance().getString(R.string.off_button));
		
		backButton = new Button(GameConfig.screenWidth / 2 + buttonWidth - (GameConfig.screenWidth / 2 / 3), topPadding + rowSpacing, buttonWidth, rowHeight,
				ResourceManager.getInstance().getString(R.string.button_back));
		
		//gamepad sensitivity
		sensitivitySlider = new Slider(GameConfig.screenWidth / 6, (int)(rowHeight *3.4f), ResourceManager.getInstance().getString(R.string.padsensitivity),
					 (int)OvercraftScreen.MAX_PAD_SENSITIVITY);
		sensitivitySlider.value = padSensitivity;
		sensitivitySlider.updateHandle();
	}
	
    public void draw(Canvas canvas2) 
    {
    	if (GameConfig.backgroundBitmap != null)
    	{
    		canvas2.drawBitmap(GameConfig.backgroundBitmap, 0, 0, null);
    	}
    	else
    	{
	        // Adds two tiles in each direction beyond the screen's tile count so the tiled
	        // background reaches past the edges.
	        int columns = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
	        int rows = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
	
			for (int row2 = 0; row2 < rows; row2++)
	        {
	            for (int col2 = 0; col2 < columns; col2++)
	            {
	
					canvas2.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), ChunkData.tileToPixelX(col2),
	            			ChunkData.tileToPixelY(row2), null);
	            }
	        }
    	}

		Paint scratchPaint = new Paint();
		
		String banner = ResourceManager.getInstance().getString(R.string.advancedFx);
		String desText = ResourceManager.getInstance().getString(R.string.advancedFxDes);
		drawOption(canvas2, onButton.top, banner, desText);
    	
    	scratchPaint.setColor(0xFFFFFFFF);
		scratchPaint.setAntiAlias(true);
		scratchPaint.setTextSize(GameConfig.screenWidth / 30);
		banner = ResourceManager.getInstance().getString(R.string.advancedFxHint); 
		// The hint is centered by its measured width. Since bounds.top is negative, its baseline
		// sits two text heights above the back button.
		Rect bounds = new Rect();
		scratchPaint.getTextBounds(banner, 0, banner.length(), bounds);
		int centerX = GameConfig.screenWidth / 2 - bounds.right / 2;

		canvas2.drawText(banner, centerX, backButton.top + bounds.top * 2,
		scratchPaint);
    	
    	onButton.draw(canvas2);
        backButton.draw(canvas2);
        
        //draw
        sensitivitySlider.draw(canvas2);
    }

    /**
     * bounds.top is the title's negative ascent. So the description's baseline sits two text
     * heights below topPadding and the title's one text height above that. With topPadding 84 and
     * bounds.top -20, the title draws at 104 and the description at 124.
     */
    public void drawOption(Canvas canvas2, int topPadding, String title, String description)
    {
		Paint scratchPaint = new Paint();
		scratchPaint.setColor(0xFFFFFFFF);
		scratchPaint.setAntiAlias(true);
		scratchPaint.setTextSize(GameConfig.screenWidth / 25);
		
		//get text height
		Rect bounds = new Rect();
		scratchPaint.getTextBounds(title, 0, title.length(), bounds);

		//split contents between 2 lines
		topPadding -= bounds.top * 2;
		canvas2.drawText(title, GameConfig.screenWidth / 6, topPadding + bounds.top,
				scratchPaint);
		canvas2.drawText(description, GameConfig.screenWidth / 6, topPadding,
				scratchPaint);	
    }
    
    private int pressedIndex = -1;

    /**
     * The toggle is checked first, and the back button is tested only when the toggle was not
     * tapped. Each tapped flag is cleared after handling so that one tap acts only once.
     */
    public void onTouch(MotionEvent event, int pointerIndex)
    {
        onButton.checkTap(event, pointerIndex);
        if (onButton.tapped)
        {
			if (advancedFxEnabled)
			{
				onButton.setLabel(ResourceManager.getInstance().getString(R.string.off_button));
				advancedFxEnabled = false;
			}
			else
			{
				onButton.setLabel(ResourceManager.getInstance().getString(R.string.on_button));
				advancedFxEnabled = true;
			}
			onButton.tapped = false;
        }
        else
        {
        	backButton.checkTap(event, pointerIndex);
			if (backButton.tapped)
			{
				backRequested = true;
				backButton.tapped = false;
			}
        }
    }
    
    /**
     * Copies the slider value into padSensitivity after every move; the null checks allow calls
     * before layoutButtons.
     */
    public void onMove(MotionEvent event, int x)
    {
    	if (onButton != null) onButton.updateHover(event, x);
    	if (sensitivitySlider != null)
    	{
   	 		sensitivitySlider.onTouch(event, x);
   	 		padSensitivity = sensitivitySlider.value;
   	 	}
    }
}
