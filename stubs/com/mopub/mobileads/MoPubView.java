/* Stand-in for MoPub's banner view (an ad service, not rebuilt). No ad server is reachable here,
 * so loadAd() tells the listener that the banner failed. */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	public interface BannerAdListener {

		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);

		void onBannerClicked(MoPubView banner);
	}

	private BannerAdListener mBannerAdListener;

	public MoPubView(final Context context) {
		super(context);
	}

	/** There is no ad server to ask for this unit, so it is not kept. */
	public void setAdUnitId(final String adUnitId) {
	}

	public void setBannerAdListener(final BannerAdListener listener) {
		mBannerAdListener = listener;
	}

	public void loadAd() {
		if (mBannerAdListener != null) {
			mBannerAdListener.onBannerFailed(this, MoPubErrorCode.NO_CONNECTION);
		}
	}

	public void destroy() {
		mBannerAdListener = null;
	}
}
