/*
 * A sprite that loads its own texture from a file and can carry a smoke particle emitter as a
 * child. Its flags and counters are reset both in the constructor and in InitSmokeParticleHolder,
 * so an instance can be set up again for reuse. The cleanup override is empty, which skips the
 * base node cleanup.
 */
package soco.mortalskies2_10086;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ParticleHolder extends CCSprite {
	CCParticleSystem emitter;
	boolean addedToLayer;
	boolean ToBeDeleted;
	int tickCount;
	int LifeTime;	
	
	public static ParticleHolder sprite(String path) {		
		return new ParticleHolder(path);		
	}

	public ParticleHolder(String filename) {
		super();
		assert filename != null: "Invalid filename for sprite";

		// The texture comes from the shared cache; if it cannot be loaded, init is never called
		// and only an error is logged.
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filename);
		if (texture != null) {
			CGRect rect = CGRect.make(0, 0, 0, 0);
			rect.size = texture.getContentSize();
			init(texture, rect);
		} else {
			ccMacros.CCLOGERROR("CCSprite", "Unable to load texture from file: " + filename);
		}
		addedToLayer = false;
		ToBeDeleted = false;
		tickCount = 0;
		LifeTime = -1;
	}
	
	void InitSmokeParticleHolder(CGPoint Pos, boolean ChopperSmoke) {
		addedToLayer = false;
		ToBeDeleted = false;
		tickCount = 0;
		LifeTime = -1;
		
		// Opacity runs from 0 to 255, so 1 leaves the holder sprite itself nearly invisible while
		// the child emitter draws.
		setOpacity(1);
		emitter = new MySmokeParticle();

		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("fire.png");
		emitter.setTexture(tex);
		
		// The emitter's position is in the holder's local coordinates.
		emitter.setPosition(15,15);
		
		// Layer 200 : top
		this.addChild(emitter,200);

	}
	
	// Intentionally does nothing
	@Override
	public void cleanup(){
	}
}
