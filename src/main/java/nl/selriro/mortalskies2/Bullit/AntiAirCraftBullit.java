/*
 * Homing rocket aimed at the player: InitAntiAircraftBullit sets its health, damage, animation and
 * shadow, and visitBullit, called once per tick, steers and moves it. At a fixed set of early
 * ticks it turns 15 degrees toward the player's current position, and on its 180th tick it
 * explodes. Timeout, hitting, being shot down and meeting a shield each add a big explosion
 * through GameManager and set ToBeDeleted instead of removing the sprite. Both SetNewPosition
 * overloads keep the shadow and any smoke particle following the rocket.
 */
package nl.selriro.mortalskies2.Bullit;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;

public class AntiAirCraftBullit extends Bullit {
	boolean Guided;
	/**
	 * TargetX and TargetY use -100 to mean no target yet.
	 */
	int LaunchedTicks,TargetX,TargetY;
	float mMaxSpeedX,mMaxSpeedY;
	
	
	
	public void InitAntiAircraftBullit(float Posx,float Posy)
	{
		addedToLayer = false;
		ToBeDeleted = false;

		mMaxSpeedX = 2.5f;
		LaunchedTicks = 0;
		mHealth = 50;
		CanBeDestroyed = true;
		// Damage grows with difficulty: a DifficultyWeighted of 40 gives 40/4 + 80 = 90.
		mDamage = (GameManager.sharedDirector().DifficultyWeighted/4)+80;
		TargetX = -100;
		TargetY = -100;

		mSmokeParticle = null;
		//-- Create the animation of the rocket
		CCAnimation anim = CCAnimation.animation("RocketAnimation", 0.05f);

		anim.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(729, 162, 12,19));
		anim.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(741, 162, 12,19));
		anim.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(753, 162, 12,19));
		anim.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(765, 162, 12,19));
		anim.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(777, 162, 12,19));
		anim.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(789, 162, 12,19));


		CCIntervalAction actionC = CCAnimate.action(anim);

		this.runAction(CCRepeatForever.action(actionC));
		
		mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(614, 0, 7,14));
		
		SetNewPosition(Posx,Posy);
		runAction(CCScaleBy.action(1.5f, 2.0f));
		Guided = false;
		this.mMaxSpeedY = mSpeedY;

		this.init(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(118, 0, 12,19));
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr());

	}
	
	@Override
	public void SetDirection(float RotationAngle)
	{
		// Angles are in degrees, converted at 57.3 per radian; heading 0 gives speed (0, -3.5),
		// straight down, with rotation 180, so rotation stays 180 degrees past the heading.
		float dx = (float)Math.cos(RotationAngle/57.3);
		float dy = (float)Math.sin(RotationAngle/57.3);
		rotation_ = 180+RotationAngle;
		mShadow.setRotation(rotation_);
		mSpeedY = dx*-3.5f;
		mSpeedX = dy*-3.5f;
		Guided = true;
	}
	
	public AntiAirCraftBullit()
	{
		super();

	}
	
	@Override
	public void DoHitEnemy()
	{
		Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);
		GameManager.sharedDirector().AddExplosion(NewExp);
		ToBeDeleted = true;
	}
	
	@Override
	public void DoDamage(int damage)
	{
		mHealth -= damage;
		// Explodes only once health reaches zero and CanBeDestroyed is set; with 50 health, two
		// hits of 25 destroy it.
		if (mHealth <= 0  && CanBeDestroyed)
		{
			ToBeDeleted = true;
			Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);
			GameManager.sharedDirector().AddExplosion(NewExp);

		}
	}
	
	
	@Override
	public void ReflectOnShield()
	{
		ToBeDeleted = true;
		Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);
		GameManager.sharedDirector().AddExplosion(NewExp);

	}
	
	@Override
	public void visitBullit(){
		
		this.LaunchedTicks++;
		if (LaunchedTicks == 180)
		{
			ToBeDeleted = true;
			Explosion NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}
		else
		{
			// The target tracks the player every tick, but the heading changes only at ticks 10,
			// 20, 30, 40, 50, 65 and 80; afterwards the rocket keeps its last direction.
			TargetX = (int)GameManager.sharedDirector().PlayerPtr.getPosition().x;
			TargetY = (int)GameManager.sharedDirector().PlayerPtr.getPosition().y;
			Guided = true;
			if (Guided)
			{
				if (LaunchedTicks == 10 || LaunchedTicks == 20 || LaunchedTicks == 30 || LaunchedTicks == 40 || LaunchedTicks == 50 || LaunchedTicks == 65 || LaunchedTicks == 80)
				{	
					mMaxSpeedX = 5f;

					float dx,dy,alfa;
					float targetdegr = 0;


					if (mHealth > 0)
					{

						CGPoint Target = GameManager.sharedDirector().PlayerPtr.getPosition();
						dx = Target.x - position_.x;
						dy = Target.y - position_.y;
						// atan of dx/dy gives the heading to the player within -90..90 degrees,
						// correct when the player is below; when the player is above (dy > 0) it
						// is swung by 180 degrees.
						alfa = (float)Math.atan((dx)/(dy));
						alfa *= 57.3f;
						targetdegr = alfa;

						if (dy > 0)
						{
							if (alfa < 0)
							{
								targetdegr += 180;
							}
							else
								targetdegr -= 180;
						}
						

						// Calculate difference between Rocket and target degrees
						boolean leftturn = false;


						// Both angles are brought to non-negative degrees so the turn side and
						// difference are computed on the same range.
						while (rotation_ < 0) 
							rotation_+=360;


						while (targetdegr < 0)
							targetdegr +=360;


						// leftturn is true when the target angle lies less than 180 degrees above
						// the rotation or more than 180 below it.
						if (rotation_ - targetdegr < 0)
						{
							if (rotation_ - targetdegr > -180)
								leftturn = true;
							else
								leftturn = false;
						}
						else
						{
							if (rotation_ - targetdegr > 180)
								leftturn = true;
							else
								leftturn = false;
						}
						
						
						// Since rotation equals heading plus 180, a difference of 180 means the
						// rocket already points at the player; it is brought into 0..360 and,
						// above 180, mirrored to 360 minus the raw difference.
						float verschil = rotation_ - targetdegr;


						while (verschil < 0)
							verschil = 360+verschil;
						
						
						if (verschil > 180 || verschil < -180)
						{
							
							verschil = 360 - (rotation_ - targetdegr);

							while (verschil > 360)
								verschil -= 360;
	
							while (verschil < -360)
								verschil += 360;

						}


						int roundrot;

						// Within 23 degrees of straight on no correction is made; otherwise
						// rotation moves 15 degrees and speed is reset to 2.5. Example: rotation
						// 180 with the player down-right at 45 degrees gives target 315, leftturn
						// true, difference 225 mirrored to 135, so rotation becomes 165 and speed
						// about (0.65, -2.41), bending toward the player.
						if (Math.abs(verschil-180) > 23)
						{

							// If difference = 180 we are steering right into the direction where we want to go!
							// If its -180 or 180 we are steering into the opposite direction where we want to go.
							if (leftturn) // Turn left
								targetdegr = rotation_ - 180 - 15;
							else
								targetdegr = rotation_ - 180 + 15;


							float dxx = (float)Math.cos(targetdegr/57.3);
							float dyy = (float)Math.sin(targetdegr/57.3);
							rotation_ = 180+targetdegr;
							mShadow.setRotation(rotation_);
							mSpeedY = dxx*-2.5f;
							mSpeedX = dyy*-2.5f;

							roundrot = (int)(rotation_);

							while (roundrot < 0)
								roundrot +=360;
							while (roundrot > 360)
								roundrot -=360;
						}

					}

				}

			}
			else
			{

				if (TargetX == -100)
				{
					// Lineair falling down.
				}
				else
				{
					// Steers horizontally toward TargetX with a 5-point dead zone each side,
					// changing speed by a fifth of mMaxSpeedX per tick and capping at mMaxSpeedX.
					if (position_.x >= (TargetX-5) && position_.x <= (TargetX+5)) // TargetX found
						mSpeedX = 0;
					else if (position_.x < (TargetX-5))
					{
						mSpeedX += mMaxSpeedX/5f;
						if (mSpeedX > mMaxSpeedX)
							mSpeedX = mMaxSpeedX;
					}
					else if (position_.x > (TargetX+5))
					{
						mSpeedX -= mMaxSpeedX/5f;
						if (mSpeedX < -mMaxSpeedX)
							mSpeedX = -mMaxSpeedX;
					}
				}

			}
		}
		SetNewPosition(position_.x + mSpeedX, position_.y
				+ mSpeedY);

	}
	
	
	@Override
	public void SetNewPosition(float newposx, float newposy)
	{
		if (mSmokeParticle != null)
			mSmokeParticle.setPosition(position_.x-mSpeedX*6,position_.y-mSpeedY*6);
		setPosition(newposx,newposy);
		if (mShadow != null)
		{

			// The shadow sits 20 points right of and 20 points below the rocket.
			mShadow.setPosition(newposx+20, newposy-20);
		}
	}
	
	public void SetNewPosition(CGPoint newpos)
	{
		if (mSmokeParticle != null)
			mSmokeParticle.setPosition(position_.x-mSpeedX*6,position_.y-mSpeedY*6);
		setPosition(newpos);
		if (mShadow != null)
		{

			mShadow.setPosition(newpos.x+20, newpos.y-20);
		}
	}

	@Override
	public void cleanup() {
		
		super.cleanup();
		
	}
}
