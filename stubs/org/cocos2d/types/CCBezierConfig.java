// Stand-in for the cocos2d-android engine: control and end points of a cubic Bezier path.
package org.cocos2d.types;

public class CCBezierConfig
{
	public CGPoint controlPoint_1, controlPoint_2, endPosition;
}
