// Stand-in for the cocos2d-android engine: adds an angle to the node's rotation.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction
{
	private final float angle;
	private float startAngle;

	private CCRotateBy(float duration, float angle)
	{
		super(duration);
		this.angle = angle;
	}

	public static CCRotateBy action(float duration, float angle)
	{
		return new CCRotateBy(duration, angle);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		startAngle = node.getRotation();
	}

	@Override
	protected void update(float t)
	{
		target.setRotation(startAngle + angle * t);
	}

	@Override
	public CCRotateBy copy()
	{
		return new CCRotateBy(duration, angle);
	}

	@Override
	public CCRotateBy reverse()
	{
		return new CCRotateBy(duration, -angle);
	}
}
