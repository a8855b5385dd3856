/*
 * Robolectric tests that start the game activity through the TestGame helpers and check the ad
 * wrapper Ads against the stub interstitial e, whose load succeeds at once, whose show closes at
 * once and whose static shown counter rises on each show. Each test calls start() first, then
 * reads Ads.manager fields or counts shows around an action, with idle() draining the main looper
 * so posted work has run before asserting. Because shown is static and kept across tests, a test
 * either resets it or compares a before and after difference.
 */
package com.zenrevel.superads;

import static com.velleno.kdkfsszq.TestGame.drag;
import static com.velleno.kdkfsszq.TestGame.get;
import static com.velleno.kdkfsszq.TestGame.key;
import static com.velleno.kdkfsszq.TestGame.start;
import static com.velleno.kdkfsszq.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.ads.e;
import com.velleno.kdkfsszq.HungrySharkActivity;
import com.velleno.kdkfsszq.core.util.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ad wrapper's jobs from the start, on the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Runs every task queued on the main looper, so shows and dialogs the wrapper posts have
	 * happened before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * commit() writes synchronously, so the value is stored before the test's next step.
	 */
	private static void setting(HungrySharkActivity activity, String key, String value) {
		activity.getPreferences(Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	@Test
	public void startMakesTheManagerAndRunsTheStartUpBreak() throws Exception {
		// Reset here because shown is static and earlier tests may already have counted shows.
		e.shown = 0;
		start();
		assertEquals("hufi_count", get(Ads.manager, "countKey"));
		assertEquals("hufi_active", get(Ads.manager, "activeKey"));
		assertTrue(Ads.manager.remoteConfig != null);
		// The stub's b() clears the loaded flag on each show, so true after one show means a new
		// load was requested once the start-up break closed.
		assertTrue(Ads.manager.interstitialAd.a());
		assertEquals(1, e.shown);
		assertTrue(Ads.manager.adVisible);
	}

	@Test
	public void backOnTheMenuAsksToExit() throws Exception {
		start();
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Confirm", shadowOf(dialog).getTitle());
		assertEquals("You sure you want to exit?", shadowOf(dialog).getMessage());
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("More", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, GameState.scene);

		key(KeyEvent.KEYCODE_BACK);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Records the count so that the effect of More is measured as a difference.
		int shown = e.shown;
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// One show was counted and, since the stub closes it at once, a fresh exit dialog is
		// showing.
		assertEquals(shown + 1, e.shown);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);
		assertTrue(again.isShowing());
	}

	/**
	 * Calls showInterstitial once per break and idles after each; returns how many shows the stub
	 * counted, for example 2 for 4 breaks under the default setting.
	 */
	private static int showsOf(int breaks) {
		int shown = e.shown;
		for (int i = 0; i < breaks; i++) {
			Ads.showInterstitial();
			idle();
		}
		return e.shown - shown;
	}

	@Test
	public void adBreaksShowEveryOtherTimeOrEachTime() throws Exception {
		HungrySharkActivity activity = start();
		// By default only every other break shows (4 breaks give 2 shows); with pop_type set to
		// "1" each break shows (4 give 4).
		assertEquals(2, showsOf(4));
		setting(activity, "pop_type", "1");
		assertEquals(4, showsOf(4));
	}

	@Test
	public void moreAppsOpensTheConfiguredPageElseTheDefault() throws Exception {
		HungrySharkActivity activity = start();
		drag(560, 300);
		// getNextStartedActivity removes the intent it returns, so the later check sees only the
		// second launch.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
		setting(activity, "more_key", "https://example.org/more");
		drag(560, 300);
		assertEquals("https://example.org/more", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineSkipsTheStartUpBreakAndBreaksStillWork() throws Exception {
		HungrySharkActivity activity = start();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the device counts as offline for the restart below.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Ads old = Ads.manager;
		e.shown = 0;
		Ads.start("HUFI");
		// Polls until the restart has replaced the manager and made its interstitial, then sleep
		// and idle give any start-up show a chance to be posted and run, so a zero count is
		// meaningful.
		waitFor(() -> Ads.manager != old && Ads.manager.interstitialAd != null);
		Thread.sleep(50);
		idle();
		assertEquals(0, e.shown);
		// Offline, a single break still shows once.
		assertEquals(1, showsOf(1));
	}
}
