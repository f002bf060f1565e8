// Stand-in for the cocos2d-android engine: the quad-based particle system (no GL needed here).
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem
{
	protected CCQuadParticleSystem(int totalParticles)
	{
		super(totalParticles);
	}
}
