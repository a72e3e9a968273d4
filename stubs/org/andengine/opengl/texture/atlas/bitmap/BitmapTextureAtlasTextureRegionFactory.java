// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region the size of the image asset,
// read from the asset itself.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		BitmapTextureAtlasTextureRegionFactory.assetBasePath = assetBasePath;
	}

	/**
	 * The atlas, textureX and textureY are ignored here, unlike AndEngine, which places the image
	 * at that spot on the atlas.
	 */
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas bitmapTextureAtlas, Context context, String assetPath,
			int textureX, int textureY, int tileColumns, int tileRows) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetBasePath + assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + assetBasePath + assetPath, e);
		}
		return new TiledTextureRegion(options.outWidth, options.outHeight, tileColumns, tileRows);
	}
}
