/* Stand-in for AndEngine (GLES2), which no registry serves: a texture; with no GPU, loading and unloading keep nothing. */
package org.andengine.opengl.texture;

public interface ITexture {

	void load();

	void unload();
}
