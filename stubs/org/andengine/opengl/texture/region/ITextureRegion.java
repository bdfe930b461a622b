/* Stand-in for AndEngine (GLES2), which no registry serves: a part of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {

	ITexture getTexture();

	float getWidth();

	float getHeight();
}
