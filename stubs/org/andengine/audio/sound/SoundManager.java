// Stand-in for AndEngine's SoundManager: there is no sound to manage.
package org.andengine.audio.sound;

public class SoundManager {
}
