/*
 * Reads and writes the high score under one key of the private "NinjaJump" preferences file.
 * getInstance builds a new wrapper on every call, so nothing is cached here and each read goes to
 * the preferences.
 */
package biz.gallevel.ae.NinjaJump;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved high score, kept in SharedPreferences.
 */
public class SPUtil {

	private static final String KEY_HIGH_SCORE = "highScore";

	private final SharedPreferences preferences;

	private SPUtil(Context context) {
		preferences = context.getSharedPreferences("NinjaJump", Context.MODE_PRIVATE);
	}

	public static SPUtil getInstance(Context context) {
		return new SPUtil(context);
	}

	/** 0 until a score is saved. */
	public int getHighScore() {
		return preferences.getInt(KEY_HIGH_SCORE, 0);
	}

	public void setHighScore(int highScore) {
		// apply() writes to disk in the background, but the in-memory preferences change at once,
		// so a read straight after sees the new score.
		preferences.edit().putInt(KEY_HIGH_SCORE, highScore).apply();
	}
}
