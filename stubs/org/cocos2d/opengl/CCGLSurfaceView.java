// Stand-in for the cocos2d-android engine: the game's view. Nothing is drawn; touches go to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends View
{
	public CCGLSurfaceView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		CCDirector.sharedDirector().onTouchEvent(event);
		return true;
	}
}
