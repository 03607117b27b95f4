/*
 * Defines the base tile type and a static registry of block instances indexed by id. At class load
 * a static block fills blocks and blockNames through registerBlock, and getBlock then builds a new
 * instance for each built-in id on every call before returning the slot. Each instance keeps its
 * tile coordinates and the pixel position derived from them by setPosition. It also keeps a break
 * countdown and an age advanced by tick, plus an animation counter. render loads the bitmap from
 * BitmapCache on the first draw and then draws it offset by the scroll; the subclasses shown set
 * themselves up by calling initBlock in their constructors.
 */
package app.block;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import app.craft.Screen;
import app.io.GameUtil;
import app.io.Layout;
import app.world.BitmapCache;
import app.world.Chunk;
import app.world.GameConfig;
import app.world.GameWorld;
import app.world.Placement;
import app.world.ResourceManager;
import app.world4.ChunkData;

public class Block implements Layout {
    /**
     * Built-in ids run from 0 to 22 and double as indexes into blocks and blockNames.
     */
    public static int DIRT_ID = 0;
    public static int GRASS_ID = 1;
    public static int TNT_ID = 2;
    public static int STONE_ID = 3;
    public static int DIAMOND_ORE_ID = 4;
    public static int LAPIS_ORE_ID = 5;
    public static int IRON_ORE_ID = 6;
    public static int REDSTONE_ORE_ID = 7;
    public static int GOLD_ORE_ID = 8;
    public static int LEAVES_ID = 9;
    public static int LOG_ID = 10;
    public static int CRAFTING_TABLE_ID = 11;
    public static int PLANKS_ID = 12;
    public static int WATER_ID = 13;
    public static int COAL_ORE_ID = 14;
    public static int SAND_ID = 15;
    public static int NETHERRACK_ID = 16;
    public static int TORCH_ID = 17;
    public static int DOOR_ID = 18;
    public static int LADDER_ID = 19;
    public static int COBBLESTONE_ID = 20;
    public static int FURNACE_ID = 21;
    public static int CHEST_ID = 22;
    /**
     * Both tables hold 999 slots and are initialised before the static block below runs, which
     * that block needs because registerBlock writes into them; an id outside 0..998 throws
     * ArrayIndexOutOfBoundsException in getBlock, getBlockName and registerBlock.
     */
    public static String[] blockNames = new String[999];
    public static Block[] blocks = new Block[999];
    /**
     * First id past the built-in range 0..22.
     */
    public static int NEXT_FREE_ID = 23;
    private Screen screen;
    /**
     * Countdown set to 6 by initBlock and reset; tick lowers it and marks the block removed once
     * it reaches 0.
     */
    private int breakTicks;

    /**
     * Cycles through 0..199 via advanceAnim; isAnimIdle reports the 0 state.
     */
    private int animTick;
    private boolean removed;
    private int metadata;
    /**
     * Prefix for getSoundVariant; destroySound is this prefix followed by "_destroy".
     */
    private String soundBase;
    private String destroySound;
    Paint shadowPaint;
    public int screenX;
    public int screenY;
    /**
     * tileCol takes the first argument of setPosition and drives screenY, while tileRow takes the
     * second and drives screenX; shouldFall and checkSupport compare tileCol with the tile under
     * screenY.
     */
    public int tileCol;
    public int tileRow;
    /**
     * Cleared by the first render, once the bitmap and shadow paint have been built.
     */
    boolean needsLoad = true;
    String textureName;
    public String texName = "def_block_dusk";
    Bitmap texture;
    public boolean solid;
    boolean needsSupport;
    public boolean transparent;
    public boolean isLog;
    public boolean beingMined = false;
    ResourceManager stats = ResourceManager.getInstance();
    public int age = 1;
    public boolean seeThrough;

