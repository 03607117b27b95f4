/*
 * Builds and runs an on-screen keyboard that fills the lower half of the screen. Its three layouts
 * (lowercase, uppercase, symbols) share one key list and are told apart by each key's type tag.
 * The constructor derives key sizes from the screen size, then the three build methods append
 * every layout's keys. draw and handleTouch pick the keys whose type equals the current mode. The
 * keys themselves change mode, hide the keyboard and edit the owner's world name, so this class
 * only lays out keys, paints the backdrop and routes touches.
 */
package app.world;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

class Keyboard
{
     final WorldCreator owner;
     
     String[] lowerRow1;
	String[] lowerRow2;
	String[] lowerRow3;
	
	String[] upperRow1;
	String[] upperRow2;
	String[] upperRow3;
	
    String[] digitRow;
	String[] symbolRow1;
	String[] symbolRow2;
	
	/**
	 * Layout tags shared with KeyButton.type; mode holds one of them and starts at lowercase.
	 */
	public static final int lowercase = 1;
	public static final int uppercase = 2;
	public static final int symbols = 3;
	public int mode;
	
	public boolean visible;
	int gapX;
	int gapY;
	int keyWidth;
	int keyHeight;
	int top;
	int left;
	private boolean touched;
	Paint fillPaint;
	/**
	 * Keys of all three layouts in build order. The list is raw, so every reader casts each
	 * element to KeyButton.
	 */
	ArrayList keys;
	
	public Keyboard(WorldCreator worldCreator)
	{
          owner = worldCreator;
		
          // The vertical gap is 1/16 of the keyboard's half-screen height, and the horizontal gap
          // is a ninth of a key width. For example, a 1100x800 screen gives gapY 25, gapX 11 and
          // keyWidth 100.
          gapY = GameConfig.screenHeight / 2 / 16;
          gapX = GameConfig.screenWidth / 11 / 9;
          // Fits four key rows and three gaps into the lower half. With height 800, (400 - 75) / 4
          // = 81, so rows start at 400, 506, 612 and 718, and the last ends at 799.
          keyHeight = (GameConfig.screenHeight / 2 - gapY * 3) / 4;
          keyWidth = GameConfig.screenWidth / 11;
          top = GameConfig.screenHeight / 2;
          left = 0;
          
          keys = new ArrayList<KeyButton>();
          mode = lowercase;
          
          // lowercase letters
          lowerRow1 = new String[] {"q", "w", "e", "r", "t", "z", "u", "i", "o", "p"};
          lowerRow2 = new String[] {"a", "s", "d", "f", "g", "h", "j", "k", "l"};
          lowerRow3 = new String[] {"y", "x", "c", "v", "b", "n", "m"};
          
          // uppercase letters
          upperRow1 = new String[] {"Q", "W", "E", "R", "T", "Z", "U", "I", "O", "P"};
          upperRow2 = new String[] {"A", "S", "D", "F", "G", "H", "J", "K", "L"};
          upperRow3 = new String[] {"Y", "X", "C", "V", "B", "N", "M"};
          
          // numbers and special characters
          digitRow = new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
          symbolRow1 = new String[] {"@", "#", "%", "&", "*", "/", "-", "+", "(", ")"};
          symbolRow2 = new String[] {"?", "!", "''", "'", ":", ";", ",", "."};
          
          // All three layouts are built up front, so switching mode only changes which keys are
          // drawn and hit-tested.
          buildLowercaseKeys();
          buildUppercaseKeys();
          buildSymbolKeys();
          fillPaint = new Paint();
          fillPaint.setARGB(255, 100, 100, 100);
	}
	
