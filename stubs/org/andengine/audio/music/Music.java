// Stand-in for AndEngine's Music: keeps whether it plays, and makes no sound.
package org.andengine.audio.music;

public class Music {
	private boolean playing;
	private boolean looping;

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
		this.looping = looping;
	}
}
