/* Stand-in for the AndEngine live wallpaper extension, which no registry serves: a WallpaperService that creates
 * its engine and game when created; its wallpaper engine calls onResume() each time it is shown and passes its
 * touches to the scene. It draws nothing. */
package com.custom.andengine.livewall.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
		try {
			this.mEngine.onCreateGame(this);
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	/** Called each time the wallpaper is shown; there is no renderer to resume. */
	public void onResume() {
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public class LiveWallpaperEngine extends Engine {

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			// Hiding calls nothing here, while AndEngine's live wallpaper engine calls onPause()
			// then.
			if (pVisible) {
				BaseLiveWallpaperService.this.onResume();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this.mEngine.onTouch(pMotionEvent);
		}
	}
}
