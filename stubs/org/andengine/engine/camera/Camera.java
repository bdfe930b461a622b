/* Stand-in for AndEngine (GLES2), which no registry serves: the camera's rectangle; nothing is rendered through it. */
package org.andengine.engine.camera;

public class Camera {

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
