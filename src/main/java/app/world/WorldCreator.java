/*
 * Runs the new-world screen: a name field, four stacked buttons and the on-screen Keyboard, all
 * sized from the screen dimensions. While the keyboard is visible, every touch goes to it, and its
 * keys edit worldName directly. Otherwise touches open the keyboard or work the buttons. A create
 * tap with a non-empty name makes the save folder and its chunks subfolder and raises created; a
 * back tap raises backPressed, and both flags are left for the caller to read.
 */
package app.world;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.io.GameUtil;
import app.io.Layout;

import app.craft.Button;

import app.world2.LayerGenerator;

import app.world4.ChunkData;

import com.lanvatro.overcraft.R;

import java.io.File;

public class WorldCreator implements Layout
{
	String worldName = "";
	public int worldType = LayerGenerator.worldTypeFlat;
	public int gameMode = 0;
	/**
	 * Built in a field initializer, so it runs before the constructor loads the button bitmaps and
	 * label paint. The keys read those fields only when drawn, so they are set by then.
	 */
	Keyboard keyboard = new Keyboard(this);
	public boolean backPressed;
	public boolean created;
	int fieldWidth = GameConfig.screenWidth / 2;
	int fieldX;
	int rowHeight;
	Button backButton;
	Button worldTypeButton;
	Button gameModeButton;
	Button createButton;
	Bitmap buttonGraphBig;
	Bitmap buttonGraph;
	Bitmap buttonGraphClickBig;
	Bitmap buttonGraphClick;
	Paint labelPaint;
	Paint textPaint;
	Paint shadowPaint;
	Paint highlightPaint;
	Rect textBounds;
	
	public WorldCreator()
	{
		fieldX = GameConfig.screenWidth / 2 - fieldWidth / 2;
		rowHeight = GameConfig.screenHeight / 9; 
		int buttonWidth = GameConfig.screenWidth / 2;
		// Each button is a seventh of the screen height, and they fill slots 3 to 6, so the create
		// button ends at the screen bottom. The name field sits in the third of nine rows, above
		// them.
		int buttonHeight = GameConfig.screenHeight / 7;
		backButton = new Button(fieldX, buttonHeight * 3, buttonWidth, buttonHeight, ResourceManager.getInstance().getString(R.string.button_back));
		worldTypeButton = new Button(fieldX, buttonHeight * 4, buttonWidth, buttonHeight, ResourceManager.getInstance().getString(R.string.wdefiner_button_worldtypeflat));
		gameModeButton = new Button(fieldX, buttonHeight * 5, buttonWidth, buttonHeight, ResourceManager.getInstance().getString(R.string.wdefiner_survivalmode));
		createButton = new Button(fieldX, buttonHeight * 6, buttonWidth, buttonHeight, ResourceManager.getInstance().getString(R.string.wdefiner_button_createnewworld));
		buttonGraphBig = BitmapCache.getInstance().getBitmap("button_graph_big");
		buttonGraph = BitmapCache.getInstance().getBitmap("button_graph");
		buttonGraphClickBig = BitmapCache.getInstance().getBitmap("button_graph_click_big");
		buttonGraphClick = BitmapCache.getInstance().getBitmap("button_graph_click");
		labelPaint = new Paint();
		labelPaint.setColor(Color.BLACK);
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(GameConfig.screenWidth / 35);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(GameConfig.screenWidth / 25);
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setAlpha(90);
		highlightPaint = new Paint();
		highlightPaint.setARGB(0, 200, 200, 200);
		textBounds = new Rect();
	}
	
