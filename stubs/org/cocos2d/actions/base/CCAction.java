// Stand-in for the cocos2d-android engine: the common base of all actions a node can run.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction
{
	protected CCNode target;

	/** (Re)starts the action on the node from the node's current state. */
	public void start(CCNode node)
	{
		target = node;
	}

	/** Marks the action stopped; a running sequence does not go on after this. */
	public void stop()
	{
		target = null;
	}

	/** Advances by dt seconds; returns the unused time once finished, or a negative value while running. */
	public abstract float step(float dt);

	/** An independent, unstarted clone. */
	public abstract CCAction copy();
}
