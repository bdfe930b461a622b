/* Stand-in for AndEngine (GLES2), which no registry serves: opens an asset into a prepared MediaPlayer. */
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * This stub never adds the Music to the manager, unlike AndEngine, which registers it.
	 */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		final AssetFileDescriptor assetFileDescriptor = pContext.getAssets().openFd(sAssetBasePath + pAssetPath);
		mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		assetFileDescriptor.close();
		mediaPlayer.prepare();
		return new Music(mediaPlayer);
	}
}
