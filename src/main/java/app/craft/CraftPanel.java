/*
 * Lays out and runs a crafting screen whose behaviour depends on pickMode. In pick mode the player
 * moves item stacks by touch among a five-slot row, a 3x5 grid and a second 3x5 grid on the right,
 * carrying one stack at a time in the picked fields; in recipe mode it lists the selected recipe's
 * ingredients against what the player holds. Caller-supplied int arrays hold each slot's id, count
 * and level: setters push ids and counts into the slots, the top and bottom getters read them
 * back, and onTouch updates the arrays as stacks move. The arrays start null, so they must be set
 * before countItem or onTouch use them.
 */
package app.craft;

import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.ResourceManager;
import app.block.Item;
import app.registry.TileRegistry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvatro.overcraft.R;

import java.util.ArrayList;

public class CraftPanel extends Screen {

    /**
     * -1 means nothing is held; otherwise the held stack is pickedCount items of this id with
     * durability pickedLevel.
     */
    int pickedItem = -1;
    int pickedCount = 0;
    int pickedLevel = 0;
    /**
     * Index into slots and whether it was a top slot, recorded when a stack is picked up from
     * slots (not from gridSlots).
     */
    int lastSlotIndex = -1;
    boolean lastSlotTop = true;
    Rect iconSrcRect;
    Rect itemDstRect; 
    Paint redPaint = new Paint();
    Paint greenPaint = new Paint();
    Paint blackPaint = new Paint();
    /**
     * Top arrays map to slots 0–4 at the same index, bottom arrays to slots 5–19 at index minus 5;
     * each holds item id (-1 for empty), count or durability level.
     */
    public int[] topItemIds;
    public int[] topCounts;
    public int[] topLevels;
    public int[] bottomItemIds;
    public int[] bottomCounts;
    public int[] bottomLevels;
    /**
     * Per-button mode: entry k is 0 to show and handle button k in pick mode, 1 to do so in recipe
     * mode.
     */
    private int[] slotModes;
    private float iconSize;
    private int pageStep = 1;
    private int pageLimit = 2;
    private boolean pickMode = true;
    private int selectedSlot = -1;
    /**
     * Twice the ascent of "a" at the red and green paints' text size; the step between recipe
     * lines.
     */
    private int lineHeight;
    private String recipeName;
    int pageIndex;
    int pageCount;
    String pageLabel;
    Rect labelBounds = new Rect();
    Paint labelPaint = new Paint();
    ArrowButton nextButton;
    ArrowButton prevButton;
    /**
     * The right-hand 3x5 grid, kept apart from slots; its contents match gridItemIds, gridCounts
     * and gridLevels by index.
     */
    ArrayList gridSlots = new ArrayList();

    public int[] gridItemIds;
    public int[] gridCounts;
    public int[] gridLevels;
    /**
     * First gridSlots index drawn; draw shows at most 15 slots from here.
     */
    int firstGridIndex;

