/*
 * Ground enemy whose hatch, in silo and roof variants, opens as the enemy scrolls down the screen.
 * Opening the hatch reveals a turret that aims at the player and fires bullets, rockets or
 * anti-aircraft shots. InitAnimatedEnemy must run first: it builds the five-frame hatch animation,
 * the wreck and turret sprites, and health and reload times from difficulty and level. Each tick
 * visitEnemy scrolls the enemy, picks the frame from the distance travelled, turns the turret
 * every eighth tick and calls shoot; DoDamage only counts once the hatch is fully open.
 * ESiloTurretRepeat closes after a burst and reopens, driven by a countdown that visitEnemy and
 * shoot share, while the dummy types only scroll and take no damage.
 */
package nl.selriro.mortalskies2.Enemies;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.AntiAirCraftBullit;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EAnimatedGroundEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;
import soco.mortalskies2_10086.TempText;

/**
 * Health, speed, reload counters and the attached sprites (mShadow, mDestroyed, mRotating) come
 * from the superclass chain; the fields here drive the frame-by-frame opening and closing of the
 * hatch.
 */
public class AnimatedGroundEnemy extends GroundEnemy {
	EAnimatedGroundEnemyType mAnimatedGroundEnemyType;
	/**
	 * Shared by every instance and overwritten at the start of each InitAnimatedEnemy call; it
	 * only carries the closed-hatch texture rectangle into init, so its value between calls
	 * carries no meaning.
	 */
	static CGRect rect  = CGRect.make(0, 0, 1, 1);
	/**
	 * Ticks per frame in the closing countdown and scrolled units per frame in the opening step;
	 * 10 for every animated type.
	 */
	int AnimationDelayTicks;
	/**
	 * Y position below which the opening starts: 400 at creation, and reset to 10 units below the
	 * current y when the repeating silo finishes closing.
	 */
	int beginAnimationPosY;
	/**
	 * DoDamage ignores hits until CurrentFrame reaches this value, 4, the last frame, so a closed
	 * or half-open hatch takes no damage.
	 */
	int CanBeHitFromFrame;
	/**
	 * Closing countdown for ESiloTurretRepeat: -1 keeps it idle, 160 is set when the hatch is
	 * fully open, and visitEnemy decrements it every tick.
	 */
	int WillBeClosingDelayTicks;
	/**
	 * Frame shown, from 0 (closed) to 4 (fully open); shoot needs it above 3.
	 */
	int CurrentFrame;
	/**
	 * Gap in countdown ticks between the repeating silo's burst shots; -1 for other types, which
	 * never read it.
	 */
	int shootingintervalticks;
	/**
	 * Frames are picked by index through setDisplayFrame under the name "mAnimation2" rather than
	 * played as an action.
	 */
	CCAnimation mAnimation2;

