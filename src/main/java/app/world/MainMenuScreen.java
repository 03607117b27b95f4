package app.world;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.craft.Button;
import app.io.Layout;
import app.world4.ChunkData;

import com.lanvatro.overcraft.R;

public class MainMenuScreen implements Layout {
	public boolean singlePlayerPressed, quitPressed, optionsPressed,
			howToPlayPressed, emailPressed, ratePressed;
	private Button singlePlayerButton, quitButton, emailButton, optionsButton,
			howToPlayButton, rateButton;

	private Bitmap titleImage;
	Rect titleSrc, titleDst;
	private String version;
	String copyrightText;
	Paint textPaint;

	public MainMenuScreen(String version) {
		// The screen is split into sixths of its height, and the four buttons fill rows 2 to 5,
		// leaving the top third to the title. On a 1200x720 screen each button is 600x120 at x
		// 300, with tops at 240, 360, 480 and 600.
		int frameWidth = GameConfig.screenWidth / 2;
		int frameX = GameConfig.screenWidth / 2 - frameWidth / 2;
		int frameHeight = GameConfig.screenHeight / 6;
		ResourceManager res = ResourceManager.getInstance();
		singlePlayerButton = new Button(frameX, frameHeight*2,
				frameWidth, frameHeight,
				res.getString(R.string.mainmenu_button_single));
		optionsButton = new Button(frameX, frameHeight*3,
				frameWidth, frameHeight,
				res.getString(R.string.mainmenu_button_option));
		howToPlayButton = new Button(frameX, frameHeight*4,
				frameWidth, frameHeight,
				res.getString(R.string.mainmenu_button_howtoplay));
		quitButton = new Button(frameX,  frameHeight*5,
				frameWidth, frameHeight,
				res.getString(R.string.mainmenu_button_quit));
		float ratio;
		int iconSize;
		// Small icons scale from a 50-pixel base: on a 1200-wide screen iconSize is 100, ratio 2.0,
		// so the email button is 130 wide and sits 120 plus its width left of the right edge.
		iconSize = GameConfig.screenWidth / 12;
		ratio = iconSize / 50f;
		int x = GameConfig.screenWidth - iconSize;
		int y = GameConfig.screenHeight - iconSize;
		int emailX = (int) (GameConfig.screenWidth - (iconSize * 1.2f) - (int) (ratio * 65));
		int emailY = GameConfig.screenHeight - iconSize;
		rateButton = new Button(x, y, iconSize, iconSize, "", "rate");
		emailButton = new Button(emailX, emailY, (int) (ratio * 65), iconSize, "", "email");

		// BitmapCache must already be initialized and loaded, since the title bitmap is
		// dereferenced below.
		titleImage = BitmapCache.getInstance().getBitmap("title");
		int titleWidth = GameConfig.screenWidth / 3;

		// Scaling keeps the aspect ratio with the width fixed at a third of the screen: a 300x100
		// image on a 1200x720 screen becomes 400x133, centred at x 400 and on a line one fifth
		// down, so its top is 77.
		float ratioX = (float) titleWidth / titleImage.getWidth();
		float sizeX = titleImage.getWidth() * ratioX;
		float sizeY = ratioX * titleImage.getHeight();

		int titlex = (int) (GameConfig.screenWidth / 2 - sizeX / 2f);
		int titley = (int) (GameConfig.screenHeight / 5 - sizeY / 2f);
		titleSrc = new Rect(0, 0, titleImage.getWidth(), titleImage.getHeight());
		titleDst = new Rect(titlex, titley, titlex + (int) sizeX, titley
				+ (int) sizeY);
		this.version = version;
		copyrightText = res.getString(R.string.copyright_text);
		copyrightText += "    Overcraft Beta v" + this.version;
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(GameConfig.screenWidth/25);

	}

	public void draw(Canvas canvas) {

		if (GameConfig.backgroundBitmap != null) {
			canvas.drawBitmap(GameConfig.backgroundBitmap, 0, 0, null);
		} else {
			// Without a background bitmap the screen is tiled with dirt; two extra tiles per axis
			// cover the partial tiles at the right and bottom edges.
			int xTiles = ChunkData.pixelToTileX(GameConfig.screenWidth) + 2;
			int yTiles = ChunkData.pixelToTileY(GameConfig.screenHeight) + 2;
			for (int y = 0; y < yTiles; y++) {
				for (int x = 0; x < xTiles; x++) {
					canvas.drawBitmap(
							BitmapCache.getInstance().getBitmap("dirt"),
							ChunkData.tileToPixelX(x), ChunkData.tileToPixelY(y), null);
				}
			}
		}
		Rect textBounds = new Rect();
		textPaint.getTextBounds(copyrightText, 0, copyrightText.length(),
				textBounds);
		// textBounds.top is negative (the ascent above the baseline), so this is the text height
		// above the baseline; the baseline is set half that height above the bottom, e.g. a top of
		// -30 puts it 15 px up.
		int fromBottomOfScreen = 0 - textBounds.top;
		canvas.drawText(copyrightText, 0,
				GameConfig.screenHeight - fromBottomOfScreen/2, textPaint);
		canvas.drawBitmap(titleImage, titleSrc, titleDst, null);
		singlePlayerButton.draw(canvas);
		optionsButton.draw(canvas);
		howToPlayButton.draw(canvas);
		rateButton.draw(canvas);
	}

	public void onTouch(MotionEvent event, int pointerIndex) {

		// Each tapped flag is copied into its pressed field and then cleared on the button, so one
		// tap is reported once even across later events.
		singlePlayerButton.checkTap(event, pointerIndex);
		if (singlePlayerButton.tapped) {
			singlePlayerPressed = true;
			singlePlayerButton.tapped = false;
		}
		optionsButton.checkTap(event, pointerIndex);
		if (optionsButton.tapped) {
			optionsPressed = true;
			optionsButton.tapped = false;
		}
		howToPlayButton.checkTap(event, pointerIndex);
		if (howToPlayButton.tapped) {
			howToPlayPressed = true;
			howToPlayButton.tapped = false;
		}
		rateButton.checkTap(event, pointerIndex);
		if (rateButton.tapped) {
			ratePressed = true;
			rateButton.tapped = false;
		}
	}

	/**
	 * The quit button is tracked on move, but the rate button is not.
	 */
	public void onMove(MotionEvent event, int pointerIndex) {
		// Move events only feed the buttons' own tracking; pressed flags are set only in onTouch.
		singlePlayerButton.trackTouch(event, pointerIndex);

		optionsButton.trackTouch(event, pointerIndex);
		howToPlayButton.trackTouch(event, pointerIndex);
		quitButton.trackTouch(event, pointerIndex);
	}

}
