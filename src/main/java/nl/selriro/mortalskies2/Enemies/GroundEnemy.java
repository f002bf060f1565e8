/*
 * Sets up, moves, aims and fires the ground-level enemies of a vertically scrolling shooter:
 * soldiers, grey and green tanks with gun, rocket or anti-aircraft turrets, sandbags and an
 * airfield, all cut from one ground-enemy sprite sheet. InitEnemy must run first, because it fixes
 * the type, sprite regions, health and reload times that every other method reads. After that,
 * visitEnemy runs once per tick: it moves the enemy, re-aims it through RotateTurrets every few
 * ticks, advances the reload counters and calls shoot. DoDamage handles hits and death. All score,
 * kill, bonus and projectile bookkeeping goes through the shared GameManager.sharedDirector()
 * state.
 */
package nl.selriro.mortalskies2.Enemies;

import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.AntiAirCraftBullit;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;
import soco.mortalskies2_10086.SoundManager;
import soco.mortalskies2_10086.TempText;

/**
 * Ground enemy whose behaviour is chosen entirely by mGroundEnemyType. Each method branches on
 * that type rather than on subclasses.
 */
public class GroundEnemy extends Enemy {
	/**
	 * Shared by every instance. InitEnemy overwrites it with the hull region and hands it to init
	 * in the same call, so two initialisations must not interleave.
	 */
	static CGRect rect = CGRect.make(0, 0, 1, 1);
	EGroundEnemyType mGroundEnemyType;
	/**
	 * Wreck sprite kept hidden until death and moved along with the hull. It stays null for the
	 * airfield.
	 */
	public CCSprite mDestroyed;
	/**
	 * Separate turret sprite that is positioned and rotated on its own. Only the tank types create
	 * it; soldiers turn their whole sprite instead.
	 */
	public CCSprite mRotating;
	float mOriginalSpeed;
	/**
	 * Countdown in visitEnemy calls until the next RotateTurrets. It starts at 0, so the first
	 * visit aims at once.
	 */
	int LastRotate;
	int BeamLife;

