/*
 * A side-scrolling jump game scene built on AndEngine. The ninja stays at a fixed screen position
 * while the world moves: a 60 Hz update handler scrolls the background layers, slides building
 * platforms left, and moves them down or up by the ninja's height (scrollY) so that jumps and
 * falls show against them. Platform heights travel in each sprite's UserData, and getMapBgChkY
 * reads them back to find the ground under a given x. Swipes start jumps, hitting a taller
 * platform costs a life, and a chain of timer handlers runs the respawn and a short
 * invulnerability. Pause and game-over overlays hold buttons whose tags onClick switches on.
 */
package biz.gallevel.ae.NinjaJump;

import android.content.Intent;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.ArrayList;

import net.app_c.cloud.sdk.AppCCloud;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBackInOut;
import org.andengine.util.modifier.ease.EaseQuadOut;

/**
 * The scene is its own touch listener and the click listener for every pause-menu and result
 * button. Children are told apart by tag: platforms, pickups, enemies and buttons all share the
 * one child list.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	/**
	 *　主要画面(ゲーム画面)
	 */
	private int zIndexResult = 1;

	/**
	 * Two copies of each layer leapfrog: one starts at x 0 and the other one camera width to the
	 * right.
	 */
	private Sprite ground01;
	private Sprite ground02;
	private Sprite grass01;
	private Sprite grass02;

	private boolean isJumping;
	private boolean isSliding;
	private boolean isAttacking;
	private boolean isRecovering;
	private boolean isPaused;
	private boolean isGameOver;

	/**
	 * Pixels per tick for grass, platforms and pickups. The far background moves at half this.
	 */
	private float scrollSpeed;
	/**
	 * Ticks left until the next speed decay. 120 ticks is two seconds at 60 Hz.
	 */
	private int scrollSpeedCnt;
	/**
	 * The ninja's height above the base ground line. Platforms are drawn at 276 + scrollY -
	 * platformY, so a larger value moves the world down on screen.
	 */
	private float scrollY;

	private AnimatedSprite ninja;
	private Rectangle pauseBg;

	/**
	 * The x and y where the last left-side ACTION_DOWN landed, compared on release to classify the
	 * swipe.
	 */
	private float[] touchStartPoint;
	private int currentScore;
	private Text currentScoreText;
	private Text debugText;
	private Text debugText2;
	private Text debugText3;
	private Text highScoreText;

	/**
	 * Sprites are collected here during the child loop and detached afterwards, because detaching
	 * while indexing would shift the later children.
	 */
	private ArrayList<Sprite> spriteOutOfBoundsArray;
	/**
	 * Holds all three heart icons even when some are detached, so addLife can re-attach the icon
	 * at index life - 1.
	 */
	private ArrayList<Sprite> lifeSpriteArray;
	/**
	 * Per-death and slide timers that pauseGame pauses and resumeGame resumes. Each handler
	 * removes itself when it fires.
	 */
	private ArrayList<CustomTimerHandler> updateHandlerArray;
	private int jumpingCnt;
	private float jumpingSpeed;
	/**
	 * Cleared by jumpSprite and slideSprite and set again by setSpriteToDefaultPosition, so the
	 * player cannot swipe again while a jump is under way.
	 */
	private boolean isTouchEnabled;

	private int life;

	private Sound ninjaAttackSound;
	private Sound enemyAttackSound;
	private Sound ninjaBurnSound;
	private Sound recoverySound;
	private Sound gameoverSound;
	private Sound coinSound;
	private Sound jumpSound;
	private Sound btnPressedSound;

	private Music bgmMusic;

	private ButtonSprite instructionBtn;
	private Sprite instructionSprite;
	
	/**
	 * Returned by getMapBgChkY when no platform covers the x. Platform heights lie between -90 and
	 * 90, so -999 cannot collide with a real height.
	 */
	private static final int ERR_BGHIGH = -999;
	private float bgmapHigh;
	private float nextBgmapHigh;
	
	/**
	 * Child tags for lookups in getChildByIndex loops. The update handler scrolls only trap,
	 * heart, platform and coin tags.
	 */
	private static final int TAG_OBSTACLE_TRAP = 1;
	private static final int TAG_OBSTACLE_FIRE = 2;
	private static final int TAG_OBSTACLE_ENEMY = 3;
	private static final int TAG_OBSTACLE_EAGLE = 4;
	private static final int TAG_OBSTACLE_HEART = 5;
	private static final int TAG_OBSTACLE_COIN = 6;
	private static final int TAG_OBSTACLE_BG = 7;
	private static final int TAG_DEAD_BODY = 11;
	
	/**
	 * Button tags read by onClick to choose the action.
	 */
	private static final int MENU_MENU = 21;
	private static final int MENU_TWEET = 22;
	private static final int MENU_RANKING = 23;
	private static final int MENU_RETRY = 24;
	private static final int MENU_RESUME = 25;
	private static final int MENU_RECOMMEND = 26;

	/**
	 * EARTH_Y is the ninja's fixed y. EARTH_Y + CHR_Y = 276 is the screen y of a platform top when
	 * the ninja stands on it (scrollY equals the platform's Y).
	 */
	private static final int CHR_Y = 96;
	private static final int EARTH_Y = 180;
	
	private AppCCloud appCCloud;
	private AppCCloud appCCloudG;
	
	public MainScene(MultiSceneActivity baseActivity, AppCCloud appccloud, AppCCloud appccloudG) {
		super(baseActivity);
		appCCloud = appccloud;
		appCCloudG = appccloudG;
		init();
	}

	/**
	 * シーン初期化
	 */
	@Override
	public void init() {

		// Starting speed 3 decays to the floor of 2 after the first 120 ticks unless the player
		// taps the right half.
		this.scrollSpeed = 3;
		this.scrollSpeedCnt = 120;
		this.scrollY = 0;

		this.ground01 = this.getBaseActivity().getResourceUtil().getSprite("main_bg_01.png");
		this.ground01.setPosition(0, 0);
		this.attachChild(this.ground01);

		this.ground02 = this.getBaseActivity().getResourceUtil().getSprite("main_bg_02.png");
		// The second copy begins one camera width to the right so the pair covers the screen while
		// scrolling.
		this.ground02.setPosition(this.getBaseActivity().getEngine().getCamera().getWidth(), 0);
		this.attachChild(this.ground02);
	
		this.grass01 = this.getBaseActivity().getResourceUtil().getSprite("scroll_bg1.png");
		this.grass01.setPosition(0, 0);
		this.grass01.setAlpha(0.1f);
		this.attachChild(this.grass01);

		this.grass02 = this.getBaseActivity().getResourceUtil().getSprite("scroll_bg1.png");
		this.grass02.setPosition(this.getBaseActivity().getEngine().getCamera().getWidth(), 0);
		this.grass02.setAlpha(0.2f);
		this.attachChild(this.grass02);
		
		initMapBG();
		
		// The sprite sheet is 1 column by 10 rows. Frames 0 to 3 are the run loop and frames 4 to
		// 7 the jump.
		this.ninja = this.getBaseActivity().getResourceUtil().getAnimatedSprite("main_ninjaman.png", 1, 10);
		this.ninja.animate(new long[] { 100, 100, 100, 100 }, 0, 3, true);
		this.ninja.setPosition(80, EARTH_Y);
		this.attachChild(this.ninja);

		this.currentScore = 0;
		// A dedicated 512x512 atlas for the 22 px bold score font. Both the texture and the font
		// must be loaded before the Text objects can render.
		Texture texture = new BitmapTextureAtlas(this.getBaseActivity().getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font font = new Font(this.getBaseActivity().getFontManager(), texture, Typeface.DEFAULT_BOLD, 22, true, Color.WHITE);

		this.getBaseActivity().getTextureManager().loadTexture(texture);
		this.getBaseActivity().getFontManager().loadFont(font);

		// The 20 is the Text's maximum character count, which the score string has to stay within.
		this.currentScoreText = new Text(20, 20, font, "得点：" + this.currentScore, 20, new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(this.currentScoreText);
		
		this.highScoreText = new Text(20, 50, font, "ハイスコア：" + SPUtil.getInstance(this.getBaseActivity()).getHighScore(), 20, new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(this.highScoreText);
		
		touchStartPoint = new float[2];
		isTouchEnabled = true;
		isJumping = false;
		jumpingSpeed = 0;
		isSliding = false;
		isAttacking = false;
		isRecovering = false;
		isPaused = false;
		isGameOver = false;

		lifeSpriteArray = new ArrayList<Sprite>();
		life = 3;

		// Hearts sit 45 px apart from x 10 at 0.6 scale, one per starting life.
		for(int i = 0; i < life; i++){
			Sprite heart = this.getBaseActivity().getResourceUtil().getSprite("main_heart.png");
			heart.setScale(0.6f);
			heart.setPosition(10 + i * 45, 90);
			this.attachChild(heart);
			lifeSpriteArray.add(heart);
		}
		
		spriteOutOfBoundsArray = new ArrayList<Sprite>();
		updateHandlerArray = new ArrayList<CustomTimerHandler>();

		// Players with a saved high score above 10000 skip the help panel and start at once.
		// Otherwise the handlers and touch listener are registered only when the help button is
		// tapped.
		if(SPUtil.getInstance(this.getBaseActivity()).getHighScore() > 10000){
			this.registerUpdateHandler(updateHandler);
			this.registerUpdateHandler(obstacleAppearHandler);
			this.setOnSceneTouchListener(this);
		}else{
			showHelp();
		}
	}
	
	/**
	 * Shows the instruction image with a button. The game handlers stay unregistered until the
	 * button's click starts them.
	 */
	public void showHelp(){
		this.instructionSprite = ResourceUtil.getInstance(this.getBaseActivity()).getSprite("instruction.png");
		this.placeToCenterX(instructionSprite, 80);
		this.attachChild(instructionSprite);
		this.instructionBtn = ResourceUtil.getInstance(this.getBaseActivity()).getButtonSprite("instruction_btn.png", "instruction_btn_p.png");
		this.placeToCenterX(instructionBtn, 300);
		this.attachChild(instructionBtn);
		this.registerTouchArea(instructionBtn);
		instructionBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				instructionSprite.detachSelf();
				instructionBtn.detachSelf();
				unregisterTouchArea(instructionBtn);
				// A resume from the menu may have registered them already.
				MainScene.this.unregisterUpdateHandler(updateHandler);
				MainScene.this.unregisterUpdateHandler(obstacleAppearHandler);
				MainScene.this.registerUpdateHandler(updateHandler);
				MainScene.this.registerUpdateHandler(obstacleAppearHandler);
				MainScene.this.setOnSceneTouchListener(MainScene.this);
			}
		});
	}
	
	/**
	 * Scans the children in order and returns the UserData.Y of the first platform whose span x to
	 * x+width (both ends inclusive) contains chkX. Example: a platform at x 100, width 400 matches
	 * chkX 100 through 500.
	 */
	public float getMapBgChkY(float chkX){
		for(int i = 0; i< this.getChildCount(); i++){
			if(this.getChildByIndex(i).getTag() == TAG_OBSTACLE_BG){
				if(this.getChildByIndex(i).getX() <= chkX){
					float x = this.getChildByIndex(i).getX();
					if(chkX <= ((Sprite) this.getChildByIndex(i)).getWidth() + x){
						UserData userData = (UserData) this.getChildByIndex(i).getUserData();
						return userData.Y;
					}
				}
			}
		}
		// No platform covers chkX, which means the point lies in a gap.
		return ERR_BGHIGH;
	}
	
	@Override
	public void prepareSoundAndMusic() {
		// Sounds load from the sound factory's asset path, and music from the "mfx/" base set
		// below. The BGM loops and starts playing as soon as it is created. An IOException is
		// printed and not rethrown.
		try {
			this.ninjaAttackSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "katana1.mp3");
			this.enemyAttackSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "falling01.mp3");
			this.ninjaBurnSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "fire2.mp3");
			this.recoverySound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "powerup10.mp3");
			this.gameoverSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "Blackout1.mp3");
			this.coinSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "coin05.mp3");
			this.jumpSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "jump02.mp3");
			this.btnPressedSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "clock00.wav");
			
			MusicFactory.setAssetBasePath("mfx/");
			this.bgmMusic = MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), this.getBaseActivity(), "bgm_maoudamashii_cyber01.mp3");
			this.bgmMusic.setLooping(true);
			this.bgmMusic.play();
						
        } catch (final IOException e) {
                e.printStackTrace();
        }
			
	}

	/**
	 * キー入力処理(戻る：ポーズ解除、メニュー：ポーズ)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		boolean handled = false;

		// Back only acts while paused and not game over. Otherwise it returns false so that the
		// key passes on.
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(!isGameOver && isPaused){
				// The overlay is detached on the engine's update thread because this key event
				// arrives on a different thread. Touch areas are unregistered before detaching so
				// the hidden buttons stop taking taps.
				this.getBaseActivity().runOnUpdateThread(new Runnable(){
					
					@Override
					public void run() {
						for(int i=0; i<pauseBg.getChildCount(); i++){
							unregisterTouchArea((ButtonSprite)pauseBg.getChildByIndex(i));
						}
						pauseBg.detachChildren();
						pauseBg.detachSelf();
					}
					
				});
				resumeGame();
				this.isPaused = false;
				handled = true;
			}
		} else if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// The isPaused check keeps a second overlay from being stacked on the first. The key
			// counts as handled either way.
			if(!isPaused){
				showMenu();
			}
			handled = true;
		}

		return handled;
	}
	
	
	/**
	 * Places the three opening platforms at heights 0, -20 and -40. The update handler redraws
	 * them on its first tick from UserData.Y, so only their x positions carry over.
	 */
	public void initMapBG(){
		UserData ud;
		Sprite obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building1.png");
		obstacle.setPosition(0, 276);
		obstacle.setTag(TAG_OBSTACLE_BG);
		ud = new UserData();
		ud.Y = 0;
		obstacle.setUserData(ud);
		this.attachChild(obstacle);
		this.sortChildren();
		obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building2.png");
		obstacle.setPosition(660, 256);
		obstacle.setTag(TAG_OBSTACLE_BG);
		ud = new UserData();
		ud.Y = -20;
		obstacle.setUserData(ud);
		this.attachChild(obstacle);
		this.sortChildren();
		obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building1.png");
		obstacle.setPosition(1120, 236);
		obstacle.setTag(TAG_OBSTACLE_BG);
		ud = new UserData();
		ud.Y = -40;
		obstacle.setUserData(ud);
		this.attachChild(obstacle);
		this.sortChildren();
		// The next platform spawns after 660 px of scrolling, which is 220 ticks at speed 3.
		mapCnt = 660;
	}

	/**
	 * Spawns one random platform just off the right edge and sets mapCnt to the scroll distance
	 * before the next one.
	 */
	public void addMapBG(){
		UserData ud = new UserData();
		// A kind from 0 to 3 picks the building image and the gap that follows it.
		int kind = (int)(Math.random() * 4);
		// The height is a continuous value in [-90, 90), since the float cast comes before the
		// multiply and does no truncation.
		ud.Y = (float)(Math.random() * 18) * 10 - 90;
		// plusX is one of 0, 10, 20, 30, 40 or 50 px of extra offset.
		int plusX = (int)(Math.random() * 6) * 10;
		Sprite obstacle;
		switch(kind){
			case 0:
				obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building1.png");
				obstacle.setPosition(plusX + 1120, ud.Y + 180);
				obstacle.setUserData(ud);
				obstacle.setTag(TAG_OBSTACLE_BG);
				this.attachChild(obstacle);
				// The next spawn distance is plusX plus a per-kind length. Example: kind 1 with
				// plusX 30 gives mapCnt 490, reached after 164 ticks at speed 3.
				mapCnt = plusX + 660;
				break;
			case 1:
				obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building2.png");
				obstacle.setPosition(plusX + 1120, ud.Y + 180);
				obstacle.setUserData(ud);
				obstacle.setTag(TAG_OBSTACLE_BG);
				this.attachChild(obstacle);
				mapCnt = plusX + 460;
				break;
			case 2:
				obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building3.png");
				obstacle.setPosition(plusX + 1120, ud.Y + 180);
				obstacle.setUserData(ud);
				obstacle.setTag(TAG_OBSTACLE_BG);
				this.attachChild(obstacle);
				mapCnt = plusX + 860;
				break;
			case 3:
				obstacle = this.getBaseActivity().getResourceUtil().getSprite("main_bg_building4.png");
				obstacle.setPosition(plusX + 1120, ud.Y + 180);
				obstacle.setUserData(ud);
				obstacle.setTag(TAG_OBSTACLE_BG);
				this.attachChild(obstacle);
				mapCnt = plusX + 560;
				break;
		}
		// mapIndex cycles 0 to 9, matching the ten entries of mapChipW and mapChipX.
		mapIndex++;
		if(mapIndex == 10) mapIndex = 0;
		this.sortChildren();
	}

	/**
	 * Game Update Handler
	 */
	public TimerHandler updateHandler = new TimerHandler(1.0f / 60, true, new ITimerCallback() {

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			
			// The main per-tick step. It scores, decays speed, scrolls layers, runs the jump and
			// fall against the platform heights, detects wall hits, moves and collects pickups,
			// and sometimes spawns a heart. While recovering, no points are added.
			if(!isRecovering) {
				// 生存中は加点
				currentScore++;
				MainScene.this.currentScoreText.setText("得点：" + currentScore);
			}

			// 一定間隔で減速
			scrollSpeedCnt--;
			// Every 120 ticks the speed drops by 1 down to the floor of 2. Example: from 5 it goes
			// to 4, then 3, then 2, where it stays.
			if (scrollSpeedCnt == 0) {
				if (scrollSpeed > 2) {
					scrollSpeed -= 1;
					if(scrollSpeed < 2) scrollSpeed = 2;
				}
				scrollSpeedCnt = 120;
			}

			// When a layer has moved one full camera width off the left edge, it jumps two widths
			// right, behind its twin.
			ground01.setX(ground01.getX() - scrollSpeed/2);
			if(ground01.getX() <= -getBaseActivity().getEngine().getCamera().getWidth()){
				ground01.setX(ground01.getX() + getBaseActivity().getEngine().getCamera().getWidth() * 2);
			}
			ground02.setX(ground02.getX() - scrollSpeed/2);
			if(ground02.getX() <= -getBaseActivity().getEngine().getCamera().getWidth()){
				ground02.setX(ground02.getX() + getBaseActivity().getEngine().getCamera().getWidth() * 2);
			}
			grass01.setX(grass01.getX() - scrollSpeed);
			if(grass01.getX() <= -getBaseActivity().getEngine().getCamera().getWidth()){
				grass01.setX(grass01.getX() + getBaseActivity().getEngine().getCamera().getWidth() * 2);
			}
			grass02.setX(grass02.getX() - scrollSpeed);
			if(grass02.getX() <= -getBaseActivity().getEngine().getCamera().getWidth()){
				grass02.setX(grass02.getX() + getBaseActivity().getEngine().getCamera().getWidth() * 2);
			}
			// Ground height under the ninja's centre now, and under the point it will reach next
			// tick.
			bgmapHigh = getMapBgChkY(ninja.getX() + ninja.getWidth() / 2);
			nextBgmapHigh = getMapBgChkY(ninja.getX() + ninja.getWidth() / 2 + scrollSpeed);

			// A jump raises scrollY by jumpingSpeed/10 each tick, halving the speed every 5 ticks
			// until a tenth of it falls below 1. Example: speed 200 rises 100+50+25+12.5+6.25 =
			// 193.75 px over 25 ticks.
			if(jumpingSpeed != 0){
				jumpingCnt++;
				scrollY = scrollY + jumpingSpeed / 10;
				if(jumpingCnt == 5){
					jumpingSpeed = jumpingSpeed / 2;
					if(jumpingSpeed / 10 < 1) {
						jumpingSpeed = 0;
					}
					jumpingCnt = 0;
				}
			}else{
				// With no jump impulse, the ninja falls 5 px per tick while above the platform or
				// over a gap. It snaps to the platform height on landing, and a landing ends the
				// jump state.
				if(scrollY > bgmapHigh || bgmapHigh == ERR_BGHIGH){
					scrollY -= 5;
					if(scrollY <= bgmapHigh && bgmapHigh != ERR_BGHIGH) {
						if(isJumping){
							setSpriteToDefaultPosition();
						}
						scrollY = bgmapHigh;
					}
				}
			}
			// A gap ahead is treated as level with the current height, so it cannot trigger the
			// wall check.
			if(nextBgmapHigh == ERR_BGHIGH){
				nextBgmapHigh = scrollY;
			}
			// A platform ahead that is higher than the ninja means running into its side, which
			// counts as a trap death. While recovering, the ninja is instead lifted onto the
			// platform beneath.
			if(nextBgmapHigh > scrollY && !isRecovering && bgmapHigh != ERR_BGHIGH){
				enemyAttack(TAG_OBSTACLE_TRAP);
			}else if(isRecovering){
				if(scrollY < bgmapHigh && bgmapHigh != ERR_BGHIGH) {
					if(isJumping){
						setSpriteToDefaultPosition();
					}
					scrollY = bgmapHigh;
				}
			}else if(bgmapHigh == ERR_BGHIGH){
				bgmapHigh = 0;
			}
			// Screen y of the zero height line for this tick. It is 276 when scrollY is 0.
			float baseY = EARTH_Y + CHR_Y + scrollY;

			// Once the gap distance is used up, the next platform is added.
			mapCnt = mapCnt - (int)scrollSpeed;
			if(mapCnt <= 0){
				addMapBG();
			}
			
			// 獲得物横移動
			for (int i = 0; i < MainScene.this.getChildCount(); i++) {
				// Only these four tags scroll here. Each child's y is rebuilt every tick from
				// baseY minus its UserData.Y.
				if (MainScene.this.getChildByIndex(i).getTag() == TAG_OBSTACLE_TRAP || MainScene.this.getChildByIndex(i).getTag() == TAG_OBSTACLE_HEART || MainScene.this.getChildByIndex(i).getTag() == TAG_OBSTACLE_BG || MainScene.this.getChildByIndex(i).getTag() == TAG_OBSTACLE_COIN) {
					UserData userData = (UserData) MainScene.this.getChildByIndex(i).getUserData();
					MainScene.this.getChildByIndex(i).setPosition(MainScene.this.getChildByIndex(i).getX() - scrollSpeed, baseY - userData.Y);
					
					// 画面左端に消えたものは削除
					float x = MainScene.this.getChildByIndex(i).getX();
					// A sprite whose right edge has passed x 0 is queued for removal.
					if (x + ((Sprite) MainScene.this.getChildByIndex(i)).getWidth() < 0) {
						spriteOutOfBoundsArray.add((Sprite) MainScene.this.getChildByIndex(i));
					}

					// Coins and hearts are only picked up while not recovering, and a picked one
					// is queued for removal.
					if (!isRecovering) {
						if((getChildByIndex(i).getTag() == TAG_OBSTACLE_COIN || getChildByIndex(i).getTag() == TAG_OBSTACLE_HEART) && ((Sprite) MainScene.this.getChildByIndex(i)).collidesWith(MainScene.this.ninja)){
							// コイン・ハート衝突
							spriteOutOfBoundsArray.add((Sprite) getChildByIndex(i));
							if (getChildByIndex(i).getTag() == TAG_OBSTACLE_COIN){
								getCoin();
							}else if(getChildByIndex(i).getTag() == TAG_OBSTACLE_HEART){
								addLife();
							}
						}
						
					}
				}
			}

			// Holds the ninja at EARTH_Y. Vertical motion is shown by moving the world.
			ninja.setPosition(ninja.getX(), EARTH_Y);

			// 消えたものは削除
			for (Sprite sp : spriteOutOfBoundsArray) {
				sp.detachSelf();
			}
			spriteOutOfBoundsArray.clear();

			// While below 3 lives with no heart on screen, a heart spawns with a 1 in 3000 chance
			// per tick (about once every 50 s at 60 Hz). It floats 0 to 59 px above its own height
			// over the platform at the right edge.
			if(life < 3 && MainScene.this.getChildByTag(TAG_OBSTACLE_HEART) == null){
				if((int)(Math.random() * 3000) == 1){
					Sprite obstacle;
					obstacle = MainScene.this.getBaseActivity().getResourceUtil().getSprite("main_heart.png");
					bgmapHigh = getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth()/2);
					if(bgmapHigh != ERR_BGHIGH){
						UserData ud = new UserData();
						ud.Y = bgmapHigh + obstacle.getHeight() + (int)(Math.random() * 60);
						obstacle.setUserData(ud);
						obstacle.setPosition(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth(), 350);
						obstacle.setTag(TAG_OBSTACLE_HEART);
						MainScene.this.attachChild(obstacle);	
					}
				}
			}
		}
	});

	/**
	 * 障害物発生ハンドラー
	 */
	private TimerHandler obstacleAppearHandler = new TimerHandler(1, true, new ITimerCallback() {

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// Runs once per second. With kind set to 4, each tick takes the coin branch.
			Sprite obstacle;
			UserData ud = new UserData();
			int kind;
			ud.Y = 0;
			kind = 4;
			switch(kind){
				case 0:
					obstacle = MainScene.this.getBaseActivity().getResourceUtil().getSprite("main_trap.png");
					obstacle.setPosition(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth(), MainScene.this.getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth()/2) - obstacle.getHeight());
					obstacle.setTag(TAG_OBSTACLE_TRAP);
					MainScene.this.attachChild(obstacle);
					break;
				case 1:
					obstacle = MainScene.this.getBaseActivity().getResourceUtil().getAnimatedSprite("main_fire.png", 1, 3);
					((AnimatedSprite) obstacle).animate(new long[] { 100, 100, 100 }, 0, 2, true);
					bgmapHigh = getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth());
					if(bgmapHigh != ERR_BGHIGH){
						obstacle.setPosition(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth(), MainScene.this.getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth()/2) - obstacle.getHeight());
						obstacle.setTag(TAG_OBSTACLE_FIRE);
						obstacle.setAlpha(0.5f);
						ud.Y = bgmapHigh + obstacle.getHeight();
						obstacle.setUserData(ud);
						MainScene.this.attachChild(obstacle);	
					}
					break;
				case 2:
					obstacle = MainScene.this.getBaseActivity().getResourceUtil().getAnimatedSprite("main_kuromohikan.png", 1, 10);
					((AnimatedSprite) obstacle).animate(new long[] { 100, 100, 100 }, 0, 2, true);
					obstacle.setPosition(80, EARTH_Y);
					obstacle.setPosition(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth(), MainScene.this.getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth()/2) - obstacle.getHeight());
					obstacle.setTag(TAG_OBSTACLE_ENEMY);
					MainScene.this.attachChild(obstacle);
					break;
				case 3:
					obstacle = MainScene.this.getBaseActivity().getResourceUtil().getAnimatedSprite("main_fly.png", 1, 3);
					((AnimatedSprite) obstacle).animate(new long[] { 100, 100, 100 }, 0, 2, true);
					obstacle.setPosition(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth(), MainScene.this.getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth()/2) - obstacle.getHeight());
					obstacle.setTag(TAG_OBSTACLE_EAGLE);
					MainScene.this.attachChild(obstacle);
					break;
				case 4:
					obstacle = MainScene.this.getBaseActivity().getResourceUtil().getSprite("main_coin.png");
					bgmapHigh = getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() +obstacle.getWidth()/2);
					if(bgmapHigh != ERR_BGHIGH){
						obstacle.setPosition(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth(), MainScene.this.getMapBgChkY(MainScene.this.getBaseActivity().getEngine().getCamera().getWidth() + obstacle.getWidth()/2) - obstacle.getHeight());
						obstacle.setTag(TAG_OBSTACLE_COIN);
						// A coin floats its own height plus 0 to 159 px above the platform under
						// the spawn point. It is skipped when that point is a gap.
						ud.Y = bgmapHigh + obstacle.getHeight() + (int)(Math.random() * 160);
						obstacle.setUserData(ud);
						MainScene.this.attachChild(obstacle);	
					}
					break;
			}
			MainScene.this.sortChildren();
		}
	});


	/**
	 * mapCnt is the scroll distance left before addMapBG runs, decreased by the integer speed each
	 * tick.
	 */
	private int mapCnt = 0;
	private int mapIndex = 0;
	private int[] mapChipW = {4, 6, 4, 6, 4, 6, 4, 6, 4, 6};
	private int[] mapChipX = {-200, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	
	
	/**
	 * タッチイベント
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();

		// Pressing on the right half of the screen speeds the scroll up by 1 and restarts the
		// 120-tick decay countdown. Other events go to swipe handling.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && x > getBaseActivity().getEngine().getCamera().getWidth() / 2) {
			scrollSpeed += 1;
			scrollSpeedCnt = 120;
		} else {
			if (this.isTouchEnabled) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.touchStartPoint[0] = x;
					this.touchStartPoint[1] = y;
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {

					float[] touchEndPoint = { x, y };

					// A release within 50 px of the press on both axes is a tap and is ignored.
					if ((Math.abs(touchEndPoint[0] - this.touchStartPoint[0]) < 50) && (Math.abs(touchEndPoint[1] - this.touchStartPoint[1]) < 50)) {
						// タップは何もしない

					} else {

						// タッチ操作
						double angle = this.getAngleByTwoPosition(this.touchStartPoint, touchEndPoint) - 180;
						// After subtracting 180, the angle is atan2 in degrees plus 90, so only
						// upward swipes within 45 degrees of vertical jump. The jump speed is the
						// vertical distance. Example: dx 0, dy -120 gives angle 0 and a jump speed
						// of 120.
						if (angle > -45 && angle < 45) {
							this.jumpSprite(Math.abs(touchEndPoint[1] - this.touchStartPoint[1]));
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * 2点間の角度取得
	 *
	 * @param start　始点
	 * @param end　終点
	 * @return　角度
	 */
	private double getAngleByTwoPosition(float[] start, float[] end) {

		float xDistance = end[0] - start[0];
		float yDistance = end[1] - start[1];

		// Converts atan2 from radians to degrees and offsets it by 270. Straight up (dx 0, dy < 0)
		// yields 180.
		return Math.atan2(yDistance, xDistance) * 180 / Math.PI + 270;
	}

	/**
	 * 　ジャンプ動作
	 */
	public void jumpSprite(float inJumpSpeed) {

		// Touch stays disabled until setSpriteToDefaultPosition runs on landing. The update
		// handler then drains jumpingSpeed over scrollY.
		this.isTouchEnabled = false;
		this.isJumping = true;
		jumpingCnt = 0;
		jumpingSpeed = inJumpSpeed;
		jumpSound.play();
		// Loops frames 4 to 7. The 9000 ms last frame holds the final pose for the rest of the
		// jump.
		ninja.animate(new long[] { 250, 250, 250, 9000 }, 4, 7, true);
	}

	/**
	 * 　スライド動作
	 */
	public void slideSprite() {

		this.isTouchEnabled = false;
		this.isSliding = true;

		this.ninja.stopAnimation();
		this.ninja.setCurrentTileIndex(3);
		// The handler is tracked in updateHandlerArray so a pause also freezes the 0.9 s slide
		// timer.
		this.registerUpdateHandler(setSpriteToDefaultPositionHandler);
		this.updateHandlerArray.add(setSpriteToDefaultPositionHandler);
	}

	/**
	 *　定位置へ戻す
	 */
	public void setSpriteToDefaultPosition() {
		
		// Clears jump and slide, re-enables swipes, and restores the run loop at the fixed spot.
		this.isJumping = false;
		this.isSliding = false;
		this.isTouchEnabled = true;
		this.ninja.animate(new long[] { 200, 200, 200, 200 }, 0, 3, true);
		this.ninja.setPosition(80, EARTH_Y);
	}

	/**
	 *　攻撃動作
	 */
	public void fireWeapon(){
		
		// Attacks are not possible in mid-air.
		if(isJumping){
			return;
		}
		
		this.isAttacking = true;
		this.ninja.stopAnimation();
		
		if(!isJumping){
			this.ninja.animate(new long[] { 200, 200, 200, 200, 200 }, 3, 7, true);
		}

		// Each enemy or eagle overlapping the ninja is worth 100 points. Hits are removed after
		// the loop so the indexing is not disturbed.
		ArrayList<AnimatedSprite> spToRemoveArray = new ArrayList<AnimatedSprite>();
		for(int i = 0; i < getChildCount(); i++){
			if(getChildByIndex(i).getTag() == TAG_OBSTACLE_ENEMY || getChildByIndex(i).getTag() == TAG_OBSTACLE_EAGLE){
				if( ((AnimatedSprite)getChildByIndex(i)).collidesWith(ninja)){
					ninjaAttackSound.play();
					spToRemoveArray.add((AnimatedSprite)getChildByIndex(i));
					currentScore += 100;
				}
			}
		}
		
		for(AnimatedSprite sp: spToRemoveArray){
			sp.detachSelf();
		}

		// A one-shot 0.5 s timer ends the attack and restores the run pose.
		this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				MainScene.this.isAttacking = false;
				setSpriteToDefaultPosition();
			}
		}));
	}

	/**
	 *　死亡動作（敵の攻撃・罠）
	 */
	public void enemyAttack(int enemyTag) {

		// The ninja is hidden while a dead-body sprite stands in at its position. The body has its
		// own tag, so the scroll loop leaves it in place.
		this.ninja.setAlpha(0);
		UserData ud = new UserData();
		
		Sprite deadBody;
		
		if(enemyTag == TAG_OBSTACLE_FIRE){
			deadBody = this.getBaseActivity().getResourceUtil().getSprite("main_sordman_burn.png");
			ninjaBurnSound.play();
		}else if(enemyTag == TAG_OBSTACLE_TRAP){
			deadBody = this.getBaseActivity().getResourceUtil().getSprite("main_ninjaman_trap.png");
			this.enemyAttackSound.play();
			ud.Y = 0;
		}else{
			deadBody = this.getBaseActivity().getResourceUtil().getSprite("main_sordman_dead.png");
			this.enemyAttackSound.play();
		}

		deadBody.setTag(TAG_DEAD_BODY);
		deadBody.setPosition(ninja);

		// A trap death shifts the body 40 px left and sinks it 400 px over one second.
		if(enemyTag == TAG_OBSTACLE_TRAP){
			deadBody.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1f, deadBody.getX() - 40, deadBody.getX() - 40, deadBody.getY(), deadBody.getY() + 400, EaseBackInOut.getInstance())));
		}

		deadBody.setUserData(ud);
		this.attachChild(deadBody);

		// Recovery stops scoring, pickups and further wall deaths. enemyAttack is only reached
		// while not recovering, so life is at least 1 here.
		this.isRecovering = true;

		// The icon at index life - 1 is the rightmost one still shown.
		lifeSpriteArray.get(life - 1).detachSelf();
		life--;

		// With lives left, the respawn chain begins: 1 s to reappear, then 2 s of blinking before
		// recovery ends.
		if(life == 0){
			showGameOver();
		}else{
			this.registerUpdateHandler(startNinjaAnimationAfterDeathHandler);
			this.updateHandlerArray.add(startNinjaAnimationAfterDeathHandler);
		}
	}

	/**
	 * ライフ追加
	 */
	public void addLife(){

		// At 3 lives the heart gives nothing. Otherwise the icon detached earlier is re-attached
		// and pulses from 0.6 to 1.3 scale four times.
		if(life < 3){
			MainScene.this.recoverySound.play();
			this.life++;
			this.attachChild(lifeSpriteArray.get(life - 1));
			lifeSpriteArray.get(life - 1).registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.25f, 0.6f, 1.3f), new ScaleModifier(0.25f, 1.3f, 0.6f)), 4));
		}
	}

	/**
	 * コイン取得
	 */
	public void getCoin(){

		// The on-screen score catches up on the next update tick.
		MainScene.this.coinSound.play();
		currentScore += 100;
	}

	/**
	 * ゲームオーバー時表示
	 */
	public void showGameOver(){
		// The update handler keeps running and the world scrolls on behind the panel, but
		// isRecovering, still set from the last death, keeps the score fixed.
		this.isGameOver = true;
		this.bgmMusic.stop();
		this.gameoverSound.play();
		this.setOnSceneTouchListener(null);
		// A new best is saved locally and sent to the leaderboard.
		if(this.currentScore > SPUtil.getInstance(this.getBaseActivity()).getHighScore()){
			SPUtil.getInstance(this.getBaseActivity()).setHighScore(this.currentScore);
			appCCloudG.Gamers.setLeaderBoard(545, this.currentScore);
		}
		// A transparent panel one screen wide starts just past the right edge. After a 1 s delay
		// it slides left by one camera width over 1 s with ease-out, bringing its buttons into
		// view.
		Rectangle resultBg = new Rectangle(
				this.getBaseActivity().getEngine().getCamera().getWidth(),
				0,
				this.getBaseActivity().getEngine().getCamera().getWidth(),
				this.getBaseActivity().getEngine().getCamera().getHeight(),
				this.getBaseActivity().getVertexBufferObjectManager());
		resultBg.setColor(Color.TRANSPARENT);
		resultBg.setZIndex(zIndexResult);
		this.attachChild(resultBg);
		this.sortChildren();

		// ゲーム結果の座標を設定
		BitmapFont bitmapFont = new BitmapFont(this.getBaseActivity().getTextureManager(), this.getBaseActivity().getAssets(), "font/result.fnt");
		bitmapFont.load();
		Text resultText = new Text(0, 0, bitmapFont, this.currentScore + " pts", 20, new TextOptions(HorizontalAlign.CENTER), this.getBaseActivity().getVertexBufferObjectManager());
		resultText.setPosition(this.getBaseActivity().getEngine().getCamera().getWidth() / 2 - resultText.getWidth() / 2, 60);
		resultBg.attachChild(resultText);

		{
			// Button positions are relative to the panel, which is the same width as the camera,
			// so placeToCenterX still centres them.
			ButtonSprite btnAppC = this.getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_05.png", "menu_btn_05_p.png");
			this.placeToCenterX(btnAppC, 145);
			btnAppC.setTag(MENU_RECOMMEND);
			btnAppC.setOnClickListener(this);
			resultBg.attachChild(btnAppC);
			this.registerTouchArea(btnAppC);
	
			ButtonSprite btnRanking = this.getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_01.png", "menu_btn_01_p.png");
			this.placeToCenterX(btnRanking, 195);
			btnRanking.setTag(MENU_RANKING);
			btnRanking.setOnClickListener(this);
			resultBg.attachChild(btnRanking);
			this.registerTouchArea(btnRanking);

			ButtonSprite btnRetry = this.getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_02.png", "menu_btn_02_p.png");
			this.placeToCenterX(btnRetry, 245);
			btnRetry.setTag(MENU_RETRY);
			btnRetry.setOnClickListener(this);
			resultBg.attachChild(btnRetry);
			this.registerTouchArea(btnRetry);

			ButtonSprite btnTweet = this.getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_03.png", "menu_btn_03_p.png");
			this.placeToCenterX(btnTweet, 295);
			btnTweet.setTag(MENU_TWEET);
			btnTweet.setOnClickListener(this);
			resultBg.attachChild(btnTweet);
			this.registerTouchArea(btnTweet);

			ButtonSprite btnMenu = this.getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_04.png", "menu_btn_04_p.png");
			this.placeToCenterX(btnMenu, 345);
			btnMenu.setTag(MENU_MENU);
			btnMenu.setOnClickListener(this);
			resultBg.attachChild(btnMenu);
			this.registerTouchArea(btnMenu);
			
		}
		
		// ゲーム結果表示
		resultBg.registerEntityModifier(
				new SequenceEntityModifier(
						new DelayModifier(1f),
						new MoveModifier(1f, resultBg.getX(), resultBg.getX() - getBaseActivity().getEngine().getCamera().getWidth(), resultBg.getY(), resultBg.getY(), EaseQuadOut.getInstance())
		));
	}

	/**
	 * メニュー表示
	 */
	public void showMenu(){

		// ゲームオーバー時はメニューを表示しない
		if(this.isGameOver) return;

		// Music pauses here, and resumeGame plays it on. Stopped music would not play again.
		MainScene.this.bgmMusic.pause();
		// Freezes animations, main handlers, touch input and the tracked timers before the overlay
		// is drawn.
		this.pauseGame();
		
		pauseBg = new Rectangle(
				0, 0, this.getBaseActivity().getEngine().getCamera().getWidth(), this.getBaseActivity().getEngine().getCamera().getHeight(),
				this.getBaseActivity().getVertexBufferObjectManager());

		// Standard alpha blending lets the 70% black overlay darken the frozen game behind it.
		pauseBg.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		pauseBg.setColor(0, 0, 0);
		pauseBg.setAlpha(0.7f);
		this.attachChild(pauseBg);
		
		try {
			{
				ButtonSprite btnResume = this.getBaseActivity().getResourceUtil()
						.getButtonSprite("menu_btn_05.png", "menu_btn_05_p.png");
				this.placeToCenterX(btnResume, 100);
				btnResume.setTag(MENU_RESUME);
				btnResume.setOnClickListener(this);
				pauseBg.attachChild(btnResume);
				this.registerTouchArea(btnResume);

				ButtonSprite btnRetry = this.getBaseActivity().getResourceUtil()
						.getButtonSprite("menu_btn_02.png", "menu_btn_02_p.png");
				this.placeToCenterX(btnRetry, 220);
				btnRetry.setTag(MENU_RETRY);
				btnRetry.setOnClickListener(this);
				pauseBg.attachChild(btnRetry);
				this.registerTouchArea(btnRetry);

				ButtonSprite btnMenu = this.getBaseActivity().getResourceUtil()
						.getButtonSprite("menu_btn_04.png", "menu_btn_04_p.png");
				this.placeToCenterX(btnMenu, 340);
				btnMenu.setTag(MENU_MENU);
				btnMenu.setOnClickListener(this);
				pauseBg.attachChild(btnMenu);
				this.registerTouchArea(btnMenu);
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set last so dispatchKeyEvent's back key and onClick's resume know an overlay is up.
		isPaused = true;
	}

	/**
	 * ゲーム停止
	 */
	public void pauseGame(){
		
		// Every animated child stops, the ninja included. resumeGame restarts only enemies, eagles
		// and the ninja.
		for(int i = 0; i < this.getChildCount(); i++){
			if(this.getChildByIndex(i) instanceof AnimatedSprite){
				((AnimatedSprite)this.getChildByIndex(i)).stopAnimation();
			}
		}

		this.unregisterUpdateHandler(updateHandler);
		this.unregisterUpdateHandler(obstacleAppearHandler);
		this.setOnSceneTouchListener(null);
		// Pausing keeps each timer's elapsed time, so respawn and recovery delays continue from
		// where they stopped.
		for(CustomTimerHandler handler: this.updateHandlerArray){
			handler.pause();
		}
	}
	
	/**
	 * ゲーム再開
	 */
	public void resumeGame(){
		
		// The music was paused, not stopped, so play continues the track.
		MainScene.this.bgmMusic.play();
		this.registerUpdateHandler(updateHandler);
		this.registerUpdateHandler(obstacleAppearHandler);
		this.setOnSceneTouchListener(this);
		
		for(int i = 0; i < this.getChildCount(); i++){
			if(this.getChildByIndex(i).getTag() == TAG_OBSTACLE_EAGLE){
				((AnimatedSprite)this.getChildByIndex(i)).animate(100);
			}else  if(this.getChildByIndex(i).getTag() == TAG_OBSTACLE_ENEMY){
				((AnimatedSprite)this.getChildByIndex(i)).animate(100);
			}
		}
		
		// A jumping or sliding ninja keeps its current frame. Otherwise the run loop restarts.
		if(!isJumping && !isSliding){
			this.ninja.animate(new long[] { 100, 100, 100, 100 }, 0, 3, true);
		}

		for(CustomTimerHandler handler: this.updateHandlerArray){
			handler.resume();
		}
	}
	
	
	
	/**
	 * One-shot 0.9 s slide timer. It resets, unregisters and untracks itself so slideSprite can
	 * register it again.
	 */
	public CustomTimerHandler setSpriteToDefaultPositionHandler = new CustomTimerHandler(0.9f,new ITimerCallback() {

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			MainScene.this.isSliding = false;
			setSpriteToDefaultPositionHandler.reset();
			MainScene.this.unregisterUpdateHandler(setSpriteToDefaultPositionHandler);
			MainScene.this.updateHandlerArray.remove(setSpriteToDefaultPositionHandler);
		}
	});

	/**
	 * First respawn step after 1 s. It restores the ninja, blinks it through four 0.5 s fade
	 * cycles, and hands over to the 2 s recovery timer.
	 */
	public CustomTimerHandler startNinjaAnimationAfterDeathHandler = new CustomTimerHandler(1,new ITimerCallback() {

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			MainScene.this.setSpriteToDefaultPosition();
			MainScene.this.ninja.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.25f), new FadeInModifier(0.25f)), 4));
			MainScene.this.registerUpdateHandler(finishRecoveringHandler);
			MainScene.this.updateHandlerArray.add(finishRecoveringHandler);
			// The reset and self-removal let the same handler object serve the next death.
			startNinjaAnimationAfterDeathHandler.reset();
			MainScene.this.unregisterUpdateHandler(startNinjaAnimationAfterDeathHandler);
			MainScene.this.updateHandlerArray.remove(startNinjaAnimationAfterDeathHandler);
		}
	});

	/**
	 * Ends invulnerability 2 s after the respawn, so scoring and pickups resume.
	 */
	public CustomTimerHandler finishRecoveringHandler = new CustomTimerHandler(2,new ITimerCallback() {

		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			MainScene.this.isRecovering = false;
			finishRecoveringHandler.reset();
			MainScene.this.unregisterUpdateHandler(finishRecoveringHandler);
			MainScene.this.updateHandlerArray.remove(finishRecoveringHandler);
		}
	});


	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Every button but Resume stops the music and plays the click first. Resume keeps the
		// paused music, which resumeGame plays on.
		if(pButtonSprite.getTag() != MENU_RESUME){
			this.bgmMusic.stop();
		}
		this.btnPressedSound.play();
		// Dispatches on the tag set when each button was created in showMenu or showGameOver.
		switch(pButtonSprite.getTag()){
		case MENU_MENU:
			this.getBaseActivity().backToInitial();
			break;
		case MENU_TWEET:
			// Shares the score as plain text through the Android chooser of ACTION_SEND targets.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Androidゲーム「跳べ!忍者」で"+ this.currentScore + "点獲得！ ");
			getBaseActivity().startActivity(sendIntent);	
			break;
		case MENU_RANKING:
			appCCloudG.Gamers.callGamersActivity();
			break;
		case MENU_RETRY:
			// Retry builds a new scene, which runs init again with 3 lives, score 0 and fresh
			// handlers.
			MainScene nextScene = new MainScene(getBaseActivity(), appCCloud, appCCloudG);
			getBaseActivity().refreshRunningScene(nextScene);
			break;
		case MENU_RESUME:
			// Same teardown as the back key: overlay buttons are unregistered and detached on the
			// update thread, then the game resumes.
			getBaseActivity().runOnUpdateThread(new Runnable(){
				
				@Override
				public void run() {
					for(int i=0; i<pauseBg.getChildCount(); i++){
						unregisterTouchArea((ButtonSprite)pauseBg.getChildByIndex(i));
					}
					pauseBg.detachChildren();
					pauseBg.detachSelf();
				}
				
			});
			resumeGame();
			this.isPaused = false;
			break;
		case MENU_RECOMMEND:
			appCCloud.Ad.callWebActivity();
			break;
		}
	}

	/**
	 * Per-sprite height above the zero line, where larger values sit higher on screen. The update
	 * handler converts it to screen y each tick.
	 */
	class UserData{
		float Y;
	}
}
