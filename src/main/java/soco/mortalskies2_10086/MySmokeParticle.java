/*
 * Sets up an endless particle emitter at the bottom centre of the screen. It fires grey, textured
 * particles straight down with added downward gravity, and each one darkens to black over one
 * second.
 */
package soco.mortalskies2_10086;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;

public class MySmokeParticle extends CCQuadParticleSystem {
	
    public static CCParticleSystem node()
    {
	    return new MySmokeParticle();
    }
    
	protected MySmokeParticle()
    {   
    	// A pool of 15 particles by default.
    	this(15);
    }

    protected MySmokeParticle(int particles)
    {
    	super(particles);
	    // duration
	    duration = -1;
	
	    // Gravity Mode
	    setEmitterMode(0);
	    
	    // Gravity Mode: gravity
	    setGravity(CGPoint.zero());
	    // Overrides the zero gravity set just before it, pulling particles down at 300 units per
	    // second squared.
	    setGravity(CGPoint.ccp(0, -300f));

	    // Gravity Mode: speed of particles
	    radialAccel = 10;
	    radialAccelVar = 0;
	    speed = 150;
	    speedVar = 10;
	
	    // angle
	    angle = 270;
	    angleVar = 5;
	    
	    // emitter position
	    setPosition(CGPoint.ccp(160, 0));
	    posVar = CGPoint.ccp( 10 , 10);
	
	    // life of particles
	    life = 1;
	    lifeVar = 0;
	
	    // size, in pixels
	    setStartSize(15.0f);
	    setStartSizeVar(2.0f);
	    // In cocos2d, -1 makes the end size equal to the start size, so particles do not shrink.
	    setEndSize(-1);

	    // emits per second
	    emissionRate = totalParticles / life;
	
	    // color of particles
	    startColor.r = 0.8f;
	    startColor.g = 0.8f;
	    startColor.b = 0.8f;
	    startColor.a = 1.0f;
	    startColorVar.r = 0.02f;
	    startColorVar.g = 0.02f;
	    startColorVar.b = 0.02f;
	    startColorVar.a = 0.0f;
	    endColor.r = 0.0f;
	    endColor.g = 0.0f;
	    endColor.b = 0.0f;
	    endColor.a = 1.0f;
	    endColorVar.r = 0.0f;
	    endColorVar.g = 0.0f;
	    endColorVar.b = 0.0f;
	    endColorVar.a = 0.0f;

	    texture = CCTextureCache.sharedTextureCache().addImage("fire.png");
	    blendAdditive = false;
    }
    
    public void cleanup()
    {
		super.cleanup();
    }
    

}
