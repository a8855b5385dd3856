/*
 * Exit button of the exit dialog. It sets the shared flags to true and then ends the process with
 * System.exit(0), bypassing normal activity shutdown.
 */
package com.zenrevel.superads;

import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final InterstitialAdManager owner;

	ExitConfirmClickListener(final InterstitialAdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		InterstitialAdManager.exitPromptOpen = true;
		InterstitialAdManager.interstitialEnabled = true;
		InterstitialAdManager.adReady = true;
		System.exit(0);
	}
}
