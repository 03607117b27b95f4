/*
 * Builds a small world with a stone floor under a hero, then runs the gameplay tick to check mob
 * behaviour: a zombie walks to the hero, damages it and dies to sword swings, and a struck sheep
 * disappears and leaves XP orbs. setUp builds the screen, world, chunk, floor, hero, camera and
 * touch points before creating GameplayState from the screen. swing fakes a held right touch
 * dragged by an offset to aim the weapon. Each test calls update() up to a fixed tick cap and
 * stops early once its condition holds.
 */
package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import app.block.Block;
import app.block.Item;
import app.block.LargeBody;
import app.block.Mob;
import app.block.XpOrbEntity;
import app.io.GameUtil;
import app.world.Camera;
import app.world.GameWorld;
import app.world.MenuScreensTest;
import app.world.WorldMap;
import app.world4.ChunkData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mobs on a stone floor at row 20, run by the game scene's tick (GameplayState.update). */
@RunWith(RobolectricTestRunner.class)
public class ZombieTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    OvercraftScreen screen;
    GameplayState game;
    LargeBody hero;

    @Before
    public void setUp() throws Exception {
        new MenuScreensTest().loadAssets();
        Context context = RuntimeEnvironment.getApplication();
        // Points the game's base directory at the rule's temporary folder, so each test starts
        // from an empty one.
        GameUtil.baseDir = tmp.getRoot().getPath();
        screen = new OvercraftScreen(context, null);
        screen.player = new GameWorld();
        screen.player.chunkManager = new WorldMap();
        screen.player.chunkManager.createChunk(0, true, 0);
        screen.player.skyBlue = 255;
        // Twenty stone blocks on row 20, columns 40 to 59, make the floor; the hero stands at
        // column 50.
        for (int col = 40; col < 60; col++) {
            Block stone = Block.getBlock(Block.STONE_ID);
            stone.setPosition(20, col);
            screen.player.chunkManager.addItem(screen.player, stone, false, true, 0);
        }
        hero = new LargeBody();
        screen.player.player = hero;
        hero.posX = ChunkData.tileToPixelX(50);
        hero.posY = ChunkData.tileToPixelY(18) + 1;
        screen.camera = new Camera();
        screen.camera.follow(screen.player);
        screen.cursorPoint = new Point();
        screen.handPoint = new Point();
        game = new GameplayState(screen, screen);
    }

    /** Holds the weapon touch dragged by (dx, dy), so each tick swings the hand that way. */
    private void swing(int item, int dx, int dy) {
        screen.addItemToInventory(Item.create(item));
        screen.rightHeld = true;
        screen.touchX = 400;
        screen.pointerX[0] = 400 + dx;
        screen.touchY = 200;
        screen.pointerY[0] = 200 + dy;
    }

    @Test
    public void zombieChasesHitsThePlayerAndDiesToSwordHits() {
        Mob zombie = Mob.create(0);
        // Puts the zombie left of the hero with a gap of 41 pixels plus the hero's width, so it
        // must walk right to reach him.
        zombie.posX = hero.posX - hero.width - 41;
        zombie.posY = hero.posY;
        screen.player.entities.add(zombie);
        int startX = zombie.posX;
        // Stops on the first lost health point, so the assert checks that a single hit took
        // exactly one point.
        for (int i = 0; i < 100 && hero.health == 10; i++) {
            game.update();
        }
        assertEquals(9, hero.health);
        assertTrue(zombie.posX > startX);

        swing(Item.IRON_SWORD, -100, 0);
        // A drag of -100 in x aims each swing left, toward the zombie.
        for (int i = 0; i < 100 && !screen.player.entities.isEmpty(); i++) {
            game.update();
        }
        assertTrue(screen.player.entities.isEmpty());
        // Two hits of 7 kill a zombie of 10; each hit wears the sword by one.
        assertEquals(198, hero.slotLevels[0]);
    }

    @Test
    public void hitSheepFleesAndDropsTwoXpOrbs() {
        Mob sheep = Mob.create(1);
        sheep.posX = hero.posX - 50;
        sheep.posY = ChunkData.tileToPixelY(20) - sheep.height + 1;
        screen.player.entities.add(sheep);
        swing(Item.WOODEN_SWORD, -100, 50);
        for (int i = 0; i < 30 && !screen.player.entities.isEmpty(); i++) {
            game.update();
        }
        assertTrue(screen.player.entities.isEmpty());
        // The orb lies left of the sheep's start at hero.posX - 50, so the sheep moved away from
        // the hero before dying.
        assertTrue(screen.player.effects.get(0).x < hero.posX - 50);
        assertTrue(screen.player.effects.get(0) instanceof XpOrbEntity);
        assertEquals(2, screen.player.effects.size());
    }
}
