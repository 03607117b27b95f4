/*
 * Keeps a static registry of item kinds indexed by numeric id and serves as the base class for
 * dropped items that slide, bob and draw with a light-dependent overlay. The static block fills
 * names, items and stackSizes once when the class loads, and get and create can swap a fresh
 * instance into an id's slot through loadItem. update reads tile light from GameWorld, moves the
 * item and stores the overlay alpha that draw uses, so update must run before draw for the overlay
 * to match the light.
 */
package app.block;

import app.io.GameUtil;
import app.world.BitmapCache;
import app.world.GameWorld;
import app.world.ResourceManager;
import app.world4.ChunkData;

import com.lanvatro.overcraft.R;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Item {
	/**
	 * Each id is also the index into names, items and stackSizes, so it must stay below 999; an id
	 * with no line in loadItem is never rebuilt by create.
	 */
	public static int XP_ORB = 0;
	public static int WOOL = 1;
	public static int TREE_TRUNK = 2;
	public static int PLANKS = 3;
	public static int CRAFTING_TABLE = 4;
	public static int DIRT = 5;
	public static int IRON_ORE = 6;
	public static int STICK = 7;
	public static int IRON_SHOVEL = 8;
	public static int IRON_PICKAXE = 9;
	public static int TNT = 10;
	public static int SAND = 11;
	public static int TORCH = 12;
	public static int WOODEN_SHOVEL = 13;
	public static int COAL_ORE = 14;
	public static int COAL_ORE_BLOCK = 15;
	public static int WOODEN_PICKAXE = 16;
	public static int DOOR = 17;
	public static int LADDER = 18;
	public static int COBBLESTONE = 19;
	public static int IRON_AXE = 20;
	public static int WOODEN_AXE = 21;
	public static int IRON_ORE_BLOCK = 22;
	public static int FURNACE = 23;
	public static int STONE_SHOVEL = 24;
	public static int STONE_PICKAXE = 25;
	public static int STONE_AXE = 26;
	public static int IRON_SWORD = 27;
	public static int WOODEN_SWORD = 28;
	public static int STONE_SWORD = 29;
	public static int CHEST = 30;
	/**
	 * Sideways pixels for the drop slide; update lowers it by one before applying it.
	 */
	protected int velocityX;
	/**
	 * 1 slides right; any other value slides left.
	 */
	protected int direction;
	protected String textureName;
	public int x;
	public int y;
	private int width;
	private int height;
	/**
	 * False until the first update, which is the only call that slides the item;
	 * setInitialized(false) lets it slide again.
	 */
	protected boolean initialized;
	/**
	 * Ticks spent holding at the top or bottom of the bob; the item turns when this reaches 10.
	 */
	int counter;
	boolean movingUp = true;
	/**
	 * Resting y the bob centers on; 0 marks it as not yet captured.
	 */
	int originY;
	private int id;
	protected ResourceManager resources = ResourceManager.getInstance();
	protected Bitmap texture;
	public int durability;
	public int maxDurability;
	public boolean burnable;
	public String toolType = "";
	/**
	 * Block id this item stands for in the world, or -1 for none; it is package-private so
	 * subclasses in app.block assign it directly.
	 */
	int placedBlockId = -1;
	/**
	 * Tile columns under the left and right edge, recomputed on every update.
	 */
	public int lightLeft;
	public int lightRight;
	protected int brightness;
	private String duskTextureName;
	public boolean hasDurability;
	public boolean enabled;


	/**
	 * Each table has 999 slots. An unregistered id reads as a null name and item with a stack size
	 * of 0, and an id outside 0 to 998 throws ArrayIndexOutOfBoundsException.
	 */
	public static String names[] = new String[999];
	public static Item[] items = new Item[999];
	public static int[] stackSizes = new int[999];


	public static int getStackSize(int id){
		return stackSizes[id];

	}

	/**
	 * With isNew true it returns a freshly built instance that also replaces the shared one, so
	 * later get(id, false) calls see it. With false it returns the registered instance, which all
	 * callers share.
	 */
	public static Item get(int id,boolean isNew){
		if(isNew){
			loadItem(id);
		}
		return items[id];

	}
	/**
	 * Only the first registration of an id takes effect, and later calls with the same id are
	 * ignored.
	 */
	public static void register(int i,String name,Item item,int stackSize) {
		if(items[i]==null){
			items[i] = item;
			names[i] = name;
			stackSizes[i] = stackSize;

		}

	}
	
	static{
		// Runs once at class load, after the array fields declared above it exist; moving this
		// block above them would make register write into null arrays. Each constructor here
		// fetches a bitmap, so BitmapCache must be able to serve it before Item is first used.
		// Tools get stack size 1 and the chest 16.
		register(XP_ORB, ResourceManager.getInstance().getString(R.string.xporb), new XpOrbEntity(),0);
		register(WOOL, ResourceManager.getInstance().getString(R.string.whool), new WoolItem(),64);
		register(TREE_TRUNK, ResourceManager.getInstance().getString(R.string.treetrunk), new TreeTrunk(),64);
		register(PLANKS, ResourceManager.getInstance().getString(R.string.planks), new Planks(),64);
		register(CRAFTING_TABLE, ResourceManager.getInstance().getString(R.string.craftingtable), new CraftingTable(),64);
		register(DIRT, ResourceManager.getInstance().getString(R.string.dirt), new Dirt(),64);
		register(IRON_ORE, ResourceManager.getInstance().getString(R.string.ironore), new IronOre(),64);
		register(STICK, ResourceManager.getInstance().getString(R.string.stick), new StickItem(),64);
		register(IRON_SHOVEL, ResourceManager.getInstance().getString(R.string.ironshovel), new IronShovel(),1);
		register(IRON_PICKAXE, ResourceManager.getInstance().getString(R.string.ironpickaxe), new IronPickaxe(),1);
		register(TNT, ResourceManager.getInstance().getString(R.string.tnt), new TntItem(),64);
		register(SAND, ResourceManager.getInstance().getString(R.string.sand), new Sand(),64);
		register(TORCH, ResourceManager.getInstance().getString(R.string.torch), new Torch(),64);
		register(WOODEN_SHOVEL, ResourceManager.getInstance().getString(R.string.woodenshovel), new WoodenShovel(),1);
		register(COAL_ORE, ResourceManager.getInstance().getString(R.string.coalore), new CoalOre(),64);
		register(COAL_ORE_BLOCK, ResourceManager.getInstance().getString(R.string.coaloreblock), new CoalOreBlock(),64);
		register(WOODEN_PICKAXE, ResourceManager.getInstance().getString(R.string.woodenpickaxe), new WoodenPickaxe(),1);
		register(DOOR, ResourceManager.getInstance().getString(R.string.door), new Door(),64);
		register(LADDER, ResourceManager.getInstance().getString(R.string.ladder), new Ladder(),64);
		register(COBBLESTONE, ResourceManager.getInstance().getString(R.string.cobbelstone), new Cobblestone(),64);
		register(WOODEN_AXE, ResourceManager.getInstance().getString(R.string.woodenaxe), new WoodenAxe(),1);
		register(IRON_AXE, ResourceManager.getInstance().getString(R.string.ironaxe), new IronAxe(),1);
		register(IRON_ORE_BLOCK, ResourceManager.getInstance().getString(R.string.ironoreblock), new IronOreBlock(),64);
		register(FURNACE, ResourceManager.getInstance().getString(R.string.furnance), new Furnace(),64);
		register(STONE_SHOVEL, ResourceManager.getInstance().getString(R.string.stoneshovel), new StoneShovelItem(),1);
		register(STONE_PICKAXE, ResourceManager.getInstance().getString(R.string.stonepickaxe), new StonePickaxeItem(),1);
		register(STONE_AXE, ResourceManager.getInstance().getString(R.string.stoneaxe), new StoneAxe(),1);
		register(IRON_SWORD, ResourceManager.getInstance().getString(R.string.ironsword), new IronSword(),1);
		register(WOODEN_SWORD, ResourceManager.getInstance().getString(R.string.woodensword), new WoodenSword(),1);
		register(STONE_SWORD, ResourceManager.getInstance().getString(R.string.stonesword), new StoneSwordItem(),1);
		register(CHEST, ResourceManager.getInstance().getString(R.string.chest), new ChestItem(),16);
	}
	/**
	 * Paint used only for the dusk overlay; update sets its alpha.
	 */
	Paint paint;
	private int alpha;


	/**
	 * Runs before every subclass constructor body, so paint exists before any update or draw.
	 * Black starts at full alpha until update changes it.
	 */
	public Item() {
		super();
		paint = new Paint();
			paint.setColor(Color.BLACK);
	}


	public static String getName(int id) {
		return names[id];
	}

	/**
	 * Always rebuilds through loadItem, so the returned object also becomes the registered
	 * instance for that id. An id that loadItem does not list returns the current entry unchanged.
	 */
	public static Item create(int id) {
		loadItem(id);
		return items[id];
	}


	// replaces the registered instance with a fresh one
	private static void loadItem(int id) {

		// The ids all differ, so at most one test matches.
		if(id==XP_ORB)items[XP_ORB] = new XpOrbEntity();
		if(id==WOOL)items[WOOL] = new WoolItem();
		if(id==TREE_TRUNK)items[TREE_TRUNK] = new TreeTrunk();
		if(id==PLANKS)items[PLANKS] = new Planks();
		if(id==CRAFTING_TABLE)items[CRAFTING_TABLE] = new CraftingTable();
		if(id==DIRT)items[DIRT] = new Dirt();
		if(id==IRON_ORE)items[IRON_ORE] = new IronOre();
		if(id==STICK)items[STICK] = new StickItem();
		if(id==IRON_SHOVEL)items[IRON_SHOVEL] = new IronShovel();
		if(id==IRON_PICKAXE)items[IRON_PICKAXE] = new IronPickaxe();
		if(id==TNT)items[TNT] = new TntItem();
		if(id==SAND)items[SAND] = new Sand();
		if(id==TORCH)items[TORCH] = new Torch();
		if(id==WOODEN_SHOVEL)items[WOODEN_SHOVEL] = new WoodenShovel();
		if(id==COAL_ORE)items[COAL_ORE] = new CoalOre();
		if(id==COAL_ORE_BLOCK)items[COAL_ORE_BLOCK] = new CoalOreBlock();
		if(id==WOODEN_PICKAXE)items[WOODEN_PICKAXE] = new WoodenPickaxe();
		if(id==DOOR)items[DOOR] = new Door();
		if(id==LADDER)items[LADDER] = new Ladder();
		if(id==COBBLESTONE)items[COBBLESTONE] = new Cobblestone();
		if(id==IRON_AXE)items[IRON_AXE] = new IronAxe();
		if(id==WOODEN_AXE)items[WOODEN_AXE] = new WoodenAxe();
		if(id==IRON_ORE_BLOCK)items[IRON_ORE_BLOCK] = new IronOreBlock();
		if(id==FURNACE)items[FURNACE] = new Furnace();
		if(id==STONE_AXE)items[STONE_AXE] = new StoneAxe();
		if(id==STONE_PICKAXE)items[STONE_PICKAXE] = new StonePickaxeItem();
		if(id==STONE_SHOVEL)items[STONE_SHOVEL] = new StoneShovelItem();
		if(id==IRON_SWORD)items[IRON_SWORD] = new IronSword();
		if(id==WOODEN_SWORD)items[WOODEN_SWORD] = new WoodenSword();
		if(id==STONE_SWORD)items[STONE_SWORD] = new StoneSwordItem();
		if(id==CHEST)items[CHEST] = new ChestItem();


	}



	/**
	 * Collision box shifted 3 pixels below the drawn position: x=100, y=50 and a 16x16 item give
	 * Rect(100, 53, 116, 69).
	 */
	public Rect getBounds(){
		return new Rect(x,y+3,x+getWidth(),y+3+getHeight());
	}
	public void update(GameWorld world){
		lightLeft = ChunkData.pixelToTileX(x);
		lightRight  = ChunkData.pixelToTileX(x+getWidth());
		// Brightness is read only at the left column and the row of the top edge, even though both
		// edge columns are stored.
		brightness = world.getTileAt(ChunkData.pixelToTileY(y),lightLeft);
		// A darker tile gives a stronger overlay: brightness 200 gives alpha 55, and brightness
		// 255 gives 0, which draw treats as no overlay.
		alpha = GameUtil.clamp(255-brightness, 0,255);
		paint.setAlpha(alpha);
		// slide sideways once after being dropped, slowing down each tick
		if(! initialized){
			// Example: velocityX 6 with direction 1 moves x right by 5 on the first call, while
			// velocityX 0 leaves x in place.
			if(velocityX>0){
				velocityX--;
			}
			if(direction==1){
				x+=velocityX;
			}else{
				x-=velocityX;
			}

		}
		initialized = true;
		// The first call captures the landing y as the bob center. Because 0 doubles as the unset
		// marker, an item resting at y 0 has its center taken again once y moves.
		if( originY==0){
			originY = y;
		}
		// bob two pixels up and down around the resting position
		if(movingUp){
			if(y>originY-2){
				y--;

			}else{
				if(y==originY-2){
					if(counter<10){
						counter++;
					}
					if(counter==10){
						movingUp = false;
						counter = 0;

					}

				}
			}
		}else{
			if(y<originY+2){
				y++;
			}else if(y==originY+2){
				if(counter<10){
					counter++;
				}
				if(counter==10){
					movingUp = true;
					counter = 0;
				}
			}
		}
	}
	public void draw(Canvas canvas,int scrollX,int scrollY) {

		// x and y are world pixels, and subtracting scroll gives screen coordinates. The base
		// texture is fetched by name from BitmapCache on each draw.
		canvas.drawBitmap(BitmapCache.getInstance().getBitmap(getTextureName()),x-scrollX,y-scrollY,null);
		// Items without a dusk bitmap use a generic overlay if placedBlockId is set, otherwise the
		// texture name plus "_dusk".
		if(texture==null){
			if(placedBlockId!=-1){
				if(alpha>0){
					canvas.drawBitmap(BitmapCache.getInstance().getBitmap("block_def_en_dusk") , x - scrollX, y - scrollY, paint);
				}

			}else{
				if(alpha>0){
					canvas.drawBitmap(BitmapCache.getInstance().getBitmap(getTextureName().replace(".png", "")+"_dusk") , x - scrollX, y - scrollY, paint);
				}
			}
		}else{
			// Here texture only decides the branch; the overlay bitmap is looked up again by
			// duskTextureName.
			if(alpha>0){
				canvas.drawBitmap(BitmapCache.getInstance().getBitmap(duskTextureName) , x - scrollX, y - scrollY, paint);
			}
		}
	}


	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}
	public void setMovingUp(boolean movingUp) {
		this.movingUp = movingUp;
	}
	public int getPlacedBlockId() {
		return placedBlockId;
	}
	/**
	 * Storing a non-null bitmap is what makes draw use this name instead of a derived one.
	 */
	public void setDuskTexture(String string) {
		this.texture = BitmapCache.getInstance().getBitmap(string);
		this.duskTextureName = string;

	}
	public void setInitialized(boolean b) {
		this.initialized = b;

	}
	public int getY() {
		return y;
	}
	public int getX() {
		return x;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTextureName() {
		return textureName;
	}
	public void setVelocityX(int velocityX) {
		this.velocityX = velocityX;
	}
	public int getId() {
		return id;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public boolean isMovingUp() {
		return movingUp;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public boolean isInitialized() {
		return initialized;
	}
	public int getVelocityX() {
		return velocityX;
	}
	/**
	 * Sets both the current and the maximum durability, and marks the item as having durability.
	 */
	public void setDurability(int i) {
		this.durability = i;
		hasDurability = true;
		this.maxDurability = i;

	}
	public int getDirection() {
		return direction;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	/**
	 * Base damage for every item; only the sword subclasses here override it.
	 */
	public int getDamage() {
		return 0;
	}



}
