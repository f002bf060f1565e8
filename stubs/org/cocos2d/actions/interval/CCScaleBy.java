// Stand-in for the cocos2d-android engine: multiplies the node's current scale by a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCIntervalAction
{
	private final float factor;
	private float startX, startY;

	private CCScaleBy(float duration, float factor)
	{
		super(duration);
		this.factor = factor;
	}

	public static CCScaleBy action(float duration, float factor)
	{
		return new CCScaleBy(duration, factor);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		startX = node.getScaleX();
		startY = node.getScaleY();
	}

	@Override
	protected void update(float t)
	{
		target.setScaleX(startX + (startX * factor - startX) * t);
		target.setScaleY(startY + (startY * factor - startY) * t);
	}

	@Override
	public CCScaleBy copy()
	{
		return new CCScaleBy(duration, factor);
	}

	@Override
	public CCScaleBy reverse()
	{
		return new CCScaleBy(duration, 1 / factor);
	}
}
