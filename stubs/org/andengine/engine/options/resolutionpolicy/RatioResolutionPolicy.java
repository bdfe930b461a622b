/* Stand-in for AndEngine (GLES2), which no registry serves: keeps the camera's ratio; there is no surface to fit. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
