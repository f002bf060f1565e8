/*
 * Builds and runs one of six helicopter enemies: large, blue and small bodies, each with a
 * hovering form. InitHelicopterEnemy uses the type to choose the body sprite, shadow, rotors,
 * health, speed and reload times, reading Level and DifficultyWeighted from the shared
 * GameManager. It then places the chopper at y 540. Each tick, visitEnemy advances counters and
 * tilts the large body and its shadow. It parks hover types below y 350, moves through
 * SetNewPosition, which carries shadow, rotors and hit sprite along, and then calls shoot.
 * DoDamage lowers health and, on a kill, updates score, counters, explosion and bonuses; removal
 * is only flagged through ToBeDeleted.
 */
package nl.selriro.mortalskies2.Enemies;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;
import soco.mortalskies2_10086.RotatingEnemy;
import soco.mortalskies2_10086.TempText;

/**
 * mRotatingEnemyType and isHooverChopper are fixed once by InitHelicopterEnemy, and every per-type
 * branch below tests them.
 */
public class HelicopterEnemy extends RotatingEnemy {

	/**
	 * One rectangle shared by all instances, overwritten by each InitHelicopterEnemy call just
	 * before init reads it; a type outside the three size groups leaves the previous call's values
	 * in it.
	 */
	static CGRect rect=CGRect.make(0, 0, 1, 1);
	/**
	 * Seven-frame body animation for the large types; it is added but never run as an action,
	 * since visitEnemy picks its frames by index with setDisplayFrame.
	 */
	CCAnimation PlaneAnimation2;
	/**
	 * True for the three hover types, which park below y 350, fire on mHooverTicks values and
	 * never read the reload counters.
	 */
	boolean isHooverChopper;
	/**
	 * Counts visitEnemy calls through a 0 to 71 cycle that drives body frame, shadow tilt and
	 * rotor offsets together.
	 */
	int mTicks;

