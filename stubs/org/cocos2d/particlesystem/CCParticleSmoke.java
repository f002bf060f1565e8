// Stand-in for the cocos2d-android engine: the smoke particle type (only used as a field type).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

public class CCParticleSmoke extends CCNode
{
}
