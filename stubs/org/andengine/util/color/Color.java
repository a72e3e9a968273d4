// Stand-in for AndEngine's Color: red, green, blue and alpha from 0 to 1. Nothing is drawn, so only the
// alpha is kept.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private final float alpha;

	public Color(float red, float green, float blue) {
		this(red, green, blue, 1);
	}

	public Color(float red, float green, float blue, float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}
}
