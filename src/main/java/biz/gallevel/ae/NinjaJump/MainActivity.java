/*
 * Starts the game with an 800x480 camera locked to landscape. When AndEngine asks for the scene,
 * it makes two AppCCloud objects, and backToInitial builds a MainScene with them and runs it
 * through refreshRunningScene. Every later backToInitial builds a fresh MainScene but hands it the
 * same two AppCCloud objects.
 */
package biz.gallevel.ae.NinjaJump;

import net.app_c.cloud.sdk.AppCCloud;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The launcher activity: an 800x480 camera, the app-c cloud ad and leaderboard objects, and the game scene.
 */
public class MainActivity extends MultiSceneActivity {

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	private AppCCloud appCCloud;
	private AppCCloud appCCloudG;

	@Override
	protected EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		// MainScene sets the music's base path itself; the sounds are beside it.
		SoundFactory.setAssetBasePath("mfx/");
	}

	@Override
	protected Scene onCreateScene() {
		// Made once per activity, so what they record carries over every new MainScene. In the
		// tests, appCCloud takes the ad-wall call and appCCloudG takes the leaderboard calls.
		appCCloud = new AppCCloud(this);
		appCCloudG = new AppCCloud(this);
		// Must come after both constructions, since the new MainScene receives these fields.
		backToInitial();
		// refreshRunningScene has just put the new MainScene on the engine, so that scene is
		// returned.
		return getEngine().getScene();
	}

	@Override
	public void backToInitial() {
		refreshRunningScene(new MainScene(this, appCCloud, appCCloudG));
	}
}
