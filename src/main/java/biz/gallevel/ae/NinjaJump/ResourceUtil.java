/*
 * Builds sprites from image assets. Each file is loaded into its own 1024x1024 texture atlas the
 * first time it is asked for, and that region is reused afterwards. One static instance is kept
 * and replaced when a different activity asks; the replacement also empties the cache and points
 * the texture factory at gfx/. Column and row counts cut an image into tiles, but they count only
 * on a file's first load: later calls get the cached region whatever counts they pass.
 */
package biz.gallevel.ae.NinjaJump;

import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Sprites from the images in assets gfx/. Each image is loaded once per activity and its texture shared.
 */
public class ResourceUtil {

	private static ResourceUtil instance;

	private final MultiSceneActivity activity;
	private final HashMap<String, TiledTextureRegion> textureRegions = new HashMap<String, TiledTextureRegion>();

	private ResourceUtil(MultiSceneActivity activity) {
		this.activity = activity;
	}

	public static ResourceUtil getInstance(MultiSceneActivity activity) {
		// Compared by identity: a recreated activity gets a fresh instance and an empty cache,
		// because the cached regions were loaded through the old activity's texture manager.
		if (instance == null || instance.activity != activity) {
			instance = new ResourceUtil(activity);
			// A static setting of the factory, set here so every file name below is looked up
			// under gfx/.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		}
		return instance;
	}

	public Sprite getSprite(String fileName) {
		// Each call makes a new sprite at (0,0) over the shared region, so callers place it
		// themselves and may attach many sprites of one image.
		return new Sprite(0, 0, getTextureRegion(fileName, 1, 1), activity.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		return new AnimatedSprite(0, 0, getTextureRegion(fileName, column, row), activity.getVertexBufferObjectManager());
	}

	public ButtonSprite getButtonSprite(String normalFileName, String pressedFileName) {
		// Both images are loaded as single tiles, one for each button state.
		return new ButtonSprite(0, 0, getTextureRegion(normalFileName, 1, 1), getTextureRegion(pressedFileName, 1, 1), activity.getVertexBufferObjectManager());
	}

	private TiledTextureRegion getTextureRegion(String fileName, int column, int row) {
		// Keyed by file name alone: asking again for a file with other column and row counts still
		// returns the first region.
		TiledTextureRegion textureRegion = textureRegions.get(fileName);
		if (textureRegion == null) {
			// 1024x1024 holds the largest picture, the ninja's 960-high strip of tiles.
			BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The image sits at the atlas's top-left. For example, column 1 and row 10 cut it into
			// 10 tiles stacked top to bottom.
			textureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas, activity, fileName, 0, 0, column, row);
			// The atlas must be loaded before its region can be drawn; nothing in this class
			// unloads it.
			activity.getTextureManager().loadTexture(textureAtlas);
			textureRegions.put(fileName, textureRegion);
		}
		return textureRegion;
	}
}
