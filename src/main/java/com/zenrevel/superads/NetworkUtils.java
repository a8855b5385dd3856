/*
 * Checks connectivity through Android's ConnectivityManager system service.
 */
package com.zenrevel.superads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkUtils {
	static boolean isConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return network != null && network.isConnected();
	}
}