	/**
	 * Must be called before any other method. It resets the per-enemy flags, picks the hull, wreck
	 * and turret regions for the type, and sets health, base velocity and reload times. Only then
	 * does it initialise the sprite from the shared rect.
	 */
	public void InitEnemy(float Posx, float Posy, EGroundEnemyType EnemyT) {
		addedToLayer = false;
		ToBeDeleted = false;
		mGroundEnemyType = EnemyT;
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mDestroyed = null;
		mRotating = null;
		LastRotate = 0;
		mayResetKillStreak = true;
		// Each branch sets the hull region in the shared rect, builds the wreck (and, for tanks,
		// the turret) from the same sprite sheet, and scales health from the difficulty. Every
		// type starts with velocity (0, -1). A type not listed here keeps whatever region rect
		// last held.
		if (mGroundEnemyType == EGroundEnemyType.ESoldier1) {
			rect.set(954, 591, 31, 31);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(878, 580, 31, 31));
			// Example: with Difficulty 50, health is 50 / 5 + 30 = 40, which is reduced further
			// after the chain.
			mHealth = GameManager.sharedDirector().Difficulty / 5 + 30;
			mSpeedX = 0;
			mSpeedY = -1;
			// Counts soldiers spawned. DoDamage raises Enemie12Destroyed for the same types, so
			// the two can be compared.
			GameManager.sharedDirector().Enemie12Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.ESoldier2) {
			rect.set(954, 591, 31, 31);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(878, 580, 31, 31));
			mHealth = GameManager.sharedDirector().Difficulty / 5 + 30;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie12Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft) {
			rect.set(419, 708, 48, 35);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(458, 745, 48, 35));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(421, 746, 16, 30));
			// The anchor sits two thirds up the turret, so rotation pivots near its base rather
			// than its centre.
			mRotating.setAnchorPoint(0.5f, 0.66f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 95;
			mSpeedX = 0;
			mSpeedY = -1;
			// Every tank variant adds to Enemie9Total; DoDamage increments Enemie9Destroyed for
			// the same set.
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankFront) {
			rect.set(478, 658, 35, 48);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(468, 780, 35, 48));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(421, 746, 16, 30));
			mRotating.setAnchorPoint(0.5f, 0.66f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 95;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft) {
			rect.set(419, 708, 48, 35);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(458, 745, 48, 35));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(421, 781, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 115;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront) {
			rect.set(478, 658, 35, 48);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(468, 780, 35, 48));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(421, 781, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 115;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankLeft) {
			rect.set(419, 708, 48, 35);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(458, 745, 48, 35));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(434, 816, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 105;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankFront) {
			rect.set(478, 658, 35, 48);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(468, 780, 35, 48));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(434, 816, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 105;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankFront) {
			rect.set(555, 658, 35, 48);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(505, 780, 35, 48));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(421, 781, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 105;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankLeft) {
			rect.set(516, 708, 48, 35);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(506, 745, 48, 35));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(421, 781, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 105;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankLeft) {
			rect.set(516, 708, 48, 35);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(506, 745, 48, 35));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(434, 816, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 105;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankFront) {
			rect.set(555, 658, 35, 48);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(505, 780, 35, 48));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(434, 816, 28, 30));
			mRotating.setAnchorPoint(0.5f, 0.6f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 105;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenTankLeft) {
			rect.set(516, 708, 48, 35);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(506, 745, 48, 35));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(438, 746, 17, 34));
			mRotating.setAnchorPoint(0.5f, 0.75f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 85;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.EGreenTankFront) {
			rect.set(555, 658, 35, 48);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(505, 780, 35, 48));
			mRotating = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(438, 746, 17, 34));
			mRotating.setAnchorPoint(0.5f, 0.75f);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 2 + 85;
			mSpeedX = 0;
			mSpeedY = -1;
			GameManager.sharedDirector().Enemie9Total += 1;
		} else if (mGroundEnemyType == EGroundEnemyType.ESandBags) {
			rect.set(419, 633, 64, 22);
			mDestroyed = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr(), CGRect
					.make(483, 633, 64, 22));
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 3 + 80;
			mSpeedX = 0;
			mSpeedY = -1;
			mayResetKillStreak = false;
		} else if (mGroundEnemyType == EGroundEnemyType.EAirField) {
			// The airfield gets no wreck sprite, so on death its hull stays visible. IsDummy
			// reports it as a dummy, and rockets cannot hit it.
			rect.set(796, 636, 228, 213);
			mHealth = GameManager.sharedDirector().DifficultyWeighted / 3 + 80;
			mSpeedX = 0;
			mSpeedY = -1;
			mayResetKillStreak = false;
		}
		if (mDestroyed != null) {
			mDestroyed.setVisible(false);
		}
		// Every health value is cut to 89.9%, and the cast truncates. Example: 40 * 0.899 = 35.96,
		// which becomes 35. mOriginalHealth keeps this reduced value for the death score and the
		// floating text.
		mHealth = (int) (mHealth * 0.899);
		mOriginalHealth = mHealth;
		// The turret and wreck already exist at this point, so SetNewPosition also places them at
		// their offsets.
		SetNewPosition(Posx, Posy);
		mWeapon = 1;
		// Each Random gets its own seed, so enemies initialised in the same millisecond still get
		// their own type (0..39) and reload times.
		int type = new Random().nextInt(40);

		// Higher levels and a higher random type shorten both reloads. Example: Level 2, type 20,
		// DifficultyWeighted 100, shootEnemyFactor 1 gives firec 210 - 40 = 170 and firegun 90 -
		// 18 = 72. That makes the gun reload 72 - 10 = 62 ticks and the rocket reload 170 - 10 =
		// 160 ticks.
		int firec = 210 - ((GameManager.sharedDirector().Level * 10) + type);
		int firegun = 90 - ((GameManager.sharedDirector().Level * 4) + (type / 2));
		mGunReloadTime = (int) ((firegun - (GameManager.sharedDirector().DifficultyWeighted / 10)) * GameManager
				.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int) ((firec - (GameManager.sharedDirector().DifficultyWeighted / 10)) * GameManager
				.sharedDirector().shootEnemyFactor);
		// Both counters start at 0 and visitEnemy increments them before shoot checks for exact
		// equality. A reload time of 0 or below is therefore never matched, and that weapon never
		// fires.
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		// Reads the shared rect filled in by the branch chain above, so it has to stay after that
		// chain.
		init(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetGroundEnemieSpriteMgr());
	}

	@Override
	public boolean CanBeHitByRocket() {
		// The airfield and both soldiers are excluded from rocket hits; every other type can be
		// hit.
		if (mGroundEnemyType == EGroundEnemyType.EAirField)
			return false;
		if (mGroundEnemyType == EGroundEnemyType.ESoldier1)
			return false;
		if (mGroundEnemyType == EGroundEnemyType.ESoldier2)
			return false;
		return true;
	}

	@Override
	public void SetNewPosition(CGPoint newpos) {
		// The hull, shadow, wreck and turret are kept together. The shadow is offset 25 right and
		// 25 down.
		setPosition(newpos);
		if (mShadow != null)
			mShadow.setPosition(newpos.x + 25, newpos.y - 25);
		if (mDestroyed != null)
			mDestroyed.setPosition(newpos);
		// Per-type offsets place the turret pivot on the hull's turret ring. Types without a
		// listed offset get the hull position itself.
		if (mRotating != null) {
			if (mGroundEnemyType == EGroundEnemyType.EGreenTankFront) {
				mRotating.setPosition(newpos.x - 2, newpos.y + 8);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenTankLeft) {
				mRotating.setPosition(newpos.x - 5, newpos.y + 3);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankFront) {
				mRotating.setPosition(newpos.x - 2, newpos.y + 3);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft) {
				mRotating.setPosition(newpos.x - 4, newpos.y + 3);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront) {
				mRotating.setPosition(newpos.x - 2, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankFront) {
				mRotating.setPosition(newpos.x - 2, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft) {
				mRotating.setPosition(newpos.x - 3, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankLeft) {
				mRotating.setPosition(newpos.x - 3, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankFront) {
				mRotating.setPosition(newpos.x - 2, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankFront) {
				mRotating.setPosition(newpos.x - 2, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankLeft) {
				mRotating.setPosition(newpos.x - 3, newpos.y + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankLeft) {
				mRotating.setPosition(newpos.x - 3, newpos.y + 5);
			} else {
				mRotating.setPosition(newpos.x - 0, newpos.y + 0);
			}
		}
	}

	@Override
	public void SetNewPosition(float newposx, float newposy) {
		setPosition(newposx, newposy);
		if (mShadow != null)
			mShadow.setPosition(newposx + 25, newposy - 25);
		if (mDestroyed != null)
			mDestroyed.setPosition(newposx, newposy);
		if (mRotating != null) {
			if (mGroundEnemyType == EGroundEnemyType.EGreenTankFront) {
				mRotating.setPosition(newposx - 2, newposy + 8);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenTankLeft) {
				mRotating.setPosition(newposx - 5, newposy + 3);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankFront) {
				mRotating.setPosition(newposx - 2, newposy + 3);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft) {
				mRotating.setPosition(newposx - 4, newposy + 3);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront) {
				mRotating.setPosition(newposx - 2, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankFront) {
				mRotating.setPosition(newposx - 2, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft) {
				mRotating.setPosition(newposx - 3, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankLeft) {
				mRotating.setPosition(newposx - 3, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankFront) {
				mRotating.setPosition(newposx - 2, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankFront) {
				mRotating.setPosition(newposx - 2, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankLeft) {
				mRotating.setPosition(newposx - 3, newposy + 5);
			} else if (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankLeft) {
				mRotating.setPosition(newposx - 3, newposy + 5);
			} else {
				mRotating.setPosition(newposx, newposy);
			}
		}
	}

	@Override
	public void DoDamage(int damage) {
		// Every hit, fatal or not, adds 5 to the score on top of reducing health.
		mHealth -= damage;
		GameManager.sharedDirector().Score += 5;

		// Starts the hit tint only if no tint is running, so repeated hits do not restart it.
		// visitEnemy counts mLastDamageTicks up and resets the colour.
		if (mLastDamageTicks == 0) {
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}
		if (mHealth <= 0) {
			// The kill bonus is the original health rounded down to a multiple of ten. Example:
			// 107 / 10 = 10, times 10 = 100.
			GameManager.sharedDirector().Score += (mOriginalHealth / 10) * 10;
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			// Soldiers play a sound instead of exploding. Sandbags get neither a sound nor an
			// explosion. Every other type explodes.
			if ((mGroundEnemyType != EGroundEnemyType.ESoldier1) && (mGroundEnemyType != EGroundEnemyType.ESoldier2)) {
				if (mGroundEnemyType != EGroundEnemyType.ESandBags) {
					// The explosion is placed three ticks ahead along the current velocity. With
					// speed (0, -1) it appears 3 units below the enemy.
					Explosion NewExp = new Explosion(position_.x + (mSpeedX * 3), position_.y + (mSpeedY * 3),
							EExplosionType.EBig, 1);
					GameManager.sharedDirector().AddExplosion(NewExp);
				}
			} else {
				SoundManager.sharedDirector().PlaySoldier();
			}
			// Marks the enemy for removal by the owner's update loop. The rest of the block still
			// runs on this call.
			ToBeDeleted = true;
			if (mGroundEnemyType == EGroundEnemyType.EMinesPlane) {
				// not counted in the kill statistics
			} else if ((mGroundEnemyType == EGroundEnemyType.ETurretLeft)
					|| (mGroundEnemyType == EGroundEnemyType.ETurretRight)
					|| (mGroundEnemyType == EGroundEnemyType.EBeamerLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EBeamerRight)) {
				GameManager.sharedDirector().Enemie8Destroyed += 1;
				GameManager.sharedDirector().NrKillsForBonus += 1;
				GameManager.sharedDirector().NrKillsForBonusSpitFire += 1;
			} else if (mGroundEnemyType == EGroundEnemyType.ESoldier1) {
				GameManager.sharedDirector().Enemie12Destroyed += 1;
				GameManager.sharedDirector().NrKillsForBonus += 1;
				GameManager.sharedDirector().NrKillsForBonusSpitFire += 1;
			} else if (mGroundEnemyType == EGroundEnemyType.ESoldier2) {
				GameManager.sharedDirector().Enemie12Destroyed += 1;
				GameManager.sharedDirector().NrKillsForBonus += 1;
				GameManager.sharedDirector().NrKillsForBonusSpitFire += 1;
			} else if ((mGroundEnemyType == EGroundEnemyType.EGreenTankLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EGreenTankFront)
					|| (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EGrayTankFront)) {
				GameManager.sharedDirector().Enemie9Destroyed += 1;
				GameManager.sharedDirector().NrKillsForBonus += 1;
				GameManager.sharedDirector().NrKillsForBonusSpitFire += 1;
				GameManager.sharedDirector().UserAchievement.IncreaseTankKills();
			} else if ((mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront)
					|| (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankFront)
					|| (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankFront)
					|| (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankLeft)
					|| (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankFront)) {
				GameManager.sharedDirector().Enemie9Destroyed += 1;
				GameManager.sharedDirector().NrKillsForBonus += 1;
				GameManager.sharedDirector().NrKillsForBonusSpitFire += 1;
				GameManager.sharedDirector().UserAchievement.IncreaseTankKills();
			}
			// When enough kills have been gathered, an unconditional random bonus drops at the
			// enemy and the counter restarts at zero. NrKillsForBonusSpitFire is not reset here.
			if (GameManager.sharedDirector().NrKillsForBonus >= GameManager.sharedDirector().NrKillsBonusRequired) {
				GameManager.sharedDirector().CreateRandomBonusWithoutConditions(
						CGPoint.make(position_.x, position_.y));
				GameManager.sharedDirector().NrKillsForBonus = 0;
			}
			// CreateBonus is called on every death, at the same look-ahead point as the explosion,
			// whatever the kill counter says.
			GameManager.sharedDirector().CreateBonus(
					CGPoint.ccp(position_.x + (mSpeedX * 3), position_.y + (mSpeedY * 3)));
			// Floats the enemy's reduced original health as a value label at its position.
			TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), position_.x,
					position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTmp);
			// Only types with a wreck sprite swap to it: the hull and turret hide and the wreck
			// shows. Resetting the speed to (0, -1) keeps the wreck drifting with the ground.
			if (mDestroyed != null) {
				setVisible(false);
				if (mRotating != null)
					mRotating.setVisible(false);
				if (mDestroyed != null)
					mDestroyed.setVisible(true);
				mSpeedX = 0;
				mSpeedY = -1;
			}
		}
	}

	@Override
	public boolean IsDummy() {
		// Only the airfield is treated as a dummy.
		if (mGroundEnemyType == EGroundEnemyType.EAirField)
			return true;
		return false;
	}

	@Override
	public void shoot() {
		// Sandbags, the airfield, game over and dead enemies never fire. This applies even though
		// visitEnemy keeps advancing their counters.
		if (mGroundEnemyType == EGroundEnemyType.ESandBags)
			return;
		if (mGroundEnemyType == EGroundEnemyType.EAirField)
			return;
		if (GameManager.sharedDirector().GameOver)
			return;
		if (mHealth <= 0)
			return;
		BeamLife = GameManager.sharedDirector().Level * 15;
		if ((mGroundEnemyType == EGroundEnemyType.ESoldier1) || (mGroundEnemyType == EGroundEnemyType.ESoldier2)) {
			// Soldiers fire an RPG from 4 units left of their centre, along their own sprite
			// rotation, which RotateTurrets turns toward the player.
			if (mRocketLastFiredTicks == mRocketReloadTime) {
				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(position_.x - 4, position_.y, ERocketType.EEnemyRPG);
				NewRocket.SetRPGDirection(getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				mRocketLastFiredTicks = 0;
			}
		} else if ((mGroundEnemyType == EGroundEnemyType.EGreenTankLeft)
				|| (mGroundEnemyType == EGroundEnemyType.EGreenTankFront)
				|| (mGroundEnemyType == EGroundEnemyType.EGrayTankLeft)
				|| (mGroundEnemyType == EGroundEnemyType.EGrayTankFront)) {
			// Plain tanks fire a bullet from the turret position along the turret's rotation,
			// timed by the gun reload rather than the rocket reload.
			if (mCannonLastFiredTicks == mGunReloadTime) {
				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(mRotating.getPosition().x, mRotating.getPosition().y, EBullitType.EEnemyBullit);
				NewBullit.SetDirection(mRotating.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				mCannonLastFiredTicks = 0;
			}
		} else if ((mGroundEnemyType == EGroundEnemyType.EGrayRocketTankLeft)
				|| (mGroundEnemyType == EGroundEnemyType.EGrayRocketTankFront)
				|| (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankLeft)
				|| (mGroundEnemyType == EGroundEnemyType.EGreenRocketTankFront)) {
			// Rocket tanks use the rocket reload time and fire from the turret along its rotation.
			// Their gun counter is never reset.
			if (mRocketLastFiredTicks == mRocketReloadTime) {
				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(mRotating.getPosition().x, mRotating.getPosition().y, ERocketType.EEnemyRocket);
				NewRocket.SetDirection(mRotating.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				mRocketLastFiredTicks = 0;
			}
		} else if ((mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankLeft)
				|| (mGroundEnemyType == EGroundEnemyType.EGreenAntiAirTankFront)
				|| (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankLeft)
				|| (mGroundEnemyType == EGroundEnemyType.EGrayAntiAirTankFront)) {
			// Anti-aircraft tanks share the rocket reload counter but launch an anti-aircraft
			// shell instead of a rocket.
			if (mRocketLastFiredTicks == mRocketReloadTime) {
				AntiAirCraftBullit NewRocket = new AntiAirCraftBullit();
				NewRocket.InitAntiAircraftBullit(mRotating.getPosition().x, mRotating.getPosition().y);
				NewRocket.SetDirection(mRotating.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				mRocketLastFiredTicks = 0;
			}
		}
	}

	@Override
	public boolean isElectric() {
		return false;
	}

	@Override
	public void visitEnemy() {
		// Reverses horizontal speed if the next step would leave the x range 10 to 310. With
		// mSpeedX set to 0 by every init branch, this has no effect unless something else changes
		// mSpeedX.
		if ((position_.x + mSpeedX < 10) || (position_.x + mSpeedX > 310)) {
			mSpeedX = -mSpeedX;
		}
		LastRotate--;
		// The final assignment of 8 is the one that stands. Aiming therefore runs once every 8
		// visits: the counter goes 8, 7 … 1 and triggers when it reaches 0.
		if (LastRotate <= 0) {
			RotateTurrets();
			LastRotate = 2;
			LastRotate = 8;
		}
		// The velocity is scaled by the scene's scroll speed factor, so ground enemies move at the
		// same rate as the scrolling ground.
		SetNewPosition(position_.x + (mSpeedX * GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor()),
				position_.y + (mSpeedY * GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor()));
		mCannonLastFiredTicks++;
		mRocketLastFiredTicks++;
		// After a hit sets the counter to 1, five visits raise it to 6. At that point the tint
		// returns to white and the counter returns to 0, which lets the next hit tint again.
		if (mLastDamageTicks > 0)
			mLastDamageTicks += 1;
		if (mLastDamageTicks == 6) {
			setColor(ccColor3B.ccWHITE);
			mLastDamageTicks = 0;
		}
		// shoot runs after the counters are incremented, so a counter equals its reload time on
		// exactly one tick before it is reset.
		shoot();
	}

	/**
	 * Turns the soldier sprite, or a tank's turret, a fixed step per call toward the player.
	 * Soldiers are handled first and return. Types with neither a soldier type nor a turret do
	 * nothing, and dead enemies never turn.
	 */
	public void RotateTurrets() {
		if ((mHealth > 0)
				&& ((mGroundEnemyType == EGroundEnemyType.ESoldier1) || (mGroundEnemyType == EGroundEnemyType.ESoldier2))) {
			CGPoint Target = GameManager.sharedDirector().PlayerPtr.getPosition();
			float dx, dy, targetdegr, differ;
			// The soldier aims from its own centre, unlike tanks, which aim from the turret
			// position.
			dx = (Target.x - position_.x);
			dy = (Target.y - position_.y);
			// 57.3 converts radians to degrees. Because the float division cannot throw, dy = 0
			// yields ±90°. If dx and dy are both 0 the result is NaN; every comparison below is
			// then false, and the sprite simply turns by -5.
			targetdegr = 57.3f * (float) Math.atan(dx / dy);
			// atan alone covers only half the circle. When the player is above (dy > 0) the angle
			// is moved 180° into the other half. Example: dx = 0, dy = 10 gives 0, which becomes
			// -180.
			if (dy > 0) {
				if (targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;
			}
			differ = (targetdegr - rotation_);
			while (differ > 180)
				differ -= 360;
			while (differ < -180)
				differ += 360;
			// Keeps the stored rotation within ±360 so it cannot grow without bound over many
			// turns. differ has already been folded, so this normalisation does not change the
			// turn direction.
			while (rotation_ > 360)
				rotation_ -= 360;
			while (rotation_ < -360)
				rotation_ += 360;
			// Turns 5° toward the target and snaps onto it when the target lies within that step.
			// Example: rotation 10, target 13, differ 3: since 10 ≤ 13 and 15 ≥ 13, rotation
			// becomes 13.
			if ((differ > 0) && (differ < 180)) {
				if ((rotation_ <= targetdegr) && ((rotation_ + 5) >= targetdegr))
					rotation_ = targetdegr;
				else
					rotation_ += 5;
			} else {
				if ((rotation_ >= targetdegr) && ((rotation_ - 5) <= targetdegr))
					rotation_ = targetdegr;
				else
					rotation_ -= 5;
			}
			return;
		}
		// Tanks aim the turret from the turret's own position. The hull sprite's rotation is never
		// touched.
		if ((mHealth > 0) && (mRotating != null)) {
			CGPoint Target = GameManager.sharedDirector().PlayerPtr.getPosition();
			float dx, dy, targetdegr, differ;
			dx = (Target.x - mRotating.getPosition().x);
			dy = (Target.y - mRotating.getPosition().y);
			targetdegr = 57.3f * (float) Math.atan(dx / dy);
			if (dy > 0) {
				if (targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;
			}
			// differ is folded into -180..180. A value strictly between 0 and 180 turns positive;
			// anything else turns negative, so the turn takes the short way.
			differ = (targetdegr - mRotating.getRotation());
			while (differ > 180)
				differ -= 360;
			while (differ < -180)
				differ += 360;
			while (mRotating.getRotation() > 360)
				mRotating.setRotation(mRotating.getRotation() - 360);
			while (mRotating.getRotation() < -360)
				mRotating.setRotation(mRotating.getRotation() + 360);
			// The turret always moves a full 6° and never snaps. Once close, it swings back and
			// forth across the target. Example: at 10° with target 13° it goes to 16°, then differ
			// is -3, so it goes back to 10°.
			if ((differ > 0) && (differ < 180))
				mRotating.setRotation(mRotating.getRotation() + 6);
			else
				mRotating.setRotation(mRotating.getRotation() - 6);
			return;
		}
	}

	@Override
	public void cleanup() {
		// The base cleanup runs first, then this class drops its own references to the type and
		// the wreck and turret sprites.
		super.cleanup();
		mGroundEnemyType = null;
		if (mDestroyed != null)
			mDestroyed = null;
		if (mRotating != null)
			mRotating = null;
	}
}
