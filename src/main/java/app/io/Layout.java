/*
 * GameConfig tile sizes and a panel height, kept as shared constants.
 */
package app.io;

import app.world.GameConfig;

public interface Layout {
	int tileWidth=GameConfig.tileWidth;
	int tileHeight=GameConfig.tileHeight;
	int panelHeight=GameConfig.unitSize*33;
}
