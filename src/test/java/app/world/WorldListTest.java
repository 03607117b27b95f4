/*
 * Tests the world list and the world creator against real save folders under a temporary base
 * directory. save() writes a world's stats file so that the list finds it. The list is drawn onto
 * an 800x480 native-graphics canvas, which records where each entry was drawn and how wide its
 * text is, and select() then taps those coordinates. type() drives the creator's on-screen
 * keyboard by key label. The tests check the request flags, GameConfig.worldName and the files on
 * disk after each tap.
 */
package app.world;

import static app.world.MenuScreensTest.at;
import static app.world.MenuScreensTest.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.io.GameUtil;
import app.io.StatsStore;
import app.world2.LayerGenerator;

import com.lanvatro.overcraft.R;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** World list and creator. Entries are hit where they were last drawn, so text is measured natively. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldListTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Drawing onto this canvas fills the drawX, drawY and text sizes of each entry that select()
     * reads.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        // Shares the menu tests' screen size and assets; baseDir then points at the temporary
        // folder, so saves, listing and deletion all stay inside it.
        new MenuScreensTest().loadAssets();
        GameUtil.baseDir = temp.getRoot().getPath();
    }

    /**
     * A world is listed once saves/<name>/world.wls exists; the labels built in the test show
     * gameMode 0 as survival and 1 as creative.
     */
    private void save(String name, int mode) {
        GameWorld world = new GameWorld();
        world.gameMode = mode;
        new File(GameUtil.baseDir + "/saves/" + name).mkdirs();
        StatsStore.setFilePath(GameUtil.baseDir + "/saves/" + name + "/world.wls");
        StatsStore.saveStats(world, 0);
    }

    /**
     * Linear search by full label, mode suffix included; returns null when nothing matches, which
     * the check after deletion relies on.
     */
    private WorldEntry entry(WorldSelectScreen list, String label) {
        for (Object e : list.worldEntries) {
            if (((WorldEntry) e).worldLabel.equals(label)) {
                return (WorldEntry) e;
            }
        }
        return null;
    }

    /**
     * Taps the middle of the entry's text, at drawY minus half of textAscent, then redraws so the
     * selection and the positions are current for the next tap.
     */
    private void select(WorldSelectScreen list, WorldEntry e) {
        list.onTouch(at(MotionEvent.ACTION_DOWN, e.drawX + e.textWidth / 2, e.drawY - e.textAscent / 2), 0);
        list.draw(canvas);
    }

    @Test
    public void worldListShowsModesSelectsDeletesAndAsksForNew() {
        save("alpha", 0);
        save("beta", 1);
        String alpha = "alpha (" + ResourceManager.getInstance().getString(R.string.survivalmode) + ")";
        String beta = "beta (" + ResourceManager.getInstance().getString(R.string.creativemode) + ")";
        WorldSelectScreen list = new WorldSelectScreen();
        // The list must be drawn once before any entry can be selected, because select() uses the
        // drawn positions.
        list.draw(canvas);
        assertEquals(2, list.worldEntries.size());

        select(list, entry(list, beta));
        list.onTouch(on(list.startButton), 0);
        assertTrue(list.startRequested);
        assertEquals("beta", GameConfig.worldName);

        // The flag is cleared by hand, so the later start tap can show that nothing is requested
        // once the selected world has been deleted.
        list.startRequested = false;
        select(list, entry(list, alpha));
        list.onTouch(on(list.deleteButton), 0);
        // Redrawing after the delete drops the removed entry from the list.
        list.draw(canvas);
        assertFalse(new File(GameUtil.baseDir + "/saves/alpha").exists());
        assertEquals(null, entry(list, alpha));
        list.onTouch(on(list.startButton), 0);
        assertFalse(list.startRequested);
        // Reloading from disk confirms that only beta's folder is left.
        list.loadWorlds();
        assertEquals(1, list.worldEntries.size());

        list.onTouch(on(list.newWorldButton), 0);
        assertTrue(list.newWorldRequested);
    }

    private void type(WorldCreator creator, String... labels) {
        for (String label : labels) {
            // Only keys of the keyboard's current mode are matched against each label.
            for (Object k : creator.keyboard.keys) {
                KeyButton key = (KeyButton) k;
                if (key.type == creator.keyboard.mode && key.label.equals(label)) {
                    creator.onTouch(at(MotionEvent.ACTION_DOWN, key.x + key.width / 2, key.y + key.height / 2), 0);
                }
            }
        }
    }

    @Test
    public void worldCreatorMakesANamedWorldOnlyWhenTheNameIsNewAndCreateIsTapped() {
        new File(GameUtil.baseDir + "/saves/ab").mkdirs();
        WorldCreator creator = new WorldCreator();
        // The field sits two rows down; the same down event is reused to reopen the keyboard
        // before each edit.
        MotionEvent field = at(MotionEvent.ACTION_DOWN, creator.fieldX + 1, creator.rowHeight * 2 + 1);
        // With no name typed yet, Create does nothing.
        creator.onTouch(on(creator.createButton), 0);
        assertFalse(creator.created);

        creator.onTouch(field, 0);
        type(creator, "a", "b", "OK");
        // The name "ab" already exists as a folder made above, so Create is refused.
        creator.onTouch(on(creator.createButton), 0);
        assertFalse(creator.created);

        creator.onTouch(field, 0);
        // Typing continues after the text already in the field, giving "abc"; one tap each on the
        // mode and type buttons sets creative (1) and hills.
        type(creator, "c", "OK");
        creator.onTouch(on(creator.gameModeButton), 0);
        creator.onTouch(on(creator.worldTypeButton), 0);
        assertEquals(1, creator.gameMode);
        assertEquals(LayerGenerator.worldTypeHills, creator.worldType);
        // Changing the settings alone writes nothing to disk; the folder only appears after
        // Create.
        assertFalse(new File(GameUtil.baseDir + "/saves/abc").exists());

        creator.onTouch(on(creator.createButton), 0);
        assertTrue(creator.created);
        assertEquals("abc", GameConfig.worldName);
        assertTrue(new File(GameUtil.baseDir + "/saves/abc/chunks").isDirectory());
    }
}
