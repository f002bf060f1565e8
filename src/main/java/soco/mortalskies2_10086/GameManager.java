/*
 * Keeps one shared store for the settings, records, XP, purchases and medals, which are read from
 * the "GameSettings" preferences when it is built and written back by SaveUserDefaults. It also
 * holds the state and object lists of the level being played. For each level, InitGame resets the
 * level state, empties the lists and expands the static wave table into a spawn script sorted by
 * position. The game scene then calls CreateEnemies every frame with the background position; that
 * call spawns the enemies that are due and, after a countdown, the boss. Waves of several planes
 * are grouped into plane strings. A string that is shot down completely drops its bonus and counts
 * toward the squadron medal.
 */
package soco.mortalskies2_10086;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

import nl.selriro.mortalskies2.Bonus.Bonus;
import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.EMenuItem.EAnimatedGroundEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EExplosionType;
import nl.selriro.mortalskies2.EMenuItem.EGroundEnemyType;
import nl.selriro.mortalskies2.EMenuItem.EMenuItem;
import nl.selriro.mortalskies2.EMenuItem.EPathType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;
import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.EMenuItem.MegaBomb;
import nl.selriro.mortalskies2.Enemies.AnimatedGroundEnemy;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;
import nl.selriro.mortalskies2.Enemies.HelicopterEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton holding the game's state: settings, progress, records, XP, purchases, the running
 * level and its object lists, and the level scripts that spawn the enemies. The scene attaches and
 * removes the sprites of the listed objects; the Add methods only append.
 */
public class GameManager
{
	/**
	 * Set on the first sharedDirector call and never cleared afterwards, so every scene and
	 * manager shares this one object for as long as the process runs.
	 */
	private static GameManager _instance;

	/**
	 * Null while no game scene is running. Award in AchievementManager and the victory timer
	 * methods check it before they touch the scene.
	 */
	public GameScene GameScenePtr;
	/**
	 * CreateBonus and SetCurrentBonus dereference this without checking for null, so they may only
	 * run while a player exists. CleanUpGameScene sets it back to null.
	 */
	public Player PlayerPtr;
	/**
	 * The three planes the player must protect. Rocket targeting and the clear-out when the boss
	 * dies both skip them by identity. InitGame and CleanUpGameScene set them to null.
	 */
	public RotatingEnemy PlaneToProtectPtr;
	public RotatingEnemy PlaneToProtectPtr2;
	public RotatingEnemy PlaneToProtectPtr3;
	public InAppStoreScene AppStoreScenePtr;
	/**
	 * Created in the constructor from the same preferences object, so the medals and their
	 * counters live in the same "GameSettings" file as the values below.
	 */
	public AchievementManager UserAchievement;
	public SharedPreferences defaults;
	/**
	 * Six smoke emitters built once and reused by every game scene. getFreeSmokeParticle hands
	 * them out, and being visible marks one as in use.
	 */
	public ParticleHolder mSmokeParticle1;
	public ParticleHolder mSmokeParticle2;
	public ParticleHolder mSmokeParticle3;
	public ParticleHolder mSmokeParticle4;
	public ParticleHolder mSmokeParticle5;
	public ParticleHolder mSmokeParticle6;

	/**
	 * Lists of the running level. The Add methods and the script only append to them, and
	 * ClearAllLists empties all of them at the start of each level.
	 */
	public ArrayList<Enemy> mEnemyList;
	public ArrayList<GroundEnemy> mGroundEnemyList;
	public ArrayList<Bullit> mBullitList;
	public ArrayList<Bullit> mEnemyBullitList;
	public ArrayList<Boss> mBossList;
	public ArrayList<Bonus> mBonusList;
	public ArrayList<Explosion> mExplosionList;
	public ArrayList<TempText> mTextList;
	public ArrayList<CarpetBomb> mCarpetBombList;
	public ArrayList<MegaBomb> mBombList;

	// run and level state
	public int Level;
	/**
	 * Saved and restored together with the records below. It is the only value here about how far
	 * the player has progressed.
	 */
	public int LevelFinished;
	public boolean IsLevelFinished;
	public boolean BossKilled;
	public boolean KilledTimeAdded;
	/**
	 * Counts up while the boss fight runs, and -1 means the timer never started. InitGame resets
	 * it to -1, and StartVictoryRushTimer sets it to 0.
	 */
	public int KillTime;
	/**
	 * Starts at BOSS_COUNTDOWN. It is lowered once per CreateEnemies call after the script is
	 * done, and it is set to -1 once the boss has spawned. From then on, CreateEnemies takes only
	 * its early-return branch.
	 */
	public int TickTillEndBoss;
	public boolean GameOver;
	public int GameOverTicks;
	public boolean HasNoLife;
	public int GameFinishedTicks;
	public boolean GameFinishedClicked;
	public int Lives;
	public int Healths;
	public int MerciHealths;
	public int ExtraPointLivesGiven;
	public long Score;
	public long PreviousLevelScore;
	public long ScoreTotal;
	/**
	 * Each record holds one level's best score, and SendOpenFeintHighScore casts the score to int
	 * when it stores one. The record for the whole run is the long ScoreTotal.
	 */
	public int ScoreLevel1, ScoreLevel2, ScoreLevel3, ScoreLevel4, ScoreLevel5, ScoreLevel6, ScoreLevel7, ScoreLevel8, ScoreLevel9;
	public int LevelXP;
	public int TotalXP;
	public int LeftXP;
	/**
	 * Upgrade points spent in ConfigurePlaneScene, each from 0 to 20. Their sum is subtracted from
	 * GetTotalPlusBoughedXP to give the XP that is left.
	 */
	public int XPSpeed;
	public int XPBonusTime;
	public int XPBullitStrength;
	public int XPArmor;
	public int TotalLevelsPlayed;
	public int LevelsPlayedSinceLastReviewDenied;
	public boolean AfterPlayingReturningToMenu;
	/**
	 * Only level 5 uses this. InitGame sets it to LEVEL5_KILL_GOAL there and to 0 on every other
	 * level, and CreateEnemies checks the level number before reading it.
	 */
	public int nrEnemiesLeftLvl5;

	// statistics per level: N = enemy kind, see LevelFinishedScene
	public int Enemie1Total, Enemie2Total, Enemie3Total, Enemie4Total, Enemie5Total, Enemie6Total;
	/**
	 * Per-level statistics. InitGame sets all 24 counters back to zero at the start of each level.
	 */
	public int Enemie7Total, Enemie8Total, Enemie9Total, Enemie10Total, Enemie11Total, Enemie12Total;
	public int Enemie1Destroyed, Enemie2Destroyed, Enemie3Destroyed, Enemie4Destroyed, Enemie5Destroyed, Enemie6Destroyed;
	public int Enemie7Destroyed, Enemie8Destroyed, Enemie9Destroyed, Enemie10Destroyed, Enemie11Destroyed, Enemie12Destroyed;

	public int NrKillsForBonus;
	/**
	 * Set to 20 both when the manager is built and at every InitGame call.
	 */
	public int NrKillsBonusRequired;
	public int NrKillsForBonusSpitFire;
	public boolean InstantBonus;

	/**
	 * Defaults to 20, which falls in the bronze band of FinishedGame in AchievementManager (30 or
	 * less).
	 */
	public int Difficulty;
	public int DifficultyWeighted;
	/**
	 * Derived from Difficulty in InitGame and never saved.
	 */
	public float shootEnemyFactor;

	// settings and menu state
	public boolean BackGroundMusicSound;
	public boolean FXSound;
	public int BackGroundVol;
	public int FXVol;
	public boolean MotionControl;
	public int CalX;
	public int CalY;
	public EMenuItem CurentItem;
	public EPlaneType PlaneType;

	// purchases
	public boolean isZhengBan;
	/**
	 * Purchase flags, loaded in the constructor and written back in SaveUserDefaults under their
	 * own field names as keys.
	 */
	public boolean lockpickerboughed;
	public boolean morewingsboughed;
	public boolean morewingsboughed00;
	public boolean lazyachieverboughed;
	public boolean morediscountboughed;
	public boolean megadiscountboughed;
	public boolean xp10boughed;
	public boolean xp20boughed;
	public boolean xp40boughed;

	/**
	 * Lives at the start of every run. InitNewGame also writes this value to the "Lives"
	 * preference.
	 */
	private static final int START_LIVES = 3;
	/**
	 * The number of plain fighters that must be shot down on level 5 before spawning stops and the
	 * boss countdown starts.
	 */
	private static final int LEVEL5_KILL_GOAL = 30;
	/**
	 * The number of CreateEnemies calls between the end of the script and the boss spawn.
	 */
	private static final int BOSS_COUNTDOWN = 300;

	/**
	 * XP bought through AddXP, kept apart from the earned TotalXP. GetTotalPlusBoughedXP adds the
	 * two together.
	 */
	private int BoughedXP;
	/**
	 * The bonus stored for later use, set to EBonusNone at every new run. SetCurrentBonus is what
	 * activates a stored bonus.
	 */
	private EBonusType mAvailableBonus;
	/**
	 * Filled by LoadLevelScript. HandlePlaneStrings removes strings once they are resolved, and
	 * ClearAllLists empties the list.
	 */
	private ArrayList<PlaneString> mPlaneStringList;
	/**
	 * Never reset, so string ids keep rising across levels and runs. The first id handed out is 1,
	 * which leaves 0 free to mean "not in a string" in the spawn rows.
	 */
	private int mStringCounter;
	private Random mRandom = new Random();
	/**
	 * The index of the holder handed out last when all six smoke holders were busy.
	 * getFreeSmokeParticle starts from the index after it.
	 */
	private int mNextSmoke;

