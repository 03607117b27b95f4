package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.block.Block;
import app.block.Item;
import app.block.LargeBody;
import app.block.Mob;
import app.io.GameUtil;
import app.world.GameWorld;
import app.world4.ChunkData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Night falls; zombies spawn, attack, die to the sword and kill the player, who respawns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NightTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final OvercraftHost host = new OvercraftHost();

    @After
    public void stop() {
        host.stop();
    }

    /** Pixels of the colour along the top of the frame, where the sky is. */
    private int sky(int color) {
        int n = 0;
        for (int x = 0; x < host.bitmap.getWidth(); x++) {
            // Counts exact ARGB matches, so a faded tint counts as neither colour.
            if (host.bitmap.getPixel(x, 2) == color) n++;
        }
        return n;
    }

    /** The top filled row of a column in the front layer, the one that bears the player and mobs. */
    static int top(GameWorld world, int col) {
        int row = 0;
        while (row < 99 && world.sampleChunk(row, col, true) == ChunkData.EMPTY_CELL) row++;
        return row;
    }

    /** The same ground from three tiles left to four right of the column. */
    static boolean flat(GameWorld world, int col) {
        // Checks eight columns, from col - 3 to col + 4.
        for (int c = col - 3; c <= col + 4; c++) {
            if (top(world, c) != top(world, col)) return false;
        }
        return true;
    }

    /** Fells the trees of the columns from 13 to 99, as a saved world may hold it; returns an open column. */
    static int clearing(GameWorld world) {
        for (int c = 13; c < 100; c++) {
            for (int row = 0; row < 100; row++) {
                // Checks both layers: front (true) and back (false).
                for (boolean layer : new boolean[] {true, false}) {
                    int id = world.sampleChunk(row, c, layer);
                    if (id == Block.LOG_ID || id == Block.LEAVES_ID) {
                        world.chunkManager.removeItem(world, world.chunkManager.getItemAt(row, c, layer), layer);
                    }
                }
            }
        }
        int col = 95;
        while (col > 16 && !flat(world, col)) col--;
        return col;
    }

    /** Zombies spawn on the ground near the player every 1000 dark ticks: waits for one. */
    private Mob zombie(GameWorld world) throws InterruptedException {
        // 3000 frames bound the wait. The list fills with the first spawn.
        for (int i = 0; i < 3000 && world.entities.isEmpty(); i++) host.frames(1);
        return world.entities.get(0);
    }

    /** Puts a zombie a few pixels right of the player, as a saved world may hold it. */
    private void beside(Mob zombie, LargeBody hero) {
        zombie.posX = hero.posX + hero.width + 8;
        zombie.posY = hero.posY;
    }

    @Test
    public void nightBringsZombiesThatAttackDieToTheSwordAndKillThePlayerWhoRespawns() throws Exception {
        GameUtil.baseDir = tmp.getRoot().getPath();
        MenusTest.newWorld(host, false);
        OvercraftScreen screen = host.screen;

        // The player stands on open ground with no tree near.
        GameWorld world = screen.player;
        LargeBody hero = world.player;
        int col = clearing(world);
        hero.posX = ChunkData.tileToPixelX(col);
        hero.posY = 0;
        // The camera follows the moved player before the sky is checked.
        screen.camera.follow(world);
        host.frames(60);
        // Opaque ARGB colours, which sky() matches pixel for pixel.
        int day = 0xFF00FFFF, night = 0xFF003200;
        assertTrue(sky(day) > 0);

        // Dusk, as world.wls holds the sun angle: the light and the sky fade step by step.
        world.angle = 1;
        // skyBlue at 0 marks full night. Waits up to 1500 frames.
        for (int i = 0; i < 1500 && world.skyBlue > 0; i++) host.frames(1);
        host.frames(5);
        assertTrue(world.brightness < 50);
        assertEquals(0, sky(day));
        assertTrue(sky(night) > 0);

        // A zombie by the player closes in and hits; two hits of the sword kill it.
        Mob first = zombie(world);
        beside(first, hero);
        // 10 is full health, so this waits for the first hit.
        for (int i = 0; i < 200 && hero.health == 10; i++) host.frames(1);
        assertTrue(hero.health < 10);

        screen.addItemToInventory(Item.create(Item.IRON_SWORD));
        // A drag to the right of the centre, held until the zombie is gone or 900 frames pass.
        host.hold(600, 240, 700, 240, () -> !world.entities.contains(first), 900); // swing the sword to the right
        assertFalse(world.entities.contains(first));
        host.frames(60);

        // Another one hits until the player dies; Respawn brings a fresh player into the game.
        beside(zombie(world), hero);
        for (int i = 0; i < 3000 && screen.getAcView() == screen.viewGame; i++) host.frames(1);
        assertEquals(screen.viewDied, screen.getAcView());
        host.frames(2);
        host.tap(400, 360); // Respawn
        host.waitFor(screen.viewGame, 300);
        // Respawn makes a new player object with full health.
        assertNotSame(hero, world.player);
        assertEquals(10, world.player.health);
    }
}
