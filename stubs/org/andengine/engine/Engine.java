// Stand-in for AndEngine's Engine: runs the scene about 60 frames a second on the main Looper and takes
// runnables for the update thread. Nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	/**
	 * Frames run on the main Looper, not on AndEngine's separate update thread, so tests advance
	 * them by idling that Looper.
	 */
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - lastFrameMillis) / 1000f);
			lastFrameMillis = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};
	private long lastFrameMillis;
	private Scene scene;

	public Engine(EngineOptions engineOptions) {
		camera = engineOptions.getCamera();
	}

	public Camera getCamera() {
		return camera;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void runOnUpdateThread(Runnable runnable) {
		updateThreadRunnables.add(runnable);
	}

	public void start() {
		lastFrameMillis = SystemClock.uptimeMillis();
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void stop() {
		handler.removeCallbacks(frame);
	}

	private void onUpdate(float secondsElapsed) {
		ArrayList<Runnable> runnables = new ArrayList<Runnable>(updateThreadRunnables);
		updateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}
}
