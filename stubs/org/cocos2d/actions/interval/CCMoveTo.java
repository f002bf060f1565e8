// Stand-in for the cocos2d-android engine: moves the node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction
{
	private final float endX, endY;
	private float startX, startY;

	private CCMoveTo(float duration, float x, float y)
	{
		super(duration);
		endX = x;
		endY = y;
	}

	public static CCMoveTo action(float duration, CGPoint position)
	{
		return new CCMoveTo(duration, position.x, position.y);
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
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}

	@Override
	public CCMoveTo copy()
	{
		return new CCMoveTo(duration, endX, endY);
	}
}
