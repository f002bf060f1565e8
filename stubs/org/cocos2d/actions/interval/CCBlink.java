// Stand-in for the cocos2d-android engine: blinking over time (nothing is drawn, only the duration counts).
package org.cocos2d.actions.interval;

public class CCBlink extends CCIntervalAction
{
	private final int blinks;

	private CCBlink(float duration, int blinks)
	{
		super(duration);
		this.blinks = blinks;
	}

	public static CCBlink action(float duration, int blinks)
	{
		return new CCBlink(duration, blinks);
	}

	@Override
	protected void update(float t)
	{
	}

	@Override
	public CCBlink copy()
	{
		return new CCBlink(duration, blinks);
	}
}
