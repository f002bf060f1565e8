package soco.mortalskies2_10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules GameManager's jobs rest on, through the running app: what a restart keeps, the XP
 * budget the game spends, bonus dispatch to the player, plane strings, a level's script up to its
 * boss, and the score text of a kill (TempText). Taps are screen pixels, origin top-left.
 */
@RunWith(RobolectricTestRunner.class)
public class GameManagerRulesTest
{
	AppDriver d = new AppDriver();

	static GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	/** Menu, New game, Plane1, the level's row (GL y 445 for level 1, 45 lower per level), Continue. */
	void startLevel(int level)
	{
		d.waitSeconds(3.5);
		gm().LevelFinished = level - 1;
		d.tap(160, 440);
		d.tap(160, 60);
		d.tap(160, 35 + 45 * (level - 1));
		d.tap(160, 390);
		assertTrue(d.describe(), d.describe().startsWith("scene: GameScene |"));
	}

	List<String> labels()
	{
		String s = d.describe();
		return Arrays.asList(s.substring(s.indexOf("labels: [") + 9, s.indexOf(']')).split(", "));
	}

	List<Enemy> onScreen(Class<?> type)
	{
		List<Enemy> list = new ArrayList<Enemy>();
		for (Enemy e : gm().mEnemyList)
			if (e.getClass() == type && e.addedToLayer && !e.ToBeDeleted)
				list.add(e);
		return list;
	}

	String kept()
	{
		GameManager g = gm();
		AchievementManager a = g.UserAchievement;
		return "progress " + g.LevelFinished + " " + g.ScoreTotal + " " + g.ScoreLevel1 + " " + g.ScoreLevel2 + " " + g.ScoreLevel3 + " "
				+ g.ScoreLevel4 + " " + g.ScoreLevel5 + " " + g.ScoreLevel6 + " " + g.ScoreLevel7 + " " + g.ScoreLevel8 + " " + g.ScoreLevel9
				+ " " + g.TotalLevelsPlayed + " " + g.LevelsPlayedSinceLastReviewDenied + " xp " + g.TotalXP + " " + g.XPSpeed + " " + g.XPArmor
				+ " " + g.XPBullitStrength + " " + g.XPBonusTime + " " + g.GetTotalPlusBoughedXP() + " bought " + g.isZhengBan + " "
				+ g.lockpickerboughed + " " + g.morewingsboughed + " " + g.morewingsboughed00 + " " + g.lazyachieverboughed + " "
				+ g.morediscountboughed + " " + g.megadiscountboughed + " settings " + g.BackGroundVol + " " + g.FXVol + " "
				+ g.BackGroundMusicSound + " " + g.FXSound + " " + g.MotionControl + " " + g.InstantBonus + " " + g.Difficulty + " " + g.CalX
				+ " " + g.CalY + " medals " + a.Finish + " " + a.Killing + " " + a.Squadron + " " + a.Untouchable + " " + a.Kamikaze + " "
				+ a.Victory + " " + a.Streak + " " + a.Tank + " " + a.Purist;
	}

