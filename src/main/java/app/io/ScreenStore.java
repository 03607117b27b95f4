/*
 * Writes four settings of an OvercraftScreen after a marker at the start of the file, as ints with
 * the flags stored as 0 or 1, and reads three of them back.
 */
package app.io;

import com.lanvatro.overcraft.OvercraftScreen;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ScreenStore {
	
	private static String filePath;
	private static int recordFields=10;
	private static int intSize=4;
	public static int recordSize=recordFields*intSize+16;
	public static int magic=0xCAFE;
	/**
	 * Only records the path; saveScreen and loadScreen create the file when it is missing.
	 */
	public static void setFilePath(String path){
		filePath=path;
	}
	public static void saveScreen(OvercraftScreen screen){
		File f=new File(filePath);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		RandomAccessFile r;
		try {
			r = new RandomAccessFile(f,"rw");
			if (screen!=null) {
				// Writes from byte 0 without truncating; a null screen leaves the file content
				// unchanged.
				r.writeInt(magic);
				r.writeInt(GameUtil.boolToInt(screen.advancedFxEnabled));
				r.writeInt(GameUtil.boolToInt(screen.tutorialSeen));
				r.writeInt(screen.versionCode);
				r.writeInt(screen.padSensitivity);
			}
			
			r.close();
		} catch (Exception e) {
			
		}
		
	}
	
	public static void loadScreen(OvercraftScreen screen){
		File f=new File(filePath);
		if(f!=null&screen!=null){
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		RandomAccessFile r = null;
		try {
			r = new RandomAccessFile(f,"rw");
		} catch (Exception e1) {
			
		}
		if(r!=null){
		try {
			// An empty or short file throws EOFException here, which is caught below, so the
			// screen keeps its current values.
			if (r.readInt()==magic) {
				
				if(screen!=null){
					screen.advancedFxEnabled=GameUtil.isBit(r.readInt());
					screen.tutorialSeen=GameUtil.isBit(r.readInt());
					// the third stored value is not restored
					r.readInt();
					screen.padSensitivity=r.readInt();
					
				}
			}
			
		} catch (Exception e) {
			
		}
		try {
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		}
	}

}
