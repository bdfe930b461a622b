/* Stand-in for AndEngine (GLES2), which no registry serves: a texture; with no GPU, loading keeps nothing. */
package org.andengine.opengl.texture;

public interface ITexture {

	void load();
}
