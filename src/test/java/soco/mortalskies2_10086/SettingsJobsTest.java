package soco.mortalskies2_10086;

import static nl.selriro.mortalskies2.EMenuItem.EMenuItem.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static soco.mortalskies2_10086.MenuJobsTest.*;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J17 achievements, J18 options, J21 exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest
{
	/** Sprites of the running layer standing at (x, y). */
	static int spritesAt(float x, float y)
	{
		int n = 0;
		for (CCNode c : layer().getChildren())
			if (c instanceof CCSprite && Math.abs(c.getPosition().x - x) < 0.5f && Math.abs(c.getPosition().y - y) < 0.5f)
				n++;
		return n;
	}

	/** Sprites of the running layer still left of the screen (medals flying in). */
	static int spritesFlying()
	{
		int n = 0;
		for (CCNode c : layer().getChildren())
			if (c instanceof CCSprite && c.getPosition().x < 0)
				n++;
		return n;
	}

	@Test
	public void achievementsShowTheGridAndFlyInNewMedalsOnce() throws Exception
	{
		AppDriver d = menu();
		AchievementManager a = GameManager.sharedDirector().UserAchievement;
		for (int i = 0; i < 100; i++)
			a.IncreaseTankKills(); // tank silver, earned before
		a.ResetNewAchievementsBooleans();
		for (int i = 0; i < 5; i++)
			a.IncreaseKamikazeKills(); // kamikaze bronze, new
		open(d, EAchievements);
		d.waitSeconds(0.05);
		assertEquals("AchievementsScene", scene());
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 3; col++)
				assertTrue(spritesAt(212 + 37 * col, 398 - 40 * row) >= 1);
		// tank row (8th): bronze and silver on their slots, gold empty
		assertEquals(2, spritesAt(212, 118));
		assertEquals(2, spritesAt(249, 118));
		assertEquals(1, spritesAt(286, 118));
		assertEquals(1, spritesFlying());
		clearSounds();
		d.waitSeconds(1.2);
		assertEquals(0, spritesFlying());
		assertEquals(2, spritesAt(212, 238)); // landed on the kamikaze bronze slot
		assertTrue(played(R.raw.achievementreached));
		assertFalse(a.HasNewAchievement());

		tapGL(d, 160, 300); // above the leave band: nothing
		d.waitSeconds(0.05);
		assertEquals("AchievementsScene", scene());
		tapGL(d, 160, 25);
		d.waitSeconds(0.05);
		assertEquals("MenuScene", scene());

		tapGL(d, 160, 40); // again: no longer new
		clearSounds();
		d.waitSeconds(0.5);
		assertEquals(0, spritesFlying());
		assertEquals(2, spritesAt(212, 238));
		assertFalse(played(R.raw.achievementreached));
		d.key("BACK");
		d.waitSeconds(0.05);
		assertEquals("MenuScene", scene());
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void optionsSaveKeepsTheSettingsAcrossARestart() throws Exception
	{
		AppDriver d = menu();
		GameManager.sharedDirector().MotionControl = true; // tilt, as kept from an earlier build
		open(d, EOptions);
		d.waitSeconds(0.05);
		assertEquals("OptionsScene", scene());
		tapGL(d, 160, 402); // music volume 50: the music restarts at 0.5 * 0.7
		assertEquals(0.35f, shadowOf(music(R.raw.menu_music)).getLeftVolume(), 0.001f);
		tapGL(d, 123, 427); // music off
		assertFalse(music(R.raw.menu_music).isPlaying());
		tapGL(d, 106, 329); // effects volume 25
		tapGL(d, 123, 354); // effects off
		tapGL(d, 268, 267); // difficulty 100
		tapGL(d, 136, 198); // touch control
		tapGL(d, 240, 30); // Save
		d.waitSeconds(0.05);
		assertEquals("MenuScene", scene());

		d.restart();
		d.waitSeconds(3.5);
		GameManager gm = GameManager.sharedDirector();
		assertFalse(gm.BackGroundMusicSound);
		assertFalse(gm.FXSound);
		assertEquals(50, gm.BackGroundVol);
		assertEquals(25, gm.FXVol);
		assertEquals(100, gm.Difficulty);
		assertFalse(gm.MotionControl);
		assertEquals("MenuScene", scene());
		assertFalse(music(R.raw.menu_music).isPlaying());
		tapGL(d, 270, 40);
		assertFalse(played(R.raw.menuclick)); // effects stay off
	}

	@Test
	public void optionsBackRevertsEveryChange() throws Exception
	{
		AppDriver d = menu();
		open(d, EOptions);
		d.waitSeconds(0.05);
		tapGL(d, 123, 427); // music off
		tapGL(d, 123, 354); // effects off
		tapGL(d, 123, 354); // and on again
		clearSounds();
		tapGL(d, 160, 329); // effects volume 50, with the test sample
		assertTrue(played(R.raw.bonushealth));
		d.drag(100, 480 - 267, 310, 480 - 267); // difficulty dragged past the end: 100
		assertEquals(100, GameManager.sharedDirector().Difficulty);
		tapGL(d, 20, 402); // music volume left of the bar: 0
		assertEquals(0, GameManager.sharedDirector().BackGroundVol);
		clearSounds();
		tapGL(d, 136, 172); // motion control: refused by the config
		assertFalse(GameManager.sharedDirector().MotionControl);
		assertFalse(played(R.raw.menuclick));
		tapGL(d, 80, 30); // Back
		d.waitSeconds(0.05);
		assertEquals("MenuScene", scene());
		GameManager gm = GameManager.sharedDirector();
		assertTrue(gm.BackGroundMusicSound);
		assertEquals(80, gm.BackGroundVol);
		assertEquals(80, gm.FXVol);
		assertEquals(20, gm.Difficulty);
		assertTrue(music(R.raw.menu_music).isPlaying());

		d.restart();
		d.waitSeconds(3.5);
		assertTrue(GameManager.sharedDirector().BackGroundMusicSound);
		assertEquals(20, GameManager.sharedDirector().Difficulty);
	}

	/** BACK straight to the activity, as if the open dialog had not taken it. */
	static void backPastDialog(AppDriver d)
	{
		d.app().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.app().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		d.waitSeconds(0.05);
	}

	/** A tap at GL (x, y) straight to the game view, past the open dialog. */
	static void tapPastDialog(AppDriver d, float x, float y)
	{
		View v = ((ViewGroup) d.app().findViewById(android.R.id.content)).getChildAt(0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 480 - y, 0));
		d.waitSeconds(0.05);
	}

	@Test
	public void exitItemAndBackOpenOneExitDialogAndCancelKeepsTheGame()
	{
		AppDriver d = menu();
		open(d, EExit);
		d.waitSeconds(0.05);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		backPastDialog(d); // a second request while it is open
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		d.pressDialog("Cancel");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("MenuScene", scene());

		d.key("BACK");
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		tapPastDialog(d, 160, 40); // the Exit item while it is open
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		d.pressDialog("Cancel");
		assertEquals("MenuScene", scene());
		assertFalse(d.app().isFinishing());
		d.key("BACK"); // cancel made room for a new request
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void confirmingExitSavesTheUserDefaultsBeforeTheProcessEnds()
	{
		AppDriver d = menu();
		GameManager.sharedDirector().ScoreTotal = 4321; // not saved yet
		d.key("BACK");
		int[] exitStatus = { -1 };
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission p)
			{
			}

			public void checkPermission(Permission p, Object context)
			{
			}

			public void checkExit(int status)
			{
				exitStatus[0] = status;
				throw new SecurityException("exit trapped");
			}
		});
		try
		{
			d.pressDialog("Exit");
			fail("the process should end");
		}
		catch (SecurityException e)
		{
		}
		finally
		{
			System.setSecurityManager(old);
		}
		assertEquals(0, exitStatus[0]);
		assertTrue(d.app().isFinishing());
		new AppDriver();
		assertEquals(4321, GameManager.sharedDirector().ScoreTotal);
	}
}
