// Stand-in for AndEngine's MusicFactory: opens the asset under its base path, so a missing file throws.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		MusicFactory.assetBasePath = assetBasePath;
	}

	/**
	 * Ignores musicManager, to which AndEngine adds the new music.
	 */
	public static Music createMusicFromAsset(MusicManager musicManager, Context context, String assetPath) throws IOException {
		context.getAssets().open(assetBasePath + assetPath).close();
		return new Music();
	}
}
