/*
 * Static helpers shared by the game: small integer and bounds checks, 0/1 conversion for the store
 * classes, segment and rectangle intersection tests, and save paths under baseDir. Drawing goes
 * through one shared Paint that initMaskPaint configures. Sound playback and chunk saving are
 * passed on, arguments unchanged, to SoundManager's instance and to WorldSaver.
 */
package app.io;

import app.world.Chunk;
import app.world.GameConfig;
import app.world.SoundManager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;

public class GameUtil {

	public static String baseDir = Environment
			.getExternalStorageDirectory().getPath() + "/overcraft";
	/**
	 * Shared by fillRect, which draws with whatever state initMaskPaint last gave it.
	 */
	private static Paint p = new Paint();

	public static int difference(int startPoint, int endPoint) {
		return endPoint - startPoint;
	}

	/**
	 * If min exceeds max, the second test wins: clamp(5, 10, 0) first becomes 10, then 0.
	 */
	public static int clamp(int value, int min, int max) {

		if (value < min) {
			value = min;
		}
		if (value > max) {
			value = max;
		}

		return value;
	}

	public static int boolToInt(boolean b) {
		return b ? 1 : 0;
	}

	public static void initMaskPaint() {
		p.setAlpha(0);
		// DST_IN with a source alpha of 0 scales the destination alpha to zero, so fillRect with
		// this paint clears its rectangle to transparent.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		p.setAntiAlias(true);
	}

	public static void playSoundWithOffset(float pan, String soundAlias) {
		SoundManager.getInstance().playWithOffset(pan, soundAlias);
	}

	public static void writeCell(int cells, int slot, int row,
			int column, int meta, String path) {
		WorldSaver.writeCellToFile(cells, slot, row, column, meta,
				path);
	}

	public static void fillRect(int posX, int posY, int width, int height,
			Canvas canvas) {

		canvas.drawRect(posX, posY, posX + width, posY + height, p);
	}

	public static void saveChunk(Chunk chunk) {
		WorldSaver.saveChunk(chunk);
	}

	public static void measureText(Paint paint, Rect bounds, String message) {
		paint.getTextBounds(message, 0, message.length(), bounds);
	}

	public static void playSound(String soundAlias) {
		SoundManager.getInstance().play(soundAlias);
	}

	/**
	 * The first index runs up to width and the second up to height, so both must fit within the
	 * array's sizes.
	 */
	public static void clearGrid(short[][] grid, int width, int height) {
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				grid[i][j] = 0;
			}
		}

	}

	/**
	 * Maps 1 to true and 0 to false, and throws a RuntimeException that names any other value, so
	 * the loaders reject a corrupt flag.
	 */
	public static boolean isBit(int i) {
		if (i == 0 | i == 1) {
		} else {
			throw new RuntimeException("integer is not a 0 or 1 : " + i);
		}
		return i == 0 ? false : true;
	}

	/**
	 * Both ranges are half-open, so an x equal to width is out.
	 */
	public static boolean inBounds(int x, int y, int width, int height) {
		if (x >= 0 && x < width && y >= 0 && y < height)
			return true;
		else
			return false;
	}

	/**
	 * Solves A + r(B - A) = C + s(D - C). For A(0,0), B(2,2), C(0,2), D(2,0), r_top and s_top are
	 * -4 and bottom is -8, so r = s = 0.5 and the segments meet at (1,1).
	 */
	public static boolean segmentsIntersect(Point a, Point b, Point c, Point d) {

		int Ax = a.x, Ay = a.y;
		int Bx = b.x, By = b.y;
		int Cx = c.x, Cy = c.y;
		int Dx = d.x, Dy = d.y;

		double r_top = (Ay - Cy) * (Dx - Cx) - (Ax - Cx) * (Dy - Cy);
		double s_top = (Ay - Cy) * (Bx - Ax) - (Ax - Cx) * (By - Ay);

		double bottom = (Bx - Ax) * (Dy - Cy) - (By - Ay) * (Dx - Cx);

		// if the denominator is 0, then the lines are parallel
		if (bottom == 0) {
			if (r_top == 0 && s_top == 0) {
				// The two segments are co-linear; they meet only where their extents overlap
				return Math.max(Math.min(Ax, Bx), Math.min(Cx, Dx)) <= Math.min(Math.max(Ax, Bx), Math.max(Cx, Dx))
						&& Math.max(Math.min(Ay, By), Math.min(Cy, Dy)) <= Math.min(Math.max(Ay, By), Math.max(Cy, Dy));
			} else {
				return false;
			}
		}

		double r = r_top / bottom;
		double s = s_top / bottom;
		// Both bounds are inclusive, so segments that only touch at an endpoint still count as
		// intersecting.
		if ((r >= 0.0) && (r <= 1.0) && (s >= 0.0) && (s <= 1.0)) {
			// If both r and s are within the [0.0,1.0] range, they're
			// intersecting.
			return true;
		} else {

			return false;
		}
	}

	/**
	 * Only crossings of the four edges count, so a segment lying wholly inside the rectangle gives
	 * false.
	 */
	public static boolean segmentIntersectsRect(Point a, Point b, Rect rect) {
		Point tl = new Point(rect.left, rect.top);
		Point tr = new Point(rect.right, rect.top);
		Point br = new Point(rect.right, rect.bottom);
		Point bl = new Point(rect.left, rect.bottom);
		if (segmentsIntersect(a, b, tl, tr) || segmentsIntersect(a, b, tr, br)
				|| segmentsIntersect(a, b, br, bl)
				|| segmentsIntersect(a, b, tl, bl)) {
			return true;
		} else {
			return false;
		}
	}

	public static float centerOffset(int itemLength) {
		// Both halves use integer division first: width 801 and length 101 give 400 - 50 = 350.
		return ((GameConfig.screenWidth / 2) - (itemLength / 2));
	}

	public static boolean inRange(int index, int length) {
		return (index < 0 | index >= length) ? false : true;
	}

	/**
	 * chunkPath(7) gives baseDir + /saves/<worldName>/chunks/chunk7.chs, reading
	 * GameConfig.worldName at each call.
	 */
	public static String chunkPath(int chunkId) {
		return baseDir + "/saves/" + GameConfig.worldName + "/chunks/chunk"
				+ chunkId + ".chs";
	}

	

}
