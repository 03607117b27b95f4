/*
 * Stores the contents of 15-slot containers keyed by tile coordinates, one 192-byte record per
 * container. saveSlots overwrites the record whose header matches the tile or appends a new one.
 * hasRecord runs the same header scan, and loadSlots returns the slots of the record it stops at.
 * setFilePath must run before any of them.
 */
package app.io;

import app.block.Item;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SlotStore {
	
	
	private static String filePath;
	private static int recordSlots=48;
	private static int intSize=4;
	/**
	 * 48 ints: a three-int header and 45 slot values, so record i starts at byte 192 times i.
	 */
	public static int recordSize=recordSlots*intSize;
	public static int magic=0xFADE;
	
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
	// Record: magic, tileX, tileY, then 15 ids, 15 amounts and 15 durabilities
	public static void saveSlots(int[] ids, int[] amounts, int[] durabilities, int tileX, int tileY){
		boolean foundId=false;
		boolean skipId=false;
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
			for(int i=0;i<r.length()/recordSize;i++){
				r.seek(recordSize*i);
				skipId=false;
				if(r.readInt()!=magic){
					skipId=true;
				}
				// All three header ints are read even after a mismatch, so a match leaves the
				// pointer 12 bytes into its record, right where the slot data goes.
				if(r.readInt()!=tileX) skipId=true;
				if(r.readInt()!=tileY) skipId=true;
				if(!skipId){
					foundId=true;
					break;
				}
			}
			if(!foundId){
				// With no match the header goes at the end; after two records that is byte 384,
				// and the file grows to 576 bytes.
				r.seek(r.length());
				r.writeInt(magic);
				r.writeInt(tileX);
				r.writeInt(tileY);
			}
			// Each array must hold at least 15 entries; only the first 15 are stored.
			for(int i=0;i<15;i++){
				r.writeInt(ids[i]);
			}
			for(int i=0;i<15;i++){
				r.writeInt(amounts[i]);
			}
			for(int i=0;i<15;i++){
				r.writeInt(durabilities[i]);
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
	public static Object[] loadSlots(int tileX, int tileY){
		// Indexes 0 to 14 hold an Item or null, and 15 to 29 hold the amounts as boxed Integers.
		Object[] slots=new Object[30];
		Item[] itemSlots=new Item[15];
		int[] amountSlots=new int[15];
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
			for(int i=0;i<r.length()/recordSize;i++){
				r.seek(recordSize*i);
				boolean recordValid=true;
				if(r.readInt()!=magic) recordValid=false;
				else if(r.readInt()!=tileX) recordValid=false;
				else if(r.readInt()!=tileY) recordValid=false;
				if(recordValid){
					break;
				}
			}
			// Slot data is read from wherever the header scan stopped
			for(int i=0;i<15;i++){
				int supposedId=r.readInt();
				// -1 marks an empty slot; any other id becomes an Item through Item.get.
				if(supposedId!=-1)itemSlots[i]=Item.get(supposedId, true);
				else itemSlots[i]=null;
			}
			for(int i=0;i<15;i++){
				amountSlots[i]=r.readInt();
			}
			for(int i=0;i<15;i++){
				// Every durability is read; empty slots discard theirs.
				int durability=r.readInt();
				if(itemSlots[i]!=null)itemSlots[i].durability=durability;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			r.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for(int i=0;i<itemSlots.length;i++){
			slots[i]=itemSlots[i];
		}
		for(int i=0;i<amountSlots.length;i++){
			slots[i+15]=amountSlots[i];
		}
		return slots;
		
		
	}
	/**
	 * Returns false on an empty file, when no header matches, or on any exception.
	 */
	public static boolean hasRecord(int x, int y){
		boolean found=false;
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
			for(int i=0;i<r.length()/recordSize;i++){
				r.seek(recordSize*i);
				boolean skipId=false;
				if(r.readInt()!=magic){
					skipId=true;
				}
				if(r.readInt()!=x) skipId=true;
				if(r.readInt()!=y) skipId=true;
				if(!skipId){
					found=true;
					break;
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
		return found;
		
	}

}