	// the running level script: single spawns {pos, kind, type, x, path, string id}, sorted by pos
	private ArrayList<int[]> mScript = new ArrayList<int[]>();
	/**
	 * The first script entry that has not spawned yet. It only moves forward.
	 */
	private int mScriptIndex;
	/**
	 * The background position seen by the last CreateEnemies call. It starts at -1, so the first
	 * call always runs the spawn loop.
	 */
	private int mLastPos;
	/**
	 * The position from which the boss countdown runs: the last spawn position plus 250.
	 */
	private int mLevelEndPos;
	/**
	 * Makes sure the level 1 airfield is added only once, even though CreateEnemies keeps being
	 * called after the boss is dead.
	 */
	private boolean mAirFieldAdded;

	/*
	 * Level scripts. One row is a wave: {pos, kind, type, x, dx, path, n, gap, bonus}. The wave's
	 * n planes appear at BkGroundPos pos, pos+gap, ... and at x, x+dx, ... An air wave of two or
	 * more path fighters, dodgers, bombers or choppers flies as a plane string whose last kill
	 * drops bonus (EBonusType code, 14 = none).
	 * kind ROT: RotatingEnemy on EPathType path (codes 0-15, mirrored +17), type ERotMesser 0,
	 * ERotFocke 1, ERotFockeDesert 2, ERotZero 15. DODGE: the same types weaving down from x.
	 * BOMB: ERotBomber1 5 / ERotBomber2 6 straight down at x. CHOP: HelicopterEnemy, type
	 * ERotChopper 7, ERotHooverChopper 8, ERotBlueChopper 10, ERotBlueHooverChopper 11,
	 * ERotSmallChopper 12, ERotSmallHooverChopper 13. PLANE: Enemy, type EFocker 0, EMiner 1,
	 * EZero 2, EBomber2 3. GROUND: GroundEnemy, type EGroundEnemyType code (soldiers 5-6, tanks
	 * 7-18, sandbags 19). ANIM: AnimatedGroundEnemy, type EAnimatedGroundEnemyType code.
	 * Ground enemies appear only between the GoingDn and GoingUp texts of GameScene.
	 */
	private static final int ROT = 0, DODGE = 1, BOMB = 2, CHOP = 3, PLANE = 4, GROUND = 5, ANIM = 6;
	/**
	 * Indexed by Level - 1, so Level must be 1 to 9. For example, {1700, BOMB, 5, 100, 120, 0, 2,
	 * 0, 0} puts two bombers at position 1700, since the gap is 0, at x 100 and 220, as a string
	 * that drops bonus code 0. A negative dx moves the planes leftward: {3850, PLANE, 0, 240, -80,
	 * 0, 2, 40, 14} gives x 240 at 3850 and x 160 at 3890.
	 */
	private static final int[][][] LevelWaves = {
		{	// level 1, low 3030-4465 and 6120-7975
			{ 620, ROT, 0, 0, 0, 0, 4, 24, 0 }, { 900, ROT, 0, 0, 0, 17, 4, 24, 2 }, { 1180, PLANE, 0, 80, 80, 0, 3, 0, 14 },
			{ 1400, ROT, 1, 0, 0, 1, 5, 20, 10 }, { 1700, BOMB, 5, 100, 120, 0, 2, 0, 0 }, { 1950, ROT, 0, 0, 0, 7, 4, 20, 14 },
			{ 2200, ROT, 1, 0, 0, 24, 4, 20, 2 }, { 2450, PLANE, 0, 60, 100, 0, 3, 30, 14 }, { 2700, ROT, 0, 0, 0, 12, 4, 22, 4 },
			{ 3070, GROUND, 8, 80, 160, 0, 2, 0, 14 }, { 3180, GROUND, 5, 110, 35, 0, 3, 12, 14 }, { 3300, GROUND, 19, 200, 0, 0, 1, 0, 14 },
			{ 3310, GROUND, 6, 185, 30, 0, 2, 0, 14 }, { 3420, ROT, 1, 0, 0, 4, 3, 25, 14 }, { 3460, GROUND, 7, 60, 0, 0, 1, 0, 14 },
			{ 3580, GROUND, 12, 250, 0, 0, 1, 0, 14 }, { 3700, GROUND, 9, 100, 120, 0, 2, 40, 14 }, { 3820, GROUND, 16, 160, 0, 0, 1, 0, 14 },
			{ 3850, PLANE, 0, 240, -80, 0, 2, 40, 14 }, { 3960, GROUND, 10, 70, 180, 0, 2, 0, 14 },
			{ 4520, ROT, 0, 0, 0, 2, 4, 20, 3 }, { 4800, BOMB, 5, 70, 180, 0, 2, 0, 2 }, { 5080, ROT, 1, 0, 0, 19, 4, 20, 14 },
			{ 5350, PLANE, 0, 100, 120, 0, 2, 40, 14 }, { 5600, ROT, 0, 0, 0, 11, 4, 22, 10 }, { 5850, ROT, 1, 0, 0, 28, 4, 22, 14 },
			{ 6160, GROUND, 8, 60, 200, 0, 2, 0, 14 }, { 6280, GROUND, 5, 90, 30, 0, 4, 8, 14 }, { 6420, GROUND, 13, 250, 0, 0, 1, 0, 14 },
			{ 6500, ROT, 1, 0, 0, 10, 3, 20, 14 }, { 6580, GROUND, 17, 80, 0, 0, 1, 0, 14 }, { 6700, GROUND, 19, 220, 0, 0, 1, 0, 14 },
			{ 6710, GROUND, 6, 205, 30, 0, 2, 0, 14 }, { 6880, GROUND, 10, 60, 100, 0, 3, 30, 14 }, { 7000, ROT, 0, 0, 0, 27, 3, 20, 14 },
			{ 7100, GROUND, 15, 240, 0, 0, 1, 0, 14 }, { 7250, GROUND, 14, 120, 0, 0, 1, 0, 14 }, { 7400, GROUND, 9, 200, -100, 0, 2, 30, 14 },
			{ 7650, PLANE, 0, 80, 80, 0, 3, 0, 14 }, { 8000, ROT, 1, 0, 0, 0, 5, 20, 10 }, { 8150, BOMB, 5, 160, 0, 0, 1, 0, 14 } },
		{	// level 2, low 2820-8035: silos, roofs and soldiers
			{ 620, ROT, 1, 0, 0, 0, 4, 22, 0 }, { 900, ROT, 0, 0, 0, 18, 4, 22, 14 }, { 1180, BOMB, 6, 90, 140, 0, 2, 0, 2 },
			{ 1450, ROT, 1, 0, 0, 7, 5, 20, 10 }, { 1750, ROT, 0, 0, 0, 29, 4, 20, 14 }, { 2050, BOMB, 6, 60, 100, 0, 3, 20, 4 },
			{ 2350, ROT, 1, 0, 0, 3, 4, 20, 14 }, { 2600, ROT, 0, 0, 0, 20, 4, 20, 2 },
			{ 2880, ANIM, 8, 80, 160, 0, 2, 0, 14 }, { 2990, ANIM, 2, 160, 0, 0, 1, 0, 14 }, { 3100, GROUND, 5, 60, 40, 0, 3, 10, 14 },
			{ 3250, ANIM, 7, 70, 180, 0, 2, 0, 14 }, { 3300, ANIM, 5, 160, 0, 0, 1, 0, 14 }, { 3400, ROT, 1, 0, 0, 10, 3, 20, 14 },
			{ 3500, ANIM, 0, 90, 140, 0, 2, 0, 14 }, { 3650, GROUND, 6, 200, 30, 0, 3, 10, 14 }, { 3800, ANIM, 4, 240, 0, 0, 1, 0, 14 },
			{ 3820, ANIM, 8, 80, 0, 0, 1, 0, 14 }, { 3950, BOMB, 6, 100, 120, 0, 2, 0, 14 }, { 4100, ANIM, 6, 160, 0, 0, 1, 0, 14 },
			{ 4250, ANIM, 3, 60, 200, 0, 2, 0, 14 }, { 4400, ROT, 0, 0, 0, 4, 4, 20, 3 }, { 4500, GROUND, 5, 140, 40, 0, 2, 20, 14 },
			{ 4650, ANIM, 1, 100, 120, 0, 2, 0, 14 }, { 4800, ANIM, 7, 160, 0, 0, 1, 0, 14 }, { 4950, ROT, 1, 0, 0, 21, 4, 20, 14 },
			{ 5050, ANIM, 2, 60, 200, 0, 2, 30, 14 }, { 5250, GROUND, 6, 100, 30, 0, 4, 8, 14 }, { 5400, ANIM, 5, 250, 0, 0, 1, 0, 14 },
			{ 5500, BOMB, 6, 80, 80, 0, 3, 20, 10 }, { 5650, ANIM, 0, 160, 0, 0, 1, 0, 14 }, { 5800, ANIM, 8, 60, 200, 0, 2, 0, 14 },
			{ 5950, ROT, 0, 0, 0, 8, 3, 25, 14 }, { 6050, ANIM, 4, 90, 140, 0, 2, 0, 14 }, { 6250, GROUND, 5, 200, 30, 0, 3, 10, 14 },
			{ 6400, ANIM, 6, 100, 120, 0, 2, 40, 14 }, { 6550, ROT, 1, 0, 0, 25, 3, 25, 14 }, { 6700, ANIM, 3, 160, 0, 0, 1, 0, 14 },
			{ 6850, ANIM, 7, 60, 200, 0, 2, 0, 14 }, { 7000, ANIM, 1, 200, 0, 0, 1, 0, 14 }, { 7150, GROUND, 6, 80, 40, 0, 3, 10, 14 },
			{ 7300, ANIM, 2, 120, 80, 0, 2, 30, 14 }, { 7450, ANIM, 5, 240, 0, 0, 1, 0, 14 },
			{ 7700, ROT, 1, 0, 0, 0, 4, 20, 0 }, { 8100, ROT, 0, 0, 0, 17, 5, 20, 10 }, { 8250, BOMB, 6, 160, 0, 0, 1, 0, 14 } },
		{	// level 3, low 2900-4745 and 6240-7935: tanks, dodging fighters
			{ 620, ROT, 2, 0, 0, 0, 4, 22, 0 }, { 880, PLANE, 3, 70, 90, 0, 3, 0, 14 }, { 1100, DODGE, 2, 160, 0, 0, 1, 0, 14 },
			{ 1350, ROT, 2, 0, 0, 17, 4, 22, 2 }, { 1600, PLANE, 3, 250, -90, 0, 3, 25, 14 }, { 1850, DODGE, 2, 120, 80, 0, 2, 60, 10 },
			{ 2100, ROT, 2, 0, 0, 12, 4, 20, 14 }, { 2350, PLANE, 3, 60, 100, 0, 3, 0, 14 }, { 2600, ROT, 2, 0, 0, 29, 4, 20, 4 },
			{ 2940, GROUND, 10, 80, 160, 0, 2, 0, 14 }, { 3080, GROUND, 14, 160, 0, 0, 1, 0, 14 }, { 3200, GROUND, 5, 60, 40, 0, 3, 10, 14 },
			{ 3330, GROUND, 9, 250, 0, 0, 1, 0, 14 }, { 3400, DODGE, 2, 160, 0, 0, 1, 0, 14 }, { 3480, GROUND, 18, 100, 0, 0, 1, 0, 14 },
			{ 3600, GROUND, 19, 200, 0, 0, 1, 0, 14 }, { 3610, GROUND, 6, 185, 30, 0, 2, 0, 14 }, { 3750, GROUND, 8, 60, 100, 0, 3, 25, 14 },
			{ 3900, PLANE, 3, 100, 120, 0, 2, 0, 14 }, { 3950, GROUND, 11, 240, 0, 0, 1, 0, 14 }, { 4100, GROUND, 16, 120, 0, 0, 1, 0, 14 },
			{ 4220, GROUND, 7, 60, 200, 0, 2, 0, 14 },
			{ 4800, ROT, 2, 0, 0, 2, 4, 20, 3 }, { 5050, DODGE, 2, 110, 100, 0, 2, 50, 2 }, { 5300, PLANE, 3, 60, 100, 0, 3, 20, 14 },
			{ 5550, ROT, 2, 0, 0, 19, 4, 20, 14 }, { 5800, DODGE, 2, 160, 0, 0, 1, 0, 14 }, { 6000, ROT, 2, 0, 0, 13, 4, 20, 10 },
			{ 6280, GROUND, 9, 70, 180, 0, 2, 0, 14 }, { 6400, GROUND, 5, 120, 30, 0, 4, 8, 14 }, { 6550, GROUND, 13, 240, 0, 0, 1, 0, 14 },
			{ 6650, ROT, 2, 0, 0, 4, 3, 25, 14 }, { 6700, GROUND, 17, 80, 0, 0, 1, 0, 14 }, { 6850, GROUND, 12, 160, 0, 0, 1, 0, 14 },
			{ 7000, GROUND, 10, 60, 100, 0, 3, 30, 14 }, { 7150, PLANE, 3, 240, -80, 0, 2, 30, 14 }, { 7200, GROUND, 15, 240, 0, 0, 1, 0, 14 },
			{ 7350, GROUND, 14, 100, 120, 0, 2, 0, 14 },
			{ 7800, DODGE, 2, 160, 0, 0, 1, 0, 14 }, { 8000, ROT, 2, 0, 0, 0, 5, 20, 10 }, { 8150, PLANE, 3, 80, 80, 0, 3, 0, 14 } },
		{	// level 4, protect the three planes GameScene adds; low 6120-7995: roofs and silos
			{ 700, ROT, 0, 0, 0, 0, 4, 22, 0 }, { 950, ROT, 1, 0, 0, 17, 4, 22, 14 }, { 1200, PLANE, 0, 60, 100, 0, 3, 0, 14 },
			{ 1450, ROT, 0, 0, 0, 7, 4, 20, 10 }, { 1700, ROT, 1, 0, 0, 24, 4, 20, 14 }, { 1950, BOMB, 5, 80, 160, 0, 2, 0, 2 },
			{ 2200, ROT, 0, 0, 0, 10, 4, 20, 14 }, { 2450, ROT, 1, 0, 0, 27, 4, 20, 4 }, { 2700, PLANE, 0, 90, 70, 0, 3, 20, 14 },
			{ 2950, ROT, 0, 0, 0, 2, 4, 20, 14 }, { 3200, ROT, 1, 0, 0, 19, 4, 20, 10 }, { 3450, BOMB, 6, 100, 120, 0, 2, 0, 14 },
			{ 3700, ROT, 0, 0, 0, 12, 5, 20, 3 }, { 3950, ROT, 1, 0, 0, 29, 4, 20, 14 }, { 4200, PLANE, 0, 60, 200, 0, 2, 0, 14 },
			{ 4450, ROT, 0, 0, 0, 4, 4, 20, 2 }, { 4700, ROT, 1, 0, 0, 21, 4, 20, 14 }, { 4950, BOMB, 5, 70, 90, 0, 3, 20, 10 },
			{ 5200, ROT, 0, 0, 0, 13, 4, 20, 14 }, { 5450, ROT, 1, 0, 0, 30, 4, 20, 0 }, { 5700, PLANE, 0, 100, 60, 0, 3, 25, 14 },
			{ 5900, ROT, 0, 0, 0, 0, 4, 20, 14 },
			{ 6160, ANIM, 7, 80, 160, 0, 2, 0, 14 }, { 6280, ANIM, 5, 160, 0, 0, 1, 0, 14 }, { 6420, ANIM, 2, 60, 200, 0, 2, 0, 14 },
			{ 6500, ROT, 1, 0, 0, 3, 3, 25, 14 }, { 6600, ANIM, 3, 120, 0, 0, 1, 0, 14 }, { 6750, ANIM, 8, 240, 0, 0, 1, 0, 14 },
			{ 6850, ANIM, 1, 80, 160, 0, 2, 30, 14 }, { 7000, ROT, 0, 0, 0, 20, 3, 25, 14 }, { 7050, ANIM, 4, 200, 0, 0, 1, 0, 14 },
			{ 7200, ANIM, 6, 100, 0, 0, 1, 0, 14 }, { 7350, ANIM, 0, 60, 200, 0, 2, 0, 14 }, { 7450, ANIM, 7, 160, 0, 0, 1, 0, 14 },
			{ 7800, ROT, 1, 0, 0, 1, 4, 20, 10 }, { 8100, ROT, 0, 0, 0, 18, 4, 20, 14 } },
		{	// level 5, no ground: Zero waves until LEVEL5_KILL_GOAL plain fighters are down
			{ 620, ROT, 15, 0, 0, 0, 4, 22, 0 }, { 850, PLANE, 2, 80, 80, 0, 3, 0, 14 }, { 1050, PLANE, 2, 60, 100, 0, 3, 30, 14 },
			{ 1300, ROT, 15, 0, 0, 17, 4, 22, 2 }, { 1550, PLANE, 2, 160, 0, 0, 2, 40, 14 }, { 1750, ROT, 15, 0, 0, 7, 4, 20, 14 },
			{ 2000, PLANE, 0, 70, 90, 0, 3, 0, 14 }, { 2200, PLANE, 2, 250, -90, 0, 3, 25, 14 }, { 2450, ROT, 15, 0, 0, 24, 4, 20, 10 },
			{ 2700, PLANE, 2, 80, 80, 0, 3, 0, 14 }, { 2950, BOMB, 6, 100, 120, 0, 2, 0, 14 }, { 3100, PLANE, 3, 60, 100, 0, 3, 20, 14 },
			{ 3350, ROT, 15, 0, 0, 11, 4, 20, 4 }, { 3600, PLANE, 2, 100, 60, 0, 3, 25, 14 }, { 3850, ROT, 15, 0, 0, 28, 4, 20, 14 },
			{ 4100, PLANE, 2, 60, 200, 0, 2, 0, 14 }, { 4300, PLANE, 1, 40, 240, 0, 2, 60, 14 }, { 4550, ROT, 15, 0, 0, 2, 4, 20, 3 },
			{ 4800, PLANE, 2, 80, 80, 0, 3, 20, 14 }, { 5050, ROT, 15, 0, 0, 19, 4, 20, 14 }, { 5300, PLANE, 0, 250, -90, 0, 3, 25, 14 },
			{ 5550, PLANE, 2, 160, 0, 0, 3, 30, 14 }, { 5800, ROT, 15, 0, 0, 12, 4, 20, 10 }, { 6050, PLANE, 2, 60, 100, 0, 3, 0, 14 },
			{ 6300, BOMB, 5, 80, 160, 0, 2, 0, 2 }, { 6550, PLANE, 2, 240, -80, 0, 3, 25, 14 }, { 6800, ROT, 15, 0, 0, 29, 4, 20, 14 },
			{ 7050, PLANE, 3, 100, 60, 0, 3, 20, 14 }, { 7300, PLANE, 2, 80, 160, 0, 2, 30, 14 }, { 7550, ROT, 15, 0, 0, 4, 4, 20, 0 },
			{ 7800, PLANE, 2, 70, 90, 0, 3, 0, 14 }, { 8050, PLANE, 2, 250, -90, 0, 3, 25, 14 }, { 8300, ROT, 15, 0, 0, 21, 5, 20, 10 } },
		{	// level 6, choppers; low 3030-4465 and 6120-8055: tanks
			{ 620, CHOP, 12, 80, 160, 0, 2, 0, 0 }, { 850, ROT, 1, 0, 0, 0, 4, 22, 14 }, { 1100, CHOP, 7, 160, 0, 0, 1, 0, 14 },
			{ 1400, CHOP, 13, 70, 90, 0, 3, 30, 2 }, { 1700, ROT, 1, 0, 0, 17, 4, 22, 10 }, { 1950, CHOP, 10, 100, 120, 0, 2, 40, 14 },
			{ 2250, CHOP, 8, 160, 0, 0, 1, 0, 14 }, { 2550, ROT, 1, 0, 0, 12, 4, 20, 4 }, { 2800, CHOP, 11, 80, 160, 0, 2, 0, 14 },
			{ 3070, GROUND, 8, 60, 200, 0, 2, 0, 14 }, { 3200, GROUND, 5, 100, 40, 0, 3, 10, 14 }, { 3350, CHOP, 12, 160, 0, 0, 1, 0, 14 },
			{ 3420, GROUND, 13, 240, 0, 0, 1, 0, 14 }, { 3550, GROUND, 16, 90, 0, 0, 1, 0, 14 }, { 3700, GROUND, 19, 200, 0, 0, 1, 0, 14 },
			{ 3710, GROUND, 6, 185, 30, 0, 2, 0, 14 }, { 3800, ROT, 1, 0, 0, 4, 3, 25, 14 }, { 3900, GROUND, 10, 60, 100, 0, 3, 25, 14 },
			{ 4500, CHOP, 7, 90, 140, 0, 2, 90, 3 }, { 4850, ROT, 1, 0, 0, 2, 4, 20, 14 }, { 5100, CHOP, 13, 60, 100, 0, 3, 20, 10 },
			{ 5400, CHOP, 10, 240, -80, 0, 3, 40, 14 }, { 5700, ROT, 1, 0, 0, 19, 4, 20, 2 }, { 5950, CHOP, 8, 100, 120, 0, 2, 0, 14 },
			{ 6160, GROUND, 9, 80, 160, 0, 2, 0, 14 }, { 6300, GROUND, 5, 120, 30, 0, 4, 8, 14 }, { 6450, GROUND, 14, 60, 0, 0, 1, 0, 14 },
			{ 6550, CHOP, 12, 100, 120, 0, 2, 30, 14 }, { 6650, GROUND, 18, 240, 0, 0, 1, 0, 14 }, { 6800, GROUND, 7, 60, 200, 0, 2, 0, 14 },
			{ 6950, GROUND, 11, 160, 0, 0, 1, 0, 14 }, { 7050, CHOP, 11, 160, 0, 0, 1, 0, 14 }, { 7150, GROUND, 6, 80, 40, 0, 3, 10, 14 },
			{ 7300, GROUND, 15, 220, 0, 0, 1, 0, 14 }, { 7450, GROUND, 10, 100, 120, 0, 2, 30, 14 },
			{ 7800, ROT, 1, 0, 0, 0, 5, 20, 10 }, { 8100, CHOP, 13, 80, 80, 0, 3, 20, 0 } },
		{	// level 7, no ground: miners, bombers and desert fighters
			{ 620, ROT, 2, 0, 0, 0, 4, 22, 0 }, { 880, PLANE, 1, 40, 240, 0, 2, 0, 14 }, { 1100, BOMB, 5, 100, 120, 0, 2, 0, 2 },
			{ 1350, ROT, 2, 0, 0, 17, 4, 22, 14 }, { 1600, BOMB, 6, 60, 100, 0, 3, 25, 10 }, { 1850, PLANE, 1, 280, -240, 0, 2, 40, 14 },
			{ 2100, ROT, 2, 0, 0, 7, 4, 20, 4 }, { 2350, BOMB, 5, 160, 0, 0, 1, 0, 14 }, { 2550, ROT, 2, 0, 0, 24, 4, 20, 14 },
			{ 2800, PLANE, 1, 40, 240, 0, 2, 50, 14 }, { 3050, BOMB, 6, 80, 160, 0, 2, 0, 0 }, { 3300, ROT, 2, 0, 0, 11, 4, 20, 14 },
			{ 3550, BOMB, 5, 60, 100, 0, 3, 20, 3 }, { 3800, PLANE, 1, 280, -240, 0, 2, 0, 14 }, { 4050, ROT, 2, 0, 0, 28, 4, 20, 10 },
			{ 4300, BOMB, 6, 100, 120, 0, 2, 30, 14 }, { 4550, ROT, 2, 0, 0, 2, 4, 20, 2 }, { 4800, PLANE, 1, 40, 240, 0, 2, 40, 14 },
			{ 5050, BOMB, 5, 80, 80, 0, 3, 0, 4 }, { 5300, ROT, 2, 0, 0, 19, 4, 20, 14 }, { 5550, BOMB, 6, 160, 0, 0, 1, 0, 14 },
			{ 5750, ROT, 2, 0, 0, 12, 4, 20, 10 }, { 6000, PLANE, 1, 280, -240, 0, 2, 50, 14 }, { 6250, BOMB, 5, 70, 180, 0, 2, 0, 0 },
			{ 6500, ROT, 2, 0, 0, 29, 4, 20, 14 }, { 6750, BOMB, 6, 60, 100, 0, 3, 20, 2 }, { 7000, PLANE, 1, 40, 240, 0, 2, 0, 14 },
			{ 7250, ROT, 2, 0, 0, 4, 4, 20, 3 }, { 7500, BOMB, 5, 100, 120, 0, 2, 30, 14 }, { 7750, ROT, 2, 0, 0, 21, 4, 20, 14 },
			{ 8000, PLANE, 1, 280, -240, 0, 2, 40, 14 }, { 8200, ROT, 2, 0, 0, 0, 5, 20, 10 } },
		{	// level 8, a mix of all; low 3030-4455 and 6180-7975: tanks, silos and roofs
			{ 620, ROT, 0, 0, 0, 0, 4, 22, 0 }, { 850, CHOP, 12, 80, 160, 0, 2, 0, 14 }, { 1100, ROT, 15, 0, 0, 17, 4, 22, 2 },
			{ 1350, PLANE, 2, 70, 90, 0, 3, 0, 14 }, { 1600, BOMB, 6, 100, 120, 0, 2, 0, 10 }, { 1850, DODGE, 2, 160, 0, 0, 1, 0, 14 },
			{ 2100, ROT, 1, 0, 0, 7, 4, 20, 4 }, { 2350, PLANE, 1, 40, 240, 0, 2, 40, 14 }, { 2600, CHOP, 13, 60, 100, 0, 3, 30, 14 },
			{ 2850, ROT, 2, 0, 0, 24, 4, 20, 14 },
			{ 3070, GROUND, 8, 80, 160, 0, 2, 0, 14 }, { 3180, ANIM, 2, 160, 0, 0, 1, 0, 14 }, { 3300, GROUND, 5, 60, 40, 0, 3, 10, 14 },
			{ 3420, ANIM, 7, 240, 0, 0, 1, 0, 14 }, { 3450, ROT, 15, 0, 0, 4, 3, 25, 14 }, { 3550, GROUND, 12, 100, 0, 0, 1, 0, 14 },
			{ 3650, ANIM, 3, 220, 0, 0, 1, 0, 14 }, { 3750, GROUND, 17, 60, 0, 0, 1, 0, 14 }, { 3850, ANIM, 1, 160, 0, 0, 1, 0, 14 },
			{ 3950, GROUND, 10, 80, 160, 0, 2, 0, 14 },
			{ 4500, ROT, 0, 0, 0, 2, 4, 20, 3 }, { 4750, CHOP, 7, 160, 0, 0, 1, 0, 14 }, { 5000, PLANE, 3, 60, 100, 0, 3, 20, 14 },
			{ 5250, ROT, 1, 0, 0, 19, 4, 20, 10 }, { 5500, BOMB, 5, 80, 160, 0, 2, 0, 14 }, { 5750, DODGE, 15, 120, 80, 0, 2, 50, 2 },
			{ 6000, CHOP, 10, 100, 120, 0, 2, 40, 14 },
			{ 6220, ANIM, 8, 80, 160, 0, 2, 0, 14 }, { 6330, GROUND, 9, 160, 0, 0, 1, 0, 14 }, { 6450, ANIM, 5, 60, 0, 0, 1, 0, 14 },
			{ 6550, GROUND, 6, 200, 30, 0, 3, 10, 14 }, { 6600, ROT, 2, 0, 0, 10, 3, 25, 14 }, { 6700, ANIM, 6, 240, 0, 0, 1, 0, 14 },
			{ 6850, GROUND, 15, 100, 0, 0, 1, 0, 14 }, { 6950, ANIM, 0, 200, 0, 0, 1, 0, 14 }, { 7050, GROUND, 14, 60, 200, 0, 2, 0, 14 },
			{ 7200, ANIM, 4, 120, 0, 0, 1, 0, 14 }, { 7300, PLANE, 2, 240, -80, 0, 2, 30, 14 }, { 7400, GROUND, 11, 240, 0, 0, 1, 0, 14 },
			{ 7750, ROT, 15, 0, 0, 0, 5, 20, 10 }, { 8000, BOMB, 6, 80, 80, 0, 3, 20, 0 }, { 8200, ROT, 0, 0, 0, 18, 4, 20, 14 } },
		{	// level 9, bonus level: dense strings; low 3010-4465 and 6170-7975: tanks
			{ 600, ROT, 0, 0, 0, 0, 6, 16, 0 }, { 800, ROT, 1, 0, 0, 17, 6, 16, 2 }, { 1000, ROT, 2, 0, 0, 7, 6, 16, 14 },
			{ 1200, ROT, 15, 0, 0, 24, 6, 16, 10 }, { 1450, PLANE, 0, 60, 50, 0, 5, 0, 14 }, { 1650, ROT, 0, 0, 0, 12, 6, 16, 4 },
			{ 1850, ROT, 1, 0, 0, 29, 6, 16, 14 }, { 2050, BOMB, 5, 60, 100, 0, 3, 0, 3 }, { 2250, ROT, 2, 0, 0, 2, 6, 16, 14 },
			{ 2450, ROT, 15, 0, 0, 19, 6, 16, 2 }, { 2700, DODGE, 1, 120, 80, 0, 2, 40, 14 },
			{ 3050, GROUND, 8, 60, 100, 0, 3, 0, 14 }, { 3200, GROUND, 12, 160, 0, 0, 1, 0, 14 }, { 3300, ROT, 0, 0, 0, 4, 5, 16, 14 },
			{ 3350, GROUND, 9, 80, 160, 0, 2, 30, 14 }, { 3500, GROUND, 16, 240, 0, 0, 1, 0, 14 }, { 3600, ROT, 1, 0, 0, 21, 5, 16, 10 },
			{ 3650, GROUND, 13, 60, 0, 0, 1, 0, 14 }, { 3800, GROUND, 10, 100, 120, 0, 2, 0, 14 }, { 3950, GROUND, 18, 200, 0, 0, 1, 0, 14 },
			{ 4500, ROT, 2, 0, 0, 0, 6, 16, 4 }, { 4700, ROT, 0, 0, 0, 17, 6, 16, 14 }, { 4900, ROT, 15, 0, 0, 11, 6, 16, 2 },
			{ 5100, PLANE, 2, 60, 50, 0, 5, 0, 14 }, { 5300, ROT, 1, 0, 0, 28, 6, 16, 3 }, { 5500, BOMB, 6, 60, 100, 0, 3, 0, 14 },
			{ 5700, ROT, 2, 0, 0, 13, 6, 16, 10 }, { 5900, ROT, 0, 0, 0, 30, 6, 16, 14 },
			{ 6210, GROUND, 7, 60, 200, 0, 2, 0, 14 }, { 6350, GROUND, 11, 160, 0, 0, 1, 0, 14 }, { 6450, ROT, 15, 0, 0, 4, 5, 16, 14 },
			{ 6500, GROUND, 10, 80, 160, 0, 2, 30, 14 }, { 6650, GROUND, 17, 240, 0, 0, 1, 0, 14 }, { 6800, ROT, 1, 0, 0, 20, 5, 16, 0 },
			{ 6850, GROUND, 14, 100, 0, 0, 1, 0, 14 }, { 7000, GROUND, 8, 60, 200, 0, 2, 0, 14 }, { 7150, GROUND, 15, 160, 0, 0, 1, 0, 14 },
			{ 7300, GROUND, 9, 80, 160, 0, 2, 30, 14 },
			{ 7700, ROT, 0, 0, 0, 0, 6, 16, 10 }, { 7900, ROT, 2, 0, 0, 17, 6, 16, 14 }, { 8100, ROT, 15, 0, 0, 7, 6, 16, 2 },
			{ 8250, PLANE, 0, 60, 50, 0, 5, 0, 14 } } };

