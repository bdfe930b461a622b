/* Stand-in for AndEngine (GLES2), which no registry serves: the engine's sound manager; each Sound keeps its own state. */
package org.andengine.audio.sound;

public class SoundManager {
}
