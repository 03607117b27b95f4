/*
 * Implements a see-through torch whose drawn image follows the tile that holds it. checkSupport
 * calls updateTorchTexture while the world is dirty or paused. updateTorchTexture picks the "",
 * "_r" or "_l" suffix from the neighbouring cells, or removes the torch when no neighbour
 * qualifies. render then draws the texture loaded from textureName plus that suffix.
 */
package app.block;

import app.world.BitmapCache;
import app.world.Chunk;
import app.world.GameWorld;
import app.world4.ChunkData;

import android.graphics.Canvas;

public class TorchBlock extends Block {
    /**
     * Starts as "_r", so a torch drawn before any support check loads the "torch_r" image.
     */
    String suffix = "_r";

    public TorchBlock() {
        initBlock(TORCH_ID, "torch", false, null, "wood", 4);
        seeThrough = true;
        isLog = true;
    }

    /**
     * Neighbours are tried in a fixed order: below (tileCol + 1), then right (tileRow + 1), then
     * left (tileRow - 1). Only a cell that is neither empty nor another torch counts.
     */
    private void updateTorchTexture(final Chunk chunk, final GameWorld world){
        if(world.sampleChunk(tileCol + 1, tileRow, transparent) != ChunkData.EMPTY_CELL && world.sampleChunk(tileCol + 1, tileRow, transparent) != TORCH_ID) {
            // Supported from below.
            suffix = "";
            texture = BitmapCache.getInstance().getBitmap(textureName + suffix);
        }
        else if(world.sampleChunk(tileCol, tileRow + 1, transparent) != ChunkData.EMPTY_CELL && world.sampleChunk(tileCol, tileRow + 1, transparent) != TORCH_ID){
            // Supported from the right.
            suffix = "_r";
            texture = BitmapCache.getInstance().getBitmap(textureName + suffix);
        }
        else if(world.sampleChunk(tileCol, tileRow - 1, transparent) != ChunkData.EMPTY_CELL && world.sampleChunk(tileCol, tileRow - 1, transparent) != TORCH_ID){
            // Supported from the left.
            suffix = "_l";
            texture = BitmapCache.getInstance().getBitmap(textureName + suffix);
        }
        else {
            // No tiles around. Destroy torch.
            world.chunkManager.registerItem(this, world);
            world.chunkManager.removeItem(world, this, transparent);
        }
    }

    @Override
    public void onAdded(Chunk chunk){}

    @Override
    public void onRemoved(Chunk chunk, GameWorld world){}

    @Override
    public void checkSupport(GameWorld world){
        super.checkSupport(world);
        if(world != null && world.chunkManager.getChunkFor(screenX) != null) {
            if(world.dirty){
                updateTorchTexture(world.chunkManager.getChunkFor(screenX), world);
            }
            // When the world is both dirty and paused, the texture update runs twice.
            if(world.paused){
                updateTorchTexture(world.chunkManager.getChunkFor(screenX), world);
            }
        }

    }

    @Override
    public void render(Canvas c, int scrollX, int scrollY, boolean frontLayer){
        if(needsLoad){
            texture = BitmapCache.getInstance().getBitmap(textureName + suffix);
            needsLoad = false;
        }
        c.drawBitmap(texture, screenX - scrollX, getScreenY() - scrollY, null);
    }

}