	/**
	 * CCDirector must already have its activity, as for SoundManager.
	 */
	private GameManager()
	{
		// The preferences are read first because every loaded value and the AchievementManager
		// below depend on them.
		defaults = CCDirector.sharedDirector().getActivity().getSharedPreferences("GameSettings", Context.MODE_PRIVATE);
		// _instance is assigned only after this constructor returns, so anything called from here
		// that used sharedDirector would build a second GameManager.
		UserAchievement = new AchievementManager(defaults);

		mEnemyList = new ArrayList<Enemy>();
		mGroundEnemyList = new ArrayList<GroundEnemy>();
		mBullitList = new ArrayList<Bullit>();
		mEnemyBullitList = new ArrayList<Bullit>();
		mBossList = new ArrayList<Boss>();
		mBonusList = new ArrayList<Bonus>();
		mExplosionList = new ArrayList<Explosion>();
		mTextList = new ArrayList<TempText>();
		mCarpetBombList = new ArrayList<CarpetBomb>();
		mBombList = new ArrayList<MegaBomb>();
		mPlaneStringList = new ArrayList<PlaneString>();

		BackGroundVol = defaults.getInt("BackGroundVol", 80);
		FXVol = defaults.getInt("FXVol", 80);
		BackGroundMusicSound = defaults.getBoolean("BackGroundMusicSound", true);
		FXSound = defaults.getBoolean("FXSound", true);
		MotionControl = defaults.getBoolean("MotionControl", false);
		InstantBonus = defaults.getBoolean("InstantBonus", false);
		Difficulty = defaults.getInt("Difficulty", 20);
		CalX = defaults.getInt("CalX", 0);
		CalY = defaults.getInt("CalY", 0);

		LevelFinished = defaults.getInt("LevelFinished", 0);
		ScoreTotal = defaults.getLong("ScoreTotal", 0);
		ScoreLevel1 = defaults.getInt("ScoreLevel1", 0);
		ScoreLevel2 = defaults.getInt("ScoreLevel2", 0);
		ScoreLevel3 = defaults.getInt("ScoreLevel3", 0);
		ScoreLevel4 = defaults.getInt("ScoreLevel4", 0);
		ScoreLevel5 = defaults.getInt("ScoreLevel5", 0);
		ScoreLevel6 = defaults.getInt("ScoreLevel6", 0);
		ScoreLevel7 = defaults.getInt("ScoreLevel7", 0);
		ScoreLevel8 = defaults.getInt("ScoreLevel8", 0);
		ScoreLevel9 = defaults.getInt("ScoreLevel9", 0);
		TotalLevelsPlayed = defaults.getInt("TotalLevelsPlayed", 0);
		LevelsPlayedSinceLastReviewDenied = defaults.getInt("LevelsPlayedSinceLastReviewDenied", 0);

		TotalXP = defaults.getInt("TotalXP", 0);
		BoughedXP = defaults.getInt("BoughedXP", 0);
		XPSpeed = defaults.getInt("XPSpeed", 0);
		XPArmor = defaults.getInt("XPArmor", 0);
		XPBullitStrength = defaults.getInt("XPBullitStrength", 0);
		XPBonusTime = defaults.getInt("XPBonusTime", 0);

		isZhengBan = defaults.getBoolean("isZhengBan", false);
		lockpickerboughed = defaults.getBoolean("lockpickerboughed", false);
		morewingsboughed = defaults.getBoolean("morewingsboughed", false);
		morewingsboughed00 = defaults.getBoolean("morewingsboughed00", false);
		lazyachieverboughed = defaults.getBoolean("lazyachieverboughed", false);
		morediscountboughed = defaults.getBoolean("morediscountboughed", false);
		megadiscountboughed = defaults.getBoolean("megadiscountboughed", false);
		xp10boughed = defaults.getBoolean("xp10boughed", false);
		xp20boughed = defaults.getBoolean("xp20boughed", false);
		xp40boughed = defaults.getBoolean("xp40boughed", false);

		CurentItem = EMenuItem.ENewGame;
		PlaneType = EPlaneType.Plane1;
		mAvailableBonus = EBonusType.EBonusNone;
		Level = 1;
		Lives = START_LIVES;
		KillTime = -1;
		TickTillEndBoss = BOSS_COUNTDOWN;
		NrKillsBonusRequired = 20;

		// One set of smoke holders serves every game scene; GameScene attaches them on enter.
		mSmokeParticle1 = NewSmokeParticle();
		// The holders are created hidden, and getFreeSmokeParticle treats a hidden holder as free.
		mSmokeParticle2 = NewSmokeParticle();
		mSmokeParticle3 = NewSmokeParticle();
		mSmokeParticle4 = NewSmokeParticle();
		mSmokeParticle5 = NewSmokeParticle();
		mSmokeParticle6 = NewSmokeParticle();
	}

