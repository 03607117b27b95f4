/*
 * Plays short sound effects, looked up by resource name, through one shared SoundPool of four
 * streams on the music stream. The expected order is init, initialize with a context and
 * resources, loadAll, then play or playWithOffset; getInstance returns null before init and after
 * release. loadAll loads the raw resource named by each public field of SoundIds and maps that
 * name to the sample id SoundPool returns; a failure is printed and the remaining names still
 * load.
 */
package app.world;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lanvatro.overcraft.SoundIds;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SoundManager {
	private static SoundManager instance;
	private Context context;
	private SoundPool soundPool;
	/**
	 * Maps each name to its sample id from SoundPool.load; play ignores names missing here.
	 */
	private HashMap sounds;
	private Resources resources;
    private static final int SRC_QUALITY = 100;
    private static final int STREAM = AudioManager.STREAM_MUSIC;
    private static final int PRIORITY = 1;
    private static final int MAX_STREAMS = 4;
    private static final int LOOP = 0;
    private static final float DEFAULTPITCH = 1.0f;

	public static SoundManager getInstance() {
		return instance;
	}

	private void playAtVolume(String filename, float pitch) {
		// Getting the user sound settings
		if(sounds.containsKey(filename)){
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;

		soundPool.play((Integer) sounds.get(filename), volume,
					volume, PRIORITY, LOOP, pitch);
	
		}
	}

	private void playAtVolumeOffset(String filename, float pitch, float i) {
		// Getting the user sound settings
		if(sounds.containsKey(filename)){
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;
		

			// The offset is added to that fraction on both channels, so 0.4 with -0.2 plays at
			// 0.2.
			soundPool.play((Integer) sounds.get(filename), volume
					+ i, volume + i, PRIORITY, LOOP, pitch);
		
		}
	}

	public void playWithOffset(float i, String filename) {
		playAtVolumeOffset(filename, 1.0f, i);
	}

	public void play(String filename) {
		playAtVolume(filename, DEFAULTPITCH);
	}

	private void loadSound(String filename) {
		sounds.put(filename,
				soundPool.load(context, getResourceId(filename), PRIORITY));
	}

	private int getResourceId(String filename) {
		// Raw resources are looked up in the context's own package.
		return resources.getIdentifier(filename, "raw",
				context.getPackageName());
	}

	public void initialize(Context context, Resources resources) {
		this.context = context;
		this.resources = resources;
		soundPool = new SoundPool(MAX_STREAMS, STREAM, SRC_QUALITY);
		sounds = new HashMap();
	}

	public void loadAll() {
		Class<?> soundsClass = SoundIds.class;
		for (Field f : soundsClass.getFields()) {
			String fieldName = f.getName();
			try {
				loadSound(fieldName.replace(".wav", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	public void release(){
		soundPool.release();
		soundPool = null;
		sounds = null;
		context = null;
		resources = null;
		instance = null;
	}
	public static void init() {

		instance = new SoundManager();
	}
}
