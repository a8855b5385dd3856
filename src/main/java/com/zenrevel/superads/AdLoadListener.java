/*
 * Listener that loadInterstitial attaches to the ad. When a() fires, it re-arms the shared flags,
 * shows the exit dialog if showExitAd asked for it, and in both cases sends a new request.
 */
package com.zenrevel.superads;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;

final class AdLoadListener extends a_2 {
	final InterstitialAdManager adHelper;

	AdLoadListener(final InterstitialAdManager owner) {
		super();
		adHelper = owner;
	}

	@Override
	public final void a() {
		InterstitialAdManager.exitPromptOpen = true;
		InterstitialAdManager.adReady = true;
		// showExitAd sets adPendingShow and showPopup clears it.
		if (adHelper.adPendingShow) {
			adHelper.showExitDialog(adHelper.activity);
			final b_2 adRequest = new c_2().a();
			adHelper.interstitialAd.a(adRequest);
		} else {
			final b_2 adRequest = new c_2().a();
			adHelper.interstitialAd.a(adRequest);
		}
	}

	@Override
	public final void b() {
		InterstitialAdManager.exitPromptOpen = true;
	}
}
