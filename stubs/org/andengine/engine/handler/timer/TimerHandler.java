// Stand-in for AndEngine's TimerHandler: calls back each time its seconds have passed (repeating), or once
// until reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback timerCallback;
	private float secondsElapsed;
	private boolean callbackTriggered;

	public TimerHandler(float timerSeconds, ITimerCallback timerCallback) {
		this(timerSeconds, false, timerCallback);
	}

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.timerCallback = timerCallback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (callbackTriggered) {
			return;
		}
		this.secondsElapsed += secondsElapsed;
		while (!callbackTriggered && this.secondsElapsed >= timerSeconds) {
			this.secondsElapsed -= timerSeconds;
			callbackTriggered = !autoReset;
			timerCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		secondsElapsed = 0;
		callbackTriggered = false;
	}
}
