/*
 * More button of the exit dialog. It sets the shared flags to true and has the manager post
 * ShowAdTask on the activity's UI thread.
 */
package com.zenrevel.superads;

import android.content.DialogInterface;

final class MoreAppsClickListener implements DialogInterface.OnClickListener {
	final InterstitialAdManager owner;

	MoreAppsClickListener(final InterstitialAdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		InterstitialAdManager.exitPromptOpen = true;
		InterstitialAdManager.interstitialEnabled = true;
		InterstitialAdManager.adReady = true;
		owner.showAdOnUiThread();
	}
}