	/**
	 * The instance is built lazily on the first call. Because it is synchronized, two threads
	 * calling at the same time still get the same instance.
	 */
	public static synchronized GameManager sharedDirector()
	{
		if (_instance == null)
		{
			_instance = new GameManager();
		}
		return _instance;
	}

	/**
	 * Returns null before the first sharedDirector call.
	 */
	public static synchronized GameManager Instance()
	{
		return _instance;
	}

	/**
	 * Builds one hidden smoke emitter at the origin. Its place and visibility are set later, when
	 * getFreeSmokeParticle hands it out.
	 */
	private ParticleHolder NewSmokeParticle()
	{
		ParticleHolder holder = ParticleHolder.sprite("fire.png");
		holder.InitSmokeParticleHolder(CGPoint.zero(), false);
		holder.setVisible(false);
		return holder;
	}

	/**
	 * Writes every kept value, the achievements included. "Healths" and "Lives" are left alone:
	 * they belong to the level-to-level carry of GameScene.
	 */
	public void SaveUserDefaults()
	{
		// Settings, records, XP and purchases are committed in one editor. commit writes the
		// preferences synchronously before the achievement save runs in a second editor.
		SharedPreferences.Editor editor = defaults.edit();
		editor.putInt("BackGroundVol", BackGroundVol);
		editor.putInt("FXVol", FXVol);
		editor.putBoolean("BackGroundMusicSound", BackGroundMusicSound);
		editor.putBoolean("FXSound", FXSound);
		editor.putBoolean("MotionControl", MotionControl);
		editor.putBoolean("InstantBonus", InstantBonus);
		editor.putInt("Difficulty", Difficulty);
		editor.putInt("CalX", CalX);
		editor.putInt("CalY", CalY);

		editor.putInt("LevelFinished", LevelFinished);
		editor.putLong("ScoreTotal", ScoreTotal);
		editor.putInt("ScoreLevel1", ScoreLevel1);
		editor.putInt("ScoreLevel2", ScoreLevel2);
		editor.putInt("ScoreLevel3", ScoreLevel3);
		editor.putInt("ScoreLevel4", ScoreLevel4);
		editor.putInt("ScoreLevel5", ScoreLevel5);
		editor.putInt("ScoreLevel6", ScoreLevel6);
		editor.putInt("ScoreLevel7", ScoreLevel7);
		editor.putInt("ScoreLevel8", ScoreLevel8);
		editor.putInt("ScoreLevel9", ScoreLevel9);
		editor.putInt("TotalLevelsPlayed", TotalLevelsPlayed);
		editor.putInt("LevelsPlayedSinceLastReviewDenied", LevelsPlayedSinceLastReviewDenied);

		editor.putInt("TotalXP", TotalXP);
		editor.putInt("BoughedXP", BoughedXP);
		editor.putInt("XPSpeed", XPSpeed);
		editor.putInt("XPArmor", XPArmor);
		editor.putInt("XPBullitStrength", XPBullitStrength);
		editor.putInt("XPBonusTime", XPBonusTime);

		editor.putBoolean("isZhengBan", isZhengBan);
		editor.putBoolean("lockpickerboughed", lockpickerboughed);
		editor.putBoolean("morewingsboughed", morewingsboughed);
		editor.putBoolean("morewingsboughed00", morewingsboughed00);
		editor.putBoolean("lazyachieverboughed", lazyachieverboughed);
		editor.putBoolean("morediscountboughed", morediscountboughed);
		editor.putBoolean("megadiscountboughed", megadiscountboughed);
		editor.putBoolean("xp10boughed", xp10boughed);
		editor.putBoolean("xp20boughed", xp20boughed);
		editor.putBoolean("xp40boughed", xp40boughed);
		editor.commit();

		// AchievementManager writes its medal colours and counters through its own editor on the
		// same preferences.
		UserAchievement.SaveOnlyUserAchievements();
	}

