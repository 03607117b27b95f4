/*
 * Drives the menu screens directly, without the game loop: each test builds a screen, feeds it
 * MotionEvents made by at() and on(), and checks the flags or fields the screen raises. loadAssets
 * sets an 800x480 screen and loads bitmaps and strings before each test. WorldListTest and
 * ChunkSaveTest also call it, so they share the same screen size and resource setup. Touch points
 * come from GameConfig's screen size or from the buttons' own fields, so they follow the layout
 * rather than fixed pixels.
 */
package app.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import app.craft.Button;
import app.craft.Slider;

import com.lanvatro.overcraft.OvercraftScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menus as OvercraftScreen drives them: onTouch on ACTION_DOWN, onMove on ACTION_MOVE. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** Also used by the other tests that load the bitmaps and strings. */
    @Before
    public void loadAssets() {
        // The screen size is set before any screen is built, because the tests below derive their
        // touch points from these same values.
        GameConfig.screenWidth = 800;
        GameConfig.screenHeight = 480;
        GameConfig.adReady = false;
        Context context = RuntimeEnvironment.getApplication();
        BitmapCache.init();
        BitmapCache.getInstance().setResources(context.getResources());
        BitmapCache.getInstance().loadAll();
        // ResourceManager gets the application context and its resources, so screens can look
        // strings up by id or by name.
        ResourceManager.setContext(context);
        ResourceManager.setResources(context.getResources());
    }

    /**
     * Times and meta state are 0, so only the action and the (x, y) point vary between events.
     */
    public static MotionEvent at(int action, int x, int y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Touches the centre of a button; for example, a button at left 100, top 50, 200 wide and 60
     * high gets a down at (200, 80).
     */
    public static MotionEvent on(Button b) {
        return at(MotionEvent.ACTION_DOWN, b.left + b.buttonWidth / 2, b.top + b.buttonHeight / 2);
    }

    @Test
    public void mainMenuButtonsRaiseTheirFlags() {
        MainMenuScreen menu = new MainMenuScreen("1");
        // The layout of MainMenuScreen: a centred column of rows a sixth of the height, the rate icon bottom right.
        int x = GameConfig.screenWidth / 2, row = GameConfig.screenHeight / 6, icon = GameConfig.screenWidth / 12;
        // With 800x480, x is 400, row is 80 and icon is 66, so the taps fall at y 200, 280 and
        // 360, the middle of rows 2 to 4, and the rate tap lands at (767, 447).
        menu.onTouch(at(MotionEvent.ACTION_DOWN, x, row * 2 + row / 2), 0);
        assertTrue(menu.singlePlayerPressed);
        // The next flag is checked to be still false before its own tap, so each tap is shown to
        // raise only its own flag.
        assertFalse(menu.optionsPressed);
        menu.onTouch(at(MotionEvent.ACTION_DOWN, x, row * 3 + row / 2), 0);
        assertTrue(menu.optionsPressed);
        assertFalse(menu.howToPlayPressed);
        menu.onTouch(at(MotionEvent.ACTION_DOWN, x, row * 4 + row / 2), 0);
        assertTrue(menu.howToPlayPressed);
        assertFalse(menu.ratePressed);
        menu.onTouch(at(MotionEvent.ACTION_DOWN, GameConfig.screenWidth - icon / 2, GameConfig.screenHeight - icon / 2), 0);
        assertTrue(menu.ratePressed);
    }

    @Test
    public void optionsToggleEffectsAndSlideSensitivity() {
        OptionsScreen options = new OptionsScreen();
        // Effects start on and sensitivity starts at 0, so the two taps must turn effects off and
        // then on again, and the slide must move the value well away from where it started.
        options.advancedFxEnabled = true;
        options.padSensitivity = 0;
        options.layoutButtons();
        options.onTouch(on(options.onButton), 0);
        assertFalse(options.advancedFxEnabled);
        options.onTouch(on(options.onButton), 0);
        assertTrue(options.advancedFxEnabled);

        Slider slider = options.sensitivitySlider;
        // The drag lands halfway along the track at the handle's mid-height; the sensitivity is
        // then expected at half the maximum, within 1.
        options.onMove(at(MotionEvent.ACTION_MOVE, slider.left + slider.trackWidth / 2, slider.top + slider.handleHeight / 2), 0);
        assertEquals(OvercraftScreen.MAX_PAD_SENSITIVITY / 2, options.padSensitivity, 1);
    }

    @Test
    public void howToPlayStepsThroughEveryPage() {
        TutorialScreen tutorial = new TutorialScreen();
        // Each tick the game updates the tutorial; a tap only turns the page once the step's animation is done.
        for (int tick = 0; tick < 10000 && !tutorial.helpFinished; tick++) {
            // The loop ends as soon as helpFinished is set, and the 10000-tick limit ends it if a
            // page never turns; the same corner tap is used for every page.
            tutorial.onTouch(at(MotionEvent.ACTION_DOWN, 1, 1), 0);
            tutorial.update();
        }
        assertTrue(tutorial.helpFinished);
    }

    @Test
    public void respawnButtonRaisesItsFlag() {
        RespawnScreen respawn = new RespawnScreen();
        respawn.onTouch(on(respawn.respawnButton), 0);
        assertTrue(respawn.respawnPressed);
    }
}
