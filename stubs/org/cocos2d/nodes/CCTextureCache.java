// Stand-in for the cocos2d-android engine: textures by file name, sized from the PNG header in the app's assets.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache
{
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache()
	{
		return shared;
	}

	public CCTexture2D addImage(String path)
	{
		CCTexture2D texture = textures_.get(path);
		if (texture != null)
			return texture;
		try
		{
			DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(path));
			try
			{
				// PNG: 8-byte signature, IHDR chunk length and type, then width and height.
				in.readFully(new byte[16]);
				texture = new CCTexture2D(in.readInt(), in.readInt());
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException("cannot load texture " + path, e);
		}
		textures_.put(path, texture);
		return texture;
	}
}
