/* Stand-in for AndEngine (GLES2), which no registry serves: repeats a modifier for ever. */
package org.andengine.entity.modifier;

public class LoopEntityModifier implements IEntityModifier {

	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifier = pEntityModifier;
	}

	public IEntityModifier getEntityModifier() {
		return this.mEntityModifier;
	}
}
