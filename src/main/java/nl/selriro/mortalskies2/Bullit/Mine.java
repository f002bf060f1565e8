/*
 * Specialises the projectile into a destructible, animated mine with a shadow, real health and a
 * looping twelve-frame animation. Each visitBullit call recomputes the vertical speed as
 * mOriginalSpeedY times the scene's scroll-speed factor before the base class moves the mine.
 * SetDirection and SetdY therefore also store mOriginalSpeedY, and changes made only to mSpeedY,
 * such as by the inherited SetSpeedFactor, are overwritten on the next tick. The player's position
 * is read each tick into TargetX and TargetY. Being destroyed, touching a shield or hitting an
 * enemy queues a big explosion through GameManager and sets ToBeDeleted instead of removing the
 * sprite.
 */
package nl.selriro.mortalskies2.Bullit;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;

public class Mine extends Bullit{
	/**
	 * Counts visitBullit calls since the last InitMine.
	 */
	int LaunchedTicks;
	int TargetX;
	int TargetY;
	boolean Guided;
	float mMaxSpeedX;
	float mMaxSpeedY;
	/**
	 * Base vertical speed before scroll scaling.
	 */
	float mOriginalSpeedY;
	
	public void visitBullit() {
			LaunchedTicks++;
	    			// The player position is truncated to int and read fresh each tick.
	    			TargetX = (int) GameManager.sharedDirector().PlayerPtr.getPosition().x;
					TargetY = (int) GameManager.sharedDirector().PlayerPtr.getPosition().y;
			    	// vertical speed follows the scroll speed of the scene
			    	mSpeedY = mOriginalSpeedY * GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor();
			// Runs after the speed update so the move uses this tick's scaled speed; for example,
			// mOriginalSpeedY -1.5 with scroll factor 2 moves the mine 3 units down.
			super.visitBullit();
    }
	
