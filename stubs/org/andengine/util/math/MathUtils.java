/* Stand-in for AndEngine (GLES2), which no registry serves: random numbers. */
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {

	public static final Random RANDOM = new Random();

	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
