/*
 * Builds and drives one scripted plane that flies fixed Bezier routes. Init picks the sprite
 * frames, shadow, health and fire rates by type. It then starts a CCBezierTo on the plane and a
 * matching one on its shadow, shifted by (25, -25), and each route ends in a callback named by
 * string. That callback either marks the plane for removal (endBezierReached, finishBomber) or
 * chains the next leg: the boss loops through five legs in finish, and the protected plane loops
 * through legs 2 to 9 in finishProtectPlaneBezier. Each visitEnemy call counts as one tick: it
 * ages the damage tint, averages the rotation change over five ticks to pick a banking frame, and
 * calls shoot. DoDamage lowers health and, on death, updates score, achievement and bonus counters
 * on the GameManager.sharedDirector() singleton; a boss death also starts a spin-and-shrink finale
 * and a countdown that ends the level.
 */
package soco.mortalskies2_10086;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Many members used here, such as mShadow, mHealth, mHealthBar, ToBeDeleted, mLastDamageTicks and
 * the reload counters, are inherited from Enemy. An instance is usable only after
 * InitRotatingEnemy has run, because that call creates the animation, the shadow and the first
 * route.
 */
public class RotatingEnemy extends Enemy {

	/**
	 * Shared by every instance and rewritten with set() in InitRotatingEnemy just before init
	 * receives it. Its contents between calls are whatever the last initialised type left. A type
	 * that matches none of the branches gets that leftover rect, or the 10 by 10 starting value
	 * for the very first plane.
	 */
	static CGRect rect = CGRect.make(0, 0, 10, 10);
	
	/**
	 * Selects sprite, health, route, firing pattern, rammability and whether banking frames are
	 * shown. Every later method branches on it, and cleanup sets it to null.
	 */
	protected ERotatingEnemyType mRotatingEnemyType;
	EPathType mPathType;
	/**
	 * Overlay sprite that init sets to null; SetNewPosition and init only touch it when it is
	 * non-null.
	 */
	protected CCSprite mHit;
	/**
	 * Index into PlaneAnimation. 3 is level flight, 0 to 2 are right-turn frames from hardest to
	 * mildest, 4 to 6 are left-turn frames from mildest to hardest, and 7 is the 2 by 2 frame
	 * shown once the plane is marked for deletion.
	 */
	protected int CurrentFrame;
	/**
	 * Countdown that DoDamage sets to 180 when the boss dies. visitEnemy lowers it while it is
	 * above 1, so it settles at 1. It triggers the player's boss-killed animation at 145, which is
	 * 35 visits after the kill, and finishes the level at 3, which is 177 visits after the kill.
	 */
	protected int LevelFinishedTicks;
	int mTick;
	int StartAngle;
	/**
	 * Added to every start, control and end point of every route, so a single spawn can shift the
	 * whole path. It is applied before mirroring, so its x part is mirrored too.
	 */
	CGPoint PathOffset;
	float mSpeed;
	/**
	 * The animation named "PlaneAnimation", with eight frames. setDisplayFrame looks it up by that
	 * name, so the name passed to CCAnimation.animation and the calls in visitEnemy must match.
	 */
	protected CCAnimation PlaneAnimation;
	/**
	 * Position seen on the previous live visit. The point (0, 0) doubles as "not yet set", which
	 * is why init starts it there.
	 */
	protected CGPoint PreviousPos;
	/**
	 * Boss leg number read by finish. Init leaves it at 0 after starting the first leg, so the
	 * first finish call moves it to 1. It then cycles 1, 2, 3, 4, 5, 1.
	 */
	protected int RotBossCurrentPathNr;
	/**
	 * Rotation at the previous live visit. visitEnemy compares it with the current rotation to
	 * measure how fast the plane turns.
	 */
	float PreviousAngle;
	/**
	 * Counts live visits up to 5. At 5 the summed turn in MiddledAngleDiff is averaged and the
	 * counter restarts at 0.
	 */
	protected int MiddledAngleCount;
	/**
	 * Running sum of signed per-tick turn, in degrees, over the current five-tick window. It is
	 * divided by 5 and then cleared once the window closes.
	 */
	float MiddledAngleDiff;
	/**
	 * When true, the plane flies a fixed zigzag instead of its FlyType route, reloads every 6
	 * ticks, and aims its bullets along its own rotation at triple speed.
	 */
	boolean DodgeBulletFighter;
	/**
	 * Leg number of the protected plane read by finishProtectPlaneBezier. Init sets it to 1 for
	 * that type, and each finished leg advances it through 2 to 9, wrapping back to 2.
	 */
	int ProtectedPlaneCurrentPathNr;

