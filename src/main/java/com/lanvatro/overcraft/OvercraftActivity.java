/*
 * Hosts the OvercraftScreen game view and connects it to the platform. onCreate checks Play
 * Services, sets up analytics, and uses stored preferences to decide whether the promo dialog is
 * armed. It then copies the pixel format and display size into GameConfig, starts the screen,
 * loads the banner and ad, and prepares the feedback and market intents. onKeyDown maps the back
 * key onto the screen's views, saving the world where needed, and takes over the volume keys. The
 * lifecycle callbacks pause, resume and destroy the ad view and report start and stop to
 * analytics.
 */
package com.lanvatro.overcraft;

import app.io.GameUtil;
import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.ResourceManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/*
 * The Activity that holds the OvercraftScreen view
 */
public class OvercraftActivity extends Activity {
	
	/**
	 * Shows the banner bitmap that is loaded in onCreate; its height also sets
	 * GameConfig.adHeight.
	 */
	ImageView bannerImage;
	/**
	 * Loaded from BitmapCache under "ad_" plus the language string resource, so each language
	 * needs its own cached banner.
	 */
	Bitmap banner;
	OvercraftScreen screen;
	private AudioManager mAudioManager;
	AdView adView;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * True when the adCounter preference read 0 at launch, which happens on one launch in five
	 * unless neverShowAd is set. When true, back on the main menu or splash shows the promo dialog
	 * instead of leaving.
	 */
	private boolean showAd;
	private Tracker tracker;
	Intent feedbackIntent;
	Intent marketIntent;
	
	/**
	 * Walks the view tree depth-first. It unhooks each background drawable's callback and empties
	 * every ViewGroup after its children are cleared. AdapterView is skipped because its
	 * removeAllViews throws.
	 */
	private void clearViews(View cur) {
	    Drawable d = cur.getBackground();
	    if (d != null)
	        d.setCallback(null);
	    if (cur instanceof ViewGroup && (!(cur instanceof AdapterView))) {
	        for (int i = 0; i < ((ViewGroup)cur).getChildCount(); i++) {
	            clearViews(((ViewGroup) cur).getChildAt(i));
	        }

	        ((ViewGroup) cur).removeAllViews();
	    }
	}
	
	/**
	 * Runs r once, just before the view's next draw pass, and removes the listener first.
	 * Returning false cancels that pass, so the frame is drawn on a later pass. Removal goes
	 * through a fresh getViewTreeObserver call because the captured observer may no longer be
	 * alive.
	 */
	static void onNextPreDraw(final View view, final Runnable r) {
		final ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnPreDrawListener(new OnPreDrawListener()
		{
			public boolean onPreDraw() 
			{ 
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				r.run();                        
				return false;  
			} 
		});
	}
	
