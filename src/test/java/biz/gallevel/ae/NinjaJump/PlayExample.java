/*
 * Runs the game once without assertions, as a printed sample: a fresh activity, a tap on the help
 * button at (400,330), three seconds of frames, then one line per direct child of the scene. Each
 * line gives the child's class, tag and position, plus the string for Text children, to show what
 * the scene holds after a short run.
 */
package biz.gallevel.ae.NinjaJump;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game from its launcher activity, taps the help button, plays 3 s and prints the scene. */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
	@Test
	public void play() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh Robolectric app has no saved high score, so the help is up and this DOWN and UP
		// pair starts play.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 330, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 330, 0));
		// Three seconds at 16 ms a frame is about 187 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainScene scene = (MainScene) activity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			System.out.println(child.getClass().getSimpleName() + " tag " + child.getTag() + " at " + child.getX() + "," + child.getY()
					+ (child instanceof Text ? " " + ((Text) child).getText() : ""));
		}
	}
}
