/*
 * Defines an enemy aircraft sprite that InitEnemy sets up once and visitEnemy then advances one
 * frame per call. Each frame moves the plane together with its shadow, blade and health-bar
 * sprites, updates the fire and damage-flash counters, applies steering for its type and then
 * calls shoot. DoDamage takes off health and briefly tints the sprite. On a kill it updates the
 * shared GameManager score, kill counters and achievements, and spawns an explosion, a bonus and a
 * value text. The enemy type chooses the sprite region, health, speeds and firing pattern, and
 * every timer counts visitEnemy calls.
 */
package nl.selriro.mortalskies2.Enemies;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Mine;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;
import soco.mortalskies2_10086.TempText;

/**
 * Several yes/no queries below return fixed answers for this class.
 */
public class Enemy extends CCSprite {
	public int StringID;
	public int mHealth;
	EEnemyType mEnemyType;
	protected short mWeapon;
	protected float mSpeedX;
	protected float mSpeedY;
	protected float mMaxSpeedX;
	protected float mMaxSpeedY;
	protected int mCannonLastFiredTicks;
	/**
	 * Both counters are measured in visitEnemy calls. A cannon cycle lasts twice mGunReloadTime
	 * because shoot fires once at one reload and again at two.
	 */
	protected int mGunReloadTime;
	protected int mRocketLastFiredTicks;
	protected int mRocketReloadTime;
	protected int mHooverTicks;
	protected int mLastDamageTicks;
	public int mOriginalHealth;
	CGPoint mShadowOffset;
	public CCSprite mShadow;
	public CCSprite mWieken1;
	public CCSprite mWieken2;
	public boolean mayResetKillStreak;
	public CCSprite mHealthBar;
	public boolean ToBeDeleted;
	public boolean addedToLayer;
	/**
	 * A HooverChopper stops descending once its y drops below this value.
	 */
	int HooverChopperMax = 350;
	
	/**
	 * The branch for the type sets the sprite rect, shadow, base health and speeds, and raises
	 * that type's spawn counter on GameManager; the shared scaling and timers follow.
	 */
	public void InitEnemy(final float Posx, final float Posy, final EEnemyType EnemyT) {
		float localPosx = Posx;
		mEnemyType = EnemyT;
		mSpeedX = 0;
		mSpeedY = -2;
		mHooverTicks = 0;
		mWieken1 = null;
		mWieken2 = null;
		mHealthBar = null;
		mLastDamageTicks = 0;
		mayResetKillStreak = true;
		
		// This placeholder rect is overwritten by each known type's branch before init uses it.
		CGRect rect = CGRect.make(0, 0, 1, 1);
		if (mEnemyType == EEnemyType.EFocker) {
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(705,1,36,29));
			rect.set(186,710,51,42);
			// Difficulty / 2 is integer division, so Difficulty 21 gives 55 + 10 = 65.
			mHealth = 55 + (GameManager.sharedDirector().Difficulty / 2);
			mSpeedY = -2.5f;
			mMaxSpeedX = 1.5f;
			GameManager.sharedDirector().Enemie2Total++; 
		} else if (mEnemyType == EEnemyType.EMiner) {
			rect.set(86,596,76,52);
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(674,60,54,38));
			mHealth = (int) (125 + GameManager.sharedDirector().DifficultyWeighted / 2.0f);
			GameManager.sharedDirector().Enemie6Total++;
			
