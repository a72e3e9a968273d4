/*
 * Runs one KeyListenScene at a time. refreshRunningScene loads the scene's audio before the engine
 * shows it. Each key press goes to the running scene first and reaches Android's default handling
 * only when the scene returns false.
 */
package biz.gallevel.ae.NinjaJump;

import android.view.KeyEvent;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The game activity that switches between KeyListenScenes and hands them the key presses.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {

	/** Shows a fresh initial scene. */
	public abstract void backToInitial();

	public ResourceUtil getResourceUtil() {
		// Looked up on every call; ResourceUtil keeps its instance, and with it its texture cache,
		// while the activity stays the same.
		return ResourceUtil.getInstance(this);
	}

	/** Loads the scene's sounds and music and makes it the running scene. */
	public void refreshRunningScene(KeyListenScene scene) {
		scene.prepareSoundAndMusic();
		getEngine().setScene(scene);
	}

	/** The running scene gets each key press first; what it does not handle goes on to the default. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// The cast needs every scene set on the engine to be a KeyListenScene. Because || stops at
		// true, a key the scene takes, such as back during a pause, never reaches the default
		// handling.
		return ((KeyListenScene) getEngine().getScene()).dispatchKeyEvent(e) || super.dispatchKeyEvent(e);
	}
}
