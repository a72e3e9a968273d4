// Stand-in for AndEngine's TextureManager: nothing goes to a GPU, so there is nothing to load.
package org.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(Texture texture) {
	}
}
