/*
 * Wraps a MoPub banner in a vertical layout that spans the parent's width. Callers call load with
 * an ad unit; if MoPub reports a failure, the view swaps its contents for an AppBrain banner. load
 * must come before destroy, since destroy clears the banner field that load uses.
 */
package com.mopub.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBanner extends LinearLayout {

	private MoPubView banner;

	public MoPubBanner(Context context) {
		this(context, null);
	}

	public MoPubBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoPubBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);

		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		banner = new MoPubView(getContext());
		addView(banner);
	}

	public void load(String adUnit) {
		banner.setAdUnitId(adUnit);
		// Only the failure callback acts; the other events are ignored.
		banner.setBannerAdListener(new MoPubView.BannerAdListener() {

			@Override
			public void onBannerLoaded(MoPubView banner) {
			}

			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
				// Fall back to an AppBrain banner when MoPub has no ad
				loadAppbrainBanner();
			}

			@Override
			public void onBannerExpanded(MoPubView banner) {
			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {
			}

			@Override
			public void onBannerClicked(MoPubView banner) {
			}
		});
		banner.loadAd();
	}

	private void loadAppbrainBanner() {
		// Any exception from tearing down the MoPub view is printed, so the AppBrain banner still
		// gets added.
		try {
			removeAllViews();
			destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}

		final AppBrainBanner appbrain = new AppBrainBanner(getContext());
		addView(appbrain);
		invalidate();
	}

	public void destroy() {
		if (banner != null) {
			banner.destroy();
		}
		// Clearing the field turns later destroy calls into no-ops.
		banner = null;
	}
}
