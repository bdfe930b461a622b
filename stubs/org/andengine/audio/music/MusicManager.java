/* Stand-in for AndEngine (GLES2), which no registry serves: the engine's music manager; each Music owns its player. */
package org.andengine.audio.music;

public class MusicManager {
}
