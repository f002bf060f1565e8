// Stand-in for the China Mobile game billing SDK (cn.cmgame.billing.api): only the members the app
// calls. No purchase can succeed here: doBilling always answers unpaid (2) and the licence checks
// answer "not licensed"; nothing in this class can switch that. Tests get a paid answer from a
// Robolectric shadow that lies among the tests (AppDriver.Billing, named in the tests'
// robolectric.properties), out of main code's reach.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface
{
	private static final String TAG = "GameInterface";

	public interface GameExitCallback
	{
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback
	{
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity)
	{
		Log.i(TAG, "initializeApp");
	}

	/** Shows the exit dialog; its buttons call onConfirmExit or onCancelExit. */
	public static void exit(Context context, final GameExitCallback callback)
	{
		new AlertDialog.Builder(context)
			.setCancelable(false)
			.setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					callback.onCancelExit();
				}
			})
			.show();
	}

	/** Answers unpaid (2) with the billing index, on the main thread. */
	public static void doBilling(Context context, boolean useSms, boolean isRepeated, final String billingIndex, String cpParam, final IPayCallback callback)
	{
		Log.i(TAG, "doBilling " + billingIndex + ": no billing here, unpaid");
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				callback.onResult(2, billingIndex, null);
			}
		});
	}

	public static boolean getActivateFlag(String billingIndex)
	{
		return false;
	}

	public static int getGamePlayerAuthState()
	{
		return 0;
	}

	public static void viewMoreGames(Context context)
	{
		Log.i(TAG, "viewMoreGames");
	}
}
