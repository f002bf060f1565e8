// Stand-in for the cocos2d-android engine: a float RGBA colour (particle colours).
package org.cocos2d.types;

public class ccColor4F
{
	public float r, g, b, a;
}
