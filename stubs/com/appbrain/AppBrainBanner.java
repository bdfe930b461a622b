/* Stand-in for AppBrain's banner view (an ad service, not rebuilt): an empty view in its place. */
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

	public AppBrainBanner(final Context context) {
		super(context);
	}
}
