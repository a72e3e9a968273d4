// Stand-in for AndEngine's Font: a Typeface at a size, measured with Android's Paint. Nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.color.Color;

public class Font implements IFont {
	private final Paint paint = new Paint();

	public Font(FontManager fontManager, Texture texture, Typeface typeface, float size, boolean antiAlias, Color color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
	}

	@Override
	public float measureText(CharSequence text) {
		return paint.measureText(text, 0, text.length());
	}
}
