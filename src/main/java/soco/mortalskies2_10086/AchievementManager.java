package soco.mortalskies2_10086;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import android.content.SharedPreferences;

/**
 * The player's medals. Each of the nine categories holds the best colour reached, which never goes
 * down. When a category rises, every tier passed is flagged as new for the achievements screen,
 * and during a game the medal text is shown. Counters that lead to a medal are kept over all games.
 */
public class AchievementManager
{
	public EAchievementColor Finish;
	public EAchievementColor Killing;
	public EAchievementColor Squadron;
	public EAchievementColor Untouchable;
	public EAchievementColor Kamikaze;
	public EAchievementColor Victory;
	public EAchievementColor Streak;
	public EAchievementColor Tank;
	public EAchievementColor Purist;

	public boolean FinishBronzeNew, FinishSilverNew, FinishGoldNew;
	public boolean KillingBronzeNew, KillingSilverNew, KillingGoldNew;
	public boolean SquadronBronzeNew, SquadronSilverNew, SquadronGoldNew;
	public boolean UntouchableBronzeNew, UntouchableSilverNew, UntouchableGoldNew;
	public boolean KamikazeBronzeNew, KamikazeSilverNew, KamikazeGoldNew;
	public boolean VictoryBronzeNew, VictorySilverNew, VictoryGoldNew;
	public boolean StreakBronzeNew, StreakSilverNew, StreakGoldNew;
	public boolean TankBronzeNew, TankSilverNew, TankGoldNew;
	public boolean PuristBronzeNew, PuristSilverNew, PuristGoldNew;

	// Category numbers, in the row order of the achievements screen.
	private static final int FINISH = 0, KILLING = 1, SQUADRON = 2, UNTOUCHABLE = 3, KAMIKAZE = 4, VICTORY = 5, STREAK = 6, TANK = 7, PURIST = 8;
	private static final String[] CategoryKeys = { "AchFinish", "AchKilling", "AchSquadron", "AchUntouchable", "AchKamikaze", "AchVictory", "AchStreak", "AchTank", "AchPurist" };
	private static final ETempTextType[] CategoryTexts = { ETempTextType.EAchiefFinisher, ETempTextType.EAchiefKilling, ETempTextType.EAchiefSquadron,
			ETempTextType.EAchiefUntouchable, ETempTextType.EAchiefKamikaze, ETempTextType.EAchiefVictory, ETempTextType.EAchiefStreak,
			ETempTextType.EAchiefTankBuster, ETempTextType.EAchiefPurist };

	private SharedPreferences mDefaults;
	// Kept over all games.
	private int TotalKills;
	private int TankKills;
	private int KamikazeKills;
	private int SquadronKills;
	private int UntouchableLevels;
	private int PuristLevels;
	// Kills since the last enemy that got away.
	private int KillStreak;
	// Per level: a life was lost, a stored bonus was used.
	private boolean KilledThisLevel;
	private boolean BonusUsedThisLevel;

	/**
	 * Takes the preferences from GameManager, which is still being built at this point, so
	 * GameManager.sharedDirector() must not be called here.
	 */
	AchievementManager(SharedPreferences defaults)
	{
		mDefaults = defaults;
		for (int cat = 0; cat <= PURIST; cat++)
		{
			EAchievementColor color = EAchievementColor.fromValue(defaults.getInt(CategoryKeys[cat], 0));
			SetColor(cat, (color == null) ? EAchievementColor.ENone : color);
		}
		TotalKills = defaults.getInt("AchTotalKills", 0);
		TankKills = defaults.getInt("AchTankKills", 0);
		KamikazeKills = defaults.getInt("AchKamikazeKills", 0);
		SquadronKills = defaults.getInt("AchSquadronKills", 0);
		UntouchableLevels = defaults.getInt("AchUntouchableLevels", 0);
		PuristLevels = defaults.getInt("AchPuristLevels", 0);
	}

	public void IncreaseCurrentKills()
	{
		TotalKills++;
		Award(KILLING, Tier(TotalKills, 500, 2000, 5000));
	}

	public void IncreaseKillStreak()
	{
		KillStreak++;
		Award(STREAK, Tier(KillStreak, 30, 75, 150));
	}

	public void ResetKillStreak()
	{
		KillStreak = 0;
	}

