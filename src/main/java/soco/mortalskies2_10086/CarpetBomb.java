/*
 * Models one carpet bomb as an animated sprite that InitCarpetBomb sets up and that visitBomb
 * advances by one tick per call. The bomb draws from the game scene's shared transparent sprite
 * sheet, reached through GameManager. It carries a shadow sprite whose offset shrinks as the fall
 * progresses. Over LiveSpan ticks it slows and shrinks from double size. On the impact tick it
 * damages nearby ground enemies, spawns staggered explosions and hides itself, then drifts with
 * the ground scroll until it is flagged for deletion.
 */
package soco.mortalskies2_10086;

import java.util.Iterator;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CarpetBomb extends CCSprite {
	CCAnimation BombAnimation;
	CCSprite mShadow;
	boolean ToBeDeleted;
	boolean addedToLayer;
	/**
	 * Tick counts visitBomb calls since init and drives the fall. Tick2 cycles from 0 to 23 to
	 * pick the animation frame.
	 */
	int Tick, Tick2, Tick3;
	float mSpeedY;
	int LiveSpan;
	int HitYPos;
	int mDamage;

	/**
	 * Must run before visitBomb, which relies on the animation and shadow built here.
	 */
	public void InitCarpetBomb(float Posx, float Posy) {
		mDamage = 1500;

		addedToLayer = false;
		ToBeDeleted = false;
		mShadow = null;
		Tick = 0;
		mSpeedY = 4.0f;
		LiveSpan = 50;

		init(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(),
				CGRect.make(0, 104, 10, 21));
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr());
		BombAnimation = CCAnimation.animation("BombAnimation", 0.0f);
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(), CGRect.make(0, 104,
				10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(), CGRect.make(11, 104,
				10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(), CGRect.make(22, 104,
				10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(), CGRect.make(33, 104,
				10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(), CGRect.make(43, 104,
				10, 21));
		BombAnimation.addFrame(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr().getTexture(), CGRect.make(54, 104,
				10, 21));
		addAnimation(BombAnimation);
		Tick = 0;
		Tick2 = 0;
		Tick3 = 0;

		mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr
				.GetTransparantSpriteMgr(), CGRect.make(0, 16, 6, 15));
		// This runs while LiveSpan is still 50 and Tick is 0, so the shadow starts 25 right of and
		// 25 below the bomb.
		this.SetNewPosition(Posx, Posy);

		scaleX_ = 2.0f;
		scaleY_ = 2.0f;
		LiveSpan = 60;

	}

	// //////Position

	public void SetNewPosition(CGPoint newpos) {
		this.setPosition(newpos);
		if (this.mShadow != null) {
			// This is the fraction of the fall still remaining: 1 at release and 0.5 at tick 30 of
			// 60. The shadow offset therefore shrinks from 25 to 12.5 and meets the bomb at
			// impact.
			float shadowpercdone = 1.0f - ((float) Tick / (float) LiveSpan);

			mShadow.setPosition(newpos.x + (25.0f * shadowpercdone), newpos.y
					- (25.0f * shadowpercdone));
		}
	}

	public void SetNewPosition(float newposx, float newposy) {
		this.setPosition(newposx, newposy);
		if (this.mShadow != null) {
			float shadowpercdone = 1.0f - ((float) Tick / (float) LiveSpan);
			mShadow.setPosition(newposx + (25.0f * shadowpercdone), newposy
					- (25.0f * shadowpercdone));
		}
	}

	public void visitBomb() {
		Tick++;

		// After impact mSpeedY is -1, so the hidden bomb moves down at the ground scroll speed
		// until it passes below -100.
		if (Tick > LiveSpan) {
			// Move Over Ground Scroll Speed
			SetNewPosition(position_.x, position_.y + mSpeedY
					* GameManager.sharedDirector().GameScenePtr
							.GetScrollSpeedFactor());
		} else {
			SetNewPosition(position_.x, position_.y + mSpeedY);
		}

		// Animate
		int Rotatetime = 4;
		// Each of the six frames shows for 4 ticks, so one animation loop lasts 24 ticks.
		if (Tick2 == 0)
			setDisplayFrame("BombAnimation", 0);
		if (Tick2 == Rotatetime)
			setDisplayFrame("BombAnimation", 1);
		if (Tick2 == Rotatetime * 2)
			setDisplayFrame("BombAnimation", 2);
		if (Tick2 == Rotatetime * 3)
			setDisplayFrame("BombAnimation", 3);
		if (Tick2 == Rotatetime * 4)
			setDisplayFrame("BombAnimation", 4);
		if (Tick2 == Rotatetime * 5)
			setDisplayFrame("BombAnimation", 5);
		Tick2++;
		if (Tick2 == Rotatetime * 6)
			Tick2 = 0;

		// Before impact the speed drops by 0.05 a tick from 4, reaching about 1.05 at tick 59. The
		// scale reaches its floor of 1 after about 50 ticks.
		if (Tick < LiveSpan) {
			mSpeedY -= 0.05;
			scaleX_ -= 0.02;
			scaleY_ -= 0.02;
			if (mSpeedY < 0)
				mSpeedY = 0;
			if (scaleX_ < 1.0f) {
				scaleX_ = 1.0f;
				scaleY_ = 1.0f;
			}
		}

		// Three staggered explosions bracket impact: one 10 ticks before and 30 below, one at
		// impact, and one 10 ticks after and 40 above the hit point.
		if (Tick == LiveSpan - 10) {
			Explosion NewExp = new Explosion(position_.x, position_.y - 30,
					EExplosionType.EBig, 1);
			NewExp.setScaleX(1.5f);
			NewExp.setScaleY(1.7f);
			GameManager.sharedDirector().AddExplosion(NewExp);
		}

		// Hit Ground
		if (Tick == LiveSpan) {
			// Saved because the bomb keeps moving after impact, while the trailing explosion must
			// stay at the hit point.
			HitYPos = (int) position_.y;
			Explosion NewExp = new Explosion(position_.x, position_.y,
					EExplosionType.EBig, 1);
			NewExp.setScaleX(1.5f);
			NewExp.setScaleY(1.7f);
			GameManager.sharedDirector().AddExplosion(NewExp);

			DoCarpetBombCollision();

			if (mShadow != null)
				mShadow.setVisible(false);
			this.setVisible(false);
			mSpeedY = -1.0f;
		}

		if (Tick == LiveSpan + 10) {
			Explosion NewExp = new Explosion(position_.x, HitYPos + 40,
					EExplosionType.EBig, 1);
			NewExp.setScaleX(1.5f);
			NewExp.setScaleY(1.7f);
			GameManager.sharedDirector().AddExplosion(NewExp);

		}

		if (position_.y < -100) {
			ToBeDeleted = true;
		}

	}

	// / Collision
	public void DoCarpetBombCollision() {
		// Damages every ground enemy that is on the layer, not yet deleted and below y 480. The
		// damage is 1500 divided by the enemy's distance. Afterwards one more explosion is added
		// 10 above the bomb.
		Iterator<GroundEnemy> itr = GameManager.sharedDirector().mGroundEnemyList
				.iterator();
		Enemy enemyObject;
		float distance = 0;

		while (itr.hasNext()) {
			enemyObject = itr.next();
			if (enemyObject.addedToLayer == true) {
				if (enemyObject.ToBeDeleted == false) {

					// Check if Enemy in Range
					if (enemyObject.getPosition().y < 480) {

						// Calculate Distance
						if (enemyObject.getPosition().y > this.position_.y + 15) {
							// The reference point shifts 25 toward enemies that are more than 15
							// above or below, stretching the blast vertically. For example, an
							// enemy 40 above and level in x is 15 away and takes 100 damage.
							distance = (float) Math
									.sqrt((this.position_.x - enemyObject
											.getPosition().x)
											* (this.position_.x - enemyObject
													.getPosition().x)
											+ (this.position_.y + 25.0f - enemyObject
													.getPosition().y)
											* (this.position_.y + 25.0f - enemyObject
													.getPosition().y));
						} else if (enemyObject.getPosition().y < this.position_.y - 15) {
							distance = (float) Math
									.sqrt((this.position_.x - enemyObject
											.getPosition().x)
											* (this.position_.x - enemyObject
													.getPosition().x)
											+ (this.position_.y - 25.0f - enemyObject
													.getPosition().y)
											* (this.position_.y - 25.0f - enemyObject
													.getPosition().y));
						} else {
							distance = (float) Math
									.sqrt((this.position_.x - enemyObject
											.getPosition().x)
											* (this.position_.x - enemyObject
													.getPosition().x)
											+ (this.position_.y - enemyObject
													.getPosition().y)
											* (this.position_.y - enemyObject
													.getPosition().y));
						}

						// Float division then truncation to int: 30 units away gives 50, beyond
						// 1500 gives 0, and a distance of exactly 0 yields Infinity, which casts
						// to Integer.MAX_VALUE.
						enemyObject.DoDamage((int) (mDamage / distance));
					}
				}
			}
		}

		Explosion NewExp = new Explosion(this.position_.x,
				this.position_.y + 10, EExplosionType.EBig, 1);
		NewExp.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(NewExp);

	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

}
