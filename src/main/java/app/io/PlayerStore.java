package app.io;

import world.Camera;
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
			r.writeInt(player.tileX);
			r.writeInt(player.tileY);
			r.writeInt(GameUtil.boolToInt(player.facingLeft));
			r.writeInt(player.posX);
			r.writeInt(GameUtil.boolToInt(player.flashing));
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
			for(int i=0;i<player.slotIds.length;i++){
				r.writeInt(player.slotIds[i]);
			}
			for(int i=0;i<player.slotCounts.length;i++){
				r.writeInt(player.slotCounts[i]);
			}
			
			for(int i=0;i<player.slotDurabilities.length;i++){
				r.writeInt(player.slotDurabilities[i]);
			}
			for(int i=0;i<player.slotTypes.length;i++){
				r.writeInt(player.slotTypes[i]);
			}
			for(int i=0;i<player.slotTools.length;i++){
				r.writeInt(player.slotTools[i]);
			}
			for(int i=0;i<player.slotExtra.length;i++){
				r.writeInt(player.slotExtra[i]);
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
				viewer.tileX=r.readInt();
				viewer.tileY=r.readInt();
				viewer.facingLeft=GameUtil.isBit(r.readInt());
				viewer.posX=r.readInt();
				viewer.flashing=GameUtil.isBit(r.readInt());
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
				for(int i=0;i<viewer.slotIds.length;i++){
					viewer.slotIds[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotCounts.length;i++){
					viewer.slotCounts[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotDurabilities.length;i++){
					viewer.slotDurabilities[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotTypes.length;i++){
					viewer.slotTypes[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotTools.length;i++){
					viewer.slotTools[i]=r.readInt();
				}
				for(int i=0;i<viewer.slotExtra.length;i++){
					viewer.slotExtra[i]=r.readInt();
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