	/**
	 * Bought XP is kept apart from the earned TotalXP and saved at once, because the paid reborn
	 * does not save.
	 */
	public void AddXP(int n)
	{
		// Saving here also writes every other value, the achievements included, at the moment of
		// purchase.
		BoughedXP += n;
		SaveUserDefaults();
	}

	/**
	 * The whole XP budget: earned, bought, and the XP packs of the older purchase path.
	 */
	public int GetTotalPlusBoughedXP()
	{
		// For example, TotalXP 35 and BoughedXP 20 with only the 10-point pack bought give 65.
		// ConfigurePlaneScene then subtracts the points already spent.
		int xp = TotalXP + BoughedXP;
		if (xp10boughed)
			xp += 10;
		if (xp20boughed)
			xp += 20;
		if (xp40boughed)
			xp += 40;
		return xp;
	}

	/**
	 * Start of a run, after Level is chosen. Progress, records, XP and purchases stay.
	 */
	public void InitNewGame()
	{
		Score = 0;
		PreviousLevelScore = 0;
		ExtraPointLivesGiven = 0;
		Lives = START_LIVES;
		GameOver = false;
		HasNoLife = false;
		mAvailableBonus = EBonusType.EBonusNone;
		// Committed at once, so the next level start reads a fresh carry of 500 health and three
		// lives instead of whatever the previous run left.
		defaults.edit().putInt("Healths", 500).putInt("Lives", START_LIVES).commit();
	}

