/*
 * Runs one play session as a layer: each frame `visit` counts down the pause, level-end and
 * game-over timers, attaches newly spawned objects from the shared `GameManager` lists to sprite
 * sheets, lets each object update itself, removes finished ones, tests collisions every second
 * frame, scrolls a five-strip background and then draws. The object lists belong to the
 * `GameManager` singleton; this layer only adds, visits and removes their sprites, using each
 * object's `addedToLayer` and `ToBeDeleted` flags as the handshake. Input arrives from touches
 * (pause menu, bonus double tap, target position), the accelerometer, keys and a gamepad. When no
 * lives remain, `onPause` builds a continue dialog with a one-second countdown, and `Reborn` or
 * `ConfirmDie` later removes it and resumes the director.
 */
package soco.mortalskies2_10086;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.gamepad.api.Gamepad;
import cn.cmgame.gamepad.api.KeyState;

import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.EMenuItem.MegaBomb;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Implementing `Gamepad.GamepadCallback` is what lets `onReceiveData` receive gamepad key states
 * alongside the `ccKeyDown` and `ccKeyUp` path.
 */
public class GameScene extends CCColorLayer implements Gamepad.GamepadCallback
{

	private static final String LOG_TAG = GameScene.class.getSimpleName();

	int kTagTileMap = 1;
	/**
	 * Kill count at which the spitfire button at the bottom right is raised;
	 * `CheckRightBottomBonus` also uses it as the denominator of the black bar fraction.
	 */
	int NrKillsSpitfireBonusRequired = 41;
	/**
	 * True while the spitfire button is raised; only then does a touch at x > 250, y < 50 or a
	 * released gamepad A button call `InitFirstSpitFireBonus`.
	 */
	boolean RightBottomBonusActive = false;

	int xBon = 20;

	/**
	 * Five 320x128 strips stacked 128 pixels apart span 640 pixels, which covers the
	 * 480-pixel-high screen even while the bottom strip is shifted down by up to 127 pixels.
	 */
	CCSprite BackGround11;
	CCSprite BackGround22;
	CCSprite BackGround33;
	CCSprite BackGround44;
	CCSprite BackGround55;
	CCSprite BackGround66;

	/**
	 * Last filtered accelerometer outputs, fed back into the low-pass filter in
	 * `ccAccelerometerChanged`.
	 */
	float prevX = 0.0f;
	float prevY = 0.0f;
	float prevZ = 0.0f;


	static int kTagGameSceneLayer = 99;
	/**
	 * The Help, Resume and Exit tags mark pause-menu sprites in the two top sheets, while the
	 * `HasNoLife` tags mark continue-dialog sprites added straight to this layer; `Reborn`,
	 * `ConfirmDie` and `ccTouchesEnded` look them up by these tags to hide and remove them.
	 */
	int HelpTag = 10131;
	int ResumeTag = 10132;
	int ExitTag = 10133;
	int GameOverTag = 10134;

	int HasNoLifeBgTag = 10135;
	int HasNoLifeTextTag = 10136;
	int HasNoLifeXPTextTag = 10137;
	int HasNoLifeRMBRebornTag = 10138;
	int HasNoLifeXPRebornTag = 10139;
	int HasNoLifeGotoDieTag = 10140;
	int HasNoLifeXPTag = 10141;


	int DrawHeight = 480;
	int DrawWidth = 320;

	/**
	 * Almost every gameplay sprite goes into this sheet and its stacking is set only by z order;
	 * the getter methods below hand the same sheet to the other classes.
	 */
	CCSpriteSheet TopSpriteMgr = CCSpriteSheet.spriteSheet("transparant.png", 200);
	CCSpriteSheet TopSpriteMgr01 = CCSpriteSheet.spriteSheet("buttons.png", 200);

	Player mPlayer;

	CCSprite BkScore;
	CCSprite HealthBlack;
	CCSprite RightBottomBonus;
	CCSprite RightBottomBonusBlack;

	CCSprite AvailableBonus;
	CCLabelAtlas ScoreLabel;
	CCLabelAtlas LivesleftLabel;
	CCLabelAtlas RocketLabel;

	int enemiesleftonscreen;
	/**
	 * These three hold the values last written to the labels, so `UpdateScore` formats a new
	 * string only when the `GameManager` value differs.
	 */
	int rocketsleftonscreen;
	int livesleftonscreen;
	long scoreonscreen;
	/**
	 * Calibration offsets: stored `CalX` and `CalY` divided by 100, then subtracted from every
	 * reading in `ccAccelerometerChanged`.
	 */
	float UserAccelValX;
	float UserAccelValY;
	/**
	 * Frames counted while an available bonus waits with `InstantBonus` on; at 30 the bonus is
	 * applied and the counter goes back to 0.
	 */
	int InstantBonusDelay;

	/**
	 * Level progress counter that starts at 480 and grows by `ScrollSpeed` each frame. The exact
	 * comparisons in `visit` and `UpdateBackGroundPos`, and the integer passed to `CreateEnemies`,
	 * all derive from it, so those cues only fire when the steps land on whole numbers.
	 */
	float BkGroundPos;
	/**
	 * Vertical offset of the bottom strip, running from 0 down to -127 before it wraps.
	 */
	float BackGroundScrollPos11;
	float ScrollSpeed;
	float ScrollSpeedFactor;

	/**
	 * Bonus type whose icon is currently shown, so the icon texture is swapped only when
	 * `GetAvailableBonus` changes.
	 */
	EBonusType bonusonscreen;
	CCSpriteSheet BossSpriteMgr;
	CCSpriteSheet BackGroundSpriteMgr;
	boolean DoScroll;
	/**
	 * Frame counter incremented once per updating frame; `ccTouchesBegan` measures its 30-frame
	 * double-tap window in these ticks.
	 */
	int Ticks;

	/**
	 * Seconds shown by the continue countdown; it starts at 11 because `OnContinueDialog`
	 * subtracts before displaying, so the first value shown is 10.
	 */
	int ContinueLeftTime;
	CCLabelAtlas ContinueTimer;
	/**
	 * Set while a purchase request is open; it freezes the countdown in `OnContinueDialog` and
	 * blocks a second purchase tap until the callback clears it.
	 */
	boolean isPauseContinue = false;

	CCSprite NoEnoughXP;
	/**
	 * Set by the purchase callback; `rebornPlayer` checks it every frame and performs the actual
	 * `Reborn` once `activity.gamePause` is false.
	 */
	boolean isReborn = false;

	/**
	 * Builds the HUD on the top sheet, creates the boss and background sheets, picks the
	 * background strips and registers itself as `GameScenePtr`. `BackGroundSpriteMgr` has to exist
	 * before `InitTiles` runs, because the strips are created from it. The player is not created
	 * here; `InitGameScene` must run before the first frame, since `visit` dereferences `mPlayer`
	 * without a check.
	 */
	protected GameScene(ccColor4B color)
	{
		super(color);

		addChild(TopSpriteMgr, 10);
		addChild(TopSpriteMgr01, 10);
		// Calibration values are stored times 100; dividing brings them to the scale of the
		// filtered readings, where the clamp is ±0.25.
		UserAccelValX = GameManager.sharedDirector().CalX / 100.0f;
		UserAccelValY = GameManager.sharedDirector().CalY / 100.0f;

		CollisionCnt = 0;
		InstantBonusDelay = 0;
		BkGroundPos = 480.0f;
		BackGroundScrollPos11 = 0.0f;
		ScrollSpeed = 1.0f;
		bonusonscreen = EBonusType.EBonusNone;
		DoScroll = true;

		Ticks = 0;
		// `OnContinueDialog` subtracts one second before showing the value, so starting at 11
		// makes the dialog show 10 first.
		ContinueLeftTime = 11;

		SoundManager.sharedDirector().UserPaused = false;
		// -1 means no pause is pending. `onPause` sets it to 2, `visit` counts it down to 0, and
		// only then is the director paused, which leaves two frames in which the pause menu gets
		// drawn.
		PausedTimer = -1;
		RightBottomBonusActive = false;
		BkScore = CCSprite.sprite(TopSpriteMgr, CGRect.make(0, 0, 320, 63));
		BkScore.setPosition(160, 448);
		TopSpriteMgr.addChild(BkScore, 1000);

		// A 1-pixel-wide black slice anchored at its right edge; `UpdateHealth` stretches it
		// horizontally over the lost part of the 36-pixel health bar, from the right end inward.
		HealthBlack = CCSprite.sprite(TopSpriteMgr, CGRect.make(283, 14, 1, 14));
		HealthBlack.setAnchorPoint(CGPoint.ccp(1, 1));
		HealthBlack.setPosition(56, 462);
		TopSpriteMgr.addChild(HealthBlack, 1001);

		// Starts at y = -17, partly below the screen; `CheckRightBottomBonus` slides it to y = 0
		// when enough kills are reached and back to -17 when the count drops.
		RightBottomBonus = CCSprite.sprite(TopSpriteMgr, CGRect.make(957, 0, 67, 41));
		RightBottomBonus.setAnchorPoint(CGPoint.ccp(1, 0));
		RightBottomBonus.setPosition(320, -17);
		TopSpriteMgr.addChild(RightBottomBonus, 999);
		CCSprite RightBottomBonusBar = CCSprite.sprite(TopSpriteMgr, CGRect.make(971, 48, 53, 15));
		RightBottomBonusBar.setPosition(288, 8);
		TopSpriteMgr.addChild(RightBottomBonusBar, 999);
		// Anchored on its right edge, so scaling X between 0 and 1 shrinks the black cover toward
		// the right as kills accumulate.
		RightBottomBonusBlack = CCSprite.sprite(TopSpriteMgr, CGRect.make(973, 64, 49, 9));
		RightBottomBonusBlack.setAnchorPoint(CGPoint.ccp(1, 0.5f));
		RightBottomBonusBlack.setPosition(313, 9);
		TopSpriteMgr.addChild(RightBottomBonusBlack, 999);

		// This rect is the same one `UpdateScore` uses for `EBonusNone`, so the icon starts out
		// showing no bonus.
		AvailableBonus = CCSprite.sprite(TopSpriteMgr, CGRect.make(570, 0, 18, 16));
		AvailableBonus.setPosition(217, 462);
		TopSpriteMgr.addChild(AvailableBonus, 1001);

		// The atlas maps characters from '.' upward to 10x16 glyphs; the position subtracts the
		// width of the seven-character label, so it ends 2 pixels left of x = 199, and later
		// seven-digit strings fill the same area.
		ScoreLabel = CCLabelAtlas.label("0000000", "score_images.png", 10, 16, '.');
		ScoreLabel.setPosition(199 - ScoreLabel.getWidth() - 2, 480 - ScoreLabel.getHeight() - 10);
		addChild(ScoreLabel, 2001);

		RocketLabel = CCLabelAtlas.label("00", "score_images.png", 10, 16, '.');
		RocketLabel.setPosition(116 - RocketLabel.getWidth() - 2, 480 - RocketLabel.getHeight() - 11);
		addChild(RocketLabel, 2001);

		LivesleftLabel = CCLabelAtlas.label("0", "score_images.png", 10, 16, '.');
		LivesleftLabel.setPosition(256, 452);
		addChild(LivesleftLabel, 2001);

		LivesleftLabel.setString(String.valueOf(GameManager.sharedDirector().Lives));

		// The boss sheet sits at z 4, above the background sheet at z 2 and below the two top
		// sheets at z 10, so bosses draw over the ground strips but under all other sprites.
		BossSpriteMgr = CCSpriteSheet.spriteSheet("bosses.png", 50);
		addChild(BossSpriteMgr, 4);
		BackGroundSpriteMgr = CCSpriteSheet.spriteSheet("enemies.png", 100);
		addChild(BackGroundSpriteMgr, 2);

		InitTiles();

		// Accelerometer events are only delivered when motion control is chosen; touch and
		// touch-move handling are always enabled.
		setIsAccelerometerEnabled(GameManager.sharedDirector().MotionControl);
		setIsTouchEnabled(true);
		setIsKeyEnabled(true);

		// `TempText` creation and `RemoveOffScreenText` reach the top sheet through this pointer,
		// and `cleanup` sets it back to null.
		GameManager.sharedDirector().GameScenePtr = this;

		// Static flag that gates gamepad input in `onReceiveData`; every path that replaces the
		// scene clears it.
		isGaming = true;

		// An interval of 0 runs `rebornPlayer` every frame, which is how a purchase callback's
		// request to revive is carried out.
		schedule("rebornPlayer", 0);
	}

	/**
	 * Creates the play layer with a black color at alpha 167 and adds it to a new scene under tag
	 * 9954.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new GameScene(ccColor4B.ccc4(0, 0, 0, 167));

		scene.addChild(layer, 1, 9954);

		return scene;
	}

	public void SetScroll(boolean aDoScroll)
	{
		DoScroll = aDoScroll;
	}

	/**
	 * Adds `byScroll` to `ScrollSpeed`, so a negative argument slows progress and a positive one
	 * speeds it; the double is narrowed to float by the compound assignment. A fractional speed
	 * makes `BkGroundPos` skip the exact integer values that the level cues test for.
	 */
	public void LowerScrollSpeed(double byScroll)
	{
		ScrollSpeed += byScroll;
	}

	/**
	 * Scheduled every frame. The revive requested by the purchase callback is performed here, and
	 * only when the activity is not paused; the flag is then cleared so it happens once.
	 */
	public void rebornPlayer(float dt)
	{
		if (!activity.gamePause && isReborn)
		{
			Reborn();
			isReborn = false;
		}
	}

	/**
	 * Creates the player from the top sheet for the chosen plane type and publishes it as
	 * `PlayerPtr`, which `DoCollision`, `UpdateHealth` and `UpdateScore` read. Until this runs,
	 * `mPlayer` is null.
	 */
	public void InitGameScene()
	{
		mPlayer = Player.sprite(TopSpriteMgr, CGRect.make(194, 68, 62, 56));
		mPlayer.InitPlayer(GameManager.sharedDirector().PlaneType);

		GameManager.sharedDirector().PlayerPtr = mPlayer;

		AddPlayerSprite();
	}

