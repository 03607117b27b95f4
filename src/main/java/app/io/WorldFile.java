/*
 * Saves and loads a chunk's 100 by 100 cells in a random-access file, using one of three record
 * layouts chosen by the static version. Every layout starts at byte 0 with one record per cell in
 * row-major order, and each record begins with the MAGIC int. Version 0 adds pixel x and y,
 * version 1 also adds a meta int of saved block states, and version 2 keeps only the packed cell
 * and meta. readVersion must run before readWorld or writeCellRecord so they use the file's own
 * layout. All methods share version and the byteOffset cursor as static state, so one file's calls
 * must finish before another's start.
 */
package app.io;

import app.block.Block;
import app.world.Chunk;
import app.world.GameConfig;
import app.world.WorldMap;
import app.world4.ChunkData;

import java.io.IOException;
import java.io.RandomAccessFile;

public class WorldFile{
    /**
     * Layout of the current file: 0, 1 or 2. For any other value, readWorld, writeCellRecord and
     * the record part of writeWorld do nothing.
     */
    private static int version = 0;
    private static int[] cellWidths = new int[3];      // First entry is for version 0.
    private static int[] cellHeights = new int[3];     // First entry is for version 0.
    private static int[] cellSizes = new int[3];    // First entry is for version 0.
    /**
     * Expected first int of every record; readers build nothing from a record whose first int
     * differs.
     */
    private static int MAGIC = 35980;
    /**
     * Read and write cursor into the version-2 byte buffer. readIntAt and writeIntAt advance it by
     * 4 on every call, and readWorld and writeWorld reset it to 0 after each chunk.
     */
    private static int byteOffset = 0;

    static{
        cellWidths[0] = 4;    // magic, cell, x, y.
        cellHeights[0] = 4;
        cellWidths[1] = 5;    // magic, cell, x, y, meta.
        cellHeights[1] = 4;
        cellWidths[2] = 3;    // magic, cell, meta.
        cellHeights[2] = 4;
        // Record sizes in bytes, ints per record times 4 bytes each: 16 for version 0, 20 for
        // version 1 and 12 for version 2.
        cellSizes[0] = cellWidths[0] * cellHeights[0];
        cellSizes[1] = cellWidths[1] * cellHeights[1];
        cellSizes[2] = cellWidths[2] * cellHeights[2];
    }

    /**
     * Folds a global column into 0..99, e.g. 305 gives 5, and -3 gives -3 % 100 = -3, then 97.
     */
    private static int wrapTile(int value){ return wrapIndex(value % 100, 100); }
    private static int wrapIndex(int index, int maxSize){
        if(index < 0)
            return index + maxSize;
        else
            return index;
    }

    /**
     * Big-endian read of four bytes, e.g. 00 00 01 02 gives 258. Callers pass byteOffset itself,
     * which is read before this method adds 4, so repeated calls walk through the buffer; the
     * cursor moves even when the bounds check returns 0.
     */
    public static int readIntAt(int currentOffset, byte[] array){
        byteOffset += 4;
        if(currentOffset + 3 > array.length)
            return 0;

        return	((array[currentOffset + 3] & 0xFF)) +
                ((array[currentOffset + 2] & 0xFF) << 8) +
                ((array[currentOffset + 1] & 0xFF) << 16) +
                ((array[currentOffset] & 0xFF) << 24);
    }

