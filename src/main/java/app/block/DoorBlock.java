/*
 * Implements a two-tile door made of an upper half, whose texture name contains "door1", and a
 * lower half ("door2"), one tileCol apart. onAdded decides which half a newly placed block is and
 * creates the missing partner. onRemoved deletes the partner. onActivated flips both halves
 * between the "" and "_b" suffixes and then writes both cells back to the chunk file through
 * GameUtil.writeCell. getSavedState and restoreState carry the suffix through saving and loading
 * as one bit, and updateTexture derives the dusk texture from the half and the suffix.
 */
package app.block;

import app.io.GameUtil;
import app.world.BitmapCache;
import app.world.Chunk;
import app.world.GameWorld;
import app.world4.ChunkData;

import android.graphics.Canvas;

public class DoorBlock extends Block {
    /**
     * Only "" and "_b" are ever assigned, and every assignment pairs "" with isLog true and "_b"
     * with isLog false; render appends it to textureName.
     */
    String suffix = ""; // "" is the base suffix.

    /**
     * Starts as an upper half with the empty suffix. It is see-through and isLog is true.
     */
    public DoorBlock(){
        initBlock(DOOR_ID, "door1", true, null, "wood");
        setTexName("door1_dusk");
        seeThrough = true;
        isLog = true;
    }

    /**
     * Chooses this block's half from the cells above (tileCol - 1) and below (tileCol + 1) in the
     * chunk layer named by transparent, and may add or replace blocks, so tileCol and tileRow must
     * already be set when it is called.
     */
    @Override
    public void onAdded(Chunk chunk){
        // If the tile below is taken by something other than a door, this becomes the lower half and the upper half goes above.
        if(textureName.contains("door1") && chunk.tiles.getCellValue(tileCol + 1, chunk.toLocal(tileRow), transparent) != ChunkData.EMPTY_CELL && chunk.tiles.getCellValue(tileCol + 1, chunk.toLocal(tileRow), transparent) != DOOR_ID) {
            textureName = "door2";
            updateTexture();
            // Create other half of door.
            Block operated = Block.getBlock(DOOR_ID);
            operated.textureName = "door1";
            ((DoorBlock) operated).updateTexture();
            // The new upper half goes one row up (tileCol - 1); this block is then taken out of
            // the chunk and the new one added.
            operated.setPosition(tileCol - 1, tileRow);
            chunk.removeItem(this, false, null);
            chunk.addItem(operated, true, transparent);
        }
        else if(textureName.contains("door1")){
            // A door on the tile above means this is the lower half.
            if(chunk.tiles.getCellValue(tileCol - 1, chunk.toLocal(tileRow), transparent) == DOOR_ID){
                textureName = "door2";
                updateTexture();
            }
            // If the tile below is free, place the lower half there.
            else if(chunk.tiles.getCellValue(tileCol + 1, chunk.toLocal(tileRow), transparent) == ChunkData.EMPTY_CELL){
                Block operated = Block.getBlock(DOOR_ID);
                operated.textureName = "door2";
                ((DoorBlock) operated).suffix = suffix;
                ((DoorBlock) operated).updateTexture();
                // The new lower half sits one row down and has this half's suffix copied in, so
                // both halves start with the same suffix.
                operated.setPosition(tileCol + 1, tileRow);
                chunk.addItem(operated, false, transparent);
            }
        }
        else if(textureName.contains("door2")){
            if(chunk.tiles.getCellValue(tileCol - 1, chunk.toLocal(tileRow), transparent) == DOOR_ID) {
                textureName = "door2";
            }
        }
    }

    /**
     * Removing either half removes the other half. The row offset (+1 or -1) follows from the
     * half.
     */
    @Override
    public void onRemoved(Chunk chunk, GameWorld world) {
        if(textureName.contains("door1")){
            chunk.removeItem(chunk.getItemAt(tileCol + 1, tileRow, transparent), false, null);
        }
        else if(textureName.contains("door2")){
            chunk.removeItem(chunk.getItemAt(tileCol - 1, tileRow, transparent), false, null);
        }
    }

    /**
     * Draws the bitmap named textureName plus suffix, e.g. "door1" with "_b" looks up "door1_b".
     */
    @Override
    public void render(Canvas c, int scrollX, int scrollY, boolean frontLayer){
        c.drawBitmap(BitmapCache.getInstance().getBitmap(textureName + suffix), screenX - scrollX, getScreenY() - scrollY, null);
    }

