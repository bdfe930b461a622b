/* Stand-in for AndEngine (GLES2), which no registry serves: the engine's vertex buffer manager; there is no GPU to upload to. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