    /**
     * Decodes one version-2 record at the cursor for cell index row * 100 + column. On a MAGIC
     * match it reads the packed cells and the meta. For each non-empty layer it creates a block,
     * restores its state from WorldMap.unpackCoord and adds it to the chunk; an empty layer has
     * its cell set to EMPTY_CELL.
     */
    private static Block readCell(int cell, byte [] buffer, Chunk chunk){
        Block itemA = null;
        if(readIntAt(byteOffset, buffer) == MAGIC){
            int cells = readIntAt(byteOffset, buffer);
            int meta = readIntAt(byteOffset, buffer);   // Metadata.

            // E.g. cell 205 in chunk 3 gives row 2 and global column 5 + 300 = 305.
            int row = cell / 100;
            int column = cell % 100;
            column += chunk.chunkID * 100;
            int x = ChunkData.tileToPixelX(column);
            int y = ChunkData.tileToPixelY(row);
            if (ChunkData.unpackCell(cells, true) != ChunkData.EMPTY_CELL) {
                itemA = Block.getBlock(ChunkData.unpackCell(cells, true));
                itemA.screenX = x;
                itemA.screenY = y;
                // tileCol gets the row from the pixel y and tileRow gets the column from the pixel
                // x, the convention DoorBlock and TorchBlock use for "above" and "below".
                itemA.tileCol = ChunkData.pixelToTileY(itemA.getScreenY());
                itemA.tileRow = ChunkData.pixelToTileX(itemA.getScreenX());
                itemA.restoreState(WorldMap.unpackCoord(meta, true));
                chunk.addItem(itemA, false, true);
            } else {
                chunk.tiles.setCell(row, chunk.toLocal(column), true, ChunkData.EMPTY_CELL);
            }
            if (ChunkData.unpackCell(cells, false) != ChunkData.EMPTY_CELL) {
                itemA = Block.getBlock(ChunkData.unpackCell(cells, false));
                itemA.screenX = x;
                itemA.screenY = y;
                itemA.tileCol = ChunkData.pixelToTileY(itemA.getScreenY());
                itemA.tileRow = ChunkData.pixelToTileX(itemA.getScreenX());
                itemA.restoreState(WorldMap.unpackCoord(meta, false));
                chunk.addItem(itemA, false, false);
            } else {
                chunk.tiles.setCell(row, chunk.toLocal(column), false, ChunkData.EMPTY_CELL);
            }
        }
        // Returns the last block created, so the false layer wins when both layers are filled, or
        // null when none was created.
        return itemA;
    }

    /**
     * Overwrites the single record of one cell in place. cell holds the row, and column may be
     * global because wrapTile folds it. The record layout follows version, so readVersion must
     * have run on this file first, and I/O errors are swallowed.
     */
    public static void writeCellRecord(int cells, int slot, int cell, int column, int meta, RandomAccessFile file){
        if(version == 0) {
            int row = cell;
            cell = cell * 100;
            try {
                // E.g. row 2 and column 305 land at (200 + 5) * 16 = 3280 here, at 4100 for
                // version 1 and at 2460 for version 2.
                file.seek((cell + wrapTile(column)) * cellSizes[0]);
                file.writeInt(MAGIC);
                file.writeInt(cells);
                file.writeInt(ChunkData.tileToPixelX(column));
                file.writeInt(ChunkData.tileToPixelY(row));
            } catch (Exception e) {}
        }
        else if (version == 1) {
            int row = cell;
            cell = cell * 100;
            try {
                file.seek((cell + wrapTile(column)) * cellSizes[1]);
                file.writeInt(MAGIC);
                file.writeInt(cells);
                file.writeInt(ChunkData.tileToPixelX(column));
                file.writeInt(ChunkData.tileToPixelY(row));
                file.writeInt(meta);
            } catch (Exception e) {}
        }
        else if (version == 2) { // Record composed of 3 ints.
            cell = cell * 100;
            try {
                file.seek((cell + wrapTile(column)) * cellSizes[2]);
                file.writeInt(MAGIC);
                file.writeInt(cells);
                file.writeInt(meta);
            } catch (Exception e) {}
        }
    }

    public static boolean isVersionTwo(){ return WorldFile.version == 2; }
    public static void setVersionTwo(){ WorldFile.version = 2; }

    /**
     * Big-endian store that mirrors readIntAt and advances the shared cursor the same way; nothing
     * is stored when the bounds check fails.
     */
    public static void writeIntAt(int currentOffset, byte[] array, int value){
        byteOffset += 4;
        if(currentOffset + 3 <= array.length) {
            array[currentOffset + 3] = (byte) (value & 0xFF);
            array[currentOffset + 2] = (byte) ((value & 0xFF00) >> 8);
            array[currentOffset + 1] = (byte) ((value & 0xFF0000) >> 16);
            array[currentOffset] = (byte) ((value & 0xFF000000) >> 24);
        }
    }

