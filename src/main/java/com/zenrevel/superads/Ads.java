package com.zenrevel.superads;

import android.app.Activity;

/**
 * The game's entry to the ad wrapper: one manager, made on a start-up thread.
 */
public final class Ads extends InterstitialAdManager {
	public static Ads manager;
	static Activity hostActivity;

	public static void setActivity(Activity activity) {
		hostActivity = activity;
	}

	public static void start(String appName) {
		new Thread(new AdStartupTask(appName)).start();
	}

	public static void showInterstitial() {
		manager.showPopup();
	}

	public static void showExitPrompt() {
		manager.showExitAd();
	}

	public static void showMoreApps() {
		manager.openMoreApps();
	}
}
