/*
 * Stand-in for the ads SDK's interstitial. There is no ad network: a load succeeds at once with
 * nothing to show, and a show closes at once. shown counts the shows, so that a test can see them.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class e {
	public static int shown;
	private a_2 listener;
	private boolean loaded;

	public e(Context context) {
	}

	public void a(String unitId) {
	}

	public void a(b_2 request) {
		loaded = true;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		shown++;
		loaded = false;
		if (listener != null) {
			listener.a();
		}
	}
}
