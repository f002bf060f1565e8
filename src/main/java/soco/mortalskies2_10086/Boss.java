/*
 * Runs one boss enemy as a sprite whose weak points are a list of BossItem objects placed relative
 * to the boss's lower-left corner. InitBoss picks a texture region and an item layout from the
 * level number, then BossStarts sets the movement limits and an off-screen start point. visitBoss
 * is the per-tick driver: it flies the boss in, waits, wanders inside its limits, fires special
 * attacks and purple volleys, and once the items count as destroyed runs a timed death sequence
 * that can end the level. SetNewPosition keeps the shadow and every item following the boss.
 */
package soco.mortalskies2_10086;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Bullit.Mine;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EBossItemType;
import nl.selriro.mortalskies2.EMenuItem.EBullitType;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Boss extends CCSprite
{
	/**
	 * False while the boss waits hidden; visitBoss then only counts BecomeActiveTicks down.
	 */
	boolean Active;
	boolean LastBoss;
	boolean AllItemsDestroyed;
	/**
	 * Set to 40 when the items count as destroyed, then decremented every tick; the death sequence
	 * acts at 30, -45, -91 and -165.
	 */
	int LevelFinishedTicks;
	/**
	 * Set to 50 when the fly-in stops and decremented every tick; reaching exactly 0 sets
	 * InitDone. Since BossStarts sets it to 0, the first decrement makes it -1, so it can only hit
	 * 0 after a stop has set it to 50.
	 */
	int InitDoneTicks;
	boolean InitDone;
	int VisibleOrder;
	float mSpeedY;
	float mSpeedX;
	int Order;
	/**
	 * Counts ticks since the last purple volley, but only after InitDone on a non-static boss.
	 */
	int PurpleTicks;
	/**
	 * Added to each bullet angle of the circular volley, then grows by 4 per volley, so the ring
	 * turns a little each time.
	 */
	int purpleoffset;
	/**
	 * Ticks left until a new random speed is drawn: 20 before the first draw, 80 between later
	 * draws.
	 */
	int RandomSpeedChangedTicks;
	/**
	 * Bounds for the random wandering once InitDone is set. Outside them the speed only flips when
	 * it points further out, so the boss drifts back in.
	 */
	int MaxXPos;
	int MinXPos;
	int MaxYPos;
	int MinYPos;
	int Level;
	/**
	 * Engines still alive, recounted each tick while items remain. Together with nrEngines it sets
	 * the engine sound volume.
	 */
	int nrEnginesLeft;
	int nrEngines;
	boolean IsHelicopter;
	boolean IsShip;
	boolean isTank;
	/**
	 * Shared tick counter for the Japanese bomber's fighter spawns (reset at 375) and the mine
	 * bomber's mine volleys (reset at 300).
	 */
	int SpecialTicks;
	
	boolean StaticEndBoss;
	
	
	CCSprite mShadow;
	public boolean addedToLayer;
	
	/**
	 * -1 means idle. ActivateBoss sets 160, and reaching 0 makes the boss active again.
	 */
	int BecomeActiveTicks;
	
	/**
	 * Set 165 ticks after LevelFinishedTicks starts falling from 0, as the last step of the death
	 * sequence.
	 */
	boolean ToBeDeleted;
	
	public ArrayList<BossItem> BossItemList;
	
	boolean isMineBomber;
	boolean isJapaneseBomber;
	/**
	 * Index into BossItemList of the mine turret that fires the next mine volley. It can equal the
	 * list size when no mine turret is left.
	 */
	int CurrentMineTurretIndex;
	
	
	/**
	 * LastBoss defaults to true and takes the argument only on level 8, where it picks the Heinkel
	 * layout over the Japanese bomber. Levels 1 and 4 get a 1x1 texture rect, no items and zero
	 * engines, which stops the engine sound. super.init must come before BossStarts, because
	 * BossStarts reads the content size that init sets.
	 */
	public void InitBoss(int aLevel, boolean LastBos)
	{
		mShadow = null;
		BossItemList = new ArrayList<BossItem>();
		addedToLayer = false;
		
		ToBeDeleted = false;
		Level = aLevel;
		
		mSpeedY = 2.0f;
		mSpeedX = 0.0f;
		
		AllItemsDestroyed = false;
		nrEnginesLeft = 0;
		
		IsHelicopter = false;
		IsShip = false;
		LastBoss = true;
		 
		GameManager.sharedDirector().KilledTimeAdded = false;
		
		Active = true;
		BecomeActiveTicks = -1;
		
		StaticEndBoss = false;
		
		isTank = false;
		isMineBomber = false;
		isJapaneseBomber = false;
		SpecialTicks = 0;
		CurrentMineTurretIndex = 0;
		
		if (Level == 8)
			LastBoss = LastBos;
		
		CGRect rect = CGRect.make(0,0,1,1);
		if (Level == 1)
		{

		}
		else if ((Level == 2) || (Level == 9))
		{
			rect.set(0,0,386,287);
			CreateBossObjectsHeinkel();
			nrEnginesLeft = 4;
			nrEngines = 4;
		}
		else if (Level == 3)
		{
			rect.set(402,213,168,230);
			isTank = true;
			CreateBossObjectsTank();
			nrEnginesLeft = 2;
			nrEngines = 2;
		}
		else if (Level == 4)
		{
		}
		else if (Level == 5)
		{
			rect.set(386,0,364,212);
			CreateBossObjectsJapaneseBomber();
			nrEngines = 6;
			nrEnginesLeft = 6;
			isJapaneseBomber = true;
		}
		else if (Level == 6)
		{
			rect.set(0,350,77,192);
			CreateBossObjectsChopper();
			nrEnginesLeft = 2;
			nrEngines = 2;
			IsHelicopter = true;
		}
		else if (Level == 7)
		{
			rect.set(241,453,341,235);
			CreateBossObjectsMineBomber();
			nrEnginesLeft = 2;
			nrEngines = 2;
			isMineBomber = true;
		}
		else if (Level == 8)
		{
			if (LastBoss)
			{
				rect.set(0,0,386,287);
				CreateBossObjectsHeinkel();
				nrEnginesLeft = 4;
				nrEngines = 4;
			}
			else
			{
				rect.set(386,0,364,212);
				CreateBossObjectsJapaneseBomber();
				nrEnginesLeft = 6;
				nrEngines = 6;
				isJapaneseBomber = true;	
			}
		}
		
		// Every layout shares the boss sprite sheet; the rect chooses the region for this boss.
		super.init(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr().getTexture(), rect);
		
		useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetBossSpriteMgr());
		BossStarts();
	}
	
	private void CreateBossObjectsSiloAlley()
	{
		BossItem anItem;
		
		// turrets
		anItem = new BossItem();
		// Item coordinates are offsets from the boss's lower-left corner, as passed on by
		// SetNewPosition.
		anItem.InitBossItem(CGPoint.make(157,21), EBossItemType.ELevel1Turret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(195,120), EBossItemType.ELevel1Turret,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(234,21), EBossItemType.ELevel1Turret,this);
		BossItemList.add(anItem);
	}
	
	/**
	 * Eight items: two cannons, four turrets and two tires.
	 */
	private void CreateBossObjectsTank()
	{
		BossItem anItem;
		
		// turrets
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(95,107), EBossItemType.ETankCanonMedium,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(72,166), EBossItemType.ETankCanon,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(59,48), EBossItemType.ETankTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(103,48), EBossItemType.ETankTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(14,207), EBossItemType.ETankTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(143,207), EBossItemType.ETankTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(16,85), EBossItemType.ETankTireLeft,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(145,85), EBossItemType.ETankTireRight,this);	
		BossItemList.add(anItem);
		
		
	}
	
	/**
	 * Six engines, matching nrEngines = 6 in InitBoss, plus three turrets.
	 */
	private void CreateBossObjectsJapaneseBomber()
	{
		BossItem anItem;
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(51,173), EBossItemType.EJapanesEngine,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(93,173), EBossItemType.EJapanesEngine,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(136,173), EBossItemType.EJapanesEngine,this);
		BossItemList.add(anItem);
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(230,173), EBossItemType.EJapanesEngine,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(272,173), EBossItemType.EJapanesEngine,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(313,173), EBossItemType.EJapanesEngine,this);
		BossItemList.add(anItem);
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(183,125), EBossItemType.EJapaneseTurret,this);
		BossItemList.add(anItem);
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(122,101), EBossItemType.EJapaneseTurret,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(245,101), EBossItemType.EJapaneseTurret,this);
		BossItemList.add(anItem);
		
		

	}
	
	/**
	 * Two engines followed by four mine turrets. The mine volley logic looks up turrets by
	 * scanning this list in order.
	 */
	private void CreateBossObjectsMineBomber()
	{
		BossItem anItem;
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(104,203), EBossItemType.EMineBomberEngine,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(236,203), EBossItemType.EMineBomberEngine,this);
		BossItemList.add(anItem);
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(76,149), EBossItemType.EMineBomberMineTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(140,145), EBossItemType.EMineBomberMineTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(202,145), EBossItemType.EMineBomberMineTurret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(266,149), EBossItemType.EMineBomberMineTurret,this);
		BossItemList.add(anItem);
		

		
		
	}
	
	/**
	 * The sprite's anchor is its centre, so subtracting half the content size gives the lower-left
	 * corner that items use. Example: the 386x287 Heinkel at (160, -480) gives an offset of (-33,
	 * -623.5). The shadow offset depends on the case: (12, -5) on level 4, (160, 0) for a static
	 * end boss, (65, -65) otherwise.
	 */
	public void SetNewPosition(float newposx, float newposy)
	{
		setPosition(newposx, newposy);
		if (Level == 4)
		{
			if (mShadow != null)
				mShadow.setPosition(newposx + 12.0f, newposy - 5.0f);
		}
		else if (StaticEndBoss)
		{
			if (mShadow != null)
				mShadow.setPosition(newposx + 160.0f, newposy);
		}
		else
		{
			if (mShadow != null)
				mShadow.setPosition(newposx + 65.0f, newposy - 65.0f);
		}
		
		float offsetX = newposx - getContentSize().width / 2.0f;
		float offsetY = newposy - getContentSize().height / 2.0f;
		
		for(BossItem anItem : BossItemList)
		{
			anItem.BossPositionChangedTo(offsetX, offsetY);
		}
	}
	
	public void SetNewPosition(CGPoint newpos)
	{
		setPosition(newpos);
		if (Level == 4)
		{
			if (mShadow != null)
				mShadow.setPosition(newpos.x + 12.0f, newpos.y - 5.0f);
		}
		else if (StaticEndBoss)
		{
			if (mShadow != null)
				mShadow.setPosition(newpos.x + 160.0f, newpos.y);
		}
		else
		{
			if (mShadow != null)
				mShadow.setPosition(newpos.x + 65.0f, newpos.y - 65.0f);
		}	
		
		// Shifts the caller's point itself to the lower-left corner before handing it to the
		// items, so the point passed in ends up changed.
		newpos.x -= getContentSize().width / 2.0f;
		newpos.y -= getContentSize().height / 2.0f;
		
		for(BossItem anItem : BossItemList)
		{
			anItem.BossPositionChangedTo(newpos);
		}
	}
	
	/**
	 * Sets the fly-in speed, the wander limits and the start point. The first X limits computed
	 * from the width are overwritten with 130..190, and the Japanese bomber and tank then set
	 * their own boxes. Example: for the Heinkel (height 287), MinYPos is (int)(310 - 143.5) = 166
	 * and MaxYPos is (int)(400 - 143.5) = 256.
	 */
	public void BossStarts()
	{
		// visitBoss tests for exactly 5.0, -4.0 and -2.0 to tell which fly-in leg the boss is on,
		// so these start speeds and the tests must change together.
		mSpeedY = 5.0f;
		mSpeedX = 0.0f;
		MinXPos = (int)(getContentSize().width / 2.0f);
		MaxXPos = (int)(320.0f - getContentSize().width / 2.0f);
				
		if (IsShip)
		{
			MinXPos += 70;
			MaxXPos -= 70;
		}
		
		MinXPos = 130;
		MaxXPos = 190;
		
		if (IsHelicopter)
			mSpeedY = -4.0f;
		
		if (isTank)
		{
			mSpeedY = -2.0f;
		}
		
		
		InitDoneTicks = 0;
		
		MinYPos = (int)(310.0f - getContentSize().height / 2.0f);
		if (IsShip)
			MinYPos -= 70;
		
		if (IsHelicopter)
			MinYPos = (int)(240.0f - getContentSize().height / 2.0f);
		
		
		MaxYPos = (int)(400.0f - getContentSize().height / 2.0f);
				
		InitDone = false;
		
		if (isJapaneseBomber)
		{
			MinYPos = 280;
			MaxYPos = 320;
			MinXPos = 140;
			MaxXPos = 180;
		}
		
		if (isTank)
		{
			MinYPos = 280;
			MaxYPos = 320;
			
			MinXPos = 100;
			MaxXPos = 220;
		}
		
	
		// start point of boss
		SetNewPosition(160.0f, -480);
		if (IsHelicopter)
			SetNewPosition(160.0f, 700);
		if (IsShip)
			SetNewPosition(160.0f, -700);
		
		if (isTank)
			SetNewPosition(160.0f, 700);

		RandomSpeedChangedTicks = 20;
		
		
		if (StaticEndBoss)
		{
			mSpeedY = -1.0f;
			mSpeedX = 0.0f;
			SetNewPosition(80, 680); // start point
		}
		
	}
	

	
	/**
	 * The single engine decides the chopper's defeat: on level 6, visitBoss treats the boss as
	 * destroyed once no engine remains, even if rocket turrets are still alive.
	 */
	private void CreateBossObjectsChopper()
	{
		BossItem anItem;
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(38,66), EBossItemType.EChopperEngine,this);
		BossItemList.add(anItem);
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(8,50), EBossItemType.ERocketTurret,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(70,50), EBossItemType.ERocketTurret,this);	
		BossItemList.add(anItem);

		
	}
	
	
	private void CreateBossObjectsHeinkel()
	{
		BossItem anItem;
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(105,170), EBossItemType.ELevel1Turret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(157,21), EBossItemType.ELevel1Turret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(195,150), EBossItemType.ELevel1Turret,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(234,21), EBossItemType.ELevel1Turret,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(285,170), EBossItemType.ELevel1Turret,this);
		BossItemList.add(anItem);
		
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(89,220), EBossItemType.ELevel1Engine,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(140,225), EBossItemType.ELevel1Engine,this);	
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(251,225), EBossItemType.ELevel1Engine,this);
		BossItemList.add(anItem);
		anItem = new BossItem();
		anItem.InitBossItem(CGPoint.make(303,220), EBossItemType.ELevel1Engine,this);
		BossItemList.add(anItem);
		
	
	}
	
	public boolean isHelicopter()
	{
		return IsHelicopter;
	}
	
	/*
	 * Explosions
	 */
	public void finishexplosion()
	{
		Explosion explosion = new Explosion(position_.x - 10.0f, position_.y - 10.0f, EExplosionType.EBig, 0);
		explosion.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(explosion);
		
		explosion = new Explosion(position_.x, position_.y + 10.0f, EExplosionType.EBig, 0);	
		explosion.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(explosion);
		
		explosion = new Explosion(position_.x + 10.0f, position_.y - 10.0f, EExplosionType.EBig, 0);	
		explosion.setScale(1.5f);
		GameManager.sharedDirector().AddExplosion(explosion);
		

		
		setVisible(false);
		if (mShadow != null)
			mShadow.setVisible(false);
	}
	
	private void ActivateBoss()
	{
		// 160 ticks of delay: the text appears when visitBoss counts down to 100, and the boss
		// reappears at 0.
		BecomeActiveTicks = 160;
	}
	
	
	/**
	 * Called once per game tick. An inactive boss only counts down and updates its items. A live
	 * boss runs the fly-in, then wanders and attacks, and checks item health. A defeated boss
	 * steps through the timed death sequence. Movement, engine sound and item updates come last in
	 * every live or defeated case.
	 */
	public void visitBoss()
	{
		if (Active == false)
		{
			BecomeActiveTicks--;
			// With BecomeActiveTicks at -1 the counter keeps falling and never hits 100 or 0, so a
			// hidden boss stays hidden until ActivateBoss runs.
			if (BecomeActiveTicks == 100)
			{
				TempText tempText = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(), 160.0f, 230.0f, ETempTextType.EGeneral1, 0, EBonusType.EBonusNone, EAchievementColor.ENone);
				GameManager.sharedDirector().AddText(tempText);
			}
			if (BecomeActiveTicks == 0)
			{
				Active = true;
				mSpeedY = -2.0f;
				setVisible(true);
			}
			VisitBossItems();
			return;
		}
		if (AllItemsDestroyed == false)
		{
			// Bosses shorter than 50 pixels (the 1x1 rect of levels 1 and 4) fly up past 750
			// before turning down to their stop height.
			if (contentSize_.height < 50)
			{
				if ((mSpeedY == 5.0f) && (position_.y >= (750 + contentSize_.height / 2.0f)))
				{
					mSpeedY = -2.0f;	
				}
				if ((mSpeedY < 0.0f) && (position_.y <= 450 - contentSize_.height / 2.0f) && (InitDone == false))
				{
					mSpeedY = 0.0f;
					InitDoneTicks = 50;	
				}
			}
			else
			{
				if (IsHelicopter)
				{
					// Chopper (height 192): descends at -4 to y = 146, climbs at 2 and stops at y
					// = 354.
					if ((mSpeedY == -4.0f) && (position_.y <= (50 + contentSize_.height / 2.0f)))
					{
						mSpeedY = 2.0f;	
					}
					if ((mSpeedY > 0.0f) && (position_.y >= 450 - contentSize_.height / 2.0f) && (InitDone == false))
					{
						mSpeedY = 0.0f;
						InitDoneTicks = 50;	
					}			
				}
				else if (isTank)
				{
					// Tank (height 230): rolls down at -2 to y = 265, climbs at 1 and stops at y =
					// 335.
					if ((mSpeedY == -2.0f) && (position_.y <= (150 + contentSize_.height / 2.0f)))
					{
						mSpeedY = 1.0f;	
					}
					if ((mSpeedY > 0.0f) && (position_.y >= 450 - contentSize_.height / 2.0f) && (InitDone == false))
					{
						mSpeedY = 0.0f;
						InitDoneTicks = 50;	
					}			
				}
				else if (StaticEndBoss)
				{
					if ((mSpeedY < 0.0f) && (position_.y <= 480 + contentSize_.height / 2.0f) && (InitDone == false))
					{
						// Each tick slows both the scrolling and the boss's descent by 0.001 until
						// the speed is above -0.002. It then snaps the boss to its rest height and
						// stops scrolling. From -1 this takes roughly a thousand ticks.
						if (mSpeedY <= (-0.002))
						{
							GameManager.sharedDirector().GameScenePtr.LowerScrollSpeed(-0.001);
							mSpeedY += 0.001;
						}
						else
						{
							SetNewPosition(position_.x, 439.0f - contentSize_.height / 2.0f);
							mSpeedY = 0.0f;
							InitDoneTicks = 50;	
							GameManager.sharedDirector().GameScenePtr.SetScroll(false);
						}
					}
					// Catches a boss that reaches the rest height before the slow-down has
					// finished.
					if ((mSpeedY < 0.0f) && (position_.y <= (439.0f - contentSize_.height / 2.0f)) && (InitDone == false))
					{
						mSpeedY = 0.0f;
						InitDoneTicks = 50;	
						GameManager.sharedDirector().GameScenePtr.SetScroll(false);
					}
				}
				else
				{
					if ((mSpeedY == 5.0f) && (position_.y >= (550 + contentSize_.height / 2.0f)))
					{
						mSpeedY = -2.0f;	
						// On level 8 the Heinkel (LastBoss) goes hidden and inactive after its
						// climb. It reappears only when the other boss dies and calls ActivateBoss
						// on it.
						if ((LastBoss) && (GameManager.sharedDirector().Level == 8))
						{
							mSpeedY = 0;
							setVisible(false);
							Active = false;
						}
					}
					if ((mSpeedY < 0.0f) && (position_.y <= 450 - contentSize_.height / 2.0f) && (InitDone == false))
					{
						mSpeedY = 0.0f;
						InitDoneTicks = 50;	
					}
				}
			}
			// Keeps falling below zero after InitDone, so the block below runs only once.
			InitDoneTicks--;
			if (InitDoneTicks == 0)
			{
				InitDone = true;
				//start the victoryrush timer
				GameManager.sharedDirector().StartVictoryRushTimer();
				
				for(BossItem anItem : BossItemList)
				{
					anItem.InitItemDone = true;
				}
			}
			
			// boss random movement and special attacks
			if ((InitDone) && (StaticEndBoss == false))
			{
				// The volley check further down uses equality, so this count must pass its target
				// exactly.
				PurpleTicks++;
				RandomSpeedChangedTicks--;
				if (RandomSpeedChangedTicks == 0)
				{	
				    // Seeded from the clock on every draw.
				    Random random = new Random(System.currentTimeMillis());
					// nextInt(29) returns 0..28, so ay and ax are each 1..29, drawn apart. By
					// default Y speed is 0.01..0.29 and X speed is (ax-15)/20, that is -0.7..0.7.
					// For helicopter and tank, Y is 0.025..0.725 and X is -0.35..0.35.
					float ay = 1.0f + random.nextInt(29);
					float ax = 1.0f + random.nextInt(29);		
					
					mSpeedY = ay / 100.0f;
					
					if ((IsHelicopter == true) || (isTank == true))
					{
						mSpeedY = ay / 40.0f;	
						mSpeedX = (ax - 15.0f) / 40.0f;
					}
					else
					{
						mSpeedX = (ax - 15.0f) / 20.0f;
					}
					
					if (IsShip)
					{
						mSpeedY = ay / 32.0f;
						mSpeedX = (ax - 15.0f) / 20.0f;
					}
					
					RandomSpeedChangedTicks = 80;
					if (IsHelicopter)
					{
					}
				}
				
				// Each bounce flips the sign only while the boss is outside a bound and still
				// moving away from it. This keeps it from sticking at the edge.
				if ((position_.y < MinYPos) && (mSpeedY < 0.0f))
					mSpeedY = -mSpeedY;
				
				if ((position_.y > MaxYPos) && (mSpeedY > 0.0f))
					mSpeedY = -mSpeedY;
				
				if ((position_.x < MinXPos) && (mSpeedX < 0.0f))
					mSpeedX = -mSpeedX;
				
				if ((position_.x > MaxXPos) && (mSpeedX > 0.0f))
					mSpeedX = -mSpeedX;
					
				if (IsHelicopter)
				{
				}
				
				// create enemies (Zero)
				if ((isJapaneseBomber) || (isMineBomber))
					SpecialTicks++;
				
				if (isJapaneseBomber)
				{
					// Four fighters, 25 ticks apart, after 300 ticks of wandering. They start at
					// scale 0.6 and grow by 1.6666666 over 0.4 s, ending at about 1.0.
					if ((SpecialTicks == 300) || (SpecialTicks == 325) || (SpecialTicks == 350) || (SpecialTicks == 375))
					{
						Enemy enemy = new Enemy();
						enemy.InitEnemy(position_.x, position_.y + 10.0f, EEnemyType.EZero);
						GameManager.sharedDirector().AddEnemy(enemy);	
						
						enemy.setScale(0.6f);
					    CCIntervalAction scaleaction = CCScaleBy.action(0.4f,1.6666666f);
						enemy.runAction(scaleaction);
					}
					if (SpecialTicks == 375)
						SpecialTicks = 0;
				}
				
				// EMineBomberMineTurret
				if (isMineBomber)
				{
					if (SpecialTicks == 200)
					{
						// select a new active mineturret
						boolean FoundActiveMineTurret = false;
						// Searches forward from the current index for a mine turret with health
						// left. If none is found, a second pass starts from 0. When no mine turret
						// is alive at all, the index ends at the list size.
						while ((CurrentMineTurretIndex < BossItemList.size()) && (FoundActiveMineTurret == false))
						{
							BossItem anItem = BossItemList.get(CurrentMineTurretIndex);
							if ((anItem.Health > 0) && (anItem.IsMineTurret()))
								FoundActiveMineTurret = true;
							else
								CurrentMineTurretIndex++;
						}
						if (FoundActiveMineTurret == false)
						{
							// try to switch to the first mineturret
							
							CurrentMineTurretIndex = 0;
							while ((CurrentMineTurretIndex < BossItemList.size()) && (FoundActiveMineTurret == false))
							{
								BossItem anItem = BossItemList.get(CurrentMineTurretIndex);
								if ((anItem.Health > 0) && (anItem.IsMineTurret()))
									FoundActiveMineTurret = true;
								else
									CurrentMineTurretIndex++;
							}
						}
					}
					
					// Five mines, one every 25 ticks, fanned at -20, -10, 0, +10 and +20 degrees
					// around the aim angle.
					if ((SpecialTicks == 200) || (SpecialTicks == 225) || (SpecialTicks == 250) || (SpecialTicks == 275) || (SpecialTicks == 300))
					{
						// shoot a mine to the player
						
						
						// calculate angle
						
						// no item when no active mineturret is left
						BossItem anItem = (CurrentMineTurretIndex < BossItemList.size()) ? BossItemList.get(CurrentMineTurretIndex) : null;
						if ((anItem != null) && (anItem.Health > 0))
						{
							CGPoint Target = GameManager.sharedDirector().PlayerPtr.getPosition();
												
							float dx = Target.x - anItem.getPosition().x;
							float dy = Target.y - anItem.getPosition().y;
					
							// atan of dx/dy converted to degrees (57.3 per radian), turned by 180
							// when the player is above the turret. Example: dx = 50, dy = 50 gives
							// 45, then -135. With dy of 0 the ratio is infinite and the angle is
							// ±90.
							float rc = (float)Math.atan(dx/dy);
					
							// range rc = -pi/2, pi/2
							float targetdegr = (float)(rc * 57.3);
							if (dy > 0)
							{
								if (targetdegr < 0.0f)
									targetdegr = targetdegr + 180.0f;
								else
									targetdegr = targetdegr - 180.0f;
							}
						
							
							Mine mine = new Mine();
							mine.InitMine(anItem.getPosition().x, anItem.getPosition().y - 10.0f);
							mine.SetDirection(targetdegr);
							GameManager.sharedDirector().AddEnemyBullit(mine);	
							
							mine.setScale(0.6f);
						    CCIntervalAction scaleaction = CCScaleBy.action(0.4f,1.6666666f);
							mine.runAction(scaleaction);
							
							// This replaces the direction set just above with the fan offset for
							// this tick.
							if (SpecialTicks == 200)
								mine.SetDirection(targetdegr - 20.0f);
							if (SpecialTicks == 225)
								mine.SetDirection(targetdegr - 10.0f);
							if (SpecialTicks == 250)
								mine.SetDirection(targetdegr);
							if (SpecialTicks == 275)
								mine.SetDirection(targetdegr + 10.0f);
							if (SpecialTicks == 300)
								mine.SetDirection(targetdegr + 20.0f);
						}
					}					
					
					if (SpecialTicks == 300)
					{
						SpecialTicks = 0;
						// Moves on to the next list slot after each volley; the search at tick 200
						// skips dead or non-turret items.
						if (CurrentMineTurretIndex < (BossItemList.size() - 1))
							CurrentMineTurretIndex++;
						else
							CurrentMineTurretIndex = 0;
							
					}
				}
				
				
			}
			
			boolean tmpAllItemsDestroyed = true; // unless stated otherwise
			// check if all boss objectes are destroyed
			nrEnginesLeft = 0;
			
			// An item counts as alive while Health > 0. Any living item keeps the boss alive, and
			// living engines are counted for the sound volume.
			for (BossItem anItem : BossItemList)
			{
				if (anItem.Health > 0)
				{	
					if (anItem.IsEngine())
						nrEnginesLeft++;
					tmpAllItemsDestroyed = false;
				}
			}
			
			// Uses the game's level, not the boss's own field. On level 6, losing every engine is
			// enough.
			if ((GameManager.sharedDirector().Level == 6) && (nrEnginesLeft == 0))
				tmpAllItemsDestroyed = true;
			
			if (!AllItemsDestroyed)
			{
				// Latches: once set, the flag stays true, and the death countdown starts from 40.
				if ((AllItemsDestroyed == false) && (tmpAllItemsDestroyed == true))
				{
					AllItemsDestroyed = true;
					LevelFinishedTicks = 40;
				}
			}
			
			// create new bullits
			if (AllItemsDestroyed == false)
			{
				// Fires when PurpleTicks exactly equals the interval. Example: level 5 gives 230 -
				// 50 = 180 ticks between volleys.
				if (PurpleTicks == (230 - (GameManager.sharedDirector().Level * 10)))
				{
					ShootPurpleRounds();
					PurpleTicks = 0;					
				}		
			}

		}
		else
		{
			// KilledTimeAdded makes the kill bookkeeping run once. On level 8 it stays false while
			// another boss remains, so this branch runs again each tick and re-activates a waiting
			// boss.
			if (GameManager.sharedDirector().KilledTimeAdded == false)
			{
				if (Level == 8)
				{
					// check if the boss is the last
					if (GameManager.sharedDirector().mBossList.size() == 1)
					{
						// this is the last boss, continue with other code
						GameManager.sharedDirector().UnscheduleVictoryRushTimer();
						GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);
						GameManager.sharedDirector().BossKilled = true;
						GameManager.sharedDirector().KilledTimeAdded = true;
			
						GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
					}
					else
					{
						// this is not the last boss, activate the next one
						boolean LastBomberActivated = false;
						// Only the first boss in the director's list that has been added to the
						// layer is activated.
						for(Boss anObject : GameManager.sharedDirector().mBossList)
					    {
							if (anObject.addedToLayer)
							{
								if (LastBomberActivated == false)
								{
									anObject.ActivateBoss();
									LastBomberActivated = true;
								}
							}
					    }
					}
				}
				else
				{
					GameManager.sharedDirector().UnscheduleVictoryRushTimer();
					GameManager.sharedDirector().UserAchievement.SetVictoryRushTime(GameManager.sharedDirector().KillTime);
					GameManager.sharedDirector().BossKilled = true;
					GameManager.sharedDirector().KilledTimeAdded = true;
							
					GameManager.sharedDirector().RemoveAllEnemiesWhenBossKilled();
				}
				
			}
			
			LevelFinishedTicks--;
			// At 30, bosses on levels 2, 5, 7, 8 and 9 drift up by a quarter of their height,
			// shrink to 0.2 over 1.5 s while wobbling by one degree, and then explode through
			// finishexplosion.
			if (LevelFinishedTicks == 30)
			{
				// shake the boss
				if ((GameManager.sharedDirector().Level == 2) || (GameManager.sharedDirector().Level == 5) || (GameManager.sharedDirector().Level == 7) || (GameManager.sharedDirector().Level == 8) || (GameManager.sharedDirector().Level == 9))
				{
					float durationTime = 1.5f;
					float scaleFactor = 0.2f;
					
					CGPoint BossTargetPos = CGPoint.ccp(position_.x, position_.y + contentSize_.height / 4.0f);
					for(BossItem anItem : BossItemList)
					{
						anItem.BossKilledAnimation((int)contentSize_.width, (int)contentSize_.height, durationTime, scaleFactor, BossTargetPos);
					}
	
					CCIntervalAction moveaction = CCMoveTo.action(durationTime, CGPoint.make(BossTargetPos.x, BossTargetPos.y));
				    CCIntervalAction scaleaction = CCScaleBy.action(durationTime,scaleFactor);
				    CCIntervalAction rotateaction = CCRotateBy.action(durationTime / 4.0f, 1.0f);
					
					CCSequence RepeatRotate = CCSequence.actions(rotateaction, rotateaction.reverse(), rotateaction, rotateaction.reverse());
					CCSequence scaleexplosion = CCSequence.actions(scaleaction, CCCallFunc.action(this,"finishexplosion"));
					
					
					
					runAction(moveaction);
					runAction(scaleexplosion);
					runAction(RepeatRotate);
					
					if (mShadow != null)
					{
					    CCIntervalAction moveaction2 = moveaction.copy();
					    // The shadow shrinks by 10 * 0.2 / 7, about 0.29, so it stays somewhat
					    // larger than the boss.
					    CCIntervalAction scaleaction2 = CCScaleBy.action(durationTime,10.0f * scaleFactor / 7.0f);
										
						mShadow.runAction(moveaction2);
						mShadow.runAction(scaleaction2);
					}
				}
				
				
				// After death, the tank keeps drifting down with the scroll while the other bosses
				// stand still.
				if (isTank)
				{
					mSpeedX = 0.0f;
					mSpeedY = -1.0f;
				}
			}
			if (IsHelicopter)
			{
				// From tick 29 down to -89 the helicopter spins 5 degrees and loses 0.005 of scale
				// per tick: 119 ticks take the scale from 1 to about 0.405. The shadow step of
				// 0.5416667 is 65/120, so the shadow slides back across almost all of its (65,
				// -65) offset.
				if ((LevelFinishedTicks > -90) && (LevelFinishedTicks < 30))
				{
					float rotatebyval = 5.0f;
					float scaleFactor = 0.005f;
					rotation_ += rotatebyval;
					setScale(getScale() - scaleFactor);

					if (mShadow != null)
					{
						// draai de schaduw ook
						mShadow.setRotation(getRotation() + rotatebyval);
						mShadow.setScale(getScale() - (7.0f * scaleFactor / 10.0f));
						mShadow.setPosition(mShadow.getPosition().x - 0.5416667f, mShadow.getPosition().y + 0.5416667f);
					}	
					
					
					CGPoint newpos = CGPoint.ccp(position_.x, position_.y);
					// The lower-left corner is recomputed with the current scale so the items
					// shrink in towards the centre with the body.
					newpos.x -= contentSize_.width / 2.0f * getScale();
					newpos.y -= contentSize_.height / 2.0f * getScale();
					
					for(BossItem anItem : BossItemList)
					{
						anItem.BossScalePositionChangedTo(newpos);
					}
				}
				if (LevelFinishedTicks == (-91))
				{
					Explosion explosion = new Explosion(position_.x - 2.0f, position_.y - 13.0f, EExplosionType.EBig, 0);
					explosion.setScale(1.5f);
					GameManager.sharedDirector().AddExplosion(explosion);
					
					explosion = new Explosion(position_.x + 2.0f, position_.y + 12.0f, EExplosionType.EBig, 0);	
					explosion.setScale(1.5f);
					GameManager.sharedDirector().AddExplosion(explosion);
					
					
					
					setVisible(false);
					if (mShadow != null)
						mShadow.setVisible(false);
					
					for(BossItem anItem : BossItemList)
					{
						anItem.finishitemexplosion();
					}
				}
			}
			
			// The timings give about 2 seconds of explosion before the player's victory step at
			// -45. At -165 the boss is marked for removal, and the level ends if it is the last
			// boss.
			if ((LevelFinishedTicks == -45) && LastBoss)
				GameManager.sharedDirector().PlayerPtr.DoBossKilled();
				
			if (LevelFinishedTicks == -165)
			{
				ToBeDeleted = true;
				if (LastBoss)
					GameManager.sharedDirector().FinishLevel();
			}
		}
 
		// Levels 1 and 4 have no engines, and the helicopter never sets the engine volume.
		// Otherwise the volume is the share of engines alive, for example 3 of 4 gives 0.75.
		if (nrEngines == 0)
			SoundManager.sharedDirector().StopEngines();
		else
		{
			if (IsHelicopter == false)
				SoundManager.sharedDirector().PlayEngines((float)nrEnginesLeft / nrEngines);
		}
			
		
		// A static end boss moves with the scroll speed; a live boss uses its own speed; after
		// death only the tank keeps moving.
		if (StaticEndBoss)
		{
			SetNewPosition(position_.x, position_.y + mSpeedY * GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor());
		}
		else if (AllItemsDestroyed == false)
			SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
		else if (isTank)
			SetNewPosition(position_.x, position_.y + mSpeedY * GameManager.sharedDirector().GameScenePtr.GetScrollSpeedFactor());
		
		
		if (AllItemsDestroyed)
		{
			for(BossItem anItem : BossItemList)
			{
				anItem.DoParentBossKilled();
			}
		} 
			
		VisitBossItems();
		
		
	}
	
	/**
	 * Skipped for the static end boss. The ship fans 12 bullets from -82 to 83 degrees in
	 * 15-degree steps. Other bosses taller than 100 pixels fire a full ring of 12 bullets, 30
	 * degrees apart, turned by purpleoffset.
	 */
	private void ShootPurpleRounds()
	{
		// create bullits
		if (!StaticEndBoss)
		{
			if (IsShip)
			{
				for(int i = 0; i < 12; i++)
				{
					Bullit bullet = new Bullit();
					bullet.InitBullit(position_.x , position_.y, EBullitType.EEnemyPurpleBullit);
				
					bullet.SetDirection(i * 15 - 82);
					GameManager.sharedDirector().AddEnemyBullit(bullet);	
					
				}	
			}
			else
			{
				if (contentSize_.height > 100)
				{	
					for(int i = 0; i < 12; i++)
					{
						Bullit bullet = new Bullit();
						bullet.InitBullit(position_.x , position_.y, EBullitType.EEnemyPurpleBullit);
											
						bullet.SetDirection(i * 30 + purpleoffset);
						GameManager.sharedDirector().AddEnemyBullit(bullet);	
					}
				}
			}
			purpleoffset += 4;
		}
	}
	
	@SuppressWarnings("unused")
	private void RemoveItems()
	{
		Iterator<BossItem> itemEnumerator = BossItemList.iterator();
		while (itemEnumerator.hasNext()) 
		{
			itemEnumerator.next();
			itemEnumerator.remove();
		}
	} 
	
	/**
	 * Lets each item run its own per-tick update. This is called in both the inactive and active
	 * paths, so items keep updating while the boss waits hidden.
	 */
	private void VisitBossItems()
	{
		Iterator<BossItem> itemEnumerator = BossItemList.iterator();
		while (itemEnumerator.hasNext()) 
		{
			BossItem anItem = itemEnumerator.next();
			anItem.visitBossItem();
		}
	}
	
	/*
	 * Free sprite memory
	 */
	@Override
	public void cleanup()
	{
		// Drops the shadow reference and stops the engine sound after the base sprite cleanup, so
		// removing a boss does not leave the engine loop playing.
		super.cleanup();
		
		if (mShadow != null)
			mShadow = null;
		
		SoundManager.sharedDirector().StopEngines();
	}

}
