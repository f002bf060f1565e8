// Stand-in for the cocos2d-android engine: a texture handle that only knows its image size.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D
{
	private final float width, height;

	public CCTexture2D(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public CGSize getContentSize()
	{
		return new CGSize(width, height);
	}
}
