/*
 * A button that activates the targeted tile when hit, but only if that tile is visible. It picks
 * one of the two layers that getItemAt's flag selects. It then either opens the item's screen,
 * after storing the cell and saving GUI data, or calls the item's onActivated with the player.
 */
package com.lanvatro.overcraft;

import app.craft.AnimatedSprite;

class SelectionButton extends AnimatedSprite {
    final OvercraftScreen screen;

    SelectionButton(OvercraftScreen screen, String path, String path2, String path3, String path4, int screenWidth, int screenHeight, float ratio) {
        super(path, path2, path3, path4, screenWidth, screenHeight, ratio);
        this.screen = screen;
    }

    /**
     * Both frame hooks are empty and skip super, so this button's frame is not switched through
     * them.
     */
    @Override
    public void showNormalFrame() {

    }

    @Override
    public void showAltFrame() {

    }

    @Override
    public void onHit() {
        //a simple click on it
        if (screen.isTileVisible(screen.targetTileY, screen.targetTileX)) {
            // Ends true only when the item at getItemAt(..., true) exists and is solid. Every
            // other branch below sets it false, so a missing or non-solid item there sends the
            // lookups to the false layer.
            boolean foreG = true;
            if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, true) != null) {
                if (!screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, true).solid) {
                    if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false) != null) {
                        if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false).solid) {
                            foreG = false;
                        } else {
                            foreG = false;
                        }
                    } else {
                        foreG = false;
                    }
                }
            } else {
                if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false) != null) {
                    if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, false).solid) {
                        foreG = false;
                    } else {
                        foreG = false;
                    }
                } else {
                    foreG = false;
                }
            }
            // Only a solid item on the chosen layer reacts; a missing or non-solid one makes the
            // tap do nothing.
            if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, foreG) != null) {
                if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, foreG).solid) {
                    if (screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, foreG).getScreen() != null) {
                        // The cell is recorded in chestRow and chestColumn before saveGuiData and
                        // saveGuiState run.
                        screen.chestRow = screen.targetTileY;
                        screen.chestColumn = screen.targetTileX;
                        screen.saveGuiData();
                        screen.saveGuiState(screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, foreG).getScreen());
                    } else {
                        screen.player.chunkManager.getItemAt(screen.targetTileY, screen.targetTileX, foreG).onActivated(screen.player);
                    }
                }
            }
        }
    }
}
