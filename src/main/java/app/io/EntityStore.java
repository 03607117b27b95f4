/*
 * Saves the world's mobs to a file of fixed 44-byte records and loads them back into
 * world.entities. Each record holds a marker and then ten ints: type, tile span, wall and ground
 * flags, jump state, position and health, with the flags stored as 0 or 1. setFilePath must run
 * first, because load and save both open the static filePath.
 */
package app.io;

import app.world.GameWorld;
import app.block.Mob;
import app.block.Sheep;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class EntityStore {
	private static String filePath;
	private static int recordFields=11;
	private static int intSize=4;
	/**
	 * Eleven four-byte ints make 44 bytes per record.
	 */
	public static int recordSize=recordFields*intSize;
	public static int magic=0xCAEF;
	
	public static void loadEntities(GameWorld world){
		Mob mob=new Mob();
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
			// Records are read one after another without seeking
			try {
				// The count is the file length divided by 44, rounded down, so a 140-byte file
				// gives three iterations.
				for(int i=0;i<r.length()/recordSize;i++){
					
					if(recordSize*i>=r.length())break;
					if(r.readInt()!=magic) continue;
					// The second stored value is the mob type for Mob.create (0 zombie, 1 sheep).
					mob=Mob.create(r.readInt());
					mob.leftTile=r.readInt();
					mob.rightTile=r.readInt();
					// isBit throws a RuntimeException for any stored value other than 0 or 1, and
					// only IOException is caught here.
					mob.setHitWall(GameUtil.isBit(r.readInt()));
					mob.setJumpTicks(r.readInt());
					mob.setOnGround(GameUtil.isBit(r.readInt()));
					mob.setJumpSpeed(r.readInt());
					mob.posX=r.readInt();
					mob.posY=r.readInt();
					mob.health=r.readInt();
					// Each loaded mob is appended, so loading twice into one world adds the mobs
					// twice.
					world.entities.add(mob);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		try {
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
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
	
	/**
	 * Truncates the file and writes from byte 0, so no old records stay behind.
	 */
	public static void saveEntities(GameWorld world){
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
			r.setLength(0);
			for(int i=0;i<world.entities.size();i++){
				r.writeInt(magic);
				// Sheep are stored as type 1 and every other mob as 0, the codes Mob.create reads
				// back.
				r.writeInt(world.entities.get(i) instanceof Sheep ? 1 : 0);
				r.writeInt(world.entities.get(i).leftTile);
				r.writeInt(world.entities.get(i).rightTile);
				r.writeInt(GameUtil.boolToInt(world.entities.get(i).isHitWall()));
				r.writeInt(world.entities.get(i).getJumpTicks());
				r.writeInt(GameUtil.boolToInt(world.entities.get(i).isOnGround()));
				r.writeInt(world.entities.get(i).getJumpSpeed());
				r.writeInt(world.entities.get(i).posX);
				r.writeInt(world.entities.get(i).posY);
				r.writeInt(world.entities.get(i).health);
			}
		}catch(Exception e){
			
		}
		// r stays null when the file cannot be opened, and closing is then skipped.
		if(r!=null){
			try {
				r.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
