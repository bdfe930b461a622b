/* Stand-in for AndEngine (GLES2), which no registry serves: a sprite that steps through the tiles of its region; it keeps its frame time. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private long mFrameDuration;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Keeps the time only; AndEngine also advances the tiles each frame.
	 */
	public void animate(final long pFrameDurationEach) {
		this.mFrameDuration = pFrameDurationEach;
	}

	public boolean isAnimationRunning() {
		return this.mFrameDuration > 0;
	}
}
