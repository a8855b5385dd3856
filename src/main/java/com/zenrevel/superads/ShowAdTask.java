/*
 * PopupTask calls run directly after clearing popupPending, so it runs on PopupTask's thread.
 */
package com.zenrevel.superads;

/**
 * Shows the loaded interstitial, else loads one.
 */
final class ShowAdTask implements Runnable {
	final InterstitialAdManager owner;

	ShowAdTask(final InterstitialAdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.interstitialAd != null && owner.interstitialAd.a()) {
			// adVisible is set before b() is called, so it already reads true during that call.
			owner.adVisible = true;
			owner.interstitialAd.b();
		} else {
			owner.loadInterstitial();
		}
	}
}
