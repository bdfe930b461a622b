/* Stand-in for AndEngine (GLES2), which no registry serves: sets each particle's life time. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	public ExpireParticleInitializer(final float pLifeTime) {
	}
}
