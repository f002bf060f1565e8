// Stand-in for the cocos2d-android engine: logging macro.
package org.cocos2d.config;

import android.util.Log;

public class ccMacros
{
	public static void CCLOGERROR(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
