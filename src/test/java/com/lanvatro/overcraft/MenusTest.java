package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.block.Block;
import app.block.Item;
import app.io.GameUtil;
import app.world.GameWorld;
import app.world.WorldMap;
import app.world4.ChunkData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Options and how to play from the main menu, Back from each menu, and Back from the game saving the world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final OvercraftHost host = new OvercraftHost();

    @After
    public void stop() {
        host.stop();
    }

    /** Starts the game, tutorial seen, and enters a new world "ab" made in the creator. */
    static void newWorld(OvercraftHost host, boolean creative) throws InterruptedException {
        host.start();
        // With the tutorial marked seen, Create World leads straight to the game, not to how to
        // play.
        host.screen.tutorialSeen = true;
        host.waitFor(host.screen.viewMainMenu, 300);
        host.tap(400, 197); // Play
        host.waitFor(host.screen.viewSaveManager, 300);
        host.tap(233, 434); // New World
        host.waitFor(host.screen.viewWorldDefiner, 300);
        host.tap(400, 130); // the name field: a, b, OK
        host.frames(2);
        host.tap(80, 327);
        host.tap(480, 390);
        host.tap(742, 390);
        host.frames(2);
        if (creative) {
            // One tap on the game mode button leaves the default mode.
            host.tap(400, 374); // game mode
        }
        host.tap(400, 440); // Create World
        host.waitFor(host.screen.viewGame, 300);
    }

    @Test
    public void optionsAndHowToPlayReturnToTheMenuAndBackLeavesEachMenu() throws Exception {
        // Set before start, so every save of this test lands in the temporary folder.
        GameUtil.baseDir = tmp.getRoot().getPath();
        host.start();
        OvercraftScreen screen = host.screen;
        host.waitFor(screen.viewMainMenu, 300);
        boolean effects = screen.advancedFxEnabled;
        host.tap(400, 280); // Options
        host.waitFor(screen.viewOptions, 300);
        host.frames(2);
        host.tap(567, 126); // effects on/off
        // A drag from x 150 to 400 held 2 frames, so it ends with no fling.
        host.press(150, 233, 400, 233, 2); // the sensitivity slider to the middle
        host.frames(4);
        host.tap(567, 405); // Back button
        host.waitFor(screen.viewMainMenu, 300);
        assertEquals(!effects, screen.advancedFxEnabled);
        // Allows an error of one step.
        assertEquals(OvercraftScreen.MAX_PAD_SENSITIVITY / 2, screen.padSensitivity, 1);

        // Read to the end, how to play returns to the menu.
        host.tap(400, 360);
        host.waitFor(screen.viewHowToPlay, 300);
        for (int i = 0; i < 100 && screen.getAcView() == screen.viewHowToPlay; i++) {
            host.tap(400, 240);
            host.frames(10);
        }
        assertEquals(screen.viewMainMenu, screen.getAcView());

        // Back from options, how to play and the world list goes to the menu; from the creator, to the list.
        int[][] menus = {{400, 280, screen.viewOptions}, {400, 360, screen.viewHowToPlay}, {400, 197, screen.viewSaveManager}};
        for (int[] m : menus) {
            host.tap(m[0], m[1]);
            host.waitFor(m[2], 300);
            host.back();
            assertEquals(screen.viewMainMenu, screen.getAcView());
            host.frames(2);
        }
        // Leaving how to play by Back leaves no tutorial behind.
        assertNull(screen.tutorial);
        host.tap(400, 197);
        host.waitFor(screen.viewSaveManager, 300);
        host.tap(233, 434); // New World
        host.waitFor(screen.viewWorldDefiner, 300);
        host.back();
        assertEquals(screen.viewSaveManager, screen.getAcView());
        host.frames(2);
        host.back();
        assertEquals(screen.viewMainMenu, screen.getAcView());
    }

    @Test
    public void rateOpensTheStoreOnceAndFeedbackOpensAMail() throws Exception {
        GameUtil.baseDir = tmp.getRoot().getPath();
        host.start();
        host.waitFor(host.screen.viewMainMenu, 300);
        host.tap(767, 447); // rate
        host.frames(5);
        // The started intent wraps the store intent in EXTRA_INTENT, as a chooser does.
        Intent market = shadowOf(host.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market", market.getData().getScheme());
        // A second started activity would mean the rate button fired twice.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.screen.mainMenu.emailPressed = true; // the menu draws no email button
        host.frames(5);
        Intent mail = shadowOf(host.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", String.valueOf(mail.getData()));
    }

    @Test
    public void backSavesTheWorldAndTheListResumesIt() throws Exception {
        GameUtil.baseDir = tmp.getRoot().getPath();
        newWorld(host, false);
        // A left drag on the pad, held 20 frames. The 40 frames after it let the walk end.
        host.press(180, 240, 120, 240, 20); // the pad walks left
        host.frames(40);

        // Mine a filled cell and fill a free one by a filled one, both in reach.
        GameWorld world = host.screen.player;
        int col = ChunkData.pixelToTileX(world.player.posX), row = ChunkData.pixelToTileY(world.player.posY);
        int[] mined = null, placed = null;
        // Searches rows from 3 above to 4 below the player, and columns 3 either side. The
        // player's own column is skipped.
        for (int r = row - 3; r <= row + 4; r++) {
            for (int c = col - 3; c <= col + 3; c++) {
                if (mined == null && c != col && host.screen.isTileVisible(r, c)
                        && world.sampleChunk(r, c, true) != ChunkData.EMPTY_CELL) mined = new int[] {r, c};
                // The first cell outside the player's column for which canMineBlock holds becomes
                // the place target.
                if (placed == null && c != col && host.screen.canMineBlock(r, c)) placed = new int[] {r, c};
            }
        }
        // One mineBlock per frame, as a held touch gives, for at most 300 frames.
        for (int i = 0; i < 300 && world.sampleChunk(mined[0], mined[1], true) != ChunkData.EMPTY_CELL; i++) {
            host.screen.mineBlock(mined[0], mined[1]);
            host.frames(1);
        }
        // placeBlock puts down a held item, so one dirt is given first.
        host.screen.addItemToInventory(Item.create(Item.DIRT));
        host.screen.placeBlock(placed[0], placed[1]);
        host.frames(30);
        // Read after 30 still frames, so this is the position Back saves.
        int x = world.player.posX, y = world.player.posY;
        host.back();
        assertEquals(host.screen.viewMainMenu, host.screen.getAcView());
        // Back from the game writes these four files for the world.
        for (String f : new String[] {"player.plys", "entity.ens", "world.wls", "mob.mbs"}) {
            assertTrue(f, new File(GameUtil.baseDir + "/saves/ab/" + f).isFile());
        }

        host.frames(2);
        host.tap(400, 197); // Play
        host.waitFor(host.screen.viewSaveManager, 300);
        host.frames(2);
        // Taps the first row of the world list, then Start.
        host.tap(220, 155); // the world "ab"
        host.frames(2);
        host.tap(233, 380); // Start
        host.waitFor(host.screen.viewGame, 300);
        world = host.screen.player;
        // A cell near the chunk's edge may lie in the next chunk, which loads once it is in view.
        for (int i = 0; i < 300 && (world.chunkManager.chunkForIndex(mined[1]) == null
                || world.chunkManager.chunkForIndex(placed[1]) == null
                || host.screen.getAcView() != host.screen.viewGame); i++) host.frames(1);
        // The resumed player stands exactly where the saved one stood.
        assertEquals(x, world.player.posX);
        assertEquals(y, world.player.posY);
        assertEquals(ChunkData.EMPTY_CELL, world.sampleChunk(mined[0], mined[1], true));
        assertEquals(Block.DIRT_ID, world.sampleChunk(placed[0], placed[1], true));
        // The first tick lights the loaded chunks: the player stands in daylight, not in the dark.
        WorldMap map = world.chunkManager;
        int tileRow = ChunkData.pixelToTileY(y), tileCol = ChunkData.pixelToTileX(x);
        // Polls for up to 300 frames. A value of 0 means unlit.
        for (int i = 0; i < 300 && map.getStateValue(tileRow, tileCol) == 0; i++) host.frames(1);
        assertTrue(map.getStateValue(tileRow, tileCol) > 0);
    }
}
