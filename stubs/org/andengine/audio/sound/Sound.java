/* Stand-in for AndEngine (GLES2), which no registry serves: a sound that keeps whether it plays, loops and its volume; no audio is mixed. */
package org.andengine.audio.sound;

public class Sound {

	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public float getVolume() {
		return this.mVolume;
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

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
