/* Stand-in for AndEngine (GLES2), which no registry serves: runs modifiers together. */
package org.andengine.entity.modifier;

public class ParallelEntityModifier implements IEntityModifier {

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
	}
}
