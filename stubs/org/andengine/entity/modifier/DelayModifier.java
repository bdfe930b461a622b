/* Stand-in for AndEngine (GLES2), which no registry serves: waits. */
package org.andengine.entity.modifier;

public class DelayModifier implements IEntityModifier {

	public DelayModifier(final float pDuration) {
	}
}
