// Stand-in for the cocos2d-android engine: moves the node along a cubic Bezier curve from its
// position at start through two absolute control points to the end position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;

public class CCBezierTo extends CCIntervalAction
{
	private final CGPoint c1, c2, end;
	private float startX, startY;

	private CCBezierTo(float duration, CGPoint c1, CGPoint c2, CGPoint end)
	{
		super(duration);
		this.c1 = CGPoint.ccp(c1.x, c1.y);
		this.c2 = CGPoint.ccp(c2.x, c2.y);
		this.end = CGPoint.ccp(end.x, end.y);
	}

	public static CCBezierTo action(float duration, CCBezierConfig config)
	{
		return new CCBezierTo(duration, config.controlPoint_1, config.controlPoint_2, config.endPosition);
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
		float u = 1 - t;
		float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
		target.setPosition(a * startX + b * c1.x + c * c2.x + d * end.x, a * startY + b * c1.y + c * c2.y + d * end.y);
	}

	@Override
	public CCBezierTo copy()
	{
		return new CCBezierTo(duration, c1, c2, end);
	}
}
