/*
 * When run, asks the manager it was given to show its popup ad break; the activity is only stored.
 */
package com.zenrevel.superads;

import android.app.Activity;

/**
 * The start-up ad break.
 */
final class InitAdTask implements Runnable {
	final InterstitialAdManager owner;
	final Activity activity;

	InitAdTask(final InterstitialAdManager owner, final Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void run() {
		owner.showPopup();
	}
}