    /**
     * Toggles this half, then mirrors the same toggle onto the partner half when that tile holds a
     * DoorBlock.
     */
    @Override
    public void onActivated(GameWorld world){
        // Flips this half first: "_b" becomes "" with isLog true, and "" becomes "_b" with isLog
        // false.
        if(suffix.equals("_b")) {
            suffix = "";
            isLog = true;
            updateTexture();
        }
        else if(suffix.equals("")) {
            suffix = "_b";
            isLog = false;
            updateTexture();
        }

        // The partner is looked up through world.chunkManager at tileCol + 1 for an upper half or
        // tileCol - 1 for a lower half, and it is flipped from its own current suffix rather than
        // copied from this one, so the halves only match afterwards if they matched before.
        if(textureName.contains("door1")){
            if(world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent) != null && world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent) instanceof DoorBlock){
                if(((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).suffix.equals("_b")) {
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).suffix = "";
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).isLog = true;
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).updateTexture();
                }
                else if(((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).suffix.equals("")) {
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).suffix = "_b";
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).isLog = false;
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol + 1, tileRow, transparent)).updateTexture();
                }
            }
        }
        else if(textureName.contains("door2")){
            if(world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent) != null && world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent) instanceof DoorBlock){
                if(((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).suffix.equals("_b")) {
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).suffix = "";
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).isLog = true;
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).updateTexture();
                }
                else if(((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).suffix.equals("")) {
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).suffix = "_b";
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).isLog = false;
                    ((DoorBlock) world.chunkManager.getItemAt(tileCol - 1, tileRow, transparent)).updateTexture();
                }
            }
        }

        // The chunk is chosen by tileRow and the cell read from
        // cells[tileCol][chunk.toLocal(tileRow)]; refreshChunkCounts supplies the fifth writeCell
        // argument and chunkPath supplies the file.
        Chunk chunk = world.chunkManager.chunkForIndex(tileRow);
        GameUtil.writeCell(chunk.tiles.cells[tileCol][chunk.toLocal(tileRow)], chunk.nextSlot, tileCol, tileRow, world.chunkManager.refreshChunkCounts(tileCol, tileRow, chunk), GameUtil.chunkPath(chunk.chunkID));
        // The partner half is written too, so both halves keep the same state in the file.
        int partner = textureName.contains("door1") ? tileCol + 1 : tileCol - 1;
        GameUtil.writeCell(chunk.tiles.cells[partner][chunk.toLocal(tileRow)], chunk.nextSlot, partner, tileRow, world.chunkManager.refreshChunkCounts(partner, tileRow, chunk), GameUtil.chunkPath(chunk.chunkID));
    }

    /**
     * Encodes the suffix as one bit: "" gives boolToInt(true), "_b" gives boolToInt(false), and
     * any other suffix gives 0; restoreState reads it back with isBit.
     */
    @Override
    public int getSavedState(){
        int result = 0;
        if(suffix.equals(""))
            result = GameUtil.boolToInt(true);
        else if(suffix.equals("_b"))
            result = GameUtil.boolToInt(false);

        return result;
    }

    /**
     * Reverses getSavedState: a set bit restores "" with isLog true, anything else restores "_b"
     * with isLog false, and the texture is refreshed to match.
     */
    @Override
    public void restoreState(int newData){
        if(GameUtil.isBit(newData)){
            suffix = "";
            isLog = true;
        }
        else {
            suffix = "_b";
            isLog = false;
        }
        updateTexture();
    }

    /**
     * Picks the dusk texture from the half and the suffix. With "_b" both halves use door2_b_dusk;
     * with "" an upper half uses door1_dusk and a lower half uses def_block_dusk; a name without
     * "door1" or "door2" changes nothing.
     */
    protected void updateTexture(){
        if(textureName.contains("door1")){
            if(suffix.equals("_b")) {
                setTexName("door2_b_dusk");
            }
            else {
                setTexName("door1_dusk");
            }
        }
        else if(textureName.contains("door2")){
            if(suffix.equals("_b"))
                setTexName("door2_b_dusk");
            else {
                setTexName("def_block_dusk");
            }
        }
    }
}
