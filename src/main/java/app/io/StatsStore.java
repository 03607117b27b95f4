/*
 * Keeps the world's sky, sun, time, world type and game mode values in one record at the file
 * start. The record is a marker, then fourteen values whose sizes typeSizes lists: two doubles and
 * the rest ints. saveStats writes them from byte 0, and loadStats reads them back in the same
 * order into GameWorld. readStatValue fetches one int by position without loading the rest.
 */
package app.io;

import app.world.GameWorld;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class StatsStore {
	private static String filePath;
	private static int recordFields=10;
	private static int intSize=4;
	public static int recordSize=recordFields*intSize+16;

	public static int magic=0xAFAF;


	// Byte size of each stored value: 4 for int, 8 for double
	private static int[] typeSizes=new int[]{4,8,8,4,4,4,4,4,4,4,4,4,4,4};
	/**
	 * Skips the magic and the first index values by their sizes, then reads entry index only when it
	 * is an int.
	 */
	public static int readStatValue(int index){
		int retValue=0;
		File f=new File(filePath);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		RandomAccessFile r=null;
		try {
			r=new RandomAccessFile(f,"rw");
		} catch (Exception e1) {
			
		}
			try {
				r.seek(0);
				r.readInt();
				// For index 3 it skips 4, 8 and 8 bytes after the 4-byte marker, then reads the
				// int at byte 24.
				for(int i=0;i<index;i++){
					if(typeSizes[i]==4){
						r.readInt();
					}else{
						r.readDouble();
					}
				}
				// Index 1 or 2 names a double, so 0 is returned. An index outside 0 to 13, or a
				// short file, throws and also yields 0.
				if(typeSizes[index]==4){
					retValue=r.readInt();
				}
			} catch (Exception e) {
				try {
					r.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
			}
		if(r!=null){
			try {
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retValue;
		
	}
	
	public static void loadStats(GameWorld world){
		File f=new File(filePath);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		RandomAccessFile r=null;
		try {
			r=new RandomAccessFile(f,"rw");
		} catch (Exception e1) {
			
		}
			try {
				// A missing marker or an empty file leaves every world field unchanged; a read
				// failure partway through leaves the earlier fields set.
				if(r.readInt()==magic){
				world.brightness=r.readInt();
				world.angle=r.readDouble();
				world.timeStep=r.readDouble();
				world.orbitCenterX=r.readInt();
				world.orbitCenterY=r.readInt();
				world.sunWidth=r.readInt();
				world.sunHeight=r.readInt();
				world.sunOffsetX=r.readInt();
				world.sunOffsetY=r.readInt();
				world.skyGreen=r.readInt();
				world.skyRed=r.readInt();
				world.skyBlue=r.readInt();
				world.worldType=r.readInt();
				world.gameMode=r.readInt();
				}
	
				
	
			} catch (Exception e) {
			}

			try {
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
	}
	
	public static void setFilePath(String path){
		// Only records the path; the load and save methods create the file when it is missing.
		filePath=path;
	}
	
	
	public static void saveStats(GameWorld world, int k){
		File f=new File(filePath);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			RandomAccessFile r=new RandomAccessFile(f,"rw");
			if(world!=null){
				// Writes without truncating; every save has the same length, so it overwrites the
				// previous record exactly.
				r.writeInt(magic);
				r.writeInt(world.brightness);
				r.writeDouble(world.angle);
				r.writeDouble(world.timeStep);
				r.writeInt(world.orbitCenterX);
				r.writeInt(world.orbitCenterY);
				r.writeInt(world.sunWidth);
				r.writeInt(world.sunHeight);
				r.writeInt(world.sunOffsetX);
				r.writeInt(world.sunOffsetY);
				r.writeInt(world.skyGreen);
				r.writeInt(world.skyRed);
				r.writeInt(world.skyBlue);
				r.writeInt(world.worldType);
				r.writeInt(world.gameMode);
				
				}
			r.close();
		}catch(Exception e){
		}
		
		
	}
	

}