	/**
	 * Must run before the chopper is visited: it binds the sprite to the enemy sprite sheet,
	 * creates its attached sprites and sets combat values. Posx sets x, and the start height is
	 * always 540.
	 */
	public void InitHelicopterEnemy(float Posx,float Posy,ERotatingEnemyType EnemyT,EPathType pathsort,int StrinID)
	{
		
		mRotatingEnemyType=EnemyT;
		// Chooses the starting body region per size group; the large chopper's region is the same
		// as frame 3 of PlaneAnimation2 below.
		if (mRotatingEnemyType==ERotatingEnemyType.ERotChopper || mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper)
		{
			rect.set(341, 851, 113, 87);
		}
		if (mRotatingEnemyType==ERotatingEnemyType.ERotBlueChopper || mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper)
		{
			rect.set(691, 636, 44, 111);
		}
		if (mRotatingEnemyType==ERotatingEnemyType.ERotSmallChopper || mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper)
		{
			rect.set(980, 944, 32, 70);
		}
		// init reads the shared rect, so the type checks above have to come first.
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), rect); 
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
		PlaneAnimation2=CCAnimation.animation("PlaneAnimation2", 0.0f);
		PreviousPos=CGPoint.ccp(0, 0);
		addedToLayer=false;
		ToBeDeleted=false;
		LevelFinishedTicks=0;
		isHooverChopper=(mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper);
		// Attached sprites start as null so the null checks in SetNewPosition skip any sprite a
		// size group does not create, such as mWieken2 for blue and small choppers.
		mShadow=null;
		mWieken1=null;
		mWieken2=null;
		mHit=null;
		RotBossCurrentPathNr=0;
		mTicks=0;
		mayResetKillStreak=true;
		StringID=StrinID;
		
		if (mRotatingEnemyType==ERotatingEnemyType.ERotChopper || mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper)
		{
			// Frames 0 to 6 sit side by side, 113 pixels apart in x, in the order visitEnemy
			// indexes them.
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(2, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(115, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(228, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(341, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(454, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(567, 851, 113, 87));
			PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(680, 851, 113, 87));
	
			addAnimation(PlaneAnimation2);
			CurrentFrame=3;
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(729, 58, 79, 60));
			mWieken1=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(165, 572, 83, 83));
			mWieken2=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(1, 395, 56, 56));
			// The second rotor plays the first rotor's frames in reverse order, so the two spin
			// opposite ways, each frame held 0.03 s and repeated forever.
			CCAnimation wiek1Animation=CCAnimation.animation("wiek1Animation", 0.03f);
			CCAnimation wiek2Animation=CCAnimation.animation("wiek2Animation", 0.03f);
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			mWieken1.addAnimation(wiek1Animation);
			wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			mWieken2.addAnimation(wiek2Animation);
	
			// With DifficultyWeighted 100, health is 200 + 50 = 250; the cast drops any fraction.
			mHealth=(int) (200+GameManager.sharedDirector().DifficultyWeighted/2.0f);
			// Large and blue choppers both count toward Enemie7Total, matching the
			// Enemie7Destroyed increments in DoDamage; small ones count toward Enemie8Total.
			GameManager.sharedDirector().Enemie7Total++;
			CCIntervalAction action1 = CCAnimate.action(wiek1Animation);
			mWieken1.runAction(	CCRepeatForever.action(action1));	
			CCIntervalAction action2 = CCAnimate.action(wiek2Animation);
			mWieken2.runAction(	CCRepeatForever.action(action2));	
		 	// Negative mSpeedY moves the chopper down the screen, since visitEnemy adds it to y
		 	// each tick.
		 	mSpeedY=-1.0f;
		}
		
		if (mRotatingEnemyType==ERotatingEnemyType.ERotBlueChopper || mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper)
		{
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(898, 0, 29, 74));
			mWieken1=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(165, 572, 83, 83));
			mWieken2=null;
			CCAnimation wiek1Animation=CCAnimation.animation("wiek1Animation", 0.05f);
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			// Blue choppers reuse the large rotor frames at scale 1.2 with a slower 0.05 s frame
			// time; small choppers below use scale 0.8.
			mWieken1.setScale(1.2f);
			mWieken1.addAnimation(wiek1Animation);
			// With DifficultyWeighted 100, 84 + 33.33 truncates to 117.
			mHealth=(int) (84+GameManager.sharedDirector().DifficultyWeighted/3.0f);
			GameManager.sharedDirector().Enemie7Total++;
			CCIntervalAction action1 = CCAnimate.action(wiek1Animation);
			mWieken1.runAction(	CCRepeatForever.action(action1));	
		 	mSpeedY=-1.4f;
		}
		
		if (mRotatingEnemyType==ERotatingEnemyType.ERotSmallChopper || mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper)
		{
			mShadow=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(862, 32, 20, 43));
			mWieken1=CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(165, 572, 83, 83));
			mWieken2=null;
			CCAnimation wiek1Animation=CCAnimation.animation("wiek1Animation", 0.05f);
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(165, 572, 83, 83));
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(248, 572, 83, 83));
			wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(334, 572, 83, 83));
			mWieken1.setScale(0.8f);
			mWieken1.addAnimation(wiek1Animation);
			mHealth=(int) (84+GameManager.sharedDirector().DifficultyWeighted/3.0f);
			GameManager.sharedDirector().Enemie8Total++;
			CCIntervalAction action1 = CCAnimate.action(wiek1Animation);
			mWieken1.runAction(	CCRepeatForever.action(action1));	
		 	mSpeedY=-1.8f;
		}
			
		// mMaxSpeedY keeps the descent speed so a parked hover chopper can leave with its
		// negation; mOriginalHealth feeds the kill score and the value text in DoDamage.
		mMaxSpeedY=mSpeedY;
		mOriginalHealth=mHealth;
		mWeapon=1;
		// Each generator gets its own seed, so choppers created in the same millisecond draw
		// their own RND, 0 to 39.
		int RND=new Random().nextInt(40);
		// Worked example with Level 2, RND 10, DifficultyWeighted 100 and shootEnemyFactor 1:
		// firec = 170 - 16 + 10 = 164 and firegun = 100 - 8 + 10 = 102, giving mGunReloadTime 92
		// and mRocketReloadTime 154 ticks. Higher level and difficulty shorten both.
		int firec=170-(GameManager.sharedDirector().Level*8);
		firec+=RND;
		int firegun=100-(GameManager.sharedDirector().Level*4);
		firegun+=RND;
		mGunReloadTime=(int)((firegun-(GameManager.sharedDirector().DifficultyWeighted/10))*GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime=(int)((firec-(GameManager.sharedDirector().DifficultyWeighted/10))*GameManager.sharedDirector().shootEnemyFactor);
		// Both counters start at zero, so the first shot waits one full reload time.
		mCannonLastFiredTicks=0;		
		mRocketLastFiredTicks=0;
		
		// Start at y 540. That is above 490, but visitEnemy deletes above 490 only while mSpeedY
		// is positive, so a descending chopper survives.
		SetNewPosition(Posx, 540.0f);
	}

	/**
	 * Reports true for every chopper variant, so ramming applies to all of them.
	 */
	@Override
	public boolean CanBeRammed()
	{
		return true;
	}
	
	/**
	 * Reports true for every chopper variant, so rockets can hit all of them.
	 */
	@Override
	public boolean CanBeHitByRocket()
	{
		return true;
	}
	
	/**
	 * Moves the body and drags its attached sprites along: the shadow 25 right and 25 down, the
	 * rotors per type, and the hit sprite on the body. Placement matches the float overload below,
	 * so keep the two in step when changing offsets.
	 */
	@Override
	public void SetNewPosition(CGPoint newpos)
	{	
		setPosition(newpos);
		if (mShadow!=null)
		{
			mShadow.setPosition(newpos.x+25.0f,newpos.y-25.0f);
		}
		// On large choppers the two rotors sit mirrored 52 pixels to either side and 12 below
		// centre, with a small offset chosen by the 6-tick window of mTicks to follow the body
		// tilt. At mTicks 0 with the body at (200, 300), mWieken1 goes to (150, 294) and mWieken2
		// to (250, 282).
		if ((mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotChopper) && mWieken1!=null && mWieken2!=null)
		{
			int tickdiv=6;
			 if (mTicks>=0 && mTicks<tickdiv)
			{
				 	mWieken1.setPosition(newpos.x-52+2,newpos.y-12+6);
				 	mWieken2.setPosition(newpos.x+52-2,newpos.y-12-6);
			} else if (mTicks>=tickdiv && mTicks<12)
			{	
				 	mWieken1.setPosition(newpos.x-52+1,newpos.y-12+4);
				 	mWieken2.setPosition(newpos.x+52-1,newpos.y-12-4);
			} else if (mTicks>=12 && mTicks<18)
			{
				 	mWieken1.setPosition(newpos.x-52+2,newpos.y-12+2);
				 	mWieken2.setPosition(newpos.x+52-2,newpos.y-12-2);
			} else if (mTicks>=18 && mTicks<24)
			{
				 	mWieken1.setPosition(newpos.x-52,newpos.y-12);
				 	mWieken2.setPosition(newpos.x+52,newpos.y-12);
			} else if (mTicks>=24 && mTicks<30)
			{
				 	mWieken1.setPosition(newpos.x-52+1,newpos.y-12-2);
				 	mWieken2.setPosition(newpos.x+52-1,newpos.y-12+2);
			} else if (mTicks>=30 && mTicks<36)
			{
				 	mWieken1.setPosition(newpos.x-52+1,newpos.y-12-4);
				 	mWieken2.setPosition(newpos.x+52-1,newpos.y-12+4);
			} else if (mTicks>=36 && mTicks<42)
			{
				 	mWieken1.setPosition(newpos.x-52+2,newpos.y-12-6);
				 	mWieken2.setPosition(newpos.x+52-2,newpos.y-12+6);
			} else if (mTicks>=42 && mTicks<48)
			{
				 	mWieken1.setPosition(newpos.x-52+1,newpos.y-12-4);
				 	mWieken2.setPosition(newpos.x+52-1,newpos.y-12+4);
			} else if (mTicks>=48 && mTicks<54)
			{
				 	mWieken1.setPosition(newpos.x-52+1,newpos.y-12-2);
				 	mWieken2.setPosition(newpos.x+52-1,newpos.y-12+2);
			} else if (mTicks>=54 && mTicks<60)
			{
				 	mWieken1.setPosition(newpos.x-52,newpos.y-12);
				 	mWieken2.setPosition(newpos.x+52,newpos.y-12);
			} else if (mTicks>=60 && mTicks<66)
			{
				 	mWieken1.setPosition(newpos.x-52+1,newpos.y-12+2);
				 	mWieken2.setPosition(newpos.x+52-1,newpos.y-12-2);
			 } else if (mTicks>=66 && mTicks<72)
			 {
				 	mWieken1.setPosition(newpos.x-52+2,newpos.y-12+4);
				 	mWieken2.setPosition(newpos.x+52-2,newpos.y-12-4);
			 }
		}
		// Single-rotor types centre the rotor on the body, 5 below for blue and 1 below for small.
		if ((mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper ||  mRotatingEnemyType==ERotatingEnemyType.ERotBlueChopper) &&  mWieken1!=null)
		{
			mWieken1.setPosition(newpos.x,newpos.y-5);
		}
		if ((mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper ||  mRotatingEnemyType==ERotatingEnemyType.ERotSmallChopper) &&  mWieken1!=null)
		{
			mWieken1.setPosition(newpos.x,newpos.y-1);
		}
		
		if (mHit!=null)
		{
			mHit.setPosition(newpos);
		}
	}

	/**
	 * InitHelicopterEnemy and visitEnemy both move the chopper through this overload.
	 */
	@Override
	public void SetNewPosition(float newposx,float newposy)
	{	
		setPosition(newposx,newposy);
		if (mShadow!=null)
		{
			mShadow.setPosition(25.0f+newposx, newposy-25.0f);
		}
		// At mTicks 36, the deepest tilt, mWieken1 lands at x - 50, y - 18 and mWieken2 at x + 50,
		// y - 6, the reverse of tick 0.
		if ((mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotChopper) && mWieken1!=null && mWieken2!=null)
		{
			int tickdiv=6;
			 if (mTicks>=0 && mTicks<tickdiv)
			{
				 	mWieken1.setPosition(newposx-52+2,newposy-12+6);
				 	mWieken2.setPosition(newposx+52-2,newposy-12-6);
			} else if (mTicks>=tickdiv && mTicks<12)
			{	
				 	mWieken1.setPosition(newposx-52+1,newposy-12+4);
				 	mWieken2.setPosition(newposx+52-1,newposy-12-4);
			} else if (mTicks>=12 && mTicks<18)
			{
				 	mWieken1.setPosition(newposx-52+2,newposy-12+2);
				 	mWieken2.setPosition(newposx+52-2,newposy-12-2);
			} else if (mTicks>=18 && mTicks<24)
			{
				 	mWieken1.setPosition(newposx-52,newposy-12);
				 	mWieken2.setPosition(newposx+52,newposy-12);
			} else if (mTicks>=24 && mTicks<30)
			{
				 	mWieken1.setPosition(newposx-52+1,newposy-12-2);
				 	mWieken2.setPosition(newposx+52-1,newposy-12+2);
			} else if (mTicks>=30 && mTicks<36)
			{
				 	mWieken1.setPosition(newposx-52+1,newposy-12-4);
				 	mWieken2.setPosition(newposx+52-1,newposy-12+4);
			} else if (mTicks>=36 && mTicks<42)
			{
				 	mWieken1.setPosition(newposx-52+2,newposy-12-6);
				 	mWieken2.setPosition(newposx+52-2,newposy-12+6);
			} else if (mTicks>=42 && mTicks<48)
			{
				 	mWieken1.setPosition(newposx-52+1,newposy-12-4);
				 	mWieken2.setPosition(newposx+52-1,newposy-12+4);
			} else if (mTicks>=48 && mTicks<54)
			{
				 	mWieken1.setPosition(newposx-52+1,newposy-12-2);
				 	mWieken2.setPosition(newposx+52-1,newposy-12+2);
			} else if (mTicks>=54 && mTicks<60)
			{
				 	mWieken1.setPosition(newposx-52,newposy-12);
				 	mWieken2.setPosition(newposx+52,newposy-12);
			} else if (mTicks>=60 && mTicks<66)
			{
				 	mWieken1.setPosition(newposx-52+1,newposy-12+2);
				 	mWieken2.setPosition(newposx+52-1,newposy-12-2);
			 } else if (mTicks>=66 && mTicks<72)
			 {
				 	mWieken1.setPosition(newposx-52+2,newposy-12+4);
				 	mWieken2.setPosition(newposx+52-2,newposy-12-4);
			 }
		}

		if ((mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper ||  mRotatingEnemyType==ERotatingEnemyType.ERotBlueChopper) &&  mWieken1!=null)
		{
			mWieken1.setPosition(newposx,newposy-5);
		}
		if ((mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper ||  mRotatingEnemyType==ERotatingEnemyType.ERotSmallChopper) &&  mWieken1!=null)
		{
			mWieken1.setPosition(newposx,newposy-1);
		}

		if (mHit!=null)
		{
			mHit.setPosition(newposx,newposy);
		}
	}
	
	/**
	 * Each hit subtracts damage and adds 5 to the score. A hit taken while no flash is running
	 * tints the sprite, and visitEnemy clears the tint a few ticks later.
	 */
	@Override
	public void DoDamage(int damage)
	{
		mHealth-=damage;
		GameManager.sharedDirector().Score+=5;
		if (mLastDamageTicks==0)
		{
			this.setColor(ccColor3B.ccGRAYORANGE); 
			mLastDamageTicks=1;
		}
		if (mHealth<=0)
		{
			// The kill bonus rounds the original health down to tens with integer health: 117 adds
			// (117/10)*10 = 110.
			GameManager.sharedDirector().Score+=(mOriginalHealth/10)*10;
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			// Explosion and dropped bonus are placed three ticks ahead along the current motion,
			// so a blue chopper descending at 1.4 explodes 4.2 below its centre.
			Explosion NewExp=new Explosion(position_.x+(mSpeedX*3.0f), position_.y+(mSpeedY*3.0f), EExplosionType.EBig, 0);
			NewExp.setScale(2.0f);
			GameManager.sharedDirector().AddExplosion(NewExp);
			// Only flags the chopper for removal; visitEnemy stops moving and shooting it once
			// health is zero or below.
			ToBeDeleted=true;
			if ((mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotBlueChopper))
			{
				GameManager.sharedDirector().Enemie7Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			}  else if ((mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotSmallChopper))
			{
				GameManager.sharedDirector().Enemie8Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			} else
			{
				GameManager.sharedDirector().Enemie7Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			}
			// When the shared GameManager kill counter reaches NrKillsBonusRequired, a random
			// bonus spawns and the counter restarts at 0.
			if (GameManager.sharedDirector().NrKillsForBonus>=GameManager.sharedDirector().NrKillsBonusRequired)
			{
				GameManager.sharedDirector().CreateRandomBonusWithoutConditions(CGPoint.make(position_.x, position_.y));
				GameManager.sharedDirector().NrKillsForBonus=0;
			}
			// Only choppers given a positive StringID report their destruction through
			// PlaneDestroyed.
			if (StringID>0)
			{
				GameManager.sharedDirector().PlaneDestroyed(StringID,position_);
			}
			// Floating text shows the original health value at the kill spot.
			TempText NewTmp=new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x,position_.y,ETempTextType.EValue,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTmp);
			GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x+(mSpeedX*3.0f), position_.y+(mSpeedY*3.0f)));
		}
	}
	
	/**
	 * Called once per tick by visitEnemy after the move. Hover types fire on fixed mHooverTicks
	 * values while parked, and the others fire on multiples of a reload time counted by
	 * mCannonLastFiredTicks. Every shot goes through AddEnemyBullit.
	 */
	@Override
	public void shoot()
	{

		if (isHooverChopper)
		{
			if (mRotatingEnemyType==ERotatingEnemyType.ERotBlueHooverChopper || mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper)
			{
				// Three rockets per 210-tick hover, aimed along the shadow's rotation. This class
				// tilts the shadow only for large choppers, so the blue hover type's rockets keep
				// one direction.
				if (mHooverTicks==20 || mHooverTicks==85 || mHooverTicks==150)
				{
					Rocket NewRocket=new Rocket();
					NewRocket.InitRocket(position_.x, position_.y-20.0f, ERocketType.EEnemyRocket);
					NewRocket.SetDirection(mShadow.getRotation());
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				}
			} else if (mRotatingEnemyType==ERotatingEnemyType.ERotSmallHooverChopper)
			{
				// Small hover choppers fire twin bullets 15 pixels to either side, in pairs ten
				// ticks apart, for six volleys per hover.
				if (mHooverTicks==20 || mHooverTicks==30 || mHooverTicks==85 || mHooverTicks==95 || mHooverTicks==150 || mHooverTicks==160)
				{
					Bullit NewBullit=new Bullit();
					NewBullit.InitBullit(position_.x+15.0f, position_.y-10.0f, EBullitType.EEnemyBullit);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					Bullit NewBullit2=new Bullit();
					NewBullit2.InitBullit(position_.x-15.0f, position_.y-10.0f, EBullitType.EEnemyBullit);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit2);
				}
			}
		} else
		{
			if (mRotatingEnemyType==ERotatingEnemyType.ERotChopper)
			{
				// The large chopper measures mCannonLastFiredTicks against the rocket reload: a
				// rocket at one reload time, a cannon bullet at two, then the counter restarts.
				// With a reload of 154, the rocket fires at tick 154 and the bullet at 308.
				if (mCannonLastFiredTicks==mRocketReloadTime)
				{
					Rocket NewRocket=new Rocket();
					NewRocket.InitRocket(position_.x, position_.y-20.0f, ERocketType.EEnemyRocket);
					NewRocket.SetDirection(mShadow.getRotation());
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				}
				if (mCannonLastFiredTicks==mRocketReloadTime*2)
				{
					// xposbullit shifts the muzzle against the tilt. The shadow angles set in
					// visitEnemy map -7 to 5, -4.7 to 3, -2.3 to 1 and 0 to 0, and the positive
					// angles to the mirrored negative shifts.
					int xposbullit=0;
					if (mShadow.getRotation()<-5.0f)
					{
						xposbullit=5;
					} else if (mShadow.getRotation()<-3.0f)
					{
						xposbullit=3;
					} else if (mShadow.getRotation()<-1.0f)
					{
						xposbullit=1;
					} else if (mShadow.getRotation()>5.0f)
					{
						xposbullit=-5;
					} else if (mShadow.getRotation()>3.0f)
					{
						xposbullit=-3;
					} else if (mShadow.getRotation()>1.0f)
					{
						xposbullit=-1;
					}
					Bullit NewBullit=new Bullit();
					NewBullit.InitBullit(position_.x+xposbullit, position_.y-40.0f, EBullitType.EEnemyBullit);
					NewBullit.SetDirection(mShadow.getRotation());
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					// Restarting the counter after the second shot repeats the cycle; the
					// increment in visitEnemy makes the next value 1.
					mCannonLastFiredTicks=0;
				}
			}
			
			if (mRotatingEnemyType==ERotatingEnemyType.ERotBlueChopper)
			{
				// The blue chopper fires one rocket at each of the two reload multiples per cycle.
				if (mCannonLastFiredTicks==mRocketReloadTime)
				{
					Rocket NewRocket=new Rocket();
					NewRocket.InitRocket(position_.x, position_.y-20.0f, ERocketType.EEnemyRocket);
					NewRocket.SetDirection(mShadow.getRotation());
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				}
				if (mCannonLastFiredTicks==mRocketReloadTime*2)
				{
					Rocket NewRocket=new Rocket();
					NewRocket.InitRocket(position_.x, position_.y-20.0f, ERocketType.EEnemyRocket);
					NewRocket.SetDirection(mShadow.getRotation());
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);
					mCannonLastFiredTicks=0;
				}
			}

			if (mRotatingEnemyType==ERotatingEnemyType.ERotSmallChopper)
			{
				// The small chopper alternates left and right single bullets on the shorter gun
				// reload: with 92, left at 92 and right at 184.
				if (mCannonLastFiredTicks==mGunReloadTime)
				{
					Bullit NewBullit=new Bullit();
					NewBullit.InitBullit(position_.x-15.0f, position_.y-10.0f, EBullitType.EEnemyBullit);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				}
				if (mCannonLastFiredTicks==mGunReloadTime*2)
				{
					Bullit NewBullit=new Bullit();
					NewBullit.InitBullit(position_.x+15.0f, position_.y-10.0f, EBullitType.EEnemyBullit);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);
					mCannonLastFiredTicks=0;
				}
			}
		}
	}	
	
	/**
	 * Per-tick update. mTicks always advances, but counters, animation, movement and shooting run
	 * only while health is positive; the off-screen check runs either way.
	 */
	@Override
	public void visitEnemy()
	{
		mTicks++;
		if (mHealth>0)
		{
			mCannonLastFiredTicks++;
			mRocketLastFiredTicks++;
			// The tint from DoDamage counts from 1 up to 6, which takes five visits, and then the
			// sprite turns white again and a new hit can tint it.
			if (mLastDamageTicks>0)
			{
				mLastDamageTicks++;
			}
			MiddledAngleCount++;
			if (mLastDamageTicks==6)
			{
			    this.setColor(ccColor3B.ccWHITE); 
			    mLastDamageTicks=0;
			}
			
			// PreviousPos is zeroed in init, so the first visit records the current position in
			// its place.
			if (PreviousPos.x==0 && PreviousPos.y==0)
			{
				PreviousPos=position_;
			}
			
			if (mRotatingEnemyType==ERotatingEnemyType.ERotChopper || mRotatingEnemyType==ERotatingEnemyType.ERotHooverChopper)
			{
				// Every 6 ticks the body steps through frames 0 to 6 and back to 1, while the
				// shadow rotation follows from 7 down to -7 degrees. Frame 3 with 0 degrees is
				// level flight. mTicks is set to -1 at 71, so the next tick starts again at 0.
				int tickdiv=6;
				if (mTicks==0) 
				{
		        	setDisplayFrame("PlaneAnimation2",0);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(7.0f);
		        	}
				} else	if (mTicks==tickdiv) 
				{
		        	setDisplayFrame("PlaneAnimation2",1);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(4.7f);
		        	}
				} else 	if (mTicks==12)
				{
		        	setDisplayFrame("PlaneAnimation2",2);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(2.3f);
		        	}
				} else 	if (mTicks==18)
				{
		        	setDisplayFrame("PlaneAnimation2",3);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(0.0f);
		        	}
				} else 	if (mTicks==24)
				{
		        	setDisplayFrame("PlaneAnimation2",4);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(-2.3f);
		        	}
				} else 	if (mTicks==30)
				{
		        	setDisplayFrame("PlaneAnimation2",5);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(-4.7f);
		        	}
				} else if (mTicks==36)
				{
					setDisplayFrame("PlaneAnimation2",6);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(-7.0f);
		        	}
				} else	if (mTicks==42)
				{
					setDisplayFrame("PlaneAnimation2",5);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(-4.7f);
		        	}
				} else if (mTicks==48)
				{
					setDisplayFrame("PlaneAnimation2",4);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(-2.3f);
		        	}
				} else if (mTicks==54)
				{
					setDisplayFrame("PlaneAnimation2",3);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(0.0f);
		        	}
				} else if (mTicks==60)
				{
					setDisplayFrame("PlaneAnimation2",2);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(2.3f);
		        	}
				} else if (mTicks==66)
				{
					setDisplayFrame("PlaneAnimation2",1);
		        	if (mShadow!=null)
		        	{
		        		mShadow.setRotation(4.7f);
		        	}
				} else if (mTicks==71)
				{
					mTicks=-1;
				}
			}
			
			if (isHooverChopper)
			{
				// Hover types park once below y 350 and count mHooverTicks. At 210 they leave with
				// -mMaxSpeedY, which is upward because mMaxSpeedY is negative. A chopper stepping
				// from 350.4 to 348.6 at speed 1.8 parks there, then steps back to 350.4 and no
				// longer meets the test.
				if (position_.y<350.0f)
				{
					mSpeedY=0;
					mHooverTicks++;
				}
				if (mHooverTicks==210)
				{
					mHooverTicks=0;
					mSpeedY=-mMaxSpeedY;
				}
			}
			// Moving first makes shoot spawn shots from the updated position.
			SetNewPosition(position_.x,position_.y+mSpeedY);
			shoot();
		} 
		// Leaving below -100, or above 490 while climbing (here only hover choppers climb), marks
		// the chopper for removal. A living chopper that escapes resets the kill streak when
		// mayResetKillStreak allows it.
		if (position_.y<-100 || (position_.y>490 && mSpeedY>0))
		{
			ToBeDeleted=true;
			if (mHealth>0 && mayResetKillStreak)
			{
				GameManager.sharedDirector().UserAchievement.ResetKillStreak();
			}
		}
	}
	
	/**
	 * Reports true for every chopper variant.
	 */
	@Override
	public boolean isHelicopter()
	{
		return true;
	}
	
	@Override
	public void cleanup()
	{
		// Adds nothing to the parent cleanup.
		super.cleanup();
	}
	
}
