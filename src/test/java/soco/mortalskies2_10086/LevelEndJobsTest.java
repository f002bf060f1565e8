package soco.mortalskies2_10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The end of a run or a level, by taps from the app's start: J11 out of lives (reborn offer), J12
 * game over, J13 level finished, J14 game completed after level 8, J15 the bonus level. Taps are
 * screen pixels, origin top-left (GL y = 480 - y).
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndJobsTest
{
	AppDriver d;

	GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	/** From the menu: New game, Plane1, the level's row, Continue. */
	void startLevel(int level)
	{
		d.tap(160, 440);
		d.tap(160, 60);
		d.tap(160, 480 - (level == 9 ? 85 : 445 - 45 * (level - 1)));
		d.tap(160, 390);
		assertEquals("GameScene", d.scene());
	}

	/** Deadly hits, as from enemy fire, each once the plane has spawned, until no life is left. */
	void loseAllLives()
	{
		for (int i = 0; i < 100 && !gm().HasNoLife; i++)
		{
			d.waitSeconds(0.5);
			gm().PlayerPtr.DoDamage(gm().PlayerPtr.mHealth);
		}
		d.waitSeconds(0.1);
	}

	/** The offer's label of the XP left to spend. */
	String usableXP()
	{
		return ((CCLabelAtlas) gm().GameScenePtr.getChild(gm().GameScenePtr.HasNoLifeXPTag)).getString();
	}

	@Test
	public void outOfLivesRebornOffer()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		startLevel(1);
		// 12 XP earned before, none spent on upgrades.
		gm().TotalXP = 12;
		loseAllLives();
		assertEquals("GameScene", d.scene());
		assertEquals("12", usableXP());
		d.waitSeconds(2);
		assertEquals("09", gm().GameScenePtr.ContinueTimer.getString());
		assertTrue(gm().GameScenePtr.ContinueTimer.getVisible());
		// Buying a reborn is refused unpaid; the offer stays.
		d.tap(160, 262);
		assertEquals("购买道具：004失敗", ShadowToast.getTextOfLatestToast());
		assertTrue(gm().HasNoLife);
		// A reborn for 10 XP: the game goes on with no extra life.
		d.tap(72, 360);
		assertFalse(gm().HasNoLife);
		assertNull(gm().GameScenePtr.getChild(gm().GameScenePtr.HasNoLifeXPTag));
		assertEquals(2, gm().TotalXP);
		assertEquals(0, gm().Lives);
		float pos = gm().GameScenePtr.BkGroundPos;
		d.waitSeconds(1);
		assertTrue(gm().GameScenePtr.BkGroundPos > pos + 50);
		// Out of lives again with 2 XP: the XP reborn shows the notice only.
		loseAllLives();
		assertEquals("02", usableXP());
		d.tap(72, 360);
		assertTrue(gm().GameScenePtr.NoEnoughXP.getVisible());
		assertTrue(gm().HasNoLife);
		assertEquals(2, gm().TotalXP);
		// Giving up ends the game.
		d.tap(248, 360);
		assertFalse(gm().HasNoLife);
		assertTrue(gm().GameOver);
	}

	@Test
	public void paidRebornAddsXP()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		startLevel(1);
		loseAllLives();
		AppDriver.Billing.paid = true;
		d.tap(160, 262);
		d.waitSeconds(0.1);
		assertEquals("购买道具：004成功", ShadowToast.getTextOfLatestToast());
		assertFalse(gm().HasNoLife);
		assertEquals(0, gm().Lives);
		d.restart();
		assertEquals(5, gm().GetTotalPlusBoughedXP());
	}

	@Test
	public void gameOverSavesTheRecordAndXP()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		// The 50th level played earns an XP.
		gm().TotalLevelsPlayed = 49;
		startLevel(1);
		d.waitSeconds(15);
		assertTrue(gm().Score > 0);
		loseAllLives();
		// The countdown runs out: game over.
		d.waitSeconds(12.5);
		assertTrue(gm().GameOver);
		// Taps before the count ends are ignored.
		d.tap(160, 240);
		d.waitSeconds(1);
		d.tap(160, 240);
		assertEquals("GameScene", d.scene());
		d.waitSeconds(2);
		assertFalse(gm().UserAchievement.HasNewAchievement());
		long score = gm().Score;
		d.tap(160, 240);
		assertEquals("MenuScene", d.scene());
		d.restart();
		assertEquals(score, gm().ScoreTotal);
		assertEquals(score, gm().ScoreLevel1);
		assertEquals(1, gm().TotalXP);
	}

	@Test
	public void gameOverShowsANewMedalFirst()
	{
		d = new AppDriver();
		d.waitSeconds(0.5);
		// 499 kills before: the next one wins the bronze killing medal.
		gm().defaults.edit().putInt("AchTotalKills", 499).commit();
		d.restart();
		d.waitSeconds(3.5);
		startLevel(1);
		for (int i = 0; i < 60 && !gm().UserAchievement.HasNewAchievement(); i++)
			d.waitSeconds(0.5);
		assertTrue(gm().UserAchievement.HasNewAchievement());
		loseAllLives();
		d.tap(248, 360);
		d.waitSeconds(3);
		d.tap(160, 240);
		assertEquals("AchievementsScene", d.scene());
		d.tap(160, 450);
		assertEquals("MenuScene", d.scene());
	}

	/** Plays until the boss comes, giving lives, then hits it as the player's bullets do. */
	void finishLevel()
	{
		for (int i = 0; i < 3000 && !gm().IsLevelFinished; i++)
		{
			d.waitSeconds(0.1);
			if (gm().Lives < 2)
				gm().Lives = 3;
			for (Enemy e : new ArrayList<Enemy>(gm().mEnemyList))
				if (e instanceof RotatingEnemy && ((RotatingEnemy) e).mRotatingEnemyType == ERotatingEnemyType.ERotBoss && e.addedToLayer && !e.ToBeDeleted && e.mHealth > 0 && e.getPosition().y < 480)
					e.DoDamage(40);
			for (Boss b : gm().mBossList)
				for (BossItem item : b.BossItemList)
					if (b.addedToLayer && item.Health > 0 && item.InitItemDone)
						item.DoDamage(40);
		}
		assertTrue(gm().IsLevelFinished);
	}

	LevelFinishedScene finished()
	{
		d.waitSeconds(0.1);
		assertEquals("LevelFinishedScene", d.scene());
		return (LevelFinishedScene) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	void ticks(LevelFinishedScene lf, int ticks)
	{
		for (int i = 0; i < 200 && lf.ScoreAnimationTicks < ticks; i++)
			d.waitSeconds(0.05);
	}

	/** Waits for the "touch" prompt, taps, and passes a new medal's screen. */
	void leave(LevelFinishedScene lf, String next)
	{
		for (int i = 0; i < 40 && !lf.TouchScreenSprite.getVisible(); i++)
			d.waitSeconds(0.5);
		boolean medal = gm().UserAchievement.HasNewAchievement();
		d.tap(160, 240);
		if (medal)
		{
			assertEquals("AchievementsScene", d.scene());
			d.tap(160, 450);
		}
		assertEquals(next, d.scene());
	}

	@Test
	public void levelFinishedCountsAndGoesOn()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		startLevel(1);
		finishLevel();
		LevelFinishedScene lf = finished();
		long score = gm().Score;
		int killed = gm().Enemie1Destroyed + gm().Enemie2Destroyed + gm().Enemie3Destroyed + gm().Enemie4Destroyed + gm().Enemie5Destroyed + gm().Enemie6Destroyed
				+ gm().Enemie7Destroyed + gm().Enemie8Destroyed + gm().Enemie9Destroyed + gm().Enemie10Destroyed + gm().Enemie11Destroyed + gm().Enemie12Destroyed;
		int total = gm().Enemie1Total + gm().Enemie2Total + gm().Enemie3Total + gm().Enemie4Total + gm().Enemie5Total + gm().Enemie6Total
				+ gm().Enemie7Total + gm().Enemie8Total + gm().Enemie9Total + gm().Enemie10Total + gm().Enemie11Total + gm().Enemie12Total;
		int percent = killed * 100 / total;
		// Kill %, then the stars, then the bonus count up.
		ticks(lf, 81);
		assertEquals(String.format("%03d", percent), lf.PercentageLabel.getString());
		ticks(lf, 150);
		assertEquals(Math.max(1, Math.min(5, percent / 17)), lf.StarsLabel.getString().length());
		ticks(lf, 241);
		assertEquals(String.format("%06d", lf.mBonus), lf.BonusLabel.getString());
		// The level's first finish earns an XP; bonus and XP are added.
		assertEquals("01", lf.XPLevelLabel.getString());
		// A tap before the count ends (the commit at tick 420) is ignored.
		ticks(lf, 401);
		d.tap(160, 240);
		assertEquals("LevelFinishedScene", d.scene());
		ticks(lf, 420);
		assertEquals("00", lf.XPLevelLabel.getString());
		assertEquals("01", lf.XPTotalLabel.getString());
		assertEquals(score + lf.mBonus, gm().Score);
		assertEquals(1, gm().TotalXP);
		leave(lf, "LevelInfoScene");
		assertEquals(2, gm().Level);
		d.restart();
		assertEquals(1, gm().LevelFinished);
		assertEquals(score + lf.mBonus, gm().ScoreLevel1);
		assertEquals(score + lf.mBonus, gm().ScoreTotal);
		assertEquals(1, gm().TotalXP);
	}

	@Test
	public void level8ShowsGameCompletedThenMenu()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		gm().LevelFinished = 7;
		startLevel(8);
		finishLevel();
		d.waitSeconds(2);
		// The banner rises while the menu music plays; taps wait for the prompt.
		d.tap(160, 240);
		d.waitSeconds(0.5);
		assertEquals("GameScene", d.scene());
		assertTrue(SoundManager.sharedDirector().soundsMap.get(R.raw.menu_music).isPlaying());
		d.waitSeconds(3);
		boolean banner = false;
		for (CCNode c : gm().GameScenePtr.getChildren())
			banner |= c instanceof CCSprite && c.getVisible() && c.getPosition().y == 240;
		assertTrue(banner);
		assertEquals(1, gm().GameFinishedTicks);
		d.tap(160, 240);
		leave(finished(), "MenuScene");
		d.restart();
		assertEquals(8, gm().LevelFinished);
		assertTrue(gm().ScoreLevel8 > 0);
	}

	@Test
	public void bonusLevelReturnsToMenuWithoutProgress()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		startLevel(9);
		assertEquals(9, gm().Level);
		assertEquals(3, gm().PlayerPtr.GetGunWeapon());
		finishLevel();
		LevelFinishedScene lf = finished();
		assertEquals("00", lf.XPLevelLabel.getString());
		leave(lf, "MenuScene");
		d.restart();
		assertEquals(0, gm().LevelFinished);
		assertTrue(gm().ScoreLevel9 > 0);
	}
}
