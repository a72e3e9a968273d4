// Stand-in for AndEngine's FontManager: nothing goes to a GPU, so there is nothing to load.
package org.andengine.opengl.font;

public class FontManager {
	public void loadFont(IFont font) {
	}
}
