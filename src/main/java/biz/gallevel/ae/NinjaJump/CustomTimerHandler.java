/*
 * Extends AndEngine's TimerHandler as a one-shot timer that can be frozen: pause() and resume()
 * only flip a flag, and onUpdate checks that flag before it passes a frame's seconds to the
 * parent's count.
 */
package biz.gallevel.ae.NinjaJump;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * A one-shot timer whose clock can be paused and resumed; reset() lets it fire again.
 */
public class CustomTimerHandler extends TimerHandler {

	private boolean isPaused;

	public CustomTimerHandler(float timerSeconds, ITimerCallback timerCallback) {
		super(timerSeconds, false, timerCallback);
	}

	public void pause() {
		isPaused = true;
	}

	public void resume() {
		isPaused = false;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		// Paused frames are dropped rather than stored, so a pause delays the callback by its own
		// length. For example, a 0.5 s timer paused after 0.2 s for 2 s fires 2.5 s after it
		// began.
		if (!isPaused) {
			super.onUpdate(secondsElapsed);
		}
	}
}
