// Stand-in for AndEngine's TiledTextureRegion: an image cut into equal tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int tileCount;

	public TiledTextureRegion(float width, float height, int tileColumns, int tileRows) {
		super(width / tileColumns, height / tileRows);
		tileCount = tileColumns * tileRows;
	}

	public int getTileCount() {
		return tileCount;
	}
}