	@Test
	public void progressScoresSettingsAndMedalsSurviveARestart()
	{
		d.waitSeconds(0.5);
		GameManager g = gm();
		AchievementManager a = g.UserAchievement;
		g.LevelFinished = 5;
		g.ScoreTotal = 5000000000L;
		g.ScoreLevel1 = 11;
		g.ScoreLevel2 = 22;
		g.ScoreLevel3 = 33;
		g.ScoreLevel4 = 44;
		g.ScoreLevel5 = 55;
		g.ScoreLevel6 = 66;
		g.ScoreLevel7 = 77;
		g.ScoreLevel8 = 88;
		g.ScoreLevel9 = 99;
		g.TotalLevelsPlayed = 12;
		g.LevelsPlayedSinceLastReviewDenied = 3;
		g.TotalXP = 9;
		g.XPSpeed = 1;
		g.XPArmor = 2;
		g.XPBullitStrength = 3;
		g.XPBonusTime = 4;
		g.isZhengBan = g.lockpickerboughed = g.morewingsboughed = g.morewingsboughed00 = true;
		g.lazyachieverboughed = g.morediscountboughed = g.megadiscountboughed = true;
		g.xp10boughed = g.xp20boughed = g.xp40boughed = true;
		g.BackGroundVol = 31;
		g.FXVol = 42;
		g.BackGroundMusicSound = g.FXSound = false;
		g.MotionControl = g.InstantBonus = true;
		g.Difficulty = 64;
		g.CalX = -12;
		g.CalY = -34;
		a.Finish = EAchievementColor.EGold;
		a.Killing = a.Squadron = a.Untouchable = EAchievementColor.EBronze;
		a.Kamikaze = a.Victory = a.Streak = a.Purist = EAchievementColor.ESilver;
		for (int i = 0; i < 24; i++)
			a.IncreaseTankKills();
		// A spawn's health is read from "Healths" (default 500): saving must leave it alone.
		g.Healths = 37;
		g.SaveUserDefaults();
		// Bought XP counts at once, without another save (the paid reborn does not save).
		g.AddXP(5);
		String saved = kept();
		assertTrue(saved, saved.contains(" xp 9 1 2 3 4 84 "));

		d.restart();
		d.waitSeconds(0.5);
		assertNotEquals(g, gm());
		assertEquals(saved, kept());
		assertEquals(500, gm().defaults.getInt("Healths", 500));
		// The tank counter was kept too: the 25th kill gives the bronze medal.
		gm().UserAchievement.IncreaseTankKills();
		assertEquals(EAchievementColor.EBronze, gm().UserAchievement.Tank);
	}

	@Test
	public void theXpBudgetIsWhatTheGameSpends()
	{
		d.waitSeconds(0.5);
		// As a level end in the carry-over mode leaves it: a new run starts from 500 again
		// (doubled on level 1).
		gm().defaults.edit().putInt("Healths", 37).commit();
		startLevel(1);
		assertEquals(1000, gm().PlayerPtr.mHealth);

		gm().TotalXP = 3;
		gm().xp10boughed = true;
		gm().AddXP(5);
		assertEquals(18, gm().GetTotalPlusBoughedXP());
		gm().XPSpeed = 2;
		gm().XPArmor = 1;
		// The last life lost: the continue overlay offers 18 - 3 = 15 XP.
		gm().Lives = 0;
		d.waitSeconds(4);
		gm().PlayerPtr.DoDamage(100000);
		d.waitSeconds(0.1);
		assertTrue(gm().HasNoLife);
		assertEquals(15, gm().LeftXP);
		assertTrue(labels().toString(), labels().contains("15"));
		// The XP reborn (GL y 120, left half) takes 10 from the budget.
		d.tap(72, 360);
		assertFalse(gm().HasNoLife);
		assertEquals(-7, gm().TotalXP);
		assertEquals(8, gm().GetTotalPlusBoughedXP());
	}

