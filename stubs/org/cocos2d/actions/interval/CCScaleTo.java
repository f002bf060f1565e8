// Stand-in for the cocos2d-android engine: scales the node to a uniform scale.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction
{
	private final float scale;
	private float startX, startY;

	private CCScaleTo(float duration, float scale)
	{
		super(duration);
		this.scale = scale;
	}

	public static CCScaleTo action(float duration, float scale)
	{
		return new CCScaleTo(duration, scale);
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
		target.setScaleX(startX + (scale - startX) * t);
		target.setScaleY(startY + (scale - startY) * t);
	}

	@Override
	public CCScaleTo copy()
	{
		return new CCScaleTo(duration, scale);
	}
}
