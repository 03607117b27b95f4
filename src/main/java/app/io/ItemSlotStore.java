/*
 * Stores items as fixed 32-byte records, one per slot id, and loads them back into world.effects.
 * saveItem writes at id times 32, so ids act as positions in the file. loadItems scans the records
 * from the start and rebuilds each one that is marked and not empty. setFilePath must be called
 * first.
 */
package app.io;

import app.world.GameWorld;
import app.block.Item;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ItemSlotStore {
	
	

	private static String filePath;
	private static int recordFields=8;
	private static int intSize=4;
	public static int recordSize=recordFields*intSize;
	public static int magic=0xABAB;

	/**
	 * Does nothing when the file is missing; otherwise the file is replaced by an empty one.
	 */
	public static void clearFile(){
		File f=new File(filePath);
		if(f.exists()){
			f.delete();
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public static void saveItem(Item item, int id){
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
			r.seek(recordSize*id);
			// A null item writes an empty record, id -1 followed by zeros, which loadItems skips.
			if((id==-1|(item==null&id!=-1))){
				r.writeInt(magic);
				r.writeInt(-1);
				r.writeInt(0);
				r.writeInt(0);
				r.writeInt(0);
				r.writeInt(0);
				r.writeInt(0);
				r.writeInt(0);
			}else{
				r.writeInt(magic);
				r.writeInt(item.getId());
				r.writeInt(item.getX());
				r.writeInt(item.getY());
				r.writeInt(GameUtil.boolToInt(item.isMovingUp()));
				r.writeInt(GameUtil.boolToInt(item.isInitialized()));
				r.writeInt(item.getVelocityX());
				r.writeInt(item.getDirection());
				
			}
			
			
			
			r.close();
		}catch(Exception e){
			
		}
	}
	public static void loadItems(GameWorld world){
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
		
			// Seeking to each record's start keeps a skipped or partly read record from shifting
			// the next one. The scan ends at the file end or after 10000 records.
			for(int i=0;i<10000;i++){
				try {
					r.seek(recordSize*i);
					if(recordSize*i>=r.length())break;
					if(r.readInt()!=magic) continue;
					int id=r.readInt();
					int x=r.readInt();
					int y=r.readInt();
					// The empty marker -1 and ids without an item class are skipped.
					if(id==-1) continue;
					Item item=Item.create(id);
					if(item==null) continue;
					item.x=x;
					item.y=y;
					item.setMovingUp(GameUtil.isBit(r.readInt()));
					item.setInitialized(GameUtil.isBit(r.readInt()));
					item.setVelocityX(r.readInt());
					item.setDirection(r.readInt());
					// Items are appended, so loading twice adds each item twice.
					world.effects.add(item);
				} catch (IOException e) {
					e.printStackTrace();
				}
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
}