    static {
        // DIRT_ID is given a DirtBlock and GRASS_ID a GrassBlock. CHEST_ID has no entry here,
        // so its slot and name stay null until getBlock loads it.
        registerBlock(DIRT_ID, "Dirt", new DirtBlock());
        registerBlock(GRASS_ID, "Gras", new GrassBlock());
        registerBlock(TNT_ID, "TNT", new TntBlock());
        registerBlock(STONE_ID, "Stein", new StoneBlock());
        registerBlock(DIAMOND_ORE_ID, "Diamand Erz", new DiamondOre());
        registerBlock(LAPIS_ORE_ID, "Lapis Lazulis Erz", new LapisOre());
        registerBlock(IRON_ORE_ID, "Eisen Erz", new IronOre2());
        registerBlock(REDSTONE_ORE_ID, "Redstone Erz", new RedstoneOre());
        registerBlock(GOLD_ORE_ID, "Gold Erz", new GoldOre());
        registerBlock(LEAVES_ID, "Blätter", new LeavesBlock());
        registerBlock(LOG_ID, "Baumstamm", new LogBlock());
        registerBlock(WATER_ID, "Wasser", new WaterBlock());
        registerBlock(PLANKS_ID, "Holzbretter", new WoodBlock());
        registerBlock(NETHERRACK_ID, "Netherrack", new Netherrack());
        registerBlock(SAND_ID, "Sand", new SandBlock());
        registerBlock(TORCH_ID, "Fackel", new TorchBlock());
        registerBlock(CRAFTING_TABLE_ID, "Crafting Tisch", new CraftingTableBlock());
        registerBlock(COAL_ORE_ID, "Kohlen Erz", new CoalOre2());

        registerBlock(DOOR_ID, "Tür", new DoorBlock());
        registerBlock(LADDER_ID, "Leiter", new LadderBlock());
        registerBlock(COBBLESTONE_ID, "Pflasterstein", new CobblestoneBlock());
        registerBlock(FURNACE_ID, "Ofen", new FurnaceBlock());
    }

    public Block() {
        super();
    }

    /**
     * Worked example: after initBlock sets breakTicks to 6, the sixth call brings it to 0 and sets
     * removed; later calls keep lowering it below 0 and removed stays true, while age rises by one
     * per call from its start of 1.
     */
    public void tick() {
        --this.breakTicks;
        ++this.age;
        if (this.breakTicks <= 0) {
            this.removed = true;
        }

    }

    /**
     * Base blocks save no state, and restoreState is the matching no-op.
     */
    public int getSavedState() {
        return 0;
    }

    public Screen getScreen() {
        return this.screen;
    }

    /**
     * Appends the number to the sound prefix, so a block set up with "wood" gives "wood3" for 3;
     * before any sound name is set the prefix is null and String.valueOf yields "null3".
     */
    public String getSoundVariant(int var1) {
        return String.valueOf(this.soundBase) + var1;
    }

    public void onRemoved(Chunk var1, GameWorld var2) {
    }

    public void onAdded(Chunk var1) {
    }

    public void setTexName(String var1) {
        this.texName = var1;
    }

    /**
     * Names come only from registerBlock, so CHEST_ID, which the static block never registers,
     * returns null here even after getBlock has filled its slot.
     */
    public static String getBlockName(int var0) {
        return blockNames[var0];
    }

    /**
     * The first registration for an id wins; a later call with the same id leaves both the
     * instance and the name untouched.
     */
    public static void registerBlock(int var0, String var1, Block var2) {
        if (blocks[var0] == null) {
            blocks[var0] = var2;
            blockNames[var0] = var1;
        }

    }

    /**
     * For ids 0..22 the slot is first overwritten with a new instance, so two calls return
     * different objects and state set on the earlier one is not seen by the later lookup; other
     * ids return whatever registerBlock stored, or null.
     */
    public static Block getBlock(int var0) {
    	ensureBlockLoaded(var0);
        return blocks[var0];
    }

