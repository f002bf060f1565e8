/*
 * Models one projectile sprite drawn from the shared bullet sprite sheet. An InitBullit overload
 * picks the texture region, damage and per-tick velocity from the bullet type, and visitBullit
 * then moves the sprite by that velocity each time it is called. Direction setters turn an angle
 * into a velocity whose length depends on the type, and SetSpeedFactor scales the result. Hits and
 * destruction are reported only through the public flags ToBeDeleted and ToBeReflected, and
 * explosions are queued through the GameManager singleton. When a shadow sprite is set, every
 * position update keeps it at a fixed offset from the bullet.
 */
package nl.selriro.mortalskies2.Bullit;

import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSmoke;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;

public class Bullit extends CCSprite{
	
	/**
	 * Both init methods reset this to false; nothing in this class sets it to true.
	 */
	public boolean addedToLayer;
	
    /**
     * Texture regions on the bullet sprite sheet, shared by all instances and used by the
     * float-position InitBullit; the strong and spit-fire entries are the same region.
     */
    static CGRect EBullitrect = CGRect.make(620, 162, 5, 12);//normal
    static CGRect EStrongBullitrect = CGRect.make(815, 163, 5, 13);
    static CGRect EMiniGunBullitrect = CGRect.make(808, 162, 6, 17);//minigun
    static CGRect EBossBullitrect = CGRect.make(625, 162, 7, 12);//Boss
    static CGRect EEnemyRoundBullitrect = CGRect.make(643, 162, 9, 10);
    static CGRect ERoundSmallerBullitrect = CGRect.make(643, 173, 8, 8);
    static CGRect EEnemyPurpleBullitrect = CGRect.make(632, 162, 11, 12);
    static CGRect EBonusSpitFireBullitrect = CGRect.make(815, 163, 5, 13);//SpitFire
    static CGRect EFireBallBullitrect = CGRect.make(585, 65, 16, 21);//FireBall

    /**
     * Displacement added to the position on each visitBullit call; positive Y moves up the screen
     * in cocos2d coordinates, so player shots use positive values and enemy shots negative ones.
     */
    float mSpeedX;
    float mSpeedY;
    
    public int mDamage;
    public boolean CanBeDestroyed;
    public boolean ToBeDeleted;
    public CCParticleSmoke mSmokeParticle;
    public CCSprite mShadow;
    /**
     * Hit points for DoDamage; the init methods start it at 0, so the first positive hit already
     * brings it to zero or below.
     */
    int mHealth;
    EBullitType mType;
    public boolean ToBeReflected;
    /**
     * Counts visitBullit calls made while a boss bullet is invisible.
     */
    int mBossTick;

	/**
	 * Resets every per-shot field so a recycled instance carries nothing over, then derives damage
	 * with integer division from the player's XP strength or the difficulty. For example,
	 * XPBullitStrength 9 gives 9/2+6 = 10 for EBullit, and Difficulty 25 gives 25/20+10 = 11 for
	 * enemy and boss bullets. The texture is set before the rectangle and the sprite-sheet
	 * renderer, and positioning comes last.
	 */
	public void InitBullit(float posx, float posy, EBullitType EType)
	{
		CGRect DrawRect;
		addedToLayer = false;
        CanBeDestroyed = false;
        ToBeDeleted = false;
        mShadow = null;
        mHealth = 0;
        mSmokeParticle = null;
        mType = EType;
        ToBeReflected = false;
        mBossTick = 0;
        
        switch(mType)
        {
        case EBullit:
        	DrawRect = EBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 6;
        	mSpeedY = 10f;
        	mSpeedX = 0f;
        	break;
        case EEnemyBullit:
        case EBossBullit:
        	DrawRect = EBossBullitrect;
        	mDamage = GameManager.sharedDirector().Difficulty / 20 + 10;
        	mSpeedY = -4f;
        	mSpeedX = 0f;
        	break;
        case EEnemyRoundBullit:
        	DrawRect = EEnemyRoundBullitrect;
        	mDamage = GameManager.sharedDirector().Difficulty / 10 + 20;
        	mSpeedY = -4f;
        	mSpeedX = 0f;
        	break;
        case EEnemyPurpleBullit:
        	DrawRect = EEnemyPurpleBullitrect;
        	mDamage = GameManager.sharedDirector().Difficulty / 15 + 30;
        	mSpeedY = -4f;
        	mSpeedX = 0f;
        	break;
        case EMiniGunBullit:
        	DrawRect = EMiniGunBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 9;
        	mSpeedY = 12f;
        	mSpeedX = 0f;
        	break;
        case ERoundSmallerBullit:
        	DrawRect = ERoundSmallerBullitrect;
        	mDamage = GameManager.sharedDirector().Difficulty / 15 + 25;
        	mSpeedY = -3f;
        	mSpeedX = 0f;
        	break;
        case EStrongBullit:
        	DrawRect = EStrongBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 11;
        	mSpeedY = 10f;
        	mSpeedX = 0f;
        	break;
        case EBonusSpitFireBullit:
        	DrawRect = EBonusSpitFireBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 20;
        	mSpeedY = 10f;
        	mSpeedX = 0f;
        	// Both axes are flipped for the spit-fire image; no other case resets the flip, so a
        	// reused instance keeps it.
        	setFlipX(true);
        	setFlipY(true);
        	break;
        case EFireBallBullit:
        	DrawRect = EFireBallBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 25;
        	mSpeedY = 6f;
        	mSpeedX = 0f;
        	break;
		// An unlisted type gets the plain bullet image but keeps whatever damage and speeds the
		// fields already held.
		default:
        	DrawRect = EBullitrect;
			break;
        }
        setTexture(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture());
        setTextureRect(DrawRect);
        useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
        
        SetNewPosition(posx, posy);
	}
	
