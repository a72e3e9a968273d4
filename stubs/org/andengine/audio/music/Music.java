// Stand-in for AndEngine's Music: keeps whether it plays, and makes no sound. Like the media player
// under it, music that was stopped does not play again; paused music does.
package org.andengine.audio.music;

public class Music {
	private boolean playing;
	private boolean stopped;

	public void play() {
		playing = !stopped;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
		stopped = true;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		// No sound is made, so there is nothing to repeat.
	}
}
