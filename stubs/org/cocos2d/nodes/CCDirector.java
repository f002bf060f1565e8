// Stand-in for the cocos2d-android engine: the director runs the scenes on a frame loop posted to the
// main looper (nothing is drawn) and dispatches touch, key and accelerometer input to enabled layers.
package org.cocos2d.nodes;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector
{
	private static CCDirector shared;
	/**
	 * Every GL call on this proxy does nothing and returns 0 or null; cocos2d hands the surface's
	 * real GL10 to visit instead.
	 */
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);

	private Activity activity;
	private View view;
	private float winWidth = 320, winHeight = 480;
	private float interval = 1 / 60f;
	private CCScene runningScene, nextScene;
	private boolean sceneChange, paused, looping;
	private Handler handler;
	private long loopStart;
	private int frames;
	private final ArrayList<CCLayer> touchLayers = new ArrayList<CCLayer>();
	private final ArrayList<CCLayer> keyLayers = new ArrayList<CCLayer>();
	private final ArrayList<CCLayer> accelLayers = new ArrayList<CCLayer>();
	private boolean sensorOn;

	private final Runnable frame = new Runnable()
	{
		public void run()
		{
			drawFrame();
			if (looping)
				postFrame();
		}
	};

	private final SensorEventListener accelListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{
			for (CCLayer layer : new ArrayList<CCLayer>(accelLayers))
				if (accelLayers.contains(layer))
					layer.ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		}
	};

	// A stopped activity has no surface, so no frames are drawn until it starts again.
	private final Application.ActivityLifecycleCallbacks surface = new Application.ActivityLifecycleCallbacks()
	{
		public void onActivityStarted(Activity a)
		{
			if (a == activity && runningScene != null && !looping)
				startLoop();
		}

		public void onActivityStopped(Activity a)
		{
			if (a == activity)
				stopLoop();
		}

		public void onActivityCreated(Activity a, Bundle state)
		{
		}

		public void onActivityResumed(Activity a)
		{
		}

		public void onActivityPaused(Activity a)
		{
		}

		public void onActivitySaveInstanceState(Activity a, Bundle state)
		{
		}

		public void onActivityDestroyed(Activity a)
		{
		}
	};

	public static CCDirector sharedDirector()
	{
		if (shared == null)
			shared = new CCDirector();
		return shared;
	}

	/** Binds the director to the view and its Activity; starts afresh (no scene, no loop). */
	public void attachInView(View view)
	{
		stopLoop();
		setSensor(false);
		this.view = view;
		Context context = view.getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper) context).getBaseContext();
		activity = (Activity) context;
		activity.getApplication().unregisterActivityLifecycleCallbacks(surface);
		activity.getApplication().registerActivityLifecycleCallbacks(surface);
		handler = new Handler(Looper.getMainLooper());
		runningScene = null;
		nextScene = null;
		sceneChange = false;
		paused = false;
		touchLayers.clear();
		keyLayers.clear();
		accelLayers.clear();
	}

	public Activity getActivity()
	{
		return activity;
	}

	public void setScreenSize(float width, float height)
	{
		winWidth = width;
		winHeight = height;
	}

	public CGSize winSize()
	{
		return new CGSize(winWidth, winHeight);
	}

	/**
	 * Ignored in this stub; cocos2d switches the device orientation between landscape and portrait
	 * here.
	 */
	public void setLandscape(boolean landscape)
	{
	}

	/**
	 * Ignored here; cocos2d draws a frames-per-second counter when this is on.
	 */
	public void setDisplayFPS(boolean display)
	{
	}

	/** Seconds per frame; also the fixed dt given to the scheduler and actions. */
	public void setAnimationInterval(double seconds)
	{
		interval = (float) seconds;
		if (looping)
			startLoop();
	}

	public CCScene getRunningScene()
	{
		return runningScene;
	}

	/** Starts the first scene at once; while a scene runs it acts like replaceScene. */
	public void runWithScene(CCScene scene)
	{
		if (runningScene != null)
		{
			replaceScene(scene);
			return;
		}
		runningScene = scene;
		scene.onEnter();
		startLoop();
	}

	/** The switch happens at the next frame boundary. */
	public void replaceScene(CCScene scene)
	{
		nextScene = scene;
		sceneChange = true;
		if (!looping)
			startLoop();
	}

	/** Only the running scene is ever on the stack, so popping leaves no scene (the loop ends). */
	public void popScene()
	{
		nextScene = null;
		sceneChange = true;
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	public void end()
	{
		stopLoop();
		if (runningScene != null)
		{
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = null;
		}
		nextScene = null;
		sceneChange = false;
	}

	private void startLoop()
	{
		stopLoop();
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		looping = true;
		loopStart = SystemClock.uptimeMillis();
		frames = 0;
		postFrame();
	}

	private void stopLoop()
	{
		looping = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	private void postFrame()
	{
		frames++;
		handler.postAtTime(frame, loopStart + Math.round(frames * interval * 1000.0));
	}

	private void drawFrame()
	{
		if (sceneChange)
		{
			sceneChange = false;
			CCScene old = runningScene;
			CCScene next = nextScene;
			nextScene = null;
			if (old != null)
			{
				old.onExit();
				old.cleanup();
			}
			runningScene = next;
			if (next == null)
			{
				stopLoop();
				return;
			}
			next.onEnter();
		}
		if (runningScene == null)
			return;
		if (!paused)
			((CCNode) runningScene).tick(interval);
		if (runningScene != null)
			runningScene.visit(gl);
	}

	/** Keeps each kind of input registration of the layer in line with the given flags (newest first). */
	public void setLayerInput(CCLayer layer, boolean touch, boolean key, boolean accel)
	{
		register(touchLayers, layer, touch);
		register(keyLayers, layer, key);
		register(accelLayers, layer, accel);
		setSensor(!accelLayers.isEmpty());
	}

	private static void register(ArrayList<CCLayer> layers, CCLayer layer, boolean on)
	{
		if (!on)
			layers.remove(layer);
		else if (!layers.contains(layer))
			layers.add(0, layer);
	}

	private void setSensor(boolean on)
	{
		if (on == sensorOn || activity == null)
			return;
		sensorOn = on;
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		if (on)
			manager.registerListener(accelListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		else
			manager.unregisterListener(accelListener);
	}

	/** Hands DOWN/MOVE/UP to the touch-enabled layers, newest first, until one returns true. */
	public boolean onTouchEvent(MotionEvent event)
	{
		for (CCLayer layer : new ArrayList<CCLayer>(touchLayers))
		{
			if (!touchLayers.contains(layer))
				continue;
			boolean handled;
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
				handled = layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				handled = layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				handled = layer.ccTouchesEnded(event);
				break;
			// Other actions, such as CANCEL, reach no layer in this stub; cocos2d also delivers
			// cancelled touches through ccTouchesCancelled.
			default:
				return false;
			}
			if (handled)
				return true;
		}
		return false;
	}

	public boolean onKeyDown(KeyEvent event)
	{
		for (CCLayer layer : new ArrayList<CCLayer>(keyLayers))
			if (keyLayers.contains(layer) && layer.ccKeyDown(event.getKeyCode(), event))
				return true;
		return false;
	}

	public boolean onKeyUp(KeyEvent event)
	{
		for (CCLayer layer : new ArrayList<CCLayer>(keyLayers))
			if (keyLayers.contains(layer) && layer.ccKeyUp(event.getKeyCode(), event))
				return true;
		return false;
	}

	/** View pixels (origin top-left) to the design space (origin bottom-left). */
	public CGPoint convertToGL(CGPoint p)
	{
		float sx = 1, sy = 1;
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
		{
			sx = winWidth / view.getWidth();
			sy = winHeight / view.getHeight();
		}
		return CGPoint.ccp(p.x * sx, winHeight - p.y * sy);
	}
}
