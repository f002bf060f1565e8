// Stand-in for the cocos2d-android engine: a textured node whose content size follows its texture rect.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode
{
	private CCTexture2D texture_;
	private final CGRect rect_ = CGRect.make(0, 0, 0, 0);
	private final HashMap<String, CCAnimation> animations_ = new HashMap<String, CCAnimation>();
	private int opacity_ = 255;

	public static CCSprite sprite(String path)
	{
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
		CGSize size = texture.getContentSize();
		CCSprite sprite = new CCSprite();
		sprite.init(texture, CGRect.make(0, 0, size.width, size.height));
		return sprite;
	}

	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect)
	{
		CCSprite sprite = new CCSprite();
		sprite.init(sheet.getTexture(), rect);
		return sprite;
	}

	public void init(CCTexture2D texture, CGRect rect)
	{
		setTexture(texture);
		setTextureRect(rect);
	}

	public void useSpriteSheetRender(CCSpriteSheet sheet)
	{
	}

	public void setTexture(CCTexture2D texture)
	{
		texture_ = texture;
	}

	public void setTextureRect(CGRect rect)
	{
		setTextureRect(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height, false);
	}

	public void setTextureRect(float x, float y, float w, float h, boolean rotated)
	{
		rect_.set(x, y, w, h);
		contentSize_.width = w;
		contentSize_.height = h;
	}

	public CGRect getTextureRect()
	{
		return rect_;
	}

	public void addAnimation(CCAnimation animation)
	{
		animations_.put(animation.name, animation);
	}

	public void setDisplayFrame(String animationName, int frameIndex)
	{
		CCAnimation animation = animations_.get(animationName);
		if (animation != null)
			animation.showFrame(this, frameIndex);
	}

	/**
	 * The colour is ignored in this stub; cocos2d tints the sprite with it.
	 */
	public void setColor(ccColor3B color)
	{
	}

	public void setOpacity(int opacity)
	{
		opacity_ = opacity;
	}

	public int getOpacity()
	{
		return opacity_;
	}

	/**
	 * Flipping is ignored here, unlike cocos2d, which mirrors the sprite's texture.
	 */
	public void setFlipX(boolean flip)
	{
	}

	public void setFlipY(boolean flip)
	{
	}
}
