/*
 * Loads the native library megjb when the application process is created.
 */
package soco.mortalskies2_10086;

import android.app.Application;

public class CmgameApplication extends Application
{
	@Override
	public void onCreate()
	{
		System.loadLibrary("megjb");
	}
}
