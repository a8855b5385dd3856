package com.zenrevel.superads;

/**
 * An ad break's show: clears popupPending, then shows the loaded interstitial, else loads one.
 */
final class PopupTask implements Runnable {
	final InterstitialAdManager owner;

	PopupTask(final InterstitialAdManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.popupPending = false;
		new ShowAdTask(owner).run();
	}
}
