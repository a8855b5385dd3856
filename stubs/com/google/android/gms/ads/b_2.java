/*
 * Stand-in for the ads SDK's ad request (no ad network here).
 */
package com.google.android.gms.ads;

public final class b_2 {
}