    // Puts a fresh instance of the requested block into the table on every lookup
    private static void ensureBlockLoaded(int var0){
    	if(var0 == LOG_ID){
    			blocks[LOG_ID]=new LogBlock();
    		}
    	else if(var0 == COAL_ORE_ID){
    			blocks[COAL_ORE_ID]=new CoalOre2();
    		}
    	else if(var0 == COBBLESTONE_ID){
    			blocks[COBBLESTONE_ID]=new CobblestoneBlock();
    		}
    	else if(var0 == CRAFTING_TABLE_ID){
    			blocks[CRAFTING_TABLE_ID]=new CraftingTableBlock();
    		}
    	else if(var0 == DIAMOND_ORE_ID){
    			blocks[DIAMOND_ORE_ID]=new DiamondOre();
    		}
    	else if(var0 == DIRT_ID){
    			blocks[DIRT_ID]=new DirtBlock();
    		}
    	else if(var0 == DOOR_ID){
    			blocks[DOOR_ID]=new DoorBlock();
    		}
    	else if(var0 == GOLD_ORE_ID){
    			blocks[GOLD_ORE_ID]=new GoldOre();
    		}
    	else if(var0 == GRASS_ID){
    			blocks[GRASS_ID]=new GrassBlock();
    		}
    	else if(var0 == IRON_ORE_ID){
    			blocks[IRON_ORE_ID]=new IronOre2();
    		}
    	else if(var0 == LADDER_ID){
    			blocks[LADDER_ID]=new LadderBlock();
    		}
    	else if(var0 == LAPIS_ORE_ID){
    			blocks[LAPIS_ORE_ID]=new LapisOre();
    		}
    	else if(var0 == LEAVES_ID){
    			blocks[LEAVES_ID]=new LeavesBlock();
    		}
    	else if(var0 == NETHERRACK_ID){
    			blocks[NETHERRACK_ID]=new Netherrack();
    		}
    	else if(var0 == REDSTONE_ORE_ID){
    			blocks[REDSTONE_ORE_ID]=new RedstoneOre();
    		}
    	else if(var0 == SAND_ID){
    			blocks[SAND_ID]=new SandBlock();
    		}
    	else if(var0 == STONE_ID){
    			blocks[STONE_ID]=new StoneBlock();
    		}
    	else if(var0 == TNT_ID){
    			blocks[TNT_ID]=new TntBlock();
    		}
    	else if(var0 == TORCH_ID){
    			blocks[TORCH_ID]=new TorchBlock();
    		}
    	else if(var0 == WATER_ID){
    			blocks[WATER_ID]=new WaterBlock();
    		}
    	else if(var0 == PLANKS_ID){
    			blocks[PLANKS_ID]=new WoodBlock();
    		}
    	else if(var0 == FURNACE_ID){
    			blocks[FURNACE_ID]= new FurnaceBlock();
    	}else if(var0 == CHEST_ID){
    		blocks[CHEST_ID]= new ChestBlock();
    	}
    }
    public int getScreenY() {

        return this.screenY;
    }

    public int getScreenX() {
        return this.screenX;
    }

    public void onActivated(GameWorld var1) {
    }

    /**
     * The first argument becomes the vertical pixel coordinate through tileToPixelY, and the
     * second becomes the horizontal one through tileToPixelX.
     */
    public void setPosition(int var1, int var2) {
        this.tileCol = var1;
        this.tileRow = var2;
        this.screenX = ChunkData.tileToPixelX(var2);
        this.screenY = ChunkData.tileToPixelY(var1);
    }

    /**
     * Helper for subclass constructors: the first argument is stored as metadata (the subclasses
     * shown pass their own id), the flag as solid, and breakTicks restarts at 6.
     */
    public void initBlock(int var1, String var2, boolean var3, Screen var4, String var5) {
        this.setMetadata(var1);
        this.textureName = var2;
        this.solid = var3;
        this.screen = var4;
        this.setSoundName(var5);
        this.breakTicks = 6;
    }

    /**
     * Matches the five-argument form except that the sound goes through setSoundNameIndexed.
     */
    public void initBlock(int var1, String var2, boolean var3, Screen var4, String var5, int var6) {
        this.setMetadata(var1);
        this.textureName = var2;
        this.solid = var3;
        this.screen = var4;
        this.setSoundNameIndexed(var5, var6);
        this.breakTicks = 6;
    }

    public void restoreState(int var1) {
    }

