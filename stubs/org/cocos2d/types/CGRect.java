// Stand-in for the cocos2d-android engine: a mutable rectangle (origin bottom-left).
package org.cocos2d.types;

public class CGRect
{
	public CGPoint origin = CGPoint.zero();
	public CGSize size = new CGSize(0, 0);

	public static CGRect make(float x, float y, float w, float h)
	{
		CGRect r = new CGRect();
		r.set(x, y, w, h);
		return r;
	}

	public void set(float x, float y, float w, float h)
	{
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}

	public static boolean containsPoint(CGRect r, CGPoint p)
	{
		return p.x >= r.origin.x && p.y >= r.origin.y && p.x < r.origin.x + r.size.width && p.y < r.origin.y + r.size.height;
	}
}
