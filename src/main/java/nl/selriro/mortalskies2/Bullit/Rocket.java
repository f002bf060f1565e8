/*
 * Moves rockets one visit at a time and decides how each one steers, based on its ERocketType.
 * InitRocket sets the damage, launch speed, animation and shadow for each type. visitBullit then
 * adjusts speeds each tick: ERocket rockets and reflected rockets slide sideways toward an x
 * picked by GetTargetXPos. EEnemyRocket rockets turn 10 degrees toward the player on every eighth
 * tick. Rockets that are not guided ramp their vertical speed toward mMaxSpeedY. SetDirection and
 * SetRPGDirection aim a rocket at a fixed angle, SetNewPosition keeps the shadow and smoke trail
 * beside it, and DoDamage, ReflectOnShield and DoHitEnemy mark it for deletion with a big
 * explosion. InitRocket must run before the first visit, because it resets the tick counter and
 * target and creates the shadow that the turning code rotates.
 */
package nl.selriro.mortalskies2.Bullit;

import java.util.Iterator;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import soco.mortalskies2_10086.Boss;
import soco.mortalskies2_10086.BossItem;
import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;

public class Rocket extends Bullit {
	ERocketType mRocketType;
	/**
	 * Horizontal speed cap. Steering changes mSpeedX by a fifth of it per tick, so at 2.5 the
	 * rocket reaches full sideways speed after five ticks of 0.5.
	 */
	float mMaxSpeedX;
	/**
	 * Signed vertical cap, copied from the launch speed in InitRocket (6 upward, -5 downward).
	 * Both the ramp and the clamp in visitBullit follow its sign.
	 */
	float mMaxSpeedY;
	/**
	 * Counts visitBullit calls since InitRocket reset it to 0. Retargeting, turning and the tick-4
	 * stop are all keyed to its value.
	 */
	int LaunchedTicks;
	/**
	 * Screen x to steer toward, or -100 when there is none. Sideways steering is skipped while it
	 * is -100.
	 */
	int TargetX;
	int TargetY;
	
	/**
	 * When true, the vertical speed ramp in visitBullit is skipped, so speeds set by turning or by
	 * SetDirection are kept as they are.
	 */
	boolean Guided;
	
    public Rocket() {
    	super();
   
    }
    
