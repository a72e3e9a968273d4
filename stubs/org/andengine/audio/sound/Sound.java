// Stand-in for AndEngine's Sound: a loaded clip that makes no sound.
package org.andengine.audio.sound;

public class Sound {
	/**
	 * Empty, where AndEngine's plays the clip.
	 */
	public void play() {
	}
}
