package soco.mortalskies2_10086;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Drives the real app under Robolectric as Android and a finger would: starts `activity` through
 * the manifest (CmgameApplication first) on the 320x480 portrait screen of robolectric.properties,
 * sends touches and keys, advances the clock, presses dialog buttons and tells what the screen shows.
 */
public class AppDriver
{
	static final Duration FRAME = Duration.ofMillis(17);

	ActivityController<activity> mController;
	int mToasts;

	/** Starts the app as a new process would. */
	public AppDriver()
	{
		Billing.paid = false;
		start();
	}

	public activity app()
	{
		return mController.get();
	}

	/** Ends the running app without System.exit (onPause/onStop only) and starts it again. */
	public void restart()
	{
		mController.pause().stop();
		CCDirector.sharedDirector().end();
		start();
	}

	void start()
	{
		resetSingletons(GameManager.class, SoundManager.class, CCDirector.class);
		activity.app = null;
		// The host's media decoder. Every sound lasts an hour: Robolectric's looping player piles
		// up its events at each loop, which short sounds would reach within seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		mController = Robolectric.buildActivity(activity.class).setup();
		idle();
	}

	/** Nulls each class's own static instance, as a new process starts without one. */
	static void resetSingletons(Class<?>... classes)
	{
		try
		{
			for (Class<?> c : classes)
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c)
					{
						f.setAccessible(true);
						f.set(null, null);
					}
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Advances the app's clock by s seconds; the frames and timers due meanwhile run. */
	public void waitSeconds(double s)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(s * 1000)));
	}

	/** A tap at screen pixel (x, y), origin top-left. */
	public void tap(float x, float y)
	{
		drag(x, y, x, y);
	}

	/** A finger down at (x1, y1), moved in steps of a frame to (x2, y2), then lifted. */
	public void drag(float x1, float y1, float x2, float y2)
	{
		int steps = (int) Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 10;
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++)
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		touch(down, MotionEvent.ACTION_UP, x2, y2);
	}

	void touch(long down, int action, float x, float y)
	{
		// An open dialog is modal: its window takes the touches.
		if (!dialogShowing())
		{
			View view = ((ViewGroup) app().findViewById(android.R.id.content)).getChildAt(0);
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(FRAME);
	}

	/** Presses and releases an Android key by name (BACK, DPAD_UP, BUTTON_A, ...). */
	public void key(String name)
	{
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		if (code == KeyEvent.KEYCODE_UNKNOWN)
			throw new IllegalArgumentException("unknown key " + name);
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
		{
			KeyEvent event = new KeyEvent(action, code);
			if (dialogShowing())
				dialog().dispatchKeyEvent(event);
			else
				app().dispatchKeyEvent(event);
			shadowOf(Looper.getMainLooper()).idleFor(FRAME);
		}
	}

	AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	boolean dialogShowing()
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing();
	}

	/** Presses the button of the open dialog whose text contains text. */
	public void pressDialog(String text)
	{
		if (dialogShowing())
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL })
			{
				Button b = dialog().getButton(which);
				if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().contains(text))
				{
					b.performClick();
					idle();
					return;
				}
			}
		throw new IllegalStateException("no open dialog with a button " + text);
	}

	/** The layer classes of the running scene. */
	public String scene()
	{
		StringBuilder layers = new StringBuilder();
		CCNode scene = CCDirector.sharedDirector().getRunningScene();
		if (scene != null && scene.getChildren() != null)
			for (Object child : scene.getChildren())
				if (child instanceof CCLayer)
					layers.append(layers.length() > 0 ? " " : "").append(child.getClass().getSimpleName());
		return layers.toString();
	}

	/** The running scene's layers, its visible labels, and any toast or dialog that appeared. */
	public String describe()
	{
		StringBuilder labels = new StringBuilder();
		collectLabels(CCDirector.sharedDirector().getRunningScene(), labels);
		String s = "scene: " + scene() + " | labels: [" + labels + "]";
		if (ShadowToast.shownToastCount() > mToasts)
		{
			mToasts = ShadowToast.shownToastCount();
			s += " | toast: " + ShadowToast.getTextOfLatestToast();
		}
		if (dialogShowing())
		{
			AlertDialog d = dialog();
			s += " | dialog: " + shadowOf(d).getMessage() + " [";
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL })
				if (d.getButton(which) != null && d.getButton(which).getVisibility() == View.VISIBLE)
					s += " " + d.getButton(which).getText();
			s += " ]";
		}
		return s;
	}

	static void collectLabels(CCNode node, StringBuilder out)
	{
		if (node == null || !node.getVisible())
			return;
		if (node instanceof CCLabelAtlas)
			out.append(out.length() > 0 ? ", " : "").append(((CCLabelAtlas) node).getString());
		if (node.getChildren() != null)
			for (Object child : node.getChildren())
				collectLabels((CCNode) child, out);
	}

	/**
	 * Test-side billing, a Robolectric shadow named in robolectric.properties and so out of main
	 * code's reach: while a test sets paid, doBilling answers success (1) on the main thread;
	 * otherwise the stand-in answers (unpaid). Each new AppDriver starts unpaid.
	 */
	@Implements(GameInterface.class)
	public static class Billing
	{
		public static boolean paid;

		@Implementation
		protected static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, GameInterface.IPayCallback callback)
		{
			if (paid)
				new Handler(Looper.getMainLooper()).post(() -> callback.onResult(1, billingIndex, null));
			else
				reflector(StandIn.class).doBilling(context, useSms, isRepeated, billingIndex, cpParam, callback);
		}

	}

	@ForType(GameInterface.class)
	interface StandIn
	{
		@Static
		@Direct
		void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, GameInterface.IPayCallback callback);
	}
}
