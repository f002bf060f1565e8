// Stand-in for the cocos2d-android engine: a colour tint over time (colours are not drawn, only the duration counts).
package org.cocos2d.actions.interval;

import org.cocos2d.types.ccColor3B;

public class CCTintBy extends CCIntervalAction
{
	private final ccColor3B delta;

	private CCTintBy(float duration, ccColor3B delta)
	{
		super(duration);
		this.delta = delta;
	}

	public static CCTintBy action(float duration, ccColor3B delta)
	{
		return new CCTintBy(duration, delta);
	}

	@Override
	protected void update(float t)
	{
	}

	@Override
	public CCTintBy copy()
	{
		return new CCTintBy(duration, delta);
	}

	@Override
	public CCTintBy reverse()
	{
		return new CCTintBy(duration, ccColor3B.ccc3(-delta.r, -delta.g, -delta.b));
	}
}
