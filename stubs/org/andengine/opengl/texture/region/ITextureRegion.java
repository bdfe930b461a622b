/* Stand-in for AndEngine (GLES2), which no registry serves: a part of a texture, with its size. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

	float getWidth();

	float getHeight();
}