	/**
	 * Sets up a freshly made plane in a fixed order. It resets per-plane state, selects and builds
	 * the sprite and animation for EnemyT, sets health and spawn counters, then places the plane
	 * and starts its route. The route follows EnemyT for boss, protected plane and bombers, the
	 * zigzag when DodgeBullitFighter is set, and FlyType otherwise. Finally it derives fire rates.
	 * GameScenePtr and its sprite managers must already exist, because nearly every step reads
	 * them.
	 */
	public void InitRotatingEnemy (float Posx, float Posy, ERotatingEnemyType EnemyT, EPathType FlyType, int StrinID, boolean DodgeBullitFighter, CGPoint aPathOffset) {
		// (0, 0) marks "no previous position yet". visitEnemy replaces it on the first live visit.
		PreviousPos = CGPoint.ccp(0,0);
		addedToLayer = false;
		ToBeDeleted = false;
		LevelFinishedTicks = 0;
		mTick = 0;
		mRotatingEnemyType = EnemyT;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mHit = null;
		mHealthBar = null;
		RotBossCurrentPathNr = 0;
		ProtectedPlaneCurrentPathNr = 0;
		DodgeBulletFighter = DodgeBullitFighter;
		PathOffset = aPathOffset;
		// Default is true, so a plane that escapes can break the kill streak in finishBomber. The
		// bonus Spitfire and the protected plane turn it off below.
		mayResetKillStreak = true;
		// A positive StringID is reported through PlaneDestroyed when the plane is shot down. Zero
		// or less reports nothing.
		StringID = StrinID;
		// Created empty with a delay of 0. Frames are only added inside the type branches below,
		// and each branch then registers it with addAnimation.
		CCAnimation LocalPlaneAnimation = CCAnimation.animation("PlaneAnimation", 0);
		
		// Each rect here equals frame 3 of the same type's animation below. The sprite therefore
		// starts on the level-flight frame, which agrees with CurrentFrame = 3.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) {
			rect.set(1, 594, 82, 60);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) {
			rect.set(86, 596, 76, 52);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser) {
			rect.set(190, 659, 59, 48);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotZero) {
			rect.set(734, 943, 51, 42);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke) {
			rect.set(186, 710, 51, 42);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert) {
			rect.set(186, 757, 51, 42);
		} else if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
			rect.set(194, 374, 62, 57);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
			rect.set(593, 641, 93, 64);
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			rect.set(183, 802, 58, 46);
		} 
		// The sprite is created on the enemy sheet's texture with the rect chosen above, and is
		// then rendered through that same sprite sheet.
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), rect);
		
		useSpriteSheetRender( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
		
		// Bombers repeat one rect seven times, so banking never changes their look, and the
		// protected plane does the same. Fighters, the Spitfire and the boss use seven distinct
		// frames. Every type appends the tiny frame 7 last, because visitEnemy shows that frame
		// when the plane is deleted.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1) {
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(1, 594, 82, 60));
			// Frame 7, a 2 by 2 rect at the texture origin, is only displayed from the ToBeDeleted
			// branch of visitEnemy.
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			// Starting on frame 3 matches the rect given to init. visitEnemy therefore only
			// switches frames once the turn average calls for a different one.
			CurrentFrame = 3;
			// The shadow comes from the transparent sheet, not the enemy sheet. SetNewPosition
			// keeps it 25 right and 25 below the plane.
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(615, 59, 58, 43));
			// DifficultyWeighted is divided as a float and the sum is truncated. The next line
			// scales the result by 0.899 and truncates again. Example: a weight of 33 gives 80 +
			// 20 = 100, then 89.
			mHealth = (int) (80 + GameManager.sharedDirector().DifficultyWeighted/1.65f);
			mHealth = (int) (0.899 * mHealth);
			// Spawn counter for this type. Its kill counterpart in DoDamage is Enemie5Destroyed,
			// and the same number pairs Total and Destroyed for each type.
			GameManager.sharedDirector().Enemie5Total+=1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) {
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(86, 596, 76, 52));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(674, 60, 54, 38));
			mHealth = (int) (85 + GameManager.sharedDirector().DifficultyWeighted/1.65f);
			mHealth = (int) (0.899 * mHealth);
			GameManager.sharedDirector().Enemie6Total+=1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser) {
			// Fighter types get seven distinct frames laid out left to right on one sheet row.
			// Index 3 is the straight-flying one.
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(3, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(65, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(128, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(190, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(253, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(316, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(374, 659, 59, 48));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(622, 0, 41, 34));
			// Example: a weight of 0 gives 65, and 0.899 times 65 truncates to 58.
			mHealth = (int) (65 + GameManager.sharedDirector().DifficultyWeighted/1.65f);
			mHealth = (int) (0.899 * mHealth);
			GameManager.sharedDirector().Enemie1Total+=1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotZero) {
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(555, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(614, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(674, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(734, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(795, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(854, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(915, 943, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(705, 1, 36, 29));
			// Lighter fighters divide the weight by 2.0 instead of 1.65. Example: a weight of 0
			// gives 55, then 49.
			mHealth = (int) (55 + GameManager.sharedDirector().DifficultyWeighted/2.0f);
			mHealth = (int) (0.899 * mHealth);
			// DoDamage uses mSpeedY to place the death explosion and bonus ahead of the plane. A
			// value of -3.5 times 3 puts them 10.5 units below it.
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			GameManager.sharedDirector().Enemie4Total+=1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke) {
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(7, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(66, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(126, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(186, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(247, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(306, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(367, 710, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(705, 1, 36, 29));
			mHealth = (int) (55 + GameManager.sharedDirector().DifficultyWeighted/2.0f);
			mHealth = (int) (0.899 * mHealth);
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			GameManager.sharedDirector().Enemie2Total+=1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert) {
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(7, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(66, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(126, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(186, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(247, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(306, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(367, 757, 51, 42));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(705, 1, 36, 29));
			mHealth = (int) (55 + GameManager.sharedDirector().DifficultyWeighted/2.0f);
			mHealth = (int) (0.899 * mHealth);
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			GameManager.sharedDirector().Enemie3Total+=1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
			PlaneAnimation = LocalPlaneAnimation;
			// Losing this plane off-screen must not break the kill streak, so finishBomber is told
			// not to reset it.
			mayResetKillStreak=false;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(37, 374, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(81, 374, 50, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(134, 374, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(194, 374, 62, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(257, 374, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(317, 374, 51, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(371, 374, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(741, 0, 44, 39));
			// The very large base keeps this plane alive under normal fire. With a weight of 0 it
			// ends at 89899 after the 0.899 factor.
			mHealth = (int) (99999 + GameManager.sharedDirector().DifficultyWeighted/2.0f);
			mHealth = (int) (0.899 * mHealth);
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
			PlaneAnimation = LocalPlaneAnimation;
			// Same reason as the Spitfire: this plane's departure never resets the kill streak.
			mayResetKillStreak=false;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(593, 641, 93, 64));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(882, 75, 66, 45));
			// Health bar only for this type. The anchor at its left edge lets DoDamage shrink it
			// with setScaleX toward the left, and visitEnemy places that edge 20 units left of the
			// plane.
			mHealthBar = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(616, 707, 40, 5));
			mHealthBar.setColor(ccColor3B.ccGREEN);
			mHealthBar.setOpacity(200);
			mHealthBar.setAnchorPoint(0, 0.5f);
			// Health falls as difficulty rises, unlike the other types. Example: a weight of 0
			// gives 1000, then 899; a weight of 100 gives 900, then 809.
			mHealth = 1000 - GameManager.sharedDirector().DifficultyWeighted;
			mHealth = (int) (0.899 * mHealth);
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
			// Marks the plane as on its entry leg. The first call to finishProtectPlaneBezier
			// advances it to leg 2.
			ProtectedPlaneCurrentPathNr = 1;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			PlaneAnimation = LocalPlaneAnimation;
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(60, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(122, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(183, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(242, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(301, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(360, 802, 58, 46));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(0, 0, 2, 2));
			this.addAnimation(PlaneAnimation);
			CurrentFrame = 3;
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(664, 1, 41, 31));
			// Set to 1 here, but the boss route branch below sets it back to 0 after starting the
			// first leg, so finish begins the loop at leg 1.
			RotBossCurrentPathNr = 1;
			// Health grows four points per unit of weight before the 0.899 factor. Example: a
			// weight of 50 gives 1800, then 1618.
			mHealth = 1600 + GameManager.sharedDirector().DifficultyWeighted*4;
			mHealth = (int) (0.899 * mHealth);
			mSpeedY = -3.5f;
			mMaxSpeedX = 1.5f;
		} else {
			// A Java assert only acts when assertions are enabled in the JVM. Otherwise init goes
			// on with the animation, shadow and health left as cleared above.
			assert(false);
		}
		
		// Every route branch below places the plane again at its own start point. This placement
		// only stands if no branch matches.
		SetNewPosition(Posx, Posy);
		
		// bezier drives the plane, and bezier2 is the same curve shifted by (25, -25) for the
		// shadow. Both actions get equal durations, so the shadow keeps pace with the plane.
		CCBezierConfig bezier = new CCBezierConfig();
		CCBezierConfig bezier2 = new CCBezierConfig();
	    // Route time in seconds, shrinking 0.25 per level with a floor of 3.0. Example: Level 1
	    // gives 2.25 + 1.75 = 4.0, Level 3 gives 3.5, and from Level 5 on it stays 3.0. Branches
	    // below add or subtract from this.
	    float DefaultDuration=2.25f + (2.0f-GameManager.sharedDirector().Level * 0.25f) ;
	    if (DefaultDuration<3.0f) {
	    	DefaultDuration=3.0f;
	    }
		
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			  // First boss leg, from (320, 480) to (320, 600) plus offset, at the plain
			  // DefaultDuration. Later legs come from finish.
			  this.SetNewPosition(320 + PathOffset.x, 480 + PathOffset.y);
		      bezier.controlPoint_1 = CGPoint.ccp(200 + PathOffset.x, 0 + PathOffset.y);
		      bezier.controlPoint_2 = CGPoint.ccp(-100 + PathOffset.x, 100 + PathOffset.y);
		      bezier.endPosition = CGPoint.ccp(320 + PathOffset.x, 600 + PathOffset.y);
		      // Pairs with UnscheduleVictoryRushTimer and SetVictoryRushTime(KillTime) in
		      // DoDamage, so the timer measures how long the boss survives from its spawn.
		      GameManager.sharedDirector().KilledTimeAdded = false; //start timer now
		      GameManager.sharedDirector().StartVictoryRushTimer();
		      
		      // The shadow's control and end points are the plane's points plus (25, -25). This is
		      // the same offset SetNewPosition gives the shadow's start, so the shadow follows the
		      // plane's curve exactly.
		      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
		      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
		      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
		      
		      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
		      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
		      // CCCallFunc resolves the callback by method name. Renaming finish, or giving it
		      // parameters, would stop the leg chain without any compile error.
		      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "finish"));
		      this.runAction(RepeatBeziers);
		      if (mShadow!=null) {
		    	  mShadow.runAction(bezierForward2);
		      }
		      // Reset after the first leg has started, so the first finish call increments it to 1
		      // and plays leg 1.
		      RotBossCurrentPathNr = 0;
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
			  // Entry leg from (160, -100) to (140, 160). The end point is where leg 2 in
			  // finishProtectPlaneBezier starts, so the loop joins without a jump.
			  this.SetNewPosition(CGPoint.ccp(160 + PathOffset.x, -100 + PathOffset.y));
		      bezier.controlPoint_1 = CGPoint.ccp(200 + PathOffset.x, 50 + PathOffset.y);
		      bezier.controlPoint_2 = CGPoint.ccp(180 + PathOffset.x, 40 + PathOffset.y);
		      bezier.endPosition = CGPoint.ccp(140 + PathOffset.x, 160 + PathOffset.y);
		      
		      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
		      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
		      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
		      
		      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
		      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
		      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "finishProtectPlaneBezier"));
		      this.runAction(RepeatBeziers);
		      if (mShadow!=null) {
		    	  mShadow.runAction(bezierForward2);
		      }
		} else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1 || mRotatingEnemyType == ERotatingEnemyType.ERotBomber2) {
			 // All four bomber points share one x, Posx plus offset, so the bomber flies a
			 // straight line down from y 540 to y -100. It takes 1 + DefaultDuration seconds,
			 // which is 5.0 at Level 1.
			 this.SetNewPosition(CGPoint.ccp (Posx + PathOffset.x, 540 + PathOffset.y));
		      bezier.controlPoint_1 = CGPoint.ccp(Posx + PathOffset.x, 350 + PathOffset.y);
		      bezier.controlPoint_2 = CGPoint.ccp(Posx + PathOffset.x, 120 + PathOffset.y);
		      bezier.endPosition = CGPoint.ccp(Posx + PathOffset.x, -100 + PathOffset.y);
		      
		      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
		      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
		      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
		      
		      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
		      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
		      // Bombers end in finishBomber rather than endBezierReached, so an escaping bomber
		      // can reset the kill streak.
		      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "finishBomber"));
		      this.runAction(RepeatBeziers);
		      if (mShadow!=null) {
		    	  mShadow.runAction(bezierForward2);
		      }
		} else {
			if (DodgeBulletFighter) {	
				// The dodge fighter ignores the level: its time is fixed at 3.0, plus 1 below, so
				// 4.0 seconds.
				DefaultDuration=3.00f;
			      this.SetNewPosition(CGPoint.ccp(Posx + PathOffset.x, 500 + PathOffset.y));
			      // Control points alternate x at Posx - 100, Posx + 100, Posx - 100 while y drops
			      // from 500 to -100, which gives a weaving run down the screen.
			      bezier.controlPoint_1 = CGPoint.ccp(Posx - 100 + PathOffset.x, 300 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(100 + Posx + PathOffset.x, 100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(Posx - 100 + PathOffset.x, -100 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			} else if (FlyType == EPathType.EPath1 || FlyType == EPathType.EPath1Mir) {
			      this.SetNewPosition(CGPoint.ccp(320 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(250 + PathOffset.x, 0 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-100 + PathOffset.x, 100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(260 + PathOffset.x, 500 + PathOffset.y);
			      
			      // 160 - (x - 160) is 320 - x. Example: start x 320 becomes 0, and control x 250
			      // becomes 70. The position is set first and then read back through position_, so
			      // the shadow is mirrored along with it. With a PathOffset.x of 20, 340 becomes
			      // -20, so the offset flips sign.
			      if (FlyType == EPathType.EPath1Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      // Paths 1 to 4 take one second longer than DefaultDuration: 5.0 at Level 1 and
			      // 4.0 from Level 5 on.
			      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			      
			} else if (FlyType == EPathType.EPath2 || FlyType == EPathType.EPath2Mir) {
			      // Starts at (0, 480) and swings out through (600, 100) and (-300, -100) before
			      // ending at (300, 500). The wide control points produce a broad S-shaped sweep.
			      this.SetNewPosition(CGPoint.ccp(0 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(600 + PathOffset.x, 100 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-300 + PathOffset.x, -100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(300 + PathOffset.x, 500 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath2Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			      
			} else if (FlyType == EPathType.EPath3 || FlyType == EPathType.EPath3Mir) {
			      // Starts at (340, 400), crosses left through control x -200 and -20, and ends at
			      // (400, 350) on the same side it began.
			      this.SetNewPosition(CGPoint.ccp(340 + PathOffset.x, 400 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-200 + PathOffset.x, 400 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-20 + PathOffset.x, 200 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(400 + PathOffset.x, 350 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath3Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			      
			} else if (FlyType == EPathType.EPath4 || FlyType == EPathType.EPath4Mir) {
			      // Starts at (350, 480) and bows left through two control points at x -100 before
			      // ending at (350, 0).
			      this.SetNewPosition(CGPoint.ccp(350 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-100 + PathOffset.x, 400 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-100 + PathOffset.x, 100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(350 + PathOffset.x, 0 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath4Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(1+DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(1+DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			      
			} else if (FlyType == EPathType.EPath5 || FlyType == EPathType.EPath5Mir) {
			      // Runs from (370, 400) toward (-50, 400), dipping to y 300 on the way.
			      this.SetNewPosition(CGPoint.ccp(370 + PathOffset.x, 400 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(250 + PathOffset.x, 300 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(80 + PathOffset.x, 300 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(-50 + PathOffset.x, 400 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath5Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      // Path 5 is one second shorter than DefaultDuration: 3.0 at Level 1 and 2.0 from
			      // Level 5 on.
			      CCBezierTo bezierForward = CCBezierTo.action(-1+DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(-1+DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			} else if (FlyType == EPathType.EPath6 || FlyType == EPathType.EPath6Mir) {
			      // Rises from (0, -50) up through (50, 250) and (150, 350) to (370, 400). Paths 6
			      // to 10 use the plain DefaultDuration.
			      this.SetNewPosition(CGPoint.ccp(0 + PathOffset.x, -50 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(50 + PathOffset.x, 250 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(150 + PathOffset.x, 350 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, 400 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath6Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }		
			} else if (FlyType == EPathType.EPath7 || FlyType == EPathType.EPath7Mir) {
			      // Starts at (220, 480), dives through control points at y 0 and returns to (100,
			      // 500).
			      this.SetNewPosition(CGPoint.ccp(220 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(400 + PathOffset.x, 0 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(0 + PathOffset.x, 0 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(100 + PathOffset.x, 500 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath7Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			      
			} else if (FlyType == EPathType.EPath8 || FlyType == EPathType.EPath8Mir) {
			      // Starts at (0, 480), then uses control points at y -200 and y 700 to make an
			      // up-and-down crossing that ends at (370, -50).
			      this.SetNewPosition(CGPoint.ccp(0 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(100 + PathOffset.x, -200 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(200 + PathOffset.x, 700 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, -50 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath8Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			} else if (FlyType == EPathType.EPath9 || FlyType == EPathType.EPath9Mir) {
			      // Starts at (-50, 250), loops out through (400, 600) and (500, 250), and returns
			      // to (-60, 50) on the left.
			      this.SetNewPosition(CGPoint.ccp(-50 + PathOffset.x, 250 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(400 + PathOffset.x, 600 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(500 + PathOffset.x, 250 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(-60 + PathOffset.x, 50 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath9Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			} else if (FlyType == EPathType.EPath10 || FlyType == EPathType.EPath10Mir) {
			      // Starts at (370, 250), swings through (0, -100) and (-200, 400), and ends back
			      // at the right edge at (370, 400).
			      this.SetNewPosition(CGPoint.ccp(370 + PathOffset.x, 250 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(0 + PathOffset.x, -100 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-200 + PathOffset.x, 400 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, 400 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath10Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			} else if (FlyType == EPathType.EPath11 || FlyType == EPathType.EPath11Mir) {
			      // Starts at (-50, 200) and weaves through (100, 500) and (250, 0) to (370, 200).
			      this.SetNewPosition(CGPoint.ccp(-50 + PathOffset.x, 200 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(100 + PathOffset.x, 500 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(250 + PathOffset.x, 0 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, 200 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath11Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      // Paths 11 and 12 are 0.75 seconds shorter than DefaultDuration: 3.25 at Level 1
			      // and 2.25 from Level 5 on.
			      CCBezierTo bezierForward = CCBezierTo.action(-0.75F+ DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(-0.75F+ DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			      
			} else if (FlyType == EPathType.EPath12 || FlyType == EPathType.EPath12Mir) {
			      // Starts at (150, 480) and curves through (50, 300) and (250, 100) to (370,
			      // 100).
			      this.SetNewPosition(CGPoint.ccp(150 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(50 + PathOffset.x, 300 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(250 + PathOffset.x, 100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, 100 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath12Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(-0.75F+ DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(-0.75F+ DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }		      
			} else if (FlyType == EPathType.EPath13 || FlyType == EPathType.EPath13Mir) {
			      // Starts at (0, 480), drops to control points at y 50, and ends at (370, 300).
			      this.SetNewPosition(CGPoint.ccp(0 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(100 + PathOffset.x, 50 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(300 + PathOffset.x, 50 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, 300 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath13Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }
			} else if (FlyType == EPathType.EPath14 || FlyType == EPathType.EPath14Mir) {
			      // Starts at (100, 480), bulges right through two control points at x 400, and
			      // ends at (-50, 50).
			      this.SetNewPosition(CGPoint.ccp(100 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(400 + PathOffset.x, 350 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(400 + PathOffset.x, 200 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(-50 + PathOffset.x, 50 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath14Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }		      
			} else if (FlyType == EPathType.EPath15 || FlyType == EPathType.EPath15Mir) {
			      // Starts at (350, 380) and runs through (-200, 450) and (350, -200) to end at
			      // (200, 500).
			      this.SetNewPosition(CGPoint.ccp(350 + PathOffset.x, 380 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-200 + PathOffset.x, 450 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(350 + PathOffset.x, -200 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(200 + PathOffset.x, 500 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath15Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }														
			} else if (FlyType == EPathType.EPath16 || FlyType == EPathType.EPath16Mir) {
			      // Starts at (150, 500), swings through (-100, 300) and (450, 200), and ends at
			      // (-100, -50).
			      this.SetNewPosition(CGPoint.ccp(150 + PathOffset.x, 500 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-100 + PathOffset.x, 300 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(450 + PathOffset.x, 200 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(-100 + PathOffset.x, -50 + PathOffset.y);
			      
			      if (FlyType == EPathType.EPath16Mir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }														
			} else if (FlyType == EPathType.ESpitFirePath || FlyType == EPathType.ESpitFirePathMir) {
			      // The Spitfire route starts low at y 30, arcs between control points at x -20
			      // and -200, and ends at (400, 80).
			      this.SetNewPosition(CGPoint.ccp(340 + PathOffset.x, 30 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-20 + PathOffset.x, 230 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-200 + PathOffset.x, 30 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(400 + PathOffset.x, 80 + PathOffset.y);
			      
			      if (FlyType == EPathType.ESpitFirePathMir) {
			    	  	this.SetNewPosition(CGPoint.ccp(160-(position_.x - 160) , position_.y));
			    	  	bezier.controlPoint_1.x = 160-(bezier.controlPoint_1.x - 160);
			    	  	bezier.controlPoint_2.x = 160-(bezier.controlPoint_2.x - 160);
			    	  	bezier.endPosition.x = 160-(bezier.endPosition.x - 160);
			      } 
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward,CCCallFunc.action(this, "endBezierReached"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward2);
			      }														
			} else {
				// Same assert behaviour as above: with assertions off, an unknown FlyType leaves
				// the plane at the init placement with no route running, so no callback ever fires
				// for it.
				assert(false);
			}
		}
	
		// mHit is set to null at the top of init and not assigned again here, so this only acts if
		// a subclass sets it first.
		if (mHit != null) {
			mHit.setVisible(false);		
		}

		// Taken after all health adjustments. It is the full-bar reference for the health bar and
		// the source of the kill score and the floating score text.
		this.mOriginalHealth = mHealth;
		mWeapon = 1;
		// Each Random gets its own seed, so planes set up in the same millisecond draw apart.
		Random r = new Random();
		// One draw in 0 to 39 is added to both the gun and the rocket base, so a plane's two
		// timers are offset by the same amount.
		final int RND = r.nextInt(40);
		// Base ticks between rocket shots, 10 fewer per level. Example: Level 2 with RND 10 gives
		// 170 - 20 + 10 = 160.
		final int firec = 170 - GameManager.sharedDirector().Level * 10 + RND;
		// Base ticks between gun shots, 4 fewer per level. Example: Level 2 with RND 10 gives 90 -
		// 8 + 10 = 92.
		final int firegun = 90 - GameManager.sharedDirector().Level * 4 + RND;
		// DifficultyWeighted / 10 is integer division, and shootEnemyFactor scales the result
		// before truncation. Example: a gun base of 92, weight 20 and factor 1.0 give (92 - 2)
		// times 1.0 = 90 ticks. shoot compares the tick counter for equality, so a result of 0 or
		// less is never reached and the gun never fires.
		mGunReloadTime = (int) ((firegun - (GameManager.sharedDirector().DifficultyWeighted/10)) * GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int) ((firec - (GameManager.sharedDirector().DifficultyWeighted/10) ) * GameManager.sharedDirector().shootEnemyFactor);
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		// Starting from the current rotation makes the first visit measure a zero turn instead of
		// a jump from 0.
		PreviousAngle = rotation_;
		MiddledAngleCount = 0;
		
		// The boss fires four times as often. Example: 90 becomes 22, and shoot then fires at
		// ticks 11 and 22.
		if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
			mGunReloadTime/=4;
		}
		// Replaces the computed time outright: the Spitfire fires at ticks 3 and 6 of each 6-tick
		// cycle.
		if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
			mGunReloadTime=6;
		}
		
		// Checked last, so a dodge fighter of any type ends with 6 regardless of the lines above.
		if (DodgeBulletFighter) {
			mGunReloadTime=6;
		}
		
	}
	
	@Override
	public boolean CanBeHitByRocket() {
		return true;
	}
	
	@Override
	public void SetNewPosition (CGPoint newpos) {
		this.setPosition(newpos);
		if (mShadow!=null) {
			this.mShadow.setPosition(newpos.x+25, newpos.y-25);
		}
		if (mHit!=null) {
			mHit.setPosition(newpos);
		}
	}

	/**
	 * Plays the next leg of the protected plane's loop and names itself as the callback, so the
	 * loop continues until its actions are stopped. Legs 2 to 9 each start where the previous one
	 * ended, and leg 9 ends at (140, 160), the start of leg 2, so the circuit is continuous.
	 */
	public void finishProtectPlaneBezier()
	{
		
		// Example sequence: 1 (entry), 2, 3, ..., 9, then back to 2. The entry leg is never
		// replayed.
		if (ProtectedPlaneCurrentPathNr<9) {
			ProtectedPlaneCurrentPathNr++;
		} else {
			ProtectedPlaneCurrentPathNr=2; //after path number 1 (outside the screen) start at nr 2
		}
		
		CCBezierConfig bezier = new CCBezierConfig();
		CCBezierConfig bezier2 = new CCBezierConfig();
		
		
	      // Faster than init's formula, losing 0.4 seconds per level, and it has no lower bound.
	      // Example: Level 1 gives 4.6, Level 3 gives 3.8, Level 5 gives 3.0.
	      float DefaultDuration=3.0f + (2.0f-GameManager.sharedDirector().Level * 0.4f) ;
		
			// Leg 2 begins at (140, 160), where the entry leg and leg 9 both end.
			if (ProtectedPlaneCurrentPathNr==2) {
			      this.SetNewPosition(CGPoint.ccp(140 + PathOffset.x, 160 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(50 + PathOffset.x, 200 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(10 + PathOffset.x, 150 + PathOffset.y);
			      bezier.endPosition =CGPoint.ccp(100+PathOffset.x,100+PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
			} else if (ProtectedPlaneCurrentPathNr==3) { 
			      this.SetNewPosition(CGPoint.ccp(100 + PathOffset.x, 100 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(175+ PathOffset.x, 100 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(195 + PathOffset.x, 180 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(255+ PathOffset.x, 180 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
			} else if (ProtectedPlaneCurrentPathNr==4) { 
			      this.SetNewPosition(CGPoint.ccp(255 + PathOffset.x, 180 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(310 + PathOffset.x, 140 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(270 + PathOffset.x, 70 + PathOffset.y);
			      bezier.endPosition =CGPoint.ccp(160+PathOffset.x,65+PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
			} else if (ProtectedPlaneCurrentPathNr==5) { 
			      this.SetNewPosition(CGPoint.ccp(160 + PathOffset.x, 65 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(95 + PathOffset.x, 80 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(105 + PathOffset.x, 130 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(155 + PathOffset.x, 195 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
			} else if (ProtectedPlaneCurrentPathNr==6) { 
			      this.SetNewPosition(CGPoint.ccp(155 + PathOffset.x, 195 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(230 + PathOffset.x, 210 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(260 + PathOffset.x, 130 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(190+ PathOffset.x, 90+PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }
			} else if (ProtectedPlaneCurrentPathNr==7) { 
			      this.SetNewPosition(CGPoint.ccp(190 + PathOffset.x, 90 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(120+ PathOffset.x, 40+ PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(50+ PathOffset.x, 160+ PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(120+ PathOffset.x, 275+ PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }
				} else if (ProtectedPlaneCurrentPathNr==8) { 
				      this.SetNewPosition(CGPoint.ccp(120 + PathOffset.x, 275 + PathOffset.y));
				      bezier.controlPoint_1 = CGPoint.ccp(170+ PathOffset.x, 320+ PathOffset.y);
				      bezier.controlPoint_2 = CGPoint.ccp(260+ PathOffset.x, 210+ PathOffset.y);
				      bezier.endPosition = CGPoint.ccp(260+ PathOffset.x, 130+ PathOffset.y);
					      
				      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
				      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
				      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
				      
				      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
				      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
				      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
				      this.runAction(RepeatBeziers);
				      if (mShadow!=null) {
				    	  mShadow.runAction(bezierForward3);
				      }
			} else if (ProtectedPlaneCurrentPathNr==9) { 
			      this.SetNewPosition(CGPoint.ccp(260 + PathOffset.x, 130 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(260 + PathOffset.x, 60+ PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(180 + PathOffset.x, 150+ PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(140+ PathOffset.x, 160+ PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finishProtectPlaneBezier"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }
			}
	}
	

	
	@Override
	public void shoot () {
		
		// The protected plane never fires, and no plane fires once the game is over.
		if (!GameManager.sharedDirector().GameOver && mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane ) {
			if (mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {  //boss shoots like a minigun
				
				
				// Two shots per cycle, at half the reload time and at the full reload time. The
				// bullets start at the plane's centre, head along its rotation, and are created
				// hidden.
				if (mCannonLastFiredTicks == mGunReloadTime/2) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x,position_.y,EBullitType.EBossBullit);
					NewBullit.SetDirection(rotation_);
					NewBullit.setVisible(false);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);

				}
				
				if (mCannonLastFiredTicks == mGunReloadTime) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x,position_.y,EBullitType.EBossBullit);
					NewBullit.SetDirection(rotation_);
					NewBullit.setVisible(false);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					mCannonLastFiredTicks = 0;
				}
			} else if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
				// Alternates sides: the left-offset bullet at half the reload time and the
				// right-offset one at the full time, both heading at 180. With the reload time of
				// 6 set in init, that is one shot every 3 ticks.
				if (mCannonLastFiredTicks == mGunReloadTime/ 2) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x - 12, position_.y + 10, EBullitType.EBonusSpitFireBullit);
					NewBullit.SetDirection(180);
					NewBullit.setVisible(true);
					// These go through AddBullit rather than AddEnemyBullit like the other types'
					// bullets.
					GameManager.sharedDirector().AddBullit(NewBullit);
				}
				if (mCannonLastFiredTicks == mGunReloadTime) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x + 12, position_.y + 10, EBullitType.EBonusSpitFireBullit);
					NewBullit.SetDirection(180);
					NewBullit.setVisible(true);
					GameManager.sharedDirector().AddBullit(NewBullit);
					mCannonLastFiredTicks = 0;
				}
				
			} else 			{ 
				//2 bullits, left and right
			
				if (mCannonLastFiredTicks == mGunReloadTime) {
					// The left gun fires when the counter reaches the reload time and the right
					// gun at twice that. Each gun therefore fires once per 2 times the reload
					// time. Example: with 90 the left fires at 90 and the right at 180, and then
					// the counter resets.
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(
						position_.x - 5,
						position_.y - 10,
						EBullitType.EEnemyBullit);
					// Only the dodge fighter aims along its rotation at triple speed. Other
					// fighters keep whatever direction InitBullit gives.
					if (this.DodgeBulletFighter) {
						NewBullit.SetDirection(rotation_);
						NewBullit.SetSpeedFactor(3);
					} 
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				}
				// The reset here, not at the first trigger, is what lets the counter climb past
				// the reload time to reach the second shot.
				if (mCannonLastFiredTicks == mGunReloadTime * 2) {
					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(
						position_.x + 5,
						position_.y - 10,
						EBullitType.EEnemyBullit);
					if (this.DodgeBulletFighter) {
						NewBullit.SetDirection(rotation_);
						NewBullit.SetSpeedFactor(3);
					}
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
						
					mCannonLastFiredTicks = 0;
				}
			}

		}


	}
	
	@Override
	public void visitEnemy() {
		// Counts up here and is reset to 0 at the end of every live visit.
		mTick++;
		// Stops at 1 rather than 0, so the checks for 145 and 3 below each match exactly once
		// after DoDamage sets 180.
		if (this.LevelFinishedTicks > 1) {
			LevelFinishedTicks--;
		} 
		if (LevelFinishedTicks==145) { //let the player finish his animation after the boss has been killed
			GameManager.sharedDirector().PlayerPtr.DoBossKilled();
		}
		// The health bar is anchored at its left edge, so x - 20 centres the 40-unit bar at full
		// scale and lets it shrink toward the left.
		if (mHealthBar!=null) {
			mHealthBar.setPosition(position_.x -20 , position_.y -2);
		}
		// 177 visits after a boss kill this removes the boss and finishes the level. It runs
		// before the ToBeDeleted check below, so that check hides the boss on this same visit.
		if (LevelFinishedTicks == 3) {
			ToBeDeleted = true;
			GameManager.sharedDirector().FinishLevel();
		}

		// A plane marked for removal is hidden and switched to the tiny frame 7, and it returns
		// before firing or touching any counters.
		if (ToBeDeleted) {
			this.setVisible(false);
			CurrentFrame = 7;
			this.setDisplayFrame("PlaneAnimation", CurrentFrame);
			return;
		}

		// A dead boss still reaches this point during the countdown, because DoDamage clears
		// ToBeDeleted for it; mHealth at or below 0 keeps it out of this block.
		if (mHealth > 0) {

			mCannonLastFiredTicks++;
			mRocketLastFiredTicks++;
			// DoDamage sets this to 1 on a hit. Counting up from there while it is above 0 gives a
			// tint that lasts five visits.
			if (mLastDamageTicks > 0) {
				mLastDamageTicks++;
			}
			MiddledAngleCount++;

			// Example: hit sets 1, then visits make it 2, 3, 4, 5 and 6. At 6 the tint is cleared
			// and the counter returns to 0, so the next hit can tint again.
			if (mLastDamageTicks == 6) {
				this.setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}

			// Seeds the previous position on the first live visit. A plane actually standing at
			// (0, 0) is also treated as unset.
			if (PreviousPos.x == 0 && PreviousPos.y == 0)
				PreviousPos = position_;

			// Only negative angles are lifted here; values of 360 or more are left as they are.
			boolean leftturn = false;
			while (rotation_ < 0)
				rotation_ += 360;
			while (PreviousAngle < 0)
				PreviousAngle += 360;
			// leftturn is true when the shorter way from the previous to the current angle
			// decreases the angle. Example: 10 to 350 is a raw +340, so the short way is -20 and
			// the turn is left. 350 to 10 is a raw -340, so the short way is +20 and the turn is
			// not left.
			if (rotation_ - PreviousAngle < 0)
			{
				if (rotation_ - PreviousAngle > -180)
					leftturn = true;
			}
			else
			{
				if (rotation_ - PreviousAngle > 180)
					leftturn = true;
			}


			// Turns the raw difference into the size of the shorter turn. Example: previous 30,
			// current 20 gives -10, lifted to 350; that is above 180, so 360 - (-10) = 370,
			// wrapped to 10. The sign is applied next.
			float verschil = rotation_ - PreviousAngle;
			while (verschil < 0)
				verschil += 360.0;
			if (verschil > 180 || verschil < -180)
			{
				verschil = 360 - (rotation_ - PreviousAngle);
				while (verschil > 360)
					verschil -= 360;
				while (verschil < -360)
					verschil += 360;	

			}
			// After this, verschil is negative for a left turn and positive otherwise, so the
			// five-tick sum measures net turning.
			if (leftturn)
				verschil = -verschil;


			// Each live visit adds one signed sample; five are collected before the banking frame
			// is reconsidered.
			MiddledAngleDiff += verschil;

			// Averaging over five ticks keeps the frame from flickering when a curve's turn rate
			// wobbles from tick to tick.
			if (MiddledAngleCount == 5) {
				MiddledAngleDiff /= 5;
				MiddledAngleCount = 0;

				// Bands on the five-tick average in degrees per tick: below 0.7 gives frame 3,
				// below 1.0 gives 2 or 4, below 1.3 gives 1 or 5, and anything else gives 0 or 6.
				// The low index is for a right turn and the high one for a left. The side comes
				// from this tick's leftturn, not the average's sign. Example: five ticks of 1.1
				// average 1.1, so frame 1 or 5.
				if (Math.abs(MiddledAngleDiff) < 0.7)
				{
					// setDisplayFrame is only called when the frame actually changes. The Spitfire
					// and the protected plane are skipped here, because they redisplay their frame
					// every tick below, yet CurrentFrame is still updated for them.
					if (CurrentFrame!=3 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane)  {
						this.setDisplayFrame("PlaneAnimation", 3);
					}
					CurrentFrame = 3;
				}
				else if (Math.abs(MiddledAngleDiff) < 1.0)
				{
					if (!leftturn)
					{
						if (CurrentFrame!=2 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane){
							this.setDisplayFrame("PlaneAnimation", 2);
						}
						CurrentFrame = 2;
					}
					else
					{
						if (CurrentFrame!=4 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane){
							this.setDisplayFrame("PlaneAnimation", 4);
						}
						CurrentFrame = 4;
					}
				}
				else if (Math.abs(MiddledAngleDiff) < 1.3)
				{
					if (!leftturn)
					{
						if (CurrentFrame!=1 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane){
							this.setDisplayFrame("PlaneAnimation", 1);
						}
						CurrentFrame = 1;
					}
					else
					{
						if (CurrentFrame!=5 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane){
							this.setDisplayFrame("PlaneAnimation", 5);
						}
						CurrentFrame = 5;
					}
				}
				else //1.3 or more
				{
					if (!leftturn)
					{
						if (CurrentFrame !=0 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane){
							this.setDisplayFrame("PlaneAnimation", 0);
						}
						CurrentFrame = 0;
					}
					else
					{
						if (CurrentFrame !=6 && mRotatingEnemyType!=ERotatingEnemyType.EBonusSpitfire && mRotatingEnemyType!=ERotatingEnemyType.ERotProtectPlane){
							this.setDisplayFrame("PlaneAnimation", 6);
						}
						CurrentFrame = 6;
					}
				}

				MiddledAngleDiff = 0;
			}

			// Stored after the frame choice so that the next visit measures the turn made between
			// the two visits.
			PreviousAngle = rotation_;
			PreviousPos = position_;
			mTick = 0;
			// These two types stay upright: plane and shadow rotation are forced to 0 on every
			// live visit. Init creates a shadow for both types, which is why mShadow is used here
			// without a null check.
			if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire || mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane ) {
				this.setDisplayFrame("PlaneAnimation",CurrentFrame);
				this.setRotation(0);
				mShadow.setRotation(0);
			}

			//kijk of hij schiet
			shoot();
		}
}

@Override
public boolean CanBeRammed() {
	// The boss, the bonus Spitfire and the protected plane cannot be rammed; every other type can.
	return !(mRotatingEnemyType == ERotatingEnemyType.ERotBoss || mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire || mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane);
}

@Override
public void DoDamage(int damage){
	if (mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire) {
	}
	
	
	// Java groups this as (not boss and not protected plane) or damage != 1000. Ordinary planes
	// take every hit, while the boss and the protected plane ignore a hit of exactly 1000.
	// Example: 1000 against the boss changes nothing, but 999 subtracts 999.
	if (mRotatingEnemyType != ERotatingEnemyType.ERotBoss && mRotatingEnemyType != ERotatingEnemyType.ERotProtectPlane || damage != 1000) {
		mHealth -= damage;

		// These 5 points are added for each hit that gets through the check above, whether or not
		// it kills.
		GameManager.sharedDirector().Score+=5;
		
		if (mHealthBar!=null) {
			//a full bar corresponds with mOriginalHealth
			float newScale = (float)mHealth/mOriginalHealth;
			// Example: with 899 original health and 500 left, the scale is 0.556.
			mHealthBar.setScaleX(newScale);
			
			// Above 0.66 the bar is green, above 0.33 orange, and otherwise red. Example: 0.556
			// shows orange, and 0.2 shows red.
			if (mHealthBar.getScaleX()>0.66)
				mHealthBar.setColor(ccColor3B.ccGREEN);
			else if (mHealthBar.getScaleX()>0.33)
				mHealthBar.setColor(ccColor3B.ccORANGE);
			else
				mHealthBar.setColor(ccColor3B.ccRED);
			
		}

		// Only a hit that lands with no tint running starts one, so rapid hits do not extend the
		// tint past the five visits counted in visitEnemy.
		if (mLastDamageTicks == 0) {
			this.setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}

		if (mHealth <= 0) {
				// The explosion is placed three ticks of movement ahead of the plane.
				Explosion NewExp = new Explosion(position_.x + mSpeedX * 3, position_.y + mSpeedY * 3, EExplosionType.EBig,0);
				GameManager.sharedDirector().AddExplosion(NewExp);

				// Set for every type here; the boss branch below clears it again to keep the boss
				// visited during its finale.
				ToBeDeleted = true;

				// The protected plane gives no score, kills or bonuses. It only clears whichever
				// of the three PlaneToProtectPtr slots refers to it, after the shared explosion
				// and deletion above.
				if (mRotatingEnemyType == ERotatingEnemyType.ERotProtectPlane) {
					
					if (this==GameManager.sharedDirector().PlaneToProtectPtr) {
						
						GameManager.sharedDirector().PlaneToProtectPtr=null;
						
					}
					if (this==GameManager.sharedDirector().PlaneToProtectPtr2) {
						
						GameManager.sharedDirector().PlaneToProtectPtr2=null;
						
					}
					if (this==GameManager.sharedDirector().PlaneToProtectPtr3) {
						
						GameManager.sharedDirector().PlaneToProtectPtr3=null;
						
					}
					
				} else {
					

					// Integer division rounds the reward down to a multiple of 10. Example: 71
					// original health adds 70, and 1438 adds 1430.
					GameManager.sharedDirector().Score += mOriginalHealth / 10 * 10;
					// Kill and streak counters go up for every non-protected type, including the
					// boss and the Spitfire. Only the types listed below also count toward the
					// bonus tallies.
					GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
					GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();

					//increase kills for achievement
					if (mRotatingEnemyType == ERotatingEnemyType.ERotMesser)
					{
						// The numbering matches the Enemie*Total spawn counters in init: 1 is
						// Messer, 2 Focke, 3 FockeDesert, 4 Zero, 5 Bomber1 and 6 Bomber2. Each of
						// these kills also advances both bonus tallies.
						GameManager.sharedDirector().Enemie1Destroyed += 1;
						GameManager.sharedDirector().NrKillsForBonus ++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire ++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotFockeDesert)
					{
						GameManager.sharedDirector().Enemie3Destroyed += 1;
						GameManager.sharedDirector().NrKillsForBonus ++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire ++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotZero)
					{
						GameManager.sharedDirector().Enemie4Destroyed += 1;
						GameManager.sharedDirector().NrKillsForBonus ++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire ++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotFocke)
					{
						GameManager.sharedDirector().Enemie2Destroyed += 1;
						GameManager.sharedDirector().NrKillsForBonus ++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire ++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber1)
					{
						GameManager.sharedDirector().Enemie5Destroyed += 1;
						GameManager.sharedDirector().NrKillsForBonus ++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire ++;
					}
					else if (mRotatingEnemyType == ERotatingEnemyType.ERotBomber2)
					{
						GameManager.sharedDirector().Enemie6Destroyed += 1;
						GameManager.sharedDirector().NrKillsForBonus ++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire ++;
					}

					// Only planes spawned with a positive StringID report their destruction,
					// together with where they fell.
					if (StringID > 0) {
						GameManager.sharedDirector().PlaneDestroyed(StringID, position_);
					}

					// When enough kills have accumulated, a bonus drops and the tally restarts at
					// 0. Example: with 10 required, the tenth kill drops one and the eleventh
					// starts the count at 1.
					if (GameManager.sharedDirector().NrKillsForBonus >=
					GameManager.sharedDirector().NrKillsBonusRequired)
					{
						//create bonus without any restrictions
						GameManager.sharedDirector().CreateRandomBonusWithoutConditions(CGPoint.make(position_.x,position_.y));
						GameManager.sharedDirector().NrKillsForBonus = 0;
					}

					//create text , show how many score has been added (depends on plane type)
					TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
					position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
					// The floating text shows mOriginalHealth, not the rounded amount added above.
					// A plane with 71 health shows 71 but adds 70.
					GameManager.sharedDirector().AddText(NewTmp);

					// Called on every rewarded kill, at the same three-ticks-ahead point as the
					// explosion, separately from the threshold bonus above.
					GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x + mSpeedX * 3, position_.y + mSpeedY * 3));

					if (this.mRotatingEnemyType == ERotatingEnemyType.ERotBoss) {
						TempText NewTmp2 = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),
						position_.x, position_.y, ETempTextType.EWellDone, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);

						GameManager.sharedDirector().AddText(NewTmp2);
						// Starts the countdown that visitEnemy uses to start the player's
						// boss-killed animation and later finish the level.
						this.LevelFinishedTicks = 180;
						ToBeDeleted = false; //then visit()  wil not directly set this plane non-visible

						this.setColor(ccColor3B.ccWHITE);

						//boss has been killed, so stop the timer, and write to the achievementmanager
						GameManager.sharedDirector().UnscheduleVictoryRushTimer();
						// Stops the timer started when the boss spawned and records the elapsed
						// KillTime.
						GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);

						//remove all enemies from the screen
						GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
						// Set after the other enemies are removed.
						GameManager.sharedDirector().BossKilled = true;

						//spin the boss to the centre while it shrinks, then explode it

						CCIntervalAction rotateaction = CCRotateBy.action(2.1f, 720);
						// Moves to the centre point (160, 240) over the same 2.1 seconds as the
						// 720-degree spin and the shrink.
						CCIntervalAction moveaction = CCMoveTo.action(2.1f, CGPoint.ccp(160, 240));
						CCIntervalAction scaleaction = CCScaleBy.action(2.1f, 0.7f);

						// Cancels the running leg sequence first, so its finish callback cannot
						// start a new leg during the finale.
						this.stopAllActions();
						this.runAction(rotateaction);
						this.runAction(moveaction);

						CCSequence scaleexplosion = CCSequence.actions(scaleaction,
								CCCallFunc.action(this, "finishexplosion"));
						// Only the scale runs in a sequence, so finishexplosion fires once it
						// completes, after 2.1 seconds, when the spin and move also end.
						this.runAction(scaleexplosion);

						if (mShadow!=null) {
							mShadow.stopAllActions();
							// A running cocos2d action belongs to one target, so the shadow gets
							// copies of the spin and move. It goes to the same centre point as the
							// boss, not offset, and shrinks only to 0.99.
							CCIntervalAction rotateactioncopy=rotateaction.copy();
							CCIntervalAction moveactioncopy=moveaction.copy();
							CCIntervalAction scaleactioncopy=CCScaleBy.action(2.1f, 0.99f);
							mShadow.runAction(rotateactioncopy);
							mShadow.runAction(moveactioncopy);
							mShadow.runAction(scaleactioncopy);
						}
					
					}



				}


			}


		}
	}
	

/**
 * Plays the next boss leg and names itself as the callback, so the loop continues until DoDamage
 * stops all actions. Each leg snaps to its start with SetNewPosition, so legs need not join: leg 1
 * ends at (320, 600) but leg 2 starts at (400, 500).
 */
public void finish ()
{
	// Example sequence: 0 (set in init), 1, 2, 3, 4, 5, then back to 1.
	if (RotBossCurrentPathNr<5) {
		RotBossCurrentPathNr++;
	} else {
		RotBossCurrentPathNr=1;
	}
	
	CCBezierConfig bezier = new CCBezierConfig();
	CCBezierConfig bezier2 = new CCBezierConfig();
	
	
      // Same formula as finishProtectPlaneBezier: 4.6 seconds at Level 1, 3.0 at Level 5, with no
      // lower bound.
      float DefaultDuration=3.0f + (2.0f-GameManager.sharedDirector().Level * 0.4f) ;
	
		// Same start and end as the first leg set up in init, but with control point 1 at x 250
		// instead of 200.
		if (RotBossCurrentPathNr==1) {
		      this.SetNewPosition(CGPoint.ccp(320 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(250 + PathOffset.x, 0 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-100 + PathOffset.x, 100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(320 + PathOffset.x, 600 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finish"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
		} else if (RotBossCurrentPathNr==2) {
		      // Leg 2 starts at (400, 500), bows left through two control points at x -100, and
		      // ends at (400, 50).
		      this.SetNewPosition(CGPoint.ccp(400 + PathOffset.x, 500 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-100 + PathOffset.x, 400 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-100 + PathOffset.x, 100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(400 + PathOffset.x, 50 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finish"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
		} else if (RotBossCurrentPathNr==3) {
		      // Leg 3 runs from (340, 400) to (400, 380), crossing left through control x -200 and
		      // -20.
		      this.SetNewPosition(CGPoint.ccp(340 + PathOffset.x, 400 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(-200 + PathOffset.x, 400 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-20 + PathOffset.x, 200 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(400 + PathOffset.x, 380 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finish"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
		} else if (RotBossCurrentPathNr==4) {
		      // Leg 4 starts at (200, 600), dives toward control points at y -50, and ends at
		      // (110, 650).
		      this.SetNewPosition(CGPoint.ccp(200 + PathOffset.x, 600 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(400 + PathOffset.x, -50 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(0 + PathOffset.x, -50 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(110 + PathOffset.x, 650 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finish"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }										
		} else if (RotBossCurrentPathNr==5) {			      
		    // Leg 5 starts at (0, 480), sweeps through (600, 100) and (-300, -100), and ends at
		    // (370, 600). The next call wraps to leg 1.
		    this.SetNewPosition(CGPoint.ccp(0 + PathOffset.x, 480 + PathOffset.y));
			      bezier.controlPoint_1 = CGPoint.ccp(600 + PathOffset.x, 100 + PathOffset.y);
			      bezier.controlPoint_2 = CGPoint.ccp(-300 + PathOffset.x, -100 + PathOffset.y);
			      bezier.endPosition = CGPoint.ccp(370 + PathOffset.x, 600 + PathOffset.y);
			      
			      bezier2.controlPoint_1 = CGPoint.ccpAdd(bezier.controlPoint_1, CGPoint.ccp(25,-25));
			      bezier2.controlPoint_2 = CGPoint.ccpAdd(bezier.controlPoint_2, CGPoint.ccp(25,-25));
			      bezier2.endPosition = CGPoint.ccpAdd(bezier.endPosition, CGPoint.ccp(25,-25));
			      
			      CCBezierTo bezierForward2 = CCBezierTo.action(DefaultDuration, bezier);
			      CCBezierTo bezierForward3 = CCBezierTo.action(DefaultDuration, bezier2);
			      CCSequence RepeatBeziers = CCSequence.actions(bezierForward2,CCCallFunc.action(this, "finish"));
			      this.runAction(RepeatBeziers);
			      if (mShadow!=null) {
			    	  mShadow.runAction(bezierForward3);
			      }														

		}
}


/**
 * Callback at the end of a normal fighter or dodge route: the plane is marked for removal, which
 * visitEnemy then acts on. Unlike finishBomber it leaves the kill streak alone.
 */
public void endBezierReached() {
	if (mRotatingEnemyType != ERotatingEnemyType.ERotBoss) {
		this.ToBeDeleted = true;
	} 
}

/**
 * Runs when the boss's 2.1-second shrink ends. It adds a big explosion scaled to 0.7, matching the
 * boss's final scale, and hides the boss and its shadow. The level itself ends later, through the
 * LevelFinishedTicks countdown in visitEnemy.
 */
public void finishexplosion(){
	Explosion NewExp = new Explosion(position_.x ,position_.y, EExplosionType.EBig,0);
	NewExp.setScale(0.7f);
	GameManager.sharedDirector().AddExplosion(NewExp);

	this.setVisible(false);
	if (mShadow!=null) {
		mShadow.setVisible(false);
	}
}

/**
 * A bomber that reaches the end of its run while still alive resets the player's kill streak, if
 * mayResetKillStreak allows it. The plane is marked for removal either way.
 */
public void finishBomber() {
	this.ToBeDeleted = true;
	if (mHealth>0 && mayResetKillStreak) {
		GameManager.sharedDirector().UserAchievement.ResetKillStreak();
	}
}

/**
 * Marks the plane for removal without touching the kill streak.
 */
public void finishChopper() {
	this.ToBeDeleted = true;
}

@Override
public void cleanup () {
	super.cleanup();
	mRotatingEnemyType = null;
	mPathType = null;
	mHit = null;
	PreviousPos = null;
}

}