			// A miner enters from the nearer screen edge and crosses sideways: x 100 becomes x 0
			// with speed +2, and x 200 becomes x 320 with speed -2.
			if (localPosx < 160) {
				localPosx = 0;
				mSpeedX = 2;
			} else {
				localPosx = 320;
				mSpeedX = -2;
			}
		} else if (mEnemyType == EEnemyType.EZero) { // volgt de speler
			rect.set(734,943,51,42);
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(705,1,36,29));
			mHealth = 55 + (GameManager.sharedDirector().Difficulty / 2);
			mSpeedY = -3;
			mMaxSpeedX = 1.5f;
			GameManager.sharedDirector().Enemie4Total++; 
		} else if (mEnemyType == EEnemyType.EBomber2) {
			rect.set(186,757,51,42);
			mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(), CGRect.make(705,1,36,29));
			mHealth = 55 + (GameManager.sharedDirector().Difficulty / 2);
			mSpeedY = -2.5f;
			mMaxSpeedX = 1.5f;
			GameManager.sharedDirector().Enemie3Total++; 
		} else {
			assert(false);
		}
		
		// The starting vertical speed is kept here because the HooverChopper later negates it to
		// leave.
		mMaxSpeedY = mSpeedY;
		// The compound assignment truncates to int: 65 * 0.899 = 58.4, which gives 58.
		// mOriginalHealth is taken after this scaling, so kill score and value text use the scaled
		// figure.
		mHealth *= 0.899;
		mOriginalHealth = mHealth;
		SetNewPosition(localPosx, Posy);
		mWeapon = 1;
		// With shootEnemyFactor 1 the reloads become 26 and 40, since the int cast truncates 26.8
		// and 40.2.
		mGunReloadTime = (int) (26.8 * GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int) (40.2 * GameManager.sharedDirector().shootEnemyFactor);
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
	}
	
	public boolean IsDummy() {
		return false;
	}

	
	/**
	 * Each hit adds 5 to the score, even when it is not a kill.
	 */
	public void DoDamage(final int damage) {
		mHealth -= damage;
		GameManager.sharedDirector().Score += 5;
		// The tint starts only when no flash is running, so hits during a flash neither restart
		// nor lengthen it; visitEnemy clears it.
		if (mLastDamageTicks == 0) {
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}
		 
		if (mHealth <= 0) { 
			// Kill score is the original health rounded down to tens: 58 scores 50.
			GameManager.sharedDirector().Score += (long)(mOriginalHealth / 10) * 10;
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			if (GameManager.sharedDirector().nrEnemiesLeftLvl5 > 0) {
				GameManager.sharedDirector().nrEnemiesLeftLvl5--;
			} 
			
			// The explosion and the bonus are placed three frames ahead along the current
			// velocity, so they line up with where the plane would have been.
			Explosion NewExp = new Explosion(position_.x + mSpeedX * 3, position_.y + mSpeedY * 3, EExplosionType.EBig, 0);
			GameManager.sharedDirector().AddExplosion(NewExp);
			ToBeDeleted = true;
			
			if (mEnemyType == EEnemyType.EFocker) {
				GameManager.sharedDirector().Enemie2Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			} else if (mEnemyType == EEnemyType.EMiner) {
				GameManager.sharedDirector().Enemie6Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			} else if (mEnemyType == EEnemyType.EZero) { 
				GameManager.sharedDirector().Enemie4Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			} else if (mEnemyType == EEnemyType.EBomber2) {
				GameManager.sharedDirector().Enemie3Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			} else if ((mEnemyType == EEnemyType.EChopper) || (mEnemyType == EEnemyType.EHooverChopper)) {
				GameManager.sharedDirector().Enemie7Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			} else if (mEnemyType == EEnemyType.EJet) {
				GameManager.sharedDirector().Enemie6Destroyed++;
				GameManager.sharedDirector().NrKillsForBonus++;
				GameManager.sharedDirector().NrKillsForBonusSpitFire++;
			}
		
			GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x + mSpeedX * 3, position_.y + mSpeedY * 3));
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTmp);
		}
	}
 
	
	/**
	 * Only the two chopper types count as helicopters.
	 */
	public boolean isHelicopter() {
		return (mEnemyType == EEnemyType.EChopper) ||
		       (mEnemyType == EEnemyType.EHooverChopper);
	}
	
	public boolean isElectric() {
		return false;
	}
	
	/**
	 * The attached sprites follow at fixed offsets: the shadow at +25, -25 and the blades 11 above
	 * and 11 below the centre. Any sprite that is null is skipped. The CGPoint overload below must
	 * use the same offsets.
	 */
	public void SetNewPosition(final float newposx, final float newposy) {
		setPosition(newposx, newposy);
		if (mShadow != null) {
			mShadow.setPosition(newposx + 25, newposy - 25);
		}
		
		if (mWieken1 != null) {
			mWieken1.setPosition(newposx, newposy - 11);
		}
		
		if (mWieken2 != null) {
			mWieken2.setPosition(newposx, newposy + 11);
		}
		
		if (mHealthBar != null) {
			mHealthBar.setPosition(newposx, newposy);
		}
	}
	public void SetNewPosition(final CGPoint newpos) {
		setPosition(newpos);
		if (mShadow != null) {
			mShadow.setPosition(newpos.x + 25, newpos.y - 25);
		}
		
		if (mWieken1 != null) {
			mWieken1.setPosition(newpos.x, newpos.y - 11);
		}
		
		if (mWieken2 != null) {
			mWieken2.setPosition(newpos.x, newpos.y + 11);
		}
		
		if (mHealthBar != null) {
			mHealthBar.setPosition(newpos.x, newpos.y);
		}
	}
	/**
	 * Nothing fires after game over, and Zero and Jet enemies never shoot.
	 */
	public void shoot() {
		if (GameManager.sharedDirector().GameOver == true) return;
		if (mEnemyType == EEnemyType.EZero) return;
		if (mEnemyType == EEnemyType.EJet) return;
		
		if (mEnemyType == EEnemyType.EChopper) { // shoot rockets every now and then
			// This needs an exact match. visitEnemy raises the counter before calling shoot, so
			// with a reload of 40 a rocket fires on every 40th visit.
			if (mRocketLastFiredTicks == mRocketReloadTime) {
				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(position_.x + 5, position_.y - 10, ERocketType.EEnemyRocket);
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				mRocketLastFiredTicks = 0;
			}
		} else if (mEnemyType == EEnemyType.EMiner) {
			// A miner drops one mine when the counter reaches the reload and a second at twice the
			// reload, then starts the cycle again: with a reload of 26, mines fall at visits 26
			// and 52.
			if (mCannonLastFiredTicks == mGunReloadTime) {
				Mine NewMine = new Mine();
				NewMine.InitMine(position_.x + 5, position_.y - 10);
				GameManager.sharedDirector().AddEnemyBullit(NewMine);
			}

			if (mCannonLastFiredTicks == (mGunReloadTime * 2)) {
				Mine NewMine = new Mine();
				NewMine.InitMine(position_.x + 5, position_.y - 10);
				GameManager.sharedDirector().AddEnemyBullit(NewMine);
				mCannonLastFiredTicks = 0;
			}
		} else if (mEnemyType == EEnemyType.EHooverChopper) {			
			// mHooverTicks only advances while hovering, so the three rockets come out 20, 85 and
			// 150 frames into each hover.
			if ((mHooverTicks == 20) || (mHooverTicks == 85) || (mHooverTicks == 150)) {
				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(position_.x + 5, position_.y - 10, ERocketType.EEnemyRocket);
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
			}	
		} else {
			// The two cannon shots alternate sides: the left one at x - 5 at one reload, and the
			// right one at x + 5 at twice the reload, which also resets the counter.
			if (mCannonLastFiredTicks == mGunReloadTime) {
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x - 5, position_.y - 10, EBullitType.EEnemyBullit);
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
			}

			if (mCannonLastFiredTicks == (mGunReloadTime * 2)) {
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x + 5, position_.y - 10, EBullitType.EEnemyBullit);
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				mCannonLastFiredTicks = 0;
			}
		}
	}
	
	
	public boolean CanBeHitByRocket() {
		return true;
	}
	
	public void SetDoubleHealth() {
		// The factor grows with Difficulty, and the result truncates to int: Difficulty 50 gives
		// 1.4 + 0.2 = 1.6, and 58 becomes 92. The original health is reset to match so kill
		// scoring uses the new value.
		mHealth *= 1.4 + ((float)GameManager.sharedDirector().Difficulty / 250.0);
		mOriginalHealth = mHealth;
	}
	
	public boolean CanBeRammed() {
		return true;
	}

	public void visitEnemy()
	{
		SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
		mCannonLastFiredTicks++;
		mRocketLastFiredTicks++;
		// The flash counter runs from 1 to 6, so the orange tint lasts five visits before white is
		// restored.
		if (mLastDamageTicks > 0) {
			mLastDamageTicks++;
		}
		if (mLastDamageTicks == 6) {
			this.setColor(ccColor3B.ccWHITE);
			mLastDamageTicks = 0;
		}
			
		if ((mEnemyType == EEnemyType.EFocker) || (mEnemyType == EEnemyType.EMiner)) {
		} else if (mEnemyType == EEnemyType.EZero) {
			// Only the player's x is followed. If it reads -100, steering is skipped and the
			// current sideways speed is kept.
			final int TargetX = (int) (GameManager.sharedDirector().PlayerPtr.getPosition().x);
			if (TargetX != -100) {
				// Steering runs only while y is below 460. When the plane is within 5 px of the
				// player's x, or below the player, it eases sideways speed toward 0 in steps of
				// mMaxSpeedX / 15 (0.1 for 1.5). Otherwise it accelerates toward the player,
				// capped at ±mMaxSpeedX.
				if (position_.y < 460) {
					if (((position_.x >= TargetX - 5) && (position_.x <= TargetX + 5)) || (position_.y < GameManager.sharedDirector().PlayerPtr.getPosition().y)) {
						if (mSpeedX > mMaxSpeedX / 15) {
							mSpeedX -= (mMaxSpeedX / 15);
						} else if (mSpeedX < -(mMaxSpeedX / 15)) {
							mSpeedX += (mMaxSpeedX / 15);
						} else {
							mSpeedX = 0;
						}
					} else if (position_.x < TargetX - 5) {
						mSpeedX += (mMaxSpeedX / 15);
						if (mSpeedX > mMaxSpeedX) {
							mSpeedX = mMaxSpeedX;
						}
					} else if (position_.x > TargetX + 5) {
						mSpeedX -= (mMaxSpeedX / 15);
						if (mSpeedX < -mMaxSpeedX) {
							mSpeedX = -mMaxSpeedX;
						}
					}
				} 
			}
		} else if ((mEnemyType == EEnemyType.EBomber2) || (mEnemyType == EEnemyType.EChopper)) {
		} else if (mEnemyType == EEnemyType.EHooverChopper) {
			// While below the hover line the plane holds its height and counts hover frames. At
			// 210 the counter restarts and vertical speed becomes the negated starting speed.
			if (position_.y < HooverChopperMax) {
				mSpeedY = 0;
				mHooverTicks++;
			}
			if (mHooverTicks == 210) { // hoveren en vervolgens wegvliegen
				mHooverTicks = 0;
				mSpeedY = -mMaxSpeedY;
			}
		}

		shoot();
	}
	
	@Override
	public void cleanup() {
		// The base cleanup runs first, and then the references to the type and the attached
		// sprites are dropped.
		super.cleanup();
		mEnemyType = null;
		if (mShadow != null) {
			mShadow = null;
		}
		if (mWieken1 != null) {
			mWieken1 = null;
		}
		if (mWieken2 != null) {
			mWieken2 = null;
		}
		if (mHealthBar != null) {
			mHealthBar = null;
		}
	}

}
