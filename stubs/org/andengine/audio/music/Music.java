// Stand-in for AndEngine's Music: keeps whether it plays, and makes no sound.
package org.andengine.audio.music;

public class Music {
	private boolean playing;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		// No sound is made, so there is nothing to repeat.
	}
}