	private void buildLowercaseKeys()
	{
		for(int x = 0; x < 10; x++)
		{
			// Each key advances by one key width plus one gap, after a leading gap. With keyWidth
			// 100 and gapX 11, key 1 starts at 122.
			int x_pos = x * keyWidth + x * gapX + gapX;
			int y_pos = top;
			keys.add(new KeyButton(owner,
						  x_pos,
						  y_pos,
						  keyWidth,
						  keyHeight,
						  lowercase,
						  lowerRow1[x],
						  false));
		}
		
		for(int x = 0; x < 9; x++)
		{
			// The second row is shifted half a key to the right, staggered under the first.
			int x_pos = x * keyWidth + x * gapX + keyWidth / 2 + gapX;
			int y_pos = top + gapY + 0 + keyHeight;
			keys.add(new KeyButton(owner,
						  x_pos,
						  y_pos,
						  keyWidth,
						  keyHeight,
						  lowercase,
						  lowerRow2[x],
						  false));
		}
		
		int pos = 7;
		// OK takes the slot after the seven-letter bottom row and stretches to the right screen
		// edge. With keyWidth 100 and gapX 11 it starts at 949 and is 151 wide.
		int x_pos = pos * keyWidth + pos * gapX + (keyWidth / 2 * 3) + gapX * 2;
		int y_pos = top + keyHeight + gapY + keyHeight + gapY;
		keys.add(new KeyButton(owner,
					  x_pos,
					  y_pos,
					  GameConfig.screenWidth - x_pos,
					  keyHeight,
					  lowercase,
					  "OK",
					  true)); 
		
		// The fourth row splits the full width. 123 sits at 0 and ABC at 1/8, each 1/8 wide; space
		// runs from 1/4 to 3/4, and del covers the last quarter.
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 4,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 2,
						  keyHeight,
						  lowercase,
						  " ",
						  true));
		
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 4 * 3,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 4,
						  keyHeight,
						  lowercase,
						  "del",
						  true));
		
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 8,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 8,
						  keyHeight,
						  lowercase,
						  "ABC",
						  true));
		
		keys.add(new KeyButton(owner,
						  0,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 8,
						  keyHeight,
						  lowercase,
						  "123",
						  true));
		
		for(int x = 0; x < 7; x++)
		{
			// The bottom letter row starts one and a half key widths plus two gaps in, which is
			// 172 with the sample sizes.
			int x_pos2 = x * keyWidth + x * gapX + (keyWidth / 2 * 3) + gapX * 2;
			int y_pos2 = top + keyHeight + gapY + keyHeight + gapY;
			keys.add(new KeyButton(owner,
						  x_pos2,
						  y_pos2,
						  keyWidth,
						  keyHeight,
						  lowercase,
						  lowerRow3[x],
						  false));
		}
	}
	
	private void buildUppercaseKeys()
	{
		// Same geometry as the lowercase layout, so switching between letter cases leaves every
		// key in place.
		for(int x = 0; x < 10; x++)
		{
			int x_pos = x * keyWidth + x * gapX + gapX;
			int y_pos = top;
			keys.add(new KeyButton(owner,
						  x_pos,
						  y_pos,
						  keyWidth,
						  keyHeight,
						  uppercase,
						  upperRow1[x],
						  false));
		}
		
		for(int x = 0; x < 9; x++)
		{
			int x_pos = x * keyWidth + x * gapX + keyWidth / 2 + gapX;
			int y_pos = top + gapY + 0 + keyHeight;
			keys.add(new KeyButton(owner,
						  x_pos,
						  y_pos,
						  keyWidth,
						  keyHeight,
						  uppercase,
						  upperRow2[x],
						  false));
		}
		
		// As on the lowercase layout, OK starts one slot past the seven-letter bottom row.
		int pos = 7;
		int x_pos = pos * keyWidth + pos * gapX + (keyWidth / 2 * 3) + gapX * 2;
		int y_pos = top + keyHeight + gapY + keyHeight + gapY;
		keys.add(new KeyButton(owner,
					  x_pos,
					  y_pos,
					  GameConfig.screenWidth - x_pos,
					  keyHeight,
					  uppercase,
					  "OK",
					  true)); 
		
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 4,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 2,
						  keyHeight,
						  uppercase,
						  " ",
						  true));

		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 4 * 3,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 4,
						  keyHeight,
						  uppercase,
						  "del",
						  true));
		
		// In this layout the case key reads abc and switches back to lowercase, where the
		// lowercase layout offers ABC instead.
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 8,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 8,
						  keyHeight,
						  uppercase,
						  "abc",
						  true));
		
		keys.add(new KeyButton(owner,
						  0,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 8,
						  keyHeight,
						  uppercase,
						  "123",
						  true));
		
		for(int x = 0; x < 7; x++)
		{
			int x_pos2 = x * keyWidth + x * gapX + (keyWidth / 2 * 3) + gapX * 2;
			int y_pos2 = top + keyHeight + gapY + keyHeight + gapY;
			keys.add(new KeyButton(owner,
						  x_pos2,
						  y_pos2,
						  keyWidth,
						  keyHeight,
						  uppercase,
						  upperRow3[x],
						  false));
		}
	}
	
	private void buildSymbolKeys()
	{
		for(int x = 0; x < 10; x++)
		{
			int x_pos = x * keyWidth + x * gapX + gapX;
			int y_pos = top;
			keys.add(new KeyButton(owner,
						  x_pos,
						  y_pos,
						  keyWidth,
						  keyHeight,
						  symbols,
						  digitRow[x],
						  false));
		}
		
		// The symbol second row is not staggered: its ten keys line up under the digits.
		for(int x = 0; x < 10; x++)
		{
			int x_pos = x * keyWidth + x * gapX + gapX;
			int y_pos = top + gapY + 0 + keyHeight;
			keys.add(new KeyButton(owner,
						  x_pos,
						  y_pos,
						  keyWidth,
						  keyHeight,
						  symbols,
						  symbolRow1[x],
						  false));
		}
		
		// With eight keys in the bottom symbol row, OK starts one slot further right. That is 1060
		// with the sample sizes, leaving it 40 wide.
		int pos = 8;
		int x_pos = pos * keyWidth + pos * gapX + (keyWidth / 2 * 3) + gapX * 2;
		int y_pos = top + keyHeight + gapY + keyHeight + gapY;
		keys.add(new KeyButton(owner,
					  x_pos,
					  y_pos,
					  GameConfig.screenWidth - x_pos,
					  keyHeight,
					  symbols,
					  "OK",
					  true)); 
		
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 4,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 2,
						  keyHeight,
						  symbols,
						  " ",
						  true));
		
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 4 * 3,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 4,
						  keyHeight,
						  symbols,
						  "del",
						  true));
		
		// Both letter layouts are reachable from here, with ABC and abc in the two left slots.
		keys.add(new KeyButton(owner,
						  GameConfig.screenWidth / 8,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 8,
						  keyHeight,
						  symbols,
						  "ABC",
						  true));
		
		keys.add(new KeyButton(owner,
						  0,
						  top + keyHeight + gapY + keyHeight + gapY + keyHeight + gapY,
						  GameConfig.screenWidth / 8,
						  keyHeight,
						  symbols,
						  "abc",
						  true));
		
		for(int x = 0; x < 8; x++)
		{
			// This offset adds the gap once instead of twice as in the letter rows, so the eight
			// symbol keys start at 161 with the sample sizes.
			int x_pos2 = x * keyWidth + x * gapX + (keyWidth / 2 * 3) + gapX;
			int y_pos2 = top + keyHeight + gapY + keyHeight + gapY;
			keys.add(new KeyButton(owner,
						  x_pos2,
						  y_pos2,
						  keyWidth,
						  keyHeight,
						  symbols,
						  symbolRow2[x],
						  false));
		}
	}
	
	public void drawLowercase(Canvas c)
	{
		for(int x = 0; x < keys.size(); x++)
		{
			if(((KeyButton)keys.get(x)).type == lowercase)
				((KeyButton)keys.get(x)).draw(c);
		}
	}
	
	public void touchLowercase(MotionEvent ev, int p_idx)
	{
		for(int x = 0; x < keys.size(); x++)
		{
			// Filters by each key's own type rather than by mode. When a layout key changes mode
			// mid-loop, the remaining keys of this layout are still the ones tested.
			if(((KeyButton)keys.get(x)).type == lowercase)
				((KeyButton)keys.get(x)).handleTouch(ev, p_idx);
		}
	}
	
	public void drawUppercase(Canvas c)
	{
		for(int x = 0; x < keys.size(); x++)
		{
			if(((KeyButton)keys.get(x)).type == uppercase)
				((KeyButton)keys.get(x)).draw(c);
		}
	}
	
	public void touchUppercase(MotionEvent ev, int p_idx)
	{
		for(int x = 0; x < keys.size(); x++)
		{
			if(((KeyButton)keys.get(x)).type == uppercase)
				((KeyButton)keys.get(x)).handleTouch(ev, p_idx);
		}
	}
	
	public void drawSymbols(Canvas c)
	{
		for(int x = 0; x < keys.size(); x++)
		{
			if(((KeyButton)keys.get(x)).type == symbols)
				((KeyButton)keys.get(x)).draw(c);
		}
	}
	
	public void touchSymbols(MotionEvent ev, int p_idx)
	{
		for(int x = 0; x < keys.size(); x++)
		{
			if(((KeyButton)keys.get(x)).type == symbols)
				((KeyButton)keys.get(x)).handleTouch(ev, p_idx);
		}
	}
	
	public void draw(Canvas c)
	{
		// The grey backdrop over the lower half is painted first so the keys draw over it.
		c.drawRect(0, top, GameConfig.screenWidth, top + GameConfig.screenHeight / 2, fillPaint);
		if(mode == uppercase)
			drawUppercase(c);
		else if(mode == lowercase)
			drawLowercase(c);
		else if(mode == symbols)
			drawSymbols(c);
	}
	
	public void handleTouch(MotionEvent ev, int p_idx)
	{
		int x = (int)ev.getX(p_idx);
		int y = (int)ev.getY(p_idx);
		Rect touchRect = new Rect(x, y, x + 1, y + 1);
		// A touch inside the lower half goes to the active layout's keys. Any other touch hides
		// the keyboard and is not passed on.
		if(Rect.intersects(touchRect, new Rect(left, top, left + GameConfig.screenWidth, top + GameConfig.screenHeight / 2)))
		{
			touched = true;
			if(mode == uppercase)
				touchUppercase(ev, p_idx);
			else if(mode == lowercase)
				touchLowercase(ev, p_idx);
			else if(mode == symbols)
				touchSymbols(ev, p_idx);
		}
		else
			visible = false;
	}
}
