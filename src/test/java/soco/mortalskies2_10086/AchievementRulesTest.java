package soco.mortalskies2_10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The medal rules of the achievements class as the game uses it: tiers rising at their counts and
 * never going down, the new flags per tier, the purchase that unlocks all, the level and game ends,
 * and the medal text with its cup during a game only.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest
{
	static final String[] TIERS = { "Bronze", "Silver", "Gold" };

	AppDriver d = new AppDriver();
	AchievementManager a;

	static GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	EAchievementColor color(String cat) throws Exception
	{
		return (EAchievementColor) AchievementManager.class.getField(cat).get(a);
	}

	/** The tiers of the category flagged new, e.g. "Bronze Silver". */
	String flagged(String cat) throws Exception
	{
		String s = "";
		for (String tier : TIERS)
			if (AchievementManager.class.getField(cat + tier + "New").getBoolean(a))
				s += (s.isEmpty() ? "" : " ") + tier;
		return s;
	}

	/** Counts up one by one: the category rises exactly at each threshold, flagging that tier only. */
	void tiers(String cat, Runnable count, int... thresholds) throws Exception
	{
		int tier = 0;
		for (int n = 1; n <= thresholds[2]; n++)
		{
			count.run();
			if (n == thresholds[tier])
			{
				tier++;
				assertEquals(cat + " " + n, tier, color(cat).value());
				assertEquals(cat + " " + n, TIERS[tier - 1], flagged(cat));
				assertTrue(a.HasNewAchievement());
				a.ResetNewAchievementsBooleans();
				assertFalse(a.HasNewAchievement());
			}
			else
				assertEquals(cat + " " + n, tier, color(cat).value());
		}
	}

	/** The menu is left for the plane choice and built again. */
	void rebuildMenu()
	{
		d.tap(160, 440);
		d.tap(60, 450);
		assertTrue(d.describe().startsWith("scene: MenuScene |"));
	}

	@Test
	public void tiersRiseAtTheirCountsFlagEachTierPassedAndNeverGoDown() throws Exception
	{
		d.waitSeconds(3.5);
		a = gm().UserAchievement;
		for (String cat : new String[] { "Finish", "Killing", "Squadron", "Untouchable", "Kamikaze", "Victory", "Streak", "Tank", "Purist" })
			assertEquals(EAchievementColor.ENone, color(cat));
		assertFalse(a.HasAllAchievements(EAchievementColor.EBronze));

		tiers("Killing", a::IncreaseCurrentKills, 500, 2000, 5000);
		tiers("Tank", a::IncreaseTankKills, 25, 100, 250);
		tiers("Kamikaze", a::IncreaseKamikazeKills, 5, 20, 50);
		tiers("Squadron", a::IncreaseSquadronKills, 10, 40, 100);
		// A streak counts the kills since the last enemy that got away.
		for (int i = 0; i < 29; i++)
			a.IncreaseKillStreak();
		a.ResetKillStreak();
		a.IncreaseKillStreak();
		assertEquals(EAchievementColor.ENone, a.Streak);
		a.ResetKillStreak();
		tiers("Streak", a::IncreaseKillStreak, 30, 75, 150);
		// Levels finished after a death count for Purist only; a level starts with InitGame.
		tiers("Purist", () -> {
			gm().InitGame();
			a.SetUntouchableKilledLevel(true);
			a.FinishedLevel();
		}, 1, 3, 6);
		assertEquals(EAchievementColor.ENone, a.Untouchable);
		tiers("Untouchable", () -> {
			gm().InitGame();
			a.FinishedLevel();
		}, 1, 4, 8);

		// The boss kill time in frames: a jump from none to gold flags all three tiers; a slower
		// kill later takes nothing back, and an unstarted timer (-1) counts nothing.
		a.SetVictoryRushTime(-1);
		a.SetVictoryRushTime(61 * 60);
		assertEquals(EAchievementColor.ENone, a.Victory);
		a.SetVictoryRushTime(20 * 60);
		assertEquals(EAchievementColor.EGold, a.Victory);
		assertEquals("Bronze Silver Gold", flagged("Victory"));
		a.ResetNewAchievementsBooleans();
		a.SetVictoryRushTime(50 * 60);
		assertEquals(EAchievementColor.EGold, a.Victory);
		assertFalse(a.HasNewAchievement());

		// The game's end by Difficulty bands: up to 30, up to 75, above. The last category
		// decides HasAllAchievements.
		assertFalse(a.HasAllAchievements(EAchievementColor.EBronze));
		a.FinishedGame(30);
		assertEquals("Bronze", flagged("Finish"));
		assertTrue(a.HasAllAchievements(EAchievementColor.EBronze));
		assertFalse(a.HasAllAchievements(EAchievementColor.ESilver));
		a.ResetNewAchievementsBooleans();
		a.FinishedGame(75);
		assertEquals("Silver", flagged("Finish"));
		assertTrue(a.HasAllAchievements(EAchievementColor.ESilver));
		assertFalse(a.HasAllAchievements(EAchievementColor.EGold));
		a.ResetNewAchievementsBooleans();
		a.FinishedGame(10);
		assertEquals(EAchievementColor.ESilver, a.Finish);
		assertEquals("", flagged("Finish"));
		a.FinishedGame(76);
		assertEquals("Gold", flagged("Finish"));
		assertTrue(a.HasAllAchievements(EAchievementColor.EGold));

		// Nothing of this was shown: no game was running.
		assertTrue(gm().mTextList.isEmpty());
	}

	@Test
	public void theUnlockAllPurchaseFlagsOnlyWhatRises() throws Exception
	{
		d.waitSeconds(3.5);
		a = gm().UserAchievement;
		a.FinishedGame(90);
		for (int i = 0; i < 20; i++)
			a.IncreaseKamikazeKills();
		a.ResetNewAchievementsBooleans();
		// The menu unlocks all on every build once the purchase is owned.
		gm().lazyachieverboughed = true;
		rebuildMenu();
		assertTrue(a.HasAllAchievements(EAchievementColor.EGold));
		assertEquals("", flagged("Finish"));
		assertEquals("Gold", flagged("Kamikaze"));
		assertEquals("Bronze Silver Gold", flagged("Tank"));
		a.ResetNewAchievementsBooleans();
		rebuildMenu();
		assertFalse(a.HasNewAchievement());
		assertTrue(gm().mTextList.isEmpty());
	}

	@Test
	public void aMedalInAGameShowsItsCupAndTheGameEndAwardsTheLevelAndFinishMedals() throws Exception
	{
		d.waitSeconds(3.5);
		a = gm().UserAchievement;
		gm().LevelFinished = 7;
		gm().Difficulty = 80;
		d.tap(160, 440);
		d.tap(160, 60);
		d.tap(160, 350);
		d.tap(160, 390);
		assertEquals(8, gm().Level);
		assertTrue(d.describe().startsWith("scene: GameScene |"));

		for (int i = 0; i < 5; i++)
			a.IncreaseKamikazeKills();
		assertEquals(1, gm().mTextList.size());
		TempText medal = gm().mTextList.get(0);
		assertEquals(ETempTextType.EAchiefKamikaze, medal.mType);
		assertNotNull(medal.Cup);
		d.waitSeconds(0.02);
		assertTrue(gm().GameScenePtr.GetTopSpriteMgr().getChildren().contains(medal));
		assertTrue(gm().GameScenePtr.GetTopSpriteMgr().getChildren().contains(medal.Cup));
		a.ResetNewAchievementsBooleans();

		// A stored bonus used in the level spoils Purist; no life was lost, so Untouchable counts.
		gm().SetCurrentBonus(EBonusType.EBonusShield);
		gm().FinishLevel();
		// The finale runs 260 frames before a tap ends the game.
		d.waitSeconds(4.5);
		assertEquals(1, gm().GameFinishedTicks);
		d.tap(160, 240);
		d.waitSeconds(0.1);
		assertTrue(d.describe().startsWith("scene: LevelFinishedScene |"));
		assertEquals(EAchievementColor.EGold, a.Finish);
		assertEquals("Bronze Silver Gold", flagged("Finish"));
		assertEquals(EAchievementColor.EBronze, a.Untouchable);
		assertEquals(EAchievementColor.ENone, a.Purist);
		assertTrue(a.HasNewAchievement());
	}
}
