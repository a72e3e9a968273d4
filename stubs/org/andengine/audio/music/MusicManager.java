// Stand-in for AndEngine's MusicManager: there is no sound to manage.
package org.andengine.audio.music;

public class MusicManager {
}
