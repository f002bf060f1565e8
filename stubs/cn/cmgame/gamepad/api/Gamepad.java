// Stand-in for the China Mobile gamepad SDK (cn.cmgame.gamepad.api): keeps the registered listener
// and callback. No pad is connected here; a pad driver (here only tests) hands a pad's connection
// states and key states to them through connectionState and receiveData.
package cn.cmgame.gamepad.api;

import android.app.Activity;

public class Gamepad
{
	public interface GamepadConnectionListener
	{
		void onConnectionState(int stateCode);
	}

	public interface GamepadCallback
	{
		void onReceiveData(KeyState[] keyStates);
	}

	private static GamepadConnectionListener sListener;
	private static GamepadCallback sCallback;

	public static void initGamepad(Activity activity)
	{
	}

	public static void setConnectionListener(GamepadConnectionListener listener)
	{
		sListener = listener;
	}

	public static void setGamepadCallback(GamepadCallback callback)
	{
		sCallback = callback;
	}

	public static void connectionState(int stateCode)
	{
		if (sListener != null)
			sListener.onConnectionState(stateCode);
	}

	public static void receiveData(KeyState... keyStates)
	{
		if (sCallback != null)
			sCallback.onReceiveData(keyStates);
	}
}
