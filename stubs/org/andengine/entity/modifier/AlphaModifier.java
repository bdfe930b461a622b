/* Stand-in for AndEngine (GLES2), which no registry serves: fades an entity. */
package org.andengine.entity.modifier;

public class AlphaModifier implements IEntityModifier {

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
	}
}