    public boolean isRemoved() {
        return this.removed;
    }

    /**
     * True before the first advanceAnim call and then once every 200 calls.
     */
    public boolean isAnimIdle() {
        return this.animTick == 0;
    }

    public void setMetadata(int var1) {
        this.metadata = var1;
    }

    public int getMetadata() {
        return this.metadata;
    }

    /**
     * Passes a -3.0F offset to GameUtil.playSoundWithOffset; any exception from playback is
     * swallowed, so a sound failure never reaches the caller.
     */
    public void playDestroySound() {
        try {
            GameUtil.playSoundWithOffset(-3.0F, this.destroySound);
        } catch (Exception var3) {
            ;
        }

    }

    /**
     * Wraps from 200 back to 0, keeping animTick within 0..199.
     */
    public void advanceAnim() {
        ++this.animTick;
        if (this.animTick == 200) {
            this.animTick = 0;
        }

    }

    /**
     * For "wood" this sets soundBase to "wood" and destroySound to "wood_destroy".
     */
    protected void setSoundName(String var1) {
        this.destroySound = String.valueOf(var1) + "_destroy";
        this.soundBase = var1;
    }

    protected void setSoundNameIndexed(String var1, int var2) {
        this.destroySound = String.valueOf(var1) + "_destroy";
        this.soundBase = var1;
    }

    public void setRemoved(boolean var1) {
        this.removed = var1;
    }

    public void onFall() {
    }

    /**
     * Only blocks with needsSupport react. If Placement.isExposed reports the block, onFall runs,
     * which is a no-op here; otherwise, if the pixel position lies below the stored tile, tileCol
     * is resynced to the tile under screenY.
     */
    public void checkSupport(GameWorld var1) {
        if (this.needsSupport) {
            if (Placement.isExposed(this)) {
                this.onFall();
            } else if (this.shouldFall()) {
                this.tileCol = ChunkData.pixelToTileY(this.screenY);
            }
        }

    }

    /**
     * A pixel-space Rect one tile wide and one tile tall, anchored at the block's top-left world
     * position, with no scroll offset.
     */
    public Rect getBounds() {
        return new Rect(this.screenX, this.getScreenY(), this.screenX + GameConfig.tileWidth, this.screenY + GameConfig.tileHeight);
    }

    /**
     * True when screenY maps to a tile index greater than tileCol, that is, when the pixel
     * position sits lower than the recorded tile.
     */
    public boolean shouldFall() {
        return ChunkData.pixelToTileY(this.screenY) > this.tileCol;
    }

    /**
     * Texture and the half-transparent black shadow paint are loaded lazily on the first draw.
     * With frontLayer false the tile is darkened by that overlay.
     */
    public void render(Canvas canvas, int scrollX, int scrollY, boolean frontLayer) {
        if (this.needsLoad) {
            this.texture = BitmapCache.getInstance().getBitmap(this.textureName);
            this.shadowPaint = new Paint();
            this.shadowPaint.setAntiAlias(true);
            this.shadowPaint.setARGB(127, 0, 0, 0);
            this.needsLoad = false;
        }
        // Both branches draw at the world position minus the scroll; the back layer also covers
        // the tile-sized area with shadowPaint.
        if (frontLayer) {
            canvas.drawBitmap(this.texture, this.screenX - scrollX, this.getScreenY() - scrollY, null);
        } else {	
        	canvas.drawBitmap(this.texture, this.screenX - scrollX, this.getScreenY() - scrollY, null);
            canvas.drawRect(this.screenX - scrollX, this.getScreenY() - scrollY, this.screenX - scrollX + GameConfig.tileWidth, this.getScreenY() - scrollY + GameConfig.tileHeight, this.shadowPaint);
        }

    }

    /**
     * Returns a block to its freshly initialised mining state; animTick, position and textures are
     * kept, and because the method is final, subclasses cannot change what it clears.
     */
    public final void reset() {
        this.beingMined = false;
        this.age = 1;
        this.breakTicks = 6;
        this.setRemoved(false);
    }
}
