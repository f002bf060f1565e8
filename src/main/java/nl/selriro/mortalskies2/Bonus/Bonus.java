/*
 * Power-up sprite that, once given a position and a type, loops a four-frame animation cut from
 * the bullet sprite sheet and lives for a number of ticks that depends on the level. InitBonus
 * must run first: it sets the type, the lifetime count and the clamped start position. visitBonus
 * is then called once per tick to count the lifetime down, shrink the sprite in steps and move it
 * vertically. Neither expiry nor pickup through DoHitPlayer removes the sprite; both only set
 * ToBeDeleted for the owner to act on.
 */
package nl.selriro.mortalskies2.Bonus;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import soco.mortalskies2_10086.GameManager;

public class Bonus extends CCSprite
{
	/**
	 * Remaining lifetime in ticks; removal by age fires only when the count hits exactly 0, so it
	 * must start positive.
	 */
	int BonusLifeTicks;
	EBonusType mType;
	/**
	 * addedToLayer is only initialised here; nothing in this class reads or changes it.
	 */
	public boolean addedToLayer = false;
	public boolean ToBeDeleted = false;

	/**
	 * Per-tick movement in points; visitBonus rewrites mSpeedY every tick, while nothing in this
	 * class changes mSpeedX from 0, so the bonus keeps its spawn x.
	 */
	float mSpeedY = 0,mSpeedX = 0;

	public static Bonus sprite(CCSpriteSheet spritesheet, CGRect rect) {
		return new Bonus(spritesheet, rect);
	}

	/**
	 * Takes the texture from the sheet and renders through the sheet's batch, so the rect must lie
	 * within that sheet's texture.
	 */
	public Bonus(CCSpriteSheet spritesheet, CGRect rect) {
		init(spritesheet.getTexture(), rect);
		useSpriteSheetRender(spritesheet);
	}

	public Bonus() {
		super();
	}

	public void InitBonus(CGPoint Pos,EBonusType EType)
	{
		mType = EType;
		// Lifetime drops by 20 ticks per level: level 3 gives 420 - 60 = 360 ticks, and level 21
		// or higher gives 0 or less.
		BonusLifeTicks = 420 - GameManager.sharedDirector().Level*20;


		//-- Create the animation of the bonus
		CCAnimation bonusanimation = CCAnimation.animation("bonus", 0.05f);

		float f = 0;

		// Each case adds four 27x27 frames spaced 28 points apart, stepping right along a row,
		// except the fireball and carpet-bomb cases, which step down a column; both bullet types
		// share the same frames, and EBonusNone adds no frames.
		switch (mType) {
		case EBonusBullit:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 724, 315, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusStrongBullit:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 724, 315, 27,
						27));
				f += 28;
			}
			
			break;

		case EBonusInvulnarable:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 612, 225, 27, 27));
				f += 28;
			}
			
			break;
		case EBonusRocket:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 724, 285, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusWingman:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 612, 315, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusShield:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 612, 255, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusMiniGun:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 612, 196, 27,
						27));
				f += 28;
			}
			
			break;

		case EBonusSpeed:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 612, 343, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusSideBullit:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 724, 343, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusFireBallBullit:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(864, f + 225, 27, 27));
				f += 28;
			}
			
			break;
		case EBonusHealth:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 612, 285, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusBomb:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 724, 225, 27,
						27));
				f += 28;
			}
			
			break;
		case EBonusCarpetBomb:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(836, f + 225, 27, 27));
				f += 28;
			}
			
			break;
		case EBonusExtraLife:
			f = 0;
			for (int i = 0; i < 4; i++) {
				bonusanimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetBullitSpriteMgr().getTexture(), CGRect.make(f + 724, 255, 27,
						27));
				f += 28;
			}
			
			break;

		default:
			break;
		}

		CCIntervalAction actionC = CCAnimate.action(bonusanimation);

		this.runAction(CCRepeatForever.action(actionC));
		// Clamps the caller's point in place to x 20..300 and y 20..420, so the CGPoint passed in
		// is changed as well.
		if (Pos.x < 20) {
			Pos.x = 20;
		} else if (Pos.x > 300) {
			Pos.x = 300;
		}
		if (Pos.y < 20) {
			Pos.y = 20;
		} else if (Pos.y > 420) {
			Pos.y = 420;
		}

		setPosition(Pos);


	}

	public void DoHitPlayer()
	{
		ToBeDeleted = true;
	}
	
	public EBonusType GetBonusType()
	{
		return mType;
	}
	
	public void visitBonus()
	{
		// Scale drops by 0.1 every 60 ticks from 300 remaining down to 0.5 at 60; a step at or
		// above the starting count is skipped, so level 6 (300 ticks) first shrinks at 240.
		BonusLifeTicks--;
		
		if (BonusLifeTicks == 0)
		{
			ToBeDeleted = true;
		}
		if (BonusLifeTicks == 300)
		{
			this.setScale(0.9f);
		}
		if (BonusLifeTicks == 240)
		{
			this.setScale(0.8f);
		}
		if (BonusLifeTicks == 180)
		{
			this.setScale(0.7f);
		}
		if (BonusLifeTicks == 120)
		{
			this.setScale(0.6f);
		}
		if (BonusLifeTicks == 60)
		{
			this.setScale(0.5f);
		}
		
		// Above y 360 it moves down 2 per tick; below 80 it gets an upward speed of 2 unless it is
		// already at the -0.4 drift (tested as a range, not exact float equality), in which case
		// it keeps drifting; elsewhere it drifts down 0.4. A bonus spawned at y 50 with speed 0
		// climbs at 2 until y 80, then drifts down.
		if (position_.y  > 360) {
			// Change direction to go
			// down
			mSpeedY = -2;
		} else if (position_.y < 80
				&& !(mSpeedY > -0.42 && mSpeedY < -0.38)) {
			// Change direction to go up
			mSpeedY = 2;
		}
		else
			mSpeedY = -0.4f;
		
		SetNewPosition(CGPoint.ccp(position_.x + mSpeedX, position_.y
				+ mSpeedY));
	}
	
	private void SetNewPosition(CGPoint newpos) {
		setPosition(newpos);

	}


	@Override
	public void cleanup() {
		
		super.cleanup();
		
		// Clearing the type means GetBonusType returns null after cleanup.
		mType = null;
	}
	
}
