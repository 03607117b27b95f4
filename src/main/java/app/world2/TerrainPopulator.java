/*
 * Writes terrain into a ChunkData over coordinates 0..99, which comments here name first and
 * second coordinate in setCell's argument order; the boolean picks one of two layers. generate
 * runs each enabled step in index order 0 to 10, whatever order they were enabled in, so later
 * steps see earlier output. Step 3's deposits only grow into step 2's stone, step 6 plants trees
 * on dirt from steps 0, 1 or 5, and step 10 tunnels through everything. Flags are never cleared,
 * so a reused populator keeps every step it was given.
 */
package app.world2;

import app.block.Block;
import app.world.RandomUtil;
import app.world4.ChunkData;

import java.util.Random;

public class TerrainPopulator {

    private static int maxTrees = 15;

    private OreRegistry tiles = OreRegistry.getInstance();

    /**
     * Drives placeCaves, carveTunnel and growDeposit; placeTree uses a fresh Random of its own.
     */
    Random random = new Random();

    /**
     * One flag per step 0..10; enableStep with any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] enabledSteps = new boolean[11];

    /**
     * Turns every cell of the given tile that has empty space at col-1 into grass. Out-of-range
     * neighbours at col 0 are skipped through the catch.
     */
    private void coverSurface(ChunkData chunk, int tile) {
        for (int col = 0; col < 100; col++) {
            for (int row = 0; row < 100; row++) {
                try {
                    if (chunk.getCellValue(col, row, true) == tile) {
                        if (chunk.getCellValue(col - 1, row, true) == ChunkData.EMPTY_CELL) {
                            chunk.setCell(col, row, true, OreRegistry.grassCoverTile);
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    /**
     * Walks first coordinates from col down to 1. It clears, in both layers, a tile cell that has
     * an empty cell at i-1 and a non-empty one at i+1, unless randomIndex(3) returns 0. Walking
     * downward stops the erosion at one cell: once i is cleared, i-1 fails the i+1 test.
     */
    private void placeRow(ChunkData chunk, int col, int tile) {
        for (int i = col; i > 0; i--) {
            for (int row = 0; row < 100; row++) {
                int chance = RandomUtil.randomIndex(3);

                try {
                    if (chunk.getCellValue(i, row, true) == tile) {
                        if (chunk.getCellValue(i - 1, row, true) == ChunkData.EMPTY_CELL) {
                            if (chunk.getCellValue(i + 1, row, true) != ChunkData.EMPTY_CELL) {
                                if (chance >= 1) {
                                    chunk.setCell(i, row, true, ChunkData.EMPTY_CELL);
                                    chunk.setCell(i, row, false, ChunkData.EMPTY_CELL);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    /**
     * Uses the same test as placeRow but walks upward, clearing when nextInt(4) gives 2 or more,
     * so clearing can run on. With tile at 15..17, empty at 14 and stone at 18, clearing 15 makes
     * 16 eligible, then 17.
     */
    private void scatterSpots(ChunkData chunk, int col, int n, int tile) {
        for (int i = col; i < n; i++) {
            for (int row = 0; row < 100; row++) {
                int chance = RandomUtil.getRandom().nextInt(4);

                try {
                    if (chunk.getCellValue(i, row, true) == tile) {
                        if (chunk.getCellValue(i - 1, row, true) == ChunkData.EMPTY_CELL) {
                            if (chunk.getCellValue(i + 1, row, true) != ChunkData.EMPTY_CELL) {
                                if (chance >= 2) {
                                    chunk.setCell(i, row, true, ChunkData.EMPTY_CELL);
                                    chunk.setCell(i, row, false, ChunkData.EMPTY_CELL);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    /**
     * Each blob starts at the previous offset plus half the previous width, so widths 8 then 6
     * give second-coordinate offsets 0, 4, then 7. A blob that throws is abandoned where it
     * stopped, and the loop moves on.
     */
    private void placeBlobs(ChunkData chunk, int maxDepth, int startX, int endX, int tile) {
        int currentHeight = 0;

        for (int count = 0; count < maxDepth; count++) {
            int x = RandomUtil.randomIndex(20);
            int height = currentHeight + x / 2;

            try {
                placeBlob(chunk, currentHeight, x, startX, endX, tile);
            } catch (Exception ignored) {

            }

            currentHeight = height;
        }
    }

    /**
     * startCol works out to startX and pad to count - i, so first coordinate startX+i gets width -
     * 2*pad cells from row + pad. With startX 10, endX 25 and width 10, coordinates 10..20 get
     * nothing, 21 gets row+4..row+5 and 24 gets row+1..row+8.
     */
    private void placeBlob(ChunkData chunk, int row, int width, int startX, int endX, int tile) {
        int startCol = endX + (startX - endX);
        int count = endX - startCol;

        // each deeper line is wider, narrowing by one cell per side towards the top
        for (int i = 0; i < count; i++) {
            int pad = (count - i) * 2 / 2;

            fillRow(chunk, row + pad, width - pad * 2, startCol + i, tile, true, true);
        }
    }

    /**
     * Steps along the second coordinate at a fixed first coordinate col. update writes the true
     * layer and foreground the false one; a size of zero or less writes nothing.
     */
    private void fillRow(ChunkData chunk, int row, int size, int col, int tile, boolean update, boolean foreground) {
        for (int i = 0; i < size; i++) {
            if (update) {
                chunk.setCell(col, row + i, true, tile);
            }

            if (foreground) {
                chunk.setCell(col, row + i, false, tile);
            }
        }
    }

    /**
     * Scans second coordinates below Schmutz's maximum of 25. Where randomIndex(100) gives 90, it
     * writes grass straight into cells, not through setCell, for randomIndex(5) + 1 cells at first
     * coordinate col + 1. The outer loop runs only once, with i = 1, and the labelled break ends a
     * run at the first out-of-range index.
     */
    private void placeFlowers(ChunkData chunk) {
        for (int col = 0; col < 100; col++) {
            for (int row = 0; row < tiles.findOre("Schmutz").getMaxHeight(); row++) {
                int chance = RandomUtil.randomIndex(100);
                int hairs = RandomUtil.randomIndex(5) + 1;

                if (chance == 90) {
                    disjointLoop:

                    for (int i = 1; i < 2; i++) {
                        for (int n = 0; n < hairs; n++) {
                            try {
                                chunk.cells[col + i][row + n] = OreRegistry.grassTile;
                            } catch (Exception e) {
                                break disjointLoop;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * nextInt(1) only returns 0, so height is always 3 and every step advances col by one; length
     * is 20..49. Each step empties the true layer at first coordinates row..row+2. A step value
     * under 65 then raises row, 85 or more lowers it, and 65..84 keeps it.
     */
    private void carveTunnel(ChunkData chunk, int col, int row) {
        int length = random.nextInt(50 - 20) + 20;
        int height = random.nextInt(4 - 3) + 3;
        int direction = random.nextInt(2 - 1);

        for (int i = 0; i < length; i++) {
            int step = random.nextInt(100 - 0);

            fillStrip(chunk, col, row, height, ChunkData.EMPTY_CELL, true, false);

            col += direction == 0 ? 1 : -1;

            if (step < 85 && step < 65 && step >= 0) {
                row++;
            } else if (step >= 85) {
                row--;
            }

        }
    }

    /**
     * Overwrites both layers for first coordinates col..n-1 and all second coordinates; fillRange
     * does the same, and an n at or below col writes nothing.
     */
    private void fillSpan(ChunkData chunk, int col, int n, int tile) {
        for (int i = col; i < n; i++) {
            for (int row = 0; row < 100; row++) {
                chunk.setCell(i, row, true, tile);
                chunk.setCell(i, row, false, tile);
            }
        }
    }

    /**
     * Unlike fillRow, steps along the first coordinate: row..row+length-1 at second coordinate
     * col.
     */
    private void fillStrip(ChunkData chunk, int col, int row, int length, int tile, boolean update, boolean foreground) {
        for (int i = 0; i < length; i++) {
            if (update) {
                chunk.setCell(row + i, col, true, tile);
            }

            if (foreground) {
                chunk.setCell(row + i, col, false, tile);
            }
        }
    }

    private void fillRange(ChunkData chunk, int col, int n, int tile) {
        for (int i = col; i < n; i++) {
            for (int row = 0; row < 100; row++) {
                chunk.setCell(i, row, true, tile);
                chunk.setCell(i, row, false, tile);
            }
        }
    }

    /**
     * Each iron attempt starts at second coordinate randomIndex(100) and first coordinate 27 +
     * randomIndex(72) from Eisen Erz's range, 170 times. Coal makes 300 attempts from 25 +
     * randomIndex(74).
     */
    private void placeOres(ChunkData chunk) {
        OreRegistry registry = OreRegistry.getInstance();

        for (int i = 0; i < registry.getOre("Eisen Erz").getCount(); i++) {
            int x = RandomUtil.randomIndex(100);
            int y = registry.getOre("Eisen Erz").getMinHeight() + RandomUtil.randomIndex(registry.getOre("Eisen Erz").getMaxHeight() - registry.getOre("Eisen Erz").getMinHeight());

            growDeposit(chunk, x, y, OreRegistry.ironTile);
        }

        // the following ores only consume random numbers, nothing is placed
        for (int i = 0; i < registry.getOre("Diamant Erz").getCount(); i++) {
            RandomUtil.randomIndex(100);
            int y = registry.getOre("Diamant Erz").getMinHeight() + RandomUtil.randomIndex(registry.getOre("Diamant Erz").getMaxHeight() - registry.getOre("Diamant Erz").getMinHeight());
        }

        for (int i = 0; i < registry.getOre("Lapis Lazulis Erz").getCount(); i++) {
            RandomUtil.randomIndex(100);
            int y = registry.getOre("Lapis Lazulis Erz").getMinHeight() + RandomUtil.randomIndex(registry.getOre("Lapis Lazulis Erz").getMaxHeight() - registry.getOre("Lapis Lazulis Erz").getMinHeight());
        }

        for (int i = 0; i < registry.getOre("Redstone Erz").getCount(); i++) {
            RandomUtil.randomIndex(100);
            int y = registry.getOre("Redstone Erz").getMinHeight() + RandomUtil.randomIndex(registry.getOre("Redstone Erz").getMaxHeight() - registry.getOre("Redstone Erz").getMinHeight());
        }

        for (int i = 0; i < registry.getOre("Gold Erz").getCount(); i++) {
            RandomUtil.randomIndex(100);
            int y = registry.getOre("Gold Erz").getMinHeight() + RandomUtil.randomIndex(registry.getOre("Gold Erz").getMaxHeight() - registry.getOre("Gold Erz").getMinHeight());
        }

        for (int i = 0; i < registry.getOre("Kohlen Erz").getCount(); i++) {
            int x = RandomUtil.randomIndex(100);
            int y = registry.getOre("Kohlen Erz").getMinHeight() + RandomUtil.randomIndex(registry.getOre("Kohlen Erz").getMaxHeight() - registry.getOre("Kohlen Erz").getMinHeight());

            growDeposit(chunk, x, y, OreRegistry.coalTile);
        }
    }

    /**
     * Places a trunk of 3..8 logs in the true layer ending at row, then five leaf lines in both
     * layers. With row 20, col 40, height 5 and radius 3: logs at 16..20, leaves at 15 over
     * 39..41, at 14 and 13 over 38..42, at 12 over 39..41, and one cell at 11, since radius / 3 is
     * 1.
     */
    private void placeTree(ChunkData chunk, int row, int col) {
        Random random = new Random();

        int height = random.nextInt(6) + 3;
        int radius = 3 + random.nextInt(2);

        fillStrip(chunk, col, row - height + 1, height, OreRegistry.logTile, true, false);

        fillRow(chunk, col - radius / 2, radius, row - height, OreRegistry.leafTile, true, true);
        fillRow(chunk, col - (radius + 2) / 2, radius + 2, row - height - 1, OreRegistry.leafTile, true, true);
        fillRow(chunk, col - (radius + 2) / 2, radius + 2, row - height - 2, OreRegistry.leafTile, true, true);
        fillRow(chunk, col - radius / 2, radius, row - height - 3, OreRegistry.leafTile, true, true);
        fillRow(chunk, col, (radius / 3), row - height - 4, OreRegistry.leafTile, true, true);
    }

    /**
     * Makes 2 to 4 tunnels. The value named row here goes in as carveTunnel's col, the second
     * coordinate that advances each step. col becomes its first coordinate: 10 when the first draw
     * is under 30, otherwise 20..99.
     */
    private void placeCaves(ChunkData chunk) {
        int passages = random.nextInt(3) + 2;

        for (int count = 0; count < passages; count++) {
            int row;
            int col;

            if (random.nextInt(100 - 0) < 30) {
                row = random.nextInt(100 - 0);
                col = 10;
            } else {
                row = random.nextInt(100 - 0);
                col = random.nextInt(100 - 20) + 20;
            }

            carveTunnel(chunk, row, col);
        }
    }

    private void placeTreesBetween(ChunkData chunk, int col, int n) {
        int count = 0;

        // At most maxTrees (15) trees per call. Candidates are dirt or grass with an empty cell
        // before them, chosen by chance.
        for (int row = 0; row < 100; row++) {
            for (int i = col; i < n; i++) {
                if (count < maxTrees) {
                    try {
                        if (chunk.getCellValue(row, i, true) == OreRegistry.dirtTile || chunk.getCellValue(row, i, true) == OreRegistry.grassCoverTile) {
                            if (chunk.getCellValue(row - 1, i, true) == ChunkData.EMPTY_CELL) {
                                if (RandomUtil.isRandomMatch(0, 20)) {
                                    count++;
                                    // count rises before placeTree, so a tree cut short by a
                                    // caught exception still counts. The tree stands on the empty
                                    // cell at row - 1.
                                    placeTree(chunk, row - 1, i);
                                }
                            }
                        }
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    return;
                }
            }
        }
    }

    // random walk through stone, retrying a step when the target cell is not stone
    private void growDeposit(ChunkData chunk, int x, int y, int tile) {
        int length = random.nextInt(5) + 2;

        // i-- keeps a refused move from counting, so the loop ends only after length (2..6) moves
        // into stone; each direction has 25 of the 100 values. Stone is tested in the false layer
        // but ore is written to the true one, so the walk may cross its own cells.
        for (int i = 0; i < length; i++) {
            int direction = random.nextInt(100 - 0);

            if (direction < 100 && direction >= 75) {
                if (chunk.getCellValue(y - 1, x, false) == Block.STONE_ID) {
                    chunk.setCell(y - 1, x, true, tile);
                    y--;
                } else {
                    i--;
                }
            } else if (direction < 75 && direction >= 50) {
                if (chunk.getCellValue(y + 1, x, false) == Block.STONE_ID) {
                    chunk.setCell(y + 1, x, true, tile);
                    y++;
                } else {
                    i--;
                }
            } else if (direction < 50 && direction >= 25) {
                if (chunk.getCellValue(y, x - 1, false) == Block.STONE_ID) {
                    chunk.setCell(y, x - 1, true, tile);
                    x--;
                } else {
                    i--;
                }
            } else if (direction < 25 && direction >= 0) {
                if (chunk.getCellValue(y, x + 1, false) == Block.STONE_ID) {
                    chunk.setCell(y, x + 1, true, tile);
                    x++;
                } else {
                    i--;
                }
            }
        }
    }

    /**
     * One pass over second coordinates 0..99, so the 15-tree cap covers the whole chunk.
     */
    private void placeTrees(ChunkData chunk) {
        for (int layer = 0; layer < 1; layer++) {
            placeTreesBetween(chunk, layer * 100, 100 * (layer + 1));
        }
    }

    public void enableStep(int step) {
        enabledSteps[step] = true;
    }

    public void generate(ChunkData chunk) {
        if (enabledSteps[0]) {
            // Dirt blobs over first coordinates 10..24 from Schmutz's 10..25.
            placeBlobs(chunk, 20, tiles.getOre("Schmutz").getMinHeight(), tiles.getOre("Schmutz").getMaxHeight(), OreRegistry.dirtTile);
        }

        if (enabledSteps[1]) {
            // Schmutz's range makes this fill first coordinates 20..24.
            fillSpan(chunk, tiles.getOre("Schmutz").getMinHeight() + 10, tiles.getOre("Schmutz").getMaxHeight(), OreRegistry.dirtTile);
        }

        if (enabledSteps[2]) {
            // Stein's 25..99 gives 25..98, since fillSpan stops before its upper bound.
            fillSpan(chunk, tiles.getOre("Stein").getMinHeight(), tiles.getOre("Stein").getMaxHeight(), OreRegistry.stoneTile);
        }

        if (enabledSteps[3]) {
            placeOres(chunk);
        }

        if (enabledSteps[4]) {
            // Sand over 90..99 and 0..14, then placeRow erodes from 15 downward and 25 blobs cover
            // 75..89.
            fillSpan(chunk, 90, 100, OreRegistry.sandTile);
            fillRange(chunk, 0, 15, OreRegistry.sandTile);
            placeRow(chunk, 15, OreRegistry.sandTile);
            placeBlobs(chunk, 25, 75, 90, OreRegistry.sandTile);
        }

        if (enabledSteps[5]) {
            // Gives 14, so dirt fills 14..24 and scatterSpots then clears along it.
            int y = tiles.getOre("Schmutz").getMinHeight() + 4;

            fillSpan(chunk, y, tiles.getOre("Schmutz").getMaxHeight(), OreRegistry.dirtTile);
            scatterSpots(chunk, y, tiles.getOre("Schmutz").getMaxHeight(), OreRegistry.dirtTile);
        }

        if (enabledSteps[6]) {
            placeTrees(chunk);
        }

        if (enabledSteps[7]) {
            // Running after step 6 leaves dirt under a trunk unchanged, since the cell before it
            // is then a log, not empty.
            coverSurface(chunk, OreRegistry.dirtTile);
        }

        if (enabledSteps[8]) {
            placeFlowers(chunk);
        }

        if (enabledSteps[9]) {

        }

        if (enabledSteps[10]) {
            // Runs last, so tunnels cut through all terrain placed before.
            placeCaves(chunk);
        }
    }

}
