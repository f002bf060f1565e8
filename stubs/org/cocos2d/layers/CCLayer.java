// Stand-in for the cocos2d-android engine: a node that receives touch, key and accelerometer input
// while it runs and the input is enabled.
package org.cocos2d.layers;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike the engine's CCLayer, whose constructor sizes the layer to the window, this stub adds no
 * constructor and leaves CCNode's size unchanged.
 */
public class CCLayer extends CCNode
{
	private boolean touchEnabled_, keyEnabled_, accelEnabled_;

	public void setIsTouchEnabled(boolean enabled)
	{
		touchEnabled_ = enabled;
		updateInput();
	}

	public void setIsKeyEnabled(boolean enabled)
	{
		keyEnabled_ = enabled;
		updateInput();
	}

	public void setIsAccelerometerEnabled(boolean enabled)
	{
		accelEnabled_ = enabled;
		updateInput();
	}

	private void updateInput()
	{
		if (isRunning_)
			CCDirector.sharedDirector().setLayerInput(this, touchEnabled_, keyEnabled_, accelEnabled_);
	}

	@Override
	public void onEnter()
	{
		CCDirector.sharedDirector().setLayerInput(this, touchEnabled_, keyEnabled_, accelEnabled_);
		super.onEnter();
	}

	@Override
	public void onExit()
	{
		CCDirector.sharedDirector().setLayerInput(this, false, false, false);
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event)
	{
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event)
	{
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		return false;
	}

	public boolean ccKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean ccKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	public void ccAccelerometerChanged(float x, float y, float z)
	{
	}
}
