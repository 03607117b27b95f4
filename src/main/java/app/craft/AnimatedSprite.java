package app.craft;

import app.world.BitmapCache;
import app.world.GameConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * A sprite with a normal frame, an alternate frame and a flash version of each, scaled relative to
 * the screen width.
 */
public abstract class AnimatedSprite
{
	/*
	 * The bitmap for when nothing is playing
	 */
	Bitmap normalBitmap;
	/*
	 * The alternate frame bitmap
	 */
	Bitmap altBitmap;
	/*
	 * The bitmap to show when the object is flashing
	 */
	Bitmap flashBitmap;
	/*
	 * The alternate frame flash bitmap
	 */
	Bitmap altFlashBitmap;
	int kind;
	public int frame;
	public int drawX;
	public int drawY;
	public int width;
	public int height;
	int flashFrames;
	Matrix matrix;
	/*
	 * The number of degrees to rotate
	 */
	private float angle;
	/*
	 * The amount the matrix needs to be rotated by
	 */
	private float targetAngle;
	/*
	 * The x of the rotation pivot
	 */
	int pivotX = 0;
	/*
	 * The y of the rotation pivot
	 */
	int pivotY = 0;
	/*
	 * Whether to show the flash frame
	 */
	private boolean flashing;
	/*
	 * Whether to init the matrix
	 */
	private boolean matrixReady;
	/*
	 * kind:
	 * 0 - no effects
	 * 1 - alternating frames with flash
	 * 2 - flash with hit callback
	 */
	public AnimatedSprite(String filename,String altFilename,String flashFilename,String altFlashFilename, int kind,int spriteType)
	{
		// Frame 4 shows the normal bitmaps and frame 3 the alternate ones.
		frame = 4;
		matrix = new Matrix();
		// normal bitmap
		normalBitmap = BitmapCache.getInstance().getBitmap(filename);
		// alt bitmap
		altBitmap = BitmapCache.getInstance().getBitmap(altFilename);
		// hit bitmap
		flashBitmap = BitmapCache.getInstance().getBitmap(flashFilename);
		// alter hit bitmap
		altFlashBitmap = BitmapCache.getInstance().getBitmap(altFlashFilename);
		this.kind = kind;
		/*
		 * Scale the sprite relative to the screen width
		 */
		
		float scaleFactor = (GameConfig.screenWidth * 0.28125f) / normalBitmap.getWidth();
		
		normalBitmap = scaleBitmap(normalBitmap, scaleFactor);
		if (altBitmap != null)
		{
			altBitmap = scaleBitmap(altBitmap, scaleFactor);	
		}
		flashBitmap = scaleBitmap(flashBitmap, scaleFactor);
		// The alt flash frame is scaled only when an alt frame exists.
		if (altBitmap != null)
		{
			altFlashBitmap = scaleBitmap(altFlashBitmap, scaleFactor);	
		}

		width = normalBitmap.getWidth();
		height = normalBitmap.getHeight();
		// Rotation pivots on the sprite centre.
		pivotX = width /2;
		pivotY = height / 2;
		// TODO add a sprite type
	}
	public AnimatedSprite(String filename,String altFilename,String flashFilename,String altFlashFilename, int kind,int spriteType,float size)
	{
		frame = 4;
		matrix = new Matrix();
		// normal bitmap
		normalBitmap = BitmapCache.getInstance().getBitmap(filename);
		// alt bitmap
		altBitmap = BitmapCache.getInstance().getBitmap(altFilename);
		// hit bitmap
		flashBitmap = BitmapCache.getInstance().getBitmap(flashFilename);
		// alter hit bitmap
		altFlashBitmap = BitmapCache.getInstance().getBitmap(altFlashFilename);
		this.kind = kind;
		/*
		 * Scale the sprite relative to the screen width
		 */
		//TODO make this resize!
		float scaleFactor = (GameConfig.screenWidth * size) / normalBitmap.getWidth();
		
		normalBitmap = scaleBitmap(normalBitmap, scaleFactor);
		if (altBitmap != null)
		{
			altBitmap = scaleBitmap(altBitmap, scaleFactor);	
		}
		flashBitmap = scaleBitmap(flashBitmap, scaleFactor);
		if (altBitmap != null)
		{
			altFlashBitmap = scaleBitmap(altFlashBitmap, scaleFactor);	
		}
		width = normalBitmap.getWidth();
		height = normalBitmap.getHeight();
		pivotX = width /2;
		pivotY = height / 2;
		// TODO add a sprite type
	}
	public Bitmap scaleBitmap(Bitmap originalImage,float scaleFactor)
	{
	    Bitmap bitmap;
	    float resizedWidth = originalImage.getWidth() * scaleFactor;
	    float resizedHeight = originalImage.getHeight() * scaleFactor;
	    int width,height;
	    width = originalImage.getWidth();
	    height = originalImage.getHeight();

	        Matrix matrix = new Matrix();
	        // The factors end up equal to scaleFactor, so the aspect ratio is kept.
	        matrix.postScale(resizedWidth / width, resizedHeight / height);
	        bitmap = Bitmap.createBitmap(originalImage, 0, 0, width, height, matrix, false);
	    return bitmap;
	}

