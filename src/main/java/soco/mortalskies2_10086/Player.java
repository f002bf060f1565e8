/*
 * Runs the player's plane in a cocos2d scene. InitPlayer builds the plane and wingman frame sets,
 * the shadow and shield sprites, and then resets health and spawn state through PlayerStarts,
 * which DoDamage also calls on each death. PlayerVisit is the per-tick step: it counts down the
 * bonus timers, applies their end effects, moves the plane from a touch target, the gamepad flags
 * or the speeds set by SetAccelerometer, and finally calls Shoot, which spawns bullets, rockets
 * and carpet bombs through the shared GameManager. Bonus timers hold -1 while idle, count down
 * only while positive and trigger their end effect when they reach 0. InitPlayer must run before
 * PlayerVisit or any Init*Bonus method, because it creates the companion sprites that all of them
 * use.
 */
package soco.mortalskies2_10086;

import android.util.Log;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintBy;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Extends CCSprite so the plane itself is drawn and framed by cocos2d; the shadow, shield and two
 * wingmen are separate sprites that SetNewPosition and the wingman handlers keep placed relative
 * to it.
 */
public class Player extends CCSprite {

	/**
	 * Binds the sprite to the sheet's texture and to batched rendering through that sheet; no game
	 * state is set here, so InitPlayer has to follow before the object is used.
	 */
	public Player(CCSpriteSheet spritesheet, CGRect rect) {
		init(spritesheet.getTexture(), rect);
		useSpriteSheetRender(spritesheet);
	}

	/**
	 * Static factory in the cocos2d sprite(...) style; it only forwards to the constructor.
	 */
	public static Player sprite(CCSpriteSheet spritesheet, CGRect rect) {
		return new Player(spritesheet, rect);
	}
	
