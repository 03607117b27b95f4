/*
 * Horizontal slider with a text label above a track and a draggable handle, sized in 480-wide
 * design units scaled to the screen width. A touch in the track area moves the handle to the
 * finger and sets value between 0 and maxValue. draw clears the pressed state a few frames after
 * the last touch.
 */
package app.craft;

import app.io.GameUtil;
import app.world.BitmapCache;
import app.world.GameConfig;
import app.world.ResourceManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public class Slider {

	ResourceManager strings = ResourceManager.getInstance();

	public int left, top, value;
	Bitmap handleBitmap, trackBitmap;
	public boolean pressed, disabled;
	private boolean dragging;
	public int trackWidth, handleHeight;
	private int fadeTimer;
	Paint textPaint;
	int textBaseline, maxValue;
	Rect textBounds = new Rect();

	String label;
	Rect trackRect;
	Rect handleRect;

	public Slider(int x, int y, String label, int value) {
		this.left = x;
		this.top = y;
		this.label = label;
		// The constructor's last argument becomes maxValue; value itself starts at 0.
		maxValue = value;

		handleBitmap = BitmapCache.getInstance().getBitmap("slider");
		trackBitmap = BitmapCache.getInstance().getBitmap("sliderbar");

		// scaled maps design units to pixels, so with screenWidth 960, 320 becomes 640.
		trackWidth = scaled(320);
		handleHeight = scaled(handleBitmap.getHeight());

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
		textPaint.setTextSize(GameConfig.screenWidth / 25);

		Rect textBounds = new Rect();
		textPaint.getTextBounds(label, 0, label.length(), textBounds);
		// The handle sits below the label's top by 45% of its ascent, and the track is centred
		// vertically on the handle.
		textBaseline = -textBounds.top;
		textBaseline *= 0.45f;

		handleRect = new Rect(left, top + textBaseline, left
				+ scaled(handleBitmap.getWidth()), top + textBaseline
				+ scaled(handleBitmap.getHeight()));
		trackRect = new Rect(left, top
				+ textBaseline
				+ (scaled(handleBitmap.getHeight()) / 2 - scaled(trackBitmap
						.getHeight()) / 2), left + trackWidth, top
				+ textBaseline
				+ scaled(trackBitmap.getHeight())
				+ (scaled(handleBitmap.getHeight()) / 2 - scaled(trackBitmap
						.getHeight()) / 2));
	}

	private float toScale(int value) {
		return value / 480.0f;
	}

	public int scaled(int value) {
		return (int) (GameConfig.screenWidth * toScale(value));
	}

	public void updateHandle() {
		// Places the handle from value: value 50, maxValue 100 and trackWidth 640 give an offset
		// of 320.
		int handleX = (value * trackWidth) / maxValue;
		handleRect = new Rect(left + handleX, top + textBaseline, left
				+ handleX + scaled(handleBitmap.getWidth()), top + textBaseline
				+ scaled(handleBitmap.getHeight()));
	}

	public void draw(Canvas canvas) {
		// fadeTimer counts draw calls since the last touch; after 7, pressed clears unless
		// dragging.
		if (fadeTimer < 7) {
			fadeTimer++;
		} else if (!dragging)
			pressed = false;

		textPaint.getTextBounds(label, 0, label.length(), textBounds);
		canvas.drawText(label, left, top, textPaint);

		canvas.drawBitmap(trackBitmap, null, trackRect, null);
		canvas.drawBitmap(handleBitmap, null, handleRect, null);
	}

	public void onTouch(MotionEvent event, int pointerIndex) {

		int x = (int) event.getX(pointerIndex);
		int y = (int) event.getY(pointerIndex);

		if (!disabled) {
			// The hit area spans the track's width and extends a seventh of the handle height
			// above and below.
			if (Rect.intersects(new Rect(x, y, x + 1, y + 1), new Rect(left,
					top - (handleHeight / 7), left + trackWidth, top
							+ handleHeight + (handleHeight / 7)))) {
				pressed = true;
				fadeTimer = 0;
				handleRect = new Rect(x, top + textBaseline, x
						+ scaled(handleBitmap.getWidth()), top + textBaseline
						+ scaled(handleBitmap.getHeight()));

				// The handle follows the raw touch x, while value uses the offset limited to
				// 0..trackWidth by GameUtil.clamp: offset 320 of 640 with maxValue 100 gives 50.
				value = (GameUtil.clamp(x - left, 0, trackWidth) * maxValue)
						/ trackWidth;
			} else
				pressed = false;

		} else
			pressed = false;
	}

}
