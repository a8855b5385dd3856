/*
 * Cancel button of the exit dialog. It sets the three shared static flags to true, builds an
 * interstitial if none exists, and dismisses the dialog so play continues.
 */
package com.zenrevel.superads;

import android.content.DialogInterface;

final class ExitCancelClickListener implements DialogInterface.OnClickListener {
	final InterstitialAdManager owner;

	ExitCancelClickListener(final InterstitialAdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		InterstitialAdManager.exitPromptOpen = true;
		InterstitialAdManager.interstitialEnabled = true;
		InterstitialAdManager.adReady = true;
		if (owner.interstitialAd == null)
			owner.loadInterstitial();
		dialog.dismiss();
	}
}