    public CraftPanel() {
        super(GameConfig.screenWidth , GameConfig.screenHeight);

        // The ad banner takes the top adHeight pixels, so the panel is shortened and moved below
        // it.
        if (GameConfig.adReady) {
            height -= GameConfig.adHeight;
            y = GameConfig.adHeight;
        }

        // Example: height 800 gives slotSize 100, spacing 10 and iconSize about 76.7, so icons
        // fill roughly 77 percent of a slot.
        int slotSize = height / 8;
        int spacing = slotSize / 10;
        iconSize = slotSize / 100.0f * 76.666664f;

        // row of five slots along the bottom edge
        for (int idx = 0; idx < 5; idx++) {
            // Slot idx sits at x + spacing + idx * (slotSize + spacing), one slot plus spacing
            // above the bottom edge; these become slots 0–4, the top arrays.
            slots.add(new ItemSlot(x + spacing + (slotSize + spacing) * idx,
                    y + (height - (slotSize  + spacing)),
                    slotSize));
        }

        // create middle grid slots
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                // These become slots 5–19 in row-major order, matching bottom array indexes 0–14;
                // the grid's top row is at height / 2 - slotSize + 2 * spacing + spacing / 2.
                slots.add(new ItemSlot(x +spacing + (slotSize + spacing) * col, y + (height / 2 - slotSize+  spacing * 2 + (spacing / 2) + (slotSize + spacing) * row), slotSize));
            }
        }

        // second 3 x 5 grid, to the right of the first one
        for (int loop = 0; loop < (3 * 5); loop++) {
            // loop never reaches 15, so index equals loop; rows step at 5 and 10, e.g. index 7
            // gives row 1, col 2. This grid starts six slots plus five spacings from the left edge
            // and shares the middle grid's top.
            int index = loop >= (3 * 5) ? loop % (3 * 5) : loop;
            int row = index >= 5 ? 1 : 0;
            row = index >= 10 ? row + 1 : row;
            int col = index % 5;
            gridSlots.add(new ItemSlot(x + col * (slotSize + spacing) + spacing * 5 + slotSize * 6, y + row * (slotSize + spacing) + (height / 2 - slotSize+  spacing * 2 + (spacing / 2)), slotSize));
        }

        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);
        redPaint.setTextSize(GameConfig.screenWidth / 20);
        greenPaint.setAntiAlias(true);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setTextSize(GameConfig.screenWidth / 20);
        Rect bounds = new Rect();
        greenPaint.getTextBounds("a", 0, "a".length(), bounds);
        // getTextBounds reports top as the negative ascent, so negating it gives the glyph height;
        // doubling it leaves a gap between lines.
        lineHeight = -bounds.top;
        lineHeight = lineHeight * 2;


        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.BLACK);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(height/ 22);
        // Ceiling of registry size over 15 per page: 31 entries give 2, then 3 pages, and the
        // label "1/3".
        pageCount = TileRegistry.getInstance().size() / (3 * 5);
        pageCount = (TileRegistry.getInstance().size() % (3 * 5) > 0) ? pageCount + 1 :pageCount;
        pageIndex = 0;
        pageLabel = (pageIndex + 1)  + "/" + pageCount;
        // The label is measured once here; draw centres it using these bounds.
        labelPaint.getTextBounds(pageLabel , 0 ,pageLabel.length() , labelBounds);
        // Both arrows sit in the row just above the right grid: prev with the left arrow over its
        // first column, next with the right arrow over its fifth.
        prevButton = new ArrowButton(x + spacing * 5 + slotSize * 6, (y + (height / 2 - slotSize+  spacing * 2 + (spacing / 2)  - (slotSize + spacing))) ,  slotSize, slotSize,true);
        nextButton = new ArrowButton(x + spacing * 5 + slotSize * 6 + (slotSize + spacing) * 4, (y + (height / 2 - slotSize+  spacing * 2 + (spacing / 2) - (slotSize + spacing))) ,  slotSize, slotSize,false);
    }

    @Override
    public void update() {

    }

    /**
     * Sums counts over both the top and bottom arrays, e.g. 3 of an id in a top slot plus 2 in a
     * bottom slot gives 5; grid slots are not counted.
     */
    public int countItem(int itemId) {
        int count = 0;
        for (int index = 0; index < topItemIds.length; index++) {
            if (topItemIds[index] == itemId) {
                count += topCounts[index];
            }
        }

        for (int index = 0; index < bottomItemIds.length; index++) {
            if (bottomItemIds[index] == itemId) {
                count += bottomCounts[index];
            }
        }
        return count;
    }

    @Override
    public void draw(Canvas canvas) {

        if (pickMode) {
            Paint bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(Color.LTGRAY);
            canvas.drawRect(x, y, x + width, y + height, bgPaint);

            // Math.min keeps the 15-slot window inside gridSlots when it nears the end of the
            // list.
            for (int idx = firstGridIndex; idx < Math.min(gridSlots.size() , firstGridIndex + (3 * 5)); idx++) {
                ((ItemSlot) gridSlots.get(idx)).draw(canvas);
            }

            for (ItemSlot slot : slots) {
                slot.draw(canvas);
            }

            for (int idx3 = 0; idx3 < buttons.size(); idx3++) {
                if (slotModes[idx3] ==  0) {
                    ((Button) buttons.get(idx3)).draw(canvas);
                }
            }

            // Same layout numbers as the constructor, recomputed from the current height.
            int slotSize = height / 8;
            int spacing = slotSize / 10;

            // The held stack is drawn one slot above the middle grid's left edge, scaled so its
            // width equals iconSize while keeping the bitmap's aspect ratio; text size is half
            // that width.
            if (pickedItem > -1) {
                Bitmap bitmap = BitmapCache.getInstance().getBitmap(Item.create(pickedItem).getTextureName());
                float scale = iconSize / bitmap.getWidth();
                blackPaint.setAntiAlias(true);
                blackPaint.setTextSize(bitmap.getWidth() * scale / 2.0f);

                int nx = x + spacing;
                int ny = y + (height / 2 - slotSize + spacing * 2 + (spacing / 2)) - slotSize;
                int iconWidth = (int) (bitmap.getWidth() * scale);
                int iconHeight = (int) (scale * bitmap.getHeight());
                iconSrcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                itemDstRect = new Rect(nx, ny, nx + iconWidth, ny + iconHeight);
                canvas.drawBitmap(bitmap, iconSrcRect, itemDstRect, null);

                // The count goes at the icon's bottom-right corner and only for stacks larger than
                // one.
                if (pickedCount > 1) {
                    canvas.drawText("" + pickedCount, nx + iconWidth, ny +  iconHeight, blackPaint);
                }

                // Two bars under the icon, a fifth of its height: a darker green one at full width
                // as the backdrop, then a brighter green one scaled by pickedLevel over
                // maxDurability.
                if (pickedItem > -1 && Item.get(pickedItem, false).hasDurability) {
                    drawBar(canvas, nx, ny + iconHeight, Item.get(pickedItem, false).maxDurability, Item.get(pickedItem, false).maxDurability, iconWidth, iconHeight / 5, 0xff008000);
                    drawBar(canvas, nx, ny + iconHeight, pickedLevel, Item.get(pickedItem, false).maxDurability, iconWidth, iconHeight / 5, 0xff00ff00);
                }

                canvas.drawText("Item : " , nx , ny - (spacing), blackPaint);

                if (pickedItem != -1) {
                    // The name is drawn two icon widths to the right, on the icon's bottom line.
                    canvas.drawText("" + Item.getName(pickedItem), nx + iconWidth * 2, ny +  iconHeight, blackPaint);
                }
            }

            // labelBounds.right serves as the text width; the label is centred over the right
            // grid's middle column, its top half a slot above the grid, level with the arrows.
            int labelWidth = labelBounds.right;
            int labelAscent = -labelBounds.top;
            canvas.drawText(pageLabel, x + spacing * 5 + slotSize * 6 + (slotSize + spacing) * 2 + slotSize / 2 - labelWidth /2 , labelAscent + (y + (height / 2 - slotSize+  spacing * 2 + (spacing / 2) - slotSize / 2)), labelPaint);
        } else {
            Paint bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(Color.LTGRAY);
            canvas.drawRect(x, y, x + width, y + height, bgPaint);
            // Recipe mode: every line reads the recipe named by recipeName, which is the one
            // chosen by the last recipe-slot tap in onTouch.
            int textY = height / 5 + y;

            // one line per ingredient, starting at height / 5 below the top
            for (int idx = 0 ; idx < TileRegistry.getInstance().getByName(recipeName).getIds().length; idx++) {
                int index = indexOfItem(TileRegistry.getInstance().getByName(recipeName).getIds()[idx]);
                int count = countItem(TileRegistry.getInstance().getByName(recipeName).getIds()[idx]);
                // Red when the player holds fewer than the recipe amount, green otherwise; e.g. 2
                // held of 3 needed shows "2/3" in red.
                int result = count  < TileRegistry.getInstance().getByName(recipeName).getAmounts()[idx] ? -1 : 1;
                canvas.drawText(ResourceManager.getInstance().getString(R.string.needstring) + " : " + count + "/" + TileRegistry.getInstance().getByName(recipeName).getAmounts()[idx] + " " + Item.getName(TileRegistry.getInstance().getByName(recipeName).getIds()[idx]), x + width / 7, textY, result == -1 ? redPaint : greenPaint);
                textY += lineHeight;
            }

            // draw result
            canvas.drawText(ResourceManager.getInstance().getString(R.string.resultstring) + " : " + TileRegistry.getInstance().getByName(recipeName).getResultCount() + " " + Item.getName(TileRegistry.getInstance().getByName(recipeName).getResultId()), x + width / 7, textY, greenPaint);

            for (int idx5 = 0; idx5 < buttons.size(); idx5++) {
                if (slotModes[idx5] ==  1) {
                    ((Button) buttons.get(idx5)).draw(canvas);
                }
            }
        }
    }

    public void drawBar(Canvas canvas, int x, int y, int level,  int maxLevel, int width, int height, int color) {

        // level - (level - maxLevel) equals maxLevel, so levels above the maximum are clamped;
        // e.g. width 80, max 60: level 30 gives 40 pixels, level 90 gives 80. A zero or negative
        // maxLevel draws no bar.
        int barWidth = (maxLevel > 0) ? (level > maxLevel ? level - (level - maxLevel) : level) * width / maxLevel : 0;
        Paint highPaint = new Paint();
        highPaint.setColor(color);
        canvas.drawRect(x, y, x + barWidth, y + height, highPaint);
    }

    @Override
    public void onTouch(MotionEvent event, int pointId) {
        if (pickMode)   {
            for (int i = 0; i < gridSlots.size(); i++) {
                ((ItemSlot) gridSlots.get(i)).onTouch(event);

                // touched is checked after forwarding the event and reset at the end of this
                // block, so the slot acts once per touch.
                if (((ItemSlot) gridSlots.get(i)).touched){

                    if (pickedItem > -1) {
                        // Empty slot: the whole held stack, with its level, is dropped in and the
                        // hand is cleared.
                        if (((ItemSlot) gridSlots.get(i)).itemId == -1) {
                            ((ItemSlot) gridSlots.get(i)).setItem(pickedItem);
                            ((ItemSlot) gridSlots.get(i)).setCount(pickedCount);
                            gridItemIds[i] = pickedItem;
                            gridCounts[i] = pickedCount;
                            gridLevels[i] = pickedLevel;
                            pickedCount = 0;
                            pickedItem = -1;
                            pickedLevel = 0;

                        } else if (((ItemSlot) gridSlots.get(i)).itemId == pickedItem) {

                            // Same item: merge up to Item.getStackSize; a different item leaves
                            // both the slot and the hand unchanged.
                            int count = ((ItemSlot) gridSlots.get(i)).count;

                            if (pickedCount + count <= Item.getStackSize( pickedItem)) {
                                ((ItemSlot) gridSlots.get(i)).setItem(pickedItem);
                                ((ItemSlot) gridSlots.get(i)).setCount(pickedCount + count);
                                gridItemIds[i] = pickedItem;
                                gridCounts[i] = count + pickedCount;
                                pickedCount = 0;
                                pickedItem = -1;
                            } else {
                                if (count != Item.getStackSize(pickedItem)) {
                                    // Here pickedCount + count exceeds the stack size, so
                                    // aboveCount is the overflow kept in hand and downCount fills
                                    // the slot exactly; e.g. stack 64, slot 50, held 20 gives
                                    // downCount 14, slot 64, hand 6. A slot already full takes
                                    // nothing.
                                    int aboveCount = Math.abs(Item.getStackSize(pickedItem) - (pickedCount + count) );
                                    int downCount = pickedCount - aboveCount;
                                    ((ItemSlot) gridSlots.get(i)).setItem(pickedItem);
                                    ((ItemSlot) gridSlots.get(i)).setCount(count + downCount);
                                    gridItemIds[i] = pickedItem;
                                    gridCounts[i] = (count + downCount);
                                    pickedCount = aboveCount;
                                }
                            }
                        }
                    } else {
                        // Nothing held: pick up the slot's whole stack and level. Touching an
                        // empty slot copies id -1, so the hand stays empty.
                        pickedItem = ((ItemSlot) gridSlots.get(i)).itemId;
                        pickedCount = ((ItemSlot) gridSlots.get(i)).count;
                        pickedLevel = gridLevels[i];
                        ((ItemSlot) gridSlots.get(i)).setItem(-1);
                        ((ItemSlot) gridSlots.get(i)).setCount(0);
                        gridItemIds[i] = -1;
                        gridCounts[i] = 0;
                        gridLevels[i] = 0;
                    }

                    ((ItemSlot) gridSlots.get(i)).touched = false;
                }
            }

            for (int idx = 0; idx < slots.size(); idx++) {
                ((ItemSlot) slots.get(idx)).onTouch(event);

                if (((ItemSlot) slots.get(idx)).touched) {

                    // Indexes 20 and up are recipe selectors rather than storage: the previous
                    // selection is re-enabled, this one disabled, and its item's name becomes
                    // recipeName.
                    if (idx >= 20) {
                        if (selectedSlot != -1) {
                            ((ItemSlot) slots.get(selectedSlot + 20)).enable();
                        }

                        ((ItemSlot) slots.get(idx)).disable();
                        // selectedSlot is stored relative to 20, so the re-enable above adds 20
                        // back.
                        selectedSlot = idx - 20;
                        recipeName =  Item.getName(((ItemSlot) slots.get(idx)).itemId);

                    } else {
                        if (pickedItem > -1) {
                            if (((ItemSlot) slots.get(idx)).itemId == -1) {
                                ((ItemSlot) slots.get(idx)).setItem(pickedItem);
                                ((ItemSlot) slots.get(idx)).setCount(pickedCount);

                                // Indexes 0–4 write the top arrays at idx, 5–19 the bottom arrays
                                // at idx - 5.
                                if (isTopSlot(idx)) {
                                    topItemIds[idx] = pickedItem;
                                    topCounts[idx] = pickedCount;
                                    topLevels[idx] = pickedLevel;
                                } else {
                                    bottomItemIds[idx - 5] = pickedItem;
                                    bottomCounts[idx - 5] = pickedCount;
                                    bottomLevels[idx - 5] = pickedLevel;
                                }

                                pickedCount = 0;
                                pickedItem = -1;
                                pickedLevel = 0;

                            } else if (((ItemSlot) slots.get(idx)).itemId == pickedItem) {

                                int count = ((ItemSlot) slots.get(idx)).count;

                                if (pickedCount + count <= Item.getStackSize( pickedItem)) {
                                    ((ItemSlot) slots.get(idx)).setItem(pickedItem);
                                    ((ItemSlot) slots.get(idx)).setCount(pickedCount + count);

                                    if (isTopSlot(idx)) {
                                        topItemIds[idx] = pickedItem;
                                        topCounts[idx] = count + pickedCount;
                                    } else {
                                        bottomItemIds[idx - 5] = pickedItem;
                                        bottomCounts[idx - 5] = count + pickedCount;
                                    }
                                    pickedCount = 0;
                                    pickedItem = -1;
                                } else {
                                    // Same overflow split as in the grid: the slot fills to the
                                    // stack size and the rest stays held.
                                    if (count != Item.getStackSize(pickedItem)) {
                                        int aboveCount = Math.abs(Item.getStackSize(pickedItem) - (pickedCount + count) );
                                        int downCount = pickedCount - aboveCount;
                                        ((ItemSlot) slots.get(idx)).setItem(pickedItem);
                                        ((ItemSlot) slots.get(idx)).setCount(count + downCount);

                                        if (isTopSlot(idx)) {
                                            topItemIds[idx] = pickedItem;
                                            topCounts[idx] = (count + downCount);
                                        } else {
                                            bottomItemIds[idx - 5] = pickedItem;
                                            bottomCounts[idx - 5] = (count + downCount);
                                        }
                                        pickedCount = aboveCount;
                                    }
                                }
                            }
                        } else {
                            pickedItem = ((ItemSlot) slots.get(idx)).itemId;
                            pickedCount = ((ItemSlot) slots.get(idx)).count;
                            ((ItemSlot) slots.get(idx)).setItem(-1);
                            ((ItemSlot) slots.get(idx)).setCount(0);
                            // Records where the stack came from before clearing the array entries;
                            // pickedLevel comes from that slot's level array.
                            lastSlotTop = isTopSlot(idx);
                            lastSlotIndex = idx;

                            if (lastSlotTop) {
                                topItemIds[idx] = -1;
                                topCounts[idx] = 0;
                                pickedLevel = topLevels[idx];
                            } else {
                                bottomItemIds[idx - 5] = -1;
                                bottomCounts[idx - 5] = 0;
                                pickedLevel = bottomLevels[idx - 5];
                            }
                        }
                    }

                    ((ItemSlot) slots.get(idx)).touched = false;
                }
            }

            // Buttons act only in the mode their slotModes entry names; a tap runs the matching
            // handlers entry once and clears tapped.
            for (int k = 0; k < buttons.size(); k++) {
                if (slotModes[k] ==  0) {
                    ((Button) buttons.get(k)).checkTap(event, pointId);
                    if (((Button) buttons.get(k)).tapped) {
                        handlers[k].onClick();
                        ((Button) buttons.get(k)).tapped = false;
                    }
                }
            }
        } else {
            for (int k = 0; k < buttons.size(); k++) {
                if (slotModes[k] ==  1) {
                    ((Button) buttons.get(k)).checkTap(event, pointId);
                    if (((Button) buttons.get(k)).tapped) {
                        handlers[k].onClick();
                        ((Button) buttons.get(k)).tapped = false;
                    }
                }
            }
        }
    }

    /**
     * Returns the first top-array index holding itemId, or -1; the scan stops before the last
     * entry, and bottom arrays are not searched.
     */
    public int indexOfItem(int itemId)  {

        for (int idx = 0; idx < topItemIds.length - 1; idx++) {
            if (topItemIds[idx] == itemId) {
                return idx;
            }
        }
        return -1;
    }

    public int[] getGridCounts()  {

        return gridCounts;
    }

    /**
     * Keeps the caller's array itself and pushes entries 0 to length - 2 into slots 0 onward.
     */
    public void setTopItemIds(int[] topItemIds) {
        this.topItemIds = topItemIds;
        for (int index = 0 ; index < topItemIds.length - 1; index++) {
            ((ItemSlot)slots.get(index)).setItem(topItemIds[index]);
        }
    }

    public int[] getTopItemIds() {
        // Refreshes entries 0–4 from the live slots and returns the same array, so it needs at
        // least five entries.
        topItemIds[0] = ((ItemSlot)slots.get(0)).itemId;
        topItemIds[1] = ((ItemSlot)slots.get(1)).itemId;
        topItemIds[2] = ((ItemSlot)slots.get(2)).itemId;
        topItemIds[3] = ((ItemSlot)slots.get(3)).itemId;
        topItemIds[4] = ((ItemSlot)slots.get(4)).itemId;
        return topItemIds;
    }

    public void setTopCounts(int[] topCounts) {
        // Writes the count field directly instead of calling setCount, covering entries 0 to
        // length - 2.
        this.topCounts = topCounts;
        for (int index = 0 ; index < topCounts.length - 1; index++) {
            ((ItemSlot)slots.get(index)).count = topCounts[index];
        }
    }

    public int[] getTopCounts() {
        topCounts[0] = ((ItemSlot)slots.get(0)).count;
        topCounts[1] = ((ItemSlot)slots.get(1)).count;
        topCounts[2] = ((ItemSlot)slots.get(2)).count;
        topCounts[3] = ((ItemSlot)slots.get(3)).count;
        topCounts[4] = ((ItemSlot)slots.get(4)).count;
        return topCounts;
    }

    public void setBottomItemIds(int[] itemIds)  {
        bottomItemIds = itemIds;
        // Entry i goes to slot i + 5, so slots must hold at least length + 5 slots.
        for (int index = 5 ; index < bottomItemIds.length + 5; index++) {
            ((ItemSlot)slots.get(index)).setItem(bottomItemIds[index - 5]);
        }
    }

    public int[] getBottomItemIds()  {
        // Pulls every entry back from slots 5 onward before returning the caller's array.
        for (int index = 0; index < bottomItemIds.length; index++) {
            bottomItemIds[index] = ((ItemSlot)slots.get(index + 5)).itemId;
        }
        return bottomItemIds;
    }

    public void setBottomCounts(int[] counts)  {
        bottomCounts = counts;
        // Assigns ItemSlot.count directly, entry i to slot i + 5.
        for (int index = 5 ; index < bottomCounts.length + 5; index++) {
            ((ItemSlot)slots.get(index)).count = bottomCounts[index - 5];
        }
    }

    public int[] getBottomCounts()  {
        for (int index = 0; index < bottomCounts.length; index++) {
            bottomCounts[index] = ((ItemSlot)slots.get(index + 5)).count;
        }
        return bottomCounts;
    }

    public void setGridItemIds(int[] gridItemIds) {
        this.gridItemIds = gridItemIds;
        // Pushes every entry into gridSlots, so the array may hold at most the 15 grid slots.
        for (int index = 0 ; index < this.gridItemIds.length; index++) {
            ((ItemSlot)gridSlots.get(index)).setItem(gridItemIds[index]);
        }
    }

    /**
     * Unlike the top and bottom getters, the grid getters do not re-read the slots; onTouch keeps
     * the grid arrays in step itself.
     */
    public int[] getGridItemIds() {
        return gridItemIds;
    }

    public void setGridCounts(int[] gridCounts) {
        this.gridCounts = gridCounts;
        for (int index = 0 ; index < gridCounts.length; index++) {
            ((ItemSlot)gridSlots.get(index)).setCount(gridCounts[index]);
        }
    }

    /**
     * Levels are only stored, not shown in slots; onTouch reads and writes them as stacks move.
     */
    public void setTopLevels(int[] topLevels)  {
        this.topLevels = topLevels;
    }

    public int[] getTopLevels() {
        return topLevels;
    }

    public void setBottomLevels(int[] bottomLevels)  {
        this.bottomLevels = bottomLevels;
    }

    public int[] getBottomLevels() {
        return bottomLevels;
    }

    /**
     * Slots 0–4, the row along the bottom edge, are the top slots.
     */
    public boolean isTopSlot(int slotIndex)  {
        if (slotIndex < 5) {
            return true;
        }
        return false;
    }
    /**
     * Read when a stack is picked up from gridSlots and written when one is dropped into an empty
     * grid slot.
     */
    public void setGridLevels(int[] gridLevels)  {
        this.gridLevels = gridLevels;
    }

    public int[] getGridLevels() {
        return gridLevels;
    }
}
