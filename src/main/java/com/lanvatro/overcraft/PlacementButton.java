package com.lanvatro.overcraft;

import app.craft.AnimatedSprite;
import app.world4.ChunkData;

class PlacementButton extends AnimatedSprite {
    final OvercraftScreen screen;

    PlacementButton(OvercraftScreen screen, String path, String path2, String path3, String path4, int screenWidth, int screenHeight) {
        super(path, path2, path3, path4, screenWidth, screenHeight);
        this.screen = screen;
    }

    @Override
    public void showNormalFrame() {

    }

    @Override
    public void showAltFrame() {

    }

    @Override
    public void onHit() {
        // When the pressed id matches the current id the tap places a block; otherwise it mines
        // the cell.
        if (screen.pressedId == screen.currentId) {
            // PLACE
            if (screen.canMineBlock(screen.mouseTileX, screen.mouseTileY)) {
                screen.placeBlock(screen.mouseTileX, screen.mouseTileY);
            }
        } else if (screen.player.getCellValue(screen.mouseTileX, screen.mouseTileY, screen.player.heldItem.id == 37) != ChunkData.EMPTY_CELL) {
            // mine a cell that is not empty
            screen.mineBlock(screen.mouseTileX, screen.mouseTileY);
        }
    }
}