    private static void writeVersion(RandomAccessFile file){
        // The version int always sits at byte 20 + 20 * 10000 = 200020, sized from version-1
        // records whatever the layout, so readVersion can find it before knowing the format. The
        // file is left positioned at 0.
        int entrySize = cellWidths[1] * cellHeights[1];
        // the position of the version data.
        final long versionOffset = entrySize + (entrySize * (100*100));
        try {
            file.seek(versionOffset);
            file.writeInt(WorldFile.version);
            file.seek(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the state bits (getSavedState, e.g. a door's open state) of both layers of a cell the way
     * WorldMap.unpackCoord reads them: transparent in bits 10-19, opaque in bits 0-9.
     */
    private static int cellMeta(Chunk chunk, int row, int column){
        Block top = chunk.getItemAt(row, column, true);
        Block bottom = chunk.getItemAt(row, column, false);
        return ((top != null ? top.getSavedState() : 0) << 10) | (bottom != null ? bottom.getSavedState() : 0);
    }

    /**
     * Writes all 10000 cells in sequence from the current file position, which readVersion and
     * writeVersion leave at 0, and then stores the version. Versions 0 and 1 write record by
     * record and stop at the first exception; version 2 fills one buffer and writes it in a single
     * call.
     */
    public static void writeWorld(Chunk chunk, RandomAccessFile file){
        if(version == 0){
            int x = 0, y = 0, row = 0;
            for(int i = 0; i < 100 * 100; i++){
                try {
                    row = i / 100;                // y of the tile in the chunk array.
                    y = row;
                    x = i % 100;                  // x of the tile in the chunk array.

                    file.writeInt(MAGIC);
                    file.writeInt(chunk.tiles.cells[row][x]);
                    // E.g. column 5 in chunk 3 becomes global column 305 before conversion to
                    // pixels.
                    x = x + chunk.chunkID * 100; // Add the chunk's offset.
                    file.writeInt(ChunkData.tileToPixelX(x));
                    file.writeInt(ChunkData.tileToPixelY(y));

                    GameConfig.progress++;
                } catch (Exception e) {
                    break;
                }
            }
        } else if(version == 1){
            int x = 0, y = 0, row = 0;
            for(int i = 0; i < 100 * 100; i++){
                try {
                    row = i / 100;                // y of the tile in the chunk array.
                    y = row;
                    x = i % 100;                  // x of the tile in the chunk array.

                    file.writeInt(MAGIC);
                    file.writeInt(chunk.tiles.cells[row][x]);
                    x = x + chunk.chunkID * 100; // Add the chunk's offset.
                    file.writeInt(ChunkData.tileToPixelX(x));
                    file.writeInt(ChunkData.tileToPixelY(y));
                    file.writeInt(cellMeta(chunk, row, i % 100));

                    GameConfig.progress++;
                } catch (Exception e) {
                    break;
                }
            }
        } else if (version == 2){
            try {
                int x = 0, row = 0;
                // 12 bytes times 10000 cells gives 120000 bytes; the cursor must start at 0 for
                // the records to line up.
                byte[] array = new byte[cellSizes[2] * 10000];
                for(int i = 0; i < 100 * 100; i++){
                    row = i / 100;                // y of the tile in the chunk array.
                    x = i % 100;                  // x of the tile in the chunk array.

                    writeIntAt(byteOffset, array, MAGIC);
                    writeIntAt(byteOffset, array, chunk.tiles.cells[row][x]);
                    writeIntAt(byteOffset, array, cellMeta(chunk, row, x));
                    GameConfig.progress++;
                }
                // The shared cursor is reset before the write, so the next chunk starts at offset 0
                // even when this write fails.
                byteOffset = 0;
                file.write(array);
            }catch (Exception e){}
        }

        writeVersion(file);
    }
    /**
     * Reads the version at byte 200020. When the read fails, for instance on a new empty file
     * where readInt hits the end of the file, version stays 0. The second seek returns to 0 for
     * readWorld's sequential reads.
     */
    public static void readVersion(RandomAccessFile file){
        int entrySize = cellWidths[1] * cellHeights[1];
        version = 0;
        final long versionOffset = entrySize + (entrySize * (100*100));
        try {
            file.seek(versionOffset);
            version = file.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            file.seek(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chunk using the layout in version. It adds a block for every non-empty layer of
     * each MAGIC record and sets the cell to EMPTY_CELL otherwise. Records are read from the
     * current position, so readVersion must run first.
     */
    public static void readWorld(Chunk chunk, RandomAccessFile file){
        if(WorldFile.version == 0) {
            for(int c = 0; c < 100 * 100; c++){
                try {
                    // Skips record c once its start would reach the file length, so a short file
                    // leaves the remaining cells as they were.
                    if (cellSizes[0] * c < file.length()){
                        if (file.readInt() == MAGIC) {
                            final int cells = file.readInt();
                            final int x = file.readInt();
                            final int y = file.readInt();
                            // Row and global column are recovered from the stored pixel position,
                            // so these records carry their own chunk offset.
                            int row = ChunkData.pixelToTileY(y);
                            int column = ChunkData.pixelToTileX(x);
                            // Layer 1.
                            if (ChunkData.unpackCell(cells, true) != ChunkData.EMPTY_CELL) {
                                final Block item = Block.getBlock(ChunkData.unpackCell(cells, true));
                                item.screenX = x;
                                item.screenY = y;
                                item.tileCol = ChunkData.pixelToTileY(item.getScreenY());
                                item.tileRow = ChunkData.pixelToTileX(item.getScreenX());
                                chunk.addItem(item, false, true);
                            } else {
                                chunk.tiles.setCell(row, chunk.toLocal(column), true, ChunkData.EMPTY_CELL);
                            }
                            // Layer 2.
                            if (ChunkData.unpackCell(cells, false) != ChunkData.EMPTY_CELL) {
                                final Block item = Block.getBlock(ChunkData.unpackCell(cells, false));
                                item.screenX = x;
                                item.screenY = y;
                                item.tileCol = ChunkData.pixelToTileY(item.getScreenY());
                                item.tileRow = ChunkData.pixelToTileX(item.getScreenX());
                                chunk.addItem(item, false, false);
                            } else {
                                chunk.tiles.setCell(row, chunk.toLocal(column), false, ChunkData.EMPTY_CELL);
                            }
                            GameConfig.progress++;
                        }
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        } else if (WorldFile.version == 1){
            for(int c = 0; c < 100 * 100; c++){
                try {
                    if (cellSizes[1] * c < file.length()){
                        if (file.readInt() == MAGIC) {
                            final int cells = file.readInt();
                            final int x = file.readInt();
                            final int y = file.readInt();
                            final int meta = file.readInt();
                            int row = ChunkData.pixelToTileY(y);
                            int column = ChunkData.pixelToTileX(x);
                            // Layer 1.
                            if (ChunkData.unpackCell(cells, true) != ChunkData.EMPTY_CELL) {
                                final Block item = Block.getBlock(ChunkData.unpackCell(cells, true));
                                item.screenX = x;
                                item.screenY = y;
                                item.tileCol = ChunkData.pixelToTileY(item.getScreenY());
                                item.tileRow = ChunkData.pixelToTileX(item.getScreenX());
                                // Only version 1 has a meta field, so version-0 blocks keep their
                                // constructor state.
                                item.restoreState(WorldMap.unpackCoord(meta, true));
                                chunk.addItem(item, false, true);
                            } else {
                                chunk.tiles.setCell(row, chunk.toLocal(column), true, ChunkData.EMPTY_CELL);
                            }
                            // Layer 2.
                            if (ChunkData.unpackCell(cells, false) != ChunkData.EMPTY_CELL) {
                                final Block item = Block.getBlock(ChunkData.unpackCell(cells, false));
                                item.screenX = x;
                                item.screenY = y;
                                item.tileCol = ChunkData.pixelToTileY(item.getScreenY());
                                item.tileRow = ChunkData.pixelToTileX(item.getScreenX());
                                item.restoreState(WorldMap.unpackCoord(meta, false));
                                chunk.addItem(item, false, false);
                            } else {
                                chunk.tiles.setCell(row, chunk.toLocal(column), false, ChunkData.EMPTY_CELL);
                            }
                            GameConfig.progress++;
                        }
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        } else if (WorldFile.version == 2){
            byte[] array = new byte[cellSizes[2] * 10000];
            try {
                // The whole chunk is read in one call into a 120000-byte buffer, which readCell
                // then walks with the shared cursor.
                file.read(array);
            } catch (IOException e) {
                e.printStackTrace();
            }
            for(int c = 0; c < 100 * 100; c++){
                try {
                    if (cellSizes[2] * c < file.length()){
                        readCell(c, array, chunk);
                        GameConfig.progress++;
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // Reset so decoding of the next chunk starts at byte 0 of its buffer.
            byteOffset = 0;
        }
    }
}
