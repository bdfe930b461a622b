/* Stand-in for AndEngine (GLES2), which no registry serves: moves an entity in a line. */
package org.andengine.entity.modifier;

public class MoveModifier implements IEntityModifier {

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
	}
}