	@Test
	public void aStoredBonusReachesThePlayer()
	{
		startLevel(1);
		Player p = gm().PlayerPtr;
		assertEquals(EBonusType.EBonusNone, gm().GetAvailableBonus());
		assertFalse(p.mShield.getVisible() || p.initleftwingman || p.initrightwingman);
		assertTrue(p.ShieldTimer <= 0 && p.MiniGunTimer <= 0 && p.CarpetBombTimer <= 0 && p.InvulnarableTimer <= 0 && p.FireBallTimer <= 0
				&& p.SpeedTimer <= 0);

		// Instant bonus: the game moves the stored bonus to the player after 30 frames.
		gm().InstantBonus = true;
		gm().SetAvailableBonus(EBonusType.EBonusShield);
		d.waitSeconds(0.6);
		assertEquals(EBonusType.EBonusNone, gm().GetAvailableBonus());
		assertTrue(p.mShield.getVisible());
		assertTrue(p.ShieldTimer > 0);

		gm().SetCurrentBonus(EBonusType.EBonusWingman);
		assertTrue(p.initleftwingman && p.initrightwingman);
		gm().SetCurrentBonus(EBonusType.EBonusMiniGun);
		assertTrue(p.MiniGunTimer > 0);
		gm().SetCurrentBonus(EBonusType.EBonusCarpetBomb);
		assertTrue(p.CarpetBombTimer > 0);
		gm().SetCurrentBonus(EBonusType.EBonusInvulnarable);
		assertTrue(p.InvulnarableTimer > 0);
		gm().SetCurrentBonus(EBonusType.EBonusFireBallBullit);
		assertTrue(p.FireBallTimer > 0);
		gm().SetCurrentBonus(EBonusType.EBonusSpeed);
		assertTrue(p.SpeedTimer > 0);
		assertTrue(gm().mBombList.isEmpty());
		gm().SetCurrentBonus(EBonusType.EBonusBomb);
		assertEquals(1, gm().mBombList.size());
		assertEquals(p.getPosition().x, gm().mBombList.get(0).getPosition().x, 0.01);
		// A death sends None: nothing starts.
		gm().SetCurrentBonus(EBonusType.EBonusNone);
		assertEquals(1, gm().mBombList.size());
		d.waitSeconds(0.1);
		assertEquals(EBonusType.EBonusNone, gm().GetAvailableBonus());
		// The carpet bombs spin as they fall: a new frame every 4 frames.
		d.waitSeconds(0.2);
		CarpetBomb bomb = gm().mCarpetBombList.get(0);
		float frame = bomb.getTextureRect().origin.x;
		d.waitSeconds(0.1);
		assertNotEquals(frame, bomb.getTextureRect().origin.x, 0.01);
	}

	/** The fighters on screen of the first plane string there. */
	List<Enemy> string()
	{
		List<Enemy> list = new ArrayList<Enemy>();
		for (Enemy e : onScreen(RotatingEnemy.class))
			if (e.StringID > 0 && (list.isEmpty() || e.StringID == list.get(0).StringID))
				list.add(e);
		assertTrue(list.size() > 1);
		return list;
	}

	/** Bonuses that appeared since before. */
	static List<Bonus> since(List<Bonus> before)
	{
		List<Bonus> list = new ArrayList<Bonus>(gm().mBonusList);
		list.removeAll(before);
		return list;
	}

	@Test
	public void aPlaneStringShotDownGivesItsBonusAnEscapedOneNone()
	{
		startLevel(1);
		// Level 1 opens with two strings of fighters, from 620 and 900. An extra life on screen
		// keeps the random drops out, so any other new bonus is a string's.
		d.waitSeconds(3.9);
		Bonus life = new Bonus();
		life.InitBonus(CGPoint.ccp(160, 400), EBonusType.EBonusExtraLife);
		gm().AddBonus(life);
		List<Bonus> before = new ArrayList<Bonus>(gm().mBonusList);
		List<Enemy> first = string();
		for (Enemy e : first)
			e.DoDamage(e.mHealth);
		d.waitSeconds(0.05);
		List<Bonus> given = since(before);
		assertEquals(1, given.size());
		assertNotEquals(EBonusType.EBonusNone, given.get(0).GetBonusType());

		d.waitSeconds(4.4);
		before = new ArrayList<Bonus>(gm().mBonusList);
		List<Enemy> second = string();
		assertNotEquals(first.get(0).StringID, second.get(0).StringID);
		// One gets away alive (the scene reports it as it drops the plane), then the rest fall.
		second.get(0).ToBeDeleted = true;
		d.waitSeconds(0.05);
		for (Enemy e : second.subList(1, second.size()))
			e.DoDamage(e.mHealth);
		d.waitSeconds(0.05);
		assertEquals(0, since(before).size());
	}

