/* Stand-in for AndEngine (GLES2), which no registry serves: the screen orientations a game can ask for. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
