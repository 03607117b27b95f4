/*
 * Lists saved worlds found under GameUtil.baseDir/saves and lets the user start, create or delete
 * one. loadWorlds turns each qualifying folder into a WorldEntry, labelled with the folder name
 * plus a mode suffix read from that folder's world.wls. onTouch strips the suffix off again to
 * recover the folder name for starting or deleting. Button presses only set the public request
 * flags and GameConfig.worldName for the caller to act on. selectedIndex ties the selection to one
 * entry, with -1 meaning none.
 */
package app.world;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import app.craft.Button;
import app.io.GameUtil;
import app.io.Layout;
import app.io.StatsStore;
import app.world4.ChunkData;

import com.lanvatro.overcraft.R;

import java.io.File;
import java.util.ArrayList;

public class WorldSelectScreen implements Layout
{
	//--Fields
	public boolean backRequested;
	/**
	 * Like backRequested, these request flags are set by onTouch and never cleared by this class;
	 * the caller reads them.
	 */
	public boolean startRequested;
	public boolean worldDeleted, newWorldRequested;
	
	Button startButton;
	Button backButton;
	Button newWorldButton;
	Button deleteButton;
	
	//data
	ArrayList worldEntries = new ArrayList();
	/**
	 * The selected entry's label with the mode suffix removed, which is the folder name. It stays
	 * empty until an entry is picked, and start does nothing while it is empty.
	 */
	String selectedWorldName = "";
	/**
	 * Index into worldEntries of the selected entry, or -1 when there is none; the start button
	 * stays locked while it is -1.
	 */
	private int selectedIndex = -1;
	
	//rendering
	Paint labelPaint, titlePaint, dimPaint;
	int lineHeight;
	/**
	 * Subtracted from every entry's y when drawing; loadWorlds resets it to 0.
	 */
	public int scrollOffset;
	
    /**
     * Works depth first: a directory's contents are removed before the directory itself, because
     * File.delete does not remove a non-empty directory.
     */
    protected static void deleteRecursively(File[] files)
    {
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                deleteRecursively(files[i].listFiles());
            }

