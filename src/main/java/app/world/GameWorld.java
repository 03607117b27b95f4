/*
 * Holds one world's state: the chunk map, the player, the entity and effect lists, the block type
 * table, the inventory and the sky and sun values. Tile reads go through the chunk map;
 * sampleChunk picks the chunk by its y index and converts y to a row inside it. initBlockTypes
 * must run before getBlockType can return anything for a valid id. chunkManager must be set before
 * refreshLighting, spawnZombies or getTileAt is called. Camera calls onViewChanged after it moves
 * the view.
 */
package app.world;

import app.block.Block;
import app.block.ChestProps;
import app.block.CoalOreProps;
import app.block.CraftingTableProps;
import app.block.DoorProps;
import app.block.Item;
import app.block.ItemBase;
import app.block.LargeBody;
import app.block.Mob;
import app.block.FurnaceProps;
import app.block.IronOreProps;
import app.block.LadderProps;
import app.block.LeavesProps;
import app.block.StoneProps;
import app.block.DirtProps;
import app.block.TorchProps;
import app.block.LogProps;
import app.block.PlanksProps;
import app.io.GameUtil;
import app.io.RenderSurface;
import app.world2.PatchGenerator;
import app.world4.ChunkData;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

public class GameWorld
{
    public WorldMap chunkManager;
    
    public GameWorld()
    {
    }

    /**
     * Returns ChunkData.EMPTY_CELL when there is no chunk map or no chunk holds row y. Otherwise y
     * becomes a row inside that chunk, and the lookup goes to its tile data with rightChunk passed
     * through.
     */
    public int sampleChunk(int x, int y, boolean rightChunk)
    {

        if ((chunkManager != null) && chunkManager.chunkForIndex(y) != null)
        {
            int newY = chunkManager.toLocal(y);
            return chunkManager.chunkForIndex(y).tiles.getCellValue(x, newY, rightChunk);
        }

        return ChunkData.EMPTY_CELL;
    }

    /**
     * Ids outside 0 to Block.NEXT_FREE_ID - 1 give null, and so do ids that initBlockTypes leaves
     * unset.
     */
    public ItemBase getBlockType(int type) 
    {
    	if (type > -1 && type < Block.NEXT_FREE_ID) 
    	{
            return blockTypes[type];
    	} 
    	else 
    	{
    		return null;
    	}
    }

    public void refreshLighting()
    {
        chunkManager.updateAll(brightness);
    }
    
    public void addEffect(int x, int y, Item e)
    {
        e.x = x;
        e.y = y;
        effects.add(e);
    }
    
    /**
     * Passes each chunk loaded as primary or secondary to the generator; with a null generator
     * nothing happens.
     */
    public void spawnZombies(int rounds, PatchGenerator generator)
    {

        if ((chunkManager.primaryChunk != null) && (generator != null))
        {
            generator.decorate(this, rounds, chunkManager.primaryChunk);
        }

        if ((chunkManager.secondaryChunk != null) && (generator != null))
        {
            generator.decorate(this, rounds, chunkManager.secondaryChunk);
        }
    }
    
    /**
     * Fills one tile-sized rectangle at the tile's pixel position and returns true. It returns
     * false without drawing when there is no render target or the target has no canvas.
     */
    public boolean drawAt(int tileX, int tileY)
    {
        Canvas canvas;

        if (this.renderTarget != null)
        {
            if ((this.renderTarget != null) && (this.renderTarget.getCanvas() != null))
            {
                canvas = this.renderTarget.getCanvas();
                GameUtil.fillRect(ChunkData.tileToPixelX(tileX), ChunkData.tileToPixelY(tileY), GameConfig.tileWidth, GameConfig.tileHeight, canvas);
                return true;
            }
        }

        return false;
    }
    
    
    public static boolean enabled = true;
    public LargeBody player;
    public boolean dirty;
    public boolean paused;
    public int minRow, minCol;
    public int maxRow;
    public int skyGreen;
    public int maxCol;
    public int worldType;
    public int gameMode = 0;
    public ArrayList<Mob> entities = new ArrayList<Mob>();
    public ArrayList<Item> effects = new ArrayList<Item>();
    public Rect bounds;
    public Rect visibleBounds;
    private ItemBase[] blockTypes;
    public RenderSurface renderTarget;
    public int orbitCenterX, orbitCenterY;
    public int sunWidth, sunHeight;
    public Inventory inventory = new Inventory();
    public int sunOffsetX;
    public int brightness = 255;
    public double angle = 180.0;
    public double timeStep = 0.01;
    public int sunOffsetY;
    public int skyBlue;
    public int skyRed;
    
    /**
     * Sizes the table to Block.NEXT_FREE_ID and fills only the listed ids. Several ids share a
     * props class, such as grass with dirt and cobblestone with stone.
     */
    public void initBlockTypes()
    {
        blockTypes = new ItemBase[Block.NEXT_FREE_ID];
        blockTypes[Block.COAL_ORE_ID] = new CoalOreProps();
        blockTypes[Block.CRAFTING_TABLE_ID] = new CraftingTableProps();
        blockTypes[Block.DIRT_ID] = new DirtProps();
        blockTypes[Block.GRASS_ID] = new DirtProps();
        blockTypes[Block.DOOR_ID] = new DoorProps();
        blockTypes[Block.LADDER_ID] = new LadderProps();
        blockTypes[Block.LEAVES_ID] = new LeavesProps();
        blockTypes[Block.STONE_ID] = new StoneProps();
        blockTypes[Block.COBBLESTONE_ID] = new StoneProps();
        blockTypes[Block.TNT_ID] = new DirtProps();
        blockTypes[Block.TORCH_ID] = new TorchProps();
        blockTypes[Block.LOG_ID] = new LogProps();
        blockTypes[Block.PLANKS_ID] = new PlanksProps();
        blockTypes[Block.IRON_ORE_ID] = new IronOreProps();
        blockTypes[Block.FURNACE_ID] = new FurnaceProps();
        blockTypes[Block.CHEST_ID] = new ChestProps();
    }

    public void onViewChanged(int x, int y)
    {
    }


    public int getTileAt(int x, int y)
    {
        return chunkManager.getStateValue(x, y);
    }
}
