package app.io;

import app.world.Chunk;
import app.world.GameConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Opens the chunk file at filePath. setPath must be called before any save or load.
 */
public class WorldSaver {
    private static String filePath;

    /**
     * Updates a single record in place, using the version stored in the file.
     */
    public static void writeCellToFile(int cells, int slot, int row, int column, int meta, String filePath){
        File file = new File(filePath);  // Creating a File instance with the path.
        if(!file.exists()) {
            try {
                file.createNewFile();    // creation of a new file.
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            RandomAccessFile rFile = new RandomAccessFile(file, "rw");
            // The version must be read first, because record size and layout depend on it.
            WorldFile.readVersion(rFile);
            WorldFile.writeCellRecord(cells, slot, row, column, meta, rFile);
            rFile.close();
        } catch (Exception e){}
    }

    /**
     * Loads the chunk from the file and rewrites it in version 2 when the stored version is older.
     */
    public static void loadChunk(final Chunk chunk){
        File file = new File(filePath);  // Creating a File instance with the path.
        if(!file.exists()) {
            try {
                file.createNewFile();    // creation of a new file.
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        RandomAccessFile rFile = null; // Object which helps u open a file to perform random reads and writes to File on the disk.

        try {
            rFile = new RandomAccessFile(file, "rw");   // new instance with mode as "rw" access to both read/write
        }catch (Exception e){}

        // If the file could not be opened, rFile is null at this point.
        WorldFile.readVersion(rFile);
        GameConfig.progressStage = 0;
        WorldFile.readWorld(chunk, rFile);

        // Files in an older format are rewritten in version 2.
        if(!WorldFile.isVersionTwo()){
            // Progress bar.
            GameConfig.progressStage = 2;
            GameConfig.progress = 0;
            // Delete file and create a new one. Then write.
            try {rFile.close();file.delete();file.createNewFile();} catch (IOException e) {e.printStackTrace();}
            try {rFile = new RandomAccessFile(file, "rw");} catch (FileNotFoundException e) {e.printStackTrace();}
            // The version is set before writing so that writeWorld uses the 12-byte layout and
            // writeVersion stores 2.
            WorldFile.setVersionTwo();
            WorldFile.writeWorld(chunk, rFile);
        }

        try {
            rFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setPath(String path){
        WorldSaver.filePath = path;
    }

    //  Writes a Chunk to the file.
    public static void saveChunk(Chunk chunk){
        // The progress maximum is the chunk's item count.
        GameConfig.progressMax = chunk.firstItems.length;
        File file = new File(filePath);  // Creating a File instance with the path.
        // Existence is checked before the file is created, because afterwards the file always
        // exists.
        boolean needsCreation = !file.exists();
        if(!file.exists()) {
            try {
                file.createNewFile();    // creation of a new file.
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Attempt to write the chunk's data to the file.
        try {

            RandomAccessFile rFile = new RandomAccessFile(file, "rw"); // object which helps u open a file to perform random reads and writes to File on the disk.
            // Set the progress bar.
            GameConfig.progress = 0;
            if(needsCreation){
                WorldFile.setVersionTwo();
            }
            else{
                WorldFile.readVersion(rFile);
            }
            GameConfig.progressStage = 1;
            WorldFile.writeWorld(chunk, rFile);
            rFile.close();

        } catch (Exception e){}

    }

}
