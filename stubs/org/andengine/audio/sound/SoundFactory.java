// Stand-in for AndEngine's SoundFactory: opens the asset under its base path, so a missing file throws.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		SoundFactory.assetBasePath = assetBasePath;
	}

	/**
	 * Ignores soundManager, whose pool AndEngine loads the clip into.
	 */
	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
		context.getAssets().open(assetBasePath + assetPath).close();
		return new Sound();
	}
}
