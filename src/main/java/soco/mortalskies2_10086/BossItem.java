/*
 * Models one damageable part of a boss as a CCSprite cut from the boss sprite sheet, with its
 * behaviour chosen by its EBossItemType. InitBossItem must run first: it sets health, sprite-sheet
 * frames and any shadow or secondary sprite for the type. Placement follows the parent Boss
 * through BossPositionChangedTo or BossScalePositionChangedTo. visitBossItem is the per-tick step
 * that aims, fires and checks bullet hits, and firing and hits wait until InitItemDone is set.
 * Hits flow from DoCollision into DoDamage, which lowers Health, changes frames, adds score and,
 * at zero health, spawns explosions, smoke and score text; BossKilledAnimation shrinks a dead part
 * and ends in finishitemexplosion.
 */
package soco.mortalskies2_10086;

import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Rocket;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBossItemType;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ERocketType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * InitBossItem resets the per-item state and must run before any other method, since the position
 * methods read ParentBoss and mOffset and the damage code reads the type-specific Health and
 * frameCount.
 */
public class BossItem extends CCSprite {

	/**
	 * Only ELevel2Plane creates a shadow sprite; it is placed from the unrotated offset and copies
	 * the boss rotation instead of orbiting with it.
	 */
	public CCSprite mShadow;

	EBossItemType mType;
	/**
	 * Public hit points, set per type in InitBossItem and lowered by DoDamage; at zero or below,
	 * aiming, firing and collision stop. Tyres start at -1, so they are never hit.
	 */
	public int Health;
	/**
	 * Starting health after the level and type multipliers; damage stages, the half and quarter
	 * thresholds and the kill bonus are all measured against it.
	 */
	int OriginalHealth;
	/**
	 * Counts visits only while InitItemDone is set; compared with StartTickCount for the plane's
	 * ring shot and for the window in which ELevel1Turret2 can be hit.
	 */
	int TickCount;
	/**
	 * Countdown in visits until the next RotateTurrets call; reloaded with 9 after each turn.
	 */
	int LastRotate;
	/**
	 * Index of the damage frame now shown; restored when the hit flash ends and set to frameCount
	 * - 1 on death.
	 */
	int CurrentFrame;
	/**
	 * Extra sprite created only for EChopperEngine; it follows the item's position and scale and
	 * cycles its own frames.
	 */
	public CCSprite mSecondary;
	/**
	 * Counts visits between the 5-degree turns of a dead chopper engine's secondary sprite.
	 */
	int RotateCount;
	/**
	 * Frame list registered on the sprite under the name "BossItemAnimation"; every
	 * setDisplayFrame call on this item picks from it by that name and an index.
	 */
	CCAnimation BossItemAnimation;
	/**
	 * Cleared by InitBossItem; while false, TickCount does not advance and the Shoot methods and
	 * DoCollision return at once.
	 */
	public boolean InitItemDone;
	/**
	 * Offset of this item from the boss position passed to the position methods; also the
	 * unrotated point that the rotation code turns about the boss content centre.
	 */
	CGPoint mOffset;
	/**
	 * Smoke emitters taken from the GameManager pool: the first on the death of engines and
	 * cannons or at half health of the plane, the second at quarter health of the plane. The
	 * position methods move them and finishitemexplosion hides them.
	 */
	ParticleHolder mSmokeParticle;
	ParticleHolder mSmokeParticle2;
	/**
	 * Third emitter; the position methods put it at the raw offset and it is hidden and animated
	 * with the others.
	 */
	ParticleHolder mSmokeParticle3;
	/**
	 * Make each plane smoke emitter get fetched from the pool only once.
	 */
	boolean smoking;
	boolean smoking2;
	/**
	 * Visits since the last hit test; DoCollision runs on every third visit.
	 */
	int CollisionCnt;
	int ExplosionTickCount;
	int ExplosionCount;
	boolean addedToLayer;
	int tickcount;
	/**
	 * Length of one fire cycle in visits; shots fall at fixed fractions of it. SetTurretFireCount
	 * can replace the random value.
	 */
	int TurretFireCount;
	/**
	 * Phase offset: shifts rocket turret shots and sets when the plane fires its ring and when
	 * ELevel1Turret2 can be hit.
	 */
	int StartTickCount;
	/**
	 * Visit counter for cycling the chopper engine's secondary frames; set to -1 at the end of
	 * each cycle so the next visit reads 0.
	 */
	int mSecondaryTick;
	/**
	 * Visits into the current fire cycle; each Shoot method advances it once per call and resets
	 * it at the end of the cycle.
	 */
	int TurretFireCountTicks;
	/**
	 * Number of damage-stage frames; the frame at index frameCount is the hit flash.
	 */
	int frameCount;
	/**
	 * Zero when no hit flash is showing; DoDamage sets it to 1 and each visit advances it until 6
	 * restores the normal look.
	 */
	int mLastDamageTicks;
	/**
	 * Supplies rotation, scale and content size for placement, so it must be non-null for the
	 * position methods. visitBossItem returns early for tyres while it is set.
	 */
	Boss ParentBoss;
	int SubMarineShotHealth;