    @Override
    public void visitBullit()
    {
    	// Incremented first, so the first visit after InitRocket sees 1.
    	LaunchedTicks++;
		if ((mRocketType == ERocketType.ERocket) || (ToBeReflected))
    	{
	    	// A reflected rocket gets an upward cap of 5, so it reuses the rising-rocket targeting
	    	// path; its slope limit in GetTargetXPos becomes 5 divided by mMaxSpeedX.
	    	if (ToBeReflected)
	    		mMaxSpeedY = 5f;
	    	// Retargets on every tenth tick from 10 to 200. After tick 200, TargetX keeps its last
	    	// value.
	    	if (	(LaunchedTicks == 10) ||
	    			(LaunchedTicks == 20) ||
	    			(LaunchedTicks == 30) || 
	    			(LaunchedTicks == 40) ||
	    			(LaunchedTicks == 50) ||
	    			(LaunchedTicks == 60) ||
	    			(LaunchedTicks == 70) ||
	    			(LaunchedTicks == 80) ||
	    			(LaunchedTicks == 90) ||
	    			(LaunchedTicks == 100) ||
	    			(LaunchedTicks == 110) ||
	    			(LaunchedTicks == 120) ||
	    			(LaunchedTicks == 130) ||
	    			(LaunchedTicks == 140) ||
	    			(LaunchedTicks == 150) ||
	    			(LaunchedTicks == 160) ||
	    			(LaunchedTicks == 170) ||
	    			(LaunchedTicks == 180) ||
	    			(LaunchedTicks == 190) ||
	    			(LaunchedTicks == 200))
	    	{
	    		TargetX = GetTargetXPos();
	    	}
	    	
	    	if (TargetX != -100)
	    	{
	    		// A dead zone of 5 pixels on each side stops sideways drift. With a target of 100,
	    		// x=103 gives speed 0, while x=90 adds 0.5 per tick up to the 2.5 cap.
	    		if ((position_.x >= TargetX-5) && (position_.x <= TargetX+5))
	    			mSpeedX = 0;
	    		else
	    		{
	    			if (position_.x < TargetX-5)
	    			{
	    				mSpeedX += mMaxSpeedX/5;
	    				if (mSpeedX > mMaxSpeedX)
	    					mSpeedX = mMaxSpeedX; 
	    			}
	    			else if (position_.x > TargetX+5)
	    			{
	    				mSpeedX -= mMaxSpeedX/5;
	    				if (mSpeedX < -mMaxSpeedX)
	    					mSpeedX = -mMaxSpeedX; 
	    			}
	    		}
	    	}
	    	
    	}
    	else if (mRocketType == ERocketType.EEnemyRocket)
    	{
    		// Guided is set to true on every visit, so for this type the guided block below always
    		// runs.
    		TargetX = (int)GameManager.sharedDirector().PlayerPtr.getPosition().x;
    		TargetY = (int)GameManager.sharedDirector().PlayerPtr.getPosition().y;
    		Guided = true;
    		if (Guided)
    		{
		    	// Turns only on every eighth tick from 8 to 120. Between turns, and after tick
		    	// 120, the rocket keeps its last heading and speed.
		    	if (	(LaunchedTicks == 8) ||
		    			(LaunchedTicks == 16) ||
		    			(LaunchedTicks == 24) || 
		    			(LaunchedTicks == 32) ||
		    			(LaunchedTicks == 40) ||
		    			(LaunchedTicks == 48) ||
		    			(LaunchedTicks == 56) ||
		    			(LaunchedTicks == 64) ||
		    			(LaunchedTicks == 72) ||
		    			(LaunchedTicks == 80) ||
		    			(LaunchedTicks == 88) ||
		    			(LaunchedTicks == 96) ||
		    			(LaunchedTicks == 104) ||
		    			(LaunchedTicks == 112) ||
		    			(LaunchedTicks == 120))
		    	{
		    		mMaxSpeedX = 5f;
		    		// A rocket whose health is used up stops turning but keeps its current speeds.
		    		if (mHealth > 0)
		    		{
		    		float dx;
		    		float dy;
		    		CGPoint Target;

		    		Target = GameManager.sharedDirector().PlayerPtr.getPosition();

		    		dx = Target.x - position_.x;
		    		dy = Target.y - position_.y;
		    		// 57.3 converts radians to degrees. atan only gives -90 to 90, so the case
		    		// dy>0 is shifted by 180 to cover the whole circle. When dy is 0 and dx is
		    		// not, the float division gives infinity and atan yields 90 or -90.
		    		float targetdegr = (float)( Math.atan(dx/dy)*57.3f);
		    	
		    		if (dy > 0)
		    		{
		    			if (targetdegr < 0)
		    				targetdegr += 180;
		    			else
		    			{
		   					targetdegr -= 180;
		    			}    	
		    		}
		    		
		    		boolean leftturn = false;
		    		// Brings both angles to non-negative values so that their difference can be
		    		// compared. targetdegr lies between -270 and 270 here, so one added 360 is
		    		// enough.
		    		while (rotation_ < 0)
		    			rotation_+=360;
		    		
		    		while (targetdegr < 0)
		    			targetdegr+=360;
		    		
		    		// leftturn picks the shorter way round. It is true when the target angle is
		    		// ahead of rotation_ by less than 180 degrees, or behind it by more than 180.
		    		if (rotation_ - targetdegr < 0)
		    		{
		    			if (rotation_ - targetdegr > -180)
		    				leftturn = true;
		    		}
		    		else
		    		{
		    			if (rotation_ - targetdegr > 180)
		    				leftturn = true;
		    		}
		    	
		    		
		    		
		    		// verschil ends up near 180 when the rocket already points at the player,
		    		// because rotation_ is the heading plus 180.
		    		float verschil = (rotation_ - targetdegr);
		    		
		    		while (verschil < 0) verschil+= 360;
		    		
		     		
		    		if (verschil > 180 || verschil < -180)
		    		{
		    			verschil = (360 - (rotation_ - targetdegr));
		    			
		    			while (verschil > 360) verschil-=360;
		    			
		    			 while (verschil < -360) verschil+=360;
		    			
		    			 
		     		}

		     		// Turn 10 degrees towards the player unless already heading at it
		     		if (Math.abs(verschil - 180) > 23)
		     		{

		    			// Example: rotation_ is 180 and leftturn is true, so targetdegr is -10.
		    			// rotation_ becomes 170, mSpeedY becomes -2.5*cos(-10°), about -2.46, and
		    			// mSpeedX becomes -2.5*sin(-10°), about 0.43.
		    			if (leftturn == true)
		    				targetdegr = rotation_ - 180 - 10;
		    			else
		    				targetdegr = rotation_ - 180 + 10;
		     		
		    			 // The new heading sets a speed of 2.5 along it. rotation_ stores the
		    			 // heading plus 180, the same convention as the 180 given to downward
		    			 // rockets in InitRocket.
		    			 dx = (float)Math.cos(targetdegr/57.3);
		    			 dy = (float)Math.sin(targetdegr/57.3);
		    				
		    			rotation_ = 180f+targetdegr;
		    			mShadow.setRotation(rotation_);
		    			mSpeedY = -2.5f*dx;
		    			mSpeedX = -2.5f*dy;

		     		}
		    		}
		    		
		    		
		    	}
    		}
    		else
    		{   if (TargetX != -100)
	    		{
	    			if ((position_.x >= TargetX-5) && (position_.x <= TargetX+5))
	    				mSpeedX = 0;
		    		else
	    			{
	    				if (position_.x < TargetX-5)
	    				{
	    					mSpeedX += mMaxSpeedX/5;
	    					if (mSpeedX > mMaxSpeedX)
	    						mSpeedX = mMaxSpeedX; 
	    				}
	    				else if (position_.x > TargetX+5)
	    				{
	    					mSpeedX -= mMaxSpeedX/5;
	    					if (mSpeedX < -mMaxSpeedX)
	    						mSpeedX = -mMaxSpeedX; 
	    				}
	    			}
	    		}
    		}
    	}
    	
   		// On tick 4, rockets that are not guided and are not RPGs stop moving vertically and then
   		// ramp back up. ERocket also picks its first target here, before the retarget on tick 10.
   		if (LaunchedTicks == 4)
    	{
    		if (!((mRocketType == ERocketType.EEnemyRocket && Guided == true) || (mRocketType == ERocketType.EEnemyRPG)))
    				mSpeedY = 0;
    		if (mRocketType == ERocketType.ERocket)
    		{
    			TargetX = GetTargetXPos();
    		}
    	}
    	else if (LaunchedTicks != 5)
    	{
    		// The ramp adds 3% of the cap each tick, except on tick 5. For ERocket with cap 6 that
    		// is 0.18 per tick, so after the stop on tick 4 it is back at full speed about 34
    		// ticks later. On ticks 1 to 3 the clamp holds it at the launch speed.
    		if (!((mRocketType == ERocketType.EEnemyRocket && Guided == true) || (mRocketType == ERocketType.EEnemyRPG)))
    		{
	    		mSpeedY = (float)(mSpeedY+(mMaxSpeedY*0.03));
	       		if (mMaxSpeedY > 0)
	    		{
		    		if (mSpeedY > mMaxSpeedY)
		    			mSpeedY = mMaxSpeedY;     			
	    		}
	    		else if (mMaxSpeedY < 0)
	    		{
	    			if (mSpeedY < mMaxSpeedY)
		    			mSpeedY = mMaxSpeedY; 
	    		}
    		}
    	}

    	// Called last, so the base step sees the speeds chosen on this tick.
    	super.visitBullit();
    }
    
