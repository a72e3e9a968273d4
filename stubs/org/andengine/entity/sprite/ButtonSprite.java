// Stand-in for AndEngine's ButtonSprite: pressed by a touch down on it, clicked when released on it.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends Sprite {
	public interface OnClickListener {
		void onClick(ButtonSprite buttonSprite, float touchAreaLocalX, float touchAreaLocalY);
	}

	private OnClickListener onClickListener;
	private boolean pressed;

	public ButtonSprite(float x, float y, TextureRegion normalTextureRegion, TextureRegion pressedTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		// The pressed region is ignored, so the look never changes, unlike AndEngine, which shows
		// that region while pressed.
		super(x, y, normalTextureRegion, vertexBufferObjectManager);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			pressed = true;
		} else if (touchEvent.getAction() == TouchEvent.ACTION_UP && pressed) {
			pressed = false;
			if (onClickListener != null) {
				onClickListener.onClick(this, touchAreaLocalX, touchAreaLocalY);
			}
		}
		return true;
	}
}
