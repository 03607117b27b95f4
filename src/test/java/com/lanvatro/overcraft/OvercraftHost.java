package com.lanvatro.overcraft;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.world.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The part of the Android host that Robolectric lacks. It starts OvercraftActivity with external
 * storage mounted, hands the screen a surface whose canvas draws into a bitmap, fires the surface
 * callbacks, lets the screen's own render thread run one frame at a time, feeds touches and Back,
 * and saves frames as PNG. It holds no game logic.
 *
 * Run: mvn -B test -Dtest=OvercraftHost -Dframes=300 -Dtouches=touches.txt -Dshots=20,300
 * A touches line is "frame x y" (a tap) or "frame x y x2 y2 hold" (a press at x,y dragged to x2,y2,
 * where the finger rests until it is let go hold frames later; hold 0 is a fling, 7 or more is
 * none); "frame back" presses Back. Touches are stamped by the frames that passed, about 30 ms each as RenderThread
 * paces them. Shots go to target/shots/frame-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OvercraftHost implements SurfaceHolder {
    ActivityController<OvercraftActivity> controller;
    OvercraftActivity activity;
    OvercraftScreen screen;
    Bitmap bitmap;
    int frame;
    /**
     * The render thread blocks in lockCanvas on frameGo and signals frameDone from
     * unlockCanvasAndPost: one permit, one frame.
     */
    private final Semaphore frameGo = new Semaphore(0);
    private final Semaphore frameDone = new Semaphore(0);
    private volatile boolean closed;
    private volatile Thread host;
    private volatile Thread render;
    /**
     * Set from the uncaught exception handler and read in frames().
     */
    private volatile Throwable failure;
    /**
     * Each entry holds the frame to lift the finger at, then x and y.
     */
    private final List<int[]> releases = new ArrayList<int[]>();

    @Test
    public void run() throws Exception {
        int frames = Integer.parseInt(System.getProperty("frames", "100"));
        List<String> touches = new ArrayList<String>();
        if (System.getProperty("touches") != null) {
            touches = Files.readAllLines(new File(System.getProperty("touches")).toPath());
        }
        // Wrapped in commas so that "20" matches ",20," and not ",200,".
        String shots = "," + System.getProperty("shots", "") + ",";
        start();
        while (frame < frames) {
            for (String line : touches) {
                String[] f = line.trim().split("\\s+");
                // Every line is checked on each frame, and only those for the current frame fire.
                // Blank lines are skipped.
                if (f.length < 2 || Integer.parseInt(f[0]) != frame) continue;
                if (f[1].equals("back")) back();
                else if (f.length < 5) tap(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
                else press(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]),
                        Integer.parseInt(f[4]), f.length > 5 ? Integer.parseInt(f[5]) : 0);
            }
            frames(1);
            // frame has just been counted, so frame-N.png shows the Nth frame drawn.
            if (shots.contains("," + frame + ",")) save(new File("target/shots/frame-" + frame + ".png"));
        }
        stop();
    }

    /** Starts the activity and the screen's surface, as Android does on launch. */
    public void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Touch times are counted from here, not from the wall clock.
        startTime = SystemClock.uptimeMillis();
        // Releasing frameDone wakes frames() at once instead of after its 20 s timeout.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { failure = e; frameDone.release(); });
        controller = Robolectric.buildActivity(OvercraftActivity.class).setup();
        activity = controller.get();
        screen = activity.screen;
        bitmap = Bitmap.createBitmap(GameConfig.screenWidth, GameConfig.screenHeight, Bitmap.Config.ARGB_8888);
        // Set before surfaceCreated, so the render thread locks this holder's canvas.
        screen.surfaceHolder = this;
        screen.surfaceCreated(this);
        screen.surfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Lets the render thread draw n frames, running the main looper after each. */
    public void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            frameGo.release();
            // A frame that does not finish within 20 s fails.
            boolean done = frameDone.tryAcquire(20, TimeUnit.SECONDS);
            // unlockCanvasAndPost runs before a frame's exception reaches the handler: wait until
            // the thread waits for the next frame or has died.
            while (done && render.isAlive() && render.getState() != Thread.State.WAITING) Thread.sleep(1);
            if (!done || failure != null) {
                throw new AssertionError("frame " + frame + " failed", failure);
            }
            // Runs the work posted to the main thread before the next frame starts.
            shadowOf(Looper.getMainLooper()).idle();
            frame++;
            // Iterates a copy, since release removes entries from releases.
            for (int[] r : new ArrayList<int[]>(releases)) {
                if (r[0] <= frame) release(r);
            }
        }
    }

    /** The finger rests at x2,y2 just before it is lifted. */
    private void release(int[] r) {
        touch(MotionEvent.ACTION_MOVE, r[1], r[2], 0);
        touch(MotionEvent.ACTION_UP, r[1], r[2], 0);
        releases.remove(r);
    }

    /** Runs frames until the screen shows the view, failing after max frames. */
    public void waitFor(int view, int max) throws InterruptedException {
        for (int i = 0; i < max && screen.getAcView() != view; i++) frames(1);
        if (screen.getAcView() != view) throw new AssertionError("view " + screen.getAcView() + ", not " + view);
    }

    public void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        touch(MotionEvent.ACTION_UP, x, y, 0);
    }

    /**
     * Presses at x,y and drags to x2,y2 within 10 ms; the finger rests there and is lifted hold
     * frames later. hold 0 is a fling; a press held 7 frames or more is none, as VelocityTracker
     * looks back 200 ms.
     */
    public void press(int x, int y, int x2, int y2, int hold) {
        touch(MotionEvent.ACTION_DOWN, x, y, 0);
        touch(MotionEvent.ACTION_MOVE, x2, y2, 10);
        if (hold == 0) touch(MotionEvent.ACTION_UP, x2, y2, 20);
        else releases.add(new int[] {frame + hold, x2, y2});
    }

    /**
     * Presses at x,y, drags to x2,y2 and rests there until done, at least 7 frames (no fling) and
     * at most max, then lets go. The game ticks by the clock, so a frame may run no tick: this
     * waits for the outcome, not for a number of frames.
     */
    public void hold(int x, int y, int x2, int y2, BooleanSupplier done, int max) throws InterruptedException {
        press(x, y, x2, y2, max);
        // At 30 ms a frame, 7 frames are 210 ms. That is past the 200 ms VelocityTracker looks
        // back, so the lift is no fling.
        for (int i = 0; i < max && (i < 7 || !done.getAsBoolean()); i++) frames(1);
        // Lifts the finger now, before the frame that press queued comes round.
        for (int[] r : new ArrayList<int[]>(releases)) release(r);
    }

    private long startTime, downTime;

    /** Sends a touch stamped ms after the current frame's time; a frame is 30 ms, as RenderThread paces it. */
    private void touch(int action, int x, int y, int ms) {
        // For example, frame 10 with ms 10 is stamped startTime + 310.
        long time = startTime + frame * 30L + ms;
        // MOVE and UP carry the down time of their gesture.
        if (action == MotionEvent.ACTION_DOWN) downTime = time;
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Destroys the surface, as Android does when the activity leaves the screen, and closes it. */
    public void stop() {
        // Recorded so lockCanvas can wait until this thread waits inside surfaceDestroyed.
        host = Thread.currentThread();
        closed = true;
        // Enough permits that the render thread never blocks in lockCanvas again.
        frameGo.release(1000);
        screen.surfaceDestroyed(this);
        // Follows the Android order: surface gone, then pause, stop and destroy.
        controller.pause().stop().destroy();
    }

    public void save(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // Recorded so frames() can watch its state.
        render = Thread.currentThread();
        frameGo.acquireUninterruptibly();
        // A destroyed surface hands out no canvas once the screen has stopped its thread.
        while (closed && host.getState() != Thread.State.WAITING) Thread.yield();
        if (closed) return null;
        // Filled opaque black each frame, so nothing from the last frame shows through.
        bitmap.eraseColor(0xFF000000);
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frameDone.release();
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
