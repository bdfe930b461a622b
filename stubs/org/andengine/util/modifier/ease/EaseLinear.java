/* Stand-in for AndEngine (GLES2), which no registry serves: the linear easing function. */
package org.andengine.util.modifier.ease;

public class EaseLinear {

	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() {
		return INSTANCE;
	}
}
