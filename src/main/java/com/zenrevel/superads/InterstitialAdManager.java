/*
 * Drives an interstitial ad object and an exit dialog for one activity. initialize must run first:
 * it stores the activity, derives keys from the app name, builds a RemoteConfig and starts an ad
 * load. showPopup, showExitAd and openMoreApps depend on that activity and config. The static
 * flags are shared with the three dialog listeners and AdLoadListener, which all set them back to
 * true.
 */
package com.zenrevel.superads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;

public abstract class InterstitialAdManager {
	String defaultPopType = "1";
	RemoteConfig remoteConfig;
	Activity activity;
	boolean adPendingShow;
	static boolean adReady = true;
	boolean adVisible = false;
	private int retryCount = 5;
	com.google.android.gms.ads.e interstitialAd;
	static boolean exitPromptOpen = true;
	boolean popupPending = true;
	private String activeKey;
	private String countKey;
	static boolean interstitialEnabled = true;
	private final String developerStoreUrl = "https://play.google.com/store/apps/developer?id=";
	private static AlertDialog exitDialog = null;
	private static int exitClickCount = 0;
	private static AlertDialog.Builder exitDialogBuilder;

	public InterstitialAdManager() {
		this.countKey = "_count";
		this.activeKey = "_active";
	}

	void showExitDialog(Activity activity) {
		// Shows nothing when exitPromptOpen is false. Otherwise the loop ends once a newly created
		// dialog is shown, which normally happens on the first pass.
		while (exitPromptOpen) {
			InterstitialAdManager.exitClickCount = 0;
			// Only one exit dialog is kept, and any earlier one is dismissed before a new one is
			// built.
			if (exitDialog != null)
				exitDialog.dismiss();
			InterstitialAdManager.exitDialogBuilder = new AlertDialog.Builder(
					activity);
			InterstitialAdManager.exitDialogBuilder.setTitle("Confirm");
			InterstitialAdManager.exitDialogBuilder
					.setMessage("You sure you want to exit?");
			InterstitialAdManager.exitDialogBuilder.setPositiveButton("Exit",
					new ExitConfirmClickListener(this));
			InterstitialAdManager.exitDialogBuilder.setNeutralButton("Cancel",
					new ExitCancelClickListener(this));
			InterstitialAdManager.exitDialogBuilder.setNegativeButton("More",
					new MoreAppsClickListener(this));
			InterstitialAdManager.exitDialog = InterstitialAdManager.exitDialogBuilder
					.create();
			// Back presses and outside taps cannot close it, so the user must choose one of the
			// three buttons.
			InterstitialAdManager.exitDialog.setCancelable(false);
			if (InterstitialAdManager.exitDialog != null
					&& !InterstitialAdManager.exitDialog.isShowing()) {
				InterstitialAdManager.exitDialog.show();
				break;
			} else
				activity = this.activity;
		}
	}

	public final void initialize(final Activity activity,
			final String appName, final int retries) {
		activity.getSystemService(Context.WINDOW_SERVICE);
		AppInfo.appName = appName;
		this.retryCount = retries;
		// Example: appName "Game" gives "game_count" and "game_active".
		countKey = new StringBuilder(String.valueOf(AppInfo.appName.toLowerCase())).append(
				"_count").toString();
		activeKey = new StringBuilder(String.valueOf(AppInfo.appName.toLowerCase())).append(
				"_active").toString();
		this.activity = activity;
		remoteConfig = new RemoteConfig(activity);
		final Activity activ = this.activity;
		// InitAdTask is posted only when the network is connected. The interstitial load below
		// runs either way.
		if (NetworkUtils.isConnected(activ)) {
			activ.runOnUiThread(new InitAdTask(this, activ));
		}
		loadInterstitial();
	}

	public final void loadInterstitial() {
		// Each call replaces any earlier ad object. The listener is attached after the first
		// request is sent.
		interstitialAd = new com.google.android.gms.ads.e(this.activity);
		interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
		b_2 adRequest = new c_2().a();
		interstitialAd.a(adRequest);
		interstitialAd.a(new AdLoadListener(this));
	}

	public final void showAdOnUiThread() {
		activity.runOnUiThread(new ShowAdTask(this));
	}

	public final void openMoreApps() {
		final Intent browserIntent = new Intent(
				"android.intent.action.VIEW",
				Uri.parse(remoteConfig.get("more_key",
						"https://play.google.com/store/apps/developer?id=ABCXYZ")));
		this.activity.startActivity(browserIntent);
	}

	public final void showPopup() {
		adPendingShow = false;
		// When the config has no "pop_type", it falls back to "2".
		String popType = remoteConfig.get("pop_type", "2");
		if (popType.equals("2")) {
			// With popupPending false, the call only sets it to true, so the next call posts
			// PopupTask.
			if (popupPending) {
				activity.runOnUiThread(new PopupTask(this));
			} else {
				popupPending = !popupPending;
			}
		} else {
			// Values other than "1" and "2" do nothing.
			if (popType.equals("1")) {
				if (interstitialAd != null && interstitialAd.a()) {
					interstitialAd.b();
				} else {
					// A new load starts only when there is no ad object. An existing object whose
					// a() is false is left alone.
					if (interstitialAd == null) {
						loadInterstitial();
						if (interstitialAd != null && interstitialAd.a()) {
							interstitialAd.b();
						}
					}
				}
			}
		}
	}

	public final void showExitAd() {
		// Lets AdLoadListener show the exit dialog on the next a() callback.
		adPendingShow = true;
		if (interstitialAd != null && interstitialAd.a()) {
			interstitialAd.b();
		} else {
			// Otherwise the dialog is shown and a new request sent. If a() is still false the ad
			// is rebuilt, and b() runs whenever a() turns true.
			showExitDialog(activity);
			final b_2 adRequest = new c_2().a();
			interstitialAd.a(adRequest);
			if (!interstitialAd.a()) {
				loadInterstitial();
				if (interstitialAd != null && interstitialAd.a()) {
					interstitialAd.b();
				}
			}
			if (interstitialAd.a()) {
				interstitialAd.b();
			}
		}
	}

}