	public abstract void showAltFrame();

	public abstract void showNormalFrame();

	public void addAngle(float angleWanted)
	{
		targetAngle += angleWanted;
	}
	/*
	 * Called when a kind 2 sprite is triggered
	 */
	public abstract void onHit();
	
	/**
	 * Kind 1 toggles between frames 3 and 4; kind 2 calls onHit. Both start a flash, while kind 0
	 * is never made to flash here.
	 */
	public void trigger()
	{
		if ( kind == 1)
		{
			if (frame == 3)
			{
				frame = 4;
				showNormalFrame();
				
			}
			else
			{
				frame = 3;
				showAltFrame();
				
			}
			flashing = true;
		}
		else if(kind == 2)
		{
			onHit();
			flashing = true;
		}
	}
	public void draw(Canvas canvas,int x, int y)
	{
		this.drawX = x;
		this.drawY = y;
		if(matrixReady == false || angle == targetAngle)
		{
			// Set on the first draw and on every draw at rest, so the sprite follows a new
			// position; while the angle is turning, the steps below set it.
			matrix.setRotate(angle,pivotX,pivotY);
			matrix.postTranslate(this.drawX,this.drawY);
			matrixReady = true;
		}

	
		// Turns 15 degrees per draw towards targetAngle; a target that is not a multiple of 15
		// makes it overshoot and swing back and forth.
		if(angle < targetAngle)
		{
			angle += 15;
			matrix.reset();
			matrix.setRotate(angle,pivotX,pivotY);
			matrix.postTranslate(this.drawX, this.drawY);
		}
		else if(angle > targetAngle)
		{
			angle -= 15;
			matrix.reset();
			matrix.setRotate(angle,pivotX,pivotY);
			matrix.postTranslate(this.drawX, this.drawY);
		}
		
		if(kind == 1)
		{
			if(!flashing)
			{
				if(frame == 4)
				{
					canvas.drawBitmap(normalBitmap, matrix, null);
				}
				else if(frame == 3)
				{
					canvas.drawBitmap(altBitmap, matrix, null);
				}
			}	
			else
			{
				if(frame == 4)
				{
					canvas.drawBitmap(flashBitmap, matrix, null);
				}
				else if(frame == 3)
				{
					canvas.drawBitmap(altFlashBitmap, matrix, null);
				}
				flashFrames++;
				// A flash lasts 5 drawn frames.
				if(flashFrames >= 5)
				{
					flashFrames = 0;
					flashing = false;
				}
			}
		}
		else if(kind == 2)
		{
			if(!flashing)
			{
				canvas.drawBitmap(normalBitmap, matrix, null);
			}	
			else
			{
				canvas.drawBitmap(flashBitmap, matrix, null);
				flashFrames++;
				if(flashFrames >= 5)
				{
					flashFrames = 0;
					flashing = false;
				}
			}
		}
		else if(kind == 0)
		{
			if(!flashing)
			{
				canvas.drawBitmap(normalBitmap, matrix, null);
			}	
			else
			{
				canvas.drawBitmap(flashBitmap, matrix, null);
				flashFrames++;
				if(flashFrames >= 5)
				{
					flashFrames = 0;
					flashing = false;
				}
			}
		}
	}
	public boolean overlaps(int x,int y,int width,int height)
	{
		Rect p = new Rect(x,y, x + width, y + height);
		Rect rect = new Rect(drawX, drawY, drawX + this.width, drawY + this.height);
		return Rect.intersects(p, rect);
	}
}
