// Stand-in for the cocos2d-android engine: runs actions one after another; each step restarts from
// the target's state at that moment, so one instance may appear several times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction
{
	private final CCAction[] actions;
	private int index;
	private boolean started;

	private CCSequence(CCAction[] actions)
	{
		// Duration is fixed at 0 in this stub, unlike cocos2d, where a sequence lasts as long as
		// all of its actions together.
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction first, CCAction... rest)
	{
		CCAction[] all = new CCAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new CCSequence(all);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		index = 0;
		actions[0].start(node);
		started = true;
	}

	@Override
	public void stop()
	{
		super.stop();
		if (started)
			actions[index].stop();
	}

	@Override
	public float step(float dt)
	{
		while (index < actions.length)
		{
			if (target == null)
				return -1;
			if (!started)
			{
				actions[index].start(target);
				started = true;
			}
			dt = actions[index].step(dt);
			if (dt < 0)
				return -1;
			index++;
			started = false;
		}
		return dt;
	}

	@Override
	protected void update(float t)
	{
	}

	@Override
	public CCSequence copy()
	{
		CCAction[] copies = new CCAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			copies[i] = actions[i].copy();
		return new CCSequence(copies);
	}
}
