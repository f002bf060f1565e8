package soco.mortalskies2_10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import cn.cmgame.gamepad.api.Gamepad;
import cn.cmgame.gamepad.api.KeyState;

import nl.selriro.mortalskies2.EMenuItem.ERotatingEnemyType;
import nl.selriro.mortalskies2.Enemies.Enemy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Controls during a level: the spitfire button (J8), the pause menu (J9) and its return-to-menu
 * dialog (J10), leaving the app and coming back (J25), the gamepad (J26). Each test starts the app
 * and reaches level 1 by taps. Taps are screen pixels, origin top-left: screen y = 480 - GL y.
 */
@RunWith(RobolectricTestRunner.class)
public class InGameControlsTest
{
	AppDriver d;

	@After
	public void padDefault()
	{
		Config.isGamepadControl = true;
	}

	GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	GameScene game()
	{
		return gm().GameScenePtr;
	}

	boolean levelMusicPlaying()
	{
		return SoundManager.sharedDirector().soundsMap.get(R.raw.level_music2).isPlaying();
	}

	/** Menu, New game, Plane1, level 1, Continue; then until the plane may move and shoot. */
	void playLevel1()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		d.tap(160, 440);
		d.tap(160, 60);
		d.tap(160, 35);
		d.tap(160, 390);
		assertEquals("GameScene", d.scene());
		d.waitSeconds(1.5);
	}

	int spitfires()
	{
		int n = 0;
		for (Enemy e : gm().mEnemyList)
			if (e instanceof RotatingEnemy && ((RotatingEnemy) e).mRotatingEnemyType == ERotatingEnemyType.EBonusSpitfire)
				n++;
		return n;
	}

	/** Whether the enemy fighters fly on their paths (the engine's actions). */
	boolean fightersFly()
	{
		for (Enemy e : gm().mEnemyList)
			if (e instanceof RotatingEnemy && e.addedToLayer)
			{
				float y = e.getPosition().y;
				d.waitSeconds(0.2);
				return e.getPosition().y != y;
			}
		throw new AssertionError("no fighter on screen");
	}

	/** The corner button, GL (300, 20). */
	void tapSpitfireButton()
	{
		d.tap(300, 460);
	}

	@Test
	public void spitfireAfter41Kills() throws Exception
	{
		playLevel1();
		gm().NrKillsForBonusSpitFire = 40;
		d.waitSeconds(1);
		tapSpitfireButton();
		assertEquals(0, spitfires());
		assertEquals(-17, game().RightBottomBonus.getPosition().y, 0.01f);

		gm().NrKillsForBonusSpitFire = 41;
		d.waitSeconds(1);
		assertEquals(0, game().RightBottomBonus.getPosition().y, 0.01f);
		assertEquals(1, NewGameJobsTest.played(R.raw.wingmanready));
		tapSpitfireButton();
		assertEquals(1, spitfires());
		assertEquals(1, NewGameJobsTest.played(R.raw.roger));
		d.waitSeconds(1.1);
		assertEquals(2, spitfires());
		assertEquals(0, gm().NrKillsForBonusSpitFire);
		assertEquals(-17, game().RightBottomBonus.getPosition().y, 0.01f);
	}

	/** The pause button, GL (290, 450). */
	void pause()
	{
		d.tap(290, 30);
		d.waitSeconds(0.2);
	}

	@Test
	public void pauseMenuResumeHelpExit()
	{
		playLevel1();
		pause();
		assertTrue(SoundManager.sharedDirector().UserPaused);
		assertNotNull(game().TopSpriteMgr.getChild(game().ResumeTag));
		assertFalse(levelMusicPlaying());
		int ticks = game().Ticks;
		d.waitSeconds(0.5);
		assertEquals(ticks, game().Ticks);

		// Resume (GL y 280).
		d.tap(160, 200);
		assertFalse(SoundManager.sharedDirector().UserPaused);
		assertNull(game().TopSpriteMgr.getChild(game().ResumeTag));
		assertTrue(levelMusicPlaying());
		d.waitSeconds(1.5);
		assertTrue(game().Ticks > ticks);
		assertTrue(fightersFly());

		// Help (GL y 200), closed by a tap below GL y 80: the game stays paused.
		pause();
		d.tap(160, 280);
		assertTrue(game().getChild(99999) instanceof HelpScene);
		assertTrue(game().getChild(99999).getVisible());
		d.tap(160, 440);
		assertFalse(game().getChild(99999).getVisible());
		assertTrue(SoundManager.sharedDirector().UserPaused);

		// Exit (GL y 120) asks to return to the menu.
		d.tap(160, 360);
		assertTrue(d.describe().contains("dialog: 你确定要返回主菜单吗 ? [ 是 否 ]"));
	}

	@Test
	public void returnToMenuDialog()
	{
		playLevel1();
		pause();
		d.tap(160, 360);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		// A second request while it is open does not stack another dialog.
		d.app().handler.sendEmptyMessage(0);
		d.waitSeconds(0.1);
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

		d.pressDialog("否");
		assertFalse(first.isShowing());
		assertEquals("GameScene", d.scene());
		assertTrue(SoundManager.sharedDirector().UserPaused);

		d.tap(160, 360);
		d.pressDialog("是");
		d.waitSeconds(0.1);
		assertEquals("MenuScene", d.scene());
		assertFalse(SoundManager.sharedDirector().UserPaused);
		assertTrue(SoundManager.sharedDirector().soundsMap.get(R.raw.menu_music).isPlaying());
	}

	@Test
	public void backgroundDuringPlayComesBackPaused()
	{
		playLevel1();
		assertTrue(levelMusicPlaying());
		d.mController.pause().stop();
		d.waitSeconds(2);
		d.mController.restart().resume();
		d.waitSeconds(0.5);
		assertTrue(SoundManager.sharedDirector().UserPaused);
		assertNotNull(game().TopSpriteMgr.getChild(game().ResumeTag));
		assertFalse(levelMusicPlaying());
		int ticks = game().Ticks;
		d.waitSeconds(0.5);
		assertEquals(ticks, game().Ticks);

		d.tap(160, 200);
		assertTrue(levelMusicPlaying());
		d.waitSeconds(0.5);
		assertTrue(game().Ticks > ticks);
	}

	@Test
	public void gamepadConnectShowsTheTeachScreen()
	{
		d = new AppDriver();
		d.waitSeconds(3.5);
		Gamepad.connectionState(10000);
		d.waitSeconds(0.1);
		assertEquals("TeachGampadScene", d.scene());
		d.tap(160, 240);
		assertEquals("MenuScene", d.scene());

		Gamepad.connectionState(10001);
		d.waitSeconds(0.1);
		assertEquals("连接丢失，将转为触屏模式", ShadowToast.getTextOfLatestToast());
		assertFalse(Config.isGamepadControl);
	}

	@Test
	public void gamepadAndKeysSteerAndCallWingmen()
	{
		playLevel1();
		Player plane = gm().PlayerPtr;
		float x = plane.getPosition().x;
		float y = plane.getPosition().y;
		Gamepad.receiveData(new KeyState(KeyEvent.KEYCODE_DPAD_LEFT, 0));
		d.waitSeconds(0.3);
		Gamepad.receiveData(new KeyState(KeyEvent.KEYCODE_DPAD_LEFT, 1));
		assertTrue(plane.getPosition().x < x - 20);
		x = plane.getPosition().x;
		d.key("DPAD_RIGHT");
		d.key("DPAD_UP");
		assertTrue(plane.getPosition().x > x);
		assertTrue(plane.getPosition().y > y);

		// A before the wingmen are ready does nothing; once ready it sends them.
		Gamepad.receiveData(new KeyState(KeyEvent.KEYCODE_BUTTON_A, 1));
		d.waitSeconds(0.1);
		assertEquals(0, spitfires());
		gm().NrKillsForBonusSpitFire = 41;
		d.waitSeconds(1);
		Gamepad.receiveData(new KeyState(KeyEvent.KEYCODE_BUTTON_A, 1));
		d.waitSeconds(0.1);
		assertEquals(1, spitfires());
	}
}
