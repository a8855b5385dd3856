/*
 * Stand-in for the ads SDK's ad listener (no ad network here).
 */
package com.google.android.gms.ads;

public class a_2 {
	/**
	 * The ad was closed.
	 */
	public void a() {
	}

	public void b() {
	}
}
