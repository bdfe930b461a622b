/* Stand-in for AndEngine (GLES2), which no registry serves: runs modifiers one after another. */
package org.andengine.entity.modifier;

import java.util.Arrays;
import java.util.List;

public class SequenceEntityModifier implements IEntityModifier {

	private final List<IEntityModifier> mEntityModifiers;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = Arrays.asList(pEntityModifiers);
	}

	public List<IEntityModifier> getEntityModifiers() {
		return this.mEntityModifiers;
	}
}
