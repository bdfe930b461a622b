/* Stand-in for AndEngine (GLES2), which no registry serves: keeps the managers and the scene, runs a game's create chain and hands touches to the scene. Nothing is drawn. */
package org.andengine.engine;

import android.view.MotionEvent;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public class Engine {

	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;

	/**
	 * The options are not kept, while AndEngine's engine keeps them and their camera.
	 */
	public Engine(final EngineOptions pEngineOptions) {
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/** No frames run, so the handler is not kept. */
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
	}

	/** Handlers are not kept, so there is nothing to clear. */
	public void clearUpdateHandlers() {
	}

	/** There is no update thread, so the runnable runs at once on the caller's thread. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		pRunnable.run();
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** Runs onCreateResources, then onCreateScene, then onPopulateScene, each from the callback of the one before. */
	public void onCreateGame(final IGameInterface pGameInterface) throws Exception {
		pGameInterface.onCreateResources(new IGameInterface.OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					pGameInterface.onCreateScene(new IGameInterface.OnCreateSceneCallback() {
						@Override
						public void onCreateSceneFinished(final Scene pScene) {
							setScene(pScene);
							try {
								pGameInterface.onPopulateScene(pScene, new IGameInterface.OnPopulateSceneCallback() {
									@Override
									public void onPopulateSceneFinished() {
									}
								});
							} catch (final Exception e) {
								throw new IllegalStateException(e);
							}
						}
					});
				} catch (final Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** With no surface to scale from, the touch is already in camera pixels. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getActionMasked()));
	}
}
