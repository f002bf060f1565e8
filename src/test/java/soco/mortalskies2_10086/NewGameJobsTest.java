package soco.mortalskies2_10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;

import nl.selriro.mortalskies2.EMenuItem.EPlaneType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A new game from the menu (J3 plane, J4 level, J5 level info, J6 activation gate before level 2)
 * and the plane upgrades behind Configure (J24), by taps from the app's start. Taps are screen
 * pixels, origin top-left: screen y = 480 - GL y.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameJobsTest
{
	AppDriver d;

	GameManager gm()
	{
		return GameManager.sharedDirector();
	}

	/** How often the effect was played since the app started. */
	static int played(int resId) throws Exception
	{
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).getResourcePlaybacks(resId).size();
	}

	/** From the splash to the menu, whose carousel starts on New game; a tap on it. */
	void newGame()
	{
		d.waitSeconds(3.5);
		d.tap(160, 440);
		assertEquals("ChoosePlaneScene", d.scene());
	}

	/** Plane1's row (GL y 420), then the row of the level at GL y. */
	void toLevelInfo(float levelGLY)
	{
		newGame();
		d.tap(160, 60);
		d.tap(160, 480 - levelGLY);
		assertEquals("LevelInfoScene", d.scene());
	}

	@Test
	public void choosePlane() throws Exception
	{
		d = new AppDriver();
		newGame();
		int clicks = played(R.raw.menuclick);
		// Unpaid, the ace fighter (Plane2, GL y 357) and the extra planes (Plane6 293, Plane4 100)
		// are locked: nothing happens.
		for (float glY : new float[] { 357, 293, 100 })
			d.tap(160, 480 - glY);
		assertEquals("ChoosePlaneScene", d.scene());
		assertEquals(clicks, played(R.raw.menuclick));
		assertEquals(EPlaneType.Plane1, gm().PlaneType);
		d.tap(160, 60);
		assertEquals("ChooseLevelScene", d.scene());
		assertEquals(clicks + 1, played(R.raw.menuclick));
	}

	@Test
	public void choosePlaneBackAndStore()
	{
		d = new AppDriver();
		newGame();
		d.tap(60, 450);
		assertEquals("MenuScene", d.scene());
		d.tap(160, 440);
		d.tap(250, 450);
		assertEquals("InAppStoreScene", d.scene());
	}

	@Test
	public void chooseLevel()
	{
		d = new AppDriver();
		newGame();
		d.tap(160, 60);
		// Nothing finished yet: levels 2 (GL y 400) and 8 (130) are locked.
		d.tap(160, 80);
		d.tap(160, 350);
		assertEquals("ChooseLevelScene", d.scene());
		assertEquals(1, gm().Level);
		// The bonus level 9 (GL y 85) is always open, as is level 1.
		d.tap(160, 395);
		assertEquals("LevelInfoScene", d.scene());
		assertEquals(9, gm().Level);
		d.tap(72, 457);
		assertEquals("ChooseLevelScene", d.scene());
		d.tap(160, 35);
		assertEquals("LevelInfoScene", d.scene());
		assertEquals(1, gm().Level);
	}

	@Test
	public void finishedLevelOpensTheNextAfterRestart()
	{
		d = new AppDriver();
		d.waitSeconds(0.5);
		gm().LevelFinished = 1;
		gm().SaveUserDefaults();
		d.restart();
		newGame();
		d.tap(160, 60);
		d.tap(160, 480 - 355);
		assertEquals("ChooseLevelScene", d.scene());
		d.tap(160, 80);
		assertEquals("LevelInfoScene", d.scene());
		assertEquals(2, gm().Level);
	}

	@Test
	public void levelInfoContinueStartsTheChosenPlane() throws Exception
	{
		d = new AppDriver();
		d.waitSeconds(0.5);
		// Activated (J6) opens the ace fighter's row.
		gm().isZhengBan = true;
		newGame();
		d.tap(160, 480 - 357);
		d.tap(160, 35);
		d.tap(72, 457);
		assertEquals("ChooseLevelScene", d.scene());
		d.tap(160, 35);
		d.tap(160, 390);
		assertEquals("GameScene", d.scene());
		assertEquals(EPlaneType.Plane2, gm().PlayerPtr.mPlaneType);
		assertEquals(1, gm().Level);
		assertTrue(SoundManager.sharedDirector().soundsMap.get(R.raw.level_music2).isPlaying());
	}

	@Test
	public void activationGateBeforeLevel2()
	{
		d = new AppDriver();
		d.waitSeconds(0.5);
		gm().LevelFinished = 1;
		gm().SaveUserDefaults();
		toLevelInfo(400);
		d.tap(160, 390);
		assertEquals("购买道具：000失敗", ShadowToast.getTextOfLatestToast());
		assertEquals("LevelInfoScene", d.scene());
		assertFalse(gm().isZhengBan);

		AppDriver.Billing.paid = true;
		d.tap(160, 390);
		assertEquals("购买道具：000成功", ShadowToast.getTextOfLatestToast());
		assertEquals("LevelInfoScene", d.scene());
		// The activation is kept: after a restart the first Continue starts level 2.
		d.restart();
		toLevelInfo(400);
		d.tap(160, 390);
		assertEquals("GameScene", d.scene());
		assertEquals(2, gm().Level);
	}

	@Test
	public void configurePlaneSpendsXPForTheNextLevel()
	{
		d = new AppDriver();
		d.waitSeconds(0.5);
		// Three XP earned in earlier levels.
		gm().TotalXP = 3;
		toLevelInfo(445);
		d.tap(250, 455);
		assertEquals("ConfigurePlaneScene", d.scene());
		assertTrue(d.describe().contains("labels: [03, 00, 00, 00, 00]"));
		// Speed (GL y 300) twice, armour (240); then bullet strength (180) with no XP left is
		// refused.
		d.tap(160, 180);
		d.tap(160, 180);
		d.tap(160, 240);
		d.tap(160, 300);
		assertTrue(d.describe().contains("labels: [00, 02, 01, 00, 00]"));
		assertEquals(0, gm().XPBullitStrength);
		d.tap(60, 450);
		assertEquals("LevelInfoScene", d.scene());

		d.restart();
		assertEquals(2, gm().XPSpeed);
		assertEquals(1, gm().XPArmor);
		toLevelInfo(445);
		d.tap(160, 390);
		assertEquals(4.5f + 6f / 20, gm().PlayerPtr.mMaxSpeedX, 0.001f);
	}

	@Test
	public void configureStoreReturnsToConfigure()
	{
		d = new AppDriver();
		toLevelInfo(445);
		d.tap(250, 455);
		d.tap(250, 450);
		assertEquals("InAppStoreScene", d.scene());
		d.tap(60, 450);
		assertEquals("ConfigurePlaneScene", d.scene());
	}
}
