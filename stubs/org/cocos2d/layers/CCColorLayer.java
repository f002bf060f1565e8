// Stand-in for the cocos2d-android engine: a layer filled with a colour (nothing is drawn).
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer
{
	protected CCColorLayer(ccColor4B color)
	{
	}

	public static CCColorLayer node(ccColor4B color, float width, float height)
	{
		CCColorLayer layer = new CCColorLayer(color);
		layer.contentSize_.width = width;
		layer.contentSize_.height = height;
		return layer;
	}
}