	/**
	 * Sets up a drifting mine whose health and damage scale with DifficultyWeighted through
	 * integer division: 50 gives health 50/5+20 = 30 and damage 50/3+50 = 66. It falls 1.5 units
	 * per tick before scroll scaling.
	 */
	public void InitMine(float Posx, float Posy) {
		super.addedToLayer = false;
        ToBeDeleted = false;
        mMaxSpeedX = 1.0f;
        mMaxSpeedY = 1.0f;
        LaunchedTicks = 0;
    	mHealth = GameManager.sharedDirector().DifficultyWeighted / 5 + 20;
    	CanBeDestroyed = true;
    	TargetX = -100;
    	TargetY = -100;
    	mDamage = GameManager.sharedDirector().DifficultyWeighted / 3 + 50;
    	mSpeedY = -1.5f;
    	mSpeedX = 0f;
    	mOriginalSpeedY = mSpeedY;
        
        // Twelve frames at 0.1 s each loop every 1.2 s, all taken from the bullet sheet texture.
        CCAnimation animation = CCAnimation.animation("RocketAnimation", 0.1f);
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(557, 992, 34, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(592, 992, 31, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(628, 992, 26, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(662, 992, 26, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(696, 992, 25, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(726, 992, 32, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(759, 992, 33, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(794, 992, 31, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(829, 992, 27, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(863, 992, 27, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(896, 992, 27, 30));
        animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(928, 992, 31, 30));
        
        // The shadow is created before positioning so SetNewPosition places it too; it is not
        // added to any layer here.
        mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(536, 1001, 14, 21));

        CCIntervalAction actionC = CCAnimate.action(animation);
        runAction(CCRepeatForever.action(actionC));

        SetNewPosition(Posx, Posy);
    	// Replaces the 1.0 set above with the actual starting speed, -1.5.
    	mMaxSpeedY = mSpeedY;
       	Guided = false;
    	init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(833, 162, 26, 29 ));
    	useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
	}
	
	/**
	 * Unlike the float overload, this sets no speed, damage or mOriginalSpeedY, so they keep the
	 * values the fields already held until SetDirection, SetdX or SetdY is called. Health is a
	 * fixed 50, and the animation runs twice as fast, looping every 0.6 s.
	 */
	public void InitMine(CGPoint Pos, ERocketType EType) {
		super.addedToLayer = false;
        ToBeDeleted = false;
        mMaxSpeedX = 2.5f;
        LaunchedTicks = 0;
    	mHealth = 50;
    	CanBeDestroyed = true;
    	TargetX = -100;
    	TargetY = -100;
        
        CCAnimation animation = CCAnimation.animation("RocketAnimation", 0.05f);
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(557, 992, 34, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(592, 992, 31, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(628, 992, 26, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(662, 992, 26, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(696, 992, 25, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(726, 992, 32, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(759, 992, 33, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(794, 992, 31, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(829, 992, 27, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(863, 992, 27, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(896, 992, 27, 30));
      animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(),CGRect.make(928, 992, 31, 30));
      
      mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(536, 1001, 14, 21));

      CCIntervalAction actionC = CCAnimate.action(animation);
      runAction(CCRepeatForever.action(actionC));

      SetNewPosition(Pos);
    	
    	// Copies whatever mSpeedY held on entry, since this overload does not set it.
    	mMaxSpeedY = mSpeedY;
    	Guided = false;
    	init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(833, 162, 26, 29 ));
    	useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
	}

	/**
	 * Every mine moves at length 5.5 whatever its type; angle 0 gives mSpeedY -5.5, straight down.
	 * The shadow takes the same rotation, and mOriginalSpeedY is stored so visitBullit's scroll
	 * scaling starts from the new speed.
	 */
	public void SetDirection(float RotationAngle) {
        float dx;
        float dy;
        dx = (float)Math.cos(RotationAngle / 57.3);
        dy = (float)Math.sin(RotationAngle / 57.3);
        rotation_ = RotationAngle;
        if (mShadow != null)
            mShadow.setRotation(rotation_);
        mSpeedY = dx *  -5.5f;
        mSpeedX = dy *  -5.5f;
        mOriginalSpeedY = mSpeedY;
	}
	
    /**
     * Horizontal speed is not scroll-scaled, so no base copy is kept.
     */
    public void SetdX(int dx)
    {
            mSpeedX = dx;
    }
   
    /**
     * Also updates mOriginalSpeedY; otherwise visitBullit would replace the new value on its next
     * call.
     */
    public void SetdY(int dy)
    {
            mSpeedY = dy;
            mOriginalSpeedY = mSpeedY;
    }

    public void SetNewPosition(float newposx, float newposy)
    {
            this.setPosition(newposx, newposy);
            if (mShadow != null)
                    mShadow.setPosition(newposx + 20 , newposy - 20 );   	
    }
    
    /**
     * Bullit's CGPoint version is private, so this is a separate public method; Bullit.visitBullit
     * reaches the float overload above through normal overriding.
     */
    public void SetNewPosition(CGPoint newpos)
    {
            this.setPosition(newpos);
            if (mShadow != null)
                    mShadow.setPosition(newpos.x + 20 , newpos.y - 20 );   	
    }
    
    /**
     * Mines start with positive health and CanBeDestroyed set to true, so they survive hits until
     * health reaches zero; for example, health 30 takes two hits of 15.
     */
    public void DoDamage(int damage)
    {
            mHealth -= damage;
            if (mHealth <= 0)
                    if (CanBeDestroyed)
                    {
                            ToBeDeleted = true;
                            Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
                            GameManager.sharedDirector().AddExplosion(NewExp);
                    }
    }
    
    /**
     * A mine is not bounced back like a plain bullet: shield contact destroys it with a big
     * explosion and does not set ToBeReflected.
     */
    public void ReflectOnShield()
    {
            ToBeDeleted = true;
            Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
            GameManager.sharedDirector().AddExplosion(NewExp);
    }
    
    /**
     * Same as the base version, but with a big explosion.
     */
    public void DoHitEnemy()
    {
            Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 0);
            GameManager.sharedDirector().AddExplosion(NewExp);
            ToBeDeleted = true;    	
    }

    /**
     * The base cleanup clears the shadow reference and the type.
     */
    public void cleanup() {
        super.cleanup();
    }
}
