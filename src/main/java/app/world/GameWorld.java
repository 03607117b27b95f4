package app.world;

import app.block.Block;
import app.block.BlockPropsA;
import app.block.BlockPropsB;
import app.block.BlockPropsC;
import app.block.BlockPropsE;
import app.block.Item;
import app.block.ItemBase;
import app.block.LargeBody;
import app.block.Mob;
import app.block.ToolPropsA;
import app.block.ToolPropsB;
import app.block.ToolPropsC;
import app.block.ToolPropsD;
import app.block.ToolPropsE;
import app.block.ToolPropsF;
import app.block.ToolPropsG;
import app.block.ToolPropsH;
import app.block.ToolPropsI;
import app.io.GameUtil;
import app.io.RenderSurface;
import app.world2.PatchGenerator;
import app.world4.ChunkData;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Holds the chunk map, the player, entities, effects and per-type block properties for the loaded
 * world.
 */
public class GameWorld
{
    public WorldMap chunkManager;
    
    public GameWorld()
    {
    }

    public int sampleChunk(int x, int y, boolean rightChunk)
    {

        // Missing chunk data reads as EMPTY_CELL instead of failing, so lookups outside loaded
        // chunks are allowed.
        if ((chunkManager != null) && chunkManager.chunkForIndex(y) != null)
        {
            // y is the global row; toLocal maps it into the chunk returned by chunkForIndex.
            int newY = chunkManager.toLocal(y);
            return chunkManager.chunkForIndex(y).tiles.getCellValue(x, newY, rightChunk);
        }

        return ChunkData.EMPTY_CELL;
    }

    public ItemBase getBlockType(int type) 
    {
    	// Returns null outside the id range. Call initBlockTypes first or the array is null.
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
    
    public void spawnZombies(int rounds, PatchGenerator generator)
    {

        // Each loaded chunk is decorated separately. A null generator skips both.
        if ((chunkManager.primaryChunk != null) && (generator != null))
        {
            generator.decorate(this, rounds, chunkManager.primaryChunk);
        }

        if ((chunkManager.secondaryChunk != null) && (generator != null))
        {
            generator.decorate(this, rounds, chunkManager.secondaryChunk);
        }
    }
    
    public boolean drawAt(int tileX, int tileY)
    {
        Canvas canvas;

        if (this.renderTarget != null)
        {
            // A surface without a canvas yet returns false and nothing is drawn.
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
    
    public void initBlockTypes()
    {
        // Sized to NEXT_FREE_ID. Ids that are not assigned here stay null.
        blockTypes = new ItemBase[Block.NEXT_FREE_ID];
        blockTypes[Block.COAL_ORE_ID] = new BlockPropsB();
        blockTypes[Block.CRAFTING_TABLE_ID] = new BlockPropsC();
        blockTypes[Block.DIRT_ID] = new ToolPropsF();
        // Grass shares dirt's property class, and cobblestone shares stone's.
        blockTypes[Block.GRASS_ID] = new ToolPropsF();
        blockTypes[Block.DOOR_ID] = new BlockPropsE();
        blockTypes[Block.LADDER_ID] = new ToolPropsC();
        blockTypes[Block.LEAVES_ID] = new ToolPropsD();
        blockTypes[Block.STONE_ID] = new ToolPropsE();
        blockTypes[Block.COBBLESTONE_ID] = new ToolPropsE();
        blockTypes[Block.TNT_ID] = new ToolPropsF();
        blockTypes[Block.TORCH_ID] = new ToolPropsG();
        blockTypes[Block.LOG_ID] = new ToolPropsH();
        blockTypes[Block.PLANKS_ID] = new ToolPropsI();
        blockTypes[Block.IRON_ORE_ID] = new ToolPropsB();
        blockTypes[Block.FURNACE_ID] = new ToolPropsA();
        blockTypes[Block.CHEST_ID] = new BlockPropsA();
    }

    public void onViewChanged(int x, int y)
    {
    }


    public int getTileAt(int x, int y)
    {
        // Unlike sampleChunk this has no null guard, so chunkManager must be set.
        return chunkManager.getStateValue(x, y);
    }
}