	public void IncreaseTankKills()
	{
		TankKills++;
		Award(TANK, Tier(TankKills, 25, 100, 250));
	}

	public void IncreaseKamikazeKills()
	{
		KamikazeKills++;
		Award(KAMIKAZE, Tier(KamikazeKills, 5, 20, 50));
	}

	/**
	 * A whole plane string was shot down.
	 */
	public void IncreaseSquadronKills()
	{
		SquadronKills++;
		Award(SQUADRON, Tier(SquadronKills, 10, 40, 100));
	}

	/**
	 * killTime is GameManager.KillTime: frames from the boss fight's start to the kill, or -1 when
	 * the timer never ran. Bronze within 60 s, silver within 40 s, gold within 20 s.
	 */
	public void SetVictoryRushTime(int killTime)
	{
		if (killTime < 0)
			return;
		int tier = 0;
		if (killTime <= 20 * 60)
			tier = 3;
		else if (killTime <= 40 * 60)
			tier = 2;
		else if (killTime <= 60 * 60)
			tier = 1;
		Award(VICTORY, tier);
	}

	public void SetUntouchableKilledLevel(boolean killed)
	{
		KilledThisLevel = killed;
	}

	public void SetPuristBonusUsedLevel(boolean used)
	{
		BonusUsedThisLevel = used;
	}

	/**
	 * Counts the level for Untouchable when no life was lost and for Purist when no stored bonus
	 * was used. Both flags are then set, so a repeated call in the same level counts nothing.
	 */
	public void FinishedLevel()
	{
		if (!KilledThisLevel)
		{
			UntouchableLevels++;
			Award(UNTOUCHABLE, Tier(UntouchableLevels, 1, 4, 8));
		}
		if (!BonusUsedThisLevel)
		{
			PuristLevels++;
			Award(PURIST, Tier(PuristLevels, 1, 3, 6));
		}
		KilledThisLevel = true;
		BonusUsedThisLevel = true;
	}

	/**
	 * The colour follows the Options difficulty bands: up to 30 bronze, up to 75 silver, above
	 * that gold.
	 */
	public void FinishedGame(int difficulty)
	{
		if (difficulty > 75)
			Award(FINISH, 3);
		else if (difficulty > 30)
			Award(FINISH, 2);
		else
			Award(FINISH, 1);
	}

	public boolean HasNewAchievement()
	{
		return FinishBronzeNew || FinishSilverNew || FinishGoldNew || KillingBronzeNew || KillingSilverNew || KillingGoldNew
				|| SquadronBronzeNew || SquadronSilverNew || SquadronGoldNew || UntouchableBronzeNew || UntouchableSilverNew
				|| UntouchableGoldNew || KamikazeBronzeNew || KamikazeSilverNew || KamikazeGoldNew || VictoryBronzeNew
				|| VictorySilverNew || VictoryGoldNew || StreakBronzeNew || StreakSilverNew || StreakGoldNew || TankBronzeNew
				|| TankSilverNew || TankGoldNew || PuristBronzeNew || PuristSilverNew || PuristGoldNew;
	}

	public void ResetNewAchievementsBooleans()
	{
		for (int cat = 0; cat <= PURIST; cat++)
		{
			for (int tier = 1; tier <= 3; tier++)
			{
				SetNew(cat, tier, false);
			}
		}
	}

	/**
	 * True when every category has reached at least the given colour.
	 */
	public boolean HasAllAchievements(EAchievementColor color)
	{
		for (int cat = 0; cat <= PURIST; cat++)
		{
			if (GetColor(cat).value() < color.value())
				return false;
		}
		return true;
	}

	/**
	 * Raises every category to gold without any in-game text. Only categories that actually rise
	 * get new flags, because the menu calls this on every build.
	 */
	public void LazyAchieverUnLockAll()
	{
		boolean changed = false;
		for (int cat = 0; cat <= PURIST; cat++)
		{
			changed |= Raise(cat, 3);
		}
		if (changed)
			SaveOnlyUserAchievements();
	}

