/* Stand-in for AndEngine (GLES2), which no registry serves: turns an entity. */
package org.andengine.entity.modifier;

public class RotationModifier implements IEntityModifier {

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
	}
}