	/**
	 * Sets every per-game field and builds a nine-frame plane animation for the chosen plane type
	 * plus one nine-frame wingman animation shared by both wingmen. PlayerVisit selects single
	 * frames by index: 4 is shown when the x speed is near zero, lower indexes for leftward speed
	 * and higher ones for rightward speed.
	 */
	public void InitPlayer(EPlaneType EPlane)
	{
		// A target of (0,0) is the "no touch target" state; HandleTargetPosition stops the plane
		// when it sees it.
		TouchTargetPosition = CGPoint.ccp(0,0);
		mPlaneType = EPlane;
		mSpeed = 1.3f;
		mGunReloadTime = 4;
		mRocketReloadTime = 13;
		mRocketsLeft = 0;
		mSpeedX = 0;
		mSpeedY = 0;

		initleftwingman = false;
		initrightwingman = false;
		exitleftwingman = false;
		exitrightwingman = false;
		
		// -1 marks a timer as idle; PlayerVisit only decrements positive timers and only acts on
		// 0, so an idle timer stays at -1 until an Init*Bonus method or PickUpBonus gives it a
		// value.
		ShieldTimer = -1;
		StrongBullitTimer = -1;
		LeftWingManTimer = -1;
		RightWingManTimer = -1;
		InvulnarableTimer = -1;
		MiniGunTimer = -1;
		CarpetBombTimer = -1;
		FireBallTimer = -1;
		SideBullitTimer = -1;
		SpeedTimer = -1;
		
		mLastDamageTicks = 0;
		// Both wingmen start on the same source rectangle as index 4 of WingManAnimation, the
		// frame used when the x speed is near zero.
		mLeftWingMan =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(152,131, 48, 39));
		mRightWingMan =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(152,131, 48, 39));
		// The delay is 0 because these animations are never run as timed actions here; PlayerVisit
		// picks their frames one at a time by name and index through setDisplayFrame.
		PlaneAnimation = CCAnimation.animation("PlaneAnimation", 0);
		WingManAnimation = CCAnimation.animation("WingManAnimation", 0);
		
		// Each plane type reads its own row of nine frames from the top sprite sheet's texture;
		// any type not matched below uses the row in the final else branch.
		if (mPlaneType== EPlaneType.Plane2)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2,374, 33, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37,374, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81,374, 50, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134,374, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194,374, 62, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257,374, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317,374, 51, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371,374, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415,374, 33, 57));
		}
		else if (mPlaneType== EPlaneType.Plane3)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2,435, 33, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37,435, 42, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81,435, 50, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134,435, 58, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194,435, 62, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257,435, 58, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317,435, 51, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371,435, 42, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415,435, 33, 56));
		}
		else if (mPlaneType== EPlaneType.Plane4)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2,492, 33, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37,492, 42, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81,492, 50, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134,492, 58, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194,492, 62, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257,492, 58, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317,492, 51, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371,492, 42, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415,492, 33, 56));
		}
		else if (mPlaneType== EPlaneType.Plane5)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(452,518, 33, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(487,518, 42, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(531,518, 50, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(584,518, 58, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(644,518, 62, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(707,518, 58, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(767,518, 51, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(821,518, 42, 58));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(865,518, 33, 58));
		}
		else if (mPlaneType== EPlaneType.Plane6)
		{
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(427,577, 33, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(462,577, 42, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(506,577, 50, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(559,577, 58, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(619,577, 62, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(682,577, 58, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(742,577, 51, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(796,577, 42, 56));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(840,577, 33, 56));
		}
		else
		{
		
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(2,68, 33, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(37,68, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(81,68, 50, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(134,68, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(194,68, 62, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(257,68, 58, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(317,68, 51, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(371,68, 42, 57));
			PlaneAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(415,68, 33, 57));
		}
		// One wingman frame set is built for both wingmen; both sprites register this same
		// CCAnimation object further down.
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(3,131, 26, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(30,131, 33, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(64,131, 39, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(105,131, 45, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(152,131, 48, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(201,131, 45, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(247,131, 40, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(289,131, 33, 39));
		WingManAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(323,131, 26, 39));
		
		// The shadow comes from the transparent sprite manager rather than the top one;
		// SetNewPosition keeps it offset by (+25, -25) from the plane.
		mShadow =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(741,0, 44, 39));
		
		// The hit box is stored relative to the sprite centre: subtracting half the content size
		// turns the offsets 6 and 12 into offsets from the anchor, and GetHitArea adds the live
		// position. With a 62x57 content size the origin would be (6 - 31, 12 - 28.5) = (-25,
		// -16.5).
		HitArea = CGRect.make(6 - contentSize_.width/2, 12 - contentSize_.height/2, 50, 28);
		
		// These replace the 4 and 13 assigned at the top of the method, so 7 and 20 are the values
		// Shoot reads for its cycle lengths.
		mGunReloadTime = 7;
		mRocketReloadTime = 20;
		// Rocket cap grows with XPBonusTime: with XPBonusTime 10 the cap is 10 / 2 + 25 = 30;
		// PickUpBonus clamps mRocketsLeft to it.
		mMaxRockets = (GameManager.sharedDirector().XPBonusTime / 2) + 25;		
		// The float cast makes the division fractional: with XPSpeed 10 the top speed is 4.5 + 30
		// / 20 = 6.0 per tick on each axis. InitSpeedBonus and the SpeedTimer expiry in
		// PlayerVisit recompute this same formula.
		mMaxSpeedX = 4.5f + (3 * (float)(GameManager.sharedDirector().XPSpeed)) / 20;
		mMaxSpeedY = 4.5f + (3 * (float)(GameManager.sharedDirector().XPSpeed)) / 20;
		
		// The shield loops forever over three frames 74 pixels apart (x 374, 448, 522) at 0.05 s
		// each, but stays hidden until InitShieldBonus shows it and PlayerVisit hides it again
		// when ShieldTimer reaches 0.
		mShield =  CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), CGRect.make(374,23, 69, 36));
		CCAnimation shieldanimation = CCAnimation.animation("shield", 0.05f);
		int x = 0;
		for (int i=0;i<3;i++)
		{
			shieldanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make(374+x,23 , 69, 36));
			x+=74;
		}
		mShield.runAction(CCRepeatForever.action(CCAnimate.action(shieldanimation)));		
		// Registering the animations by name is what lets setDisplayFrame("PlaneAnimation", n) and
		// setDisplayFrame("WingManAnimation", n) find them later.
		addAnimation(PlaneAnimation);
		mLeftWingMan.addAnimation(WingManAnimation);		
		mRightWingMan.addAnimation(WingManAnimation);		
		mShield.setVisible(false);
		mLeftWingMan.setVisible(false);
		mRightWingMan.setVisible(false);
		
		// PlayerStarts must come after the companion sprites exist, because it ends with
		// SetNewPosition, which moves the shadow, shield and wingmen too.
		PlayerStarts();
		
		// The game starts on gun level 2, the double gun in Shoot; level 9 starts one step higher
		// on level 3.
		mGunWeapon = 2;
		mRocketWeapon = 0;

		if (GameManager.sharedDirector().Level == 9)
			mGunWeapon = 3;
		
		// Both firing counters start at 0 so the first shots come only after the first full cycle
		// in Shoot.
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;		
		
		// Clears the gamepad direction flags so no held direction carries over from an earlier
		// game.
		if(Config.isGamepadControl)
		{
			right = false;
			left = false;
			down = false;
			up = false;
		}
	}
	
	/**
	 * Resets the per-life state: health, spawn countdown, spawn blink, start position and three of
	 * the bonus timers. InitPlayer and DoDamage both call it, so everything set here is redone on
	 * every respawn, including the one after the last life.
	 */
	private void PlayerStarts()
	{
		mBossKilled = false;
		EndAnimationStarted = false;
		
		// Levels 1 and 2 give double health: with the stored Healths value at 500 (also the
		// default when the key is missing) mHealth becomes 1000, and mOriginalHealth, the cap that
		// health bonuses fill up to, is 1000 to match. Later levels use the stored value directly
		// with a cap of 500.
		if (GameManager.sharedDirector().Level <= 2)
		{
			mOriginalHealth = 1000;
			GameManager.sharedDirector().Healths = GameManager.sharedDirector().defaults.getInt("Healths", 500);
			mHealth = GameManager.sharedDirector().Healths * 2;
		}
		else
		{
			mOriginalHealth = 500;
			GameManager.sharedDirector().Healths = GameManager.sharedDirector().defaults.getInt("Healths", 500);
			mHealth = GameManager.sharedDirector().Healths;
		}
		
		Log.i("info", "player init health");
		
		// mSpawningTicks counts down by one per PlayerVisit call and gates damage, steering and
		// shooting. The blink is separate: 25 blinks over 3.3 s, after which SpawnDone restores
		// visibility and colour.
		mSpawningTicks = SPAWNING_TIME;
		CCSequence RepeatBlinkaction1 = CCSequence.actions(CCBlink.action(3.3f,25), CCCallFunc.action(this, "SpawnDone"));				
		runAction(RepeatBlinkaction1);
		
		TouchTargetPosition = CGPoint.ccp(0,0);
		// On game over the plane respawns with 0 health, and the cap is recomputed from
		// Difficulty, e.g. Difficulty 50 gives 600 - 100 = 500.
		if (GameManager.sharedDirector().GameOver)
		{
			mHealth = 0;
			mOriginalHealth = 600 - (GameManager.sharedDirector().Difficulty * 2);	
		}		
		
		// The spawn y is 60 - 200 * 1.6 + 160 = -100, below the start point. PlayerVisit raises
		// the plane 2 per tick while it is below 59, so it reaches 60 after 80 of the 200 spawn
		// ticks.
		mOriginalPos = CGPoint.ccp(160,60);
		GameManager.sharedDirector().MerciHealths = 0;
		
		// Only the mini-gun, fireball and speed timers are cleared on respawn; the shield,
		// strong-bullet, side-bullet, wingman and carpet-bomb timers keep running across a death.
		mCannonLastFiredTicks = 0;
		MiniGunTimer = -1;
		FireBallTimer = -1;
		SpeedTimer = -1;
		
		SetNewPosition(mOriginalPos.x, (float)(mOriginalPos.y - (SPAWNING_TIME * 1.6) + 160));		
	}
	
	/**
	 * Converts the centre-relative HitArea into a scene rectangle: at position (160, 60) with a
	 * stored origin of (-25, -16.5) the result is (135, 43.5) with size 50x28.
	 */
	public CGRect GetHitArea() {
		return CGRect.make(position_.x + HitArea.origin.x, position_.y + HitArea.origin.y, HitArea.size.width, HitArea.size.height);
	}
	
	public short GetGunWeapon() {
		return mGunWeapon;
	}
	
	public short GetRocketWeapon() {
		return mRocketWeapon;
	}
	
	/**
	 * Once set, DoDamage stops taking health and PlayerVisit skips input, wingman steering and
	 * Shoot, running the end-of-level exit movement instead.
	 */
	public void DoBossKilled()
	{
		mBossKilled = true;
	}
	
	/**
	 * Per-tick steering for the left wingman. When leaving, it drifts 2.5 left and 2 down each
	 * tick until LeftWingManTimer reaches 0 and PlayerVisit hides it. When arriving, it steps 3.7
	 * per axis toward a window 32 to 38 units left of the plane and 12 to 18 units below it. While
	 * initleftwingman is set, SetNewPosition does not place this wingman, so this homing is what
	 * keeps it beside the plane.
	 */
	public void HandleLeftInitWingMan()
	{
		if (exitleftwingman)
		{
			mLeftWingMan.setPosition(mLeftWingMan.getPosition().x - 2.5f, mLeftWingMan.getPosition().y - 2f);
		}
		else if (initleftwingman)
		{
			// The window is 6 units wide and the step only 3.7, so a wingman approaching a still
			// plane lands inside the window instead of jumping over it back and forth.
			boolean xdone = false;
			if (mLeftWingMan.getPosition().x < position_.x - 38)
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x + 3.7f, mLeftWingMan.getPosition().y);
			else if (mLeftWingMan.getPosition().x > position_.x - 32)
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x - 3.7f, mLeftWingMan.getPosition().y);
			else
				xdone = true;
			
			// The y axis is homed independently in the same tick, so the wingman can move
			// diagonally by 3.7 on both axes.
			if (mLeftWingMan.getPosition().y < position_.y - 18)
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 3.7f);
			else if (mLeftWingMan.getPosition().y > position_.y - 12)
				mLeftWingMan.setPosition(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y - 3.7f);				
		}
	}		

	/**
	 * Mirror of HandleLeftInitWingMan for the right wingman: it leaves by drifting 2.5 right and 2
	 * down per tick, and homes to a window 32 to 38 units right of the plane and 12 to 18 units
	 * below it.
	 */
	public void HandleRightInitWingMan()
	{
		if (exitrightwingman)
		{
			mRightWingMan.setPosition(mRightWingMan.getPosition().x + 2.5f, mRightWingMan.getPosition().y - 2f);
		}
		else if (initrightwingman)
		{
			boolean xdone = false;
			// Same 6-unit window against a 3.7 step as on the left side, here on the plane's
			// right.
			if (mRightWingMan.getPosition().x < position_.x + 32)
				mRightWingMan.setPosition(mRightWingMan.getPosition().x + 3.7f, mRightWingMan.getPosition().y);
			else if (mRightWingMan.getPosition().x > position_.x + 38)
				mRightWingMan.setPosition(mRightWingMan.getPosition().x - 3.7f, mRightWingMan.getPosition().y);
			else
				xdone = true;
			
			if (mRightWingMan.getPosition().y < position_.y - 18)
				mRightWingMan.setPosition(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 3.7f);
			else if (mRightWingMan.getPosition().y > position_.y - 12)
				mRightWingMan.setPosition(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y - 3.7f);				
		}
	}

	/**
	 * Applies a picked-up bonus. Gun and rocket bonuses change weapon state at once; most others
	 * are only handed to GameManager through SetAvailableBonus, and their effect starts when the
	 * matching Init*Bonus method runs. Each handled case plays a sound and puts a floating bonus
	 * text at the plane's position.
	 */
	public void PickUpBonus(Bonus PickedBonus)
	{
		EBonusType type = PickedBonus.GetBonusType();
		switch (type)
		{
			case EBonusBullit:
			case EBonusStrongBullit:
			case EBonusSideBullit:
			{
				// Gun levels climb 1 to 2 to 3 with any of the three gun bonuses; at level 3 only
				// a strong-bullet bonus goes further, to level 4, with a timer. With XPBonusTime
				// 10 that timer is 10 * 25 + 350 = 600 ticks, after which PlayerVisit drops the
				// level back to 3.
				if (mGunWeapon < 3)
					mGunWeapon++;
				else if (type == EBonusType.EBonusStrongBullit)
				{
					mGunWeapon = 4;
					StrongBullitTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
				}
				
				// The side-bullet bonus starts its timer at any gun level, with the same 600-tick
				// example length, and Shoot adds sideways shots while it is positive.
				if (type == EBonusType.EBonusSideBullit)
				{
					SideBullitTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
				}
				// Shoot compares the counters with ==, so a counter left past the new pattern's
				// firing or reset tick would never match again; the mini-gun cycle runs to 16
				// while the gun cycles reset at 14. Starting again from 0 avoids that.
				mCannonLastFiredTicks = 0;
				mRocketLastFiredTicks = 0;
				SoundManager.sharedDirector().PlayBonusGun();

				// All three gun bonuses show the text for EBonusBullit, whichever one was picked.
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusBullit, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
			}
			break;
			case EBonusInvulnarable:
			{
				// Stored in GameManager rather than applied; InitInvulnarabilityBonus starts the
				// effect when called.
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusInvulnarable);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusInvulnarable, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
			}
			break;
			case EBonusRocket:
			{
				// The rocket level only goes from 0 to 1 here, which enables the single-rocket
				// branch of Shoot.
				if (mRocketWeapon < 1)
					mRocketWeapon++;	
				// With XPBonusTime 10 each pickup adds 10 / 2 + 5 = 10 rockets, clamped to
				// mMaxRockets (30 in the same example).
				mRocketsLeft += ((GameManager.sharedDirector().XPBonusTime / 2) + 5);
				if (mRocketsLeft > mMaxRockets)
					mRocketsLeft = mMaxRockets;
				mCannonLastFiredTicks = 0;
				mRocketLastFiredTicks = 0;
				SoundManager.sharedDirector().PlayBonusRocket();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusRocket, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
			}
			break;
			case EBonusWingman:
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusWingman);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusWingman, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusShield:
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusShield);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusShield, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusMiniGun:
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusMiniGun);
				SoundManager.sharedDirector().PlayBonusGun();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusMiniGun, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusSpeed:
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusSpeed);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusSpeed, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusFireBallBullit:
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusFireBallBullit);
				SoundManager.sharedDirector().PlayBonusRocket();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusFireBallBullit, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusHealth:
				{

				// Heals a third of the cap, scaled by XPBonusTime: with XPBonusTime 10 the factor
				// is 0.5 + 0.5 = 1.0. The cap divides as an integer (500 / 3 = 166), and the
				// compound assignment truncates the double back to int, so 200 health becomes 366,
				// never more than mOriginalHealth.
				double healthfactor = 0.5 + ((float)GameManager.sharedDirector().XPBonusTime / 20.0);
				mHealth += ((mOriginalHealth / 3) * healthfactor);
				if (mHealth > mOriginalHealth)
					mHealth = mOriginalHealth;
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusHealth, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusBomb :
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusBomb);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusBomb, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusCarpetBomb:
				{
				GameManager.sharedDirector().SetAvailableBonus(EBonusType.EBonusCarpetBomb);
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusCarpetBomb, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				}
				break;
			case EBonusExtraLife:
			{
				// An extra life goes straight into GameManager.Lives; nothing is stored for later
				// activation.
				GameManager.sharedDirector().Lives++;
				SoundManager.sharedDirector().PlayBonusHealth();
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y,
																 ETempTextType.EBonus, 0, EBonusType.EBonusExtraLife, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
			}
			break;
			
			// EBonusNone and any unlisted type change nothing.
			case EBonusNone:
				break;
			default:
				break;
		
		}
	}
	
	/**
	 * Applies damage unless the plane is still spawning. While the boss is dead or invulnerability
	 * is active no health is taken, but the death check below still runs.
	 */
	public void DoDamage(int damage)
	{
		if (!IsSpawning())
		{
			if (!mBossKilled)
			{
				// InvulnarableTimer acts as a flag here: InitInvulnarabilityBonus sets it to 1 and
				// BlinkDone sets it back to -1; PlayerVisit never counts it down.
				if (InvulnarableTimer <= 0)
				{
					// XPArmor scales damage from 1.5x at 0 down to 1.0x at 10. The compound
					// assignment truncates to int, so 25 damage at 1.5x on 500 health gives 500 -
					// 37.5 = 462.5, stored as 462.
					float damagefactor = 1.5f - ((float)GameManager.sharedDirector().XPArmor / 20);					
					mHealth -= damage * damagefactor;
					// Starts the orange hit flash only if one is not already running; PlayerVisit
					// counts mLastDamageTicks up and restores white when it reaches 6, so the
					// flash lasts five ticks.
					if (mLastDamageTicks == 0)
					{	
						setColor(ccColor3B.ccORANGE);
						mLastDamageTicks = 1;
					}
				}
			}
			// Death: shows the blood splatter text at a fixed point, takes a life, clears the
			// current bonus, stops the mini-gun sound and leaves a big explosion where the plane
			// was.
			if (mHealth <= 0)
			{	
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160, 240,
																 ETempTextType.EBloodSpatters, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);	
				
				// The decrement only happens while Lives is at least 0, so this method never takes
				// Lives below -1.
				if (GameManager.sharedDirector().Lives >= 0)
				{
					GameManager.sharedDirector().Lives--;		
					GameManager.sharedDirector().UserAchievement.SetUntouchableKilledLevel(true);
				}			
				GameManager.sharedDirector().SetCurrentBonus(EBonusType.EBonusNone);
				SoundManager.sharedDirector().StopMiniGun();			
				Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 2);			
				GameManager.sharedDirector().AddExplosion(NewExp);
				
				// Lives of -1 is the out-of-lives state: the victory rush timer is unscheduled
				// when KillTime is not negative, and HasNoLife is raised.
				if (GameManager.sharedDirector().Lives == -1)
				{
					if (GameManager.sharedDirector().KillTime >= 0)
						GameManager.sharedDirector().UnscheduleVictoryRushTimer();
					GameManager.sharedDirector().HasNoLife = true;
				}
				
				// The plane respawns in every death case, including the last one; with GameOver
				// set, PlayerStarts gives it 0 health.
				PlayerStarts();
			}
		}
	}
	
	/**
	 * Starts both wingmen from points below and beside the play area, (-20, -20) and (340, -20),
	 * with the homing flags set so HandleLeftInitWingMan and HandleRightInitWingMan fly them in
	 * and clear any exit from an earlier bonus.
	 */
	public void InitWingManBonus()
	{
		initleftwingman = true;
		initrightwingman = true;		
		exitleftwingman = false;
		exitrightwingman = false;
		
		mLeftWingMan.setVisible(true);
		mRightWingMan.setVisible(true);
		mLeftWingMan.setPosition(-20,-20);
		mRightWingMan.setPosition(340,-20);
		// The 750 and 650 here are replaced on the next two lines. With XPBonusTime 10 the right
		// wingman gets 750 ticks and the left 650; each begins leaving at 100 ticks left, so the
		// left one starts to leave 100 ticks before the right.
		RightWingManTimer = 750;
		LeftWingManTimer = 650;
		RightWingManTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 500;
		LeftWingManTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 400;		
		SoundManager.sharedDirector().PlayWingMan();
	}
	
	/**
	 * Shows the looping shield and gives it a lifetime of XPBonusTime * 25 + 350 ticks (600 at
	 * XPBonusTime 10); PlayerVisit hides the sprite when the timer reaches 0.
	 */
	public void InitShieldBonus()
	{
		mShield.setVisible(true);
		ShieldTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
		SoundManager.sharedDirector().PlayShield();
	}
	
	/**
	 * While MiniGunTimer is positive, Shoot uses the mini-gun pattern in place of the current gun
	 * level. When it reaches 0, PlayerVisit resets the firing counter and stops the sound started
	 * here.
	 */
	public void InitMiniGunBonus()
	{
		MiniGunTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
		SoundManager.sharedDirector().PlayMiniGun();
	}
	
	/**
	 * Shoot drops a carpet bomb when the timer reads 90, 45 and 1. PlayerVisit decrements before
	 * Shoot runs, so the bombs fall 15, 60 and 104 ticks after this call.
	 */
	public void InitCarpetBombBonus()
	{
		CarpetBombTimer = 105;
	}
		
	/**
	 * Marks the plane invulnerable and runs a tint-and-back pulse whose end, BlinkDone, clears the
	 * flag again. There are 16 tint/back pairs, i.e. 32 steps of 0.15 + 1.5 * XPBonusTime / 100
	 * seconds: with XPBonusTime 10 each step is 0.3 s and the effect lasts 9.6 s.
	 */
	public void InitInvulnarabilityBonus()
	{
		InvulnarableTimer = 1;
		float BonusTime = (1.5f * GameManager.sharedDirector().XPBonusTime) / 100.0f;
		CCIntervalAction Tintaction1 = CCTintBy.action(0.15f + BonusTime, ccColor3B.ccc3(0, -106, 100));				 
		CCIntervalAction Tintaction1Back = Tintaction1.reverse();
		
		CCSequence TintSequence = CCSequence.actions(Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back,
																									Tintaction1, Tintaction1Back, Tintaction1, Tintaction1Back, CCCallFunc.action(this, "BlinkDone"));

		runAction(TintSequence);
		SoundManager.sharedDirector().PlayInvincible();
	}
	
	/**
	 * Moves the plane and its companions together: shadow at (+25, -25), shield at (0, +20),
	 * wingmen at (+/-35, -15). Wingmen are placed only when visible and not homing in, so the
	 * homing handlers and the exit drift are not overridden.
	 */
	private void SetNewPosition(float newposx, float newposy)
	{
		setPosition(newposx, newposy);	
		mShadow.setPosition(newposx + 25, newposy - 25);
		mShield.setPosition(newposx, newposy + 20);
		if (mLeftWingMan.getVisible() && !initleftwingman)
			mLeftWingMan.setPosition(newposx - 35, newposy - 15);
		if (mRightWingMan.getVisible() && !initrightwingman)
			mRightWingMan.setPosition(newposx + 35, newposy - 15);		
	}	
	/**
	 * Same placement as the float overload, taking a CGPoint.
	 */
	private void SetNewPosition(CGPoint newpos)
	{
		setPosition(newpos);	
		mShadow.setPosition(newpos.x + 25, newpos.y - 25);
		mShield.setPosition(newpos.x, newpos.y + 20);		
		if (mLeftWingMan.getVisible() && !initleftwingman)
			mLeftWingMan.setPosition(newpos.x - 35, newpos.y - 15);
		if (mRightWingMan.getVisible() && !initrightwingman)
			mRightWingMan.setPosition(newpos.x + 35, newpos.y - 15);		
	}
	
	/**
	 * End of the invulnerability tint: puts back normal visibility and colour and resets
	 * InvulnarableTimer to -1 so DoDamage takes health again.
	 */
	public void BlinkDone()
	{
		setVisible(true);		
		setColor(ccColor3B.ccWHITE);
		InvulnarableTimer = -1;
	}
	
	/**
	 * End of the spawn blink: only restores visibility and colour; spawn protection still lasts
	 * until mSpawningTicks reaches 0 in PlayerVisit.
	 */
	public void SpawnDone()
	{
		setVisible(true);		
		setColor(ccColor3B.ccWHITE);
	}
	
	/**
	 * True for all 200 spawn ticks; DoDamage ignores damage while this holds.
	 */
	public boolean IsSpawning()
	{
		return (mSpawningTicks > 0);
	}
	
	/**
	 * Becomes true once the countdown is at or below 130, i.e. 70 ticks into the spawn, so
	 * steering and shooting resume while spawn protection still lasts.
	 */
	public boolean ReadyToMove()
	{
		return (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME);
	}
	
	/**
	 * One game tick. Timers are decremented first, so a timer given N has its end effect on the
	 * Nth call, and Shoot later in the same call sees the decremented values. Then come the spawn
	 * frame change, the hit-flash countdown and the timer-end effects, and finally either the
	 * boss-killed exit movement or normal steering, movement and shooting.
	 */
	public void PlayerVisit() 
	{	
		if (ShieldTimer > 0) 
		{
			ShieldTimer--;
		}
		if (StrongBullitTimer > 0)
		{
			StrongBullitTimer--;
		}
		if (LeftWingManTimer > 0)
		{
			LeftWingManTimer--;
		}
		if (RightWingManTimer > 0)
		{
			RightWingManTimer--;
		}
		if (MiniGunTimer > 0)
		{
			MiniGunTimer--;
		}
		if (CarpetBombTimer > 0)
		{
			CarpetBombTimer--;
		}
		if (FireBallTimer > 0)
		{
			FireBallTimer--;
		}
		if (SpeedTimer > 0)
		{
			SpeedTimer--;
		}
		if (SideBullitTimer > 0)
		{
			SideBullitTimer--;
		}
		
		// 30 ticks into a spawn (the countdown itself is decremented later in this method) the
		// plane is set to the index-4 rectangle of its type's row and the wingman sound plays;
		// neither happens once Lives has fallen below 0.
		if (mSpawningTicks == 170 && GameManager.sharedDirector().Lives >= 0)
		{
			if (mPlaneType== EPlaneType.Plane2)
			{
				setTextureRect(194,374, 62, 57, false);
			}
			else if (mPlaneType== EPlaneType.Plane3)
			{
				setTextureRect(194,435, 62, 56, false);
			}
			else if (mPlaneType== EPlaneType.Plane4)
			{
				setTextureRect(194,492, 62, 56, false);
			}		
			else if (mPlaneType== EPlaneType.Plane5)
			{
				setTextureRect(644,518, 62, 58, false);
			}		
			else if (mPlaneType== EPlaneType.Plane6)
			{
				setTextureRect(619,577, 62, 56, false);
			}		
			else
			{
				setTextureRect(194,68, 62, 57, false);
			}
			SoundManager.sharedDirector().PlayWingMan();
		}
		
		// Counts the hit flash started by DoDamage: 1 becomes 6 after five calls, when colour
		// returns to white and the counter goes back to 0.
		if (mLastDamageTicks > 0)
			mLastDamageTicks++;
		if (mLastDamageTicks == 6)
		{
			setColor(ccColor3B.ccWHITE);
			mLastDamageTicks = 0;
		}
		// Timers set back to -1 here run their end effect once. The shield, strong-bullet and
		// wingman timers stay at 0 instead, so their end effects below repeat on every later call
		// until a bonus sets them again.
		if (CarpetBombTimer == 0)
		{
			CarpetBombTimer = -1;
		}
		// The mini-gun counter can stop anywhere up to 15, while the gun cycles match their ticks
		// with ==, so it is reset before normal firing resumes.
		if (MiniGunTimer == 0)
		{
			mCannonLastFiredTicks = 0;
			MiniGunTimer = -1;
			SoundManager.sharedDirector().StopMiniGun();
		}
		// Undoes the doubling from InitSpeedBonus using the same XPSpeed formula as InitPlayer,
		// e.g. 12 back to 6 at XPSpeed 10.
		if (SpeedTimer == 0)
		{
			SpeedTimer = -1;
			mMaxSpeedX = (float)(4.5 + (float)(GameManager.sharedDirector().XPSpeed) * 3.0 / 20.0);
			mMaxSpeedY = (float)(4.5 + (float)(GameManager.sharedDirector().XPSpeed) * 3.0 / 20.0);
		}
		
		if (SideBullitTimer == 0)
		{
			SideBullitTimer = -1;
		}
		
		if (FireBallTimer == 0)
		{
			FireBallTimer = -1;
		}
		
		if (ShieldTimer == 0)
		{
			mShield.setVisible(false);
		}
		// Strong bullets end by dropping to level 3, the level PickUpBonus requires before
		// granting level 4.
		if (StrongBullitTimer == 0)
		{
			mGunWeapon = 3;
		}
		// At 100 ticks left each wingman starts its exit drift; over those last 100 ticks it moves
		// 250 sideways and 200 down before it is hidden at 0.
		if (LeftWingManTimer == 100)
		{
			exitleftwingman = true;
		}
		if (RightWingManTimer == 100)
		{
			exitrightwingman = true;
		}
		if (LeftWingManTimer == 0)
		{
			mLeftWingMan.setVisible(false);
		}
		if (RightWingManTimer == 0)
		{
			mRightWingMan.setVisible(false);
		}
		
		// After the boss dies, input and shooting stop. Level 1 plays a one-time takeoff sequence
		// guarded by EndAnimationStarted; other levels fly the plane toward the middle and upward
		// 5 per tick.
		if (mBossKilled)
		{
			if (GameManager.sharedDirector().Level == 1)
			{
				// Move the player sprites
				if (!EndAnimationStarted)
				{
					// The plane moves to (160, 100) over 0.5 s while the shadow moves to (185,
					// 75), keeping the same (+25, -25) offset SetNewPosition uses;
					// StartAirPortDone runs the second stage when the plane arrives.
					CCIntervalAction MoveToBeginAirPort = CCMoveTo.action(0.5f, CGPoint.make(160, 100));							
					CCIntervalAction MoveToBeginAirPortShadow = CCMoveTo.action(0.5f, CGPoint.make(185, 75));							
					CCSequence MoveToBeginAirPort2 = CCSequence.actions(MoveToBeginAirPort, CCCallFunc.action(this, "StartAirPortDone"));
					runAction(MoveToBeginAirPort2);
					mShadow.runAction(MoveToBeginAirPortShadow);					
					EndAnimationStarted = true;
				}
			}
			else
			{				
				// x steps by 5 toward the 155 to 165 band, which is 10 wide, so it settles inside
				// instead of oscillating; y rises by 5 per tick until it is at least 500.
				float newx = position_.x;
				float newy = position_.y;
				if (position_.x < 155)
					newx += 5;
				if (position_.x > 165)
					newx -= 5;
				if (position_.y < 500)
					newy += 5;
				
				// Clearing the homing flags lets SetNewPosition carry the visible wingmen along
				// with the plane during this exit.
				initleftwingman = false;
				initrightwingman = false;
				SetNewPosition(newx, newy);
				setDisplayFrame("PlaneAnimation", 4);
				mLeftWingMan.setDisplayFrame("WingManAnimation", 4);				
				mRightWingMan.setDisplayFrame("WingManAnimation", 4);				
			}				
		}
		else
		{
			// Normal play: the wingman handlers run before the plane moves, so they home toward
			// the position from the previous tick.
			HandleLeftInitWingMan();
			HandleRightInitWingMan();
			// Handle touchmoves on screen
			if (!GameManager.sharedDirector().MotionControl)
			{
				// Touch steering runs only when motion control is off; with motion control on, the
				// speeds come from SetAccelerometer.
				HandleTargetPosition();
			}
			if(Config.isGamepadControl)
			{
				// Gamepad steering: each held direction pushes speed toward plus or minus the top
				// speed, changing by at most top speed / 1.2 per tick. At a top speed of 6 the
				// step is 5, so from rest the plane reaches 5 on the first tick and 6 on the
				// second. With no flag held this block leaves the speed as it was earlier in the
				// tick.
				float MaxSpeedChange = mMaxSpeedX / 1.2f;
				if(right)
				{
					float OldSpeedX = mSpeedX;
					float NewSpeedX = mMaxSpeedX;
					
					if (NewSpeedX > OldSpeedX)
					{
						if ((NewSpeedX - OldSpeedX) > MaxSpeedChange)
							NewSpeedX = OldSpeedX + MaxSpeedChange;
					}
					if (NewSpeedX < OldSpeedX)
					{
						if ((OldSpeedX - NewSpeedX) > MaxSpeedChange)
							NewSpeedX = OldSpeedX - MaxSpeedChange;
					}					
					mSpeedX = NewSpeedX;
				}
				
				// If left and right are both held, this block runs after the right one and its
				// result is the one kept.
				if(left)
				{
					float OldSpeedX = mSpeedX;
					float NewSpeedX = -mMaxSpeedX;
					
					if (NewSpeedX > OldSpeedX)
					{
						if ((NewSpeedX - OldSpeedX) > MaxSpeedChange)
						{
							NewSpeedX = OldSpeedX + MaxSpeedChange;
						}
					}
					if (NewSpeedX < OldSpeedX)
					{
						if ((OldSpeedX - NewSpeedX) > MaxSpeedChange)
						{
							NewSpeedX = OldSpeedX - MaxSpeedChange;
						}
					}					
					mSpeedX = NewSpeedX;
				}
				
				if(up)
				{
					float OldSpeedY = mSpeedY;
					float NewSpeedY = mMaxSpeedY;
					
					if (NewSpeedY > OldSpeedY)
					{
						if ((NewSpeedY - OldSpeedY) > MaxSpeedChange)
							NewSpeedY = OldSpeedY + MaxSpeedChange;
					}
					if (NewSpeedY < OldSpeedY)
					{
						if ((OldSpeedY - NewSpeedY) > MaxSpeedChange)
							NewSpeedY = OldSpeedY - MaxSpeedChange;
					}					
					mSpeedY = NewSpeedY;
				}
				
				if(down)
				{
					float OldSpeedY = mSpeedY;
					float NewSpeedY = -mMaxSpeedY;
					
					if (NewSpeedY > OldSpeedY)
					{
						if ((NewSpeedY - OldSpeedY) > MaxSpeedChange)
							NewSpeedY = OldSpeedY + MaxSpeedChange;
					}
					if (NewSpeedY < OldSpeedY)
					{
						if ((OldSpeedY - NewSpeedY) > MaxSpeedChange)
							NewSpeedY = OldSpeedY - MaxSpeedChange;
					}
					mSpeedY = NewSpeedY;
				}
				
				// Final clamp to plus or minus the top speed on both axes after all held
				// directions are applied.
				if (mSpeedX > mMaxSpeedX)
					mSpeedX = mMaxSpeedX;	
				if (mSpeedY > mMaxSpeedY)
					mSpeedY = mMaxSpeedY;	
				if (mSpeedX < -mMaxSpeedX)
					mSpeedX = -mMaxSpeedX;
				if (mSpeedY < -mMaxSpeedY)
					mSpeedY = -mMaxSpeedY;
			}
			
			// The plane moves only if the new centre stays strictly inside x 20 to 300 and y 20 to
			// 460. The frame is then chosen in 0.85-wide speed bands: mSpeedX -3.0 shows frame 1,
			// 1.0 shows frame 5 and anything from -0.85 to 0.85 shows frame 4.
			if (position_.x + mSpeedX > 20 && position_.x + mSpeedX < 300 && position_.y + mSpeedY > 20 && position_.y + mSpeedY < 460)
			{
				SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
				if (mSpeedX < -3.4)
					setDisplayFrame("PlaneAnimation", 0);
				else if (mSpeedX < -2.55)
					setDisplayFrame("PlaneAnimation", 1);
				else if (mSpeedX < -1.7)
					setDisplayFrame("PlaneAnimation", 2);
				else if (mSpeedX < -0.85)
					setDisplayFrame("PlaneAnimation", 3);
				else if (mSpeedX > 3.4)
					setDisplayFrame("PlaneAnimation", 8);
				else if (mSpeedX > 2.55)
					setDisplayFrame("PlaneAnimation", 7);
				else if (mSpeedX > 1.7)
					setDisplayFrame("PlaneAnimation", 6);
				else if (mSpeedX > 0.85)
					setDisplayFrame("PlaneAnimation", 5);
				else
					setDisplayFrame("PlaneAnimation", 4);
					
				// Visible wingmen bank with the same speed bands as the plane, including while
				// they are still homing in.
				if (mLeftWingMan.getVisible())
				{
					if (mSpeedX < -3.4)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 0);
					else if (mSpeedX < -2.55)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 1);
					else if (mSpeedX < -1.7)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 2);
					else if (mSpeedX < -0.85)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 3);
					else if (mSpeedX > 3.4)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 8);
					else if (mSpeedX > 2.55)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 7);
					else if (mSpeedX > 1.7)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 6);
					else if (mSpeedX > 0.85)
						mLeftWingMan.setDisplayFrame("WingManAnimation", 5);
					else
						mLeftWingMan.setDisplayFrame("WingManAnimation", 4);
				}
				if (mRightWingMan.getVisible())
				{
					if (mSpeedX < -3.4)
						mRightWingMan.setDisplayFrame("WingManAnimation", 0);
					else if (mSpeedX < -2.55)
						mRightWingMan.setDisplayFrame("WingManAnimation", 1);
					else if (mSpeedX < -1.7)
						mRightWingMan.setDisplayFrame("WingManAnimation", 2);
					else if (mSpeedX < -0.85)
						mRightWingMan.setDisplayFrame("WingManAnimation", 3);
					else if (mSpeedX > 3.4)
						mRightWingMan.setDisplayFrame("WingManAnimation", 8);
					else if (mSpeedX > 2.55)
						mRightWingMan.setDisplayFrame("WingManAnimation", 7);
					else if (mSpeedX > 1.7)
						mRightWingMan.setDisplayFrame("WingManAnimation", 6);
					else if (mSpeedX > 0.85)
						mRightWingMan.setDisplayFrame("WingManAnimation", 5);
					else
						mRightWingMan.setDisplayFrame("WingManAnimation", 4);
				}
			}
			else
			{
				// When only part of the move is blocked, the plane slides along the edge: at an x
				// limit it keeps its y movement and shows the frame for zero x speed, and at a y
				// limit it keeps its x movement. If both are blocked it stays put.
				if (position_.x + mSpeedX <= 20 || position_.x + mSpeedX >= 300)
				{
					if (position_.y + mSpeedY > 20 && position_.y + mSpeedY < 460)
						SetNewPosition(position_.x, position_.y + mSpeedY);
					setDisplayFrame("PlaneAnimation", 4);
				}
				if ((position_.y + mSpeedY <= 20 || position_.y + mSpeedY >= 460) && position_.x + mSpeedX > 20 && position_.x + mSpeedX < 300)
					SetNewPosition(position_.x + mSpeedX, position_.y);
			}
			// The spawn countdown and the climb to the start height only advance while the game is
			// not over, so after game over the plane stays in the spawning state, where it takes
			// no damage and does not fire.
			if (mSpawningTicks > 0 && !GameManager.sharedDirector().GameOver)
			{
				mSpawningTicks--;
				if (position_.y + 1 < mOriginalPos.y)
					SetNewPosition(position_.x, position_.y + 2);
			}
	
			// Shooting comes after movement, so new shots start from this tick's position.
			Shoot();
		}		
	}
	
	/**
	 * Second stage of the level 1 ending: the plane moves to (160, 350) over 1.5 s while the
	 * shadow closes in to (165, 345), and both shrink to 0.6 scale over 1 s; the shield and
	 * wingmen are hidden.
	 */
	public void StartAirPortDone()
	{
		CCIntervalAction MoveToEndAirPort = CCMoveTo.action(1.5f, CGPoint.make(160, 350));							
		CCIntervalAction MoveToEndAirPortShadow = CCMoveTo.action(1.5f, CGPoint.make(165, 345));								
		runAction(MoveToEndAirPort);
		mShadow.runAction(MoveToEndAirPortShadow);					
		
		CCIntervalAction ActionScaleMin = CCScaleBy.action(1.0f, 0.6f);
		CCIntervalAction ActionScaleMinShadow = CCScaleBy.action(1.0f, 0.6f);
		runAction(ActionScaleMin);
		mShadow.runAction(ActionScaleMinShadow);
		mShield.setVisible(false);
		mLeftWingMan.setVisible(false);
		mRightWingMan.setVisible(false);
		EndAnimationStarted = true;
	}

	/**
	 * Each weapon is a repeating cycle driven by mCannonLastFiredTicks, which rises by one per
	 * call and is compared with == to fixed ticks, then reset at the end of the cycle. Most shots
	 * are skipped while the spawn countdown is above 130. An active mini-gun takes the place of
	 * the current gun level, and rockets run on their own counter afterwards.
	 */
	private void Shoot()
	{	
		// Carpet bombs are released on three fixed timer values, giving three bombs per bonus.
		if (CarpetBombTimer == 1 || CarpetBombTimer == 45 || CarpetBombTimer == 90)
		{
			CarpetBomb Bomb = new CarpetBomb();
			Bomb.InitCarpetBomb(position_.x, position_.y + 10);			
			GameManager.sharedDirector().AddCarpetBomb(Bomb);
		}

		// 16-tick cycle with a shot every 2 ticks at x offsets 0, -4, -8, -6, 0, +2, +8, +4, so
		// the stream sweeps from side to side. Wingmen and side shots come at ticks 8 and 16,
		// fireballs only at 16.
		if (MiniGunTimer > 0) // Mini-gun
		{		
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == 2 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x - 0, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 4 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x - 4, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 6 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x - 8, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 8 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x - 6, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
				if (mLeftWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (mRightWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				// Side shots alternate: the left one from x - 15 with SetDirection(100) at
				// mid-cycle and the right one from x + 15 with SetDirection(-100) at the end; both
				// are turned 180 degrees from their starting rotation.
				if (SideBullitTimer > 0)
				{
					Bullit NewBullitL = new Bullit();		
					NewBullitL.InitBullit(position_.x - 15, position_.y + 14, EBullitType.EBullit);
					NewBullitL.SetDirection(100);										
					NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
					GameManager.sharedDirector().AddBullit(NewBullitL);
				}
			}
			if (mCannonLastFiredTicks == 10 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x , position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);
			}
			if (mCannonLastFiredTicks == 12 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x + 2, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);				
			}
			if (mCannonLastFiredTicks == 14 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x + 8, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);				
			}
			if (mCannonLastFiredTicks == 16 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x + 4, position_.y + 10, EBullitType.EMiniGunBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);				
				mCannonLastFiredTicks = 0;
				if (mLeftWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (mRightWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}
				if (SideBullitTimer > 0)
				{
					Bullit NewBullitL = new Bullit();		
					NewBullitL.InitBullit(position_.x + 15, position_.y + 14, EBullitType.EBullit);
					NewBullitL.SetDirection(-100);										
					NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
					GameManager.sharedDirector().AddBullit(NewBullitL);
				}
				if (FireBallTimer > 0)
				{
					Bullit NewBullitL = new Bullit();		
					NewBullitL.InitBullit(position_.x, position_.y + 15, EBullitType.EFireBallBullit);
					GameManager.sharedDirector().AddBullit(NewBullitL);
				}
			}
		}		
		else if (mGunWeapon == 1)
		{
			// Gun level 1, with mGunReloadTime 7: a single shot from x - 7 on tick 7 and from x +
			// 7 on tick 14, then the cycle restarts.
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == mGunReloadTime && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x - 7, position_.y + 10, EBullitType.EBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);				
				if (mLeftWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (mRightWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (SideBullitTimer > 0)
				{
					Bullit NewBullitL = new Bullit();		
					NewBullitL.InitBullit(position_.x - 15, position_.y + 14, EBullitType.EBullit);
					NewBullitL.SetDirection(100);										
					NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
					GameManager.sharedDirector().AddBullit(NewBullitL);
				}
			}
			// The reset to 0 sits outside the spawn check, so during early spawn the cycle still
			// wraps at tick 14 without firing.
			if (mCannonLastFiredTicks == mGunReloadTime * 2)
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Bullit NewBullit = new Bullit();	
					NewBullit.InitBullit(position_.x + 7, position_.y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit);	
					if (mLeftWingMan.getVisible())
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);				
					}	
					if (mRightWingMan.getVisible())
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);				
					}	
					if (SideBullitTimer > 0)
					{
						Bullit NewBullitL = new Bullit();		
						NewBullitL.InitBullit(position_.x + 15, position_.y + 14, EBullitType.EBullit);
						NewBullitL.SetDirection(-100);										
						NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
						GameManager.sharedDirector().AddBullit(NewBullitL);
					}
					if (FireBallTimer > 0)
					{
						Bullit NewBullitL = new Bullit();		
						NewBullitL.InitBullit(position_.x, position_.y + 15, EBullitType.EFireBallBullit);
						GameManager.sharedDirector().AddBullit(NewBullitL);
					}
				}
				
				mCannonLastFiredTicks = 0;
			}
		}
		else if (mGunWeapon == 2) // Double Gun
		{			
			// Gun level 2, with mGunReloadTime 7: one centre shot on tick 11 (14 - 3) and a pair
			// at x +/- 10 on tick 14; only the tick-14 volley carries the fireball.
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == (mGunReloadTime * 2) - 3 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				NewBullit.InitBullit(position_.x, position_.y + 10, EBullitType.EBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);				
				if (mLeftWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (mRightWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (SideBullitTimer > 0)
				{
					Bullit NewBullitL = new Bullit();		
					NewBullitL.InitBullit(position_.x - 15, position_.y + 14, EBullitType.EBullit);
					NewBullitL.SetDirection(100);										
					NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
					GameManager.sharedDirector().AddBullit(NewBullitL);
				}
			}
			if (mCannonLastFiredTicks == mGunReloadTime * 2)
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Bullit NewBullit = new Bullit();	
					NewBullit.InitBullit(position_.x - 10, position_.y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit);
					Bullit NewBullitR = new Bullit();	
					NewBullitR.InitBullit(position_.x + 10, position_.y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullitR);
					if (mLeftWingMan.getVisible())
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);				
					}	
					if (mRightWingMan.getVisible())
					{
						Bullit NewBullit2 = new Bullit();
						NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
						GameManager.sharedDirector().AddBullit(NewBullit2);				
					}	
					if (SideBullitTimer > 0)
					{
						Bullit NewBullitL = new Bullit();		
						NewBullitL.InitBullit(position_.x + 15, position_.y + 14, EBullitType.EBullit);
						NewBullitL.SetDirection(-100);										
						NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
						GameManager.sharedDirector().AddBullit(NewBullitL);
					}
					if (FireBallTimer > 0)
					{
						Bullit NewBullitL = new Bullit();		
						NewBullitL.InitBullit(position_.x, position_.y + 15, EBullitType.EFireBallBullit);
						GameManager.sharedDirector().AddBullit(NewBullitL);
					}
				}
				mCannonLastFiredTicks = 0;
			}
		}
		else if (mGunWeapon == 3 || mGunWeapon == 4)
		{
			// Gun levels 3 and 4 share this 14-tick pattern: a straight pair at x +/- 7 on tick 10
			// and a spreading pair at x +/- 10 with x speeds -1.5 and +1.5 on tick 14. Level 4
			// swaps only these main shots to EStrongBullit; wingman and side shots stay EBullit.
			mCannonLastFiredTicks++;
			if (mCannonLastFiredTicks == (mGunReloadTime * 2) - 4 && mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
			{
				Bullit NewBullit = new Bullit();	
				if (mGunWeapon == 3)
					NewBullit.InitBullit(position_.x - 7, position_.y + 10, EBullitType.EBullit);
				else
					NewBullit.InitBullit(position_.x - 7, position_.y + 10, EBullitType.EStrongBullit);
				GameManager.sharedDirector().AddBullit(NewBullit);	
				Bullit NewBullit3 = new Bullit();	
				if (mGunWeapon == 3)
					NewBullit3.InitBullit(position_.x + 7, position_.y + 10, EBullitType.EBullit);
				else
					NewBullit3.InitBullit(position_.x + 7, position_.y + 10, EBullitType.EStrongBullit);
				GameManager.sharedDirector().AddBullit(NewBullit3);				
				if (mLeftWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (mRightWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}		
				if (SideBullitTimer > 0)
				{
					Bullit NewBullitL = new Bullit();		
					NewBullitL.InitBullit(position_.x - 15, position_.y + 14, EBullitType.EBullit);
					NewBullitL.SetDirection(100);										
					NewBullitL.setRotation(NewBullitL.getRotation() + 180);						
					GameManager.sharedDirector().AddBullit(NewBullitL);
				}
			}
			// During early spawn the cycle restarts without firing, as in the other branches.
			if (mCannonLastFiredTicks == mGunReloadTime * 2 && mSpawningTicks > SHOOTBEFORESPAWNDONETIME)
				mCannonLastFiredTicks = 0;
			// Reached only outside early spawn because of the reset above; the counter returns to
			// 0 right after the spreading pair is queued.
			if (mCannonLastFiredTicks == mGunReloadTime * 2)
			{
				Bullit NewBullitL = new Bullit();		
				if (mGunWeapon == 3)
					NewBullitL.InitBullit(position_.x - 10, position_.y + 10, EBullitType.EBullit);
				else
					NewBullitL.InitBullit(position_.x - 10, position_.y + 10, EBullitType.EStrongBullit);
				NewBullitL.SetXSpeed(-1.5f);
				GameManager.sharedDirector().AddBullit(NewBullitL);
				Bullit NewBullitR = new Bullit();		
				if (mGunWeapon == 3)
					NewBullitR.InitBullit(position_.x + 10, position_.y + 10, EBullitType.EBullit);
				else
					NewBullitR.InitBullit(position_.x + 10, position_.y + 10, EBullitType.EStrongBullit);
				NewBullitR.SetXSpeed(1.5f);
				GameManager.sharedDirector().AddBullit(NewBullitR);
				mCannonLastFiredTicks = 0;
				if (mLeftWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mLeftWingMan.getPosition().x, mLeftWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}	
				if (mRightWingMan.getVisible())
				{
					Bullit NewBullit2 = new Bullit();
					NewBullit2.InitBullit(mRightWingMan.getPosition().x, mRightWingMan.getPosition().y + 10, EBullitType.EBullit);
					GameManager.sharedDirector().AddBullit(NewBullit2);				
				}		
				if (SideBullitTimer > 0)
				{
					Bullit NewBullitSide = new Bullit();		
					NewBullitSide.InitBullit(position_.x + 15, position_.y + 14, EBullitType.EBullit);
					NewBullitSide.SetDirection(-100);										
					NewBullitSide.setRotation(NewBullitSide.getRotation() + 180);						
					GameManager.sharedDirector().AddBullit(NewBullitSide);
				}
				if (FireBallTimer > 0)
				{
					Bullit NewBullitFireBall = new Bullit();		
					NewBullitFireBall.InitBullit(position_.x, position_.y + 15, EBullitType.EFireBallBullit);
					GameManager.sharedDirector().AddBullit(NewBullitFireBall);
				}
			}
		}
	
		// A single rocket is tried every 40 ticks (mRocketReloadTime 20 times 2). It fires only
		// outside early spawn, with rockets left, and when GameManager reports a target for the
		// launch point; the counter resets whether or not it fired, so the next try is 40 ticks
		// later.
		if (mRocketWeapon == 1) // Single Rocket
		{
			mRocketLastFiredTicks++;
			if (mRocketLastFiredTicks == mRocketReloadTime * 2)
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME && mRocketsLeft > 0 && GameManager.sharedDirector().RocketHasTarget(position_.x - 5, position_.y + 10))
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x - 5, position_.y + 10, ERocketType.ERocket);
					GameManager.sharedDirector().AddBullit(NewRocket);
					mRocketsLeft--;
					SoundManager.sharedDirector().PlayRocket();					
				}
				mRocketLastFiredTicks = 0;								
			}
		}
		else if (mRocketWeapon == 2) // Double Rocket
		{
			// Level 2 fires from x - 5 on tick 20 and from x + 5 on tick 40 with no ammunition or
			// target check, and does not lower mRocketsLeft.
			mRocketLastFiredTicks++;
			if (mRocketLastFiredTicks == mRocketReloadTime)
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x - 5, position_.y + 10, ERocketType.ERocket);
					GameManager.sharedDirector().AddBullit(NewRocket);					
				}
			}
			if (mRocketLastFiredTicks == mRocketReloadTime * 2)
			{
				if (mSpawningTicks <= SHOOTBEFORESPAWNDONETIME)
				{
					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x + 5, position_.y + 10, ERocketType.ERocket);
					GameManager.sharedDirector().AddBullit(NewRocket);					
				}
				mRocketLastFiredTicks = 0;								
			}		
		}
	}
	
	/**
	 * Turns the touch target into speeds. A target of (0,0), or a plane not yet ready to move,
	 * stops it. Otherwise each axis speeds up toward the target by a limited step and is capped by
	 * a limit that shrinks near the target. An axis whose target coordinate is 0 counts as
	 * finished, so a touch exactly on x 0 or y 0 cannot steer that axis.
	 */
	private void HandleTargetPosition()
	{
		if (TouchTargetPosition.x == 0 && TouchTargetPosition.y == 0)
		{
			mSpeedX = 0.0f;
			mSpeedY = 0.0f;
		}		
		else if (!ReadyToMove())
		{
			mSpeedX = 0.0f;
			mSpeedY = 0.0f;
		}
		else
		{
			// Speed may change by at most a sixth of the top speed per call; at a top speed of 6
			// that is 1.0.
			float MaxSpeedChange = mMaxSpeedX / 6.0f;
			boolean SkipX = false;
			boolean SkipY = false;  
			if (TouchTargetPosition.x == 0)
				SkipX = true;
			if (TouchTargetPosition.y == 0)
				SkipY = true;
			
			// New speed based on position comparison to target and a max speed setting						
			int BreakDistance = 20;
			// Within 20 units of the target the speed limit shrinks in proportion: at a top speed
			// of 6 and 10 units away the limit is 6 * 10 / 20 = 3.
			float MaxAllowedAbsSpeedFromTargetX = mMaxSpeedX;
			float MaxAllowedAbsSpeedFromTargetY = mMaxSpeedY;
			int DiffX = (int)(TouchTargetPosition.x - position_.x);
			if (SkipX)
				DiffX = 0;
			int DiffY = (int)(TouchTargetPosition.y - position_.y);
			if (SkipY)
				DiffY = 0;
			
			int AbsDiffX = DiffX;
			if (AbsDiffX < 0)
				AbsDiffX = -AbsDiffX;
			// The TouchTargetPosition.x check repeats SkipX; the Y test needs only SkipY.
			if (AbsDiffX < BreakDistance && !SkipX && TouchTargetPosition.x != 0)
			{
				float xFactorSpeed = (float)AbsDiffX / (float)BreakDistance;
				MaxAllowedAbsSpeedFromTargetX = MaxAllowedAbsSpeedFromTargetX * xFactorSpeed;
			}		
			
			int AbsDiffY = DiffY;
			if (AbsDiffY < 0)
				AbsDiffY = -AbsDiffY;
			if (AbsDiffY < BreakDistance && !SkipY)
			{
				float yFactorSpeed = (float)AbsDiffY / (float)BreakDistance;
				MaxAllowedAbsSpeedFromTargetY = MaxAllowedAbsSpeedFromTargetY * yFactorSpeed;
			}			
			
			// The limit on the shorter axis is scaled by the ratio of the distances so the plane
			// heads roughly straight at the target: 100 units away in x and 50 in y at top speed 6
			// caps y at 6 * 50 / 100 = 3.
			if (AbsDiffX > 0 && AbsDiffY < AbsDiffX && !SkipY)
			{
				float yFactorSpeed2 = (float)AbsDiffY / (float)AbsDiffX;
				MaxAllowedAbsSpeedFromTargetY = MaxAllowedAbsSpeedFromTargetY * yFactorSpeed2;					
			}
			else if (AbsDiffY > 0 && AbsDiffX < AbsDiffY && !SkipX)
			{
				float xFactorSpeed2 = (float)AbsDiffX / (float)AbsDiffY;
				MaxAllowedAbsSpeedFromTargetX = MaxAllowedAbsSpeedFromTargetX * xFactorSpeed2;					
			}
				
			// X is finished when the plane is exactly on the target column: the speed is zeroed
			// and the target x is set to 0, which marks the axis as skipped from then on.
			if (!SkipX)
			{
				if (AbsDiffX == 0)
				{
					mSpeedX = 0.0f;
					TouchTargetPosition.x = 0;
				}
				else
				{
					// Acceleration grows with distance, 0.5 per 20 units, and is capped at
					// MaxSpeedChange: 100 units away gives 2.5, cut to 1.0 at a top speed of 6.
					float Change = (0.5f * (AbsDiffX / 20.0f));//BreakDistance
					if (DiffX >= 1 && TouchTargetPosition.x != 0)
					{
						mSpeedX += Change > MaxSpeedChange ? MaxSpeedChange : Change;
					}
					else if (DiffX < -1 && TouchTargetPosition.x != 0)
					{
						mSpeedX -= Change > MaxSpeedChange ? MaxSpeedChange : Change;
					}
					else if (mSpeedX >= 0.2)
					{
						// Reached when the plane is 1 unit left of the target (DiffX is -1): the
						// speed bleeds off by 0.2 per call, and once under 0.2 it is zeroed and
						// the axis marked finished.
						mSpeedX -= 0.2;
					}
					else if (mSpeedX <= -0.2)
					{
						mSpeedX += 0.2;
					}
					else
					{
						mSpeedX = 0.0f;
						TouchTargetPosition.x = 0;
					}
				}
				if (mSpeedX < -MaxAllowedAbsSpeedFromTargetX)
					mSpeedX = -MaxAllowedAbsSpeedFromTargetX;
				if (mSpeedX > MaxAllowedAbsSpeedFromTargetX)
					mSpeedX = MaxAllowedAbsSpeedFromTargetX;
			}
			if (!SkipY)
			{
				if (AbsDiffY == 0)
				{
					mSpeedY = 0.0f;
					TouchTargetPosition.y = 0;
				}
				else
				{
					// Same scheme for Y, except that a difference of 1 in either direction falls
					// into the bleed-off steps below.
					float Change = (0.5f * (AbsDiffY / 20.0f));//BreakDistance
					if (DiffY > 1 && TouchTargetPosition.y > 0 )
					{						
						mSpeedY += Change > MaxSpeedChange ? MaxSpeedChange : Change;						
					}
					else if (DiffY < -1 && TouchTargetPosition.y > 0)
					{
						mSpeedY -= Change > MaxSpeedChange ? MaxSpeedChange : Change;
					}
					else if (mSpeedY >= 0.2)
					{
						mSpeedY -= 0.2;
					}
					else if (mSpeedY <= -0.2)
					{
						mSpeedY += 0.2;
					}
					else
					{
						mSpeedY = 0.0f;
						TouchTargetPosition.y = 0;
					}
				}
				if (mSpeedY < -MaxAllowedAbsSpeedFromTargetY)
					mSpeedY = -MaxAllowedAbsSpeedFromTargetY;
				if (mSpeedY > MaxAllowedAbsSpeedFromTargetY)
					mSpeedY = MaxAllowedAbsSpeedFromTargetY;
			}
		}		
	}
	
	/**
	 * Clamps the target y to 410, below the plane's movement bound of 460, stores the target, and
	 * recomputes the speeds at once instead of waiting for the next PlayerVisit.
	 */
	public void SetTargetPosition(float TargetPointx, float TargetPointy)
	{
		if (TargetPointy > 410)
			TargetPointy = 410;
		TouchTargetPosition.x = TargetPointx;
		TouchTargetPosition.y = TargetPointy;		
		HandleTargetPosition();
	}
	
	/**
	 * Turns device tilt into speeds: each axis is clamped to +/-0.25, readings within +/-0.055
	 * count as level, and the desired speed is top speed * tilt * 4, so full tilt gives full
	 * speed. Each axis then moves toward that speed by at most a sixth of the X top speed per
	 * call; at top speed 6, tilt 0.1 asks for 2.4, and from rest the plane gets 1.0 on this call.
	 */
	public void SetAccelerometer(float accelX, float accelY, int index)
	{
		float MaxSpeedChange = mMaxSpeedX / 6.0f;
		if (accelX < -0.25)
			accelX = -0.25f;
		if (accelX > 0.25)
			accelX = 0.25f;
		if (accelY < -0.25)
			accelY = -0.25f;
		if (accelY > 0.25)
			accelY = 0.25f;
		float OldSpeedX = mSpeedX;
		float OldSpeedY = mSpeedY;
		float NewSpeedX = (mMaxSpeedX * accelX) * 4;		
		if (accelX > -0.055 && accelX < 0.055)
		{
			NewSpeedX = 0;	
		}
		if (NewSpeedX > OldSpeedX)
		{
			if ((NewSpeedX - OldSpeedX) > MaxSpeedChange)
				NewSpeedX = OldSpeedX + MaxSpeedChange;
		}
		if (NewSpeedX < OldSpeedX)
		{
			if ((OldSpeedX - NewSpeedX) > MaxSpeedChange)
				NewSpeedX = OldSpeedX - MaxSpeedChange;
		}				
		mSpeedX = NewSpeedX;
		
		float NewSpeedY = (mMaxSpeedY * accelY) * 4;
		if (accelY > -0.055 && accelY < 0.055)
		{
			NewSpeedY = 0;
		}
		if (NewSpeedY > OldSpeedY)
		{
			if ((NewSpeedY - OldSpeedY) > MaxSpeedChange)
				NewSpeedY = OldSpeedY + MaxSpeedChange;
		}
		if (NewSpeedY < OldSpeedY)
		{
			if ((OldSpeedY - NewSpeedY) > MaxSpeedChange)
				NewSpeedY = OldSpeedY - MaxSpeedChange;
		}					
		mSpeedY = NewSpeedY;
			
		if (mSpeedX > mMaxSpeedX)
			mSpeedX = mMaxSpeedX;	
		if (mSpeedY > mMaxSpeedY)
			mSpeedY = mMaxSpeedY;	
		if (mSpeedX < -mMaxSpeedX)
			mSpeedX = -mMaxSpeedX;
		if (mSpeedY < -mMaxSpeedY)
			mSpeedY = -mMaxSpeedY;
	}
	
	/**
	 * Releases the companion sprites and points after the cocos2d cleanup; methods that touch them
	 * must not run on this object afterwards.
	 */
	@Override
	public void cleanup() 
	{		
		super.cleanup();
		mPlaneType = null;
		mShadow = null;
		mShield = null;
		mLeftWingMan = null;
		mRightWingMan = null;
		mOriginalPos = null;
		mShadowOffset = null;
		mWiekenOffset = null;
		HitArea = null;
		TouchTargetPosition = null;
	}
	
	/**
	 * While FireBallTimer is positive, Shoot adds one fireball from the plane's centre at the end
	 * of each gun or mini-gun cycle. The length follows the same XPBonusTime * 25 + 350 rule as
	 * the other timed bonuses.
	 */
	public void InitFireBallBonus()
	{
		FireBallTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
		SoundManager.sharedDirector().PlayRocket();
	}
	
	/**
	 * Recomputes the base top speed and doubles it, e.g. 6 to 12 at XPSpeed 10; PlayerVisit
	 * restores the base value when SpeedTimer reaches 0, and the gamepad and tilt acceleration
	 * steps grow with the higher top speed.
	 */
	public void InitSpeedBonus()
	{
		SpeedTimer = (GameManager.sharedDirector().XPBonusTime * 25) + 350;
		mMaxSpeedX = (float)((float)(GameManager.sharedDirector().XPSpeed) * 3.0 / 20.0 + 4.5);
		mMaxSpeedY = (float)((float)(GameManager.sharedDirector().XPSpeed) * 3.0 / 20.0 + 4.5);
		
		mMaxSpeedX *= 2;
		mMaxSpeedY *= 2;
		SoundManager.sharedDirector().PlayShield();
	}
	
	/**
	 * Spawn length in PlayerVisit ticks; DoDamage ignores damage for all of them.
	 */
	int 	SPAWNING_TIME = 200;
	/**
	 * Spawn countdown value at or below which steering and shooting start, 70 ticks into the
	 * 200-tick spawn.
	 */
	int 	SHOOTBEFORESPAWNDONETIME = 130;

	CCAnimation 				PlaneAnimation; 
	CCAnimation 				WingManAnimation;
	/**
	 * Touch steering target; a zero coordinate marks that axis as having no target, and (0,0)
	 * stops touch steering.
	 */
	CGPoint 							TouchTargetPosition;
	EPlaneType 					mPlaneType;
	/**
	 * Gun level read by Shoot: 1 single, 2 double, 3 spread, 4 spread with strong bullets;
	 * PickUpBonus raises it and the strong-bullet timer's expiry lowers 4 to 3.
	 */
	short 								mGunWeapon;
	short 								mRocketWeapon;
	float 								mSpeed;
	float 								mMaxSpeedX;
	float 								mMaxSpeedY;
	/**
	 * Current per-tick velocity added to the position in PlayerVisit; written by
	 * HandleTargetPosition, SetAccelerometer or the gamepad block depending on the control mode.
	 */
	float 								mSpeedX;
	float 								mSpeedY;
	/**
	 * Tick counters for the gun and rocket cycles in Shoot; they are compared with ==, so they
	 * must be reset whenever the pattern changes.
	 */
	int 									mCannonLastFiredTicks;
	int 									mRocketLastFiredTicks;
	int 									mRocketsLeft;
	/**
	 * Bonus lifetimes in PlayerVisit ticks, with -1 meaning idle; InvulnarableTimer is used as an
	 * on/off flag instead.
	 */
	int 									ShieldTimer;
	int 									StrongBullitTimer;
	int 									LeftWingManTimer;
	int 									RightWingManTimer;
	int 									InvulnarableTimer;
	int 									MiniGunTimer;
	int 									CarpetBombTimer;
	int 									FireBallTimer;
	int 									SideBullitTimer;
	int 									SpeedTimer;
	CCSprite 						mShadow;
	CCSprite 						mShield;
	CCSprite 						mLeftWingMan; 	
	CCSprite 						mRightWingMan; 
	/**
	 * Homing and exit states for the wingmen: while a homing flag is set SetNewPosition leaves
	 * that wingman to its handler, and an exit flag, once set, overrides the homing until
	 * InitWingManBonus clears it.
	 */
	boolean 							initleftwingman;
	boolean 							exitleftwingman;
	boolean 							initrightwingman;
	boolean 							exitrightwingman;
	CGPoint 							mShadowOffset;
	CGPoint 							mWiekenOffset;	
	int 									mSpawningTicks;
	int 									mLastDamageTicks;
	/**
	 * Current health; DoDamage runs the death sequence when it reaches 0 or less.
	 */
	int 									mHealth;
	/**
	 * Upper bound for the health bonus, chosen per level in PlayerStarts.
	 */
	int 									mOriginalHealth;
	CGPoint							mOriginalPos;
	int 									mGunReloadTime;
	int 									mRocketReloadTime;
	int 									mMaxRockets;
	boolean 							mBossKilled;
	boolean 							EndAnimationStarted;
	CGRect 							HitArea;

	/**
	 * Gamepad direction flags, set by the setters below and read by PlayerVisit only when
	 * Config.isGamepadControl is on.
	 */
	boolean right, left, up, down;
	
	public void setPlayerUpMove(boolean up){
		this.up = up;
	}
	
	public void setPlayerDownMove(boolean down){
		this.down = down;
	}
	
	public void setPlayerLeftMove(boolean left){
		this.left = left;
	}
	
	public void setPlayerRightMove(boolean right){
		this.right = right;
	}
	
	/**
	 * Releases all directions and stops the plane; the gamepad block in PlayerVisit changes speed
	 * only while a flag is held, so without this call the last speed would carry on when touch
	 * steering is off.
	 */
	public void NotifyPlayerMove(){
		up = false;
		down = false;
		left = false;
		right = false;
		mSpeedY = 0.0f;
		mSpeedX = 0.0f;
	}
}