    /**
     * Resets every per-flight field so the object can be reused, then places it at (Posx, Posy)
     * and sets up its type.
     */
    public void InitRocket(float Posx, float Posy, ERocketType EType)
    {
    	this.addedToLayer = false;
    	ToBeDeleted = false;
    	mMaxSpeedX = 2.5f;
    	LaunchedTicks = 0;
    	mHealth = 50;
    	CanBeDestroyed = true;
    	
    	TargetX = -100;
    	TargetY = -100;
    	
    	mRocketType = EType;

    	// Animation at 0.1 seconds per frame, repeated forever by runAction below.
    	CCAnimation animation1 = CCAnimation.animation("RocketAnimation", 0.1f);
    	// Types other than ERocket and EEnemyRocket, such as EEnemyRPG, use the 11x33 frames. Each
    	// of those frames is added twice, so it shows for 0.2 seconds.
    	if ((mRocketType != ERocketType.ERocket) && (mRocketType != ERocketType.EEnemyRocket))
    	{
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(730, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(730, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(740, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(740, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(750, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(750, 127, 11, 33));
    }
    else
    {
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(662, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(673, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(684, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(695, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(706, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(717, 162, 11, 21));
    }
    	
		CCIntervalAction actionC = CCAnimate.action(animation1);
    	runAction(CCRepeatForever.action(actionC));

    	// Runs before the switch creates the new shadow, which is why SetNewPosition checks
    	// mShadow for null.
    	SetNewPosition(Posx, Posy);
    	Guided = false;
    	switch(mRocketType)
    	{
    	case ERocket:
    		mDamage = 40;
    		mSpeedY = 6f;
    		mSpeedX = 0f;
    		mMaxSpeedX = 2.5f;
        	mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(614, 16, 6, 15));
    		break;
    	case EEnemyRocket:
  		// Damage grows with Difficulty; for example, a Difficulty of 40 adds 10, giving 90.
  		mDamage = 80+(GameManager.sharedDirector().Difficulty/4);
    		mSpeedY = -5f;
    		mSpeedX = 0f;
    		mMaxSpeedX = 1.4f;
        	mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(614, 16, 6, 15));
        	mShadow.setRotation(180);
        	setRotation(180);
    		break;
    	case EEnemyRPG:
      		mDamage = 60+(GameManager.sharedDirector().Difficulty/4);
    		mSpeedY = -5f;
    		mSpeedX = 0f;
    		mMaxSpeedX = 1.4f;
        	mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(791, 136, 8, 24));
        	mShadow.setRotation(180);
        	setRotation(180);
    		
    		
    		break;
    	}
    	// The cap copies the launch speed, so its sign gives the direction the ramp in visitBullit
    	// pushes toward.
    	mMaxSpeedY = mSpeedY;
    	
   		
		init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(51, 0, 11, 21));
   		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
       	
    }
    
    /**
     * Same steps as the float overload, but with 0.05-second frames and a shadow rectangle taken
     * from x 0 of the transparent sheet.
     */
    public void InitRocket(CGPoint Pos, ERocketType EType)
    {
    	this.addedToLayer = false;
    	ToBeDeleted = false;
    	mMaxSpeedX = 2.5f;
    	LaunchedTicks = 0;
    	mHealth = 50;
    	CanBeDestroyed = true;
    	
    	TargetX = -100;
    	TargetY = -100;

       	mRocketType = EType;

    	CCAnimation animation1 = CCAnimation.animation("RocketAnimation", 0.05f);
    	if ((mRocketType != ERocketType.ERocket) && (mRocketType != ERocketType.EEnemyRocket))
    	{
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(730, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(730, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(740, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(740, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(750, 127, 11, 33));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(750, 127, 11, 33));
    }
    else
    {
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(662, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(673, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(684, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(695, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(706, 162, 11, 21));
    	animation1.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(717, 162, 11, 21));
    }
    	
		CCIntervalAction actionC = CCAnimate.action(animation1);
    	runAction(CCRepeatForever.action(actionC));
    	SetNewPosition(Pos);
    	Guided = false;
    	switch(mRocketType)
    	{
    	case ERocket:
    		mDamage = 40;
    		mSpeedY = 6f;
    		mSpeedX = 0f;
    		mMaxSpeedX = 2.5f;
        	mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
    		break;
    	case EEnemyRocket:
    		mDamage = 80+(GameManager.sharedDirector().Difficulty/4);
    		mSpeedY = -5f;
    		mSpeedX = 0f;
    		mMaxSpeedX = 1.4f;
        	mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
        	mShadow.setRotation(180);
        	setRotation(180);
    		break;
    	case EEnemyRPG:
      		mDamage = 60+(GameManager.sharedDirector().Difficulty/4);
    		mSpeedY = -5f;
    		mSpeedX = 0f;
    		mMaxSpeedX = 1.4f;
        	mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(791, 136, 8, 24));
        	mShadow.setRotation(180);
        	setRotation(180);

    		
    		
    		break;
    	}
    	mMaxSpeedY = mSpeedY;
   		
		init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(51, 0, 11, 21));
   		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
       	
    }

    @Override
    public void SetDirection(float RotationAngle)
    {
		// Example: an angle of 0 gives dx=1 and dy=0, so mSpeedY is -3.5, mSpeedX is 0 and
		// rotation_ is 180, meaning straight down.
		float dx = (float)Math.cos(RotationAngle/57.3);
		float dy = (float)Math.sin(RotationAngle/57.3);
		
		rotation_ = 180+RotationAngle;
		mShadow.setRotation(rotation_);
		mSpeedY = -3.5f*dx;
		mSpeedX = -3.5f*dy;
		// Setting Guided keeps the vertical ramp in visitBullit from changing the aimed speed.
		Guided = true;
    }
    
    @Override
    public void SetNewPosition(float newposx, float newposy)
    {
    	if (mSmokeParticle != null)
    	{
    		// Puts the smoke at the old position, six ticks of travel behind. A rocket at y 100
    		// with mSpeedY 6 leaves smoke at y 64.
    		mSmokeParticle.setPosition(position_.x-(mSpeedX*6), position_.y-(mSpeedY*6));
    	}
    	setPosition(newposx, newposy);
    	if (mShadow != null)
    		mShadow.setPosition(newposx+20, newposy-20);
    }
    public void SetNewPosition(CGPoint newpos)
    {
    	if (mSmokeParticle != null)
    	{
    		mSmokeParticle.setPosition(position_.x-(mSpeedX*6), position_.y-(mSpeedY*6));
    	}
    	setPosition(newpos);
    	if (mShadow != null)
    		mShadow.setPosition(newpos.x+20, newpos.y-20);
    }
    
    @Override
    public void DoDamage(int damage)
    {
    	// The rocket starts with 50 health, so two hits of 30 bring it to -10 and make it explode.
    	// If CanBeDestroyed is false, health only drops.
    	mHealth -= damage;
    	if ((mHealth <= 0) && (CanBeDestroyed))
    	{
    		ToBeDeleted = true;
    		Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
    		GameManager.sharedDirector().AddExplosion(NewExp);

    	}
    }
    
    @Override
    public void ReflectOnShield()
    {
    	// A rocket that hits a shield explodes and is removed instead of changing direction.
    	ToBeDeleted = true;
		Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
		GameManager.sharedDirector().AddExplosion(NewExp);
    }
    
    @Override
    public void DoHitEnemy()
	{
		Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
		GameManager.sharedDirector().AddExplosion(NewExp);
		ToBeDeleted = true;
	}
    
    /**
     * Returns the x of the first target above the rocket that it can still reach at its steepest
     * climb. Enemies are checked first, then ground enemies, then boss parts. Returns -100 when
     * none qualifies.
     */
    public int GetTargetXPos()
    {
    	Iterator<Enemy> enemyEnumerator;
    	Iterator<GroundEnemy> enemyEnumerator2;
    	Iterator<Boss> enemyEnumerator3;
    	
    	// A fixed bound of 4,000,000 that is never lowered, so the result is the first target that
    	// passes, in list order, not the nearest.
    	long nearestdistance = 1000*1000*4;
    	int xpos = -100;
    	int ypos;
    	float rcrocket;
    	// The steepest slope the rocket can fly, as vertical cap over sideways cap. For ERocket
    	// this is 6/2.5 = 2.4.
    	rcrocket = mMaxSpeedY/mMaxSpeedX;

    	// A rocket not yet on the layer gets no target and returns -100.
    	if (addedToLayer)
    	{
	    	// Look for a target ahead that the rocket can still steer to: enemies, ground enemies, boss parts
	    	enemyEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
	    	enemyEnumerator2 = GameManager.sharedDirector().mGroundEnemyList.iterator();
	    	enemyEnumerator3 = GameManager.sharedDirector().mBossList.iterator();
	        final int Rockx = (int)(position_.x);
	        final int Rocky = (int)(position_.y);
	        int xplane;
	        int yplane;
	        long distance;
	        float rc;
	        while (enemyEnumerator.hasNext()) 
	        {
	            final Enemy enemyObject = enemyEnumerator.next();
	            if ((enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted))
	            {
	            	xplane = (int)(enemyObject.getPosition().x);
	            	yplane = (int)(enemyObject.getPosition().y);
	            	// Positions are truncated to int before the distance is taken.
	            	distance = (long)Math.sqrt(((xplane-Rockx)*(xplane-Rockx))+((yplane-Rocky)*(yplane-Rocky)));
	            	if ((distance < nearestdistance) && (yplane > Rocky))
	            	{
	            		xpos = xplane;
	            		ypos = yplane;
	            		// A target straight above is returned at once, which also avoids dividing
	            		// by zero below.
	            		if ((xpos-Rockx) == 0)
	            		{
	            			return xpos; 
	            		}
	            		else
	            		{
		            		// With a limit of 2.4, a target at dx=10, dy=30 (rc 3) is returned. At
		            		// dx=20, dy=30 (rc 1.5) it is too shallow, so xpos goes back to -100
		            		// and the search continues.
		            		rc = (float)(ypos-Rocky)/(xpos-Rockx);
		            		if ((rc > 0) && (rc > rcrocket))
		            			return xpos;
		            		else if ((rc < 0) && (-rc > rcrocket))
		            			return xpos;
		            		else
		            			xpos = -100;
	            		}
	            	}
	            }
	        }
	        while (enemyEnumerator2.hasNext()) 
	        {
	            final Enemy enemyObject = enemyEnumerator2.next();
	            // Ground enemies must also report that a rocket can hit them.
	            if ((enemyObject.addedToLayer) && (!enemyObject.ToBeDeleted) && (enemyObject.CanBeHitByRocket()))
	            {
	            	xplane = (int)(enemyObject.getPosition().x);
	            	yplane = (int)(enemyObject.getPosition().y);
	            	distance = (long)Math.sqrt(((xplane-Rockx)*(xplane-Rockx))+((yplane-Rocky)*(yplane-Rocky)));
	            	if ((distance < nearestdistance) && (yplane > Rocky))
	            	{
	            		xpos = xplane;
	            		ypos = yplane;
	            		if ((xpos-Rockx) == 0)
	            		{
	            			return xpos; 
	            		}
	            		else
	            		{
		            		rc = (float)(ypos-Rocky)/(xpos-Rockx);
		            		if ((rc > 0) && (rc > rcrocket))
		            			return xpos;
		            		else if ((rc < 0) && (-rc > rcrocket))
		            			return xpos;
		            		else
		            			xpos = -100;
	            		}
	            	}
	            }
	        }
	        while (enemyEnumerator3.hasNext()) 
	        {
	            final Boss enemyObject = enemyEnumerator3.next();
	            // For bosses on the layer, each part that still has health is tested. Parts are
	            // not checked for ToBeDeleted.
	            if (enemyObject.addedToLayer) 
	            { 
	            	Iterator<BossItem> bossitemEnumerator;
	            	bossitemEnumerator = enemyObject.BossItemList.iterator();
	            	while (bossitemEnumerator.hasNext())
	            	{
	            		final BossItem anItem =bossitemEnumerator.next();
	            		if  (anItem.Health > 0)
	            		{
			            	xplane = (int)(anItem.getPosition().x);
			            	yplane = (int)(anItem.getPosition().y);
			            	distance = (long)Math.sqrt(((xplane-Rockx)*(xplane-Rockx))+((yplane-Rocky)*(yplane-Rocky)));
			            	if ((distance < nearestdistance) && (yplane > Rocky))
			            	{
			            		xpos = xplane;
			            		ypos = yplane;
			            		if ((xpos-Rockx) == 0)
			            		{
			            			return xpos; 
			            		}
			            		else
			            		{
				            		rc = (float)(ypos-Rocky)/(xpos-Rockx);
				            		if ((rc > 0) && (rc > rcrocket))
				            			return xpos;
				            		else if ((rc < 0) && (-rc > rcrocket))
				            			return xpos;
				            		else
				            			xpos = -100;
			            		}
			            	}
	            		}
	            	}
	            }
	        }
    	}
    	// -100 here means no target passed, and visitBullit then skips sideways steering.
    	return xpos;
    }
    
    @Override
	public void cleanup()
	{
		super.cleanup();
		// The type is cleared after the base cleanup. InitRocket sets it again before the next
		// use.
		mRocketType = null;
	}

    /**
     * Same speed and heading as SetDirection, but leaves Guided false. For EEnemyRPG the ramp is
     * skipped anyway, and for EEnemyRocket the next visit sets Guided to true again.
     */
    @Override
    public void SetRPGDirection(float RotationAngle)
    {
		float dx = (float)Math.cos(RotationAngle/57.3);
		float dy = (float)Math.sin(RotationAngle/57.3);
		
		rotation_ = 180+RotationAngle;
		mShadow.setRotation(rotation_);
		mSpeedY = -3.5f*dx;
		mSpeedX = -3.5f*dy;
		Guided = false;
    }
}
