/*
 * Loads a MoPubBanner whose MoPubView reports NO_CONNECTION on loadAd, and expects an
 * AppBrainBanner as its only child afterwards.
 */
package com.mopub.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appbrain.AppBrainBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoPubBannerTest {

	@Test
	public void failedMoPubBannerIsReplacedByAnAppBrainBanner() {
		final MoPubBanner banner = new MoPubBanner(RuntimeEnvironment.getApplication());
		banner.load("an-ad-unit");
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AppBrainBanner);
		banner.destroy();
		// A second destroy is expected not to throw.
		banner.destroy();
	}
}
