/* Stand-in for AndEngine (GLES2), which no registry serves: something the engine updates each frame; no frames run here. */
package org.andengine.engine.handler;

/**
 * Declares no onUpdate or reset, unlike AndEngine's.
 */
public interface IUpdateHandler {
}