	/**
	 * Builds the item for EType: health from the weighted difficulty, the sprite-sheet frames, the
	 * first-frame rect used to initialise the sprite, and any shadow or secondary sprite. The
	 * frames must exist before addAnimation registers them, and the sprite is initialised only
	 * after the type branch has chosen rect. Parent is kept for placement; Offset is both the
	 * stored relative offset and the first absolute position.
	 */
	public void InitBossItem(CGPoint Offset, EBossItemType EType, Boss Parent) {
		addedToLayer = false;
		CurrentFrame = 0;
		RotateCount = 0;
		CollisionCnt = 0;
		TickCount = 0;
		mSmokeParticle = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		LastRotate = 0;
		mSecondaryTick = 0;
		TurretFireCountTicks = 0;
		StartTickCount = 0;
		InitItemDone = false;
		mSecondary = null;
		int randomTicks = new Random().nextInt(50);
		// Fire cycle length in ticks is 250 - Level*10 plus a random 0..49. Example: Level 3 with
		// a roll of 20 gives 240. Each generator gets its own seed, so items initialised in the
		// same millisecond roll apart.
		TurretFireCount = 250 - GameManager.sharedDirector().Level * 10 + randomTicks;
		mType = EType;
		frameCount = 3;
		smoking = false;
		smoking2 = false;
		mOffset = Offset;
		mShadow = null;
		ExplosionTickCount = 0;
		ExplosionCount = 0;
		mLastDamageTicks = 0;
		ParentBoss = Parent;

		// A 1 by 1 region that each type branch replaces with the region of its first frame; types
		// without setup keep it.
		CGRect rect = CGRect.make(0, 0, 1, 1);
		BossItemAnimation = CCAnimation.animation("BossItemAnimation",
				0.1f);
		// Every type with positive starting health adds frameCount + 1 frames: indices 0 to
		// frameCount - 1 are damage stages and the last one is the hit flash shown by DoDamage.
		if (mType == EBossItemType.ELevel1Turret) {
			// Example: DifficultyWeighted 50 gives 2 * 50 + 300 = 400, which level 8 cuts to (int)
			// (400 * 0.7) = 280.
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 300;
			// turrets are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(124, 308, 22, 31);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(124, 308, 22,
					31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(147, 308, 22,
					31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(169, 308, 22,
					31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(192, 308, 22,
					31));
			frameCount = 3;
		} else if (mType == EBossItemType.EJapaneseTurret) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 300;
			// turrets are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(509, 754, 19, 27);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(509, 754, 19,
					27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(528, 754, 19,
					27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(547, 754, 19,
					27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(566, 754, 19,
					27));
			frameCount = 3;
		} else if (mType == EBossItemType.EChopperTurret) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 300;
			// The cast truncates: 400 * 0.899 = 359.6 is stored as 359. This type gets no level-8
			// cut.
			Health = (int) (Health * 0.899);
			OriginalHealth = Health;
			rect.set(276, 447, 19, 25);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(276, 447, 19,
					25));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(295, 447, 19,
					25));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(314, 447, 19,
					25));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(332, 447, 19,
					25));
			frameCount = 3;
		} else if (mType == EBossItemType.ETwinTurret) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 300;
			// turrets are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(535, 438, 21, 31);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(535, 438, 21,
					31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(558, 438, 21,
					31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(581, 438, 21,
					31));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(604, 438, 21,
					31));
			frameCount = 3;
		} else if (mType == EBossItemType.EShipTurret) {
			// no setup for this type
		} else if (mType == EBossItemType.ERocketTurret) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 500;
			// For DifficultyWeighted 50: 600 * 0.799 = 479.4, stored as 479.
			Health = (int) (Health * 0.799);
			OriginalHealth = Health;
			rect.set(195, 529, 33, 33);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(195, 529, 33,
					33));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(195, 564, 33,
					33));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(195, 599, 33,
					33));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(195, 634, 33,
					33));
			frameCount = 3;
		} else if (mType == EBossItemType.ESubMarine
				|| mType == EBossItemType.ELevel1Turret2) {
			// no setup for these types
		} else if (mType == EBossItemType.EChopperEngine) {
			// Chopper engine health grows three times as fast with difficulty and has no level-8
			// cut; frameCount 4 gives stages 0 to 3 and flash frame 4.
			Health = GameManager.sharedDirector().DifficultyWeighted * 3 + 750;
			OriginalHealth = Health;
			rect.set(247, 348, 32, 32);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(247, 348, 32,
					32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(282, 348, 32,
					32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(317, 348, 32,
					32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(352, 348, 32,
					32));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(247, 383, 32,
					32));
			frameCount = 4;

			// The four frames share one region so that the index-based calls in visitBossItem and
			// DoDamage, which use indices 0 to 3, each find a frame.
			mSecondary = CCSprite.sprite(GameManager.sharedDirector()
					.GameScenePtr.GetBossSpriteMgr(), CGRect.make(0, 550, 186,
					186));
			CCAnimation SecondaryAnimation = CCAnimation.animation(
					"SecondaryAnimation", 0);
			SecondaryAnimation.addFrame(GameManager.sharedDirector()
					.GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(
					0, 550, 186, 186));
			SecondaryAnimation.addFrame(GameManager.sharedDirector()
					.GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(
					0, 550, 186, 186));
			SecondaryAnimation.addFrame(GameManager.sharedDirector()
					.GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(
					0, 550, 186, 186));
			SecondaryAnimation.addFrame(GameManager.sharedDirector()
					.GameScenePtr.GetBossSpriteMgr().getTexture(), CGRect.make(
					0, 550, 186, 186));
			mSecondary.addAnimation(SecondaryAnimation);

			// Spins forever at 30 degrees per 0.02 s, which is 1500 degrees per second, apart from
			// the visit count.
			CCIntervalAction rotateaction = CCRotateBy.action(0.02f, 30);
			mSecondary.runAction(CCRepeatForever.action(rotateaction));
		} else if (mType == EBossItemType.ELevel1Engine) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 350;
			// engines are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(0, 290, 25, 56);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect
					.make(0, 290, 25, 56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(25, 290, 25,
					56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(49, 290, 25,
					56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(74, 290, 25,
					56));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(98, 290, 25,
					56));
			frameCount = 4;
		} else if (mType == EBossItemType.EJapanesEngine) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 350;
			// engines are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(218, 290, 22, 54);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(218, 290, 22,
					54));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(239, 290, 22,
					54));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(260, 290, 22,
					54));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(281, 290, 22,
					54));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(302, 290, 22,
					54));
			frameCount = 4;
		} else if (mType == EBossItemType.ETwinEngine) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 350;
			// engines are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(400, 438, 25, 48);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(400, 438, 25,
					48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(427, 438, 25,
					48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(454, 438, 25,
					48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(481, 438, 25,
					48));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(508, 438, 25,
					48));
			frameCount = 4;
		} else if (mType == EBossItemType.ELevel2Plane) {
			// Plane health is 4 * DifficultyWeighted + 1400. With a single frame, hits show as a
			// colour tint, and frameCount 1 keeps it out of the staged branch of DoDamage, which
			// divides by frameCount - 1.
			Health = GameManager.sharedDirector().DifficultyWeighted * 4 + 1400;
			OriginalHealth = Health;
			rect.set(0, 347, 230, 158);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(0, 347, 230,
					158));
			// The shadow is a separate sprite from the same sheet; it starts 25 right and 25 down
			// of the offset, while the position methods keep it 50 right and 50 down.
			mShadow = CCSprite.sprite(GameManager.sharedDirector()
					.GameScenePtr.GetBossSpriteMgr(), CGRect.make(230, 291,
					166, 111));
			frameCount = 1;
		} else if (mType == EBossItemType.EMineBomberEngine) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 350;
			// engines are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(373, 693, 24, 47);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect
					.make(373, 693, 24, 47));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(398, 693, 24,
					47));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(423, 693, 24,
					47));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(448, 693, 24,
					47));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(473, 693, 24,
					47));
			frameCount = 4;
		} else if (mType == EBossItemType.EMineBomberMineTurret) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 350;
			// turrets are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(241, 693, 25, 27);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect
					.make(241, 693, 25, 27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(267, 693, 25,
					27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(293, 693, 25,
					27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(319, 693, 25,
					27));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(345, 693, 25,
					27));
			frameCount = 4;
		} else if (mType == EBossItemType.ETankTurret) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 350;
			// turrets are easier to destroy on level 8
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(247, 419, 26, 28);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect
					.make(247, 419, 26, 28));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(247, 419, 26,
					28));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(247, 419, 26,
					28));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(247, 419, 26,
					28));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(247, 419, 26,
					28));
			frameCount = 4;
		} else if (mType == EBossItemType.ETankCanon) {

			// Same level-8 cut as the turrets, on a 750 base.
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 750;
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(173, 348, 61, 89);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect
					.make(173, 348, 61, 89));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(572, 351, 61,
					89));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(633, 351, 61,
					89));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(173, 438, 61,
					89));
			frameCount = 3;
		} else if (mType == EBossItemType.ETankCanonMedium) {
			Health = GameManager.sharedDirector().DifficultyWeighted * 2 + 550;
			if (GameManager.sharedDirector().Level == 8)
				Health = (int) (Health * 0.7);
			OriginalHealth = Health;
			rect.set(173, 348, 61, 89);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect
					.make(173, 348, 61, 89));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(572, 351, 61,
					89));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(633, 351, 61,
					89));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(173, 438, 61,
					89));
			frameCount = 3;
			// The smaller cannon is drawn at 0.6 scale; ShootTankCanon shortens its barrel to 27,
			// which is 45 * 0.6.
			setScale(0.6f);
		} else if (mType == EBossItemType.ETankTireLeft) {
			// Health -1 keeps tyres out of collision, aiming and firing, since each of those paths
			// requires Health > 0.
			Health = -1;
			OriginalHealth = Health;
			rect.set(571, 214, 21, 131);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(571, 214, 21,
					131));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(613, 214, 21,
					131));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(655, 214, 21,
					131));
			frameCount = 3;
			// Tyres are the only types that start animating here: three frames at 0.1 s loop every
			// 0.3 s until DoParentBossKilled stops all actions.
			runAction(CCRepeatForever.action(CCAnimate.action(BossItemAnimation)));
		} else if (mType == EBossItemType.ETankTireRight) {
			Health = -1;
			OriginalHealth = Health;
			rect.set(593, 214, 19, 131);
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(593, 214, 19,
					131));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(635, 214, 19,
					131));
			BossItemAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
					.GetBossSpriteMgr().getTexture(), CGRect.make(677, 214, 19,
					131));
			frameCount = 3;
			runAction(CCRepeatForever.action(CCAnimate.action(BossItemAnimation)));
		} else
			assert (false);

		// Initialisation uses the rect chosen above; with assertions disabled an unknown type
		// reaches here with the 1 by 1 rect and an empty animation.
		this.init(GameManager.sharedDirector().GameScenePtr
				.GetBossSpriteMgr().getTexture(), rect);
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr
				.GetBossSpriteMgr());
		// Registration must follow frame building; DoDamage and visitBossItem look frames up by
		// this animation's name.
		addAnimation(BossItemAnimation);

		// The first position is the raw offset, not offset plus boss position; the position
		// methods replace it on their first call.
		setPosition(Offset);
		if (mShadow != null)
			mShadow.setPosition(Offset.x + 25, Offset.y - 25);
		if (mSecondary != null)
			mSecondary.setPosition(Offset);
	}

	/**
	 * Replaces the random fire-cycle length from InitBossItem; the Shoot methods take their
	 * fractions from the new value on their next call.
	 */
	public void SetTurretFireCount(int tfc) {
		TurretFireCount = tfc;
	}

	/**
	 * Sets the phase for rocket turrets, the plane ring shot and the ELevel1Turret2 hit window.
	 * For the plane, TickCount must hit this value exactly for a ring to fire.
	 */
	public void SetStartTickCount(int TC) {
		StartTickCount = TC;
	}

	/**
	 * Places the item for a boss that is scaled as well as moved. The offset, turned about the
	 * boss content centre when needed, is multiplied by the boss scale before NewBossPos is added,
	 * and the item, secondary sprite and first smoke emitter take the boss scale. Example with no
	 * rotation: offset (40, 20) at scale 0.5 lands 20 right and 10 up of NewBossPos. The shadow
	 * and the other emitters are not moved here.
	 */
	public void BossScalePositionChangedTo(CGPoint NewBossPos) {

		CGPoint RotatePoint = CGPoint.ccp(0, 0);

		// A rotation within 0.1 degrees of zero counts as none, which skips the trigonometry.
		if (ParentBoss.getRotation() > -0.1 && ParentBoss.getRotation() < 0.1) {
			RotatePoint.x = mOffset.x * ParentBoss.getScale();
			RotatePoint.y = mOffset.y * ParentBoss.getScale();
		} else {
			// Now rotate around boss origin

			CGPoint pOrigin = CGPoint.ccp(ParentBoss.getContentSize().width / 2,
					ParentBoss.getContentSize().height / 2);
			// Degrees to radians with pi as 3.1415; negated because cocos2d rotation is
			// clockwise-positive while the formula below turns counter-clockwise.
			float Radians = (float) ((-ParentBoss.getRotation() / 180.0) * 3.1415);

			// Standard 2D rotation of the offset about pOrigin. Example: content 200 x 100 puts
			// pOrigin at (100, 50); offset (150, 50) with boss rotation 90 gives radians near
			// -1.571, cos near 0 and sin near -1, so the point moves to about (100, 0).
			RotatePoint.x = (float) (pOrigin.x + (1 * ((mOffset.x - pOrigin.x)
					* Math.cos(Radians) - (mOffset.y - pOrigin.y)
					* Math.sin(Radians))));
			RotatePoint.y = (float) (pOrigin.y + (1 * ((mOffset.x - pOrigin.x)
					* Math.sin(Radians) + (mOffset.y - pOrigin.y)
					* Math.cos(Radians))));
			// Scaling comes after the rotation, so the pivot math stays in unscaled boss
			// coordinates.
			RotatePoint.x *= ParentBoss.getScale();
			RotatePoint.y *= ParentBoss.getScale();
		}

		setPosition(NewBossPos.x + RotatePoint.x, NewBossPos.y + RotatePoint.y);
		setScale(ParentBoss.getScale());
		if (mSecondary != null) {
			mSecondary.setPosition(NewBossPos.x + RotatePoint.x, NewBossPos.y
					+ RotatePoint.y);
			mSecondary.setScale(ParentBoss.getScale());
		}
		if (mSmokeParticle != null) {
			mSmokeParticle.setPosition(NewBossPos.x + RotatePoint.x,
					NewBossPos.y + RotatePoint.y);
			mSmokeParticle.setScale(ParentBoss.getScale());
		}
	}

	/**
	 * Moves the item and its attached sprites and emitters to follow the boss at NewBossPos,
	 * turning the offset with the boss rotation as BossScalePositionChangedTo does but without
	 * scaling. A dead ELevel2Plane is skipped, so the move and scale actions started by
	 * BossKilledAnimation are not overwritten. The float overload below repeats this logic, and a
	 * change to one must be made to both.
	 */
	public void BossPositionChangedTo(CGPoint NewBossPos) {
		if (Health > 0 || mType != EBossItemType.ELevel2Plane) {
			CGPoint RotatePoint = CGPoint.ccp(0, 0);

			if (ParentBoss.getRotation() > -0.1
					&& ParentBoss.getRotation() < 0.1) {
				RotatePoint.x = mOffset.x;
				RotatePoint.y = mOffset.y;
			} else {
				// Now rotate around boss origin

				CGPoint pOrigin = CGPoint.ccp(ParentBoss.getContentSize().width / 2,
						ParentBoss.getContentSize().height / 2);
				float Radians = (float) ((-ParentBoss.getRotation() / 180.0) * 3.1415);

				RotatePoint.x = (float) (pOrigin.x + (1 * ((mOffset.x - pOrigin.x)
						* Math.cos(Radians) - (mOffset.y - pOrigin.y)
						* Math.sin(Radians))));
				RotatePoint.y = (float) (pOrigin.y + (1 * ((mOffset.x - pOrigin.x)
						* Math.sin(Radians) + (mOffset.y - pOrigin.y)
						* Math.cos(Radians))));

			}
			setPosition(NewBossPos.x + RotatePoint.x, NewBossPos.y
					+ RotatePoint.y);
			// The shadow uses the unrotated offset moved 50 right and 50 down and copies the boss
			// rotation.
			if (mShadow != null) {
				mShadow.setPosition(NewBossPos.x + mOffset.x + 50,
						NewBossPos.y + mOffset.y - 50);
				mShadow.setRotation(ParentBoss.getRotation());
			}
			if (mSecondary != null)
				mSecondary.setPosition(NewBossPos.x + RotatePoint.x, NewBossPos.y
						+ RotatePoint.y);
			// Emitter placement depends on type: turrets put smoke 20 above the unrotated offset,
			// the plane puts its two emitters 45 to either side and 50 up, and all other types use
			// the rotated point.
			if (mSmokeParticle != null)
				if (mType == EBossItemType.ELevel1Turret
						|| mType == EBossItemType.ETwinTurret
						|| mType == EBossItemType.EJapaneseTurret)
					mSmokeParticle.setPosition(NewBossPos.x + mOffset.x,
							NewBossPos.y + mOffset.y + 20);
				else if (mType == EBossItemType.ELevel2Plane)
					mSmokeParticle.setPosition(NewBossPos.x + mOffset.x - 45,
							NewBossPos.y + mOffset.y + 50);
				else
					mSmokeParticle.setPosition(NewBossPos.x + RotatePoint.x,
							NewBossPos.y + RotatePoint.y);
			if (mSmokeParticle2 != null)
				if (mType == EBossItemType.ELevel2Plane)
					mSmokeParticle2.setPosition(NewBossPos.x + mOffset.x + 45,
							NewBossPos.y + mOffset.y + 50);
			if (mSmokeParticle3 != null)
				mSmokeParticle3.setPosition(NewBossPos.x + mOffset.x,
						NewBossPos.y + mOffset.y);
		}
	}

	/**
	 * Same placement as the CGPoint overload, with the boss position given as two floats.
	 */
	public void BossPositionChangedTo(float NewBossPosx, float NewBossPosy) {
		if (Health > 0 || mType != EBossItemType.ELevel2Plane) {
			CGPoint RotatePoint = CGPoint.ccp(0, 0);

			if (ParentBoss.getRotation() > -0.1
					&& ParentBoss.getRotation() < 0.1) {
				RotatePoint.x = mOffset.x;
				RotatePoint.y = mOffset.y;
			} else {
				// Now rotate around boss origin

				CGPoint pOrigin = CGPoint.ccp(ParentBoss.getContentSize().width / 2,
						ParentBoss.getContentSize().height / 2);
				float Radians = (float) ((-ParentBoss.getRotation() / 180.0) * 3.1415);

				RotatePoint.x = (float) (pOrigin.x + (1 * ((mOffset.x - pOrigin.x)
						* Math.cos(Radians) - (mOffset.y - pOrigin.y)
						* Math.sin(Radians))));
				RotatePoint.y = (float) (pOrigin.y + (1 * ((mOffset.x - pOrigin.x)
						* Math.sin(Radians) + (mOffset.y - pOrigin.y)
						* Math.cos(Radians))));

			}
			setPosition(RotatePoint.x + NewBossPosx, RotatePoint.y + NewBossPosy);
			if (mShadow != null) {
				mShadow.setPosition(mOffset.x + NewBossPosx + 50, mOffset.y
						+ NewBossPosy - 50);
				mShadow.setRotation(ParentBoss.getRotation());
			}
			if (mSecondary != null)
				mSecondary.setPosition(RotatePoint.x + NewBossPosx, RotatePoint.y
						+ NewBossPosy);
			if (mSmokeParticle != null)
				if (mType == EBossItemType.ELevel1Turret
						|| mType == EBossItemType.ETwinTurret
						|| mType == EBossItemType.EJapaneseTurret)
					mSmokeParticle.setPosition(mOffset.x + NewBossPosx, mOffset.y
							+ NewBossPosy + 20);
				else if (mType == EBossItemType.ELevel2Plane)
					mSmokeParticle.setPosition(mOffset.x + NewBossPosx - 45,
							mOffset.y + NewBossPosy + 50);
				else
					mSmokeParticle.setPosition(RotatePoint.x + NewBossPosx,
							RotatePoint.y + NewBossPosy);
			if (mSmokeParticle2 != null)
				if (mType == EBossItemType.ELevel2Plane)
					mSmokeParticle2.setPosition(mOffset.x + NewBossPosx + 45,
							mOffset.y + NewBossPosy + 50);
			if (mSmokeParticle3 != null)
				mSmokeParticle3.setPosition(mOffset.x + NewBossPosx, mOffset.y
						+ NewBossPosy);
		}
	}

	/**
	 * Stops every action on a tyre, including the endless animation started in InitBossItem; other
	 * types keep running.
	 */
	public void DoParentBossKilled() {
		if (mType == EBossItemType.ETankTireLeft
				|| mType == EBossItemType.ETankTireRight)
			this.stopAllActions();
	}

	/**
	 * Per-tick step. Advances the counters, ends the hit flash, turns a dead chopper engine's
	 * secondary sprite, and while Health > 0 aims and fires by type and tests for bullet hits on
	 * every third visit.
	 */
	public void visitBossItem() {
		if ((mType == EBossItemType.ETankTireLeft
				|| mType == EBossItemType.ETankTireRight)
				&& ParentBoss != null)
			return; // no per-tick work while attached to a boss

		// This counter advances on every visit, even before InitItemDone is set, unlike TickCount.
		mSecondaryTick++;

		if (InitItemDone)
			TickCount++;

		if (Health <= 0 && mType == EBossItemType.EChopperEngine
				&& mSecondary != null) {
			// Every 6 visits the dead chopper engine's secondary sprite turns 5 degrees, in the
			// other direction when its offset x is above 100.
			RotateCount++;
			if (RotateCount == 6) {
				float rotateby = 5;
				if (mOffset.x > 100)
					rotateby *= -1;
				mSecondary.setRotation(mSecondary.getRotation() + rotateby);
				RotateCount = 0;
			}

		}
		// Flash timing: DoDamage sets 1, each visit adds 1, and at 6 the normal frame or white
		// tint returns, so the flash lasts five visits after the hit. Hits during a flash do not
		// restart it, because DoDamage flashes only at 0.
		if (mLastDamageTicks > 0)
			mLastDamageTicks++;
		if (mLastDamageTicks == 6) {
			if (mType == EBossItemType.ELevel2Plane)
				this.setColor(ccColor3B.ccWHITE);
			else
				setDisplayFrame("BossItemAnimation", CurrentFrame);
			mLastDamageTicks = 0;

		}
		if (Health > 0) {
			// LastRotate counts down every visit; when it reaches 0 the item turns one step toward
			// the player and waits 9 more visits.
			LastRotate--;
			if (mType == EBossItemType.ELevel1Turret
					|| mType == EBossItemType.ETwinTurret
					|| mType == EBossItemType.EShipTurret
					|| mType == EBossItemType.EChopperTurret
					|| mType == EBossItemType.ETankTurret
					|| mType == EBossItemType.EJapaneseTurret) {
				if (LastRotate <= 0) {
					RotateTurrets();
					LastRotate = 9;
				}
				ShootTurrets();
			} else if (mType == EBossItemType.ETankCanon
					|| mType == EBossItemType.ETankCanonMedium) {
				if (LastRotate <= 0) {
					RotateTurrets();
					LastRotate = 9;
				}
				ShootTankCanon();
			} else if (mType == EBossItemType.ERocketTurret) {
				if (LastRotate <= 0) {
					RotateTurrets();
					LastRotate = 9;
				}
				ShootTurrets();
			} else if (mType == EBossItemType.ELevel2Plane) {
				ShootPlaneTurrets();
				// TickCount has already advanced this visit. After the ring it is set back by 600,
				// so the next ring comes 600 visits later.
				if (TickCount == StartTickCount) {
					ShootPurpleRounds();
					TickCount =  StartTickCount - 600;
				}
			} else if (mType == EBossItemType.EChopperEngine
					&& mSecondary != null) {

				// Secondary frame pacing slows with damage: stepsize is a seventh of
				// OriginalHealth and Delay counts whole steps lost, from 0 to 6. Frames 0, 1 and 2
				// show at ticks 0, Delay + 2 and 2 * (Delay + 2). Example: OriginalHealth 770 and
				// Health 500 give stepsize 110 and Delay 270 / 110 = 2, so frames change at 0, 4
				// and 8.
				int stepsize = OriginalHealth / 7;
				int Delay = (OriginalHealth - Health) / stepsize;
				if (mSecondaryTick == 0)
					mSecondary.setDisplayFrame("SecondaryAnimation", 0);
				else if (mSecondaryTick == Delay + 2)
					mSecondary.setDisplayFrame("SecondaryAnimation", 1);
				else if (mSecondaryTick == 2 * (Delay + 2)) {
					mSecondary.setDisplayFrame("SecondaryAnimation", 2);
					mSecondaryTick = -1;
				}
			}

			// A hit test runs every third visit. && binds tighter than ||, so any type but
			// ELevel1Turret2 is tested whenever visible, and ELevel1Turret2 only while TickCount
			// is strictly between StartTickCount + 78 and StartTickCount + 153.
			CollisionCnt++;
			if (CollisionCnt == 3) {
				if (this.visible_)
					if (mType != EBossItemType.ELevel1Turret2
							|| mType == EBossItemType.ELevel1Turret2
							&& TickCount > StartTickCount + (78)
							&& TickCount < StartTickCount + (78 + 75))
						DoCollision();

				CollisionCnt = 0;
			}
		}
	}

	/**
	 * Returns at once without changing any state.
	 */
	public void CheckForBonus() {
		return;

	}

	/**
	 * True for the engine types and also for ELevel2Plane.
	 */
	public boolean IsEngine() {
		return mType == EBossItemType.ELevel1Engine
				|| mType == EBossItemType.ETwinEngine
				|| mType == EBossItemType.ELevel2Plane
				|| mType == EBossItemType.EChopperEngine
				|| mType == EBossItemType.EJapanesEngine
				|| mType == EBossItemType.EMineBomberEngine;
	}

	public boolean IsMineTurret() {
		return mType == EBossItemType.EMineBomberMineTurret;
	}

	/**
	 * Shrinks and moves a dead item over DurationTime. The scale action is followed by a
	 * CCCallFunc that calls finishitemexplosion, so the explosions come when scaling ends. Types
	 * in neither branch, such as the tank cannons, tank turret, rocket turret, chopper turret and
	 * tyres, get no animation and no finishitemexplosion call.
	 */
	public void BossKilledAnimation(int BossWidth, int BossHeight,
			float DurationTime, float scaleFactor, CGPoint BossTargetPos) {
		// The plane ignores BossWidth, BossHeight and BossTargetPos: it drifts 30 up from where it
		// is, and its emitters go to points beside that spot.
		if (mType == EBossItemType.ELevel2Plane) {
			float newx = position_.x;
			float newy = position_.y + 30;
			float PlaneX = newx;
			float PlaneY = newy;
			CCIntervalAction moveaction = CCMoveTo.action(DurationTime,
					CGPoint.ccp(newx, newy));
			CCIntervalAction scaleaction = CCScaleBy.action(DurationTime,
					scaleFactor);
			// Only the scale action carries the callback; the move runs beside it with the same
			// duration.
			CCSequence scaleexplosion = CCSequence.actions(scaleaction,
					CCCallFunc.action(this, "finishitemexplosion"));
			runAction(moveaction);
			runAction(scaleexplosion);
			if (mShadow != null) {
				// copy() gives the shadow its own action instance instead of sharing the plane's.
				CCIntervalAction moveaction2 = moveaction.copy();
				// The shadow scales by scaleFactor * 10 / 7; with 0.2 that is about 0.286.
				CCIntervalAction scaleaction2 = CCScaleBy.action(
						DurationTime, (float) (scaleFactor * 10.0 / 7.0));
				mShadow.runAction(moveaction2);
				mShadow.runAction(scaleaction2);
			}
			if (mSmokeParticle != null) {
				float newx2 = PlaneX - 10;
				float newy2 = PlaneY + 10;
				CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
						CGPoint.ccp(newx2, newy2));
				CCIntervalAction scaleaction2 = CCScaleBy.action(
						DurationTime, scaleFactor);
				mSmokeParticle.runAction(moveaction2);
				mSmokeParticle.runAction(scaleaction2);
			}
			if (mSmokeParticle2 != null) {
				float newx2 = PlaneX + 10;
				float newy2 = PlaneY + 10;
				CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
						CGPoint.ccp(newx2, newy2));
				CCIntervalAction scaleaction2 = CCScaleBy.action(
						DurationTime, scaleFactor);
				mSmokeParticle2.runAction(moveaction2);
				mSmokeParticle2.runAction(scaleaction2);
			}
			if (mSmokeParticle3 != null) {
				float newx2 = PlaneX;
				float newy2 = PlaneY;
				CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
						CGPoint.ccp(newx2, newy2));
				CCIntervalAction scaleaction2 = CCScaleBy.action(
						DurationTime, scaleFactor);
				mSmokeParticle3.runAction(moveaction2);
				mSmokeParticle3.runAction(scaleaction2);
			}
		} else if (mType == EBossItemType.ELevel1Turret
				|| mType == EBossItemType.ETwinTurret
				|| mType == EBossItemType.ELevel1Engine
				|| mType == EBossItemType.ETwinEngine
				|| mType == EBossItemType.EChopperEngine
				|| mType == EBossItemType.EJapanesEngine
				|| mType == EBossItemType.EMineBomberEngine
				|| mType == EBossItemType.EMineBomberMineTurret
				|| mType == EBossItemType.EJapaneseTurret) {
			// Treats the offset as measured from the boss's lower-left corner and maps it onto a
			// boss of BossWidth x BossHeight shrunk by scaleFactor around BossTargetPos. Example:
			// a 200 x 100 boss, offset (150, 80), factor 0.5 and target (160, 240) give (160 + 50
			// * 0.5, 240 + 30 * 0.5) = (185, 255). BossWidth / 2 is integer division.
			float newx = BossTargetPos.x + (mOffset.x - (BossWidth / 2))
					* scaleFactor;
			float newy = BossTargetPos.y + (mOffset.y - (BossHeight / 2))
					* scaleFactor;
			CCIntervalAction moveaction = CCMoveTo.action(DurationTime,
					CGPoint.ccp(newx, newy));
			CCIntervalAction scaleaction = CCScaleBy.action(DurationTime,
					scaleFactor);
			CCSequence scaleexplosion = CCSequence.actions(scaleaction,
					CCCallFunc.action(this, "finishitemexplosion"));
			runAction(moveaction);
			runAction(scaleexplosion);
			if (mSecondary != null) {
				mSecondary.runAction(moveaction.copy());
				mSecondary.runAction(scaleaction.copy());
			}
			if (mShadow != null) {
				// The shadow goes to the target point itself, not to the item's mapped point.
				CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
						CGPoint.ccp(BossTargetPos.x, BossTargetPos.y));
				CCIntervalAction scaleaction2 = CCScaleBy.action(
						DurationTime, (float) (scaleFactor * 10.0 / 7.0));
				mShadow.runAction(moveaction2);
				mShadow.runAction(scaleaction2);
			}
			// Emitters travel to the item's mapped point, so the smoke stays on the shrinking
			// part.
			if (mSmokeParticle != null) {
				if (mType == EBossItemType.ELevel2Plane) {
					float newx2 = BossTargetPos.x
							+ (mOffset.x - 45 - (BossWidth / 2)) * scaleFactor;
					float newy2 = BossTargetPos.y
							+ (mOffset.y + 50 - (BossHeight / 2)) * scaleFactor;
					CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
							CGPoint.ccp(newx2, newy2));
					CCIntervalAction scaleaction2 = CCScaleBy.action(
							DurationTime, scaleFactor);
					mSmokeParticle.runAction(moveaction2);
					mSmokeParticle.runAction(scaleaction2);
				}

				else {
					float newx2 = BossTargetPos.x + (mOffset.x - (BossWidth / 2))
							* scaleFactor;
					float newy2 = BossTargetPos.y + (mOffset.y - (BossHeight / 2))
							* scaleFactor;
					CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
							CGPoint.ccp(newx2, newy2));
					CCIntervalAction scaleaction2 = CCScaleBy.action(
							DurationTime, scaleFactor);
					mSmokeParticle.runAction(moveaction2);
					mSmokeParticle.runAction(scaleaction2);
				}
			}
			if (mSmokeParticle2 != null) {
				if (mType == EBossItemType.ELevel2Plane) {
					float newx2 = BossTargetPos.x
							+ (mOffset.x + 45 - (BossWidth / 2)) * scaleFactor;
					float newy2 = BossTargetPos.y
							+ (mOffset.y + 50 - (BossHeight / 2)) * scaleFactor;
					CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
							CGPoint.ccp(newx2, newy2));
					CCIntervalAction scaleaction2 = CCScaleBy.action(
							DurationTime, scaleFactor);
					mSmokeParticle2.runAction(moveaction2);
					mSmokeParticle2.runAction(scaleaction2);
				}
			}
			if (mSmokeParticle3 != null) {
				float newx2 = BossTargetPos.x + (mOffset.x - (BossWidth / 2))
						* scaleFactor;
				float newy2 = BossTargetPos.y + (mOffset.y - (BossHeight / 2))
						* scaleFactor;
				CCIntervalAction moveaction2 = CCMoveTo.action(DurationTime,
						CGPoint.ccp(newx2, newy2));
				CCIntervalAction scaleaction2 = CCScaleBy.action(
						DurationTime, scaleFactor);
				mSmokeParticle3.runAction(moveaction2);
				mSmokeParticle3.runAction(scaleaction2);
			}
		}
	}

	public boolean IsRocketTarget() {
		return mType != EBossItemType.ESubMarine;
	}

	/**
	 * Tests each bullet in GameManager.mBullitList that is on a layer against this item's box, and
	 * applies each hit through DoDamage and the bullet's DoHitEnemy. Health is checked only before
	 * the loop, so every overlapping bullet in one pass is applied.
	 */
	public void DoCollision() {
		if (Health <= 0 || InitItemDone == false)
			return;

		Bullit bullitObject;
		for (Iterator<Bullit> bullitEnumerator = GameManager.sharedDirector().mBullitList
				.iterator(); bullitEnumerator.hasNext();) {
			bullitObject = bullitEnumerator.next();
			if (bullitObject.addedToLayer == false)
				continue;

			// The plane's box is narrower than its sprite: 34 to either side of centre, and from
			// the centre up to 10 short of the top edge, which for its 158-high frame is
			// position.y to position.y + 69. Other types use their full frame centred on
			// position_.
			if (mType == EBossItemType.ELevel2Plane) {
				if (bullitObject.getPosition().y >= position_.y
						&& bullitObject.getPosition().y <= position_.y
								+ (contentSize_.height) / 2.0f - 10
						&& bullitObject.getPosition().x >= position_.x - 34
						&& bullitObject.getPosition().x <= position_.x + 34) {
					DoDamage(bullitObject.mDamage);
					bullitObject.DoHitEnemy();
				}
			} else if (bullitObject.getPosition().y >= position_.y
					- (contentSize_.height) / 2.0f
					&& bullitObject.getPosition().y <= position_.y
							+ (contentSize_.height) / 2.0f
					&& bullitObject.getPosition().x >= position_.x
							- (contentSize_.width) / 2.0f
					&& bullitObject.getPosition().x <= position_.x
							+ (contentSize_.width) / 2.0f) {
				DoDamage(bullitObject.mDamage);
				bullitObject.DoHitEnemy();

			}
		}
	}

	/**
	 * Called by name through CCCallFunc when BossKilledAnimation's scale ends, so renaming it
	 * breaks that callback. Adds big explosions at 1.5 scale, three around the plane's centre and
	 * one for other types, then hides the item and each attached sprite and emitter; nothing is
	 * removed from its parent here.
	 */
	public void finishitemexplosion() {
		if (mType == EBossItemType.ELevel2Plane) {
			Explosion NewExp = new Explosion(position_.x - 10,
					position_.y - 10, EExplosionType.EBig, 0);
			NewExp.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp);

			Explosion NewExp3 = new Explosion(position_.x, position_.y + 10,
					EExplosionType.EBig, 0);
			NewExp3.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp3);

			Explosion NewExp5 = new Explosion(position_.x + 10,
					position_.y - 10, EExplosionType.EBig, 0);
			NewExp5.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp5);
		} else {
			Explosion NewExp = new Explosion(position_.x, position_.y,
					EExplosionType.EBig, 0);
			NewExp.setScale(1.5f);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}

		this.setVisible(false);
		if (mShadow != null)
			mShadow.setVisible(false);
		if (mSecondary != null)
			mSecondary.setVisible(false);
		if (mSmokeParticle != null)
			mSmokeParticle.setVisible(false);
		if (mSmokeParticle2 != null)
			mSmokeParticle2.setVisible(false);
		if (mSmokeParticle3 != null)
			mSmokeParticle3.setVisible(false);
	}

	/**
	 * Subtracts damage from Health, adds 5 score per hit whatever the damage, starts the hit
	 * flash, then handles per-type progress and death. It does not check Health first; DoCollision
	 * returns early for items at zero or below.
	 */
	public void DoDamage(int damage) {
		Health -= damage;
		GameManager.sharedDirector().Score += 5;

		// flash on every hit
		if (mLastDamageTicks == 0) {
			// The plane tints instead; other types show the frame at index frameCount, the flash
			// frame after the damage stages.
			if (mType == EBossItemType.ELevel2Plane)
				this.setColor(ccColor3B.ccGRAYORANGE);
			else
				setDisplayFrame("BossItemAnimation", frameCount);
			mLastDamageTicks = 1;
		}

		if (mType == EBossItemType.ELevel1Turret2) {
			if (Health <= 0) {
				// ELevel1Turret2 shows frame 14 on death and pays the kill bonus, explosion and
				// value text.
				setDisplayFrame("BossItemAnimation", 14);
				// The kill bonus rounds OriginalHealth down to a multiple of ten: 437 gives 430.
				GameManager.sharedDirector().Score += (OriginalHealth / 10) * 10;
				Explosion NewExp = new Explosion(position_.x, position_.y,
						EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(NewExp);
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr
						.GetTopSpriteMgr(), position_.x, position_.y,
						ETempTextType.EValue, OriginalHealth,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
			}
		} else if (mType == EBossItemType.ELevel2Plane) {
			// Integer halves and quarters: for OriginalHealth 1600, smoke starts below 800 and the
			// second emitter below 400. The flags make each fetch from the pool happen once.
			if (Health < OriginalHealth / 2 && smoking == false) {
				mSmokeParticle = GameManager.sharedDirector()
						.getFreeSmokeParticle();
				smoking = true;
			}
			if (Health < OriginalHealth / 4 && smoking2 == false) {
				mSmokeParticle2 = GameManager.sharedDirector()
						.getFreeSmokeParticle();
				smoking2 = true;
			}
			if (Health <= 0) {
				GameManager.sharedDirector().Score += (OriginalHealth / 10) * 10;
				Explosion NewExp = new Explosion(position_.x, position_.y,
						EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(NewExp);
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr
						.GetTopSpriteMgr(), position_.x, position_.y,
						ETempTextType.EValue, OriginalHealth,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);

				float DurationTime = 1.5f;
				float scaleFactor = 0.2f;
				// The plane branch of BossKilledAnimation ignores the 10 by 10 size and the origin
				// target; the plane shrinks to 0.2 over 1.5 s and then explodes.
				BossKilledAnimation(10, 10, DurationTime, scaleFactor,
						CGPoint.make(0, 0));
			}
		} else {
			int stepsize = 0;
			int targetframe = 0;
			// Damage stages: stepsize is OriginalHealth / (frameCount - 1), and a live item shows
			// stage (OriginalHealth - Health) / stepsize once a full step is lost. Example:
			// frameCount 3 and OriginalHealth 400 give stepsize 200; Health 150 gives stage 250 /
			// 200 = 1. A live item never reaches frameCount - 1, which is kept for death. Each
			// stage change adds an explosion. frameCount must be above 1 here.
			if (Health > 0 && Health <= OriginalHealth - OriginalHealth
					/ (frameCount - 1)) {

				stepsize = OriginalHealth / (frameCount - 1);
				targetframe = (OriginalHealth - Health) / stepsize;
				if (CurrentFrame != targetframe)
				{
					Explosion NewExp = new Explosion(position_.x, position_.y,
							EExplosionType.EBig, 0);
					GameManager.sharedDirector().AddExplosion(NewExp);
					CurrentFrame = targetframe;
					setDisplayFrame("BossItemAnimation", CurrentFrame);
				}
			}
			if (Health <= 0) {
				// Tank cannons keep their aim on death; other types snap back to rotation 0.
				if (mType != EBossItemType.ETankCanon
						&& mType != EBossItemType.ETankCanonMedium)
					rotation_ = 0;
				if (mType == EBossItemType.EChopperEngine
						&& mSecondary != null)
					mSecondary.setDisplayFrame("SecondaryAnimation", 3);
				// The CurrentFrame guard switches to the last frame and fetches a smoke emitter
				// only once, even if damage keeps arriving. Tank cannons and the chopper engine
				// aim smoke at 45 degrees, the other engines at 270, each with 5 degrees of
				// variance.
				if (CurrentFrame != frameCount - 1) {
					CurrentFrame = frameCount - 1;
					setDisplayFrame("BossItemAnimation", CurrentFrame);

					if (mType == EBossItemType.ELevel1Engine
							|| mType == EBossItemType.ETwinEngine
							|| mType == EBossItemType.EChopperEngine
							|| mType == EBossItemType.EJapanesEngine
							|| mType == EBossItemType.ETankCanon
							|| mType == EBossItemType.ETankCanonMedium
							|| mType == EBossItemType.EMineBomberEngine) {
						mSmokeParticle = GameManager.sharedDirector()
								.getFreeSmokeParticle();
						if (mType == EBossItemType.ETankCanon
								|| mType == EBossItemType.ETankCanonMedium
								|| mType == EBossItemType.EChopperEngine) {
							mSmokeParticle.emitter.setAngle(45);
							mSmokeParticle.emitter.setAngleVar(5);
						} else {
							mSmokeParticle.emitter.setAngle(270);
							mSmokeParticle.emitter.setAngleVar(5);
						}
					}
				}
				GameManager.sharedDirector().Score += (OriginalHealth / 10) * 10;
				TempText NewTmp = new TempText(GameManager.sharedDirector().GameScenePtr
						.GetTopSpriteMgr(), position_.x, position_.y,
						ETempTextType.EValue, OriginalHealth,
						EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(NewTmp);
				Explosion NewExp = new Explosion(position_.x, position_.y,
						EExplosionType.EBig, 0);
				GameManager.sharedDirector().AddExplosion(NewExp);
			}
		}
	}

	/**
	 * Fires a ring of 12 bullets from the item centre at 0, 30, up to 330 degrees, which covers
	 * the full circle.
	 */
	public void ShootPurpleRounds() {
		if (Health <= 0 || InitItemDone == false)
			return;

		for (int i = 0; i < 12; i++) {
			Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x, position_.y,
					EBullitType.EEnemyPurpleBullit);
			NewBullit.SetDirection(i*30);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		}
	}

	/**
	 * Advances the plane's fire cycle by one visit. Aimed shots leave from 40 left, 20 below and
	 * 40 right of centre at 1/4, 2/4 and 3/4 of TurretFireCount; at the full count an unaimed shot
	 * with direction 180 leaves from 50 above and the cycle restarts. Example: TurretFireCount 240
	 * fires at 60, 120, 180 and 240.
	 */
	public void ShootPlaneTurrets() {
		if (Health <= 0 || InitItemDone == false)
			return;

		TurretFireCountTicks++;

		float targetdegr;
		float dx;
		float dy;
		float rc;

		// Fire points are compared with ==, so each fires once per cycle, and integer division
		// rounds them down.
		if (TurretFireCountTicks == TurretFireCount / 4) {
			CGPoint Target = GameManager.sharedDirector().PlayerPtr
					.getPosition();

			// Aim: atan(dx / dy) in degrees (57.3 per radian), turned by 180 when the player is
			// above, so 0 points straight down and plus or minus 180 straight up. Example: a
			// player 10 right and 10 below gives atan(-1), which is -45. When dy is 0 and dx is
			// not, float division gives infinity and the angle becomes plus or minus 90 instead of
			// throwing.
			dx = (Target.x) - position_.x;
			dy = (Target.y) - position_.y;
			rc = (float) Math.atan(dx / dy);
			targetdegr = rc * 57.3f;
			if (dy > 0) {
				if (targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;
			}

			Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x - 40, position_.y + (0),
					EBullitType.EEnemyRoundBullit);
			NewBullit.SetDirection(targetdegr);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		} else if (TurretFireCountTicks == (TurretFireCount * 2) / 4) {
			CGPoint Target = GameManager.sharedDirector().PlayerPtr
					.getPosition();

			dx = (Target.x) - position_.x;
			dy = (Target.y) - position_.y;
			rc = (float) Math.atan(dx / dy);
			targetdegr = rc * 57.3f;
			if (dy > 0) {
				if (targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;
			}

			Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x, position_.y - (20),
					EBullitType.EEnemyRoundBullit);
			NewBullit.SetDirection(targetdegr);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		} else if (TurretFireCountTicks == (TurretFireCount * 3) / 4) {
			CGPoint Target = GameManager.sharedDirector().PlayerPtr
					.getPosition();

			dx = (Target.x) - position_.x;
			dy = (Target.y) - position_.y;
			rc = (float) Math.atan(dx / dy);
			targetdegr = rc * 57.3f;
			if (dy > 0) {
				if (targetdegr < 0)
					targetdegr += 180;
				else
					targetdegr -= 180;
			}

			Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x + 40, position_.y + (0),
					EBullitType.EEnemyRoundBullit);
			NewBullit.SetDirection(targetdegr);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
		} else if (TurretFireCountTicks == TurretFireCount) {
			Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x , position_.y + 50,
					EBullitType.EEnemyRoundBullit);
			NewBullit.SetDirection(180.0f);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
			TurretFireCountTicks = 0;
		}

	}

	/**
	 * Fires a pair of bullets along rotation_ at the half and full points of the fire cycle,
	 * starting them at the barrel tips instead of the pivot.
	 */
	public void ShootTankCanon() {
		if (Health <= 0 || InitItemDone == false)
			return;

		TurretFireCountTicks++;

		if (TurretFireCountTicks == TurretFireCount / 2 || TurretFireCountTicks == TurretFireCount) {
			float dy;
			float dx;
			Bullit NewBullit = new Bullit();
			NewBullit.InitBullit(position_.x, position_.y,
					EBullitType.ERoundSmallerBullit);
			NewBullit.SetDirection(rotation_);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit);
			// Unit vector along the barrel: rotation 0 gives (0, -1), pointing down, the same
			// convention the aiming code uses.
			dy = -(float) Math.cos(rotation_ / 57.3);
			dx = -(float) Math.sin(rotation_ / 57.3);
			int barrellength = 45;
			if( mType == EBossItemType.ETankCanonMedium )
				barrellength = 27;
			dx *= barrellength;
			dy *= barrellength;
			// The two bullets sit on either side of the barrel axis, moved by the perpendicular
			// vector divided by 3.5. Example: rotation 0 and length 45 give dx 0 and dy -45, so
			// the bullets start at x plus and minus 12.9, 45 below the pivot.
			NewBullit.SetNewPosition(position_.x + dx - (dy / 3.5f), position_.y + dy + (dx / 3.5f));

			Bullit NewBullit2 = new Bullit();
			NewBullit2.InitBullit(position_.x, position_.y,
					EBullitType.ERoundSmallerBullit);
			NewBullit2.SetDirection(rotation_);
			GameManager.sharedDirector().AddEnemyBullit(NewBullit2);
			NewBullit2.SetNewPosition(position_.x + dx + (dy / 3.5f), position_.y + dy - (dx / 3.5f));
		}

		// The reset comes after the fire check, so the full-count pair leaves before the cycle
		// restarts.
		if (TurretFireCountTicks == TurretFireCount)
			TurretFireCountTicks = 0;
	}

	/**
	 * Fires two bullets 30 degrees apart, centred on dir, from 4 either side of centre; it also
	 * requires the item to be visible.
	 */
	public void ShootTurrets2(float dir) {
		if (Health <= 0 || InitItemDone == false || visible_ == false)
			return;

		Bullit NewBullit = new Bullit();
		NewBullit.InitBullit(position_.x + 4, position_.y,
				EBullitType.EEnemyRoundBullit);
		NewBullit.SetDirection(dir - 15);
		GameManager.sharedDirector().AddEnemyBullit(NewBullit);

		Bullit NewBullit2 = new Bullit();
		NewBullit2.InitBullit(position_.x - 4, position_.y,
				EBullitType.EEnemyRoundBullit);
		NewBullit2.SetDirection(dir + 15);
		GameManager.sharedDirector().AddEnemyBullit(NewBullit2);
	}

	/**
	 * Advances the fire cycle and fires along the current rotation_. Gun turrets fire at half the
	 * cycle only while above half health, and always at the full count, which resets the cycle to
	 * 0. Rocket turrets do the same at 3/4 and the full count, both shifted by StartTickCount, and
	 * reset to StartTickCount. Example: TurretFireCount 240 and StartTickCount 30 fire rockets at
	 * 210 and 270, then every 240 visits after.
	 */
	public void ShootTurrets() {
		if (Health <= 0 || InitItemDone == false)
			return;

		TurretFireCountTicks++;

		if (mType == EBossItemType.ERocketTurret) {
			if (TurretFireCountTicks == (TurretFireCount * 3) / 4
					+ StartTickCount) {
				if (Health > OriginalHealth / 2) {

					Rocket NewRocket = new Rocket();
					NewRocket.InitRocket(position_.x, position_.y - 10,
							ERocketType.EEnemyRocket);
					NewRocket.SetDirection(rotation_);
					GameManager.sharedDirector().AddEnemyBullit(NewRocket);

				}
			} else if (TurretFireCountTicks == TurretFireCount
					+ StartTickCount) {

				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(position_.x, position_.y - 10,
						ERocketType.EEnemyRocket);
				NewRocket.SetDirection(rotation_);
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
				// Resetting to StartTickCount rather than 0 keeps the same phase in every later
				// cycle.
				TurretFireCountTicks = StartTickCount;

			}
		} else {
			if (TurretFireCountTicks == TurretFireCount / 2) {
				if (Health > OriginalHealth / 2) {

					Bullit NewBullit = new Bullit();
					NewBullit.InitBullit(position_.x - 4, position_.y,
							EBullitType.ERoundSmallerBullit);
					NewBullit.SetDirection(rotation_);
					GameManager.sharedDirector().AddEnemyBullit(NewBullit);

				}
			} else if (TurretFireCountTicks == TurretFireCount) {

				Bullit NewBullit = new Bullit();
				NewBullit.InitBullit(position_.x + 4, position_.y,
						EBullitType.ERoundSmallerBullit);
				NewBullit.SetDirection(rotation_);
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				TurretFireCountTicks = 0;

			}
		}
	}

	/**
	 * Turns rotation_ one fixed step toward the player, using the same aim as ShootPlaneTurrets.
	 * Dead items do not turn.
	 */
	public void RotateTurrets() {
		if (Health <= 0)
			return;
		float targetdegr;
		float dx;
		float dy;

		CGPoint Target = GameManager.sharedDirector().PlayerPtr
				.getPosition();

		dx = (Target.x) - position_.x;
		dy = (Target.y) - position_.y;
		float rc = (float) Math.atan(dx / dy);
		targetdegr = rc * 57.3f;
		if (dy > 0) {
			if (targetdegr < 0)
				targetdegr += 180;
			else
				targetdegr -= 180;
		}
		// The difference is folded into -180..180 and rotation_ into -360..360. The turn is
		// positive only for a difference strictly between 0 and 180, so it takes the short way,
		// and is 2.5 degrees per call (7.5 for the rocket turret). visitBossItem calls this every
		// 9 ticks.
		float differ = targetdegr - rotation_;
		while (differ > 180)
			differ -= 360;
		while (differ < -180)
			differ += 360;
		while (rotation_ > 360)
			rotation_ -= 360;
		while (rotation_ < -360)
			rotation_ += 360;
		// Example: a target of -170 with rotation 170 gives a difference of -340, folded to 20, so
		// the rotation grows to 172.5 and crosses 180 instead of sweeping back through 0. A
		// difference of exactly 0 or 180 takes the negative branch.
		if (differ > 0 && differ < 180)
		{
			rotation_ += 2.5;
			if (mType == EBossItemType.ERocketTurret)
				rotation_ += 5;
		} else {
			rotation_ -= 2.5;
			if (mType == EBossItemType.ERocketTurret)
				rotation_ -= 5;
		}
	}

	/**
	 * After the cocos2d cleanup, drops this item's references to its type, attached sprites,
	 * emitters, offset and parent boss. The position methods read ParentBoss and mOffset, so they
	 * must not run after this.
	 */
	@Override
	public void cleanup() {
		super.cleanup();

		mType = null;
		mShadow = null;
		mSecondary = null;
		mOffset = null;
		mSmokeParticle = null;
		mSmokeParticle2 = null;
		mSmokeParticle3 = null;
		ParentBoss = null;
	}

}
