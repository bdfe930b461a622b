/* Stand-in for AndEngine (GLES2), which no registry serves: the engine's texture manager; there is no GPU to upload to. */
package org.andengine.opengl.texture;

public class TextureManager {
}
