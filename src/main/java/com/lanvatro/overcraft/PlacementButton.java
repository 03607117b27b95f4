/*
 * An on-screen button that acts on the targeted tile when hit. In build mode it places a block
 * there, otherwise it mines the tile if it is not empty.
 */
package com.lanvatro.overcraft;

import app.craft.AnimatedSprite;
import app.world4.ChunkData;

class PlacementButton extends AnimatedSprite {
    final OvercraftScreen screen;

    PlacementButton(OvercraftScreen screen, String path, String path2, String path3, String path4, int screenWidth, int screenHeight) {
        super(path, path2, path3, path4, screenWidth, screenHeight);
        this.screen = screen;
    }

    /**
     * Both frame hooks are left empty and do not call super, so this sprite's frame is never
     * switched through them.
     */
    @Override
    public void showNormalFrame() {

    }

    @Override
    public void showAltFrame() {

    }

    @Override
    public void onHit() {
        // In build mode the tap places a block; otherwise it mines the cell.
        if (screen.toolMode == screen.modeBuild) {
            // PLACE
            if (screen.canMineBlock(screen.targetTileY, screen.targetTileX)) {
                // Coordinates are passed row first, as (targetTileY, targetTileX), here and in the
                // mining branch.
                screen.placeBlock(screen.targetTileY, screen.targetTileX);
            }
        } else if (screen.player.sampleChunk(screen.targetTileY, screen.targetTileX, screen.player.player.layerMode == 37) != ChunkData.EMPTY_CELL) {
            // mine a cell that is not empty
            screen.mineBlock(screen.targetTileY, screen.targetTileX);
        }
    }
}