	/**
	 * Start of each level of a run. Score, lives and extra lives carry over from the last level.
	 */
	public void InitGame()
	{
		// The level's own score is Score minus this, because Score carries over from the levels
		// before.
		PreviousLevelScore = Score;
		LevelXP = 0;
		LeftXP = 0;
		// A negative life count from the previous level is clamped to zero before the new level
		// starts.
		if (Lives < 0)
			Lives = 0;

		Enemie1Total = Enemie2Total = Enemie3Total = Enemie4Total = Enemie5Total = Enemie6Total = 0;
		Enemie7Total = Enemie8Total = Enemie9Total = Enemie10Total = Enemie11Total = Enemie12Total = 0;
		Enemie1Destroyed = Enemie2Destroyed = Enemie3Destroyed = Enemie4Destroyed = Enemie5Destroyed = Enemie6Destroyed = 0;
		Enemie7Destroyed = Enemie8Destroyed = Enemie9Destroyed = Enemie10Destroyed = Enemie11Destroyed = Enemie12Destroyed = 0;
		NrKillsForBonus = 0;
		NrKillsForBonusSpitFire = 0;
		NrKillsBonusRequired = 20;

		// Weighted difficulty grows with the level: Difficulty 100 gives 50 on level 1 and 150
		// on level 9. A lower shoot factor means faster enemy fire.
		DifficultyWeighted = Difficulty * (Level + 3) / 8;
		// Difficulty 20 gives 1.25 - 0.05 = 1.2, and Difficulty 100 gives 1.0.
		shootEnemyFactor = 1.25f - Difficulty / 400.0f;

		TickTillEndBoss = BOSS_COUNTDOWN;
		BossKilled = false;
		IsLevelFinished = false;
		KilledTimeAdded = false;
		KillTime = -1;
		GameOver = false;
		GameOverTicks = 0;
		HasNoLife = false;
		GameFinishedTicks = 0;
		GameFinishedClicked = false;
		// Only level 5 gets the kill goal. On the other levels the 0 has no effect, because
		// CreateEnemies also checks that the level is 5.
		nrEnemiesLeftLvl5 = (Level == 5) ? LEVEL5_KILL_GOAL : 0;

		// This must run before LoadLevelScript. ClearAllLists also empties the plane strings, so
		// calling it afterwards would discard the strings that the new script refers to.
		ClearAllLists();
		PlaneToProtectPtr = null;
		PlaneToProtectPtr2 = null;
		PlaneToProtectPtr3 = null;

		// Both flags start cleared. A life lost or a stored bonus used during the level sets them,
		// and FinishedLevel reads them at the end of the level.
		UserAchievement.SetUntouchableKilledLevel(false);
		UserAchievement.SetPuristBonusUsedLevel(false);

		LoadLevelScript();
	}

	/**
	 * Spreads the level's waves into single spawns sorted by position and creates the plane
	 * strings. The countdown to the boss starts 250 after the last spawn.
	 */
	private void LoadLevelScript()
	{
		// The state of the previous level's script is dropped, so a level that is replayed starts
		// its script from the first spawn again.
		mScript.clear();
		mScriptIndex = 0;
		mLastPos = -1;
		mAirFieldAdded = false;
		// For example, the first level 1 wave {620, ROT, 0, 0, 0, 0, 4, 24, 0} becomes a string of
		// four fighters at positions 620, 644, 668 and 692, all at x 0 on path 0.
		for (int[] wave : LevelWaves[Level - 1])
		{
			int id = 0;
			// Only the first four kinds (ROT, DODGE, BOMB, CHOP) can form strings, and only with
			// two or more planes. Single planes, PLANE waves and ground waves keep id 0.
			if ((wave[1] <= CHOP) && (wave[6] > 1))
			{
				id = ++mStringCounter;
				PlaneString NewString = new PlaneString();
				NewString.InitPlaneString(id, wave[6], EBonusType.fromValue(wave[8]));
				mPlaneStringList.add(NewString);
			}
			for (int i = 0; i < wave[6]; i++)
			{
				// Each entry holds the spread position and x: pos + i*gap and x + i*dx. A ground
				// wave {3180, GROUND, 5, 110, 35, 0, 3, 12, 14} gives x 110, 145 and 180 at
				// positions 3180, 3192 and 3204.
				mScript.add(new int[] { wave[0] + i * wave[7], wave[1], wave[2], wave[3] + i * wave[4], wave[5], id });
			}
		}
		// Collections.sort is stable, so spawns at the same position keep the order of their waves
		// in the table.
		Collections.sort(mScript, new Comparator<int[]>()
		{
			public int compare(int[] a, int[] b)
			{
				return a[0] - b[0];
			}
		});
		// The last entry after sorting has the highest position. On level 1 that is the single
		// bomber at 8150, so the countdown starts at position 8400.
		mLevelEndPos = mScript.get(mScript.size() - 1)[0] + 250;
	}

	/**
	 * Removes every object of the running level along with the plane strings. Pointers such as
	 * PlayerPtr are left as they are.
	 */
	public void ClearAllLists()
	{
		mEnemyList.clear();
		mGroundEnemyList.clear();
		mBullitList.clear();
		mEnemyBullitList.clear();
		mBossList.clear();
		mBonusList.clear();
		mExplosionList.clear();
		mTextList.clear();
		mCarpetBombList.clear();
		mBombList.clear();
		mPlaneStringList.clear();
	}

