// Stand-in for the cocos2d-android engine: a named list of texture frames with a frame delay.
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCAnimation
{
	final String name;
	private final float delay;
	private final ArrayList<CCTexture2D> textures_ = new ArrayList<CCTexture2D>();
	private final ArrayList<CGRect> rects_ = new ArrayList<CGRect>();

	private CCAnimation(String name, float delay)
	{
		this.name = name;
		this.delay = delay;
	}

	public static CCAnimation animation(String name, float delay)
	{
		return new CCAnimation(name, delay);
	}

	public void addFrame(CCTexture2D texture, CGRect rect)
	{
		textures_.add(texture);
		rects_.add(CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height));
	}

	public int frameCount()
	{
		return rects_.size();
	}

	public float delay()
	{
		return delay;
	}

	/** Shows frame index on the sprite; out-of-range indices are ignored. */
	public void showFrame(CCSprite sprite, int index)
	{
		if (index < 0 || index >= rects_.size())
			return;
		sprite.setTexture(textures_.get(index));
		sprite.setTextureRect(rects_.get(index));
	}
}
