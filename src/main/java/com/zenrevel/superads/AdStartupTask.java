/*
 * Runnable that creates the Ads manager and initializes it with the host activity, the given asset
 * name and a retry limit of five.
 */
package com.zenrevel.superads;

final class AdStartupTask implements Runnable {
	private final String assetName;
	private final int retryLimit;

	AdStartupTask(final String string) {
		assetName = string;
		retryLimit = 5;
	}

	@Override
	public final void run() {
		Ads.manager = new Ads();
		Ads.manager.initialize(Ads.hostActivity, assetName, retryLimit);
	}
}
