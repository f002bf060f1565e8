/*
 * Tests of the menu flows, each driven from a fresh AppDriver by taps in GL coordinates, plus
 * static helpers that read the running scene's layer and the sound state. The carousel is stepped
 * by tapping its Next and Previous zones and read back from GameManager's CurentItem. Effects are
 * checked through Robolectric's shadow of SoundManager's private SoundPool, which the helpers
 * reach by reflection. Music is checked through the MediaPlayer that SoundManager holds for each
 * raw resource. Call clearSounds before the taps whose sounds a test asserts.
 */
package soco.mortalskies2_10086;

import static nl.selriro.mortalskies2.EMenuItem.EMenuItem.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.selriro.mortalskies2.EMenuItem.EMenuItem;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J1 start, J2 menu carousel, J16 high scores, J19 help, J20 about, J22 more games, J27 keys. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest
{
	// Helpers shared by the job tests of this package (no state).

	/** Starts the app and waits through the splash to the menu. */
	static AppDriver menu()
	{
		// 3.5 simulated seconds carry the app past the splash; the assertion makes sure later taps
		// land on the menu.
		AppDriver d = new AppDriver();
		d.waitSeconds(3.5);
		assertEquals("MenuScene", scene());
		return d;
	}

	/** A tap at design point (x, y), GL coordinates as the game's zones are written. */
	static void tapGL(AppDriver d, float x, float y)
	{
		// Flips GL y (origin bottom-left) to screen y: the carousel row at GL 40 becomes screen
		// 440.
		d.tap(x, 480 - y);
	}

	/** Steps the carousel with Next to item and taps it. */
	static void open(AppDriver d, EMenuItem item)
	{
		// Eight Next taps are enough to cycle all eight items; if the item is never reached, the
		// assertion fails before the centre tap at GL (160, 40) selects it.
		for (int i = 0; i < 8 && GameManager.sharedDirector().CurentItem != item; i++)
			tapGL(d, 270, 40);
		assertEquals(item, GameManager.sharedDirector().CurentItem);
		tapGL(d, 160, 40);
	}

	/** Class of the running scene's layer. */
	static String scene()
	{
		// Takes the first CCLayer child of the running scene; returns null when it has none.
		for (CCNode n : CCDirector.sharedDirector().getRunningScene().getChildren())
			if (n instanceof CCLayer)
				return n.getClass().getSimpleName();
		return null;
	}

	static CCLayer layer()
	{
		for (CCNode n : CCDirector.sharedDirector().getRunningScene().getChildren())
			if (n instanceof CCLayer)
				return (CCLayer) n;
		return null;
	}

	/** The effects pool SoundManager loaded from res/raw. */
	static SoundPool pool() throws Exception
	{
		// mSoundPool is a private static field, so it is made accessible and read with a null
		// instance.
		Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(null);
	}

	/** Whether the effect R.raw.id was played since the last clearSounds. */
	static boolean played(int id) throws Exception
	{
		// The shadow keeps every playback until clearPlayed, so this is true for any earlier play
		// of the effect, not just the latest tap.
		return shadowOf(pool()).wasResourcePlayed(id);
	}

	static void clearSounds() throws Exception
	{
		shadowOf(pool()).clearPlayed();
	}

	static MediaPlayer music(int id)
	{
		return SoundManager.sharedDirector().soundsMap.get(id);
	}

	@Test
	public void startShowsSplashThenMenuWithMusic()
	{
		AppDriver d = new AppDriver();
		assertEquals("splashscreen", scene());
		d.waitSeconds(3.5);
		assertEquals("MenuScene", scene());
		assertTrue(music(R.raw.menu_music).isPlaying());
		// default music volume 80 of 100, scaled by the player's 0.7
		assertEquals(0.56f, shadowOf(music(R.raw.menu_music)).getLeftVolume(), 0.001f);
	}

	@Test
	public void carouselStepsThroughEveryItemAndBack() throws Exception
	{
		AppDriver d = menu();
		List<EMenuItem> seen = new ArrayList<>();
		for (int i = 0; i < 8; i++)
		{
			tapGL(d, 270, 40);
			seen.add(GameManager.sharedDirector().CurentItem);
		}
		// Each Next moves one step from ENewGame; the eighth step wraps round to ENewGame again.
		assertEquals(Arrays.asList(EMoreGame, EHighScores, EAchievements, EOptions, EHelp, EAbout, EExit, ENewGame), seen);
		assertTrue(played(R.raw.menuclick));
		seen.clear();
		for (int i = 0; i < 8; i++)
		{
			tapGL(d, 50, 40);
			seen.add(GameManager.sharedDirector().CurentItem);
		}
		// Previous walks the same ring backwards and also ends back on ENewGame after eight taps.
		assertEquals(Arrays.asList(EExit, EAbout, EHelp, EOptions, EAchievements, EHighScores, EMoreGame, ENewGame), seen);
		assertEquals("MenuScene", scene());
	}

	@Test
	public void menuTapsOutsideEveryZoneDoNothing() throws Exception
	{
		AppDriver d = menu();
		// Cleared first, so the check at the end sees only clicks caused by the three taps below.
		clearSounds();
		tapGL(d, 60, 300);
		tapGL(d, 250, 405); // the unused wall zone
		tapGL(d, 160, 470);
		assertEquals("MenuScene", scene());
		assertEquals(ENewGame, GameManager.sharedDirector().CurentItem);
		assertFalse(played(R.raw.menuclick));
	}

	@Test
	public void highScoresShowTheSavedScoresAndReturn() throws Exception
	{
		AppDriver d = menu();
		GameManager gm = GameManager.sharedDirector();
		gm.ScoreTotal = 1234567;
		gm.ScoreLevel1 = 11;
		gm.ScoreLevel2 = 22;
		gm.ScoreLevel3 = 33;
		gm.ScoreLevel4 = 44;
		gm.ScoreLevel5 = 55;
		gm.ScoreLevel6 = 66;
		gm.ScoreLevel7 = 77;
		gm.ScoreLevel8 = 88;
		gm.ScoreLevel9 = 99999;
		// Saved before the restart so that the restarted app reads these values back.
		gm.SaveUserDefaults();
		d.restart();
		d.waitSeconds(3.5);
		open(d, EHighScores);
		d.waitSeconds(0.1);
		assertEquals("HighScoresScene", scene());
		// Level scores are zero-padded to seven digits, e.g. 11 shows as 0000011. The describe
		// text doubles as the failure message.
		assertTrue(d.describe(), d.describe().contains("labels: [1234567, 0000011, 0000022, 0000033, 0000044, 0000055, 0000066, 0000077, 0000088, 0099999]"));
		clearSounds();
		tapGL(d, 160, 400); // anywhere
		d.waitSeconds(0.1);
		assertEquals("MenuScene", scene());
		assertTrue(played(R.raw.menuclick));
	}

	@Test
	public void helpReturnsOnALowTapOnly()
	{
		AppDriver d = menu();
		open(d, EHelp);
		d.waitSeconds(0.1);
		assertEquals("HelpScene", scene());
		// A tap high on the screen is ignored; only the low tap at GL 25 leaves Help.
		tapGL(d, 160, 300);
		d.waitSeconds(0.1);
		assertEquals("HelpScene", scene());
		tapGL(d, 160, 25);
		d.waitSeconds(0.1);
		assertEquals("MenuScene", scene());
	}

	@Test
	public void aboutReturnsOnALowTapOrBack()
	{
		AppDriver d = menu();
		open(d, EAbout);
		d.waitSeconds(0.1);
		assertEquals("AboutScene", scene());
		tapGL(d, 160, 300);
		d.waitSeconds(0.1);
		assertEquals("AboutScene", scene());
		tapGL(d, 160, 25);
		d.waitSeconds(0.1);
		assertEquals("MenuScene", scene());
		tapGL(d, 160, 40); // the menu reopens on About
		d.waitSeconds(0.1);
		assertEquals("AboutScene", scene());
		// BACK also returns from About, and no dialog is shown on the way.
		d.key("BACK");
		d.waitSeconds(0.1);
		assertEquals("MenuScene", scene());
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void moreGamesAsksTheBillingSdkAndStaysOnTheMenu()
	{
		AppDriver d = menu();
		open(d, EMoreGame);
		d.waitSeconds(0.1);
		assertEquals("MenuScene", scene());
		// The choice only logs viewMoreGames under the GameInterface tag; no scene change follows.
		assertTrue(ShadowLog.getLogsForTag("GameInterface").stream().anyMatch(l -> l.msg.equals("viewMoreGames")));
		tapGL(d, 270, 40); // the menu still takes taps
		assertEquals(EHighScores, GameManager.sharedDirector().CurentItem);
	}

	@Test
	public void backActsOnlyWhereHandledAndVolumeKeysStayWithAndroid()
	{
		AppDriver d = menu();
		for (int code : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN })
		{
			// Returning false from both key callbacks leaves the volume keys to Android.
			assertFalse(d.app().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
			assertFalse(d.app().onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code)));
		}
		d.key("VOLUME_UP");
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		open(d, EHighScores);
		d.waitSeconds(0.1);
		// BACK is not handled on High scores, so the scene stays; the tap below returns to the
		// menu so that Help can be opened.
		d.key("BACK");
		d.waitSeconds(0.1);
		assertEquals("HighScoresScene", scene());
		tapGL(d, 160, 200);
		d.waitSeconds(0.1);
		open(d, EHelp);
		d.waitSeconds(0.1);
		d.key("BACK");
		d.waitSeconds(0.1);
		assertEquals("HelpScene", scene());
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}
}
