package app.io;

import app.world.Camera;
import app.world.GameWorld;
import app.block.LargeBody;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PlayerStore {
	private static String filePath;
	private static int recordFields=80;
	private static int intSize=4;
	public static int recordSize=recordFields*intSize;
	public static int magic=0xCDCD;
	
	/**
	 * Writes one record from byte 0; the field order must match loadPlayer exactly.
	 */
	public static void savePlayer(LargeBody player){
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
			if(player!=null){
			r.writeInt(magic);
			r.writeInt(player.leftTile);
			r.writeInt(player.tileY);
			r.writeInt(GameUtil.boolToInt(player.facing==LargeBody.FACING_LEFT));
			r.writeInt(player.posX);
			r.writeInt(GameUtil.boolToInt(player.damaged));
			r.writeInt(player.posY);
			r.writeInt(player.health);
			r.writeInt(player.camera.centerX);
			r.writeInt(player.camera.centerY);
			r.writeInt(player.camera.offsetX);
			r.writeInt(player.camera.offsetY);
			r.writeInt(player.timer);
			r.writeInt(player.timeStep);
			r.writeInt(player.jumpTicks);
			r.writeInt(player.count);
			r.writeInt(player.phase);
			// Slot arrays are written by their own lengths, so saved and loaded LargeBody arrays
			// must be the same size.
			for(int i=0;i<player.slotItems.length;i++){
				r.writeInt(player.slotItems[i]);
			}
			for(int i=0;i<player.slotCounts.length;i++){
				r.writeInt(player.slotCounts[i]);
			}
			
			for(int i=0;i<player.slotLevels.length;i++){
				r.writeInt(player.slotLevels[i]);
			}
			for(int i=0;i<player.extraItems.length;i++){
				r.writeInt(player.extraItems[i]);
			}
			for(int i=0;i<player.extraCounts.length;i++){
				r.writeInt(player.extraCounts[i]);
			}
			for(int i=0;i<player.extraLevels.length;i++){
				r.writeInt(player.extraLevels[i]);
			}
			}
			
			
		}catch(Exception e){
			
		}
		if(r!=null){
			try {
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public static void loadPlayer(GameWorld world){
		// A fresh LargeBody is assigned to world.player even if the file is empty or the magic
		// does not match.
		LargeBody viewer=new LargeBody();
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
				// Fields are read in the exact order savePlayer writes them.
				if(r.readInt()==magic){
				viewer.leftTile=r.readInt();
				viewer.tileY=r.readInt();
				viewer.facing=GameUtil.isBit(r.readInt())?LargeBody.FACING_LEFT:LargeBody.FACING_RIGHT;
				viewer.posX=r.readInt();
				viewer.damaged=GameUtil.isBit(r.readInt());
				viewer.posY=r.readInt();
				viewer.health=r.readInt();
				// A new Camera is created before its fields are read in.
				viewer.camera= new Camera();
				viewer.camera.centerX=r.readInt();
				viewer.camera.centerY=r.readInt();
				viewer.camera.offsetX=r.readInt();
				viewer.camera.offsetY=r.readInt();
				viewer.timer=r.readInt();
				viewer.timeStep=r.readInt();
				viewer.jumpTicks=r.readInt();
				viewer.count=r.readInt();
				viewer.phase=r.readInt();
				for(int i=0;i<viewer.slotItems.length;i++){
					viewer.slotItems[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotCounts.length;i++){
					viewer.slotCounts[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotLevels.length;i++){
					viewer.slotLevels[i]=r.readInt();
				}
				for(int i=0;i<viewer.extraItems.length;i++){
					viewer.extraItems[i]=r.readInt();
				}
				for(int i=0;i<viewer.extraCounts.length;i++){
					viewer.extraCounts[i]=r.readInt();
				}
				for(int i=0;i<viewer.extraLevels.length;i++){
					viewer.extraLevels[i]=r.readInt();
				}
				}
				
	
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		world.player=viewer;
		
	}
	
	public static void setFilePath(String path){
		filePath=path;
		File f=new File(filePath);
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
