package app.block;

import app.world.BitmapCache;
import app.world.Chunk;
import app.world.GameConfig;
import app.world.GameWorld;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * See-through wood block. The texture name is replaced with "ladder_dusk" after init.
 */
public class LadderBlock extends Block {
    public LadderBlock(){
        initBlock(LADDER_ID, "ladder", false, null, "wood");
        setTexName("ladder_dusk");
        isLog = true;
        seeThrough = true;
    }

    /**
     * Empty overrides: placing or removing a ladder touches no other tile, unlike the door.
     */
    @Override
    public void onAdded(Chunk chunk){}

    @Override
    public void onRemoved(Chunk chunk, GameWorld world){}

    @Override
    public void render(Canvas c, int scrollX, int scrollY, boolean frontLayer){
        c.drawBitmap(BitmapCache.getInstance().getBitmap(textureName), screenX - scrollX, getScreenY() - scrollY, null);

        // While beingMined and age is at most 6, the overlay "dest0" to "dest6" is drawn over the
        // tile.
        if(this.beingMined && age <= 6) {
            // age picks the overlay frame; above 6 nothing is drawn, so no name past "dest6" is
            // looked up.
            Bitmap bitmap = BitmapCache.getInstance().getBitmap("dest" + age);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int startX = screenX - scrollX;
            // The raw screenY is used here, while the base bitmap uses getScreenY().
            int startY = screenY - scrollY;
            // Centers the overlay in the tile. For example, a 32-wide tile and a 16-wide bitmap
            // add 8.
            startX += GameConfig.tileWidth / 2 - width / 2;
            startY += GameConfig.tileHeight / 2 - height / 2;
            c.drawBitmap(bitmap, startX, startY, null);
        }
    }

    @Override
    public void onActivated(GameWorld world){}
}
