/*
 * Saves the player as one record at the start of the file and restores it into a new LargeBody.
 * The record is a marker, then sixteen ints of position, facing, damage flag, health, camera and
 * timer state, then the six slot and extra arrays, each written at its full length. loadPlayer
 * reads the values in the same order. It sets world.player even when the marker is missing or the
 * file is empty, and the player then keeps LargeBody's defaults.
 */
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
			// Writes from byte 0 without truncating, so any bytes past the new record are left as
			// they were.
			r=new RandomAccessFile(f,"rw");
			if(player!=null){
			r.writeInt(magic);
			r.writeInt(player.leftTile);
			r.writeInt(player.tileY);
			// Stored as 1 for left and 0 otherwise; loading maps 0 to FACING_RIGHT, so any other
			// facing comes back as right.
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
			// Array lengths are not stored. loadPlayer reads as many values as a new LargeBody's
			// arrays hold, so both sides must use the same lengths.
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
		LargeBody player=new LargeBody();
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
				if(r.readInt()==magic){
				player.leftTile=r.readInt();
				player.tileY=r.readInt();
				player.facing=GameUtil.isBit(r.readInt())?LargeBody.FACING_LEFT:LargeBody.FACING_RIGHT;
				player.posX=r.readInt();
				player.damaged=GameUtil.isBit(r.readInt());
				player.posY=r.readInt();
				player.health=r.readInt();
				// A new Camera is made before its four fields are filled from the file.
				player.camera= new Camera();
				player.camera.centerX=r.readInt();
				player.camera.centerY=r.readInt();
				player.camera.offsetX=r.readInt();
				player.camera.offsetY=r.readInt();
				player.timer=r.readInt();
				player.timeStep=r.readInt();
				player.jumpTicks=r.readInt();
				player.count=r.readInt();
				player.phase=r.readInt();
				for(int i=0;i<player.slotItems.length;i++){
					player.slotItems[i]=r.readInt();
				}
				for(int i=0;i<player.slotCounts.length;i++){
					player.slotCounts[i]=r.readInt();
				}
				for(int i=0;i<player.slotLevels.length;i++){
					player.slotLevels[i]=r.readInt();
				}
				for(int i=0;i<player.extraItems.length;i++){
					player.extraItems[i]=r.readInt();
				}
				for(int i=0;i<player.extraCounts.length;i++){
					player.extraCounts[i]=r.readInt();
				}
				for(int i=0;i<player.extraLevels.length;i++){
					player.extraLevels[i]=r.readInt();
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
			
		// world.player is assigned after reading, so a short file leaves a player whose later
		// fields keep their defaults.
		world.player=player;
		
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
