/*
 * Drives the whole game through MainActivity under Robolectric. Touches and keys go through the
 * activity's dispatch methods, and time passes by idling the main Looper, where the Engine posts a
 * frame every 16 ms. MainScene's private fields are read and written by reflection. Each test
 * saves a high score before building the activity: 10000 or less keeps play waiting behind a help
 * picture until its button at (400,330) is tapped, so most tests use 20000 and play at once. hit
 * and gameOver force a state by setting fields, then let frames run so the scene reacts.
 */
package biz.gallevel.ae.NinjaJump;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.app_c.cloud.sdk.AppCCloud;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each job of the game, started from the launcher activity, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Kept so a test can take the activity through pause, stop and destroy and then build a new
	 * one.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * The score is saved first because the new scene uses it, both in the high-score text and in
	 * deciding whether the help shows.
	 */
	private void start(int highScore) {
		SPUtil.getInstance(RuntimeEnvironment.getApplication()).setHighScore(highScore);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** A new player: the help shows, and its button starts play. */
	private void play() {
		start(0);
		// (400,330) is the help button. With a high score of 0 the help is always up, so this tap
		// starts play.
		tap(400, 330);
	}

	/**
	 * Fetched afresh on every call, so after a retry or restart it returns the new MainScene, and
	 * get and set follow it.
	 */
	private MainScene scene() {
		return (MainScene) activity.getEngine().getScene();
	}

	/**
	 * Advances the main Looper's clock by millis and runs whatever falls due, here the Engine's
	 * frames. For example, 1000 ms runs about 62 frames, each told that 0.016 s passed.
	 */
	private void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float x, float y) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		swipe(x, y, x, y);
	}

	/**
	 * Sends only DOWN and UP, with no MOVE between, so any swipe the scene sees comes from these
	 * two points. (100,400) to (100,200) is 200 px upward on the left half, the jump gesture in
	 * these tests.
	 */
	private void swipe(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/**
	 * Sends only the key-down and returns whether the running scene or the default handling used
	 * it.
	 */
	private boolean key(int keyCode) {
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * Reflection on MainScene's private fields: a renamed or removed field fails here at run time
	 * with NoSuchFieldException, not at compile time.
	 */
	private Field field(String name) throws Exception {
		Field field = MainScene.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Because the cast is unchecked, a wrong type shows up only where the value is used. float and
	 * int fields come back boxed, hence the Float and Integer casts in the tests.
	 */
	@SuppressWarnings("unchecked")
	private <T> T get(String name) throws Exception {
		return (T) field(name).get(scene());
	}

	/**
	 * Field.set unwraps boxed values, so -50f sets a float field and 1 sets an int one.
	 */
	private void set(String name, Object value) throws Exception {
		field(name).set(scene(), value);
	}

	private int score() throws Exception {
		return get("currentScore");
	}

	/**
	 * Searches only the scene's direct children, in attach order; an entity nested under another
	 * is not found.
	 */
	private List<Entity> children(int tag) {
		List<Entity> children = new ArrayList<Entity>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i).getTag() == tag) {
				children.add(scene().getChildByIndex(i));
			}
		}
		return children;
	}

	/**
	 * Throws ClassCastException if the entity's user data is not a MainScene.UserData.
	 */
	private float userDataY(Entity entity) {
		return ((MainScene.UserData) entity.getUserData()).Y;
	}

	/** Puts the ninja below the top of the building it runs on: a hit. */
	private void hit() throws Exception {
		set("scrollY", -50f);
		// 20 ms holds at least one 16 ms frame, enough for the scene to react to the new scrollY.
		run(20);
	}

	/** The last heart lost; the result panel slides in over 2 s. */
	private Rectangle gameOver() throws Exception {
		set("life", 1);
		// With one heart left, this hit ends the game.
		hit();
		// 2100 ms covers the 2 s slide, with room for a few more frames.
		run(2100);
		// Returns the first Rectangle among the scene's direct children, taken to be the result
		// panel.
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i) instanceof Rectangle) {
				return (Rectangle) scene().getChildByIndex(i);
			}
		}
		throw new AssertionError("no result panel");
	}

	/**
	 * A fresh start with no saved score: three buildings tagged 7, their UserData Y stepping 0,
	 * -20, -40; the ninja animating at x 80; both score texts at 0; every heart attached; the
	 * music playing.
	 */
	@Test
	public void startShowsTheGameScene() throws Exception {
		start(0);
		assertEquals(800, activity.getEngine().getCamera().getWidth(), 0);
		assertEquals(480, activity.getEngine().getCamera().getHeight(), 0);
		List<Entity> buildings = children(7);
		assertEquals(3, buildings.size());
		assertEquals(Arrays.asList(0f, -20f, -40f), Arrays.asList(userDataY(buildings.get(0)), userDataY(buildings.get(1)), userDataY(buildings.get(2))));
		AnimatedSprite ninja = get("ninja");
		assertEquals(80, ninja.getX(), 0);
		assertTrue(ninja.isAnimationRunning());
		assertEquals("得点：0", ((Text) get("currentScoreText")).getText());
		assertEquals("ハイスコア：0", ((Text) get("highScoreText")).getText());
		// this.<List<Sprite>>get states the type, which the for loop cannot infer from the call.
		for (Sprite heart : this.<List<Sprite>>get("lifeSpriteArray")) {
			assertSame(scene(), heart.getParent());
		}
		assertTrue(((Music) get("bgmMusic")).isPlaying());
	}

	/**
	 * 10000 is the highest saved score that still shows the help, and 10001 the lowest that does
	 * not; together they pin the threshold.
	 */
	@Test
	public void helpHoldsPlayUntilItsButtonIsTapped() throws Exception {
		start(10000);
		Sprite help = get("instructionSprite");
		assertSame(scene(), help.getParent());
		// A jump swipe while the help is up must change nothing: no score, no jump, and the first
		// building still at x 0.
		swipe(100, 400, 100, 200);
		run(1000);
		assertEquals(0, score());
		assertFalse((Boolean) get("isJumping"));
		assertEquals(0, children(7).get(0).getX(), 0);

		// Tapping the help button removes the help and starts play, about 60 points in one second.
		tap(400, 330);
		run(1000);
		assertNull(help.getParent());
		assertEquals(60, score(), 1);

		// A new activity within the same test, replacing both controller and activity.
		start(10001);
		assertNull(get("instructionSprite"));
		run(1000);
		assertEquals(60, score(), 1);
	}

	/**
	 * Five seconds at about 60 points a second gives 300, give or take 2. The first building has
	 * scrolled off and been detached, a new third one waits past the right edge at x 800, and the
	 * speed stays at 2.
	 */
	@Test
	public void runScoresScrollsAndReplacesBuildings() throws Exception {
		play();
		Entity first = children(7).get(0);
		run(5000);
		assertEquals(300, score(), 2);
		assertEquals("得点：" + score(), ((Text) get("currentScoreText")).getText());
		assertNull(first.getParent());
		assertEquals(3, children(7).size());
		assertTrue(children(7).get(2).getX() > 800);
		assertEquals(2, (Float) get("scrollSpeed"), 0);
	}

	/**
	 * A touch-down on the right half (x 600 of 800) raises scrollSpeed to 4 at once. The test
	 * expects 3 after 2.05 s and 2 by 12 s, where it stays.
	 */
	@Test
	public void rightHalfSpeedsUpAndSpeedSlowsToTwo() throws Exception {
		start(20000);
		touch(MotionEvent.ACTION_DOWN, 600, 300);
		assertEquals(4, (Float) get("scrollSpeed"), 0);
		run(2050);
		assertEquals(3, (Float) get("scrollSpeed"), 0);
		run(10000);
		assertEquals(2, (Float) get("scrollSpeed"), 0);
	}

	/**
	 * The first three swipes must not jump: 30 px up is too short, and sideways or downward moves
	 * do not count.
	 */
	@Test
	public void upwardSwipeOnTheLeftJumpsOnceAndLands() throws Exception {
		start(20000);
		swipe(100, 400, 100, 370);
		swipe(100, 400, 300, 400);
		swipe(100, 200, 100, 400);
		assertFalse((Boolean) get("isJumping"));

		// A 200 px upward swipe starts the jump, with the ninja on tile 4.
		swipe(100, 400, 100, 200);
		AnimatedSprite ninja = get("ninja");
		assertTrue((Boolean) get("isJumping"));
		assertEquals(4, ninja.getCurrentTileIndex());
		// About 0.42 s into the jump, scrollY reads 190, give or take 10.
		run(420);
		assertEquals(190, (Float) get("scrollY"), 10);
		// A second swipe in the air must not launch again; jumpingSpeed reads exactly 0 straight
		// after it.
		swipe(100, 400, 100, 100);
		assertEquals(0, (Float) get("jumpingSpeed"), 0);
		// 0.7 s later the ninja is back at scrollY 0 with all three hearts, so landing is not a
		// hit.
		run(700);
		assertEquals(0, (Float) get("scrollY"), 0);
		assertFalse((Boolean) get("isJumping"));
		assertEquals(3, (int) (Integer) get("life"));
	}

	/**
	 * With the first building detached there is nothing under the ninja: scrollY passes -250
	 * within a second and no heart is lost.
	 */
	@Test
	public void overAGapTheNinjaFallsWithoutLimitAndIsNotHit() throws Exception {
		start(20000);
		children(7).get(0).detachSelf();
		run(1000);
		assertTrue((Float) get("scrollY") < -250);
		assertEquals(3, (int) (Integer) get("life"));
	}

	@Test
	public void runningIntoAHigherBuildingCostsAHeartThenTheNinjaBlinksAndRecovers() throws Exception {
		start(20000);
		((MainScene.UserData) children(7).get(1).getUserData()).Y = 50;
		// Runs one frame at a time until the heart goes, so the checks below see the frame of the
		// hit itself.
		while ((Integer) get("life") == 3) {
			run(16);
		}
		List<Sprite> hearts = get("lifeSpriteArray");
		AnimatedSprite ninja = get("ninja");
		assertNull(hearts.get(2).getParent());
		// The hit also brings one child tagged 11 and an alpha of 0 on the ninja.
		assertEquals(1, children(11).size());
		assertEquals(0, ninja.getAlpha(), 0);
		run(20);
		// The next frame sets the ninja on the higher top, at scrollY 50.
		assertEquals(50, (Float) get("scrollY"), 0);
		int score = score();

		// A second hit while recovering is ignored: life stays 2 and the ninja is put back at 50.
		hit();
		run(20);
		assertEquals(2, (int) (Integer) get("life"));
		assertEquals(50, (Float) get("scrollY"), 0);
		// Counted from the first hit: the ninja still blinks at about 1.3 s, the score is
		// unchanged at about 2.9 s, and by about 3.1 s alpha is 1, isRecovering is false and
		// scoring has resumed.
		run(1250);
		assertTrue(ninja.getAlpha() < 1);
		run(1600);
		assertEquals(score, score());
		run(200);
		assertEquals(1, ninja.getAlpha(), 0);
		assertFalse((Boolean) get("isRecovering"));
		assertTrue(score() > score);
	}

	/**
	 * After a second a coin (tag 6) has appeared, its Y at least 32 above the building height at x
	 * 816.
	 */
	@Test
	public void touchedCoinGivesOneHundred() throws Exception {
		start(20000);
		run(1000);
		Entity coin = children(6).get(0);
		assertTrue(userDataY(coin) >= scene().getMapBgChkY(816) + 32);
		// Moved onto the ninja: x 80 and Y 76.
		coin.setX(80);
		((MainScene.UserData) coin.getUserData()).Y = 76;
		int score = score();
		run(20);
		assertNull(coin.getParent());
		// 101 is the coin's 100 plus one point for the frame that collected it.
		assertEquals(score + 101, score());
	}

	@Test
	public void touchedHeartRestoresOneLifeUpToThree() throws Exception {
		start(20000);
		// Loses a heart, then waits 3.1 s so that recovery is over before the pickup.
		hit();
		run(3100);
		Sprite heart = activity.getResourceUtil().getSprite("main_heart.png");
		heart.setTag(5);
		heart.setPosition(80, 0);
		// UserData is an inner class of MainScene, so it has to be made through a scene instance.
		MainScene.UserData userData = scene().new UserData();
		userData.Y = 76;
		heart.setUserData(userData);
		scene().attachChild(heart);
		// 120 ms is several frames, enough for the pickup.
		run(120);
		List<Sprite> hearts = get("lifeSpriteArray");
		assertEquals(3, (int) (Integer) get("life"));
		// The third heart sprite is attached again, and its scale is expected to differ from 0.6.
		assertSame(scene(), hearts.get(2).getParent());
		assertNotEquals(0.6f, hearts.get(2).getScaleX(), 0.01f);

		// At three hearts addLife adds nothing: three is the cap.
		scene().addLife();
		assertEquals(3, (int) (Integer) get("life"));
	}

	@Test
	public void gameOverSavesABeatenHighScoreAndShowsTheResult() throws Exception {
		// play() starts from a high score of 0, so the score set below, 1234 or more by the end,
		// beats it.
		play();
		set("currentScore", 1234);
		Rectangle result = gameOver();
		// Read after the game ends, since frames before the hit may have added to 1234.
		int score = score();
		assertTrue((Boolean) get("isGameOver"));
		assertFalse(((Music) get("bgmMusic")).isPlaying());
		assertEquals(score, SPUtil.getInstance(activity).getHighScore());
		// The leaderboard is called exactly once, with id 545 and the final score.
		assertEquals(Arrays.asList("setLeaderBoard 545 " + score), ((AppCCloud) get("appCCloudG")).calls);
		assertEquals(0, result.getX(), 0);
		Text text = (Text) result.getChildByIndex(0);
		assertEquals(score + " pts", text.getText());
		// The text's centre is at x 400, half the 800 camera width.
		assertEquals(400, text.getX() + text.getWidth() / 2, 0);
		float speed = get("scrollSpeed");
		// After game over, a jump swipe, a right-half touch and the menu key all change nothing.
		swipe(100, 400, 100, 200);
		touch(MotionEvent.ACTION_DOWN, 600, 300);
		key(KeyEvent.KEYCODE_MENU);
		assertFalse((Boolean) get("isJumping"));
		assertEquals(speed, (Float) get("scrollSpeed"), 0);
		assertFalse((Boolean) get("isPaused"));

		// A full restart of the activity reads the saved score back into the new scene's
		// high-score text.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertEquals("ハイスコア：" + score, ((Text) get("highScoreText")).getText());
	}

	@Test
	public void gameOverBelowTheHighScoreKeepsIt() throws Exception {
		// The low score does not beat 20000, so the saved score stays and the leaderboard is not
		// called.
		start(20000);
		gameOver();
		assertEquals(20000, SPUtil.getInstance(activity).getHighScore());
		assertTrue(((AppCCloud) get("appCCloudG")).calls.isEmpty());
	}

	@Test
	public void resultButtonsReachTheirScreens() throws Exception {
		start(20000);
		gameOver();
		// Taken before the taps; MainActivity hands the same two objects to every scene, so they
		// still hold the calls after scenes change.
		AppCCloud appCCloud = get("appCCloud");
		AppCCloud appCCloudG = get("appCCloudG");
		tap(400, 167);
		assertEquals(Arrays.asList("callWebActivity"), appCCloud.calls);
		tap(400, 217);
		assertEquals(Arrays.asList("callGamersActivity"), appCCloudG.calls);
		tap(400, 317);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		// The shared text must contain the score followed by 点.
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains(score() + "点"));

		MainScene old = scene();
		tap(400, 267);
		assertNotSame(old, scene());
		assertTrue(((Music) get("bgmMusic")).isPlaying());
		old = scene();
		// The retry scene is also played to game over, to reach its last button.
		gameOver();
		tap(400, 367);
		assertNotSame(old, scene());
		assertEquals(0, score());
	}

	@Test
	public void menuPausesAndBackOrResumeResumes() throws Exception {
		start(20000);
		// Starting a slide first shows the pause holding it: after 2 s paused, isSliding is still
		// true.
		scene().slideSprite();
		// The menu key pauses play and reports the key as handled.
		assertTrue(key(KeyEvent.KEYCODE_MENU));
		Rectangle pauseBg = get("pauseBg");
		AnimatedSprite ninja = get("ninja");
		int score = score();
		run(2000);
		assertEquals(score, score());
		assertTrue((Boolean) get("isSliding"));
		assertFalse(ninja.isAnimationRunning());
		assertFalse(((Music) get("bgmMusic")).isPlaying());
		assertSame(scene(), pauseBg.getParent());
		// The pause panel has three children at alpha 0.7; the taps below at (400,122), (400,242)
		// and (400,362) use its choices.
		assertEquals(3, pauseBg.getChildCount());
		assertEquals(0.7f, pauseBg.getAlpha(), 0);

		// Back during a pause resumes play; the slide's remaining time then runs out within the
		// second.
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		run(1000);
		assertNull(pauseBg.getParent());
		assertTrue(score() > score);
		assertFalse((Boolean) get("isSliding"));
		assertTrue(((Music) get("bgmMusic")).isPlaying());

		key(KeyEvent.KEYCODE_MENU);
		// (400,122) resumes just as back does.
		tap(400, 122);
		run(20);
		assertFalse((Boolean) get("isPaused"));
		assertTrue(ninja.isAnimationRunning());
		assertTrue(((Music) get("bgmMusic")).isPlaying());

		MainScene old = scene();
		key(KeyEvent.KEYCODE_MENU);
		// (400,242) and (400,362) each replace the scene.
		tap(400, 242);
		assertNotSame(old, scene());
		old = scene();
		key(KeyEvent.KEYCODE_MENU);
		tap(400, 362);
		assertNotSame(old, scene());

		// Play is not paused now, so back goes to Android, which finishes the activity on the
		// key-up after a key-down; hence both are sent.
		key(KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fireWeaponRemovesTouchingEnemiesAndSlidePoseEnds() throws Exception {
		// An enemy sheet of 1x10 tiles, tagged 3, is placed where the weapon reaches. fireWeapon
		// removes it and adds 100, and isAttacking clears within 0.52 s.
		start(20000);
		AnimatedSprite enemy = activity.getResourceUtil().getAnimatedSprite("main_kuromohikan.png", 1, 10);
		enemy.setTag(3);
		enemy.setPosition(100, 200);
		scene().attachChild(enemy);
		int score = score();
		scene().fireWeapon();
		assertNull(enemy.getParent());
		assertEquals(score + 100, score());
		assertTrue((Boolean) get("isAttacking"));
		run(520);
		assertFalse((Boolean) get("isAttacking"));

		// The slide pose is tile 3, and it ends within 0.92 s.
		scene().slideSprite();
		assertEquals(3, ((AnimatedSprite) get("ninja")).getCurrentTileIndex());
		run(920);
		assertFalse((Boolean) get("isSliding"));
	}

	@Test
	public void mapHeightCoversEachBuildingBoundsIncludedAndNotTheGaps() throws Exception {
		// getMapBgChkY gives the height under an x: 0 on the first building up to x 652 inclusive,
		// -20 on the second by x 660, and -999 in the gap at 653 and left of x 0.
		start(0);
		assertEquals(0, scene().getMapBgChkY(0), 0);
		assertEquals(0, scene().getMapBgChkY(652), 0);
		assertEquals(-999, scene().getMapBgChkY(653), 0);
		assertEquals(-20, scene().getMapBgChkY(660), 0);
		assertEquals(-999, scene().getMapBgChkY(-1), 0);
	}
}
