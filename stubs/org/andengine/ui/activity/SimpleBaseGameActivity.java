// Stand-in for AndEngine's SimpleBaseGameActivity: builds the engine from the options, loads resources,
// runs the scene while the activity is resumed, and hands the activity's touches to the running scene in
// camera coordinates. Nothing is drawn.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private Engine engine;

	protected abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources and scene are made here at once, unlike AndEngine, which makes them after its
		// GL surface is created.
		engine = new Engine(onCreateEngineOptions());
		onCreateResources();
		engine.setScene(onCreateScene());
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.start();
	}

	@Override
	protected void onPause() {
		engine.stop();
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		Camera camera = engine.getCamera();
		// The touch is scaled from the full display to the camera size, unlike AndEngine, which
		// maps it through the render surface and the camera position.
		return engine.getScene().onSceneTouchEvent(new TouchEvent(event.getActionMasked(),
				event.getX() * camera.getWidth() / displayMetrics.widthPixels, event.getY() * camera.getHeight() / displayMetrics.heightPixels));
	}

	public Engine getEngine() {
		return engine;
	}

	public void runOnUpdateThread(Runnable runnable) {
		engine.runOnUpdateThread(runnable);
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}
}