	/**
	 * Last step of GameScene.cleanup; the scene pointer is already cleared.
	 */
	public void CleanUpGameScene()
	{
		// Drops the references to the level's player and protect planes. The object lists stay
		// filled until the next InitGame.
		PlayerPtr = null;
		PlaneToProtectPtr = null;
		PlaneToProtectPtr2 = null;
		PlaneToProtectPtr3 = null;
	}

	/**
	 * The Add methods below only append to their list. Attaching the sprites is left to the scene.
	 */
	public void AddEnemy(Enemy e)
	{
		mEnemyList.add(e);
	}

	public void AddBullit(Bullit b)
	{
		mBullitList.add(b);
	}

	public void AddEnemyBullit(Bullit b)
	{
		mEnemyBullitList.add(b);
	}

	public void AddExplosion(Explosion e)
	{
		mExplosionList.add(e);
	}

	public void AddText(TempText t)
	{
		mTextList.add(t);
	}

	public void AddBonus(Bonus b)
	{
		mBonusList.add(b);
	}

	public void AddCarpetBomb(CarpetBomb c)
	{
		mCarpetBombList.add(c);
	}

	/**
	 * The level script, called once per game frame with the background position. Spawns what is
	 * due, then counts TickTillEndBoss down one per frame once the script is done (on level 5 also
	 * once the kill goal is reached), and brings the boss in at 0. After that it only adds the
	 * airfield for level 1's landing.
	 */
	public void CreateEnemies(int pos)
	{
		// A negative countdown means the boss is already out, so nothing more spawns.
		if (TickTillEndBoss < 0)
		{
			if ((Level == 1) && BossKilled && !mAirFieldAdded)
			{
				GroundEnemy AirField = new GroundEnemy();
				// On level 1 the airfield appears at x 160, y 590, for the landing after the boss
				// dies.
				AirField.InitEnemy(160, 590, EGroundEnemyType.EAirField);
				mGroundEnemyList.add(AirField);
				mAirFieldAdded = true;
			}
			return;
		}
		boolean GoalReached = (Level == 5) && (nrEnemiesLeftLvl5 == 0);
		// Spawning runs only when the background has moved. Repeated calls at the same position
		// skip the loop but still lower the countdown below.
		if (pos != mLastPos)
		{
			mLastPos = pos;
			// Every entry that is due spawns in a single call. If the position jumps from 690 to
			// 700 on level 1, the spawns at 692 and 700 appear together.
			while (!GoalReached && (mScriptIndex < mScript.size()) && (mScript.get(mScriptIndex)[0] <= pos))
			{
				Spawn(mScript.get(mScriptIndex));
				mScriptIndex++;
			}
		}
		// On level 5, reaching the goal starts the countdown at once, whatever the position.
		// Otherwise it starts at mLevelEndPos and needs 300 further calls.
		if (GoalReached || (pos >= mLevelEndPos))
		{
			TickTillEndBoss--;
			if (TickTillEndBoss == 0)
			{
				SpawnBoss();
				// Setting -1 right after the spawn makes sure the boss spawns only once.
				TickTillEndBoss = -1;
			}
		}
	}

	/**
	 * spawn = {pos, kind, type, x, path, string id}
	 */
	private void Spawn(int[] spawn)
	{
		int kind = spawn[1];
		// Choppers always start at the top edge (y 540) on EPath1, whatever is in the path column.
		if (kind == CHOP)
		{
			HelicopterEnemy NewEn = new HelicopterEnemy();
			NewEn.InitHelicopterEnemy(spawn[3], 540, ERotatingEnemyType.fromValue(spawn[2]), EPathType.EPath1, spawn[5]);
			mEnemyList.add(NewEn);
		}
		else if (kind <= BOMB)
		{
			// ROT, DODGE and BOMB all build a RotatingEnemy at y 540. Only the dodge flag and the
			// path column differ between them.
			RotatingEnemy NewEn = new RotatingEnemy();
			NewEn.InitRotatingEnemy(spawn[3], 540, ERotatingEnemyType.fromValue(spawn[2]), EPathType.fromValue(spawn[4]), spawn[5], kind == DODGE, CGPoint.ccp(0, 0));
			mEnemyList.add(NewEn);
		}
		else if (kind == PLANE)
		{
			// A miner crosses from the side edge, the others fly down from the top.
			Enemy NewEn = new Enemy();
			// A miner starts at y 420, while every other plain plane starts at y 500.
			NewEn.InitEnemy(spawn[3], (spawn[2] == EEnemyType.EMiner.value()) ? 420 : 500, EEnemyType.fromValue(spawn[2]));
			mEnemyList.add(NewEn);
		}
		else if (kind == GROUND)
		{
			GroundEnemy NewEn = new GroundEnemy();
			// Ground enemies start at y 510.
			NewEn.InitEnemy(spawn[3], 510, EGroundEnemyType.fromValue(spawn[2]));
			mGroundEnemyList.add(NewEn);
		}
		else
		{
			AnimatedGroundEnemy NewEn = new AnimatedGroundEnemy();
			// Animated ground enemies start at the same y of 510, but they go into the shared
			// ground list.
			NewEn.InitAnimatedEnemy(spawn[3], 510, EAnimatedGroundEnemyType.fromValue(spawn[2]));
			mGroundEnemyList.add(NewEn);
		}
	}

	/**
	 * Levels 1 and 4 end with the rotating boss fighter. Level 8 has two bosses: the last one is
	 * listed first, because the first boss to die wakes the first boss in the list.
	 */
	private void SpawnBoss()
	{
		if ((Level == 1) || (Level == 4))
		{
			RotatingEnemy NewBoss = new RotatingEnemy();
			// This boss goes into the enemy list, not the boss list, so the boss-list checks in
			// RocketHasTarget do not cover it.
			NewBoss.InitRotatingEnemy(0, 0, ERotatingEnemyType.ERotBoss, EPathType.EPath1, 0, false, CGPoint.ccp(0, 0));
			mEnemyList.add(NewBoss);
		}
		else if (Level == 8)
		{
			Boss LastBoss = new Boss();
			LastBoss.InitBoss(8, true);
			mBossList.add(LastBoss);
			Boss FirstBoss = new Boss();
			FirstBoss.InitBoss(8, false);
			mBossList.add(FirstBoss);
		}
		else
		{
			Boss NewBoss = new Boss();
			NewBoss.InitBoss(Level, true);
			mBossList.add(NewBoss);
		}
	}

	/**
	 * Passes the kill and a copy of its position to every string whose id matches. An id of 0
	 * matches no string, because string ids start at 1.
	 */
	public void PlaneDestroyed(int stringId, CGPoint pos)
	{
		for (PlaneString aString : mPlaneStringList)
		{
			if (aString.GetStringID() == stringId)
			{
				aString.PlaneDestroyed(CGPoint.ccp(pos.x, pos.y));
			}
		}
	}

	/**
	 * Marks the matching string as escaped. HandlePlaneStrings then drops that string without
	 * paying out.
	 */
	public void PlaneEscaped(int stringId)
	{
		for (PlaneString aString : mPlaneStringList)
		{
			if (aString.GetStringID() == stringId)
			{
				aString.PlaneEscaped();
			}
		}
	}

	/**
	 * A string with a plane that got away is dropped. A string shot down completely drops its
	 * bonus where the last plane fell and counts for the squadron medal.
	 */
	public void HandlePlaneStrings()
	{
		// An explicit iterator is used because removing from the list inside a for-each loop would
		// throw ConcurrentModificationException.
		Iterator<PlaneString> itr = mPlaneStringList.iterator();
		while (itr.hasNext())
		{
			PlaneString aString = itr.next();
			// Escape is checked first, so a string that lost a plane never pays out, even if its
			// remaining planes are all destroyed.
			if (aString.HasPlaneEscaped())
			{
				itr.remove();
			}
			else if (aString.IsAllDestroyed())
			{
				// A string whose bonus code is 14 (EBonusNone) still counts for the medal but
				// drops nothing.
				if (aString.GetBonus() != EBonusType.EBonusNone)
				{
					Bonus NewBonus = new Bonus();
					NewBonus.InitBonus(CGPoint.ccp(aString.GetLastPos().x, aString.GetLastPos().y), aString.GetBonus());
					mBonusList.add(NewBonus);
				}
				UserAchievement.IncreaseSquadronKills();
				itr.remove();
			}
		}
	}

	/**
	 * Called on every scoring kill. Drops a bonus one time in 25 while none is on screen, picking
	 * what the player lacks most: health, rockets, a better gun, else any.
	 */
	public void CreateBonus(CGPoint pos)
	{
		// Any bonus still in play, meaning in the list and not flagged for deletion, blocks a new
		// drop. An empty list lets the draw go ahead.
		for (Bonus aBonus : mBonusList)
		{
			if (!aBonus.ToBeDeleted)
				return;
		}
		// Passes on one draw out of 25, that is, when nextInt(25) returns 0.
		if (mRandom.nextInt(25) != 0)
			return;
		EBonusType type;
		// The checks run in order, so a player below a third of the original health gets health
		// even if they also have no rockets.
		if (PlayerPtr.mHealth < PlayerPtr.mOriginalHealth / 3)
			type = EBonusType.EBonusHealth;
		else if (PlayerPtr.mRocketsLeft == 0)
			type = EBonusType.EBonusRocket;
		else if (PlayerPtr.GetGunWeapon() < 3)
			type = EBonusType.EBonusBullit;
		else
			type = EBonusType.fromValue(mRandom.nextInt(13));
		Bonus NewBonus = new Bonus();
		NewBonus.InitBonus(CGPoint.ccp(pos.x, pos.y), type);
		mBonusList.add(NewBonus);
	}

