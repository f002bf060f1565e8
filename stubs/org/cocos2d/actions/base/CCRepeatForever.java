// Stand-in for the cocos2d-android engine: repeats an interval action until stopped.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction
{
	private final CCIntervalAction inner;

	private CCRepeatForever(CCIntervalAction inner)
	{
		this.inner = inner;
	}

	public static CCRepeatForever action(CCIntervalAction inner)
	{
		return new CCRepeatForever(inner);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		inner.start(node);
	}

	@Override
	public void stop()
	{
		super.stop();
		inner.stop();
	}

	/** At most one restart carries time over per step, so a zero-length action cannot loop endlessly. */
	@Override
	public float step(float dt)
	{
		float left = inner.step(dt);
		if (left >= 0 && target != null)
		{
			inner.start(target);
			if (left > 0 && inner.step(left) >= 0 && target != null)
				inner.start(target);
		}
		return -1;
	}

	@Override
	public CCRepeatForever copy()
	{
		return new CCRepeatForever(inner.copy());
	}
}
