package app.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bitmaps, strings and sounds are found by name under the app's own package. */
@RunWith(RobolectricTestRunner.class)
public class AssetLoadingTest {

    @Test
    public void namesResolveInTheAppPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // init must run before setResources, and both before loadAll.
        BitmapCache.init();
        BitmapCache.getInstance().setResources(context.getResources());
        BitmapCache.getInstance().loadAll();
        // The dirt bitmap is 28 px wide, the same tile size the other tests set in GameConfig.
        assertEquals(28, BitmapCache.getInstance().getBitmap("dirt").getWidth());
        assertNotNull(BitmapCache.getInstance().getBitmap("zombie_r"));

        ResourceManager.setContext(context);
        ResourceManager.setResources(context.getResources());
        // A non-empty text shows the name was looked up in the app package.
        assertNotEquals("", ResourceManager.getInstance().getStringByName("help1Text"));
        // A drawable that fails to decode falls back to the launcher icon, on later loads too.
        ResourceManager.getInstance().loadBitmap("no_such_drawable", context.getResources());
        assertNotNull(ResourceManager.getInstance().loadBitmap("no_such_drawable", context.getResources()));
    }
}
