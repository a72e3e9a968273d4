/*
 * Base for the scenes that MultiSceneActivity runs: each scene keeps the activity it was built for
 * and reaches the engine, camera and resources through it. The activity calls
 * prepareSoundAndMusic, then sets the scene on the engine, then forwards every key press to
 * dispatchKeyEvent.
 */
package biz.gallevel.ae.NinjaJump;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;

/**
 * A scene of MultiSceneActivity that takes the key presses. Subclasses call init() themselves, once their
 * fields are set; the activity calls prepareSoundAndMusic() before it runs the scene.
 */
public abstract class KeyListenScene extends Scene {

	private final MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	public abstract void init();

	public abstract void prepareSoundAndMusic();

	/** Returns true when the key press was handled here. */
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	/** Centres the entity on the camera width, at y. */
	public void placeToCenterX(RectangularShape entity, float y) {
		// Example: a camera 800 wide and an entity 120 wide give x = 400 - 60 = 340.
		entity.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2 - entity.getWidth() / 2, y);
	}
}
