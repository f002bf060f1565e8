// Stand-in for the cocos2d-android engine: steps a sprite through the frames of an animation
// (duration = frames x delay).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Unlike cocos2d-android, this stub keeps the last frame shown and never restores the sprite's
 * original frame.
 */
public class CCAnimate extends CCIntervalAction
{
	private final CCAnimation animation;
	private int shown;

	private CCAnimate(CCAnimation animation)
	{
		super(animation.frameCount() * animation.delay());
		this.animation = animation;
	}

	public static CCAnimate action(CCAnimation animation)
	{
		return new CCAnimate(animation);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		shown = -1;
	}

	@Override
	protected void update(float t)
	{
		int index = Math.min(animation.frameCount() - 1, (int) (t * animation.frameCount()));
		if (index != shown && target instanceof CCSprite)
			animation.showFrame((CCSprite) target, index);
		shown = index;
	}

	@Override
	public CCAnimate copy()
	{
		return new CCAnimate(animation);
	}
}
