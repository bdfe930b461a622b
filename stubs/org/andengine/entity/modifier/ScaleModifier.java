/* Stand-in for AndEngine (GLES2), which no registry serves: scales an entity. */
package org.andengine.entity.modifier;

public class ScaleModifier implements IEntityModifier {

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
	}
}
