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

/**
 * Scene for active play: advances the world each tick, turns touches into movement, aiming and
 * slot picks, and draws the world with the HUD on top.
 */
class GameplayState extends Scene {

    final OvercraftScreen screen;

    GameplayState(OvercraftScreen s, SceneSurfaceView v) {
        super(v);
        screen = s;
    }

    /**
     * Hits at most one mob per call, the first visible one whose bounds the line from cursor to
     * hand crosses; the break stops one swing from reaching several mobs.
     */
    private void useItem() {
        // Attacks are gated by the cooldown that update() counts up, so holding a touch swings
        // once per attackDelay ticks rather than every tick.
        if (screen.attackTimer >= screen.attackDelay) {
            // A slot value of -1 marks an empty slot; only items with positive damage can attack.
            if (screen.player.hero.slotItems[screen.selectedSlot] != -1 && Item.get(screen.player.hero.slotItems[screen.selectedSlot], false).getDamage() > 0) {
                for (int i = 0; i < screen.player.mobs.size(); i++) {
                    if (screen.camera.isVisible(screen.player.mobs.get(i).posX, screen.player.mobs.get(i).posY, screen.player.mobs.get(i).width, screen.player.mobs.get(i).height)) {
                        if (screen.player.mobs.get(i).getBounds() != null && GameUtil.lineIntersectsRect(screen.cursorPoint, screen.handPoint, screen.player.mobs.get(i).getBounds())) {
                            screen.player.mobs.get(i).takeDamage(Item.create(screen.player.hero.slotItems[screen.selectedSlot]).getDamage());
                            // Each hit uses up one of the held stack; when the count reaches zero
                            // the slot is cleared to the empty state (-1, count 0, damage 0).
                            screen.player.hero.slotCounts[screen.selectedSlot]--;
                            if (screen.player.hero.slotCounts[screen.selectedSlot] <= 0) {
                                screen.player.hero.slotCounts[screen.selectedSlot] = 0;
                                screen.player.hero.slotItems[screen.selectedSlot] = -1;
                                screen.player.hero.slotDamage[screen.selectedSlot] = 0;
                            }
                            // Resetting the timer here, not on every touch, means a miss costs no
                            // cooldown.
                            screen.attackTimer = 0;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reused between calls so that touch handling does not allocate a new Rect for every event.
     */
    Rect slotRect;

    Rect touchRect;

    /**
     * Finds which hotbar slot, if any, contains the point (x, y), using the same layout the hotbar
     * is drawn with; the touch is treated as a 1x1 rectangle.
     */
    private void selectSlot(int x, int y) {
        int slotWidth = screen.slotWidth;
        int slotHeight = screen.slotHeight;
        // Six slots, each slotSize wide with a 4 px gap; for example slotSize 40 gives (40 + 4) *
        // 6 = 264 px, centred horizontally.
        int invWidth = (screen.slotSize + 4) * 6;
        int invY = GameConfig.screenHeight - (screen.slotSize + 8);
        int invX = GameConfig.screenWidth / 2 - invWidth / 2;
        if (touchRect == null) {
            touchRect = new Rect();
        }
        if (slotRect == null) {
            slotRect = new Rect();
        }
        touchRect.left = x;
        touchRect.top = y;
        touchRect.right = x + 1;
        touchRect.bottom = y + 1;
        for (int i = 0; i < screen.player.hero.slotItems.length; i++) {
            // Slots step by slotWidth + 4, so the 4 px gap between slots does not register a hit.
            int slotPosX = invX + i * (slotWidth + 4);
            slotRect.left = slotPosX;
            slotRect.top = invY;
            slotRect.right = slotPosX + slotWidth;
            slotRect.bottom = invY + slotHeight;
            if (Rect.intersects(touchRect, slotRect)) {
                // The last slot opens a scene depending on the game mode
                if (i == 5) {
                    if (screen.player.mode == 0) {
                        screen.addScene(screen.craftScene);
                    } else if (screen.player.mode == 1) {
                        screen.addScene(screen.chestScene);
                    }
                } else {
                    screen.selectedSlot = i;
                }
                break;
            }
        }
    }

    @Override
    public void update() {
        // Runs once per frame; the order matters: the hero moves first, so the chunk, camera-range
        // and pickup checks below use this tick's position.
        screen.tickTimer();
        screen.player.hero.update(screen.player, screen.camera);
        // Falling below 100 tile rows (the world depth that minTileY/maxTileY are clamped to) puts
        // the hero back at (700, 0) and re-centres the camera.
        if (screen.player.hero.posY + screen.player.hero.fallOffset >= GameConfig.tileHeight * 100) {
            screen.player.hero.posY = 0;
            screen.player.hero.posX = 700;
            screen.camera.follow(screen.player);
        }
        if (screen.player.hero.health <= 0) {
            screen.resetWorld(screen.player.hero);
            screen.setView(screen.resultView);
        }
        // Mobs spawn only while sunlight is below 50, two at a time every 1000 ticks spent under
        // that level.
        if (screen.player.sunlight < 50) {
            if (screen.idleTimer < 1000) {
                screen.idleTimer++;
            } else {
                screen.spawnMobs(2);
                screen.idleTimer = 0;
            }
        }
        if (screen.attackTimer < screen.attackDelay) {
            screen.attackTimer++;
        }
        // touching turns on the action button when either layer at the target tile holds an
        // interactive block; a target of -1 means no tile is targeted.
        if (screen.targetTileY != -1 && screen.targetTileX != -1) {
            if (screen.player.world.getBlock(screen.targetTileY, screen.targetTileX, true) != null) {
                if (screen.player.world.getBlock(screen.targetTileY, screen.targetTileX, true).interactive) {
                    screen.touching = true;
                } else {
                    if (screen.player.world.getBlock(screen.targetTileY, screen.targetTileX, false) != null) {
                        if (screen.player.world.getBlock(screen.targetTileY, screen.targetTileX, false).interactive) {
                            screen.touching = true;
                        } else {
                            screen.touching = false;
                        }
                    } else {
                        screen.touching = false;
                    }
                }
            } else {
                if (screen.player.world.getBlock(screen.targetTileY, screen.targetTileX, false) != null) {
                    if (screen.player.world.getBlock(screen.targetTileY, screen.targetTileX, false).interactive) {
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
        // Load the chunks around the player's chunk into a free slot once they become visible
        if (screen.player.world.isChunkVisible(screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)) + 1, screen.camera)) {
            if (screen.player.world.getChunk(0) == null) {
                screen.player.world.createChunk(0, false, screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)) + 1);
                screen.setView(screen.loadingView);
                Thread loadThread = new LoadLevelThread(screen, 0);
                loadThread.start();
            } else {
                if (screen.player.world.getChunk(1) == null) {
                    screen.player.world.createChunk(1, false, screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)) + 1);
                    screen.setView(screen.loadingView);
                    Thread loadThread = new LoadLevelThread(screen, 1);
                    loadThread.start();
                }
            }
        }
        if (screen.player.world.isChunkVisible(screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)) - 1, screen.camera)) {
            if (screen.player.world.getChunk(0) == null) {
                screen.player.world.createChunk(0, false, screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)) - 1);
                screen.setView(screen.loadingView);
                Thread loadThread = new LoadLevelThread(screen, 0);
                loadThread.start();
            } else {
                if (screen.player.world.getChunk(1) == null) {
                    screen.player.world.createChunk(1, false, screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)) - 1);
                    screen.setView(screen.loadingView);
                    Thread loadThread = new LoadLevelThread(screen, 1);
                    loadThread.start();
                }
            }
        }
        // The current chunk is loaded only if neither slot already holds its index; otherwise the
        // same chunk would be loaded into both slots.
        if (screen.player.world.isChunkVisible(screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)), screen.camera)) {
            boolean newChunk = true;
            if (screen.player.world.getChunk(0) != null) {
                if (screen.player.world.getChunk(0).index == screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX))) {
                    newChunk = false;
                }
            }
            if (newChunk) {
                if (screen.player.world.getChunk(1) != null) {
                    if (screen.player.world.getChunk(1).index == screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX))) {
                        newChunk = false;
                    }
                }
            }
            if (newChunk) {
                if (screen.player.world.getChunk(0) == null) {
                    screen.player.world.createChunk(0, false, screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)));
                    screen.setView(screen.loadingView);
                    Thread loadThread = new LoadLevelThread(screen, 0);
                    loadThread.start();
                } else {
                    if (screen.player.world.getChunk(1) == null) {
                        screen.player.world.createChunk(1, false, screen.player.world.chunkIndexOf(ChunkData.pixelToTileX(screen.player.hero.posX)));
                        screen.setView(screen.loadingView);
                        Thread loadThread = new LoadLevelThread(screen, 1);
                        loadThread.start();
                    }
                }
            }
        }
        // Slots whose chunk has left the camera are freed, so the neighbour checks can reuse them
        // on a later tick.
        if (screen.player.world.getChunk(0) != null) {
            if (!screen.player.world.isChunkVisible(screen.player.world.getChunk(0).index, screen.camera)) {
                screen.player.world.unloadChunk(0);
            }
        }
        if (screen.player.world.getChunk(1) != null) {
            if (!screen.player.world.isChunkVisible(screen.player.world.getChunk(1).index, screen.camera)) {
                screen.player.world.unloadChunk(1);
            }
        }
        if (screen.touchActive) {
            double cursorDX = screen.originX[0] - screen.centerX;
            double cursorDY = screen.originY[0] - screen.centerY;
            // The aim angle is measured from the pad's centre to the touch point; the 60 px offset
            // is a point on a circle of radius 60 at that angle. For example 90 degrees gives sin
            // = 1 and cos ≈ 0, so the offset is (60, 0).
            screen.aimAngle = screen.angleFrom(cursorDY, cursorDX) + 90;
            screen.aimOffsetX = (float) (60.0 * Math.sin(screen.aimAngle / 360 * (2 * Math.PI)));
            screen.aimOffsetY = (float) (60.0 * Math.cos(screen.aimAngle / 360 * (2 * Math.PI)));
            screen.updateCursorPosition();
            useItem();
        }
        screen.updateCursorPosition();
        // The visible tile window bounds both the block updates here and the tile drawing in
        // drawScene; rows are clamped to 0..99 and one extra column and row cover partly visible
        // tiles.
        screen.player.minTileX = ChunkData.pixelToTileX(screen.camera.offsetX);
        screen.player.minTileY = GameUtil.clamp(ChunkData.pixelToTileY(screen.camera.offsetY), 0, 99);
        screen.player.maxTileX = ChunkData.pixelToTileX(GameConfig.screenWidth + screen.camera.offsetX) + 1;
        screen.player.maxTileY = GameUtil.clamp(ChunkData.pixelToTileY(GameConfig.screenHeight + screen.camera.offsetY) + 1, 0, 99);
        // While the sun angle is between 0 and 90, light fades step by step toward night, one unit
        // per tick, until nightFade reaches 0. Rain starts only once nightFade is 0, dimTimer is 0
        // and dimLevel has settled at 50.
        if (screen.player.sunAngle > 0 && screen.player.sunAngle < 90) {
            if (screen.player.nightFade > 0) {
                screen.player.sunlight -= 1;
                screen.player.updateLighting();
                screen.dayCounter++;
                screen.player.nightFade--;
            }
            if (screen.player.dimLevel > 50) {
                screen.player.dimLevel -= 1;
            }
            if (screen.player.nightFade == 0) {
                if (screen.player.dimTimer == 0) {
                    if (screen.player.dimLevel == 50) {
                        screen.raining = true;
                    }
                }
            }
        }
        // While the sun angle is between 170 and 270, the same steps run in reverse up to 255, and
        // rain stops at full light.
        if (screen.player.sunAngle > 170 && screen.player.sunAngle < 270) {
            if (screen.player.nightFade < 255) {
                screen.player.sunlight += 1;
                screen.player.updateLighting();
                screen.dayCounter--;
                screen.player.nightFade++;
            }
            if (screen.player.dimLevel < 255) {
                screen.player.dimLevel += 1;
            }
            if (screen.player.nightFade == 255) {
                if (screen.player.dimTimer == 0) {
                    if (screen.player.dimLevel == 255) {
                        screen.raining = false;
                    }
                }
            }
        }
        for (int i = 0; i < screen.player.mobs.size(); i++) {
            if (screen.camera.isVisible(screen.player.mobs.get(i).posX, screen.player.mobs.get(i).posY, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.mobs.get(i).update(screen.player);
                if (screen.player.mobs.get(i).dead) {
                    screen.spawnItems(screen.player.mobs.get(i));
                    // After remove(i) the next mob moves into index i and is skipped this tick; it
                    // is updated on the next tick.
                    screen.player.mobs.remove(i);
                }
            }
        }
        for (int i = 0; i < screen.player.items.size(); i++) {
            if (screen.camera.isVisible(screen.player.items.get(i).x, screen.player.items.get(i).y, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.items.get(i).update(screen.player);
                if (Rect.intersects(screen.player.items.get(i).getBounds(), screen.player.hero.getBounds())) {
                    boolean removeItem = false;
                    if (screen.player.items.get(i) instanceof XpOrbEntity) {
                        screen.player.hero.addExperience(((XpOrbEntity) screen.player.items.get(i)).amount);
                        removeItem = true;
                    } else {
                        // Item pickups are removed only if the inventory accepted them; experience
                        // orbs are always taken.
                        removeItem = screen.addItemToInventory(screen.player.items.get(i));
                    }
                    if (removeItem) {
                        screen.player.items.remove(i);
                    }
                }
            }
        }
        for (int y = screen.player.minTileY; y < screen.player.maxTileY; y++) {
            for (int x = screen.player.minTileX; x < screen.player.maxTileX; x++) {
                if (screen.player.world.getBlock(y, x, true) != null) {
                    screen.player.world.getBlock(y, x, true).update(screen.player);
                }
                if (screen.player.world.getBlock(y, x, false) != null) {
                    screen.player.world.getBlock(y, x, false).update(screen.player);
                }
            }
        }
        if (screen.currentGui != null && !screen.currentGui.closed) {
            screen.currentGui.tick();
        }
        // needsRefresh forces a full lighting pass and also clears dirty; dirty by itself is only
        // cleared.
        if (screen.player != null) {
            if (screen.player.needsRefresh) {
                screen.player.updateLighting();
                screen.player.needsRefresh = false;
                screen.player.dirty = false;
            }
            if (screen.player.dirty) {
                screen.player.dirty = false;
            }
        }
    }

    @Override
    public void onTouch(int x, int y) {
        if (!screen.locked) {
            // Pointer 1 is the movement touch. Its horizontal movement since the last touch
            // becomes a step scaled by the zoom gap, clamped to that gap, so after dividing the
            // step ranges from 0 to 7.
            if (screen.player.hero != null && screen.pointerActive) {
                screen.touchX = screen.pointerX[1];
                screen.touchY = screen.pointerY[1];
                screen.cursorLeft = screen.touchX - screen.cursorWidth / 2;
                screen.cursorTop = screen.touchY - screen.cursorHeight / 2;
                screen.cursorRect.left = screen.cursorLeft;
                screen.cursorRect.top = screen.cursorTop;
                screen.cursorRect.right = screen.cursorLeft + screen.cursorWidth;
                screen.cursorRect.bottom = screen.cursorTop + screen.cursorHeight;
                if (screen.touchX > screen.lastTouchX) {
                    int adjust = GameUtil.clamp(screen.touchX - screen.lastTouchX, 0, GameUtil.difference(screen.zoomLevel, (int) OvercraftScreen.MAX_ZOOM));
                    screen.moveRight((int) ((float) adjust / (GameUtil.difference(screen.zoomLevel, (int) OvercraftScreen.MAX_ZOOM) / 7.0F)));
                }
                if (screen.touchX < screen.lastTouchX) {
                    int adjust = GameUtil.clamp(screen.lastTouchX - screen.touchX, 0, GameUtil.difference(screen.zoomLevel, (int) OvercraftScreen.MAX_ZOOM));
                    screen.moveLeft((int) ((float) adjust / (GameUtil.difference(screen.zoomLevel, (int) OvercraftScreen.MAX_ZOOM) / 7.0F)));
                }
                // Touching above or below the horizon line calls fall() or rise() depending on
                // Placement.isSupported.
                if (screen.touchY < screen.horizonY) {
                    if (Placement.isSupported(screen.player.hero, screen.player)) {
                        screen.player.hero.fall(screen.player);
                    } else {
                        if (Placement.isBlocked(screen.player.hero, screen.player)) {
                            // Do nothing
                        } else {
                            screen.player.hero.setOnGround(true);
                        }
                    }
                }
                if (screen.touchY > screen.horizonY) {
                    if (Placement.isSupported(screen.player.hero, screen.player)) {
                        screen.player.hero.rise(screen.player);
                    }
                }
                selectSlot(screen.touchX, screen.touchY);
            }
            if (screen.player.hero != null && screen.touchActive) {
                if (screen.player.hero != null) {
                    // Pointer 0 is the aim touch. It presses the action button while a tile is
                    // interactive and the button is not already held; otherwise it retargets the
                    // tile under the aim and picks the facing side from the angle.
                    if (!screen.rightButton.contains(screen.pointerX[0], screen.pointerY[0], 1, 1)) {
                        if (screen.touching && screen.actionButton.contains(screen.pointerX[0], screen.pointerY[0], 1, 1) && !screen.actionHeld) {
                            screen.actionButton.press();
                            screen.actionHeld = true;
                        } else {
                            int offsetX = (int) (screen.centerX - screen.originX[0]);
                            int offsetY = (int) (screen.centerY - screen.originY[0]);
                            int mouseX = -offsetX + screen.player.hero.posX;
                            int mouseY = -offsetY + screen.player.hero.posY;
                            screen.targetTileX = ChunkData.pixelToTileX((int) mouseX);
                            screen.targetTileY = ChunkData.pixelToTileY((int) mouseY);
                            if (screen.aimAngle > 90 && screen.aimAngle < 270) {
                                screen.player.hero.facing = LargeBody.FACING_LEFT;
                            } else if (screen.aimAngle > 270 || screen.aimAngle < 360) {
                                screen.player.hero.facing = LargeBody.FACING_RIGHT;
                            }
                            selectSlot(screen.pointerX[0], screen.pointerY[0]);
                        }
                    } else {
                        screen.rightButton.press();
                    }
                }
            }
        }
    }

    /**
     * Drawing order is sky, rain, stars, terrain, sun, mobs, items, hero, aim, HUD, then any open
     * GUI, so later layers cover earlier ones.
     */
    @Override
    public void drawScene(Canvas c) {
        boolean cursor = false;
        screen.drawSky(c);
        if (screen.raining) {
            if (screen.rainEnabled) {
                screen.drawRain(c);
            }
        }
        screen.drawStars(c);
        if (screen.backgroundImage) {
            screen.drawBackgroundImage(c);
        } else {
            for (int y = screen.player.minTileY; y < screen.player.maxTileY; y++) {
                for (int x = screen.player.minTileX; x < screen.player.maxTileX; x++) {
                    screen.player.world.draw(c, y, x, screen.camera.offsetX, screen.camera.offsetY);
                }
            }
        }
        screen.drawSun(c);
        for (int i = 0; i < screen.player.mobs.size(); i++) {
            if (screen.camera.isVisible(screen.player.mobs.get(i).posX, screen.player.mobs.get(i).posY, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.mobs.get(i).draw(c, screen.camera.offsetX, screen.camera.offsetY);
            }
        }
        for (int i = 0; i < screen.player.items.size(); i++) {
            if (screen.camera.isVisible(screen.player.items.get(i).x, screen.player.items.get(i).y, GameConfig.tileWidth, GameConfig.tileHeight)) {
                screen.player.items.get(i).draw(c, screen.camera.offsetX, screen.camera.offsetY);
            }
        }
        screen.player.hero.draw(c, screen.camera.viewWidth, screen.camera.viewHeight);
        if (screen.player.hud.getSlot(0).isOpen()) {
            screen.drawBoneEffect(c);
        }
        if (screen.touchActive) {
            c.drawBitmap(screen.cursorBitmap, screen.centerX - screen.cursorBitmap.getWidth() / 2, screen.centerY - screen.cursorBitmap.getHeight() / 2, null);
            // A weapon in hand shows the attack line instead of the tile highlight.
            if (screen.player.hero.slotItems[screen.selectedSlot] != -1 && Item.get(screen.player.hero.slotItems[screen.selectedSlot], false).getDamage() > 0) {
                c.drawLine(screen.cursorPoint.x - screen.camera.offsetX, screen.cursorPoint.y - screen.camera.offsetY, screen.handPoint.x - screen.camera.offsetX, screen.handPoint.y - screen.camera.offsetY, screen.heartTextPaint);
                cursor = true;
            }
            if (cursor == false) {
                int px = ChunkData.tileToPixelX((int) screen.targetTileX);
                int py = ChunkData.tileToPixelY((int) screen.targetTileY);
                if (screen.isTileVisible(screen.targetTileY, screen.targetTileX)) {
                    if (screen.highlightMode == screen.HIGHLIGHT_MINE) {
                        c.drawBitmap(screen.highlightBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                    } else if (screen.highlightMode == screen.HIGHLIGHT_PLACE) {
                        c.drawBitmap(screen.highlightBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                    }
                }
            }
        } else {
            int px = ChunkData.tileToPixelX((int) screen.targetTileX);
            int py = ChunkData.tileToPixelY((int) screen.targetTileY);
            if (screen.isTileVisible(screen.targetTileY, screen.targetTileX)) {
                if (screen.highlightMode == screen.HIGHLIGHT_MINE) {
                    c.drawBitmap(screen.highlightBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                } else if (screen.highlightMode == screen.HIGHLIGHT_PLACE) {
                    c.drawBitmap(screen.highlightBitmap, px - screen.camera.offsetX, py - screen.camera.offsetY, null);
                }
            }
        }
        // Hearts sit 1.2 heart-heights above the hotbar row, which uses the same slotSize + 8
        // offset as selectSlot.
        screen.drawHearts(c, screen.player.hero.health, GameConfig.screenWidth / 2 - screen.heartsWidth / 2, GameConfig.screenHeight - (screen.slotSize + 8) - screen.heartFullBitmap.getHeight() * 1.2f);
        screen.drawHotbar(c, GameConfig.screenWidth / 2 - screen.heartsWidth / 2, GameConfig.screenHeight - (screen.slotSize + 8));
        screen.drawPad(c);
        screen.rightButton.draw(c, GameConfig.screenWidth - screen.rightButton.width / 2, GameConfig.screenHeight - screen.rightButton.height / 2);
        screen.leftButton.draw(c, -(screen.leftButton.width / 2), GameConfig.screenHeight - screen.leftButton.height / 2);
        if (screen.touching) {
            screen.actionButton.draw(c, GameConfig.screenWidth - (screen.actionButton.width + screen.actionButton.width / 3), GameConfig.screenHeight / 2 - screen.actionButton.height / 2);
        }
        if (screen.currentGui != null) {
            if (!screen.currentGui.closed) {
                screen.currentGui.draw(c);
            }
        }
    }
}
