/* Stand-in for AndEngine (GLES2), which no registry serves: a texture of the given size; nothing is uploaded. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas implements ITexture {

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
	}

	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}
}
