package app.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.block.Block;
import app.io.GameUtil;
import app.io.WorldFile;
import app.io.WorldSaver;
import app.render.PortalView;
import app.world2.LayerGenerator;
import app.world4.ChunkData;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chunk is generated, written whole or cell by cell, and read back by Chunk.load(). */
@RunWith(RobolectricTestRunner.class)
public class ChunkSaveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GameWorld world;

    @Before
    public void setUp() {
        new MenuScreensTest().loadAssets();
        GameConfig.tileWidth = 28;
        GameConfig.tileHeight = 28;
        // Chunk files live under saves/<worldName>/chunks. The directory is made here so the
        // writes have somewhere to go.
        GameConfig.worldName = "w";
        GameUtil.baseDir = tmp.getRoot().getPath();
        new File(GameUtil.baseDir + "/saves/w/chunks").mkdirs();
        RandomUtil.getRandom().setSeed(7); // trees and ore spots are drawn from RandomUtil
        world = new GameWorld();
        // A fresh map and block types for every test, so no chunk carries over.
        world.chunkManager = new WorldMap();
        world.initBlockTypes();
    }

    /** The generating branch of OvercraftScreen.loadChunk: terrain, block objects, whole-chunk write. */
    private Chunk generate(int slot, int chunkId, int worldType) {
        world.worldType = worldType;
        world.chunkManager.createChunk(slot, false, chunkId);
        Chunk chunk = world.chunkManager.getLayer(slot);
        // A chunk id with no file yet takes the generating branch.
        assertFalse(chunk.hasSavedFile());
        PortalView renderer = new PortalView();
        renderer.setStage(world.worldType);
        // update on a staged renderer fills the tiles; this is what generates the terrain.
        renderer.update(world.entities, chunk.tiles);
        world.chunkManager.loadChunkItems(world, slot, chunk.chunkID);
        // saveChunk writes to the path last given to WorldSaver, so the path must be set first.
        WorldSaver.setPath(GameUtil.chunkPath(chunkId));
        GameUtil.saveChunk(chunk);
        return chunk;
    }

    private Chunk reload(int chunkId) {
        // A bare chunk carrying only its id; load finds the file by that id.
        Chunk chunk = new Chunk();
        chunk.chunkID = chunkId;
        assertTrue(chunk.hasSavedFile());
        chunk.load();
        return chunk;
    }

    private static int count(ChunkData tiles, int id) {
        int n = 0;
        // A chunk is 100 by 100 cells. true selects the front layer, false the back.
        for (int row = 0; row < 100; row++) {
            for (int col = 0; col < 100; col++) {
                n += tiles.getCellValue(row, col, true) == id ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void generatedChunkIsSavedAndReadsBackTheSame() {
        Chunk chunk = generate(1, -1, LayerGenerator.worldTypeHills);
        assertTrue(count(chunk.tiles, Block.IRON_ORE_ID) > 0);
        assertTrue(count(chunk.tiles, Block.COAL_ORE_ID) > 0);
        assertTrue(count(chunk.tiles, Block.LOG_ID) > 0);
        assertEquals(Block.STONE_ID, chunk.getItemAt(50, -30, false).getMetadata());
        // Column -100 is the first column of chunk -1.
        assertEquals(Block.STONE_ID, world.chunkManager.getItemAt(50, -100, false).getMetadata());

        Chunk loaded = reload(-1);
        // Compares every cell of both layers, not just the blocks checked by name.
        assertTrue(Arrays.deepEquals(chunk.tiles.cells, loaded.tiles.cells));
        // The back layer of row 50 is stone; its block sits at that row and the global column.
        Block b = loaded.getItemAt(50, -30, false);
        assertEquals(Block.STONE_ID, b.getMetadata());
        assertEquals(50, b.tileCol);
        assertEquals(-30, b.tileRow);
    }

    /** Flat worlds (stage 2) have their ground at row 20 everywhere; hills (stage 1) do not. */
    @Test
    public void flatGroundIsLevelAndHillsAreNot() {
        int[] flat = surface(LayerGenerator.worldTypeFlat);
        int[] hills = surface(LayerGenerator.worldTypeHills);
        for (int col = 0; col < 100; col++) {
            assertEquals(20, flat[col]);
        }
        assertTrue(Arrays.stream(hills).distinct().count() > 1);
    }

    /** First back-layer row of dirt or stone (leaves are skipped; caves cut the front layer only). */
    private static int[] surface(int worldType) {
        ChunkData tiles = new ChunkData();
        PortalView renderer = new PortalView();
        renderer.setStage(worldType);
        renderer.update(null, tiles);
        int[] top = new int[100];
        for (int col = 0; col < 100; col++) {
            int row = 0;
            while (tiles.getCellValue(row, col, false) != Block.DIRT_ID
                    && tiles.getCellValue(row, col, false) != Block.STONE_ID) {
                row++;
            }
            top[col] = row;
        }
        return top;
    }

    /** A door's state is kept by the placing/toggling cell writes and by a whole-chunk write. */
    @Test
    public void doorStateSurvivesReload() {
        Chunk chunk = generate(0, 0, LayerGenerator.worldTypeFlat);
        Block door = Block.getBlock(Block.DOOR_ID);
        // The door's cell at row 19 is checked below, so the door covers row 18 and row 19.
        door.setPosition(18, 5);
        // As placeBlock does; getSavedState is 1 for a door in its first state and 0 once toggled.
        world.chunkManager.addItem(world, door, true, false, world.chunkManager.layerIndexOf(5));
        // No whole-chunk write happens between placing and reloading, so the cell write alone must
        // reach the file.
        assertEquals(1, reload(0).getItemAt(18, 5, false).getSavedState());

        // Toggling writes the new state straight to the file.
        world.chunkManager.getItemAt(18, 5, false).onActivated(world);
        assertEquals(0, reload(0).getItemAt(18, 5, false).getSavedState());

        // Toggled back to its first state, then written as a whole chunk; that path must keep the
        // state too.
        world.chunkManager.getItemAt(18, 5, false).onActivated(world);
        WorldSaver.setPath(GameUtil.chunkPath(0));
        GameUtil.saveChunk(chunk);
        Chunk loaded = reload(0);
        assertEquals(1, loaded.getItemAt(18, 5, false).getSavedState());
        assertEquals(Block.DOOR_ID, loaded.getItemAt(19, 5, false).getMetadata());
    }

    /** A whole-chunk write that fails (here to a read-only file) leaves the next chunk's write whole. */
    @Test
    public void failedChunkWriteDoesNotSpoilTheNext() throws Exception {
        Chunk chunk = generate(0, 0, LayerGenerator.worldTypeFlat);
        // The file is opened for reading only, so the write cannot succeed.
        RandomAccessFile readOnly = new RandomAccessFile(GameUtil.chunkPath(0), "r");
        WorldFile.readVersion(readOnly);
        // writeWorld must not throw here: the test passes only if the failure is handled inside
        // it.
        WorldFile.writeWorld(chunk, readOnly);
        readOnly.close();

        WorldSaver.setPath(GameUtil.chunkPath(0));
        // The next write goes through saveChunk as usual and must produce a complete file.
        GameUtil.saveChunk(chunk);
        assertTrue(Arrays.deepEquals(chunk.tiles.cells, reload(0).tiles.cells));
    }

    /** A chunk file in the old v0 layout is read and rewritten as v2 (version int at 200020). */
    @Test
    public void oldChunkFileIsRewrittenAsVersionTwo() throws Exception {
        Chunk chunk = generate(0, 2, LayerGenerator.worldTypeFlat);
        File file = new File(GameUtil.chunkPath(2));
        // The file is deleted so readVersion sees an empty file, which it does not take as version
        // two.
        file.delete();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        WorldFile.readVersion(raf);
        assertFalse(WorldFile.isVersionTwo());
        // Because the version read was not two, this write uses the old layout.
        WorldFile.writeWorld(chunk, raf);
        raf.close();

        // The first reload reads the old layout and rewrites the file; the second reads the
        // rewritten file.
        assertTrue(Arrays.deepEquals(chunk.tiles.cells, reload(2).tiles.cells));
        raf = new RandomAccessFile(file, "r");
        raf.seek(200020);
        assertEquals(2, raf.readInt());
        raf.close();
        assertTrue(Arrays.deepEquals(chunk.tiles.cells, reload(2).tiles.cells));
    }
}
