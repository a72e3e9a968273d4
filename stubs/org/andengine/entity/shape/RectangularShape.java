// Stand-in for AndEngine's RectangularShape: an entity with a size that can collide and take touches.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity {
	protected float width;
	protected float height;

	public RectangularShape(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
		// Nothing is drawn.
	}

	/** Whether the two rectangles overlap in scene coordinates. */
	public boolean collidesWith(RectangularShape other) {
		// Width and height are used unscaled and unrotated, unlike AndEngine, whose check uses the
		// shape's transformed corners.
		return getSceneX() < other.getSceneX() + other.width && other.getSceneX() < getSceneX() + width
				&& getSceneY() < other.getSceneY() + other.height && other.getSceneY() < getSceneY() + height;
	}

	public boolean contains(float sceneX, float sceneY) {
		return sceneX >= getSceneX() && sceneX <= getSceneX() + width && sceneY >= getSceneY() && sceneY <= getSceneY() + height;
	}

	/** A touch inside this shape, registered as a touch area; true when it is handled here. */
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