	/**
	 * Clears the three protect-plane pointers, so `DoCollision` ignores them until level 4 spawns
	 * new ones, then picks four 128-pixel rows of the background texture for the level. Levels 1,
	 * 5 and 9 use the left column's upper rows, 2 and 6 the right column's upper rows, 3 and 7 the
	 * left column's lower rows, and every other level the right column's lower rows. The fifth
	 * strip always repeats the first strip's rect.
	 */
	private void InitTiles()
	{
		GameManager.sharedDirector().PlaneToProtectPtr = null;
		GameManager.sharedDirector().PlaneToProtectPtr2 = null;
		GameManager.sharedDirector().PlaneToProtectPtr3 = null;

		int y = 0;
		if (GameManager.sharedDirector().Level == 1 || GameManager.sharedDirector().Level == 5 || GameManager.sharedDirector().Level == 9)
		{
			BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 896, 320, 128));
			BackGround11.setAnchorPoint(0, 0);
			y += 128;
			BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 768, 320, 128));
			BackGround22.setAnchorPoint(0, 0);
			y += 128;
			BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 640, 320, 128));
			BackGround33.setAnchorPoint(0, 0);
			y += 128;
			BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 512, 320, 128));
			BackGround44.setAnchorPoint(0, 0);
			y += 128;
			BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 896, 320, 128));
			BackGround55.setAnchorPoint(0, 0);
			y += 128;
		}
		else if ((GameManager.sharedDirector().Level == 2) || (GameManager.sharedDirector().Level == 6))
		{
			BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 896, 320, 128));
			BackGround11.setAnchorPoint(0, 0);
			y += 128;
			BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 768, 320, 128));
			BackGround22.setAnchorPoint(0, 0);
			y += 128;
			BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 640, 320, 128));
			BackGround33.setAnchorPoint(0, 0);
			y += 128;
			BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 512, 320, 128));
			BackGround44.setAnchorPoint(0, 0);
			y += 128;
			BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 896, 320, 128));
			BackGround55.setAnchorPoint(0, 0);
			y += 128;
		}
		else if ((GameManager.sharedDirector().Level == 3) || (GameManager.sharedDirector().Level == 7))
		{
			BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 384, 320, 128));
			BackGround11.setAnchorPoint(0, 0);
			y += 128;
			BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 256, 320, 128));
			BackGround22.setAnchorPoint(0, 0);
			y += 128;
			BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 128, 320, 128));
			BackGround33.setAnchorPoint(0, 0);
			y += 128;
			BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 0, 320, 128));
			BackGround44.setAnchorPoint(0, 0);
			y += 128;
			BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(0, 384, 320, 128));
			BackGround55.setAnchorPoint(0, 0);
			y += 128;
		}
		else
		{
			BackGround11 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 384, 320, 128));
			BackGround11.setAnchorPoint(0, 0);
			y += 128;
			BackGround22 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 256, 320, 128));
			BackGround22.setAnchorPoint(0, 0);
			y += 128;
			BackGround33 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 128, 320, 128));
			BackGround33.setAnchorPoint(0, 0);
			y += 128;
			BackGround44 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 0, 320, 128));
			BackGround44.setAnchorPoint(0, 0);
			y += 128;
			BackGround55 = CCSprite.sprite(BackGroundSpriteMgr, CGRect.make(321, 384, 320, 128));
			BackGround55.setAnchorPoint(0, 0);
			y += 128;
		}

		BackGroundSpriteMgr.addChild(BackGround11, 0);
		BackGroundSpriteMgr.addChild(BackGround22, 0);
		BackGroundSpriteMgr.addChild(BackGround33, 0);
		BackGroundSpriteMgr.addChild(BackGround44, 0);
		BackGroundSpriteMgr.addChild(BackGround55, 0);

		// Fixed at 1 here and only read back through `GetScrollSpeedFactor`.
		ScrollSpeedFactor = 1;

		SoundManager.sharedDirector().PlayBackGroundMusicLevel();
	}

	/**
	 * Z order within the top sheet: the shadow at 300 sits below enemies (500) and bullets (600),
	 * the player at 1000, and the shield and both wingmen at 1001 above it.
	 */
	private void AddPlayerSprite()
	{
		TopSpriteMgr.addChild(mPlayer, 1000);
		TopSpriteMgr.addChild(mPlayer.mShield, 1001);
		TopSpriteMgr.addChild(mPlayer.mLeftWingMan, 1001);
		TopSpriteMgr.addChild(mPlayer.mRightWingMan, 1001);
		if (mPlayer.mShadow != null) { TopSpriteMgr.addChild(mPlayer.mShadow, 300); }
	}

	/**
	 * Adds 30 to the shared `KillTime` on each call and ignores `dt`.
	 */
	public void tickVictoryTime(float dt)
	{
		GameManager.sharedDirector().KillTime += 30;
	}

	/**
	 * Takes the six particle holders owned by `GameManager`, adds them to this layer at z 99 and
	 * hides them. Bullet smoke particles live on this layer rather than on a sprite sheet, which
	 * is why `RemoveOffScreenBullits` removes them with this layer's `removeChild`.
	 */
	@Override
	public void onEnter()
	{
		super.onEnter();

		mSmokeParticle1 = GameManager.sharedDirector().mSmokeParticle1;
		mSmokeParticle2 = GameManager.sharedDirector().mSmokeParticle2;
		mSmokeParticle3 = GameManager.sharedDirector().mSmokeParticle3;
		mSmokeParticle4 = GameManager.sharedDirector().mSmokeParticle4;
		mSmokeParticle5 = GameManager.sharedDirector().mSmokeParticle5;
		mSmokeParticle6 = GameManager.sharedDirector().mSmokeParticle6;

		addChild(mSmokeParticle1, 99);
		addChild(mSmokeParticle2, 99);
		addChild(mSmokeParticle3, 99);
		addChild(mSmokeParticle4, 99);
		addChild(mSmokeParticle5, 99);
		addChild(mSmokeParticle6, 99);

		mSmokeParticle1.setVisible(false);
		mSmokeParticle2.setVisible(false);
		mSmokeParticle3.setVisible(false);
		mSmokeParticle4.setVisible(false);
		mSmokeParticle5.setVisible(false);
		mSmokeParticle6.setVisible(false);
	}

	/**
	 * The shared object lists are cleared before the framework's own exit handling runs.
	 */
	@Override
	public void onExit()
	{
		GameManager.sharedDirector().ClearAllLists();
		super.onExit();
	}

	/**
	 * Main loop. A fully settled pause only draws; otherwise this method handles pause counting,
	 * level end or gameplay, and always scrolls, updates enemies and health, and then draws.
	 */
	@Override
	public void visit(GL10 gl)
	{
		// `UserPaused` with `PausedTimer` at 0 means the pause menu is already up and the director
		// paused, so nothing advances.
		if (SoundManager.sharedDirector().UserPaused && PausedTimer == 0)
		{
			super.visit(gl);
		}
		else
		{
			if (SoundManager.sharedDirector().UserPaused)
			{
				// After `onPause` sets 2, the timer reaches 0 two frames later, so the menu
				// sprites are drawn before the director stops.
				if (PausedTimer > 0)
				{

					PausedTimer--;

				}
				// The director is left running while the continue dialog is up, so its scheduled
				// one-second countdown keeps firing.
				if (PausedTimer == 0 && !GameManager.sharedDirector().HasNoLife)
				{
					CCDirector.sharedDirector().pause();
				}
			}
			if (GameManager.sharedDirector().IsLevelFinished)
			{
				// On the final level a completion banner is shown instead of moving on at once. On
				// the first frame `GameFinishedTicks` is set to 260 and the banner slides from y =
				// -200 to 240 over 5 seconds. Later frames count down and stop at 1; the prompt
				// appears on the frame the count reaches 2, which happens only once. A touch in
				// `ccTouchesEnded` while the count is 1 sets `GameFinishedClicked`, and the next
				// frame leaves for `LevelFinishedScene`.
				if (GameManager.sharedDirector().Level == 8)
				{
					if (GameManager.sharedDirector().GameFinishedTicks == 0)
					{
						if (GameManager.sharedDirector().BackGroundMusicSound) { SoundManager.sharedDirector().PlayBackGroundMusicNormal(); }
						GameManager.sharedDirector().GameFinishedTicks = 260;
						CCSprite GameFinish = CCSprite.sprite("gamecompleted.png");
						GameFinish.setPosition(160, -200);
						addChild(GameFinish, 3000);
						CCIntervalAction action = CCMoveTo.action(5, CGPoint.ccp(160, 240));
						GameFinish.runAction(action);
					}
					else if (GameManager.sharedDirector().GameFinishedTicks > 1)
					{

						GameManager.sharedDirector().GameFinishedTicks--;
					}
					if (GameManager.sharedDirector().GameFinishedTicks == 2)
					{
						CCSprite TouchScreenSprite = CCSprite.sprite(TopSpriteMgr, CGRect.make(520, 861, 278, 47));
						TouchScreenSprite.setPosition(160, 35);
						TouchScreenSprite.setScale(0.7f);
						TopSpriteMgr.addChild(TouchScreenSprite, 3000);
					}
					if (GameManager.sharedDirector().GameFinishedClicked)
					{
						GameManager.sharedDirector().UserAchievement.FinishedLevel();
						GameManager.sharedDirector().UserAchievement.FinishedGame(GameManager.sharedDirector().Difficulty);
						SoundManager.sharedDirector().StopEngines();
						SoundManager.sharedDirector().StopHelicopter();
						SoundManager.sharedDirector().StopMiniGun();
						SoundManager.sharedDirector().StopElectricWave();
						unschedule("PlayWingManReadyInterval");
						Log.i("info", "111111111111111 = " + mPlayer.mHealth);

						// When `Config.isJiMingFangShi` is 1, lives and current health are written
						// to the preferences under "Lives" and "Healths" before leaving.
						if (Config.isJiMingFangShi == 1)
						{
							GameManager.sharedDirector().defaults.edit().putInt("Lives", GameManager.sharedDirector().Lives).commit();
							GameManager.sharedDirector().defaults.edit().putInt("Healths", mPlayer.mHealth).commit();
						}

						CCScene scene = LevelFinishedScene.scene();
						CCDirector.sharedDirector().replaceScene(scene);
						isGaming = false;
						setIsTouchEnabled(false);
					}
				}
				else
				{

					// For every level other than 8, all of this runs on the first frame that
					// `IsLevelFinished` is seen: music is reset, looping sounds stop and the scene
					// is replaced right away.
					if (GameManager.sharedDirector().BackGroundMusicSound) { SoundManager.sharedDirector().PlayBackGroundMusicNormal(); }
					GameManager.sharedDirector().UserAchievement.FinishedLevel();
					SoundManager.sharedDirector().StopEngines();
					SoundManager.sharedDirector().StopHelicopter();
					SoundManager.sharedDirector().StopMiniGun();
					SoundManager.sharedDirector().StopElectricWave();
					unschedule("PlayWingManReadyInterval");
					Log.i("info", "22222222222222222 = " + mPlayer.mHealth);
					if (Config.isJiMingFangShi == 1)
					{
						// Levels 1 and 2 carry half the health over and levels 3 to 8 the full
						// health; for example, health 80 finishing level 2 stores 40. Above level
						// 8 nothing is written.
						if (GameManager.sharedDirector().Level <= 2)
						{
							GameManager.sharedDirector().defaults.edit().putInt("Lives", GameManager.sharedDirector().Lives).commit();
							GameManager.sharedDirector().Healths = mPlayer.mHealth / 2;
							GameManager.sharedDirector().defaults.edit().putInt("Healths", mPlayer.mHealth / 2).commit();
						}
						else if (GameManager.sharedDirector().Level <= 8)
						{
							GameManager.sharedDirector().defaults.edit().putInt("Lives", GameManager.sharedDirector().Lives).commit();
							GameManager.sharedDirector().Healths = mPlayer.mHealth;
							GameManager.sharedDirector().defaults.edit().putInt("Healths", mPlayer.mHealth).commit();
						}
					}

					CCScene scene = LevelFinishedScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					isGaming = false;
					setIsTouchEnabled(false);
				}
			}
			else
			{
				// While no lives remain, `onPause` is called every frame; its `UserPaused` guard
				// means the continue dialog is built only on the first call.
				if (GameManager.sharedDirector().HasNoLife)
				{
					onPause();
				}

				// `ConfirmDie` sets 200. Counting down one per frame, the banner and sound come at
				// 100, achievements are saved at 80 and the touch prompt appears at 33.
				// `ccTouchesEnded` accepts the return to the menu once the count is below 50, and
				// the game-over pause menu once it is below 100.
				if (GameManager.sharedDirector().GameOverTicks > 0)
				{

					GameManager.sharedDirector().GameOverTicks--;
				}

				// These cues only fire outside the game-over countdown. At 140 the end-boss music
				// starts, and at 53 a hint text is shown, only on levels 1 and 4.
				if ((GameManager.sharedDirector().TickTillEndBoss == 140) && (GameManager.sharedDirector().GameOverTicks == 0))
				{
					if (GameManager.sharedDirector().BackGroundMusicSound) { SoundManager.sharedDirector().PlayBackGroundMusicEndBoss(); }
				}
				if ((GameManager.sharedDirector().TickTillEndBoss == 53) && (GameManager.sharedDirector().GameOverTicks == 0))
				{
					if (GameManager.sharedDirector().Level == 1)
					{
						TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 240, ETempTextType.EDodgeBullets, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
						GameManager.sharedDirector().AddText(NewTmp);
					}
					else if ((GameManager.sharedDirector().Level == 2) || (GameManager.sharedDirector().Level == 3))
					{
					}
					else if (GameManager.sharedDirector().Level == 4)
					{
						TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 240, ETempTextType.EDogFight, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
						GameManager.sharedDirector().AddText(NewTmp);
					}
				}
				if (GameManager.sharedDirector().GameOverTicks == 100)
				{
					unschedule("PlayWingManReadyInterval");
					CCSprite GameOver = CCSprite.sprite(TopSpriteMgr, CGRect.make(810, 861, 123, 70));
					GameOver.setPosition(160, 250);
					TopSpriteMgr.addChild(GameOver, 3000);
					SoundManager.sharedDirector().PlayGameOver();
				}
				if (GameManager.sharedDirector().GameOverTicks == 80)
				{
					GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
				}
				if (GameManager.sharedDirector().GameOverTicks == 33)
				{
					CCSprite TouchScreenSprite = CCSprite.sprite(TopSpriteMgr, CGRect.make(520, 861, 278, 47));
					TouchScreenSprite.setPosition(160, 35);
					TouchScreenSprite.setScale(0.7f);
					TopSpriteMgr.addChild(TouchScreenSprite, 3000);
				}

				// Order matters: reflected enemy bullets move into the player list before
				// `UpdateBullits`, so they are visited there on the same frame. Bosses stop
				// updating once the game is over, while the other lists keep animating.
				UpdateScore();
				if (!GameManager.sharedDirector().GameOver) { UpdateBoss(); }
				UpdateBonus();
				UpdateBomb();
				ReflectBullits();
				UpdateBullits();
				UpdateMisc();
				UpdateText();
				UpdateExplosions();
				CheckRightBottomBonus();
				mPlayer.PlayerVisit();
				// On level 4, when `BkGroundPos` equals 490 (ten frames after the start at speed
				// 1), three planes to protect are spawned with different offsets. They are stored
				// as `PlaneToProtectPtr` 1 to 3, so `DoCollision` skips them for player bullets
				// and ramming but lets enemy bullets damage them.
				if (GameManager.sharedDirector().Level == 4)
				{
					if (BkGroundPos == 490.0f)
					{
						RotatingEnemy NewEn = new RotatingEnemy();
						NewEn.InitRotatingEnemy(0.0f, -100.0f, ERotatingEnemyType.ERotProtectPlane, EPathType.EPath1, 0, false, CGPoint.make(0.0f, 20.0f));
						GameManager.sharedDirector().AddEnemy(NewEn);
						GameManager.sharedDirector().PlaneToProtectPtr = NewEn;
						RotatingEnemy NewEn2 = new RotatingEnemy();
						NewEn2.InitRotatingEnemy(0.0f, -100.0f, ERotatingEnemyType.ERotProtectPlane, EPathType.EPath1, 0, false, CGPoint.make(-60.0f, -35.0f));
						GameManager.sharedDirector().AddEnemy(NewEn2);
						GameManager.sharedDirector().PlaneToProtectPtr2 = NewEn2;
						RotatingEnemy NewEn3 = new RotatingEnemy();
						NewEn3.InitRotatingEnemy(0.0f, -100.0f, ERotatingEnemyType.ERotProtectPlane, EPathType.EPath1, 0, false, CGPoint.make(50.0f, -50.0f));
						GameManager.sharedDirector().AddEnemy(NewEn3);
						GameManager.sharedDirector().PlaneToProtectPtr3 = NewEn3;
					}
				}

				// Collisions and `HandlePlaneStrings` run on every second frame: the counter goes
				// 1, 2, resets to 0 and repeats.
				CollisionCnt++;
				if (CollisionCnt == 2)
				{
					DoCollision();
					GameManager.sharedDirector().HandlePlaneStrings();
					CollisionCnt = 0;
				}


				// With `InstantBonus` on, the double tap in `ccTouchesBegan` is disabled and this
				// counter applies the waiting bonus instead; it moves it from available to
				// current.
				if (GameManager.sharedDirector().InstantBonus && GameManager.sharedDirector().GetAvailableBonus() != EBonusType.EBonusNone)
				{
					// will automatically put on screen in half a  seconds
					InstantBonusDelay++;
					if (InstantBonusDelay == 30)
					{
						GameManager.sharedDirector().SetCurrentBonus(GameManager.sharedDirector().GetAvailableBonus());
						GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusNone);
						InstantBonusDelay = 0;
					}
				}
				// Enemy creation is driven by the truncated level progress; for example, 1000.0
				// passes 1000.
				if (!GameManager.sharedDirector().GameOver) { GameManager.sharedDirector().CreateEnemies((int) (BkGroundPos)); }
			}
			// These calls sit outside the level-finished branch, so they also run on the frames
			// spent showing the final completion banner.
			UpdateEnemies();
			UpdateBackGroundPos();
			UpdateHealth();
			Ticks++;

			super.visit(gl);
		}
	}

	// non scheduled methodes
	private void UpdateBackGroundPos()
	{
		// The strips move down one pixel per frame whatever `ScrollSpeed` is. At -128 the offset
		// wraps to 0 and each strip takes the texture of the one above, so the picture continues
		// without a jump. Because the fifth strip starts with the first strip's rect, the cycle
		// stays consistent: A B C D A becomes B C D A B, then C D A B C.
		BackGroundScrollPos11 -= 1;

		if (BackGroundScrollPos11 == -128.0f)
		{
			BackGroundScrollPos11 = 0.0f;
			if (BackGround11 != null)
			{
				BackGround11.setTextureRect(BackGround22.getTextureRect());
				BackGround22.setTextureRect(BackGround33.getTextureRect());
				BackGround33.setTextureRect(BackGround44.getTextureRect());
				BackGround44.setTextureRect(BackGround55.getTextureRect());
				BackGround55.setTextureRect(BackGround11.getTextureRect());
			}
		}

		// Level progress advances by `ScrollSpeed` independently of the one-pixel visual scroll
		// above.
		BkGroundPos += ScrollSpeed;

		// Each strip sits 128 pixels above the previous one, so the top strip is at offset + 512.
		BackGround11.setPosition(0, BackGroundScrollPos11);

		BackGround22.setPosition(0, BackGroundScrollPos11 + (128 * 1));
		BackGround33.setPosition(0, BackGroundScrollPos11 + (128 * 1) + (128 * 1));
		BackGround44.setPosition(0, BackGroundScrollPos11 + (128 * 1) + (128 * 1) + (128 * 1));
		BackGround55.setPosition(0, BackGroundScrollPos11 + (128 * 1) + (128 * 1) + (128 * 1) + (128 * 1));

		TempText NewTmp;
		// Per-level text cues fired at exact progress values; levels 5 and 7 have none. For
		// example, on level 1 "tank spotted" appears at 2955 and the down arrow 75 frames later at
		// 3030, when the speed is 1.
		if (GameManager.sharedDirector().Level == 1)
		{
			if ((BkGroundPos == 2955) || (BkGroundPos == 6045))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 260, ETempTextType.ETankSpotted, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if ((BkGroundPos == 3030) || (BkGroundPos == 6120))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 4465) || (BkGroundPos == 7975))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}
		if (GameManager.sharedDirector().Level == 2)
		{
			if (BkGroundPos == 2820)
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if (BkGroundPos == 8035)
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}
		if (GameManager.sharedDirector().Level == 3)
		{
			if ((BkGroundPos == 2825) || (BkGroundPos == 6165))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 260, ETempTextType.ETankSpotted, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 2900) || (BkGroundPos == 6240))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 4745) || (BkGroundPos == 7935))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}
		if (GameManager.sharedDirector().Level == 4)
		{
			if (BkGroundPos == 6120)
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if (BkGroundPos == 7995)
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}

		if (GameManager.sharedDirector().Level == 6)
		{
			if ((BkGroundPos == 2955) || (BkGroundPos == 6045))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 260, ETempTextType.ETankSpotted, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if ((BkGroundPos == 3030) || (BkGroundPos == 6120))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 4465) || (BkGroundPos == 8055))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}
		if (GameManager.sharedDirector().Level == 8)
		{
			if ((BkGroundPos == 2955) || (BkGroundPos == 6105))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 260, ETempTextType.ETankSpotted, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if ((BkGroundPos == 3030) || (BkGroundPos == 6180))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 4455) || (BkGroundPos == 7975))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}

		if (GameManager.sharedDirector().Level == 9)
		{
			if ((BkGroundPos == 2935) || (BkGroundPos == 6095))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 260, ETempTextType.ETankSpotted, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}

			if ((BkGroundPos == 3010) || (BkGroundPos == 6170))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingDn, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
			if ((BkGroundPos == 4465) || (BkGroundPos == 7975))
			{
				NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230, ETempTextType.EGoingUp, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		}
	}

	/**
	 * Decides each frame which looping sounds play. The helicopter sound plays if an attached
	 * helicopter enemy is below y = 490, or, when none is, if an attached boss is a helicopter.
	 * The electric sound plays if an attached electric ground enemy with health above 0 is between
	 * y = 10 and 470. The matching Play or Stop call is made on every frame.
	 */
	public void UpdateMisc()
	{
		Iterator<Enemy> enemyEnumerator;
		boolean helicopterpresent = false;
		boolean electricpresent = false;
		Enemy anObject;

		enemyEnumerator = GameManager.sharedDirector().mEnemyList.iterator();

		while (enemyEnumerator.hasNext())
		{
			anObject = enemyEnumerator.next();
			if (anObject.addedToLayer && anObject.isHelicopter())
			{
				if (anObject.getPosition().y < 490.0f)
				{
					helicopterpresent = true;
				}
			}
		}

		int size = GameManager.sharedDirector().mBossList.size();
		if (!helicopterpresent && (size > 0))
		{
			Iterator<Boss> bossEnumerator;
			Boss anObject2;
			bossEnumerator = GameManager.sharedDirector().mBossList.iterator();

			while (bossEnumerator.hasNext())
			{
				anObject2 = bossEnumerator.next();
				if (anObject2.addedToLayer && anObject2.isHelicopter())
				{
					helicopterpresent = true;
				}
			}
		}
		GroundEnemy anObject3;
		Iterator<GroundEnemy> enemyEnumerator3;
		enemyEnumerator3 = GameManager.sharedDirector().mGroundEnemyList.iterator();

		while (enemyEnumerator3.hasNext())
		{
			anObject3 = enemyEnumerator3.next();
			if (anObject3.addedToLayer && anObject3.isElectric() && (anObject3.mHealth > 0) && (anObject3.getPosition().y < 470.0f) && (anObject3.getPosition().y > 10.0f))
			{
				electricpresent = true;

			}
		}
		if (electricpresent)
		{
			SoundManager.sharedDirector().PlayElectricWave();
		}
		else
		{
			SoundManager.sharedDirector().StopElectricWave();
		}
		if (helicopterpresent)
		{
			SoundManager.sharedDirector().PlayHelicopter();
		}
		else
		{
			SoundManager.sharedDirector().StopHelicopter();
		}
	}

	public void ReflectBullits()
	{
		// moves enemy bullits marked as reflected over to the player's bullit list
		Iterator<Bullit> itr;

		Bullit bullitObject2;
		// Removing through the iterator keeps the scan valid. The moved bullet keeps
		// `addedToLayer`, so `UpdateBullits` does not attach it again and `DoCollision` now tests
		// it against enemies.
		itr = GameManager.sharedDirector().mEnemyBullitList.iterator();

		while (itr.hasNext())
		{
			bullitObject2 = itr.next();
			if (bullitObject2.ToBeReflected)
			{
				itr.remove();
				GameManager.sharedDirector().mBullitList.add(bullitObject2);
			}
		}
	}

	/**
	 * Runs four passes. First, each attached player bullet hits at most one target, checking air
	 * enemies, then ground enemies, then destroyable enemy rockets. Second, unless the player is
	 * spawning, enemy bullets are tested against the shield, the player and the protected planes.
	 * Third, enemies overlapping the player body deal and take ram damage. Fourth, bonuses
	 * overlapping the player are picked up.
	 */
	private void DoCollision()
	{
		Iterator<Bullit> itr;
		Iterator<Enemy> itr3;
		Iterator<Bullit> itr2;
		Bullit bullitObject;
		Bullit enemybullitObject;
		Enemy enemyObject;
		Enemy enemyObject2;
		Bullit rocketObject;

		itr = GameManager.sharedDirector().mBullitList.iterator();
		while (itr.hasNext())
		{
			bullitObject = itr.next();
			if (bullitObject.addedToLayer)
			{
				boolean bullithandled = false;
				int enemyCount = GameManager.sharedDirector().mEnemyList.size();
				int groundEnemyCount = GameManager.sharedDirector().mGroundEnemyList.size();
				int enemyBullitCount = GameManager.sharedDirector().mEnemyBullitList.size();
				for (int j = 0; (j < enemyCount) && !bullithandled; j++)
				{

					enemyObject = GameManager.sharedDirector().mEnemyList.get(j);
					boolean Dummy = enemyObject.IsDummy();
					// The hit box is half the content size on either side of the enemy's position.
					// Enemies with health at or above 10000, protected planes, dummies, and
					// anything at y ≥ 480 above the visible play area are never hit by player
					// bullets.
					if (enemyObject.addedToLayer && !enemyObject.ToBeDeleted && !Dummy && (enemyObject.mHealth > 0) && (enemyObject.mHealth < 10000) && (enemyObject != GameManager.sharedDirector().PlaneToProtectPtr) && (enemyObject != GameManager.sharedDirector().PlaneToProtectPtr2) && (enemyObject != GameManager.sharedDirector().PlaneToProtectPtr3) && (enemyObject.getPosition().y < 480f) && (bullitObject.getPosition().y >= enemyObject.getPosition().y - (enemyObject.getContentSize().height / 2)) && (bullitObject.getPosition().y <= enemyObject.getPosition().y + (enemyObject.getContentSize().height / 2)) && (bullitObject.getPosition().x >= enemyObject.getPosition().x - (enemyObject.getContentSize().width / 2)) && (bullitObject.getPosition().x <= enemyObject.getPosition().x + (enemyObject.getContentSize().width / 2)))
					{
						enemyObject.DoDamage(bullitObject.mDamage);
						bullitObject.DoHitEnemy();
						bullithandled = true;
					}
				}
				for (int k = 0; (k < groundEnemyCount) && !bullithandled; k++)
				{

					enemyObject2 = GameManager.sharedDirector().mGroundEnemyList.get(k);
					boolean Dummy = enemyObject2.IsDummy();
					// Unlike air enemies there is no health filter, so an attached ground enemy
					// that is not yet `ToBeDeleted` still stops bullets after its health reaches
					// 0.
					if (enemyObject2.addedToLayer && !enemyObject2.ToBeDeleted && !Dummy && (enemyObject2.getPosition().y < 480f) && (bullitObject.getPosition().y >= enemyObject2.getPosition().y - (enemyObject2.getContentSize().height / 2)) && (bullitObject.getPosition().y <= enemyObject2.getPosition().y + (enemyObject2.getContentSize().height / 2)) && (bullitObject.getPosition().x >= enemyObject2.getPosition().x - (enemyObject2.getContentSize().width / 2)) && (bullitObject.getPosition().x <= enemyObject2.getPosition().x + (enemyObject2.getContentSize().width / 2)))
					{
						enemyObject2.DoDamage(bullitObject.mDamage);
						bullitObject.DoHitEnemy();
						bullithandled = true;
					}
				}
				for (int l = 0; (l < enemyBullitCount) && !bullithandled; l++)
				{ // enemy rockets
					rocketObject = GameManager.sharedDirector().mEnemyBullitList.get(l);
					// Only rockets marked `CanBeDestroyed` can be shot. Their box is widened by 5
					// pixels vertically and 3 horizontally beyond half their size, so they are
					// easier to hit than their sprite.
					if ((rocketObject.addedToLayer && !rocketObject.ToBeDeleted && rocketObject.CanBeDestroyed) && (rocketObject.getPosition().y < 480f) && (bullitObject.getPosition().y >= rocketObject.getPosition().y - ((rocketObject.getContentSize().height / 2) + 5)) && (bullitObject.getPosition().y <= rocketObject.getPosition().y + ((rocketObject.getContentSize().height / 2) + 5)) && (bullitObject.getPosition().x >= rocketObject.getPosition().x - ((rocketObject.getContentSize().width / 2) + 3)) && (bullitObject.getPosition().x <= rocketObject.getPosition().x + ((rocketObject.getContentSize().width / 2) + 3)))
					{
						rocketObject.DoDamage(bullitObject.mDamage);
						bullitObject.DoHitEnemy();
						bullithandled = true;
					}
				}
			}
		}

		// While the player is spawning, enemy bullets are not tested at all and ramming does not
		// hurt the player, although rammable enemies still take damage.
		boolean IsSpawn = GameManager.sharedDirector().PlayerPtr.IsSpawning();
		CGRect playerRect = GameManager.sharedDirector().PlayerPtr.GetHitArea();
		int hitHeight = (int) playerRect.size.height;
		int hitWidth = (int) playerRect.size.width;
		CGPoint PlayerPos = GameManager.sharedDirector().PlayerPtr.getPosition();
		Bonus bonusObject;
		if (!IsSpawn)
		{
			itr2 = GameManager.sharedDirector().mEnemyBullitList.iterator();

			while (itr2.hasNext())
			{
				enemybullitObject = itr2.next();
				if (enemybullitObject.addedToLayer)
				{
					// Hits on the player are only tested while the hit area's bottom edge is below
					// y = 480.
					if (playerRect.origin.y < 480f)
					{ // only on main screen
						// bullits going to me
						if (GameManager.sharedDirector().PlayerPtr.mShield.getVisible() && (enemybullitObject.getPosition().y >= (PlayerPos.y + 16)) && (enemybullitObject.getPosition().y <= (PlayerPos.y + 34)) && (enemybullitObject.getPosition().x >= PlayerPos.x - 32) && (enemybullitObject.getPosition().x <= PlayerPos.x + 32))
						{
							// bounce of shield
							enemybullitObject.ReflectOnShield();
						}
						else
						{
							// A bullet that misses the shield band (16 to 34 above the player
							// position, ±32 horizontally) is tested against the smaller
							// `GetHitArea` rect, whose origin is its lower-left corner; the test
							// spans origin to origin plus size.
							if ((enemybullitObject.getPosition().y >= playerRect.origin.y) && (enemybullitObject.getPosition().y <= playerRect.origin.y + hitHeight) && (enemybullitObject.getPosition().x >= playerRect.origin.x) && (enemybullitObject.getPosition().x <= playerRect.origin.x + hitWidth))
							{  // bullets only hit me if they hit the hitarea
								GameManager.sharedDirector().PlayerPtr.DoDamage(enemybullitObject.mDamage);
								enemybullitObject.DoHitEnemy();
							}
						}
					}
					// Each protected plane uses a fixed 60x80 box around its position. There is no
					// handled flag here, so in one pass a single bullet can damage the player and
					// one or more protected planes.
					if ((GameManager.sharedDirector().PlaneToProtectPtr != null) && (enemybullitObject.getPosition().y >= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().y - 40) && (enemybullitObject.getPosition().y <= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().y + 40) && (enemybullitObject.getPosition().x >= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().x - 30) && (enemybullitObject.getPosition().x <= GameManager.sharedDirector().PlaneToProtectPtr.getPosition().x + 30))
					{
						GameManager.sharedDirector().PlaneToProtectPtr.DoDamage(enemybullitObject.mDamage);
						enemybullitObject.DoHitEnemy();
					}
					if ((GameManager.sharedDirector().PlaneToProtectPtr2 != null) && (enemybullitObject.getPosition().y >= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().y - 40) && (enemybullitObject.getPosition().y <= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().y + 40) && (enemybullitObject.getPosition().x >= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().x - 30) && (enemybullitObject.getPosition().x <= GameManager.sharedDirector().PlaneToProtectPtr2.getPosition().x + 30))
					{
						GameManager.sharedDirector().PlaneToProtectPtr2.DoDamage(enemybullitObject.mDamage);
						enemybullitObject.DoHitEnemy();
					}
					if ((GameManager.sharedDirector().PlaneToProtectPtr3 != null) && (enemybullitObject.getPosition().y >= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().y - 40) && (enemybullitObject.getPosition().y <= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().y + 40) && (enemybullitObject.getPosition().x >= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().x - 30) && (enemybullitObject.getPosition().x <= GameManager.sharedDirector().PlaneToProtectPtr3.getPosition().x + 30))
					{
						GameManager.sharedDirector().PlaneToProtectPtr3.DoDamage(enemybullitObject.mDamage);
						enemybullitObject.DoHitEnemy();
					}
				}
			}
		}

		// player body hits planes
		Enemy enemyObject5;
		// The enemy's box overlaps the player rect. The player loses one sixth of the enemy's
		// original health, and a rammable enemy loses a quarter; with original health 120 that is
		// 20 and 30. An enemy at 30 health hit for 30 drops to 0 and counts as a kamikaze kill.
		itr3 = GameManager.sharedDirector().mEnemyList.iterator();
		while (itr3.hasNext())
		{
			enemyObject5 = itr3.next();
			if ((enemyObject5.addedToLayer && !enemyObject5.ToBeDeleted) && (enemyObject5.mHealth > 0) && (enemyObject5.mHealth < 10000) && (enemyObject5 != GameManager.sharedDirector().PlaneToProtectPtr) && (enemyObject5 != GameManager.sharedDirector().PlaneToProtectPtr2) && (enemyObject5 != GameManager.sharedDirector().PlaneToProtectPtr3) && (playerRect.origin.y < 480f) && (enemyObject5.getPosition().y < 480f)
					&& (enemyObject5.getPosition().y + (enemyObject5.getContentSize().height / 2)) >= playerRect.origin.y
					&& (enemyObject5.getPosition().y - (enemyObject5.getContentSize().height / 2)) <= playerRect.origin.y + hitHeight
					&& (enemyObject5.getPosition().x + (enemyObject5.getContentSize().width / 2)) >= playerRect.origin.x
					&& (enemyObject5.getPosition().x - (enemyObject5.getContentSize().width / 2)) <= playerRect.origin.x + hitWidth)
			{

				if (!IsSpawn) { GameManager.sharedDirector().PlayerPtr.DoDamage(enemyObject5.mOriginalHealth / 6); }
				if (enemyObject5.CanBeRammed())
				{
					enemyObject5.DoDamage(enemyObject5.mOriginalHealth / 4);
					if (enemyObject5.mHealth <= 0)
					{
						GameManager.sharedDirector().UserAchievement.IncreaseKamikazeKills();
					}
				}
			}
		}

		// A bonus is collected when its position widened by 30 pixels on each side overlaps the
		// player rect; spawning does not prevent pickup.
		int bonusCount = GameManager.sharedDirector().mBonusList.size();
		for (int i = 0; i < bonusCount; i++)
		{
			bonusObject = GameManager.sharedDirector().mBonusList.get(i);
			if (bonusObject.addedToLayer && (bonusObject.getPosition().y + 30 >= playerRect.origin.y) && (bonusObject.getPosition().y - 30 <= playerRect.origin.y + hitHeight) && (bonusObject.getPosition().x + 30 >= playerRect.origin.x) && (bonusObject.getPosition().x - 30 <= playerRect.origin.x + hitWidth))
			{
				GameManager.sharedDirector().PlayerPtr.PickUpBonus(bonusObject);
				bonusObject.DoHitPlayer();
			}
		}
	}

	/**
	 * Pause handshake counter: -1 means idle, 2 is set by `onPause` and 0 means the director has
	 * been paused.
	 */
	int PausedTimer;

	public void UpdateHealth()
	{
		// blacks out the part of the 36 pixel health bar that is lost
		int pixels = (int) ((float) GameManager.sharedDirector().PlayerPtr.mHealth / GameManager.sharedDirector().PlayerPtr.mOriginalHealth * 36.0);
		// With health 75 of 100: 0.75 × 36 = 27 pixels remain, 36 - 27 = 9, so the one-pixel slice
		// is stretched to 9 pixels. At health 0 it covers all 36.
		pixels = 36 - pixels;
		HealthBlack.setScaleX(pixels);
	}

	/**
	 * Only restarts sounds; every caller resumes the director separately.
	 */
	public void onResume()
	{
		SoundManager.sharedDirector().ResumeAllSounds();
	}

	/**
	 * Builds one of three overlays, depending on whether the game is over, no lives remain, or
	 * play is simply paused. The `UserPaused` guard makes repeated calls do nothing until a resume
	 * path clears it. Sounds are paused last, and setting `PausedTimer` to 2 lets `visit` pause
	 * the director two frames later.
	 */
	public void onPause()
	{
		if (!SoundManager.sharedDirector().UserPaused)
		{
			SoundManager.sharedDirector().UserPaused = true;

			// The game-over menu puts Resume at y = 220 and Exit at 140, inside the 160–260 and
			// 100–160 bands that `ccTouchesEnded` tests.
			if (GameManager.sharedDirector().GameOver && GameManager.sharedDirector().GameOverTicks < 102)
			{
				CCSprite ResumeButton = CCSprite.sprite(TopSpriteMgr, CGRect.make(481, 373, 91, 19));
				CCSprite ExitButton = CCSprite.sprite(TopSpriteMgr, CGRect.make(457, 395, 153, 19));
				ResumeButton.setPosition(160, 220);
				ExitButton.setPosition(160, 140);
				TopSpriteMgr.addChild(ResumeButton, 9000, ResumeTag);
				TopSpriteMgr.addChild(ExitButton, 9000, ExitTag);
			}
			else if (GameManager.sharedDirector().HasNoLife)
			{
				// The continue dialog goes on this layer, not on a sprite sheet, at z 9500 to 9502
				// with the `HasNoLife` tags, so `Reborn` and `ConfirmDie` can find each piece with
				// `getChild`.
				CCSprite RebornPauseBg = CCSprite.sprite("beij.png");
				RebornPauseBg.setPosition(160, 240);
				addChild(RebornPauseBg, 9500, HasNoLifeBgTag);

				CCSprite RebornPauseText = CCSprite.sprite("RebornText.png");
				RebornPauseText.setPosition(160, 400);
				addChild(RebornPauseText, 9501, HasNoLifeTextTag);

				// The label stays hidden until the first tick of `OnContinueDialog`, which is
				// scheduled just below to run every second.
				ContinueTimer = CCLabelAtlas.label("10", "hasnolifenum.png", 14, 20, '0');
				ContinueTimer.setAnchorPoint(0.5f, 0.5f);
				ContinueTimer.setPosition(160, 340);
				ContinueTimer.setScale(0.8f);
				ContinueTimer.setVisible(false);
				addChild(ContinueTimer, 9501);
				schedule("OnContinueDialog", 1);

				CCSprite XPText = CCSprite.sprite("XPCanUse.png");
				XPText.setAnchorPoint(1, 0.5f);
				XPText.setPosition(120, 292);
				addChild(XPText, 9501, HasNoLifeXPTextTag);
				CCLabelAtlas XPCanUse = CCLabelAtlas.label("00", "scorepercentage2.png", 15, 17, '0');
				XPCanUse.setPosition(180, 285);
				XPCanUse.setScale(0.8f);
				// Free XP equals total plus bought XP minus what is spent on speed, bonus time,
				// bullet strength and armor; for example, 25 - 5 - 5 - 3 - 2 = 10. The value is
				// kept in `LeftXP` for the XP revive check in `ccTouchesEnded`.
				GameManager.sharedDirector().LeftXP = GameManager.sharedDirector().GetTotalPlusBoughedXP() - GameManager.sharedDirector().XPSpeed - GameManager.sharedDirector().XPBonusTime - GameManager.sharedDirector().XPBullitStrength - GameManager.sharedDirector().XPArmor;
				Log.i("info", "shengyu xp = " + GameManager.sharedDirector().LeftXP);
				// Pads to two digits, so 7 shows as "07"; values of 100 or more print all their
				// digits.
				String leftXpText = String.format("%02d", GameManager.sharedDirector().LeftXP);
				XPCanUse.setString(leftXpText);
				addChild(XPCanUse, 9501, HasNoLifeXPTag);

				CCSprite RMBRebornButton = CCSprite.sprite("RMBReborn.png");
				RMBRebornButton.setPosition(160, 218);
				addChild(RMBRebornButton, 9501, HasNoLifeRMBRebornTag);

				CCSprite XPRebornButton = CCSprite.sprite("XPReborn.png");
				XPRebornButton.setPosition(72, 120);
				addChild(XPRebornButton, 9501, HasNoLifeXPRebornTag);

				CCSprite GotoDie = CCSprite.sprite("GotoDie.png");
				GotoDie.setPosition(248, 120);
				addChild(GotoDie, 9501, HasNoLifeGotoDieTag);

				// Hidden until the player taps the XP revive with less than 10 free XP.
				NoEnoughXP = CCSprite.sprite("XP1.png");
				NoEnoughXP.setPosition(160, 70);
				NoEnoughXP.setVisible(false);
				addChild(NoEnoughXP, 9502);

				// Resume and Exit are created hidden because `Reborn` removes them by tag and
				// expects them to exist in this state too.
				CCSprite ResumeButton = CCSprite.sprite(TopSpriteMgr, CGRect.make(481, 373, 91, 19));
				CCSprite ExitButton = CCSprite.sprite(TopSpriteMgr, CGRect.make(457, 395, 153, 19));
				ResumeButton.setPosition(160, 280);
				ExitButton.setPosition(160, 200);
				ResumeButton.setVisible(false);
				ExitButton.setVisible(false);
				TopSpriteMgr.addChild(ResumeButton, 9000, ResumeTag);
				TopSpriteMgr.addChild(ExitButton, 9000, ExitTag);
			}
			else
			{
				// The normal pause menu stacks Resume at y = 280, Help at 200 on the second sheet
				// and Exit at 120, matching the touch bands 240–320, 160–240 and 80–160 in
				// `ccTouchesEnded`.
				CCSprite ResumeButton = CCSprite.sprite(TopSpriteMgr, CGRect.make(481, 373, 91, 19));
				CCSprite ExitButton = CCSprite.sprite(TopSpriteMgr, CGRect.make(457, 395, 153, 19));
				ResumeButton.setPosition(160, 280);
				ExitButton.setPosition(160, 120);
				TopSpriteMgr.addChild(ResumeButton, 9000, ResumeTag);
				TopSpriteMgr.addChild(ExitButton, 9000, ExitTag);

				CCSprite HelpButton = CCSprite.sprite(TopSpriteMgr01, CGRect.make(185, 90, 65, 20));
				HelpButton.setPosition(160, 200);
				TopSpriteMgr01.addChild(HelpButton, 9000, HelpTag);
			}
			SoundManager.sharedDirector().PauseAllSounds();

			PausedTimer = 2;
		}
	}

	/**
	 * Converts the touch to GL coordinates with the origin at the bottom left. The top-right
	 * corner (x ≥ 260, y ≥ 420) pauses the game unless it is already over. Any other tap is a
	 * double-tap check for the available bonus.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);
		boolean isSpawn;
		boolean mayMove;

		isSpawn = mPlayer.IsSpawning();
		mayMove = mPlayer.ReadyToMove();

		// see if user can use instant Bonus
		if ((point.x >= 260) && (point.y >= 420))
		{ // touching Pause button
			if (!GameManager.sharedDirector().GameOver)
			{
				onPause();
			}
		}
		else
		{
			if ((!isSpawn || mayMove) && (GameManager.sharedDirector().GetAvailableBonus() != EBonusType.EBonusNone) && !GameManager.sharedDirector().InstantBonus)
			{
				// A second tap within 30 frames of the previous one applies the bonus; for
				// example, a tap at tick 100 followed by one at 120 gives 100 > 90. Because
				// `LastTouchTick` starts at 0, a single tap in the first 30 frames also qualifies.
				if (LastTouchTick > Ticks - 30)
				{
					GameManager.sharedDirector().SetCurrentBonus(GameManager.sharedDirector().GetAvailableBonus());
					GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusNone);
				}
				LastTouchTick = Ticks;
			}
		}

		return true;
	}

	int LastTouchTick;
	int CollisionCnt;

	/**
	 * In touch mode the plane is steered toward a point 50 pixels above the finger. The target is
	 * not changed while spawning without `ReadyToMove`, after a boss kill, or in motion-control
	 * mode.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{

		CGPoint touchLocation = CGPoint.ccp(event.getX(), event.getY());
		touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);

		boolean isSpawn;
		boolean mayMove;


		isSpawn = mPlayer.IsSpawning();
		mayMove = mPlayer.ReadyToMove();

		if ((!isSpawn || mayMove) && !mPlayer.mBossKilled && !GameManager.sharedDirector().MotionControl)
		{
			mPlayer.SetTargetPosition(touchLocation.x, touchLocation.y + 50);
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		//click pause bar
		if (SoundManager.sharedDirector().UserPaused)
		{
			// The game-over pause menu only reacts once GameOverTicks is below 100. Between 160
			// and 260 the game resumes; between 100 and 160 the player goes to the menu.
			if (GameManager.sharedDirector().GameOver && (GameManager.sharedDirector().GameOverTicks < 100))
			{
				if (point.y > 160 && point.y < 260)
				{// went to Game
					Log.w(LOG_TAG, "11111111111111");
					// The resume path undoes `onPause` in order: clear the pause state, remove the
					// Resume and Exit sprites by tag, restart sounds and then resume the director.
					PausedTimer = -1;
					SoundManager.sharedDirector().UserPaused = false;
					TopSpriteMgr.getChild(ResumeTag).setVisible(false);
					TopSpriteMgr.getChild(ExitTag).setVisible(false);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
					mPlayer.SetTargetPosition(0, 0);
					onResume();
					CCDirector.sharedDirector().resume();
				}
				else if (point.y > 100 && point.y < 160)
				{ // went to Menu
					Log.w(LOG_TAG, "2222222222222");
					PausedTimer = -1;
					SoundManager.sharedDirector().UserPaused = false;
					TopSpriteMgr.getChild(ResumeTag).setVisible(false);
					TopSpriteMgr.getChild(ExitTag).setVisible(false);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);

					onResume();

					CCDirector.sharedDirector().resume();

					// Leaving for the menu saves achievements, resets music and stops the looping
					// sounds. It then replaces the scene, and clears `isGaming` and touch handling
					// so this layer takes no further input.
					GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();

					if (GameManager.sharedDirector().BackGroundMusicSound) { SoundManager.sharedDirector().PlayBackGroundMusicNormal(); }
					SoundManager.sharedDirector().StopEngines();
					SoundManager.sharedDirector().StopHelicopter();
					SoundManager.sharedDirector().StopMiniGun();
					SoundManager.sharedDirector().StopElectricWave();

					SoundManager.sharedDirector().PlayMenuClick();
					unschedule("PlayWingManReadyInterval");

					CCScene scene = MenuScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					isGaming = false;
					setIsTouchEnabled(false);
				}
			}
			else if (GameManager.sharedDirector().HasNoLife)
			{
				Log.w(LOG_TAG, "xxxxxxxxxxxxxxxx");
				// The 176–260 band is the paid revive. `isPauseContinue` blocks repeated taps and
				// freezes the countdown until the result arrives. In `Config.test_mode` the result
				// is granted at once. Otherwise `GameInterface.doBilling` with index "004" reports
				// back: code 1 adds 5 XP, records a TCAgent event and sets `isReborn`, so
				// `rebornPlayer` revives on a later frame; any other code only clears the flag,
				// with a toast on code 2.
				if (point.y > 176 && point.y < 260)
				{// went to Game
					// REBORN_BUY_RMB
					if (!isPauseContinue)
					{
						isPauseContinue = true;
						if (Config.test_mode)
						{
							GameManager.sharedDirector().AddXP(5);
							TCAgent.onEvent(activity.app, "复活", "复活");
							isPauseContinue = false;
							isReborn = true;
						}
						else
						{
							GameInterface.doBilling(activity.app, true, true, "004", null, new GameInterface.IPayCallback()
							{
								@Override
								public void onResult(int resultCode, String billingIndex, Object obj)
								{
									switch (resultCode)
									{
										case 1:
											GameManager.sharedDirector().AddXP(5);
											TCAgent.onEvent(activity.app, "复活", "复活");
											isPauseContinue = false;
											isReborn = true;
											Toast.makeText(activity.app, "购买道具：" + billingIndex + "成功", Toast.LENGTH_SHORT).show();
											break;
										case 2:
											Toast.makeText(activity.app, "购买道具：" + billingIndex + "失敗", Toast.LENGTH_SHORT).show();
											isPauseContinue = false;
											break;
										default:
											isPauseContinue = false;
											break;
									}
								}
							});
						}
					}
				}
				else if (point.y > 95 && point.y < 145)
				{// used XP to Reborn
					// The left half of the 95–145 band revives with XP and the right half gives up
					// through `ConfirmDie`.
					if (point.x < 160)
					{
						// `LeftXP` was computed when the dialog was built; below 10 only the
						// warning is shown, otherwise 10 is taken from `TotalXP` and the player
						// revives at once.
						if (GameManager.sharedDirector().LeftXP < 10)
						{
							NoEnoughXP.setVisible(true);
						}
						else
						{
							GameManager.sharedDirector().TotalXP -= 10;
							Reborn();
						}
					}
					else
					{
						ConfirmDie();
					}
				}
			}
			else
			{
				if (point.y > 240 && point.y < 320)
				{ // went to Game
					Log.w(LOG_TAG, "33333333333333");
					PausedTimer = -1;
					SoundManager.sharedDirector().UserPaused = false;
					TopSpriteMgr.getChild(ResumeTag).setVisible(false);
					TopSpriteMgr.getChild(ExitTag).setVisible(false);
					TopSpriteMgr01.getChild(HelpTag).setVisible(false);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
					TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);
					TopSpriteMgr01.removeChild(TopSpriteMgr01.getChild(HelpTag), true);
					onResume();

					mPlayer.SetTargetPosition(0, 0);
					CCDirector.sharedDirector().resume();
				}
				else if ((point.y > 160) && (point.y < 240))
				{ // went to Help
					Log.w(LOG_TAG, "44444444444444");
					// A Help overlay left under tag 99999 is removed before a new one is added at
					// z 9999, so at most one exists.
					if (getChild(99999) != null)
					{ removeChild(99999, true); }
					HelpScene helpScene = new HelpScene(true);
					addChild(helpScene, 9999, 99999);
					System.gc();
				}
				else if ((point.y > 80) && (point.y < 160))
				{
					// The exit band hands control to the app's handler with message 0; the layer
					// itself does nothing else here.
					activity.app.handler.sendEmptyMessage(0);
				}
			}
		}
		else
		{
			// Once the game is over and the count is below 50, any touch leaves. Both the total
			// and the per-level score are submitted, where the level score is `Score` minus
			// `PreviousLevelScore`. `LevelXP` is capped at 3 and moved into `TotalXP`, so 5 earned
			// adds 3. Defaults are saved only if a high score changed or XP was moved. The next
			// scene is the achievements screen when a new achievement exists, and the menu
			// otherwise.
			if (GameManager.sharedDirector().GameOver && (GameManager.sharedDirector().GameOverTicks < 50))
			{

				Log.w(LOG_TAG, "55555555555555555");
				{
					if (GameManager.sharedDirector().BackGroundMusicSound) { SoundManager.sharedDirector().PlayBackGroundMusicNormal(); }
					SoundManager.sharedDirector().StopEngines();
					SoundManager.sharedDirector().StopHelicopter();
					SoundManager.sharedDirector().StopMiniGun();
					SoundManager.sharedDirector().StopElectricWave();

					SoundManager.sharedDirector().PlayMenuClick();
					unschedule("PlayWingManReadyInterval");
					boolean bSaveUserDef = false;
					boolean highscoreTotalchanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score, 0);
					boolean highscoreLevelchanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score - GameManager.sharedDirector().PreviousLevelScore, GameManager.sharedDirector().Level);
					if (highscoreTotalchanged || highscoreLevelchanged) { bSaveUserDef = true; }
					if (GameManager.sharedDirector().LevelXP > 0)
					{
						if (GameManager.sharedDirector().LevelXP > 3) { GameManager.sharedDirector().LevelXP = 3; }
						GameManager.sharedDirector().TotalXP += GameManager.sharedDirector().LevelXP;
						GameManager.sharedDirector().LevelXP = 0;
						bSaveUserDef = true;
					}
					if (bSaveUserDef) { GameManager.sharedDirector().SaveUserDefaults(); }

					GameManager.sharedDirector().AfterPlayingReturningToMenu = true;
					if (GameManager.sharedDirector().UserAchievement.HasNewAchievement())
					{
						CCScene scene = AchievementsScene.scene(ENextSceneType.EMenuScene);
						CCDirector.sharedDirector().replaceScene(scene);
						isGaming = false;
						setIsTouchEnabled(false);
					}
					else
					{
						Log.w(LOG_TAG, "6666666666666666666");
						CCScene scene = MenuScene.scene();
						CCDirector.sharedDirector().replaceScene(scene);
						isGaming = false;
						setIsTouchEnabled(false);
					}
				}
			}
			else if (!GameManager.sharedDirector().GameOver)
			{
				Log.w(LOG_TAG, "7777777777777777");
				boolean isSpawn;
				boolean mayMove;

				isSpawn = mPlayer.IsSpawning();
				mayMove = mPlayer.ReadyToMove();
				if ((!isSpawn || mayMove) && !mPlayer.mBossKilled)
				{
					// The spitfire button only reacts while it is raised and while the player can
					// act.
					if (RightBottomBonusActive && (point.x > 250) && (point.y < 50))
					{ // touched the right bottom and it should be active
						InitFirstSpitFireBonus();
					}
					else
					{
						boolean MotionControl = GameManager.sharedDirector().MotionControl;
					}
				}
			}
			// Touches count as a click only once `GameFinishedTicks` has settled at 1, after the
			// prompt has appeared.
			if ((GameManager.sharedDirector().Level == 8) && (GameManager.sharedDirector().GameFinishedTicks == 1))
			{
				GameManager.sharedDirector().GameFinishedClicked = true;
			}
		}
		return true;
	}

	/**
	 * Every getter except `GetBossSpriteMgr` returns the same top sheet, so bullets, enemies,
	 * ground enemies and overlays share one sheet and are separated only by z order.
	 */
	public CCSpriteSheet GetBullitSpriteMgr()
	{
		return (TopSpriteMgr);
	}

	public CCSpriteSheet GetEnemieSpriteMgr()
	{
		return (TopSpriteMgr);
	}

	public CCSpriteSheet GetTransparantSpriteMgr()
	{
		return (TopSpriteMgr);
	}

	public CCSpriteSheet GetTopSpriteMgr()
	{
		return (TopSpriteMgr);
	}

	public CCSpriteSheet GetBossSpriteMgr()
	{
		return (BossSpriteMgr);
	}

	public CCSpriteSheet GetGroundEnemieSpriteMgr()
	{
		return (TopSpriteMgr);
	}

	/**
	 * Refreshes the HUD from shared state and hands out extra lives. The bonus icon changes only
	 * when the available bonus changes. The score block runs only when the score differs from the
	 * last value shown.
	 */
	private void UpdateScore()
	{
		if (bonusonscreen != GameManager.sharedDirector().GetAvailableBonus())
		{
			bonusonscreen = GameManager.sharedDirector().GetAvailableBonus();

			switch (bonusonscreen)
			{
				case EBonusCarpetBomb:
					AvailableBonus.setTextureRect(CGRect.make(479, 0, 18, 17));
					break;
				case EBonusShield:
					AvailableBonus.setTextureRect(CGRect.make(342, 0, 18, 16));
					break;
				case EBonusBomb:
					AvailableBonus.setTextureRect(CGRect.make(381, 0, 18, 16));
					break;
				case EBonusMiniGun:
					AvailableBonus.setTextureRect(CGRect.make(461, 0, 18, 17));
					break;
				case EBonusInvulnarable:
					AvailableBonus.setTextureRect(CGRect.make(321, 0, 18, 16));
					break;
				case EBonusFireBallBullit:
					AvailableBonus.setTextureRect(CGRect.make(542, 0, 18, 17));
					break;
				case EBonusRocket:
					AvailableBonus.setTextureRect(CGRect.make(421, 0, 18, 16));
					break;
				case EBonusWingman:
					AvailableBonus.setTextureRect(CGRect.make(440, 0, 20, 16));
					break;
				case EBonusSpeed:
					AvailableBonus.setTextureRect(CGRect.make(500, 0, 18, 17));
					break;

				case EBonusNone:
					AvailableBonus.setTextureRect(CGRect.make(570, 0, 18, 16));
					break;
				default:
					break;
			}
		}
		if (scoreonscreen != GameManager.sharedDirector().Score)
		{
			// Extra lives are given at every 50000 points up to 400000, eight in all, with
			// `ExtraPointLivesGiven` as the count. The else-if chain grants at most one per call,
			// and `scoreonscreen` is updated at the end, so after a jump from 40000 to 120000 the
			// second life waits until the score changes again.
			if ((GameManager.sharedDirector().ExtraPointLivesGiven == 0) && (GameManager.sharedDirector().Score >= 50000))
			{
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
				// Right after the first life the count is 1, so an XP point is added here only
				// when the score is already at least 100000 and above `ScoreTotal`.
				if (GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal)
				{
					if ((GameManager.sharedDirector().ExtraPointLivesGiven == 1) && (GameManager.sharedDirector().Score >= 100000))
					{ // only give one extra
						GameManager.sharedDirector().LevelXP += 1;
					}
					else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 3) && (GameManager.sharedDirector().Score >= 200000))
					{ // only give one extra
						GameManager.sharedDirector().LevelXP += 1;
					}
					else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 5) && (GameManager.sharedDirector().Score >= 300000))
					{ // only give one extra
						GameManager.sharedDirector().LevelXP += 1;
					}
					else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 7) && (GameManager.sharedDirector().Score >= 400000))
					{ // only give one extra
						GameManager.sharedDirector().LevelXP += 1;
					}
				}
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 1) && (GameManager.sharedDirector().Score >= 100000))
			{ // only give one extra
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 2) && (GameManager.sharedDirector().Score >= 150000))
			{ // only give one extra
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
				// The lives at 150000, 250000 and 350000 each add an XP point when the score has
				// already reached the next 100000 mark and is above `ScoreTotal`.
				if ((GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal) && (GameManager.sharedDirector().Score >= 200000))
				{
					GameManager.sharedDirector().LevelXP += 1;
				}
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 3) && (GameManager.sharedDirector().Score >= 200000))
			{ // only give one extra
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 4) && (GameManager.sharedDirector().Score >= 250000))
			{ // only give one extra
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
				if ((GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal) && (GameManager.sharedDirector().Score >= 300000))
				{
					GameManager.sharedDirector().LevelXP += 1;
				}
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 5) && (GameManager.sharedDirector().Score >= 300000))
			{ // only give one extra
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 6) && (GameManager.sharedDirector().Score >= 350000))
			{ // only give one extra
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
				if ((GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal) && (GameManager.sharedDirector().Score >= 400000))
				{
					GameManager.sharedDirector().LevelXP += 1;
				}
			}
			else if ((GameManager.sharedDirector().ExtraPointLivesGiven == 7) && (GameManager.sharedDirector().Score >= 400000))
			{
				GameManager.sharedDirector().ExtraPointLivesGiven++;
				Bonus NewExp = new Bonus();
				NewExp.InitBonus(CGPoint.make(160, 240), EBonusType.EBonusExtraLife);
				GameManager.sharedDirector().AddBonus(NewExp);
				SoundManager.sharedDirector().PlayBonusHealth();
			}

			// Zero-pads to seven digits to match the label's width; for example, 1234 shows as
			// "0001234".
			String scoreText = String.format("%07d", GameManager.sharedDirector().Score);
			ScoreLabel.setString(scoreText);
			scoreonscreen = GameManager.sharedDirector().Score;
		}

		// A negative life count is never shown; the label keeps its last value.
		if ((livesleftonscreen != GameManager.sharedDirector().Lives) && (GameManager.sharedDirector().Lives >= 0))
		{
			String livesText = String.format("%01d", GameManager.sharedDirector().Lives);

			LivesleftLabel.setString(livesText);
			livesleftonscreen = GameManager.sharedDirector().Lives;
		}

		if (rocketsleftonscreen != GameManager.sharedDirector().PlayerPtr.mRocketsLeft)
		{
			String rocketText = String.format("%02d", GameManager.sharedDirector().PlayerPtr.mRocketsLeft);
			RocketLabel.setString(rocketText);
			rocketsleftonscreen = GameManager.sharedDirector().PlayerPtr.mRocketsLeft;
		}
	}

	/**
	 * Attaches each newly spawned enemy once, then lets every enemy update itself. Dummy enemies
	 * go to z 50 with their `mWieken` sprites at 3, below the gameplay layers; other enemies go to
	 * 500 with `mWieken` at 510. Shadows go to 300 and health bars to 520. Ground enemies sit at
	 * 200, with shadow 180, destroyed sprite 200, rotating part 210 and health bar 220.
	 */
	private void UpdateEnemies()
	{
		Iterator<Enemy> itr;
		Iterator<GroundEnemy> itr2;

		Enemy anObject;
		GroundEnemy anObject2;
		if (!GameManager.sharedDirector().GameOver)
		{
			itr = GameManager.sharedDirector().mEnemyList.iterator();
			while (itr.hasNext())
			{
				anObject = itr.next();
				if (!anObject.addedToLayer)
				{
					boolean Dummy = anObject.IsDummy();
					if (Dummy)
					{
						TopSpriteMgr.addChild(anObject, 50);
						if (anObject.mWieken1 != null)
						{ TopSpriteMgr.addChild(anObject.mWieken1, 3); }
						if (anObject.mWieken2 != null)
						{ TopSpriteMgr.addChild(anObject.mWieken2, 3); }
					}
					else
					{
						TopSpriteMgr.addChild(anObject, 500);
						if (anObject.mWieken1 != null)
						{ TopSpriteMgr.addChild(anObject.mWieken1, 510); }
						if (anObject.mWieken2 != null)
						{ TopSpriteMgr.addChild(anObject.mWieken2, 510); }
					}
					if (anObject.mShadow != null) { TopSpriteMgr.addChild(anObject.mShadow, 300); }
					if (anObject.mHealthBar != null) { TopSpriteMgr.addChild(anObject.mHealthBar, 520); }
					anObject.addedToLayer = true;
				}
				anObject.visitEnemy();
			}

			itr2 = GameManager.sharedDirector().mGroundEnemyList.iterator();
			while (itr2.hasNext())
			{
				anObject2 = itr2.next();
				if (!anObject2.addedToLayer)
				{
					TopSpriteMgr.addChild(anObject2, 200);
					if (anObject2.mShadow != null) { TopSpriteMgr.addChild(anObject2.mShadow, 180); }
					if (anObject2.mDestroyed != null) { TopSpriteMgr.addChild(anObject2.mDestroyed, 200); }
					if (anObject2.mRotating != null) { TopSpriteMgr.addChild(anObject2.mRotating, 210); }
					if (anObject2.mHealthBar != null) { TopSpriteMgr.addChild(anObject2.mHealthBar, 220); }
					anObject2.addedToLayer = true;
				}
				anObject2.visitEnemy();
			}
		}
		else
		{
			// game is over but no new planes will be added
			itr = GameManager.sharedDirector().mEnemyList.iterator();
			while (itr.hasNext())
			{
				anObject = itr.next();
				if (anObject.addedToLayer)
				{
					anObject.visitEnemy();
				}
			}

			itr2 = GameManager.sharedDirector().mGroundEnemyList.iterator();
			while (itr2.hasNext())
			{
				anObject2 = itr2.next();
				if (anObject2.addedToLayer)
				{
					anObject2.visitEnemy();
				}
			}
		}
		RemoveOffScreenEnemies();
	}

	/**
	 * Bonuses are placed at z 1100, above the player at 1000, and removed only when flagged
	 * `ToBeDeleted`.
	 */
	private void UpdateBonus()
	{
		Iterator<Bonus> itr;
		Bonus anObject;

		itr = GameManager.sharedDirector().mBonusList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (!anObject.addedToLayer)
			{
				TopSpriteMgr.addChild(anObject, 1100);
				anObject.addedToLayer = true;
			}
			anObject.visitBonus();
		}

		RemoveOffScreenBonusses();
	}

	/**
	 * Player bullets are placed at z 600 with shadows at 450. Enemy beams go at 250, beneath air
	 * enemies, while other enemy bullets go at 600, and enemy bullet shadows at 45. Each object is
	 * attached once, visited every frame, and then the off-screen sweep runs.
	 */
	private void UpdateBullits()
	{
		Iterator<Bullit> itr;
		Iterator<Bullit> bullitEnumerator2;
		Bullit anObject;
		Bullit anObject2;

		itr = GameManager.sharedDirector().mBullitList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (!anObject.addedToLayer)
			{
				TopSpriteMgr.addChild(anObject, 600);
				anObject.addedToLayer = true;
				if (anObject.mShadow != null) { TopSpriteMgr.addChild(anObject.mShadow, 450); }
			}

			anObject.visitBullit();

		}

		bullitEnumerator2 = GameManager.sharedDirector().mEnemyBullitList.iterator();
		while (bullitEnumerator2.hasNext())
		{
			anObject2 = bullitEnumerator2.next();
			if (!anObject2.addedToLayer)
			{
				if (anObject2.isBeam())
				{
					TopSpriteMgr.addChild(anObject2, 250);
				}
				else
				{
					TopSpriteMgr.addChild(anObject2, 600);
				}
				if (anObject2.mShadow != null) { TopSpriteMgr.addChild(anObject2.mShadow, 45); }
				anObject2.addedToLayer = true;
			}
			anObject2.visitBullit();
		}
		RemoveOffScreenBullits();
	}

	/**
	 * Bosses use their own sheet: shadow at 1, body at 2, items at 3 and item secondaries at 4.
	 * Items are attached only when their boss is first attached.
	 */
	private void UpdateBoss()
	{
		Iterator<Boss> bossEnumerator;
		Boss anObject2;

		bossEnumerator = GameManager.sharedDirector().mBossList.iterator();
		while (bossEnumerator.hasNext())
		{
			anObject2 = bossEnumerator.next();
			if (!anObject2.addedToLayer)
			{
				BossSpriteMgr.addChild(anObject2, 2);
				if (anObject2.mShadow != null) { BossSpriteMgr.addChild(anObject2.mShadow, 1); }
				anObject2.addedToLayer = true;
				Iterator<BossItem> bossitemEnumerator;
				BossItem anItem;
				bossitemEnumerator = anObject2.BossItemList.iterator();
				while (bossitemEnumerator.hasNext())
				{
					anItem = bossitemEnumerator.next();
					BossSpriteMgr.addChild(anItem, 3);
					if (anItem.mShadow != null) { BossSpriteMgr.addChild(anItem.mShadow, 1); }
					if (anItem.mSecondary != null) { BossSpriteMgr.addChild(anItem.mSecondary, 4); }
				}
			}
			anObject2.visitBoss();
		}

		RemoveOffscreenBoss();
	}

	/**
	 * Bosses are removed only when attached and flagged `ToBeDeleted`, never by position. Items,
	 * their shadows and secondaries go first, then the boss shadow and body.
	 */
	private void RemoveOffscreenBoss()
	{
		Iterator<BossItem> bossitemEnumerator;
		Iterator<Boss> bossEnumerator;
		Boss anObject2;
		BossItem anItem;

		bossEnumerator = GameManager.sharedDirector().mBossList.iterator();
		while (bossEnumerator.hasNext())
		{
			anObject2 = bossEnumerator.next();
			if (anObject2.addedToLayer && anObject2.ToBeDeleted)
			{
				bossitemEnumerator = anObject2.BossItemList.iterator();
				while (bossitemEnumerator.hasNext())
				{
					anItem = bossitemEnumerator.next();
					if (anItem.mShadow != null) { BossSpriteMgr.removeChild(anItem.mShadow, true); }
					if (anItem.mSecondary != null) { BossSpriteMgr.removeChild(anItem.mSecondary, true); }
					BossSpriteMgr.removeChild(anItem, true);
				}
				if (anObject2.mShadow != null) { BossSpriteMgr.removeChild(anObject2.mShadow, true); }
				BossSpriteMgr.removeChild(anObject2, true);
				bossEnumerator.remove();
			}
		}
	}

	/**
	 * Mega bombs are placed at z 480 with shadows at 300, and carpet bombs at 480 with shadows at
	 * 290.
	 */
	private void UpdateBomb()
	{
		Iterator<MegaBomb> itr;
		MegaBomb anObject;
		Iterator<CarpetBomb> itr2;
		CarpetBomb anObject2;

		itr = GameManager.sharedDirector().mBombList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (!anObject.addedToLayer)
			{
				TopSpriteMgr.addChild(anObject, 480);
				if (anObject.mShadow != null) { TopSpriteMgr.addChild(anObject.mShadow, 300); }
				anObject.addedToLayer = true;
			}
			anObject.visitBomb();
		}

		itr2 = GameManager.sharedDirector().mCarpetBombList.iterator();
		while (itr2.hasNext())
		{
			anObject2 = itr2.next();
			if (!anObject2.addedToLayer)
			{
				TopSpriteMgr.addChild(anObject2, 480);
				if (anObject2.mShadow != null) { TopSpriteMgr.addChild(anObject2.mShadow, 290); }
				anObject2.addedToLayer = true;
			}
			anObject2.visitBomb();
		}

		RemoveOffScreenBomb();
	}

	/**
	 * Explosions are placed at z 1050, above the player and below bonuses.
	 */
	private void UpdateExplosions()
	{
		Iterator<Explosion> itr;
		Explosion anObject;

		itr = GameManager.sharedDirector().mExplosionList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (!anObject.addedToLayer)
			{
				TopSpriteMgr.addChild(anObject, 1050);
				anObject.addedToLayer = true;
			}
			anObject.visitExplosion();
		}

		RemoveOffScreenExplosions();
	}

	/**
	 * Text is placed at z 1003 with its `Cup` sprite just below at 1002.
	 */
	private void UpdateText()
	{
		Iterator<TempText> itr;
		TempText anObject;

		itr = GameManager.sharedDirector().mTextList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (!anObject.addedToLayer)
			{
				TopSpriteMgr.addChild(anObject, 1003);
				if (anObject.Cup != null) { TopSpriteMgr.addChild(anObject.Cup, 1002); }
				anObject.addedToLayer = true;
			}
			anObject.visitTempText();
		}

		RemoveOffScreenText();
	}

	/**
	 * Text is removed only when flagged; the sheet is reached through `GameScenePtr`, which this
	 * layer set to itself.
	 */
	private void RemoveOffScreenText()
	{
		Iterator<TempText> itr;
		TempText anObject;

		itr = GameManager.sharedDirector().mTextList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (anObject.ToBeDeleted)
			{
				if (anObject.addedToLayer)
				{
					if (anObject.Cup != null) { GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().removeChild(anObject.Cup, true); }
					GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().removeChild(anObject, true);
				}
				itr.remove();
			}
		}
	}

	/**
	 * A mega bomb applies its `DoBombCollision` at the moment it is removed, and only if it was
	 * attached. Carpet bombs are removed without such a call.
	 */
	public void RemoveOffScreenBomb()
	{
		Iterator<MegaBomb> itr;
		MegaBomb anObject;
		Iterator<CarpetBomb> itr1;
		CarpetBomb anObject1;

		itr = GameManager.sharedDirector().mBombList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();
			if (anObject.ToBeDeleted)
			{
				if (anObject.addedToLayer)
				{
					anObject.DoBombCollision();
					if (anObject.mShadow != null) { TopSpriteMgr.removeChild(anObject.mShadow, true); }
					TopSpriteMgr.removeChild(anObject, true);
				}
				itr.remove();
			}
		}

		itr1 = GameManager.sharedDirector().mCarpetBombList.iterator();
		while (itr1.hasNext())
		{
			anObject1 = itr1.next();
			if (anObject1.ToBeDeleted)
			{
				if (anObject1.addedToLayer)
				{
					if (anObject1.mShadow != null) { TopSpriteMgr.removeChild(anObject1.mShadow, true); }
					TopSpriteMgr.removeChild(anObject1, true);
				}
				itr1.remove();
			}
		}
	}

	/**
	 * Air enemies are dropped outside x -150..470 or y -150..680, or when flagged; dummies are
	 * flagged once above y = 500. An attached enemy leaving with health above 0 reports
	 * `PlaneEscaped` when it has a `StringID`, and resets the kill streak when
	 * `mayResetKillStreak` is set.
	 */
	private void RemoveOffScreenEnemies()
	{
		Iterator<Enemy> enemyEnumerator;
		Iterator<GroundEnemy> enemyEnumerator2;
		Enemy anObject;
		GroundEnemy anObject2;

		enemyEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
		enemyEnumerator2 = GameManager.sharedDirector().mGroundEnemyList.iterator();

		while (enemyEnumerator.hasNext())
		{
			anObject = enemyEnumerator.next();    // advance and return
			boolean Dummy = anObject.IsDummy();
			if (Dummy && (anObject.getPosition().y > 500.0f))
			{
				anObject.ToBeDeleted = true;
			}
			if ((anObject.getPosition().y < -150f) || (anObject.getPosition().y > 680f) || (anObject.getPosition().x < -150f) || (anObject.getPosition().x > 470f) || anObject.ToBeDeleted)
			{
				if (anObject.addedToLayer)
				{
					if (anObject.mShadow != null) { TopSpriteMgr.removeChild(anObject.mShadow, true); }
					if (anObject.mWieken1 != null) { TopSpriteMgr.removeChild(anObject.mWieken1, true); }
					if (anObject.mWieken2 != null) { TopSpriteMgr.removeChild(anObject.mWieken2, true); }
					if (anObject.mHealthBar != null) { TopSpriteMgr.removeChild(anObject.mHealthBar, true); }

					if ((anObject.mHealth > 0) && (anObject.StringID > 0)) { GameManager.sharedDirector().PlaneEscaped(anObject.StringID); }
					if ((anObject.mHealth > 0) && (anObject.mayResetKillStreak)) { GameManager.sharedDirector().UserAchievement.ResetKillStreak(); }
					TopSpriteMgr.removeChild(anObject, true);
				}
				enemyEnumerator.remove();
			}
		}

		while (enemyEnumerator2.hasNext())
		{
			anObject2 = enemyEnumerator2.next();    // advance and return
			// Ground enemies leave below y = -30 or above 680. A flagged one is dropped only if it
			// has no `mDestroyed` sprite; otherwise its wreck stays until it scrolls off.
			if ((anObject2.getPosition().y < -30f) || (anObject2.getPosition().y > 680f) || (anObject2.ToBeDeleted && (anObject2.mDestroyed == null)))
			{
				if (anObject2.addedToLayer)
				{
					if (anObject2.mShadow != null) { TopSpriteMgr.removeChild(anObject2.mShadow, true); }
					if (anObject2.mDestroyed != null) { TopSpriteMgr.removeChild(anObject2.mDestroyed, true); }
					if (anObject2.mRotating != null) { TopSpriteMgr.removeChild(anObject2.mRotating, true); }
					TopSpriteMgr.removeChild(anObject2, true);
					if ((anObject2.mHealth > 0) && (anObject2.mayResetKillStreak)) { GameManager.sharedDirector().UserAchievement.ResetKillStreak(); }
				}
				enemyEnumerator2.remove();
			}
		}
	}

	private void RemoveOffScreenBullits()
	{
		Iterator<Bullit> itr;
		Iterator<Bullit> ebullitEnumerator;
		Bullit anObject;

		itr = GameManager.sharedDirector().mBullitList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();    // advance and return
			// Player bullets are dropped above y = 445, before reaching the score bar, which spans
			// about y = 416 to 480, or 10 pixels beyond any other edge. Their smoke particle is
			// removed from this layer, not from the sheet.
			if (anObject.ToBeDeleted || anObject.getPosition().y > 445f || anObject.getPosition().y < -10f || anObject.getPosition().x < -10f || anObject.getPosition().x > 330f)
			{
				if (anObject.addedToLayer)
				{
					if (anObject.mShadow != null) { TopSpriteMgr.removeChild(anObject.mShadow, true); }
					if (anObject.mSmokeParticle != null) { removeChild(anObject.mSmokeParticle, true); }
					TopSpriteMgr.removeChild(anObject, true);
				}
				itr.remove();
			}
		}

		ebullitEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
		Bullit anObject2;
		while (ebullitEnumerator.hasNext())
		{
			anObject2 = ebullitEnumerator.next();    // advance and return
			// Enemy bullets may travel up to y = 500 before removal; beams have no smoke particle
			// to remove.
			if (anObject2.ToBeDeleted || anObject2.getPosition().y > 500f || anObject2.getPosition().y < -10f || anObject2.getPosition().x < -10f || anObject2.getPosition().x > 330f)
			{
				if (anObject2.addedToLayer)
				{
					if (anObject2.isBeam())
					{
						if (anObject2.mShadow != null) { TopSpriteMgr.removeChild(anObject2.mShadow, true); }
					}
					else
					{
						if (anObject2.mShadow != null) { TopSpriteMgr.removeChild(anObject2.mShadow, true); }
						if (anObject2.mSmokeParticle != null) { removeChild(anObject2.mSmokeParticle, true); }
					}
					if (anObject2.isBeam())
					{
						TopSpriteMgr.removeChild(anObject2, true);
					}
					else
					{
						TopSpriteMgr.removeChild(anObject2, true);
					}
				}
				ebullitEnumerator.remove();
				ebullitEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
			}
		}
	}

	/**
	 * Bonuses are removed only when flagged, never by position.
	 */
	private void RemoveOffScreenBonusses()
	{
		Iterator<Bonus> itr;
		Bonus anObject;

		itr = GameManager.sharedDirector().mBonusList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();    // advance and return
			if (anObject.ToBeDeleted)
			{
				if (anObject.addedToLayer)
				{
					TopSpriteMgr.removeChild(anObject, true);
				}
				itr.remove();
			}
		}
	}

	/**
	 * At 41 or more kills the button slides up in 0.6 s, the ready sound plays and a reminder is
	 * scheduled every 10 s. When the count falls below 41 again, for example after
	 * `InitFirstSpitFireBonus` resets it, the reminder stops and the button slides down in 0.3 s.
	 */
	private void CheckRightBottomBonus()
	{
		if ((GameManager.sharedDirector().NrKillsForBonusSpitFire >= NrKillsSpitfireBonusRequired) && !RightBottomBonusActive)
		{

			RightBottomBonusActive = true;
			CCIntervalAction MoveAction = CCMoveTo.action(0.6f, CGPoint.ccp(320, 0));
			RightBottomBonus.runAction(MoveAction);
			SoundManager.sharedDirector().PlayWingManReady(true);
			schedule("PlayWingManReadyInterval", 10);
		}
		if ((GameManager.sharedDirector().NrKillsForBonusSpitFire < NrKillsSpitfireBonusRequired) && RightBottomBonusActive)
		{
			RightBottomBonusActive = false;
			unschedule("PlayWingManReadyInterval");
			CCIntervalAction MoveAction = CCMoveTo.action(0.3f, CGPoint.ccp(320, -17));
			RightBottomBonus.runAction(MoveAction);
		}
		// The black cover is the share of kills still missing: with 20 kills, (41 - 20) / 41 ≈
		// 0.51. At 41 or more the value is 0 or below and is clamped to 0, hiding the cover.
		float BlackPerc = ((float) (NrKillsSpitfireBonusRequired - GameManager.sharedDirector().NrKillsForBonusSpitFire) / NrKillsSpitfireBonusRequired);
		if (BlackPerc < 0.0f) { BlackPerc = 0.0f; }
		RightBottomBonusBlack.setScaleX(BlackPerc);
	}

	/**
	 * Resets the kill count, which makes the next `CheckRightBottomBonus` lower the button. It
	 * spawns the first spitfire at (480, -100) on its path and schedules the second one a second
	 * later.
	 */
	private void InitFirstSpitFireBonus()
	{
		GameManager.sharedDirector().NrKillsForBonusSpitFire = 0;
		SoundManager.sharedDirector().PlayRoger();
		SoundManager.sharedDirector().PlayWingMan();
		RotatingEnemy NewEn = new RotatingEnemy();
		NewEn.InitRotatingEnemy(480.0f, -100.0f, ERotatingEnemyType.EBonusSpitfire, EPathType.ESpitFirePath, 0, false, CGPoint.make(0.0f, 0.0f));
		GameManager.sharedDirector().AddEnemy(NewEn);
		schedule("InitSecondSpitfire", 1);
	}

	/**
	 * Spawns the mirrored spitfire and unschedules itself, so it runs exactly once per activation.
	 */
	public void InitSecondSpitfire(float dt)
	{
		GameManager.sharedDirector().NrKillsForBonusSpitFire = 0;
		SoundManager.sharedDirector().PlayWingMan();
		RotatingEnemy NewEn = new RotatingEnemy();
		NewEn.InitRotatingEnemy(480.0f, -100.0f, ERotatingEnemyType.EBonusSpitfire, EPathType.ESpitFirePathMir, 0, false, CGPoint.make(0.0f, 0.0f));
		GameManager.sharedDirector().AddEnemy(NewEn);
		unschedule("InitSecondSpitfire");
	}

	/**
	 * While scheduled, repeats the ready sound every 10 seconds with argument false.
	 */
	private void PlayWingManReadyInterval(float dt)
	{
		SoundManager.sharedDirector().PlayWingManReady(false);
	}

	/**
	 * Both flags are cleared before the explosion leaves the list, so the object is left
	 * unattached and no longer flagged.
	 */
	private void RemoveOffScreenExplosions()
	{
		Iterator<Explosion> itr;
		Explosion anObject;

		itr = GameManager.sharedDirector().mExplosionList.iterator();
		while (itr.hasNext())
		{
			anObject = itr.next();    // advance and return
			if (anObject.ToBeDeleted)
			{
				anObject.ToBeDeleted = false;
				if (anObject.addedToLayer)
				{
					if (anObject.ExplosionLayer == 2)
					{
						TopSpriteMgr.removeChild(anObject, true);
					}
					else if (anObject.ExplosionLayer == 1)
					{
						TopSpriteMgr.removeChild(anObject, true);
					}
					else
					{
						TopSpriteMgr.removeChild(anObject, true);
					}
					anObject.addedToLayer = false;
				}
				itr.remove();
			}
		}
	}

	/**
	 * References to the particle holders owned by `GameManager`, copied in `onEnter`.
	 */
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	ParticleHolder mSmokeParticle5;
	ParticleHolder mSmokeParticle6;

	public float GetScrollSpeedFactor()
	{
		return (ScrollSpeedFactor);
	}

	/**
	 * Clears `GameScenePtr` first, then removes and cleans up all children and drops the layer's
	 * references. Finally `GameManager` is asked to clean up its side.
	 */
	@Override
	public void cleanup()
	{
		GameManager.sharedDirector().GameScenePtr = null;

		removeAllChildren(true);

		TopSpriteMgr = null;
		BossSpriteMgr = null;
		BackGroundSpriteMgr = null;

		mSmokeParticle1 = null;
		mSmokeParticle1 = null;
		mSmokeParticle1 = null;
		mSmokeParticle1 = null;

		BackGround11 = null;
		BackGround22 = null;
		BackGround33 = null;
		BackGround44 = null;
		BackGround55 = null;
		BackGround66 = null;

		BkScore = null;
		AvailableBonus = null;
		HealthBlack = null;
		ScoreLabel = null;
		RocketLabel = null;
		LivesleftLabel = null;
		bonusonscreen = null;
		mPlayer = null;
		GameManager.sharedDirector().CleanUpGameScene();
	}

	/**
	 * Static, so it is shared across scene instances; the constructor sets it and every scene
	 * replacement clears it.
	 */
	static boolean isGaming = false;

	/**
	 * Low-pass filter: each output is 0.65 of the new reading plus 0.35 of the previous output. X
	 * is the reading divided by -10 minus the calibration. Y is the reading divided by 10, minus
	 * 0.7, minus the calibration. With no calibration and zero history, accelY 9.8 gives (0.98 -
	 * 0.7) × 0.65 = 0.182, and accelX 3 gives -0.3 × 0.65 = -0.195.
	 */
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ)
	{
		final float kFilterFactor = 0.65f;    // 比例要适当调整
		accelX = (accelX / -10 - UserAccelValX) * kFilterFactor + (1 - kFilterFactor) * prevX;    // 水平方向的回复比例小
		accelY = ((float) (accelY / 10 - 0.7) - UserAccelValY) * kFilterFactor + (1 - kFilterFactor) * prevY;
		accelZ = accelZ * kFilterFactor + (1 - kFilterFactor) * prevZ;

		// Both axes are clamped to ±0.25 before being stored as history, so the clamped value
		// feeds the next filter step.
		if (accelX < -0.25)
		{
			accelX = -0.25f;
		}
		if (accelX > 0.25)
		{
			accelX = 0.25f;
		}

		if (accelY < -0.25)
		{
			accelY = -0.25f;
		}
		if (accelY > 0.25)
		{
			accelY = 0.25f;
		}
		prevX = accelX;
		prevY = accelY;
		prevZ = accelZ;

		// Tilt steers the player only in motion-control mode and never while gamepad control is
		// on; Y is negated when passed on.
		if (!Config.isGamepadControl)
		{
			if (GameManager.sharedDirector().MotionControl)
			{

				GameManager.sharedDirector().PlayerPtr.SetAccelerometer(accelX, -accelY, 0);
			}
		}
	}

	/**
	 * Revives from the continue dialog. It stops the countdown and sets `Lives` to 0. It removes
	 * the Resume and Exit sprites and every `HasNoLife` sprite by tag, so the dialog built by
	 * `onPause` must still be present. It clears the pause and `HasNoLife` state, then resumes
	 * sounds and the director.
	 */
	public void Reborn()
	{
		unschedule("OnContinueDialog");
		ContinueTimer.setVisible(false);
		GameManager.sharedDirector().Lives = 0;
		ContinueLeftTime = 11;

		PausedTimer = -1;
		SoundManager.sharedDirector().UserPaused = false;
		TopSpriteMgr.getChild(ResumeTag).setVisible(false);
		TopSpriteMgr.getChild(ExitTag).setVisible(false);
		TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ResumeTag), true);
		TopSpriteMgr.removeChild(TopSpriteMgr.getChild(ExitTag), true);

		getChild(HasNoLifeBgTag).setVisible(false);
		getChild(HasNoLifeTextTag).setVisible(false);
		getChild(HasNoLifeXPTextTag).setVisible(false);
		getChild(HasNoLifeRMBRebornTag).setVisible(false);
		getChild(HasNoLifeXPRebornTag).setVisible(false);
		getChild(HasNoLifeGotoDieTag).setVisible(false);
		getChild(HasNoLifeXPTag).setVisible(false);

		removeChild(getChild(HasNoLifeBgTag), true);
		removeChild(getChild(HasNoLifeTextTag), true);
		removeChild(getChild(HasNoLifeXPTextTag), true);
		removeChild(getChild(HasNoLifeRMBRebornTag), true);
		removeChild(getChild(HasNoLifeXPRebornTag), true);
		removeChild(getChild(HasNoLifeGotoDieTag), true);
		removeChild(getChild(HasNoLifeXPTag), true);
		NoEnoughXP.setVisible(false);

		GameManager.sharedDirector().HasNoLife = false;
		onResume();
		mPlayer.SetTargetPosition(0, 0);
		CCDirector.sharedDirector().resume();
	}

	/**
	 * Gives up from the continue dialog: removes the dialog like `Reborn` and resumes play, then
	 * sets `GameOver` with `GameOverTicks` at 200. The game-over banner therefore appears 100
	 * frames later, and a touch leaves once the count is below 50.
	 */
	public void ConfirmDie()
	{
		unschedule("OnContinueDialog");
		ContinueTimer.setVisible(false);
		PausedTimer = -1;
		SoundManager.sharedDirector().UserPaused = false;

		getChild(HasNoLifeBgTag).setVisible(false);
		getChild(HasNoLifeTextTag).setVisible(false);
		getChild(HasNoLifeXPTextTag).setVisible(false);
		getChild(HasNoLifeRMBRebornTag).setVisible(false);
		getChild(HasNoLifeXPRebornTag).setVisible(false);
		getChild(HasNoLifeGotoDieTag).setVisible(false);
		getChild(HasNoLifeXPTag).setVisible(false);

		removeChild(getChild(HasNoLifeBgTag), true);
		removeChild(getChild(HasNoLifeTextTag), true);
		removeChild(getChild(HasNoLifeXPTextTag), true);
		removeChild(getChild(HasNoLifeRMBRebornTag), true);
		removeChild(getChild(HasNoLifeXPRebornTag), true);
		removeChild(getChild(HasNoLifeGotoDieTag), true);
		removeChild(getChild(HasNoLifeXPTag), true);
		NoEnoughXP.setVisible(false);

		onResume();
		mPlayer.SetTargetPosition(0, 0);
		CCDirector.sharedDirector().resume();

		GameManager.sharedDirector().HasNoLife = false;
		GameManager.sharedDirector().GameOver = true;
		GameManager.sharedDirector().GameOverTicks = 200;
	}

	/**
	 * Runs every second while the dialog is up, and does nothing while a purchase is pending.
	 * Subtracting `floor(dt)` normally removes 1, so the display goes 10, 9, … 0, and the next
	 * tick reaches -1 and calls `ConfirmDie`. Each tick restarts the grow animation from scale 0.8
	 * to 1.5 over 0.8 s.
	 */
	public void OnContinueDialog(float dt)
	{
		Log.w(LOG_TAG, "OnContinueDialog");
		if (!isPauseContinue)
		{
			ContinueLeftTime -= Math.floor(dt);
			if (ContinueLeftTime >= 0)
			{
				ContinueTimer.stopAllActions();
				String timerText = String.format("%02d", ContinueLeftTime);
				ContinueTimer.setString(timerText);
				ContinueTimer.setAnchorPoint(0.5f, 0.5f);
				ContinueTimer.setScale(0.8f);
				ContinueTimer.setVisible(true);
				CCScaleTo action = CCScaleTo.action(0.8f, 1.5f);
				ContinueTimer.runAction(action);
			}
			else
			{
				ConfirmDie();
			}
		}
	}

	/**
	 * In gamepad mode each d-pad press cancels the opposite direction. Vertical and horizontal are
	 * handled by separate chains, so a vertical and a horizontal direction can be held together
	 * for diagonal movement.
	 */
	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event)
	{
		if (Config.isGamepadControl)
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				if (mPlayer.down)
				{
					mPlayer.setPlayerDownMove(false);
				}
				mPlayer.setPlayerUpMove(true);
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			{
				if (mPlayer.up)
				{
					mPlayer.setPlayerUpMove(false);
				}
				mPlayer.setPlayerDownMove(true);
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			{
				if (mPlayer.right)
				{
					mPlayer.setPlayerRightMove(false);
				}
				mPlayer.setPlayerLeftMove(true);
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			{
				if (mPlayer.left)
				{
					mPlayer.setPlayerLeftMove(false);
				}
				mPlayer.setPlayerRightMove(true);
			}
		}
		return super.ccKeyDown(keyCode, event);
	}

	/**
	 * Releasing a direction clears it. When all four are clear, the player is notified that
	 * movement stopped.
	 */
	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event)
	{
		if (Config.isGamepadControl)
		{
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				mPlayer.setPlayerUpMove(false);
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			{
				mPlayer.setPlayerDownMove(false);
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			{
				mPlayer.setPlayerLeftMove(false);
			}
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			{
				mPlayer.setPlayerRightMove(false);
			}
			if (!mPlayer.up && !mPlayer.down && !mPlayer.left && !mPlayer.right)
			{
				mPlayer.NotifyPlayerMove();
			}
		}
		return super.ccKeyUp(keyCode, event);
	}

	/**
	 * Applies the same press and release logic as the key handlers, but only while playing, not
	 * over and not paused. The A button acts on release and launches the spitfire when the button
	 * is raised and the player can act.
	 */
	@Override
	public void onReceiveData(KeyState[] keyStates)
	{
		if (isGaming && !GameManager.sharedDirector().GameOver && !SoundManager.sharedDirector().UserPaused)
		{
			for (int i = 0; i < keyStates.length; i++)
			{
				// key state 0: pressed, 1: released
				if (keyStates[i].getKeyState() == 0)
				{
					if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
					{
						if (mPlayer.down)
						{
							mPlayer.setPlayerDownMove(false);
						}
						mPlayer.setPlayerUpMove(true);
					}
					else if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
					{
						if (mPlayer.up)
						{
							mPlayer.setPlayerUpMove(false);
						}
						mPlayer.setPlayerDownMove(true);
					}
					if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
					{
						if (mPlayer.right)
						{
							mPlayer.setPlayerRightMove(false);
						}
						mPlayer.setPlayerLeftMove(true);
					}
					else if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
					{
						if (mPlayer.left)
						{
							mPlayer.setPlayerLeftMove(false);
						}
						mPlayer.setPlayerRightMove(true);
					}
				}
				else if (keyStates[i].getKeyState() == 1)
				{
					if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
					{
						mPlayer.setPlayerUpMove(false);
					}
					else if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
					{
						mPlayer.setPlayerDownMove(false);
					}
					if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
					{
						mPlayer.setPlayerLeftMove(false);
					}
					else if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
					{
						mPlayer.setPlayerRightMove(false);
					}
					if (!mPlayer.up && !mPlayer.down && !mPlayer.left && !mPlayer.right)
					{
						mPlayer.NotifyPlayerMove();
					}
					if (keyStates[i].getKeyCode() == KeyEvent.KEYCODE_BUTTON_A)
					{
						boolean isSpawn;
						boolean mayMove;

						isSpawn = mPlayer.IsSpawning();
						mayMove = mPlayer.ReadyToMove();
						if ((!isSpawn || mayMove) && !mPlayer.mBossKilled)
						{
							if (RightBottomBonusActive)
							{
								InitFirstSpitFireBonus();
							}
						}
					}
				}

			}
		}
	}

	/**
	 * A successful "mode_G" payment revives the player, adds 5 XP and records a TCAgent event;
	 * user defaults are saved for every fee name.
	 */
	public void smsOK(String feeName)
	{
		if (feeName.equals("mode_G"))
		{
			Reborn();
			GameManager.sharedDirector().AddXP(5);
			TCAgent.onEvent(activity.app, "复活", "复活");
		}
		GameManager.sharedDirector().SaveUserDefaults();
	}

	public void smsFail(String feeName, int failType)
	{
	}

	public void smsCancel(String feeName, int reason)
	{
	}

}
