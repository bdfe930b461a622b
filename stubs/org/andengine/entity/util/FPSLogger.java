/* Stand-in for AndEngine (GLES2), which no registry serves: logs the frame rate; no frames run here. */
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
}
