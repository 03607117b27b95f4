/*
 * Runs one screen of play: update advances the world by one tick, onTouch turns the two held
 * pointers into movement, slot choice, aiming and button presses, and drawScene paints the world
 * and the HUD. All three share state kept on the OvercraftScreen passed in (player world, camera,
 * timers, pointer coordinates, target tile, touching flag), so values onTouch sets, such as
 * targetTileX/Y and touchAngle, are used by the next update and drawScene. update also fills chunk
 * slots 0 and 1 through a LoadLevelThread, clears slots whose chunk left the view, and sets the
 * tile window that support checks and tile drawing walk.
 */
package com.lanvatro.overcraft;

import app.world.GameConfig;
import app.world.Placement;
import app.block.Item;
import app.block.LargeBody;
import app.block.XpOrbEntity;
import app.world4.ChunkData;
import app.io.GameUtil;

import android.graphics.Canvas;
import android.graphics.Rect;

class GameplayState extends Scene {

    final OvercraftScreen screen;

    GameplayState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    /**
     * Hits at most one entity per call, and only when attackTimer has reached attackDelay and the
     * selected slot holds an item with damage above 0. Only on-screen entities with non-null
     * bounds are tested, and the first whose bounds the segment from cursorPoint to handPoint
     * crosses takes the hit; drawScene draws that same segment as the aiming line. Resetting
     * attackTimer to 0 makes update count back up to attackDelay before the next hit can land.
     */
    private void useItem() {
        if (screen.attackTimer >= screen.attackDelay) {
            // A slot id of -1 marks an empty slot; the && stops Item.get from being called with
            // it.
            if (screen.player.player.slotItems[screen.selectedSlot] != -1 && Item.get(screen.player.player.slotItems[screen.selectedSlot], false).getDamage() > 0) {
                for (int i = 0; i < screen.player.entities.size(); i++) {
                    // Unlike the update and draw loops, which test a tile-sized box, this
                    // visibility test uses the entity's own width and height.
                    if (screen.camera.isOnScreen(screen.player.entities.get(i).posX, screen.player.entities.get(i).posY, screen.player.entities.get(i).width, screen.player.entities.get(i).height)) {
                        if (screen.player.entities.get(i).getBounds() != null && GameUtil.segmentIntersectsRect(screen.cursorPoint, screen.handPoint, screen.player.entities.get(i).getBounds())) {
                            // The damage dealt comes from Item.create for the slot id, while the
                            // check above used Item.get.
                            screen.player.entities.get(i).takeDamage(Item.create(screen.player.player.slotItems[screen.selectedSlot]).getDamage());
                            // Each hit wears the held weapon by one; when its durability reaches zero
                            // the slot is cleared to the empty state (-1, count 0, damage 0).
                            screen.player.player.slotLevels[screen.selectedSlot]--;
                            if (screen.player.player.slotLevels[screen.selectedSlot] <= 0) {
                                screen.player.player.slotCounts[screen.selectedSlot] = 0;
                                screen.player.player.slotItems[screen.selectedSlot] = -1;
                                screen.player.player.slotLevels[screen.selectedSlot] = 0;
                            }
                            screen.attackTimer = 0;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scratch rectangles created on the first selectSlot call and reused by every later one.
     */
    Rect slotRect;

    Rect touchRect;

    /**
     * Hit-tests a point against the hotbar, centred horizontally at the bottom of the screen: each
     * slot is slotSize wide with a 4 px gap, the bar is sized for six slots, and its top is
     * slotSize + 8 above the bottom edge. Example: screenWidth 800 and slotSize 40 give invWidth
     * 264 and invX 268, so slot 2 spans x 356 to 396. Only the first slot hit is acted on.
     */
    private void selectSlot(int x, int y) {
        int slotWidth = screen.slotSize;
        int slotHeight = screen.slotHeight;
        int invWidth = (screen.slotSize + 4) * 6;
        int invY = GameConfig.screenHeight - (screen.slotSize + 8);
        int invX = GameConfig.screenWidth / 2 - invWidth / 2;
        if (touchRect == null) {
            touchRect = new Rect();
        }
        if (slotRect == null) {
            slotRect = new Rect();
        }
        // A 1x1 rect turns Rect.intersects into a point test: a slot is hit when slotLeft <= x <
        // slotRight, and likewise for y.
        touchRect.left = x;
        touchRect.top = y;
        touchRect.right = x + 1;
        touchRect.bottom = y + 1;
        for (int i = 0; i < screen.player.player.slotItems.length; i++) {
            int slotPosX = invX + i * (slotWidth + 4);
            slotRect.left = slotPosX;
            slotRect.top = invY;
            slotRect.right = slotPosX + slotWidth;
            slotRect.bottom = invY + slotHeight;
            if (Rect.intersects(touchRect, slotRect)) {
                // The last slot opens a scene depending on the game mode
                if (i == 5) {
                    // Game mode 0 opens craftMenu and mode 1 opens shopBoard through saveGuiState;
                    // any other mode does nothing, and in every case selectedSlot is left
                    // unchanged.
                    if (screen.player.gameMode == 0) {
                        screen.saveGuiState(screen.craftMenu);
                    } else if (screen.player.gameMode == 1) {
                        screen.saveGuiState(screen.shopBoard);
                    }
                } else {
                    screen.selectedSlot = i;
                }
                break;
            }
        }
    }

    /**
     * Order matters here: the player moves first so the fall reset and death check see its new
     * position, and the cursor and tile window are refreshed before entities, pickups and support
     * checks use them.
     */
    @Override
    public void update() {
        screen.tickTimer();
        screen.player.player.update(screen.player, screen.camera);
        // Falling below 100 tile rows (the world depth that minRow/maxRow are clamped to) puts
        // the hero back at (700, 0) and re-centres the camera.
        if (screen.player.player.posY + screen.player.player.height >= GameConfig.tileHeight * 100) {
            screen.player.player.posY = 0;
            screen.player.player.posX = 700;
            screen.camera.follow(screen.player);
        }
        // On death the hero's items go to addChestItems and the died view is set, but the rest of
        // this tick still runs.
        if (screen.player.player.health <= 0) {
            screen.addChestItems(screen.player.player);
            screen.setView(screen.viewDied);
        }
        // idleTimer counts only in darkness (brightness below 50); it climbs from 0 to 1000, and
        // on the next tick requestChunkLoad(2) is called and the count restarts, giving one
        // request per 1001 dark ticks.
        if (screen.player.brightness < 50) {
            if (screen.idleTimer < 1000) {
                screen.idleTimer++;
            } else {
                screen.requestChunkLoad(2);
                screen.idleTimer = 0;
            }
        }
        // attackTimer stops at attackDelay, which is exactly the value useItem needs to allow a
        // hit.
        if (screen.attackTimer < screen.attackDelay) {
            screen.attackTimer++;
        }
        // touching becomes true only when a target tile is set (neither coordinate -1) and the
        // item there in either layer, checked with true first and then false, is solid; a missing
        // or non-solid item in both leaves it false. drawScene shows setButton, and onTouch
        // accepts it, only while this flag holds.
        if (screen.targetTileY != -1 && screen.targetTileX != -1) {
            if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, true) != null) {
                if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, true).solid) {
                    screen.touching = true;
                } else {
                    if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false) != null) {
                        if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false).solid) {
                            screen.touching = true;
                        } else {
                            screen.touching = false;
                        }
                    } else {
                        screen.touching = false;
                    }
                }
            } else {
                if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false) != null) {
                    if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false).solid) {
                        screen.touching = true;
                    } else {
                        screen.touching = false;
                    }
                } else {
                    screen.touching = false;
                }
            }
        } else {
            screen.touching = false;
        }
        // Load the chunks around the player's chunk into a free slot once they become visible; the
        // second slot takes one only while the first holds the player's own chunk
        if (screen.player.chunkManager.isVisible(screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)) + 1, screen.camera)) {
            if (screen.player.chunkManager.getLayer(0) == null) {
                screen.player.chunkManager.createChunk(0, false, screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)) + 1);
                // The loading view is set before the thread starts; LoadLevelThread sets viewGame
                // again after loadChunk returns.
                screen.setView(screen.viewLoading);
                Thread loadThread = new LoadLevelThread(screen, 0);
                loadThread.start();
            } else {
                if (screen.player.chunkManager.getLayer(1) == null && screen.player.chunkManager.getLayer(0).chunkID == screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX))) {
                    screen.player.chunkManager.createChunk(1, false, screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)) + 1);
                    screen.setView(screen.viewLoading);
                    Thread loadThread = new LoadLevelThread(screen, 1);
                    loadThread.start();
                }
            }
        }
        // Same slot rules for the chunk to the left, index - 1.
        if (screen.player.chunkManager.isVisible(screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)) - 1, screen.camera)) {
            if (screen.player.chunkManager.getLayer(0) == null) {
                screen.player.chunkManager.createChunk(0, false, screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)) - 1);
                screen.setView(screen.viewLoading);
                Thread loadThread = new LoadLevelThread(screen, 0);
                loadThread.start();
            } else {
                if (screen.player.chunkManager.getLayer(1) == null && screen.player.chunkManager.getLayer(0).chunkID == screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX))) {
                    screen.player.chunkManager.createChunk(1, false, screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)) - 1);
                    screen.setView(screen.viewLoading);
                    Thread loadThread = new LoadLevelThread(screen, 1);
                    loadThread.start();
                }
            }
        }
        // The player's own chunk is loaded only when neither slot already holds its index, into
        // slot 0 if that is empty, else into slot 1; with both slots taken nothing is loaded.
        if (screen.player.chunkManager.isVisible(screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)), screen.camera)) {
            boolean newChunk = true;
            if (screen.player.chunkManager.getLayer(0) != null) {
                if (screen.player.chunkManager.getLayer(0).chunkID == screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX))) {
                    newChunk = false;
                }
            }
            if (newChunk) {
                if (screen.player.chunkManager.getLayer(1) != null) {
                    if (screen.player.chunkManager.getLayer(1).chunkID == screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX))) {
                        newChunk = false;
                    }
                }
            }
            if (newChunk) {
                if (screen.player.chunkManager.getLayer(0) == null) {
                    screen.player.chunkManager.createChunk(0, false, screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)));
                    screen.setView(screen.viewLoading);
                    Thread loadThread = new LoadLevelThread(screen, 0);
                    loadThread.start();
                } else {
                    if (screen.player.chunkManager.getLayer(1) == null) {
                        screen.player.chunkManager.createChunk(1, false, screen.player.chunkManager.getChunkIndex(ChunkData.pixelToTileX(screen.player.player.posX)));
                        screen.setView(screen.viewLoading);
                        Thread loadThread = new LoadLevelThread(screen, 1);
                        loadThread.start();
                    }
                }
            }
        }
        // Clearing a slot whose chunk is off-camera frees it for the loading checks above on a
        // later tick.
        if (screen.player.chunkManager.getLayer(0) != null) {
            if (!screen.player.chunkManager.isVisible(screen.player.chunkManager.getLayer(0).chunkID, screen.camera)) {
                screen.player.chunkManager.clearLayer(0);
            }
        }
        if (screen.player.chunkManager.getLayer(1) != null) {
            if (!screen.player.chunkManager.isVisible(screen.player.chunkManager.getLayer(1).chunkID, screen.camera)) {
                screen.player.chunkManager.clearLayer(1);
            }
        }
        // While the right pointer is held, touchAngle is the angle from the touch origin to
        // pointer 0 plus 90 degrees, and the hand sits 60 px out in that direction; dividing by
        // 360 and multiplying by 2π converts degrees to radians. Example: touchAngle 90 gives
        // handOffsetX 60 and handOffsetY about 0. The cursor is refreshed before useItem so the
        // hit segment uses this tick's offsets.
        if (screen.rightHeld) {
            double cursorDX = screen.pointerX[0] - screen.touchX;
            double cursorDY = screen.pointerY[0] - screen.touchY;
            screen.touchAngle = screen.angleFrom(cursorDY, cursorDX) + 90;
            screen.handOffsetX = (float) (60.0 * Math.sin(screen.touchAngle / 360 * (2 * Math.PI)));
            screen.handOffsetY = (float) (60.0 * Math.cos(screen.touchAngle / 360 * (2 * Math.PI)));
            screen.updateCursorPosition();
            useItem();
        }
        screen.updateCursorPosition();
        // Columns are not clamped but rows stay within 0 to 99, the 100-row world depth; the +1 on
        // each maximum takes in the part-tile at the right and bottom edges, since the loops stop
        // before maxCol and maxRow.
        screen.player.minCol = ChunkData.pixelToTileX(screen.camera.offsetX);
        screen.player.minRow = GameUtil.clamp(ChunkData.pixelToTileY(screen.camera.offsetY), 0, 99);
        screen.player.maxCol = ChunkData.pixelToTileX(GameConfig.screenWidth + screen.camera.offsetX) + 1;
        screen.player.maxRow = GameUtil.clamp(ChunkData.pixelToTileY(GameConfig.screenHeight + screen.camera.offsetY) + 1, 0, 99);
        // While the sun angle is between 0 and 90, light fades step by step toward night, one unit
        // per tick, until skyBlue reaches 0. Rain starts only once skyBlue is 0, skyRed is 0
        // and skyGreen has settled at 50.
        if (screen.player.angle > 0 && screen.player.angle < 90) {
            if (screen.player.skyBlue > 0) {
                screen.player.brightness -= 1;
                screen.player.refreshLighting();
                // dayCount rises by one for each darkening step and falls by one for each
                // brightening step below.
                screen.dayCount++;
                screen.player.skyBlue--;
            }
            if (screen.player.skyGreen > 50) {
                screen.player.skyGreen -= 1;
            }
            if (screen.player.skyBlue == 0) {
                if (screen.player.skyRed == 0) {
                    if (screen.player.skyGreen == 50) {
                        screen.raining = true;
                    }
                }
            }
        }
        // Between angles 170 and 270 the fade runs the other way, one unit per tick up to 255;
        // rain stops once skyBlue and skyGreen are 255 and skyRed is 0. From skyBlue 0 a full
        // brighten takes 255 ticks and raises brightness by 255. At any other angle outside these
        // two ranges none of these values change.
        if (screen.player.angle > 170 && screen.player.angle < 270) {
            if (screen.player.skyBlue < 255) {
                screen.player.brightness += 1;
                screen.player.refreshLighting();
                screen.dayCount--;
                screen.player.skyBlue++;
            }
            if (screen.player.skyGreen < 255) {
                screen.player.skyGreen += 1;
            }
            if (screen.player.skyBlue == 255) {
                if (screen.player.skyRed == 0) {
                    if (screen.player.skyGreen == 255) {
                        screen.raining = false;
                    }
                }
            }
        }
        // Entities are updated only while on screen; one that reports dead passes its drops to
        // collectDrops and is then removed from the list.
        for (int i = 0; i < screen.player.entities.size(); i++) {
            if (screen.camera.isOnScreen(screen.player.entities.get(i).posX, screen.player.entities.get(i).posY, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.entities.get(i).update(screen.player);
                if (screen.player.entities.get(i).dead) {
                    screen.collectDrops(screen.player.entities.get(i));
                    screen.player.entities.remove(i);
                }
            }
        }
        // Pickups are updated only while on screen and collected when their bounds overlap the
        // hero's. An XP orb is always removed after adding its amount; any other item is removed
        // only when addItemToInventory returns true, and otherwise stays in the list.
        for (int i = 0; i < screen.player.effects.size(); i++) {
            if (screen.camera.isOnScreen(screen.player.effects.get(i).x, screen.player.effects.get(i).y, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.effects.get(i).update(screen.player);
                if (Rect.intersects(screen.player.effects.get(i).getBounds(), screen.player.player.getBounds())) {
                    boolean removeItem = false;
                    if (screen.player.effects.get(i) instanceof XpOrbEntity) {
                        screen.player.player.addExperience(((XpOrbEntity) screen.player.effects.get(i)).amount);
                        removeItem = true;
                    } else {
                        removeItem = screen.addItemToInventory(screen.player.effects.get(i));
                    }
                    if (removeItem) {
                        screen.player.effects.remove(i);
                    }
                }
            }
        }
        // Support checks cover both layers but only the visible window set above, so off-screen
        // tiles are not checked.
        for (int y = screen.player.minRow; y < screen.player.maxRow; y++) {
            for (int x = screen.player.minCol; x < screen.player.maxCol; x++) {
                if (screen.player.chunkManager.getItemAt(y, x, true) != null) {
                    screen.player.chunkManager.getItemAt(y, x, true).checkSupport(screen.player);
                }
                if (screen.player.chunkManager.getItemAt(y, x, false) != null) {
                    screen.player.chunkManager.getItemAt(y, x, false).checkSupport(screen.player);
                }
            }
        }
        // The current GUI is updated only while its enabled flag is false, the same rule drawScene
        // uses to draw it.
        if (screen.currentGui != null && !screen.currentGui.enabled) {
            screen.currentGui.update();
        }
        // paused forces a full lighting pass and also clears dirty; dirty by itself is only
        // cleared.
        if (screen.player != null) {
            if (screen.player.paused) {
                screen.player.refreshLighting();
                screen.player.paused = false;
                screen.player.dirty = false;
            }
            if (screen.player.dirty) {
                screen.player.dirty = false;
            }
        }
    }

    /**
     * Does nothing while guiOpen is set. Pointer 1 (left) drives the movement pad; pointer 0
     * (right) drives aiming, the build and set buttons and slot taps.
     */
    @Override
    public void onTouch(int x, int y) {
        if (!screen.guiOpen) {
            if (screen.player.player != null && screen.leftHeld) {
                // The pad rectangle is centred on the left finger, so the drawn pad follows the
                // touch.
                screen.padHomeX = screen.pointerIntX[1];
                screen.padHomeY = screen.pointerIntY[1];
                screen.padDragLeft = screen.padHomeX - screen.padWidth / 2;
                screen.padDragTop = screen.padHomeY - screen.padHeight / 2;
                screen.padDstRect.left = screen.padDragLeft;
                screen.padDstRect.top = screen.padDragTop;
                screen.padDstRect.right = screen.padDragLeft + screen.padWidth;
                screen.padDstRect.bottom = screen.padDragTop + screen.padHeight;
                // Horizontal speed scales with the finger's distance from padCenterX: with D the
                // value of GameUtil.difference(padSensitivity, MAX_PAD_SENSITIVITY), the distance
                // is clamped to 0..D and divided by D/7, giving 0 to 7. Example: D 140 and a
                // finger 70 px to the right give 70 / 20 = 3.5, truncated to moveRight(3). A
                // finger exactly on the centre moves neither way.
                if (screen.padHomeX > screen.padCenterX) {
                    int adjust = GameUtil.clamp(screen.padHomeX - screen.padCenterX, 0, GameUtil.difference(screen.padSensitivity, (int) OvercraftScreen.MAX_PAD_SENSITIVITY));
                    screen.moveRight((int) ((float) adjust / (GameUtil.difference(screen.padSensitivity, (int) OvercraftScreen.MAX_PAD_SENSITIVITY) / 7.0F)));
                }
                if (screen.padHomeX < screen.padCenterX) {
                    int adjust = GameUtil.clamp(screen.padCenterX - screen.padHomeX, 0, GameUtil.difference(screen.padSensitivity, (int) OvercraftScreen.MAX_PAD_SENSITIVITY));
                    screen.moveLeft((int) ((float) adjust / (GameUtil.difference(screen.padSensitivity, (int) OvercraftScreen.MAX_PAD_SENSITIVITY) / 7.0F)));
                }
                // Touching above or below the horizon line calls fall() or rise() depending on
                // Placement.isClearOfBlocks.
                if (screen.padHomeY < screen.padCenterY) {
                    if (Placement.isClearOfBlocks(screen.player.player, screen.player)) {
                        screen.player.player.fall(screen.player);
                    } else {
                        // When the hero is not clear of blocks, it is put on the ground unless
                        // Placement.hitsWall reports a wall.
                        if (Placement.hitsWall(screen.player.player, screen.player)) {
                            // Do nothing
                        } else {
                            screen.player.player.setOnGround(true);
                        }
                    }
                }
                if (screen.padHomeY > screen.padCenterY) {
                    if (Placement.isClearOfBlocks(screen.player.player, screen.player)) {
                        screen.player.player.rise(screen.player);
                    }
                }
                // The left pointer also goes through selectSlot, so a pad touch over the hotbar
                // picks a slot too.
                selectSlot(screen.padHomeX, screen.padHomeY);
            }
            if (screen.player.player != null && screen.rightHeld) {
                if (screen.player.player != null) {
                    // A right-pointer touch on buildButton triggers it and nothing else. Otherwise
                    // setButton fires when touching is set and the pointer is on it, and touchHeld
                    // then blocks further fires while it stays set.
                    if (!screen.buildButton.overlaps(screen.pointerIntX[0], screen.pointerIntY[0], 1, 1)) {
                        if (screen.touching && screen.setButton.overlaps(screen.pointerIntX[0], screen.pointerIntY[0], 1, 1) && !screen.touchHeld) {
                            screen.setButton.trigger();
                            screen.touchHeld = true;
                        } else {
                            // The target tile is the hero's pixel position plus the drag from the
                            // touch origin to pointer 0. Example: touch at (300, 400) and pointer
                            // at (360, 380) give offsets (-60, 20), so the target is 60 px right
                            // of and 20 px above the hero's position.
                            int offsetX = (int) (screen.touchX - screen.pointerX[0]);
                            int offsetY = (int) (screen.touchY - screen.pointerY[0]);
                            int mouseX = -offsetX + screen.player.player.posX;
                            int mouseY = -offsetY + screen.player.player.posY;
                            screen.targetTileX = ChunkData.pixelToTileX(mouseX);
                            screen.targetTileY = ChunkData.pixelToTileY(mouseY);
                            // Angles strictly between 90 and 270 face the hero left; any other
                            // angle faces it right.
                            if (screen.touchAngle > 90 && screen.touchAngle < 270) {
                                screen.player.player.facing = LargeBody.FACING_LEFT;
                            } else if (screen.touchAngle > 270 || screen.touchAngle < 360) {
                                screen.player.player.facing = LargeBody.FACING_RIGHT;
                            }
                            // Tapping the hotbar with the right pointer also selects a slot.
                            selectSlot(screen.pointerIntX[0], screen.pointerIntY[0]);
                        }
                    } else {
                        screen.buildButton.trigger();
                    }
                }
            }
        }
    }

    /**
     * Paints back to front, so later calls cover earlier ones: background, rain (only when raining
     * with advancedFxEnabled), stars, world tiles, sky and clouds, entities, pickups, the hero,
     * the block picker, aiming marks, and finally the HUD and GUI.
     */
    @Override
    public void drawScene(Canvas c) {
        boolean cursor = false;
        screen.drawBackground(c);
        if (screen.raining) {
            if (screen.advancedFxEnabled) {
                screen.drawRain(c);
            }
        }
        screen.drawStars(c);
        // With a renderTarget set, drawBackgroundImage replaces drawing each tile of the window
        // that update computed.
        if (screen.player.renderTarget != null) {
            screen.drawBackgroundImage(c);
        } else {
            for (int y = screen.player.minRow; y < screen.player.maxRow; y++) {
                for (int x = screen.player.minCol; x < screen.player.maxCol; x++) {
                    screen.player.chunkManager.drawTile(c, y, x, screen.camera.offsetX, screen.camera.offsetY);
                }
            }
        }
        screen.drawSkyAndClouds(c);
        for (int i = 0; i < screen.player.entities.size(); i++) {
            if (screen.camera.isOnScreen(screen.player.entities.get(i).posX, screen.player.entities.get(i).posY, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.entities.get(i).render(c, screen.camera.offsetX, screen.camera.offsetY);
            }
        }
        for (int i = 0; i < screen.player.effects.size(); i++) {
            if (screen.camera.isOnScreen(screen.player.effects.get(i).x, screen.player.effects.get(i).y, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.effects.get(i).draw(c, screen.camera.offsetX, screen.camera.offsetY);
            }
        }
        screen.player.player.render(c, screen.camera.offsetX, screen.camera.offsetY);
        // The block picker appears while the first inventory entry reports isOpen.
        if (screen.player.inventory.get(0).isOpen()) {
            screen.drawBlocks(c);
        }
        // While aiming, the touch circle is centred on the touch origin. A damaging held item
        // shows the same cursorPoint-to-handPoint segment useItem tests, moved into screen space
        // by the camera offsets; otherwise the target tile is marked. With no right pointer held
        // the tile is still marked under the same visibility and tool-mode checks, and both modes
        // use markBlueBitmap.
        if (screen.rightHeld) {
            c.drawBitmap(screen.touchCircleBitmap, screen.touchX - screen.touchCircleBitmap.getWidth() / 2, screen.touchY - screen.touchCircleBitmap.getHeight() / 2, null);
            if (screen.player.player.slotItems[screen.selectedSlot] != -1 && Item.get(screen.player.player.slotItems[screen.selectedSlot], false).getDamage() > 0) {
                c.drawLine(screen.cursorPoint.x - screen.camera.offsetX, screen.cursorPoint.y - screen.camera.offsetY, screen.handPoint.x - screen.camera.offsetX, screen.handPoint.y - screen.camera.offsetY, screen.heartTextPaint);
                cursor = true;
            }
            if (cursor == false) {
                int px = ChunkData.tileToPixelX(screen.targetTileX);
                int py = ChunkData.tileToPixelY(screen.targetTileY);
                if (screen.isTileVisible(screen.targetTileY, screen.targetTileX)) {
                    if (screen.toolMode == screen.modeFore) {
                        c.drawBitmap(screen.markBlueBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                    } else if (screen.toolMode == screen.modeBuild) {
                        c.drawBitmap(screen.markBlueBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                    }
                }
            }
        } else {
            int px = ChunkData.tileToPixelX(screen.targetTileX);
            int py = ChunkData.tileToPixelY(screen.targetTileY);
            if (screen.isTileVisible(screen.targetTileY, screen.targetTileX)) {
                if (screen.toolMode == screen.modeFore) {
                    c.drawBitmap(screen.markBlueBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                } else if (screen.toolMode == screen.modeBuild) {
                    c.drawBitmap(screen.markBlueBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                }
            }
        }
        // Hearts sit above the hotbar: their y is the hotbar top, screenHeight - (slotSize + 8),
        // less 1.2 heart heights. The hotbar here is centred with hotbarWidth, whereas selectSlot
        // computes its own width for six slots.
        screen.drawHearts(c, screen.player.player.health, GameConfig.screenWidth / 2 - screen.hotbarWidth / 2, GameConfig.screenHeight - (screen.slotSize + 8) - screen.heartFullBitmap.getHeight() * 1.2f);
        screen.drawInventory(c, GameConfig.screenWidth / 2 - screen.hotbarWidth / 2, GameConfig.screenHeight - (screen.slotSize + 8));
        screen.drawPad(c);
        screen.buildButton.draw(c, GameConfig.screenWidth - screen.buildButton.width / 2, GameConfig.screenHeight - screen.buildButton.height / 2);
        screen.foreButton.draw(c, -(screen.foreButton.width / 2), GameConfig.screenHeight - screen.foreButton.height / 2);
        // setButton is drawn only while touching holds, the same condition onTouch needs to
        // trigger it.
        if (screen.touching) {
            screen.setButton.draw(c, GameConfig.screenWidth - (screen.setButton.width + screen.setButton.width / 3), GameConfig.screenHeight / 2 - screen.setButton.height / 2);
        }
        // The GUI is drawn last, on top of everything, and only while enabled is false.
        if (screen.currentGui != null) {
            if (!screen.currentGui.enabled) {
                screen.currentGui.draw(c);
            }
        }
    }
}
