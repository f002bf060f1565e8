// Stand-in for the cocos2d-android engine: a text label drawn from a fixed-size character map.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCNode
{
	private String string_;
	private int itemWidth_, itemHeight_;

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar)
	{
		CCTextureCache.sharedTextureCache().addImage(charMapFile);
		CCLabelAtlas label = new CCLabelAtlas();
		label.itemWidth_ = itemWidth;
		label.itemHeight_ = itemHeight;
		label.setString(text);
		return label;
	}

	public void setString(String text)
	{
		// Setting the text leaves the content size at zero, unlike cocos2d, which resizes the
		// label to fit.
		string_ = text;
	}

	public String getString()
	{
		return string_;
	}

	public float getWidth()
	{
		return string_.length() * itemWidth_;
	}

	public float getHeight()
	{
		return itemHeight_;
	}
}
