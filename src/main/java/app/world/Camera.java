/*
 * Computes a scroll offset that keeps the player at the screen center, and uses it to map world
 * pixel positions to screen positions. follow recenters both axes and then calls
 * GameWorld.onViewChanged. followVertically recenters only y and notifies the world only when
 * forced, and centerHorizontally recenters only x without notifying. isOnScreen uses whichever
 * offsets the last of these calls left.
 */
package app.world;

import android.graphics.Rect;

import app.io.Layout;
import app.world4.ChunkData;

public class Camera implements Layout
{
    public int centerY, centerX, offsetX;
    public int offsetY;
    Rect viewRect = new Rect();
    Rect screenRect = new Rect();
    
    public Camera ()
    {
    }
    
    /**
     * Whichever branch runs, each offset becomes the player position minus half the screen size:
     * with a width of 800 and posX 1000, offsetX is 600, so the player draws at x 400.
     */
    public void follow(GameWorld world)
    {
    	int cameraTarget = GameConfig.screenWidth / 2;
    	int setTarget = world.player.posX -  cameraTarget;
    	int viewX = 0 - -setTarget;
    	cameraTarget = GameConfig.screenHeight / 2;
    	setTarget = world.player.posY -  cameraTarget;
    	int viewY = 0 - -setTarget;

        if (GameConfig.screenWidth + viewX < ChunkData.tileToPixelX(100) && viewX > 0
        		&& GameConfig.screenHeight + viewY < ChunkData.tileToPixelY(100))
        {
        	centerY = cameraTarget;
        	centerX = GameConfig.screenWidth / 2;
        	offsetX = viewX;
        	offsetY = viewY;
        }
        else
        {
        	centerY = cameraTarget;
        	centerX = GameConfig.screenWidth / 2;
        	offsetX = viewX;
        	offsetY = viewY;
        }
        
        world.onViewChanged(offsetX, offsetY);
    }
    
    public void followVertically(GameWorld world, boolean force)
    {

    	int cameraTarget = GameConfig.screenHeight / 2;
    	int setTarget = world.player.posY -  cameraTarget;
    	int viewY = 0 - -setTarget;
    	
        if (viewY + GameConfig.screenHeight < ChunkData.tileToPixelY(100))
        {
        	centerY = cameraTarget;
        	offsetY = setTarget;
        }
        else
        {
        	centerY = cameraTarget;
        	offsetY = setTarget;
        }
        
        if (world != null && force)
        {
        	world.onViewChanged(offsetX, offsetY);
        }
    }

    /**
     * Shifts the box into screen space by the current offsets and tests it against the whole
     * screen. Android's Rect.intersects needs a real overlap, so a box that only touches an edge
     * counts as off screen. The two Rect fields are reused on every call.
     */
    public boolean isOnScreen(int x, int y, int w, int h)
    {
        viewRect.left = x - offsetX;
        viewRect.right = (x - offsetX) + w;
        viewRect.top = y - offsetY;
        viewRect.bottom = (y - offsetY) + h;
        screenRect.left = 0;
        screenRect.right = GameConfig.screenWidth;
        screenRect.top = 0;
        screenRect.bottom = GameConfig.screenHeight;
        return Rect.intersects(viewRect, screenRect);
    }

    public void centerHorizontally(GameWorld world)
    {

    	int cameraTarget = GameConfig.screenWidth / 2;
    	int setTarget = world.player.posX -  cameraTarget;
    	int viewX = 0 - -setTarget;

        if (viewX + GameConfig.screenHeight < ChunkData.tileToPixelY(100))
        {
            centerX = cameraTarget;
            offsetX = setTarget;
        }
        else
        {
            centerX = cameraTarget;
            offsetX = setTarget;
        }
    }
}
