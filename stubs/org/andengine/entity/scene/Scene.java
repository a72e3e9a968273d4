// Stand-in for AndEngine's Scene: the root entity. A touch goes to the touch areas under it, newest first,
// and to the scene touch listener when none handles it.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<RectangularShape> touchAreas = new ArrayList<RectangularShape>();
	private IOnSceneTouchListener onSceneTouchListener;

	public void registerTouchArea(RectangularShape touchArea) {
		touchAreas.add(touchArea);
	}

	public boolean unregisterTouchArea(RectangularShape touchArea) {
		return touchAreas.remove(touchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
		this.onSceneTouchListener = onSceneTouchListener;
	}

	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		float x = sceneTouchEvent.getX();
		float y = sceneTouchEvent.getY();
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			RectangularShape touchArea = touchAreas.get(i);
			if (touchArea.contains(x, y) && touchArea.onAreaTouched(sceneTouchEvent, x - touchArea.getSceneX(), y - touchArea.getSceneY())) {
				return true;
			}
		}
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, sceneTouchEvent);
	}
}
