/* Stand-in for AndEngine (GLES2), which no registry serves: a sound that keeps whether it plays and loops; no audio is mixed. */
package org.andengine.audio.sound;

public class Sound {

	private boolean mPlaying;
	private boolean mLooping;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	/** No audio is mixed, so the volume is not kept. */
	public void setVolume(final float pVolume) {
	}
}
