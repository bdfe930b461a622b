/* Stand-in for AndEngine (GLES2), which no registry serves: emits particles from one point. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
	}
}
