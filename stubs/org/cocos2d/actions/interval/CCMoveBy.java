// Stand-in for the cocos2d-android engine: moves the node by a delta (a zero delta makes a timer).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCIntervalAction
{
	private final float dx, dy;
	private float startX, startY;

	private CCMoveBy(float duration, float dx, float dy)
	{
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static CCMoveBy action(float duration, CGPoint delta)
	{
		return new CCMoveBy(duration, delta.x, delta.y);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		startX = node.getPosition().x;
		startY = node.getPosition().y;
	}

	@Override
	protected void update(float t)
	{
		target.setPosition(startX + dx * t, startY + dy * t);
	}

	@Override
	public CCMoveBy copy()
	{
		return new CCMoveBy(duration, dx, dy);
	}
}