            files[i].delete();
        }
    }
    
    /**
     * Returns only the mode suffix, such as " (Survival)". Stat 13 (gameMode) is read as the
     * game mode, and other values give an empty suffix.
     */
    private String buildWorldLabel(File worldDir)
    {
        // Points the shared StatsStore at this folder's world.wls before reading, so stat 13 comes
        // from this world.
        StatsStore.setFilePath(GameUtil.baseDir + "/saves/" + worldDir.getName() + "/world.wls");
        int gameMode = StatsStore.readStatValue(13);
        String modeLabel = "";

        if (gameMode == 0)
        {
            modeLabel = " (" + ResourceManager.getInstance().getString(R.string.survivalmode) + ")";
        }
        else
        {
            if (gameMode == 1)
            {
                modeLabel = " (" + ResourceManager.getInstance().getString(R.string.creativemode) + ")";
            }
        }

        return modeLabel;
    }

    /**
     * Rebuilds the list from scratch with new entries. A folder is listed when it holds at least
     * one of player.plys, entity.ens and world.wls, because the complete and the partial case add
     * the same entry. Other folders and plain files are skipped.
     */
    public void loadWorlds()
    {
        scrollOffset = 0;

        // Get a handle on the saves folder
        File baseDir = new File(GameUtil.baseDir + "/saves/");
        worldEntries = new ArrayList();
        if (baseDir.exists())
        {
            File[] references = baseDir.listFiles();

            if (references != null)
            {
                for (int i = 0; i < references.length; i++)
                {
                    if ((references[i] != null) && (references[i].isDirectory()))
                    {
                        if (isCompleteWorld(references[i]))
                        {
                            String modeLabel = buildWorldLabel(references[i]);
                            worldEntries.add(new WorldEntry(this, references[i].getName() + modeLabel));
                        }
                        else
                        {
                            if (isWorldFolder(references[i]))
                            {
                                String modeLabel = buildWorldLabel(references[i]);
                                worldEntries.add(new WorldEntry(this, references[i].getName() + modeLabel));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays out four buttons in two rows and two columns. If the tile round trip gives topPadding
     * 360 on a 480-high screen, rowHeight is 48, and the rows are centered in the space left over.
     * topPadding becomes 360 + (480 - 456) / 2 = 372, so the second row starts at 420. On an
     * 800-wide screen the left column is at x 133 and the right at 467.
     */
    public WorldSelectScreen()
    {
    	Log.i("Overcraft Save Manager", "Root : "+GameUtil.baseDir+", exists : "+new File(GameUtil.baseDir).exists());
    	loadWorlds();
    	
		//initialize and set variables so that we can know how much to offset by
        int upperPad = GameConfig.screenHeight - (GameConfig.screenHeight / 4);
        int upperTile = ChunkData.pixelToTileY(upperPad);
        int topPadding = ChunkData.tileToPixelY(upperTile);
		int buttonWidth = GameConfig.screenWidth / 4;
		int centerX = GameConfig.screenWidth / 2 - buttonWidth / 2;
		int rowHeight = (GameConfig.screenHeight - topPadding) / 5 * 2;
		
        topPadding += (GameConfig.screenHeight - ((rowHeight * 2) + topPadding)) / 2;
		
		//leftButtons
		startButton = new Button(GameConfig.screenWidth / 2 / 3,
								 topPadding, 
								 buttonWidth, 
								 rowHeight, 
								 ResourceManager.getInstance().getString(R.string.smanager_button_startworld));
		
		newWorldButton = new Button(GameConfig.screenWidth / 2 / 3,
							 topPadding + rowHeight,
							 buttonWidth,
							 rowHeight,
							 ResourceManager.getInstance().getString(R.string.smanager_button_newworld));

		backButton = new Button(GameConfig.screenWidth / 2 + buttonWidth - (GameConfig.screenWidth / 2 / 3),
								topPadding,
								buttonWidth,
								rowHeight,
								ResourceManager.getInstance().getString(R.string.button_back));
		
		deleteButton = new Button(GameConfig.screenWidth / 2 + buttonWidth - (GameConfig.screenWidth / 2 / 3),
    							 topPadding + rowHeight, 
    							 buttonWidth,
    							 rowHeight, 
    							 ResourceManager.getInstance().getString(R.string.smanager_button_delete));
					
    	labelPaint = new Paint();
    	labelPaint.setColor(0xFFFFFFFF);
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(GameConfig.screenWidth / 20);
		Rect bounds = new Rect();
		// lineHeight is the ascent of this glyph at the list's text size, and each entry is drawn
		// that far below the previous one.
		labelPaint.getTextBounds("Ü", 0, "Ü".length(), bounds);
    	
    	lineHeight=-bounds.top;
    	
    	titlePaint = new Paint();
    	titlePaint.setColor(0xFF000000);
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(GameConfig.screenWidth / 18);

		dimPaint = new Paint();
		dimPaint.setColor(0xFF000000);
		// Black at alpha 70 of 255 gives the translucent band behind the list.
		dimPaint.setAlpha(70);
    }
    
    /**
     * Paint order matters. The background comes first, then the dim band and the entries. Dirt
     * rows above upperTile and from lowerTile down are then painted over them, which hides entries
     * scrolled outside the band. The banner and buttons go last so nothing covers them.
     */
    public void draw(Canvas canvas2) 
    {
    	if (selectedIndex == -1)
    	{
    		startButton.lockPressed();
    	}
    	else
    	{
    		startButton.unlock();
    	}

        int maxTiles = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
        int maxTilesVert = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
        // upperTile is the tile row at one third of the height and lowerTile the row at three
        // quarters; upperPad is reused for the second.
        int upperPad = GameConfig.screenHeight / 3;
        int upperTile = ChunkData.pixelToTileY(upperPad);
        upperPad = GameConfig.screenHeight - (GameConfig.screenHeight / 4);
        int lowerTile = ChunkData.pixelToTileY(upperPad);
    	
		if (GameConfig.backgroundBitmap != null)
    	{
    		canvas2.drawBitmap(GameConfig.backgroundBitmap, 0, 0, null);
    	}
    	else
    	{
			for (int row2 = 0; row2 < maxTilesVert; row2++)
	        {
	            for (int col2 = 0; col2 < maxTiles; col2++)
	            {
	
					canvas2.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), ChunkData.tileToPixelX(col2),
	            			ChunkData.tileToPixelY(row2), null);
	            }
	        }
    	}
    	
    	String concatLabel = "";

		concatLabel = ResourceManager.getInstance().getString(R.string.chooseWorldBanner);
		Rect bounds = new Rect();
		titlePaint.getTextBounds(concatLabel, 0, concatLabel.length(), bounds);

		int bannerHeight = bounds.bottom;
		int bannerWidth = bounds.right;

		canvas2.drawRect(0, ChunkData.tileToPixelY(upperTile),
				GameConfig.screenWidth,
				ChunkData.tileToPixelY(lowerTile), dimPaint);

        // Used as the x of every entry: a quarter of the screen width in from the left.
        int paintY = GameConfig.screenWidth / 4;
         
        // Entry ix is drawn ix line heights below the row after upperTile, minus scrollOffset.
        // With lineHeight 30 and no scroll, entry 2 sits 60 pixels below entry 0.
        for (int ix = 0; ix < worldEntries.size(); ix++)
        {
            ((WorldEntry)worldEntries.get(ix)).draw(canvas2, paintY, ChunkData.tileToPixelY((upperTile + 1)) + (lineHeight * ix) - scrollOffset);
        }
        
		for (int row2 = 0; row2 < upperTile; row2++)
        {
            for (int col2 = 0; col2 < maxTiles; col2++)
            {

				canvas2.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), ChunkData.tileToPixelX(col2),
            			ChunkData.tileToPixelY(row2), null);
            }
        }
        
		for (int row2 = lowerTile; row2 < maxTilesVert; row2++)
        {
            for (int col2 = 0; col2 < maxTiles; col2++)
            {
				canvas2.drawBitmap(BitmapCache.getInstance().getBitmap("dirt"), ChunkData.tileToPixelX(col2),
            			ChunkData.tileToPixelY(row2), null);
            }
        }

		// The banner is centered horizontally by its measured width, with its baseline near one
		// seventh of the screen height, raised by half of bounds.bottom.
		canvas2.drawText(concatLabel, GameConfig.screenWidth / 2 - (bannerWidth / 2),
		GameConfig.screenHeight / 7 - (bannerHeight / 2),
		titlePaint);

		startButton.draw(canvas2);
        newWorldButton.draw(canvas2);
        backButton.draw(canvas2);
        deleteButton.draw(canvas2);
    }
    
    /**
     * Returns true as soon as any one of the three save files is found.
     */
    public boolean isWorldFolder(File possiblySaveFolder) 
    {
    	boolean isFolder = false;
    	File[] children = possiblySaveFolder.listFiles();
    	
	    for (int i = 0; i < children.length; i++) 
	    {
	    	if (children[i].getName().equals("player.plys"))
	    	{
	    		isFolder=true;
	    		break;
	    	}
	    	else if (children[i].getName().equals("entity.ens"))
	    	{
	    		isFolder=true;
	    		break;
	    	}
	    	else if (children[i].getName().equals("world.wls"))
	    	{
	    		isFolder=true;
	    		break;
	    	}
	    }
	    return isFolder;
    }
    
    /**
     * Counts matching names and stops at three. Names within one folder are unique, so a count of
     * three means player.plys, entity.ens and world.wls are all present.
     */
    public boolean isCompleteWorld(File possiblySaveFolder) 
    {
    	boolean positive = false;
    	File[] children = possiblySaveFolder.listFiles();
    	int x = 0;
    	
	    for (int i = 0; i < children.length; i++) 
	    {
	    	if (children[i].getName().equals("player.plys"))
	    		x++;
	    	if (children[i].getName().equals("entity.ens"))
	    		x++;
	    	if (children[i].getName().equals("world.wls"))
	    		x++;
	    	if (x >= 3)
	    	{
	    		positive=true;
	    		break;
	    	}
	    }
	    return positive;
    }

    /**
     * Buttons are tested in a fixed order: start, new world, back, delete. The first one tapped
     * ends handling for this event, and entries are hit-tested only when no button was tapped.
     */
    public void onTouch(MotionEvent event, int cursorID)
    {
        startButton.checkTap(event, cursorID);
    	if (startButton.tapped)
        {
			// Acts only once a world is chosen, and hands the folder name over in
			// GameConfig.worldName.
			if (selectedWorldName != "")
			{
				GameConfig.worldName = selectedWorldName;
				startRequested = true;
			}

            startButton.tapped = false;
		}
		else
		{
			newWorldButton.checkTap(event, cursorID);
			if (newWorldButton.tapped)
			{
				newWorldRequested = true;
                newWorldButton.tapped = false;
			}
			else
			{

                backButton.checkTap(event, cursorID);
				if (backButton.tapped)
				{
					backRequested = true;
                    backButton.tapped = false;
                }
				else
				{

                    deleteButton.checkTap(event, cursorID);
					if (deleteButton.tapped)
					{
						if (selectedIndex != -1)
						{
							File worldForRemoval = null;
							// Recovers the folder name by removing either mode suffix. If the
							// survival string is Survival, a label Alpha (Survival) leads to
							// saves/Alpha.
							String toBeRemoved = ((WorldEntry)worldEntries.get(selectedIndex)).worldLabel;
                            toBeRemoved = toBeRemoved.replace(" ("+ResourceManager.getInstance().getString(R.string.survivalmode)+")", "");
                            toBeRemoved = toBeRemoved.replace(" ("+ResourceManager.getInstance().getString(R.string.creativemode)+")", "");
							worldForRemoval = new File(GameUtil.baseDir + "/saves/" + toBeRemoved);
							
							// Deletes the folder's contents first, then the folder itself. The
							// entry is removed and the selection cleared even when no folder was
							// found.
							if (worldForRemoval.exists())
                            {
                                deleteRecursively(worldForRemoval.listFiles());
                                worldForRemoval.delete();
                            }
                            worldEntries.remove(selectedIndex);
                            selectedIndex = -1;
                            worldDeleted = true;
					    }

                        deleteButton.tapped = false;
					}
					else
					{
						// Every entry is hit-tested. A pressed entry becomes the selection and the
						// previous one is deselected, so if two entries were hit the later one
						// wins. pressed is cleared so the next touch starts fresh.
						for (int ix=0;ix < worldEntries.size(); ix++)
						{
							((WorldEntry)worldEntries.get(ix)).onTouch(event, cursorID);
							if (((WorldEntry)worldEntries.get(ix)).pressed)
							{
								if (selectedIndex != -1)
                                {
                                    ((WorldEntry)worldEntries.get(selectedIndex)).selected = false;
                                }

                                String toBeRemoved = ((WorldEntry)worldEntries.get(ix)).worldLabel;
                                toBeRemoved = toBeRemoved.replace(" ("+ResourceManager.getInstance().getString(R.string.survivalmode)+")", "");
                                toBeRemoved = toBeRemoved.replace(" ("+ResourceManager.getInstance().getString(R.string.creativemode)+")", "");
								((WorldEntry)worldEntries.get(ix)).selected = true;
								selectedWorldName = (toBeRemoved);
								selectedIndex = ix;
								((WorldEntry)worldEntries.get(ix)).pressed = false;
							}
						}
					}
				}
			}
		}
    }

    /**
     * Forwards moves to all four buttons; entries react only to touches, not to moves.
     */
    public void onMove(MotionEvent event, int pointerIndex)
    {
        startButton.trackTouch(event, pointerIndex);
        newWorldButton.trackTouch(event, pointerIndex);
        backButton.trackTouch(event, pointerIndex);
        deleteButton.trackTouch(event, pointerIndex);
    }
}