	public void draw(Canvas c)
	{
		// Create is locked whenever the name is empty. This is re-checked every frame, so it
		// follows the name as it changes.
		if(worldName.equals(""))
			createButton.lockPressed();
		else
			createButton.unlock();
		// Tile counts covering the screen, plus two extra so the dirt reaches past the edges.
		int x = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
		int y = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
		int startY = ChunkData.pixelToTileY(GameConfig.screenHeight / 3);
		int endY = ChunkData.pixelToTileY(GameConfig.screenHeight - GameConfig.screenHeight / 4);
		
		String field = "";
		
		if(GameConfig.backgroundBitmap != null) // Background image available
			c.drawBitmap(GameConfig.backgroundBitmap, 0, 0, null);
		else // No background image: tile dirt
		{
			for(int cy = 0; cy < y; cy++)
			{
				for(int cx = 0; cx < x; cx++)
				{
					c.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), ChunkData.tileToPixelX(cx), ChunkData.tileToPixelY(cy), null);
				}
			}
		}
		
		// Dimmed box behind the name field; it must match fieldRect in onTouch so the drawn
		// field and the tappable area agree.
		c.drawRect(fieldX, rowHeight * 2, fieldX + fieldWidth, rowHeight * 2 + rowHeight, shadowPaint);
		c.drawRect(GameConfig.screenWidth / 4 - 1, rowHeight * 2 - 1, GameConfig.screenHeight / 4 - 1 + fieldWidth + 1, rowHeight * 2 - 1 + rowHeight + 1, highlightPaint);
		
		// The hint shows only while the keyboard is hidden and the name is empty, so typing starts
		// from a blank field.
		if(keyboard.visible) // Keyboard visible
			field = worldName;
		else if(worldName.equals("")) // Draw "enter world name"
			field = ResourceManager.getInstance().getString(R.string.enterworldname);
		else
			field = worldName;
		// The baseline sits on the field's bottom edge, at rowHeight * 3.
		c.drawText(field, fieldX, rowHeight * 2 + rowHeight, textPaint);
		
		createButton.draw(c);
		backButton.draw(c);
		worldTypeButton.draw(c);
		gameModeButton.draw(c);
		if(keyboard.visible)
		{
			textPaint.getTextBounds(field, 0, field.length(), textBounds);
			Rect bounds = new Rect();
			textPaint.getTextBounds("a", 0, "a".length(), bounds);
			
			// Text cursor after the typed name, half an 'a' wide. It rises from the baseline by
			// one and a half times the text height, since textBounds.top is negative. With an
			// empty name it sits at fieldX.
			c.drawRect(fieldX + textBounds.right,
					   rowHeight * 3 + (int)(textBounds.top * 1.5),
					   fieldX + textBounds.right + bounds.right / 2,
					   rowHeight * 3,
					   textPaint);
			keyboard.draw(c);
		}
	}
	
	public void onTouch(MotionEvent ev, int p_idx)
	{
		if(!keyboard.visible)
		{
			int x = (int)ev.getX(p_idx);
			int y = (int)ev.getY(p_idx);
			Rect touchRect = new Rect(x, y, x + 1, y + 1);
			Rect fieldRect = new Rect(fieldX, rowHeight * 2, fieldX + fieldWidth, rowHeight * 2 + rowHeight);
			if(Rect.intersects(touchRect, fieldRect))
				keyboard.visible = true;
			else
			{
				createButton.checkTap(ev, p_idx);
				if(createButton.tapped)
				{
					if(worldName != "")
					{
						File f = new File(GameUtil.baseDir + "/saves/" + worldName);
						File w = new File(GameUtil.baseDir + "/saves/" + worldName + "/chunks/");
						// If a folder of that name already exists, nothing is written and created
						// stays false.
						if(!f.exists())
						{
							// The world folder must exist before its chunks folder, because mkdir
							// does not create missing parents.
							f.mkdir();
							w.mkdir();
							GameConfig.worldName = worldName;
							created = true;
						}
					}
					// Each tapped flag is cleared once acted on, so one tap is handled only once.
					createButton.tapped = false;
				}
				backButton.checkTap(ev, p_idx);
				if(backButton.tapped)
				{
					backPressed = true;
					backButton.tapped = false;
				}
				worldTypeButton.checkTap(ev, p_idx);
				if(worldTypeButton.tapped)
				{
					// Toggles between flat and hills and relabels the button to match.
					if(worldType == LayerGenerator.worldTypeFlat)
					{
						worldType = LayerGenerator.worldTypeHills;
						worldTypeButton.setLabel(ResourceManager.getInstance().getString(R.string.wdefiner_button_worldtypehills));
					}
					else if(worldType == LayerGenerator.worldTypeHills)
					{
						worldType = LayerGenerator.worldTypeFlat;
						worldTypeButton.setLabel(ResourceManager.getInstance().getString(R.string.wdefiner_button_worldtypeflat));
					}
					worldTypeButton.tapped = false;
				}
				gameModeButton.checkTap(ev, p_idx);
				if(gameModeButton.tapped)
				{
					// gameMode flips between 0 and 1; 1 gets the creative-mode label and 0 the
					// survival one.
					if(gameMode == 0)
					{
						gameMode = 1;
						gameModeButton.setLabel(ResourceManager.getInstance().getString(R.string.wdefiner_creativemode));
					}
					else if(gameMode == 1)
					{
						gameMode = 0;
						gameModeButton.setLabel(ResourceManager.getInstance().getString(R.string.wdefiner_survivalmode));
					}
					gameModeButton.tapped = false;
				}
			}
		}
		else if(keyboard.visible)
		{
			// While the keyboard is up, the other controls get no touches; a touch outside the
			// keyboard hides it.
			keyboard.handleTouch(ev, p_idx);
		}
	}
	
	/**
	 * Only the create and back buttons track moves; the toggle buttons react on touch alone.
	 */
	public void onMove(MotionEvent ev, int p_idx)
	{
		createButton.trackTouch(ev, p_idx);
		backButton.trackTouch(ev, p_idx);
	}
}
