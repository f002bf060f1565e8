// Stand-in for the cocos2d-android engine: a node holding the sprites cut from one texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode
{
	private CCTexture2D texture_;

	public static CCSpriteSheet spriteSheet(String path, int capacity)
	{
		CCSpriteSheet sheet = new CCSpriteSheet();
		sheet.texture_ = CCTextureCache.sharedTextureCache().addImage(path);
		return sheet;
	}

	public CCTexture2D getTexture()
	{
		return texture_;
	}
}