	/**
	 * Creates the tracker lazily on first call, with a local dispatch period of 30 seconds, and
	 * registers it with AnalyticsHelper. Later calls return the same instance.
	 */
	final Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.setLocalDispatchPeriod(30);
			tracker = analytics.newTracker("UA-XXXXXXXX-X");
			tracker.b(true);
			tracker.a(true);
			tracker.setScreenName("OvercraftActivity");
			tracker.a(-1L);
			AnalyticsHelper.setTracker(tracker);
		}
		return tracker;
	}
	
	/**
	 * When Play Services is unavailable, it shows the library's error dialog, hands cancellation
	 * of that dialog to DialogCancelListener, and returns false so onCreate stops before any
	 * layout is set.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0);
			dialog.show();
			dialog.setOnCancelListener(new DialogCancelListener(this));
			return false;
		}
		return true;
	}
	
	public void shareFeedback() {
		startActivity(feedbackIntent);
	}
	
	void logMessage(String message) {
		Log.d("Overvraft", message);
	}
	
	public void openMarketPage() {
		startActivity(marketIntent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!checkPlayServices()) return;
		getTracker();
		setContentView(R.layout.activity_overcraft);
		prefs = getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The counter cycles 0 to 4 and the promo is armed only when it reads 0. For example, a
		// stored 4 gives showAd false and writes back 0, so the following launch shows it.
		if(!prefs.getBoolean("neverShowAd", false)) {
			int counter = prefs.getInt("adCounter", 0);
			if(counter == 0) showAd = true;
			else showAd = false;
			counter += 1;
			if(counter >= 5) counter = 0;
			prefsEditor.putInt("adCounter", counter);
			prefsEditor.commit();
		}else showAd = false;
		GameUtil.initMaskPaint();
		Display display = getWindowManager().getDefaultDisplay();
		int pixelFormat = getWindowManager().getDefaultDisplay().getPixelFormat();
		// Only these two formats change GameConfig.bitmapConfig; any other format leaves its
		// earlier value.
		if(pixelFormat == PixelFormat.RGBA_4444)
			GameConfig.bitmapConfig = Bitmap.Config.ARGB_4444;
		else if(pixelFormat == PixelFormat.RGBA_8888) 
			GameConfig.bitmapConfig = Bitmap.Config.ARGB_8888;
		
		int h = display.getHeight();
		int w = display.getWidth();
		
		if(!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			logMessage("You need an sdcard to save files");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		//Notify if the screen sizes can't be read
		if(w <= 0) {
			logMessage("Display width can not be read");
			android.os.Process.killProcess(android.os.Process.myPid());
		}	
		if(h <=0) {
			logMessage("Display height can not be read");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		GameConfig.screenWidth = w;
		GameConfig.screenHeight = h;
		
		screen = (OvercraftScreen) findViewById(R.id.overcraftScreen1);
		screen.start(this);
		bannerImage = (ImageView) findViewById(R.id.imageView1);
		banner = BitmapCache.getInstance().getBitmap("ad_"+ResourceManager.getInstance().getString(R.string.language));
		bannerImage.setImageBitmap(banner);
		bannerImage.setVisibility(View.VISIBLE);
		adView = (AdView) this.findViewById(R.id.ad);
		adView.setBackgroundColor(Color.TRANSPARENT);
		adView.setAdListener(new AdLoadListener(this));
		// adHeight comes from the bundled banner bitmap rather than the AdView, so it is known
		// before any ad has loaded.
		GameConfig.adHeight = banner.getHeight();
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
		feedbackIntent.setData(Uri.parse("mailto:"));
		feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Overcraft Feedback");
		feedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
		new String[] {"feedback@studio.example"});
		// Both intents are wrapped in a system chooser with the default title, and shareFeedback
		// and openMarketPage start them through it.
		this.feedbackIntent = Intent.createChooser(feedbackIntent, null);
		
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=com.lanvatro.overcraft"));
		this.marketIntent = Intent.createChooser(marketIntent, null);
		
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * The ad view is destroyed before the superclass call. After that, the game view tree is
	 * stripped and a garbage collection is requested.
	 */
	@Override
	public void onDestroy() {
		//Handle memory
		if(adView != null) adView.destroy();
		super.onDestroy();
		if(screen != null) clearViews(screen);
		System.gc();
	}
	
	/**
	 * Back moves one step up the screen's views. In the game it closes an open GUI first, and
	 * otherwise saves the world and rebuilds the menu background. Repeated back events return
	 * false. Back on an unlisted view breaks out of the switch, stops the screen thread and falls
	 * to the superclass. Keys other than back and volume return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(screen != null) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(event.getRepeatCount() != 0) return false;
				if(screen.getAcView() == screen.viewGame) {
					if(screen.guiOpen) screen.saveGuiData();
					else {
						screen.saveWorld();
						screen.buildBackgroundTexture();
						screen.setView(screen.viewMainMenu);
					}
					return true;
				} else if(screen.getAcView() == screen.viewOptions) {
					screen.saveWorld();
					screen.setView(screen.viewMainMenu);
					return true;
				} else if(screen.getAcView() == screen.viewWorldDefiner) {
					screen.setView(screen.viewSaveManager);
					screen.worldSelect.loadWorlds();
					return true;
				} else if(screen.getAcView() == screen.viewSaveManager) {
					this.screen.setView(screen.viewMainMenu);
					return true;
				} else if(screen.getAcView() == screen.viewHowToPlay) {
					screen.closeCrafting();
					this.screen.setView(screen.viewMainMenu);
					return true;
				} else if(screen.getAcView() == screen.viewLoading) {
					screen.setView(screen.viewMainMenu);
					return true;
				} else if(screen.getAcView() == screen.viewMainMenu || screen.getAcView() == screen.viewSplash) {
					if(showAd) {//Show ad if its time
						AppPromoDialog dialog = new AppPromoDialog(this, R.drawable.antattack_launcher, "Ant Attack");
						dialog.setCallback(new CheckoutDialogListener(this));
						dialog.show();
						return true;
					}else return super.onKeyDown(keyCode, event);
				}
				break;
			// Volume keys always adjust the music stream and show the system volume UI, whatever
			// is playing.
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
										 AudioManager.FLAG_SHOW_UI);
				return true;
				
			case KeyEvent.KEYCODE_VOLUME_UP:
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
										 AudioManager.FLAG_SHOW_UI);
				return true;
			default:
				return false;
			}
		}
		if(screen != null) screen.stopThreadAndClear();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(adView != null)adView.pause();
		logMessage("app paused");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(adView != null)adView.resume();
	}
	
	/**
	 * Analytics reporting is paired: start is reported here and stop in onStop.
	 */
	@Override
	public void onStart(){
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		logMessage("app started");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		logMessage("app stopped");
	}
}
