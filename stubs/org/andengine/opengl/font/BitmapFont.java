// Stand-in for AndEngine's BitmapFont: reads the advance of each glyph from an AngelCode BMFont text file
// in the assets. Nothing is drawn.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;

public class BitmapFont implements IFont {
	private static final Pattern CHAR = Pattern.compile("^char id=(\\d+)\\s.*\\bxadvance=(-?\\d+)");

	private final HashMap<Character, Integer> advances = new HashMap<Character, Integer>();

	public BitmapFont(TextureManager textureManager, AssetManager assetManager, String assetPath) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(assetPath), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				Matcher matcher = CHAR.matcher(line);
				if (matcher.find()) {
					advances.put((char) Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading BitmapFont: " + assetPath, e);
		}
	}

	public void load() {
		// The page images would go to the GPU here. Nothing is drawn.
	}

	/** The sum of the glyphs' advances. A glyph the font lacks has none. */
	@Override
	public float measureText(CharSequence text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			Integer advance = advances.get(text.charAt(i));
			width += advance == null ? 0 : advance;
		}
		return width;
	}
}