	/**
	 * Dummy variants report false so rockets pass them; every other type, ESiloTurretRepeat
	 * included, can be hit.
	 */
	public boolean CanBeHitByRocket(){
		return ((mAnimatedGroundEnemyType != EAnimatedGroundEnemyType.ERoofDummy)&&(mAnimatedGroundEnemyType != EAnimatedGroundEnemyType.ESiloDummy));
	}

	
	/**
	 * Must run before the enemy is ticked: it resets per-instance state, builds sprites and the
	 * animation, and derives health and reload times. Roof types create their wreck and turret
	 * sprites before init, silo types after; each branch needs mRotating non-null before setScale.
	 */
	public void InitAnimatedEnemy(float Posx,float Posy,EAnimatedGroundEnemyType  EnemyT){
		addedToLayer = false;
		ToBeDeleted = false;
		mAnimatedGroundEnemyType = EnemyT;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mDestroyed = null;
		mRotating = null;
		LastRotate = 0;
		CurrentFrame = 0;
		shootingintervalticks = -1;
		mayResetKillStreak = true;
		// The name must match the one visitEnemy passes to setDisplayFrame; the delay of 0 has no
		// effect because frames are chosen by hand.
		CCAnimation animation = CCAnimation.animation("mAnimation2", 0);
		// The rectangle chosen here is the closed-hatch frame, so the sprite starts closed.
		if ((mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloDummy)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloAA)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloRocket)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurret))
			rect.set(616,372,50,41);
		else if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurretRepeat)
			rect.set(616,372,50,41);
		else if ((mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofDummy)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofTurret)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofAA)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofRocket)){
			rect.set(523,418,64,43);		
			mDestroyed  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(853,418,57,43));
			if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofAA)
				mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(930,378,30,30));
			else if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofRocket)
				mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(961,378,30,30));
			else
				mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(993,377,29,29));
			// Anchor at two thirds of the height, so the turret spins about a point above its
			// middle.
			mRotating.setAnchorPoint(0.5f, 0.66f);
		}
		
		// Initialises the body from the ground-enemy sheet with the closed-hatch rectangle and
		// then renders it through that sheet.
		init(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr().getTexture(),rect);
		useSpriteSheetRender((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr()));

		if ((mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloDummy)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloAA)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloRocket)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurret)){
			mAnimation2 = animation;
			mDestroyed  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(879,372,50,41));
			if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloAA)
				mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(930,378,30,30));
			else if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloRocket)
				mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(961,378,30,30));
			else
				mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(993,377,29,29));
			mRotating.setAnchorPoint(0.5f, 0.66f);

			// Base health before the 0.899 scaling below; with DifficultyWeighted 20 this is 95 +
			// 10 = 105.
			mHealth = 95 + (GameManager.sharedDirector().DifficultyWeighted/2);
			mSpeedX = 0;
			mSpeedY = -1;
			mRotating.setScale(0.4f);
			// Frame order matters: index 0 is the closed hatch and index 4 the open one, matching
			// the numbers visitEnemy computes.
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(616,372,50,41));
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(669,372,50,41));		
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(721,372,50,41));	
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(773,372,50,41));	
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(826,372,50,41));	
			addAnimation(mAnimation2);
			CurrentFrame = 0;	
			// The turret stays hidden until the opening reaches frame 2.
			mRotating.setVisible(false);
			// At 10 units per frame the hatch starts opening below y = 400 and is fully open at y
			// = 360 or lower.
			beginAnimationPosY = 400;
			CanBeHitFromFrame = 4;
			AnimationDelayTicks = 10;
			WillBeClosingDelayTicks = -1;
			// Dummies stay out of Enemie10Total and, below, may not reset the kill streak.
			if (mAnimatedGroundEnemyType != EAnimatedGroundEnemyType.ESiloDummy )
				GameManager.sharedDirector().Enemie10Total++;	
			if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloDummy)
				mayResetKillStreak = false;
		}
		else if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurretRepeat){
			mAnimation2 = animation;
			mDestroyed  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(879,372,50,41));
			mRotating  = CCSprite.sprite(((GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr())), CGRect.make(993,377,29,29));
			mRotating.setAnchorPoint(0.5f, 0.66f);
			mHealth = 95 + (GameManager.sharedDirector().DifficultyWeighted/2);
			mSpeedX = 0;
			mSpeedY = -1;
			mRotating.setScale(0.4f);
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(616,372,50,41));
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(669,372,50,41));		
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(721,372,50,41));	
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(773,372,50,41));	
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(826,372,50,41));	
			addAnimation(mAnimation2);
			CurrentFrame = 0;	
			mRotating.setVisible(false);
			beginAnimationPosY = 400;
			CanBeHitFromFrame = 4;
			AnimationDelayTicks = 10;
			WillBeClosingDelayTicks = -1;
			// With 10 here the burst fires at countdown values 110, 100, 90 and 80.
			shootingintervalticks = 10;
			GameManager.sharedDirector().Enemie10Total++;	
		}	
		else if ((mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofDummy)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofTurret)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofAA)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofRocket)){
			mAnimation2 = animation;
			mHealth = 95 + (GameManager.sharedDirector().DifficultyWeighted/2);
			mSpeedX = 0;
			mSpeedY = -1;
			// mRotating was created in the earlier roof branch, so it is non-null here.
			mRotating.setScale(0.4f);
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(523,418,64,43));
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(593,418,62,43));		
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(660,418,64,43));	
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(727,418,60,43));	
			mAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(791,418,58,43));	
			addAnimation(mAnimation2);
			CurrentFrame = 0;	
			mRotating.setVisible(false);
			beginAnimationPosY = 400;
			CanBeHitFromFrame = 4;
			AnimationDelayTicks = 10;
			WillBeClosingDelayTicks = -1;
			// Only armed roof types count towards Enemie11Total, mirroring Enemie11Destroyed in
			// DoDamage.
			if (mAnimatedGroundEnemyType != EAnimatedGroundEnemyType.ERoofDummy )
				GameManager.sharedDirector().Enemie11Total++;	
			if (mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofDummy)
				mayResetKillStreak = false;
		}
		// The wreck stays hidden until DoDamage kills the enemy.
		if (mDestroyed != null)
			mDestroyed.setVisible(false);
		
		// Scales and truncates: 105 becomes (int) 94.395 = 94, which is also kept as
		// mOriginalHealth for the kill score and the value text.
		mHealth = (int) (mHealth * 0.899);
		mOriginalHealth = mHealth;
		// Runs after the sprites exist so the wreck and turret are placed with the body.
		SetNewPosition(Posx, Posy);
		
		mWeapon = 1;
		// Each Random gets its own seed, so enemies created in the same millisecond draw apart.
		int type =  new Random().nextInt(40);
		// type lies in 0..39 and lowers both delays, as the level does: Level 2 with type 10 gives
		// firec = 210 - (20 + 10) = 180 and firegun = 90 - (8 + 5) = 77.
		int firec = (210 - (10*(GameManager.sharedDirector().Level) + type));
    	int firegun = (90 - (4*(GameManager.sharedDirector().Level) + type/2));

	    // Continuing with DifficultyWeighted 20 and shootEnemyFactor 1: mGunReloadTime = 77 - 2 =
	    // 75 and mRocketReloadTime = 180 - 2 = 178 ticks.
	    mGunReloadTime = (int)((firegun - GameManager.sharedDirector().DifficultyWeighted/10)*GameManager.sharedDirector().shootEnemyFactor);
	    mRocketReloadTime = (int)((firec - GameManager.sharedDirector().DifficultyWeighted/10)*GameManager.sharedDirector().shootEnemyFactor);

	    // Both counters rise from creation, not from the opening, so a hatch that opens late can
	    // fire as soon as it reaches frame 4.
	    mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
	}
	
	/**
	 * Keeps the body, its shadow (25 right and 25 down), the wreck and the turret together; any
	 * attached sprite may be null.
	 */
	public void SetNewPosition(CGPoint newpos){
		this.setPosition(newpos);
		if (mShadow != null)
			this.mShadow.setPosition(newpos.x+25,newpos.y-25);
		if (mDestroyed != null)
			this.mDestroyed.setPosition(newpos);
		if (mRotating != null)
			mRotating.setPosition(newpos.x-0, newpos.y+0);
  	}
	
	/**
	 * Float overload with the same rules, used by InitAnimatedEnemy and by visitEnemy each tick.
	 */
	public void SetNewPosition(float newposx, float newposy){
		this.setPosition(newposx,newposy);
		if (mShadow != null)
			this.mShadow.setPosition(newposx+25,newposy-25);
		if (mDestroyed != null)
			this.mDestroyed.setPosition(newposx,newposy);
		if (mRotating != null)
			mRotating.setPosition(newposx, newposy);
  	}
	
	/**
	 * Dummies ignore damage and other types only take it while fully open. Each hit adds 5 to the
	 * score and starts the grey-orange flash whose counter visitEnemy advances and clears at 6.
	 */
	public void DoDamage(int damage){
		if ((this.mAnimatedGroundEnemyType!= EAnimatedGroundEnemyType.ERoofDummy)&&(this.mAnimatedGroundEnemyType!= EAnimatedGroundEnemyType.ESiloDummy)){
			if (CurrentFrame >= CanBeHitFromFrame){
				mHealth-=damage;
				GameManager.sharedDirector().Score+=5;
				if (mLastDamageTicks ==0){
					setColor(ccColor3B.ccGRAYORANGE);
					mLastDamageTicks++;
				}
				if (mHealth <= 0){
					// The kill score comes from mOriginalHealth, not from remaining health, so
					// overkill does not change it.
					GameManager.sharedDirector().Score+= (mOriginalHealth/10 * 10);

					GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
					GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();

					Explosion  NewExp = new Explosion(position_.x,position_.y,EExplosionType.EBig,0);
		      		GameManager.sharedDirector().AddExplosion(NewExp);

		      		// Dummy types never reach this point, since the test at the top excludes them.
		      		if ((mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurretRepeat)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloAA)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloRocket)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurret)){
						GameManager.sharedDirector().Enemie10Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
						GameManager.sharedDirector().NrKillsForBonusSpitFire++;
		      		}
					if ((mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofAA)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofTurret)||(mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofRocket)){
						GameManager.sharedDirector().Enemie11Destroyed++;
						GameManager.sharedDirector().NrKillsForBonus++;
		      			GameManager.sharedDirector().NrKillsForBonusSpitFire++;
		      		}

		      		ToBeDeleted = true;
		      		
		      		// Once NrKillsBonusRequired kills have built up in the shared counter, an
		      		// extra bonus drops here and the counter restarts at 0.
		      		if (GameManager.sharedDirector().NrKillsForBonus >= GameManager.sharedDirector().NrKillsBonusRequired){
		      			GameManager.sharedDirector().CreateRandomBonusWithoutConditions(CGPoint.make(position_.x,position_.y));
		      			GameManager.sharedDirector().NrKillsForBonus = 0;
		      		}

		      		// Offset three steps along the current speed; with speed (0, -1) the bonus
		      		// appears 3 units below the enemy.
		      		GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x+mSpeedX*3,position_.y+mSpeedY*3));
		      		// Floating text shows mOriginalHealth at the kill position.
		      		TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
		      		GameManager.sharedDirector().AddText(NewTmp);	

					// Every non-dummy type gets a wreck sprite in InitAnimatedEnemy, so the body
					// and turret are hidden and the wreck keeps scrolling at (0, -1) through
					// SetNewPosition.
					if (mDestroyed != null){
						this.setVisible(false);
						if (mRotating != null)mRotating.setVisible(false);
						mDestroyed.setVisible(true);
						mSpeedX = 0;
						mSpeedY = -1;
					}
				}
			}
		}
	}
	
	/**
	 * Same test as CanBeHitByRocket, inverted.
	 */
	public boolean IsDummy(){
		return ((this.mAnimatedGroundEnemyType== EAnimatedGroundEnemyType.ERoofDummy)||(this.mAnimatedGroundEnemyType== EAnimatedGroundEnemyType.ESiloDummy));
	}


	/**
	 * Called from visitEnemy after the reload counters advance; fires only while the game runs,
	 * the enemy is alive and the hatch is on frame 4. Each shot starts at the turret position and
	 * takes its current rotation as its direction.
	 */
	public void shoot(){
	if ((!GameManager.sharedDirector().GameOver)&&(this.mHealth> 0)&&(CurrentFrame > 3))

	{
		if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloAA)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofAA)){

		    // AA and rocket types share mRocketLastFiredTicks and mRocketReloadTime; with 178 they
		    // fire every 178 ticks once open.
		    if (mRocketLastFiredTicks >= mRocketReloadTime){
		    	AntiAirCraftBullit NewRocket = new AntiAirCraftBullit();
				NewRocket.InitAntiAircraftBullit(mRotating.getPosition().x,mRotating.getPosition().y);
				NewRocket.SetDirection(mRotating.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				mRocketLastFiredTicks = 0;
		    }
		}
		else if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloRocket)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofRocket)){

		    if (mRocketLastFiredTicks >= mRocketReloadTime){
				 Rocket NewRocket = new Rocket();
				 NewRocket.InitRocket(mRotating.getPosition().x,mRotating.getPosition().y,ERocketType.EEnemyRocket);
				 NewRocket.SetDirection(mRotating.getRotation());
				 GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				 mRocketLastFiredTicks = 0;
		    }
		}

		else if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurret)||((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofTurret))){

			// Turrets fire twice per reload: with a reload time of 76, once at exactly 38 and
			// again at 76, after which the counter restarts. The half shot needs an exact match,
			// so if the counter passes it while the hatch is still opening, that shot is lost for
			// the cycle.
			if ((mCannonLastFiredTicks == (mGunReloadTime/2))){

				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(mRotating.getPosition().x, mRotating.getPosition().y,EBullitType.EEnemyBullit);
				NewBullit.SetDirection(mRotating.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);

			}
			if (mCannonLastFiredTicks >= mGunReloadTime){

				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(mRotating.getPosition().x, mRotating.getPosition().y,EBullitType.EEnemyBullit);
				NewBullit.SetDirection(mRotating.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);

				mCannonLastFiredTicks = 0;
			}
		}

		else if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurretRepeat)){

			// fires a burst of four shots while the silo is open
			if ((WillBeClosingDelayTicks == (120-shootingintervalticks))||(WillBeClosingDelayTicks == (120-shootingintervalticks*2))||(WillBeClosingDelayTicks == (120-shootingintervalticks*3))||(WillBeClosingDelayTicks == (120-shootingintervalticks*4))){
						// The countdown starts at 160 when the hatch reaches frame 4, so these
						// shots come 50, 60, 70 and 80 ticks later, before the hatch drops to
						// frame 3 at 30.
						Bullit NewBullit = new Bullit();
						NewBullit.InitBullit(mRotating.getPosition().x, mRotating.getPosition().y,EBullitType.EEnemyBullit);
						NewBullit.SetDirection(mRotating.getRotation());
						GameManager.sharedDirector().AddEnemyBullit(NewBullit);
			}

		}

	}
}

	/**
	 * Always false for these enemies.
	 */
	public boolean isElectric(){
		return false;
	}

	/**
	 * Per-tick update. Dummies only scroll, scaled by the scene's scroll speed factor; for other
	 * types the order is countdown, closing frames, opening frames, bounce, turret turn, move,
	 * counters, flash, then shoot.
	 */
	public void visitEnemy(){
		if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofDummy)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloDummy)){
			SetNewPosition(position_.x + mSpeedX*GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor(),position_.y + mSpeedY*GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor());
			return;
		}
		// Stays negative for every type except ESiloTurretRepeat after it sets 160, so the
		// positive checks below only match during its closing.
		WillBeClosingDelayTicks--;

		// At 0 the hatch is closed again; with beginAnimationPosY 10 below the current y, the
		// reopening reaches frame 4 after 50 more scrolled units.
		if (WillBeClosingDelayTicks==0){
			this.setDisplayFrame("mAnimation2",0);
			CurrentFrame = 0;
			beginAnimationPosY = (int) (position_.y - 10);
		}
		// Closing steps back one frame every AnimationDelayTicks: at 40 the turret shrinks to 0.2
		// over 0.6 seconds, 30 shows frame 3, 20 frame 2 with the turret hidden, 10 frame 1.
		if (WillBeClosingDelayTicks==AnimationDelayTicks){
			this.setDisplayFrame("mAnimation2",1);
			CurrentFrame = 1;
		}
		if (WillBeClosingDelayTicks==AnimationDelayTicks*2){
			this.setDisplayFrame("mAnimation2",2);
			CurrentFrame = 2;
			mRotating.setVisible(false);
		}
		if (WillBeClosingDelayTicks==AnimationDelayTicks*3){
			this.setDisplayFrame("mAnimation2",3);
			CurrentFrame = 3;
		}
		if (WillBeClosingDelayTicks==AnimationDelayTicks*4){
			CCIntervalAction Zoomaction1 = CCScaleTo.action(0.6f, 0.2f);
			mRotating.runAction(Zoomaction1);
		}

		// opening animation: the frame follows the distance scrolled since the start position
		if ((position_.y < beginAnimationPosY)&&(WillBeClosingDelayTicks < 0)){
			// Truncated and clamped to 0..4: with beginAnimationPosY 400 and y 365 the frame is 35
			// / 10 = 3.
			int framNr = (int) ((beginAnimationPosY - position_.y)/AnimationDelayTicks);
			if (framNr > 4)
				framNr = 4;
			else if (framNr < 0)
				framNr = 0;

			// Reacts only on a frame change, so each scale action below starts once per frame
			// instead of every tick.
			if (CurrentFrame != framNr){
				this.setDisplayFrame("mAnimation2",framNr);
				CurrentFrame = framNr;
				// Silo turrets appear at frame 2 and grow from 0.4 to full size over one second.
				if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloAA)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloRocket)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurret)){
					if ((CurrentFrame == 2)&&(mHealth > 0)){
						 CCIntervalAction Zoomaction1 = CCScaleTo.action(1.0f, 1.0f);
						 mRotating.setVisible(true);
						 mRotating.runAction(Zoomaction1);
					}
				}
				// Roof turrets grow in steps instead: 0.5, 0.75 and 1.0 at frames 2, 3 and 4.
				if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofTurret)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofAA)||(this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ERoofRocket)){
					if ((CurrentFrame == 2)&&(mHealth > 0)){
						mRotating.setVisible(true);
						mRotating.setScale(0.5f);
					}
					if ((CurrentFrame == 3)&&(mHealth > 0)){
						mRotating.setScale(0.75f);
					}
					if ((CurrentFrame == 4)&&(mHealth > 0)){
						mRotating.setScale(1.0f);
					}
				}

				if ((this.mAnimatedGroundEnemyType == EAnimatedGroundEnemyType.ESiloTurretRepeat)){
					if ((CurrentFrame == 2)&&(mHealth > 0)){
						 CCIntervalAction Zoomaction1 = CCScaleTo.action(1.0f, 1.0f);
						 mRotating.setVisible(true);
						 mRotating.runAction(Zoomaction1);
					}
					// Frame 4 starts the 160-tick countdown that drives the burst in shoot and the
					// closing above; while it runs this opening step is skipped, so it is set once
					// per opening.
					if ((CurrentFrame == 4)){
						WillBeClosingDelayTicks = 160;
					}
				}
			}
		}

		// Reverses horizontal speed when the next x would leave 10..310; with the mSpeedX of 0
		// from InitAnimatedEnemy, negating it leaves it 0.
		if ((position_.x + mSpeedX < 10)||(position_.x + mSpeedX > 310))
			mSpeedX = -mSpeedX;

		// LastRotate starts at 0, so the first tick turns the turret and later turns come every
		// eighth tick.
		LastRotate --;
		if ((LastRotate) <= 0){
			RotateTurrets();
			LastRotate = 8;
		}
		
		// mSpeedY of -1 moves the enemy down the screen, and that distance drives the opening
		// frames above.
		SetNewPosition(position_.x + mSpeedX*GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor(),position_.y + mSpeedY*GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor());

		// Advanced before shoot, so a counter reset to 0 by a shot reads 1 at the next check.
		mCannonLastFiredTicks++;
		mRocketLastFiredTicks++;
		
		// A hit sets this to 1; it rises each tick and at 6, five ticks later, the normal colour
		// returns.
		if (mLastDamageTicks >0)
			mLastDamageTicks++;
		if (mLastDamageTicks == 6){
			setColor(ccColor3B.ccWHITE);
			mLastDamageTicks = 0;
		}
		shoot();
	}

	/**
	 * Turns the turret 6 degrees toward the player per call, every eighth tick from visitEnemy;
	 * skipped when the enemy is dead or has no turret.
	 */
	public void RotateTurrets(){

		if ((mHealth > 0)&&(mRotating != null)){
			CGPoint Target = GameManager.sharedDirector().PlayerPtr.getPosition();
			float dx =  Target.x-mRotating.getPosition().x;
			float dy =  Target.y-mRotating.getPosition().y;
			// radians to degrees
			float targetdegr = ((float)Math.atan(dx / dy)*57.3f);
			// atan only gives -90..90, so when the player is above the turret (dy > 0) the angle
			// moves 180 degrees: dx 0 and dy 50 give 0, which becomes -180. A dy of 0 gives about
			// ±90 through an infinite quotient.
			if (dy > 0){
				if (targetdegr < 0)
					targetdegr+=180;
				else
					targetdegr-=180;
			}
			
			// Example: target -170 and rotation 170 give -340, which the loops turn into 20, so
			// the turret steps +6 across 180.
			float differ = (targetdegr - mRotating.getRotation());
			// This brings the difference into -180..180, so the 0..180 test below turns the short
			// way.
			while (differ > 180)
				differ-=360;
			while (differ < -180)
				differ+=360;
			
			// Keeps the stored rotation within -360..360 while the turret keeps circling.
			while (mRotating.getRotation() > 360)
				mRotating.setRotation(mRotating.getRotation()-360);
			while (mRotating.getRotation() < -360)
				mRotating.setRotation(mRotating.getRotation()+360);
			
			// Differences of exactly 0 or 180 take the else branch and turn by -6.
			if ((differ>0)&&(differ<180))
				mRotating.setRotation(mRotating.getRotation()+6);
			else
				mRotating.setRotation(mRotating.getRotation()-6);
		}		
	}
	
	/**
	 * Drops the wreck and turret references after the superclass cleanup; visitEnemy and shoot use
	 * mRotating, so InitAnimatedEnemy must run again before any further ticks.
	 */
	public void cleanup(){
		super.cleanup();
		mGroundEnemyType = null;
		if (mDestroyed != null)
			mDestroyed = null;
		if (mRotating != null)
			mRotating = null;
	}
	
}
