/*
 * Stand-in for the ads SDK's ad request builder (no ad network here).
 */
package com.google.android.gms.ads;

public final class c_2 {
	public b_2 a() {
		return new b_2();
	}
}
