// Stand-in for the cocos2d-android engine: a particle emitter node holding its settings (nothing is emitted or drawn).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class CCParticleSystem extends CCNode
{
	protected int totalParticles;
	protected float duration, life, lifeVar, emissionRate;
	protected float speed, speedVar, angle, angleVar, radialAccel, radialAccelVar;
	protected float startSize, startSizeVar, endSize;
	protected int emitterMode;
	protected CGPoint gravity = CGPoint.zero(), posVar = CGPoint.zero();
	protected CCTexture2D texture;
	protected boolean blendAdditive;
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();

	/**
	 * Only stores the count, whereas the engine's constructor also allocates that many particles
	 * and schedules the emitter's per-frame update.
	 */
	protected CCParticleSystem(int totalParticles)
	{
		this.totalParticles = totalParticles;
	}

	public void setTexture(CCTexture2D texture)
	{
		this.texture = texture;
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	public void setAngleVar(float angleVar)
	{
		this.angleVar = angleVar;
	}

	public void setEmitterMode(int mode)
	{
		emitterMode = mode;
	}

	public void setGravity(CGPoint gravity)
	{
		this.gravity = CGPoint.ccp(gravity.x, gravity.y);
	}

	public void setStartSize(float size)
	{
		startSize = size;
	}

	public void setStartSizeVar(float sizeVar)
	{
		startSizeVar = sizeVar;
	}

	public void setEndSize(float size)
	{
		endSize = size;
	}
}
