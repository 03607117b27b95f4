/*
 * Runs the whole game through OvercraftHost, which starts the game, advances frames and sends taps
 * at screen points in an 800x480 landscape mdpi configuration. One test checks the path from the
 * splash to the main menu, the fallback banner and the first analytics screen hit. The other taps
 * through Play, New World, the keyboard and Create, pages through the tutorial, and waits for the
 * game view.
 */
package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The game starts on its splash, reaches the menu, and creates and enters a new world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    final OvercraftHost host = new OvercraftHost();

    /**
     * Each test starts its own host run, and stop() ends it after the test.
     */
    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void splashThenMainMenuWithBannerAndAnalytics() throws Exception {
        host.start();
        assertEquals(host.screen.viewSplash, host.screen.getAcView());
        host.waitFor(host.screen.viewMainMenu, 300);
        // No ad loads here, so the game's own banner shows.
        assertEquals(View.VISIBLE, host.activity.bannerImage.getVisibility());
        assertEquals("Mainmenu Screen",
                GoogleAnalytics.getInstance(host.activity).tracker.hits.get(0).get("screenName"));
    }

    @Test
    public void newWorldThroughCreatorAndTutorialIntoTheGame() throws Exception {
        host.start();
        host.waitFor(host.screen.viewMainMenu, 300);
        // The tap points are fixed pixels for the 800x480 layout; the waits between taps let each
        // screen open before the next tap.
        host.tap(400, 197); // Play
        host.waitFor(host.screen.viewSaveManager, 300);
        host.tap(233, 434); // New World
        host.waitFor(host.screen.viewWorldDefiner, 300);
        host.tap(400, 130); // name field opens the keyboard
        host.frames(2);
        host.tap(80, 327); // a
        host.tap(480, 390); // b
        host.tap(742, 390); // OK
        host.frames(2);
        host.tap(400, 440); // Create World
        host.waitFor(host.screen.viewHowToPlay, 300);
        assertTrue(new File(app.io.GameUtil.baseDir + "/saves/ab/chunks").isDirectory());
        // Up to 100 taps, ten frames apart, turn the tutorial pages until the view changes.
        for (int i = 0; i < 100 && host.screen.getAcView() == host.screen.viewHowToPlay; i++) {
            host.tap(400, 240);
            host.frames(10);
        }
        host.waitFor(host.screen.viewGame, 300);
        assertNotNull(host.screen.player.chunkManager.getLayer(0));
        host.frames(5);
    }
}
