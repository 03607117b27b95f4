package app.world;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvatro.overcraft.R;

import java.util.HashMap;

/**
 * Process-wide singleton. setContext and setResources must be called before getString or
 * getStringByName.
 */
public class ResourceManager
{
    private static ResourceManager instance = new ResourceManager();
    private static HashMap bitmapCache = new HashMap();
    private static HashMap textCache = new HashMap();
    private static Context context;
    private static Resources resources;
    
    private ResourceManager()
    {
    }

    public static ResourceManager getInstance()
    {
        return instance;
    }

    public static void setContext(Context ctx)
    {
        context = ctx;
    }

    public static void setResources(Resources res)
    {
        resources = res;
    }

    public Bitmap loadBitmap(String name, Resources res)
    {
        Bitmap loaded = null;

        // Compares contents, so an empty name built at run time is caught too; equals is called on
        // the literal, so a null name reaches the null check without throwing.
        if ((!"".equals(name)) && (name != null))
        {
            try
            {
                int resourceId = res.getIdentifier(name, "drawable", context.getPackageName());
                // The first decoded bitmap for a name is kept and returned on later calls.
                if (bitmapCache.get(name) != null)
                {
                    return (Bitmap)bitmapCache.get(name);
                }
                else
                {
                    loaded = BitmapFactory.decodeResource(res, resourceId);
                    // A failed decode stores null under the name, which the lookup above passes
                    // over, so later calls also reach the fallback.
                    bitmapCache.put(name, loaded);
                }
            }
            catch (Exception e)
            {
            }

            if (loaded == null)
            {
                // A missing drawable falls back to the launcher icon instead of returning null.
                loaded = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
            }
        }

        return loaded;
    }
    
    public String getString(int id)
    {
    	return context.getString(id);
    }
    
    public String getStringByName(String id)
    {
    	int resourceId = resources.getIdentifier(id, "string", context.getPackageName());
    	return context.getString(resourceId);
    }
}