	public void SaveOnlyUserAchievements()
	{
		SharedPreferences.Editor editor = mDefaults.edit();
		for (int cat = 0; cat <= PURIST; cat++)
		{
			editor.putInt(CategoryKeys[cat], GetColor(cat).value());
		}
		editor.putInt("AchTotalKills", TotalKills);
		editor.putInt("AchTankKills", TankKills);
		editor.putInt("AchKamikazeKills", KamikazeKills);
		editor.putInt("AchSquadronKills", SquadronKills);
		editor.putInt("AchUntouchableLevels", UntouchableLevels);
		editor.putInt("AchPuristLevels", PuristLevels);
		editor.commit();
	}

	private static int Tier(int count, int bronze, int silver, int gold)
	{
		if (count >= gold)
			return 3;
		if (count >= silver)
			return 2;
		if (count >= bronze)
			return 1;
		return 0;
	}

	/**
	 * Raises a category and, while a game scene is running, shows the medal text with its cup.
	 */
	private void Award(int cat, int tier)
	{
		if (Raise(cat, tier))
		{
			GameManager gm = GameManager.Instance();
			if (gm != null && gm.GameScenePtr != null)
			{
				TempText NewTmp = new TempText(gm.GameScenePtr.GetTopSpriteMgr(), 160, 240, CategoryTexts[cat], 0, EBonusType.EBonusNone, GetColor(cat));
				gm.AddText(NewTmp);
			}
		}
	}

	/**
	 * Sets the category to the tier if that is higher and flags each tier passed on the way.
	 * Returns whether it rose.
	 */
	private boolean Raise(int cat, int tier)
	{
		int old = GetColor(cat).value();
		if (tier <= old)
			return false;
		for (int t = old + 1; t <= tier; t++)
		{
			SetNew(cat, t, true);
		}
		SetColor(cat, EAchievementColor.fromValue(tier));
		return true;
	}

	private EAchievementColor GetColor(int cat)
	{
		switch (cat)
		{
			case FINISH: return Finish;
			case KILLING: return Killing;
			case SQUADRON: return Squadron;
			case UNTOUCHABLE: return Untouchable;
			case KAMIKAZE: return Kamikaze;
			case VICTORY: return Victory;
			case STREAK: return Streak;
			case TANK: return Tank;
			default: return Purist;
		}
	}

	private void SetColor(int cat, EAchievementColor color)
	{
		switch (cat)
		{
			case FINISH: Finish = color; break;
			case KILLING: Killing = color; break;
			case SQUADRON: Squadron = color; break;
			case UNTOUCHABLE: Untouchable = color; break;
			case KAMIKAZE: Kamikaze = color; break;
			case VICTORY: Victory = color; break;
			case STREAK: Streak = color; break;
			case TANK: Tank = color; break;
			default: Purist = color; break;
		}
	}

	/**
	 * tier 1 is bronze, 2 silver, 3 gold.
	 */
	private void SetNew(int cat, int tier, boolean value)
	{
		switch (cat)
		{
			case FINISH:
				if (tier == 1) FinishBronzeNew = value; else if (tier == 2) FinishSilverNew = value; else FinishGoldNew = value;
				break;
			case KILLING:
				if (tier == 1) KillingBronzeNew = value; else if (tier == 2) KillingSilverNew = value; else KillingGoldNew = value;
				break;
			case SQUADRON:
				if (tier == 1) SquadronBronzeNew = value; else if (tier == 2) SquadronSilverNew = value; else SquadronGoldNew = value;
				break;
			case UNTOUCHABLE:
				if (tier == 1) UntouchableBronzeNew = value; else if (tier == 2) UntouchableSilverNew = value; else UntouchableGoldNew = value;
				break;
			case KAMIKAZE:
				if (tier == 1) KamikazeBronzeNew = value; else if (tier == 2) KamikazeSilverNew = value; else KamikazeGoldNew = value;
				break;
			case VICTORY:
				if (tier == 1) VictoryBronzeNew = value; else if (tier == 2) VictorySilverNew = value; else VictoryGoldNew = value;
				break;
			case STREAK:
				if (tier == 1) StreakBronzeNew = value; else if (tier == 2) StreakSilverNew = value; else StreakGoldNew = value;
				break;
			case TANK:
				if (tier == 1) TankBronzeNew = value; else if (tier == 2) TankSilverNew = value; else TankGoldNew = value;
				break;
			default:
				if (tier == 1) PuristBronzeNew = value; else if (tier == 2) PuristSilverNew = value; else PuristGoldNew = value;
				break;
		}
	}
}
