// Stand-in for AndEngine's AnimatedSprite: steps through the tiles of its region, each shown for its
// duration in milliseconds.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int tileCount;
	private int currentTileIndex;
	private long[] frameDurations;
	private int firstTileIndex;
	private int frame;
	private float frameMillis;
	private boolean looping;
	private boolean animationRunning;

	public AnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
		tileCount = tiledTextureRegion.getTileCount();
	}

	/** Loops over all tiles, each shown for frameDuration milliseconds. */
	public void animate(long frameDuration) {
		long[] frameDurations = new long[tileCount];
		Arrays.fill(frameDurations, frameDuration);
		animate(frameDurations, 0, tileCount - 1, true);
	}

	/**
	 * Unlike AndEngine, which throws when the durations' count differs from the tile range, this
	 * cuts the array or pads it with zero-length frames.
	 */
	public void animate(long[] frameDurations, int firstTileIndex, int lastTileIndex, boolean loop) {
		this.frameDurations = Arrays.copyOf(frameDurations, lastTileIndex - firstTileIndex + 1);
		this.firstTileIndex = firstTileIndex;
		looping = loop;
		frame = 0;
		frameMillis = 0;
		currentTileIndex = firstTileIndex;
		animationRunning = true;
	}

	public void stopAnimation() {
		animationRunning = false;
	}

	public boolean isAnimationRunning() {
		return animationRunning;
	}

	public int getCurrentTileIndex() {
		return currentTileIndex;
	}

	public void setCurrentTileIndex(int currentTileIndex) {
		this.currentTileIndex = currentTileIndex;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		super.onUpdate(secondsElapsed);
		if (!animationRunning) {
			return;
		}
		frameMillis += secondsElapsed * 1000;
		while (animationRunning && frameMillis >= frameDurations[frame]) {
			frameMillis -= frameDurations[frame];
			if (++frame == frameDurations.length) {
				frame = looping ? 0 : frame - 1;
				animationRunning = looping;
			}
			currentTileIndex = firstTileIndex + frame;
		}
	}
}