	/**
	 * Any bonus but an extra life.
	 */
	public void CreateRandomBonusWithoutConditions(CGPoint pos)
	{
		Bonus NewBonus = new Bonus();
		// Draws a code from 0 to 12, the same range CreateBonus uses as its last resort.
		NewBonus.InitBonus(CGPoint.ccp(pos.x, pos.y), EBonusType.fromValue(mRandom.nextInt(13)));
		mBonusList.add(NewBonus);
	}

	/**
	 * The stored bonus. It is EBonusNone after InitNewGame or when the game sets it that way.
	 */
	public EBonusType GetAvailableBonus()
	{
		return mAvailableBonus;
	}

	public void SetAvailableBonus(EBonusType t)
	{
		mAvailableBonus = t;
	}

	/**
	 * Activates a stored bonus on the player. EBonusNone, sent on a death, starts nothing.
	 */
	public void SetCurrentBonus(EBonusType t)
	{
		if (t == EBonusType.EBonusNone)
			return;
		// The Purist flag is set before the switch, so any bonus other than EBonusNone counts as
		// used, even a type the switch ignores.
		UserAchievement.SetPuristBonusUsedLevel(true);
		switch (t)
		{
			case EBonusWingman:
				PlayerPtr.InitWingManBonus();
				break;
			case EBonusShield:
				PlayerPtr.InitShieldBonus();
				break;
			case EBonusMiniGun:
				PlayerPtr.InitMiniGunBonus();
				break;
			case EBonusCarpetBomb:
				PlayerPtr.InitCarpetBombBonus();
				break;
			case EBonusInvulnarable:
				PlayerPtr.InitInvulnarabilityBonus();
				break;
			case EBonusFireBallBullit:
				PlayerPtr.InitFireBallBonus();
				break;
			case EBonusSpeed:
				PlayerPtr.InitSpeedBonus();
				break;
			case EBonusBomb:
				// The mega bomb is dropped 30 points above the player.
				mBombList.add(MegaBomb.sprite(PlayerPtr.getPosition().x, PlayerPtr.getPosition().y + 30));
				break;
			default:
				break;
		}
	}

	/**
	 * The boss's death sequence is over; GameScene ends the level on its next frame.
	 */
	public void FinishLevel()
	{
		// Only sets the flag. The level state is reset by the next InitGame.
		IsLevelFinished = true;
	}

	/**
	 * Clears the air when the boss dies. The scene may be walking these lists right now, so
	 * enemies and bullets are only flagged, never removed here. The protect planes, the dying boss
	 * and the bonus spitfires are spared; ground enemies stay.
	 */
	public void RemoveAllEnemiesWhenBossKilled()
	{
		for (Enemy anEnemy : mEnemyList)
		{
			// Only enemies whose health is between 1 and 9999, that are not dummies and are not
			// one of the protect planes get the explosion and the flags.
			if ((anEnemy.mHealth > 0) && (anEnemy.mHealth < 10000) && !anEnemy.IsDummy() && (anEnemy != PlaneToProtectPtr)
					&& (anEnemy != PlaneToProtectPtr2) && (anEnemy != PlaneToProtectPtr3))
			{
				mExplosionList.add(new Explosion(anEnemy.getPosition().x, anEnemy.getPosition().y, EExplosionType.EBig, 0));
				anEnemy.mHealth = 0;
				anEnemy.mayResetKillStreak = false;
				anEnemy.ToBeDeleted = true;
			}
		}
		for (Bullit aBullit : mEnemyBullitList)
		{
			// Every enemy bullet is flagged, so the scene removes them on its own pass.
			aBullit.ToBeDeleted = true;
		}
	}

	/**
	 * KillTime counts frames at 60 per second: GameScene.tickVictoryTime adds 30 every 0.5 s.
	 */
	public void StartVictoryRushTimer()
	{
		// With no scene running, KillTime stays at 0 because nothing schedules the tick.
		KillTime = 0;
		if (GameScenePtr != null)
		{
			// Unscheduling first leaves only one tickVictoryTime running when the timer is
			// restarted. After 35 s, 70 ticks give a KillTime of 2100, which AchievementManager
			// rates silver (over 1200, at most 2400).
			GameScenePtr.unschedule("tickVictoryTime");
			GameScenePtr.schedule("tickVictoryTime", 0.5f);
		}
	}

	/**
	 * KillTime is kept, the caller reads it next.
	 */
	public void UnscheduleVictoryRushTimer()
	{
		// Stops the ticking without touching KillTime.
		if (GameScenePtr != null)
			GameScenePtr.unschedule("tickVictoryTime");
	}

	/**
	 * Whether a big explosion may play its sound: at most three at a time.
	 */
	public boolean RequestExplosion()
	{
		int NrBig = 0;
		for (Explosion anExplosion : mExplosionList)
		{
			// Explosions already flagged for deletion do not count toward the limit.
			if (anExplosion.IsBig() && !anExplosion.ToBeDeleted)
				NrBig++;
		}
		// Counts of 0, 1 or 2 allow the new explosion, so no more than three big ones are counted
		// at once.
		return NrBig < 3;
	}

	/**
	 * Whether anything a player rocket could hit is on screen above the given point.
	 */
	public boolean RocketHasTarget(float x, float y)
	{
		for (Enemy anEnemy : mEnemyList)
		{
			// A target must be on the layer, alive below 10000 health, not a dummy or protect
			// plane, and strictly between the given y and the screen top at 480.
			if (anEnemy.addedToLayer && !anEnemy.ToBeDeleted && !anEnemy.IsDummy() && (anEnemy.mHealth > 0) && (anEnemy.mHealth < 10000)
					&& (anEnemy != PlaneToProtectPtr) && (anEnemy != PlaneToProtectPtr2) && (anEnemy != PlaneToProtectPtr3)
					&& (anEnemy.getPosition().y > y) && (anEnemy.getPosition().y < 480))
				return true;
		}
		for (GroundEnemy anEnemy : mGroundEnemyList)
		{
			// Ground enemies are targets only if they are on the layer, not flagged,
			// rocket-hittable, and in the same y band as above.
			if (anEnemy.addedToLayer && !anEnemy.ToBeDeleted && anEnemy.CanBeHitByRocket() && (anEnemy.getPosition().y > y) && (anEnemy.getPosition().y < 480))
				return true;
		}
		for (Boss aBoss : mBossList)
		{
			if (aBoss.addedToLayer)
			{
				// Only boss items count, and only while they still have health, accept rockets and
				// are in the same y band.
				for (BossItem anItem : aBoss.BossItemList)
				{
					if ((anItem.Health > 0) && anItem.IsRocketTarget() && (anItem.getPosition().y > y) && (anItem.getPosition().y < 480))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keeps the local records: level 0 is the whole run, 1 to 9 a single level. Returns whether a
	 * record was beaten. There is no online leaderboard.
	 */
	public boolean SendOpenFeintHighScore(long score, int level)
	{
		boolean beaten = false;
		// Beating a record needs a strictly higher score, so a tie returns false. Levels outside 0
		// to 9 change nothing and return false.
		switch (level)
		{
			// Only the fields change. The new record is kept on disk only after a later
			// SaveUserDefaults.
			case 0:
				beaten = score > ScoreTotal;
				if (beaten) ScoreTotal = score;
				break;
			case 1:
				beaten = score > ScoreLevel1;
				if (beaten) ScoreLevel1 = (int) score;
				break;
			case 2:
				beaten = score > ScoreLevel2;
				if (beaten) ScoreLevel2 = (int) score;
				break;
			case 3:
				beaten = score > ScoreLevel3;
				if (beaten) ScoreLevel3 = (int) score;
				break;
			case 4:
				beaten = score > ScoreLevel4;
				if (beaten) ScoreLevel4 = (int) score;
				break;
			case 5:
				beaten = score > ScoreLevel5;
				if (beaten) ScoreLevel5 = (int) score;
				break;
			case 6:
				beaten = score > ScoreLevel6;
				if (beaten) ScoreLevel6 = (int) score;
				break;
			case 7:
				beaten = score > ScoreLevel7;
				if (beaten) ScoreLevel7 = (int) score;
				break;
			case 8:
				beaten = score > ScoreLevel8;
				if (beaten) ScoreLevel8 = (int) score;
				break;
			case 9:
				beaten = score > ScoreLevel9;
				if (beaten) ScoreLevel9 = (int) score;
				break;
		}
		return beaten;
	}

	/**
	 * A hidden smoke holder, made visible and reset. When all six smoke, the holders are handed
	 * out again in turn.
	 */
	public ParticleHolder getFreeSmokeParticle()
	{
		// The array is rebuilt on each call from the six fields, in the same fixed order every
		// time.
		ParticleHolder[] holders = { mSmokeParticle1, mSmokeParticle2, mSmokeParticle3, mSmokeParticle4, mSmokeParticle5, mSmokeParticle6 };
		ParticleHolder holder = null;
		for (ParticleHolder aHolder : holders)
		{
			// The first hidden holder in that order wins, and later hidden holders are ignored.
			if ((holder == null) && !aHolder.getVisible())
				holder = aHolder;
		}
		if (holder == null)
		{
			// The rotation starts after mNextSmoke. With all six busy and mNextSmoke at 0, the
			// calls hand out holders 2, 3, 4, 5, 6 and then 1.
			mNextSmoke = (mNextSmoke + 1) % holders.length;
			holder = holders[mNextSmoke];
		}
		// A reused holder may still be fading or scaled, so its actions, scale and emitter angle
		// are reset before it becomes visible.
		holder.stopAllActions();
		holder.setScale(1);
		holder.emitter.setAngle(270);
		holder.setVisible(true);
		return holder;
	}
}
