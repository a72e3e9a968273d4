// Stand-in for AndEngine's Texture: nothing goes to a GPU, so it holds nothing.
package org.andengine.opengl.texture;

public abstract class Texture {
}
