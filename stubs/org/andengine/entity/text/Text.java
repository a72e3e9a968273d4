// Stand-in for AndEngine's Text: a line of text as wide as its font measures it. Nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final IFont font;
	private CharSequence text;

	public Text(float x, float y, IFont font, CharSequence text, int maxCharactersToRender, TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		setText(text);
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
		// No limit is checked here, unlike AndEngine, which throws when the text exceeds
		// maxCharactersToRender.
		width = font.measureText(text);
	}
}
