package soco.mortalskies2_10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.AnimatedGroundEnemy;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J7, playing a level, by taps and drags from the app's start; and every level 1-9 reaches its
 * boss, whose death finishes the level. Taps are screen pixels, origin top-left (GL y = 480 - y).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLevelJobsTest
{
	AppDriver d;

	GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	/** From the splash: New game, Plane1, the level's row, Continue (twice on level 2: the gate). */
	void startLevel(int level)
	{
		d.waitSeconds(3.5);
		d.tap(160, 440);
		d.tap(160, 60);
		d.tap(160, 480 - (level == 9 ? 85 : 445 - 45 * (level - 1)));
		assertEquals("level " + level, "LevelInfoScene", d.scene());
		d.tap(160, 390);
		if (level == 2)
			d.tap(160, 390);
		assertEquals("level " + level, "GameScene", d.scene());
	}

	/** A player's steering: a drag to the bonus on screen, else below an enemy plane. */
	void steer()
	{
		float x = -1, y = 100;
		for (Bonus b : gm().mBonusList)
			if (b.addedToLayer && !b.ToBeDeleted && b.getPosition().y > 20)
			{
				x = b.getPosition().x;
				y = b.getPosition().y;
			}
		for (Enemy e : gm().mEnemyList)
			if (x < 0 && e.addedToLayer && e.mHealth > 0 && e.getPosition().y > 150 && e.getPosition().y < 470 && e.getPosition().x > 10 && e.getPosition().x < 310)
				x = e.getPosition().x;
		// The plane heads 50 pixels above the finger.
		if (x >= 0)
			d.drag(160, 400, x, 530 - y);
	}

	/** The timers of the stored bonuses running on the player, and the bombs under way. */
	int bonusesOn()
	{
		Player p = gm().PlayerPtr;
		int on = gm().mBombList.size();
		for (int timer : new int[] { p.ShieldTimer, p.MiniGunTimer, p.CarpetBombTimer, p.InvulnarableTimer, p.FireBallTimer, p.SpeedTimer, p.LeftWingManTimer })
			on += (timer > 0) ? 1 : 0;
		return on;
	}

	@Test
	public void playLevel1() throws Exception
	{
		d = new AppDriver();
		startLevel(1);
		d.waitSeconds(2);
		// A drag moves the plane towards the finger.
		float x = gm().PlayerPtr.getPosition().x;
		d.drag(160, 400, 60, 400);
		d.waitSeconds(1);
		assertTrue(gm().PlayerPtr.getPosition().x < x - 60);
		// It shoots by itself; the script's first wave (Messerschmitts) comes.
		assertFalse(gm().mBullitList.isEmpty());
		boolean messer = false;
		boolean points = false;
		for (int i = 0; i < 80 && !points; i++)
		{
			d.waitSeconds(0.25);
			for (Enemy e : gm().mEnemyList)
				messer |= e instanceof RotatingEnemy && ((RotatingEnemy) e).mRotatingEnemyType == ERotatingEnemyType.ERotMesser;
			for (TempText t : gm().mTextList)
				points |= t.mType == ETempTextType.EValue;
			steer();
		}
		assertTrue(messer);
		// Kills show their points and add to the score.
		assertTrue(points);
		assertTrue(gm().Enemie1Destroyed > 0);
		assertNotEquals("0000000", gm().GameScenePtr.ScoreLabel.getString());
		// Bonuses drop and are picked up until one is stored.
		for (int i = 0; i < 400 && gm().GetAvailableBonus() == EBonusType.EBonusNone; i++)
		{
			d.waitSeconds(0.25);
			steer();
		}
		EBonusType stored = gm().GetAvailableBonus();
		assertNotEquals(EBonusType.EBonusNone, stored);
		// One tap keeps it; a double tap fires it.
		d.waitSeconds(1);
		d.tap(160, 300);
		d.waitSeconds(1);
		assertEquals(stored, gm().GetAvailableBonus());
		assertEquals(0, bonusesOn());
		d.tap(160, 300);
		d.tap(160, 300);
		assertEquals(EBonusType.EBonusNone, gm().GetAvailableBonus());
		assertTrue(stored.toString(), bonusesOn() > 0);
	}

	/**
	 * Hits the boss as the player's bullets do: 40 a hit on each part that bullets can hit.
	 * Returns the bosses on screen: 10 per boss fighter, 1 per big boss.
	 */
	int hitBoss()
	{
		int bosses = gm().mBossList.size();
		for (Enemy e : new ArrayList<Enemy>(gm().mEnemyList))
			if (e instanceof RotatingEnemy && ((RotatingEnemy) e).mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
			{
				bosses += 10;
				if (e.addedToLayer && !e.ToBeDeleted && e.mHealth > 0 && e.getPosition().y < 480)
					e.DoDamage(40);
			}
		for (Boss b : gm().mBossList)
			for (BossItem item : b.BossItemList)
				if (b.addedToLayer && item.Health > 0 && item.InitItemDone)
					item.DoDamage(40);
		return bosses;
	}

	@Test
	public void aGroundTurretTurnsTheShortWayWhenThePlayerCrossesAboveIt()
	{
		d = new AppDriver();
		gm().LevelFinished = 7;
		startLevel(8);
		d.waitSeconds(3);
		// Flown to level 8's first silo: the waves not yet flown come at once.
		gm().GameScenePtr.BkGroundPos = 3200;
		AnimatedGroundEnemy silo = null;
		for (int i = 0; i < 50 && silo == null; i++)
		{
			d.waitSeconds(0.1);
			for (GroundEnemy g : gm().mGroundEnemyList)
				if (g instanceof AnimatedGroundEnemy && g.mRotating != null && g.mHealth > 0)
					silo = (AnimatedGroundEnemy) g;
		}
		// The turret aims at 170 degrees; the player, above it and just to its right, lies at
		// -174 degrees (186), across the +-180 line.
		CGPoint p = gm().PlayerPtr.getPosition();
		silo.SetNewPosition(p.x - 4, p.y - 40);
		silo.mRotating.setRotation(170);
		d.waitSeconds(0.5);
		assertEquals(180, silo.mRotating.getRotation(), 12);
	}

	@Test
	public void everyLevelReachesItsBossAndIsFinished()
	{
		d = new AppDriver();
		AppDriver.Billing.paid = true;
		for (int level = 1; level <= 9; level++)
		{
			if (level > 1)
				d.restart();
			// Levels open one by one as the one before is finished.
			startLevel(level);
			// The plane blinks in and holds its fire for its first 70 frames.
			for (int i = 0; i < 10; i++)
			{
				d.waitSeconds(0.1);
				assertTrue("level " + level, gm().mBullitList.isEmpty());
			}
			int bosses = 0;
			for (int i = 0; i < 3000 && !gm().BossKilled; i++)
			{
				d.waitSeconds(0.1);
				// Lives are given.
				if (gm().Lives < 2)
					gm().Lives = 3;
				bosses = Math.max(bosses, hitBoss());
			}
			// Levels 1 and 4 end with a boss fighter, level 8 with two big bosses.
			assertEquals("level " + level, (level == 1 || level == 4) ? 10 : (level == 8) ? 2 : 1, bosses);
			assertTrue("level " + level, gm().BossKilled);
			for (int i = 0; i < 100 && !"LevelFinishedScene".equals(d.scene()); i++)
			{
				d.waitSeconds(0.1);
				// Level 8 shows the game-completed banner first and waits for a tap.
				if (gm().GameFinishedTicks == 1)
					d.tap(160, 240);
			}
			assertEquals("level " + level, "LevelFinishedScene", d.scene());
			assertEquals(level, gm().Level);
		}
	}
}