	@Test
	public void levelFiveSpawnsItsWavesThenItsBossOnceTheKillGoalIsMet()
	{
		startLevel(5);
		d.waitSeconds(6.5);
		// The Zero waves so far: fighters on paths, then plain fighters.
		assertTrue(gm().Enemie4Total > 4);
		List<Enemy> plain = onScreen(Enemy.class);
		assertTrue(plain.size() >= 2);
		assertFalse(onScreen(RotatingEnemy.class).isEmpty());
		assertTrue(gm().mBossList.isEmpty());

		// The boss waits for the kill goal: each plain fighter down counts.
		int left = gm().nrEnemiesLeftLvl5;
		int countdown = gm().TickTillEndBoss;
		assertTrue(left > 1 && countdown > 140);
		plain.get(0).DoDamage(1000);
		assertEquals(left - 1, gm().nrEnemiesLeftLvl5);
		d.waitSeconds(1);
		assertEquals(countdown, gm().TickTillEndBoss);
		gm().nrEnemiesLeftLvl5 = 1;
		plain.get(1).DoDamage(1000);
		assertEquals(0, gm().nrEnemiesLeftLvl5);

		d.waitSeconds(countdown / 60.0 + 0.5);
		assertEquals(1, gm().mBossList.size());
		assertTrue(gm().mBossList.get(0).LastBoss);
	}

	/** Records GameManager.TickTillEndBoss once per frame, on the scene's scheduler. */
	public static class FrameSampler extends CCNode
	{
		List<Integer> ticks = new ArrayList<Integer>();

		public void sample(float dt)
		{
			ticks.add(gm().TickTillEndBoss);
		}
	}

	@Test
	public void levelOneEndsWithItsFighterBossAndTheAirfieldUnderTheLanding()
	{
		startLevel(1);
		// Flown past the last wave (all the waves not yet flown come at once): the boss countdown
		// starts and goes one step a frame, so the boss music (140) and the level's text (53)
		// come once each.
		gm().GameScenePtr.BkGroundPos = 9000;
		FrameSampler sampler = new FrameSampler();
		gm().GameScenePtr.addChild(sampler);
		sampler.schedule("sample", 0);
		d.waitSeconds(5.2);
		List<Integer> t = sampler.ticks;
		assertEquals(1, t.stream().filter(v -> v == 140).count());
		assertEquals(1, t.stream().filter(v -> v == 53).count());
		int dodge = 0;
		for (TempText text : gm().mTextList)
			if (text.mType == ETempTextType.EDodgeBullets)
				dodge++;
		assertEquals(1, dodge);
		assertTrue(gm().mBossList.isEmpty());
		RotatingEnemy boss = null;
		for (Enemy e : gm().mEnemyList)
			if (e instanceof RotatingEnemy && ((RotatingEnemy) e).mRotatingEnemyType == ERotatingEnemyType.ERotBoss)
				boss = (RotatingEnemy) e;
		assertNotNull(boss);

		boss.DoDamage(boss.mHealth + 1);
		assertTrue(gm().BossKilled);
		d.waitSeconds(0.05);
		int airfields = 0;
		for (GroundEnemy g : gm().mGroundEnemyList)
			if (g.IsDummy())
				airfields++;
		assertEquals(1, airfields);
	}

	@Test
	public void aKillShowsItsScoreTextForItsLifetime()
	{
		startLevel(1);
		d.waitSeconds(2.6);
		Enemy e = onScreen(RotatingEnemy.class).get(0);
		int points = e.mOriginalHealth / 10 * 10;
		long score = gm().Score;
		e.DoDamage(e.mHealth);
		assertEquals(score + 5 + points, gm().Score);
		TempText text = gm().mTextList.get(gm().mTextList.size() - 1);
		assertEquals(ETempTextType.EValue, text.mType);
		assertFalse(text.addedToLayer);

		d.waitSeconds(0.02);
		CCNode layer = gm().GameScenePtr.GetTopSpriteMgr();
		assertTrue(text.addedToLayer && layer.getChildren().contains(text));
		assertTrue(labels().toString(), labels().contains(String.valueOf(points)));
		d.waitSeconds(0.5);
		assertTrue(gm().mTextList.contains(text));
		d.waitSeconds(0.3);
		assertTrue(text.ToBeDeleted);
		assertFalse(gm().mTextList.contains(text));
		assertFalse(layer.getChildren().contains(text));
		assertFalse(labels().contains(String.valueOf(points)));
	}
}
