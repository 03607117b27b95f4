/*
 * Launches the game and checks that the first launch stores adCounter as 1. It then presses Back
 * on the main menu three times, answering the promo dialog with each button. The checks cover the
 * stored neverShowAd flag, the activity finishing and the store intent. A fresh launch after that
 * shows no new dialog on Back.
 */
package com.lanvatro.overcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.io.GameUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Back on the main menu of the launch that shows the promo dialog, and its three answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    OvercraftHost host = new OvercraftHost();

    @After
    public void stop() {
        host.stop();
    }

    /** Presses Back on the menu and answers the dialog; returns the activity it started, if any. */
    private Intent answer(int button) {
        // On this launch, Back on the main menu brings up the promo dialog instead of leaving at
        // once.
        host.back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Running the main looper lets any work posted by the button handler finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null here means the answer started no activity.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOffersTheOtherAppOnBackAndEachAnswerActs() throws Exception {
        GameUtil.baseDir = tmp.getRoot().getPath();
        host.start();
        host.waitFor(host.screen.viewMainMenu, 300);
        SharedPreferences prefs = host.activity.getPreferences(Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("adCounter", 0));

        assertNull(answer(DialogInterface.BUTTON_NEUTRAL)); // Maybe later
        assertFalse(prefs.getBoolean("neverShowAd", false));
        // Maybe later finishes the activity but stores nothing, so the same activity shows the
        // dialog again on the next Back.
        assertTrue(host.activity.isFinishing());

        assertNull(answer(DialogInterface.BUTTON_NEGATIVE)); // Never remind me again
        assertTrue(prefs.getBoolean("neverShowAd", false));

        // Check out starts an activity whose wrapped intent views a market details link.
        Intent market = answer(DialogInterface.BUTTON_POSITIVE); // Check out
        Intent view = market.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("market://details?id="));

        // Once never is stored, a later launch goes without the dialog.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        host.stop();
        host = new OvercraftHost();
        host.start();
        host.waitFor(host.screen.viewMainMenu, 300);
        host.back();
        // The latest dialog is still the same object, so with neverShowAd stored the Back on the
        // new launch showed none.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
