/* Stand-in for AndEngine (GLES2), which no registry serves: sets up each new particle. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
}
