/*
 * Keeps one process-wide map from drawable names to decoded bitmaps, filled once and then read by
 * name. The expected order is init, setResources, loadAll, then getBitmap from any screen;
 * getInstance returns null before init and after release. loadAll decodes "noimage" and then every
 * name listed as a public field of DrawableIds, and a name that cannot be loaded is stored with
 * the launcher icon instead.
 */
package app.world;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvatro.overcraft.DrawableIds;
import com.lanvatro.overcraft.R;

import java.lang.reflect.Field;
import java.util.HashMap;

public class BitmapCache {
	private static BitmapCache instance;
	private Resources resources;
	/**
	 * Raw map from name to Bitmap; a name is decoded at most once, since decodeBitmap skips names
	 * already present.
	 */
	private HashMap bitmaps = new HashMap();
	/**
	 * Null until some name has failed to load; getBitmap returns it for empty or null names.
	 */
	private Bitmap fallback;

	private BitmapCache() {

	}

	public void decodeBitmap(String filename, Resources imageResources){
		// Compares contents, so an empty name built at run time is rejected too.
		if(!"".equals(filename) && filename != null){
			Bitmap toReturn = null;
			try{
				int resourceId = imageResources.getIdentifier(filename, "drawable", "com.lanvatro.overcraft");
				if(!(bitmaps.containsKey(filename))){
					Bitmap nb = BitmapFactory.decodeResource(imageResources,resourceId);
					bitmaps.put(filename, nb);
					toReturn = nb;
				}
			}catch(Exception e){

			}
			if(toReturn == null && bitmaps.get(filename) == null){

				// A name that failed to decode or load is cached with the fallback bitmap.
				fallback = BitmapFactory.decodeResource(imageResources, R.drawable.ic_launcher);
				bitmaps.put(filename, fallback);
			}
		}
		
		
	}
	private void loadBitmap(String filename){
		decodeBitmap(filename,resources);
	}
	public static BitmapCache getInstance() {
		return instance;
	}
	private void loadResource(String s){
		loadBitmap(s);
	}
	public Bitmap getBitmap(String filename) {

		Bitmap toReturn = null;
		if (!"".equals(filename) && filename != null) {
			try {
				// A name that was never loaded gives null here, not the fallback.
				toReturn = (Bitmap) bitmaps.get(filename);
			} catch (Exception e) {
				toReturn = fallback;
			}
		} else {
			toReturn = fallback;
		}
		return toReturn;
	}

	public static void init() {

		instance = new BitmapCache();

	}

	public void loadAll() {
		decodeBitmap("noimage", resources);
		Class<?> drawableClass = DrawableIds.class;
		for (Field f : drawableClass.getFields()) {
			String fieldName = f.getName();
			try {
				loadResource(fieldName.replace(".png", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void release(){

		bitmaps = null;
		instance = null;
		fallback = null;
		resources = null;
	}
	public void setResources(Resources res){
		
		resources = res;
	}
}
