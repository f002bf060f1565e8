// Stand-in for the cocos2d-android engine: an action that runs over a duration in seconds.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCIntervalAction extends CCAction
{
	protected final float duration;
	private float elapsed;

	protected CCIntervalAction(float duration)
	{
		this.duration = duration;
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		elapsed = 0;
	}

	@Override
	public float step(float dt)
	{
		elapsed += dt;
		if (elapsed >= duration)
		{
			update(1);
			return elapsed - duration;
		}
		update(elapsed / duration);
		return -1;
	}

	/** Applies progress t (0..1) to the target. */
	protected abstract void update(float t);

	@Override
	public abstract CCIntervalAction copy();

	public CCIntervalAction reverse()
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}
}