	/**
	 * Uses the same type table as the float overload, but several regions are literal rectangles
	 * instead of the shared static ones, and the sprite is set up through init with texture and
	 * rectangle together.
	 */
	public void InitBullit(CGPoint pos, EBullitType EType)
	{
		CGRect DrawRect;
		addedToLayer = false;
        CanBeDestroyed = false;
        ToBeDeleted = false;
        mShadow = null;
        mHealth = 0;
        mSmokeParticle = null;
        mType = EType;
        ToBeReflected = false;
        mBossTick = 0;
        
        switch(mType)
        {
        case EBullit:
        	DrawRect = CGRect.make(9, 0, 5, 12);
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 6;
        	mSpeedY = 10f;
        	mSpeedX = 0f;
        	break;
        case EEnemyBullit:
        case EBossBullit:
        	DrawRect = CGRect.make(14, 0, 7, 12);
        	mDamage = GameManager.sharedDirector().Difficulty / 20 + 10;
        	mSpeedY = -4f;
        	mSpeedX = 0f;
        	break;
        case EEnemyRoundBullit:
        	DrawRect = CGRect.make(32, 0, 9, 10);
        	mDamage = GameManager.sharedDirector().Difficulty / 10 + 20;
        	mSpeedY = -4f;
        	mSpeedX = 0f;
        	break;
        case EEnemyPurpleBullit:
        	DrawRect = CGRect.make(21, 0, 11, 12);
        	mDamage = GameManager.sharedDirector().Difficulty / 15 + 30;
        	mSpeedY = -4f;
        	mSpeedX = 0f;
        	break;
        case EMiniGunBullit:
        	DrawRect = CGRect.make(197, 0, 6, 17);
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 9;
        	mSpeedY = 12f;
        	mSpeedX = 0f;
        	break;
        case ERoundSmallerBullit:
        	DrawRect = CGRect.make(32, 11, 8, 8);
        	mDamage = GameManager.sharedDirector().Difficulty / 15 + 25;
        	mSpeedY = -3f;
        	mSpeedX = 0f;
        	break;
        case EStrongBullit:
        	DrawRect = CGRect.make(204, 1, 5, 13);
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 11;
        	mSpeedY = 10f;
        	mSpeedX = 0f;
        	break;
        case EBonusSpitFireBullit:
        	DrawRect = EBonusSpitFireBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 20;
        	mSpeedY = 10f;
        	mSpeedX = 0f;
        	setFlipX(true);
        	setFlipY(true);
        	break;
        case EFireBallBullit:
        	DrawRect = EFireBallBullitrect;
        	mDamage = GameManager.sharedDirector().XPBullitStrength / 2 + 25;
        	mSpeedY = 6f;
        	mSpeedX = 0f;
        	break;
        	
		default:
        	DrawRect = CGRect.make(9, 0, 5, 12);
			break;
        }
        init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), DrawRect);
        useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());
        // Resolves to the private CGPoint overload below, not to a subclass method with the same
        // signature.
        SetNewPosition(pos);
	}
	
    /**
     * The shadow sits 20 units right of and 20 below the bullet.
     */
    private void SetNewPosition(CGPoint newpos)
    {
            setPosition(newpos);
            if (mShadow != null)
                    mShadow.setPosition(newpos.x + 20 , newpos.y - 20 );   	
    }
    
    public void SetNewPosition(float newposx, float newposy)
    {
            setPosition(newposx, newposy);
            if (mShadow != null)
                    mShadow.setPosition(newposx + 20 , newposy - 20 );   	
    }
    
    public boolean isBeam()
    {
    	return false;
    }

	public void visitBullit() {
		// Moves one velocity step; speeds are per call, so the travel rate depends on how often
		// the caller runs this.
		SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
		
		// hidden boss bullets become visible after a few ticks
		if (mType == EBullitType.EBossBullit)
			if (!getVisible())
			{
				mBossTick++;
				// The bullet becomes visible exactly on the fifth invisible tick; the counter is
				// not reset here, so a bullet hidden again later counts past 5 and stays hidden.
				if (mBossTick == 5)
					setVisible(true);
			}
		
	}
	
    public void SetXSpeed(float SpeedX)
    {
    	mSpeedX = SpeedX;
    }
    
    /**
     * Deletion needs both health at or below zero and CanBeDestroyed; init sets CanBeDestroyed to
     * false, so unless something sets it later, damage only lowers mHealth.
     */
    public void DoDamage(int damage)
    {
            mHealth -= damage;
            if (mHealth <= 0)
                    if (CanBeDestroyed)
                    {
                            ToBeDeleted = true;
                    }
    }
    
    /**
     * Turns a rotation in degrees into a velocity of length 8 for boss, spit-fire and plain
     * bullets, 4 for purple and 3 for the rest. Angle 0 gives cos 1 and sin 0, so a boss bullet
     * gets mSpeedY -8 and mSpeedX 0, straight down; angle 90 gives roughly mSpeedX -8, to the
     * left. The sprite's rotation is set to the same angle.
     */
    public void SetDirection(float RotationAngle)
    {
        float dx;
        float dy;
        // degrees to radians
        dx = (float)Math.cos(RotationAngle / 57.3);
        dy = (float)Math.sin(RotationAngle / 57.3);
        rotation_ = RotationAngle;
        if (mType == EBullitType.EEnemyPurpleBullit)
        {
            mSpeedY = dx *  -4f;
            mSpeedX = dy *  -4f;
        }else
        if (mType == EBullitType.EBossBullit)
        {
            mSpeedY = dx *  -8f;
            mSpeedX = dy *  -8f;  		
        }else
        if (mType == EBullitType.EBonusSpitFireBullit)
        {
            mSpeedY = dx *  -8f;
            mSpeedX = dy *  -8f;  		
        }else
        		if (mType == EBullitType.EBullit)
        {
            mSpeedY = dx *  -8f;
            mSpeedX = dy *  -8f;  		
        }
        else
        {
            mSpeedY = dx *  -3f;
            mSpeedX = dy *  -3f;
        }
    }
    
    /**
     * Scales the current velocity, and each further call compounds (factor 1.5 twice gives 2.25
     * times); a later SetDirection overwrites the scaling.
     */
    public void SetSpeedFactor(float SpeedFactor)
    {
		mSpeedY *= SpeedFactor;  		
		mSpeedX *= SpeedFactor;
    }
    
    /**
     * Same conversion as SetDirection, except that plain EBullit shots fall to the default length
     * 3 instead of 8.
     */
    public void SetRPGDirection(float RotationAngle)
    {
        float dx;
        float dy;
        dx = (float)Math.cos(RotationAngle / 57.3);
        dy = (float)Math.sin(RotationAngle / 57.3);
        rotation_ = RotationAngle;
        if (mType == EBullitType.EEnemyPurpleBullit)
        {
            mSpeedY = dx *  -4f;
            mSpeedX = dy *  -4f;
        }
        else if (mType == EBullitType.EBossBullit)
        {
            mSpeedY = dx *  -8f;
            mSpeedX = dy *  -8f;  		
        }else if (mType == EBullitType.EBonusSpitFireBullit)
        {
      mSpeedY = dx *  -8f;
      mSpeedX = dy *  -8f;  		
      }
        else
        {
        	mSpeedY = dx *  -3f;
            mSpeedX = dy *  -3f;

        }
    }
    
    /**
     * Only the vertical speed is reversed, so a shot at an angle keeps its sideways drift; the
     * rotation turns by 180 degrees, and ToBeReflected marks the change for other code.
     */
    public void ReflectOnShield()
    {

    		mSpeedY = -mSpeedY;
    		rotation_ -= 180;
    		ToBeReflected = true;

    }
    
    /**
     * Queues a small explosion at the current position and marks the bullet for deletion rather
     * than removing it here.
     */
    public void DoHitEnemy()
    {
            Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.ESmall, 0);
            GameManager.sharedDirector().AddExplosion(NewExp);
            ToBeDeleted = true;    	
    }

    /**
     * Drops the shadow reference and the type after the framework cleanup; the next InitBullit
     * sets mType again.
     */
    public void cleanup() {
        super.cleanup();
          if (mShadow != null)
          {
        	  mShadow = null;
          }
          mType = null;
    }
}
