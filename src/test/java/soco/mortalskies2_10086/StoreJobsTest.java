/*
 * Opens the store from the menu with taps at GL points and checks each sellable item's toast,
 * which names its billing index with a failure or success word. Unpaid purchases grant nothing,
 * while with AppDriver.Billing.paid set they add XP and set the wing and achiever flags, which a
 * restart keeps. Owned items ignore taps, and Back returns to whichever screen opened the store.
 */
package soco.mortalskies2_10086;

import static org.junit.Assert.*;
import static soco.mortalskies2_10086.MenuJobsTest.*;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J23 in-app store. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest
{
	// The sellable items: GL point, billing index.
	static final float[][] ITEMS = { { 65, 379 }, { 156, 379 }, { 248, 379 }, { 64, 300 }, { 64, 201 } };
	/**
	 * INDEX[i] is the billing index named in the toast for ITEMS[i]; for example, ITEMS[3] at (64,
	 * 300) toasts with 005.
	 */
	static final String[] INDEX = { "001", "002", "003", "005", "006" };

	/**
	 * The 0.05 s wait lets the scene change take effect before its name is compared.
	 */
	static void go(AppDriver d, float x, float y, String expected)
	{
		tapGL(d, x, y);
		d.waitSeconds(0.05);
		assertEquals(expected, scene());
	}

	static int xp()
	{
		return GameManager.sharedDirector().GetTotalPlusBoughedXP();
	}

	@Test
	public void unpaidItemsGrantNothingAndBackReturnsToTheMenu() throws Exception
	{
		AppDriver d = menu();
		go(d, 250, 110, "InAppStoreScene");
		for (int i = 0; i < ITEMS.length; i++)
		{
			tapGL(d, ITEMS[i][0], ITEMS[i][1]);
			d.waitSeconds(0.05);
			assertEquals("购买道具：" + INDEX[i] + "失敗", ShadowToast.getTextOfLatestToast());
		}
		GameManager gm = GameManager.sharedDirector();
		assertEquals(0, xp());
		assertFalse(gm.morewingsboughed || gm.morewingsboughed00 || gm.lazyachieverboughed);
		// Taps that hit no item must start no purchase (no new toast) and play no click.
		int toasts = ShadowToast.shownToastCount();
		clearSounds();
		tapGL(d, 160, 450); // outside every item
		tapGL(d, 240, 30); // the unused wall zone
		d.waitSeconds(0.05);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(played(R.raw.menuclick));
		go(d, 80, 30, "MenuScene");
	}

	@Test
	public void paidItemsGrantWhatTheySellAndOwnedOnesAreIgnored() throws Exception
	{
		AppDriver d = menu();
		AppDriver.Billing.paid = true;
		go(d, 250, 110, "InAppStoreScene");
		// This is the running total after each purchase, so the five items add 10, 20, 40, 10 and
		// 20 XP.
		int[] xpAfter = { 10, 30, 70, 80, 100 };
		for (int i = 0; i < ITEMS.length; i++)
		{
			tapGL(d, ITEMS[i][0], ITEMS[i][1]);
			d.waitSeconds(0.05);
			assertEquals("购买道具：" + INDEX[i] + "成功", ShadowToast.getTextOfLatestToast());
			assertEquals(xpAfter[i], xp());
		}
		d.restart();
		d.waitSeconds(3.5);
		GameManager gm = GameManager.sharedDirector();
		assertEquals(100, xp());
		assertTrue(gm.morewingsboughed);
		assertTrue(gm.lazyachieverboughed);
		assertTrue(gm.UserAchievement.HasAllAchievements(EAchievementColor.EGold)); // unlocked by the menu
		go(d, 250, 110, "InAppStoreScene");
		int toasts = ShadowToast.shownToastCount();
		clearSounds();
		// Owned items must give no toast, no click and no further XP.
		tapGL(d, 64, 300); // more wings, owned
		tapGL(d, 64, 201); // lazy achiever, owned
		d.waitSeconds(0.05);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(played(R.raw.menuclick));
		assertEquals(100, xp());
	}

	@Test
	public void backReturnsToTheScreenThatOpenedTheStore()
	{
		AppDriver d = menu();
		// The store is then opened from three later screens, and Back must land on the screen it
		// was opened from each time.
		tapGL(d, 160, 40); // New game
		d.waitSeconds(0.05);
		go(d, 240, 30, "InAppStoreScene");
		go(d, 80, 30, "ChoosePlaneScene");
		go(d, 160, 420, "ChooseLevelScene"); // first plane
		go(d, 240, 30, "InAppStoreScene");
		go(d, 80, 30, "ChooseLevelScene");
		go(d, 163, 445, "LevelInfoScene"); // level 1
		go(d, 250, 25, "ConfigurePlaneScene");
		go(d, 250, 30, "InAppStoreScene");
		go(d, 80, 30, "ConfigurePlaneScene");
	}
}
