/* Stand-in for AndEngine (GLES2), which no registry serves: turns an entity around a centre. */
package org.andengine.entity.modifier;

public class RotationAtModifier implements IEntityModifier {

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation, final float pRotationCenterX, final float pRotationCenterY) {
	}
}
