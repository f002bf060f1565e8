// Stand-in for the gamepad SDK's key state: an Android key code and 0 pressed / 1 released.
package cn.cmgame.gamepad.api;

public class KeyState
{
	private final int mKeyCode;
	private final int mKeyState;

	public KeyState(int keyCode, int keyState)
	{
		mKeyCode = keyCode;
		mKeyState = keyState;
	}

	public int getKeyCode()
	{
		return mKeyCode;
	}

	public int getKeyState()
	{
		return mKeyState;
	}
}
