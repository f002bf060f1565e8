// Stand-in for the TalkingData analytics SDK: every call is logged and does nothing else.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent
{
	private static final String TAG = "TCAgent";

	public static void init(Context context)
	{
		Log.i(TAG, "init");
	}

	public static void onPause(Activity activity)
	{
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity)
	{
		Log.i(TAG, "onResume");
	}

	public static void onEvent(Context context, String eventId, String label)
	{
		Log.i(TAG, "onEvent " + eventId + " " + label);
	}
}
