package com.zenrevel.superads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the activity's SharedPreferences, with a default for a key that has none.
 */
final class RemoteConfig {
	private final SharedPreferences preferences;

	RemoteConfig(Activity activity) {
		preferences = activity.getPreferences(Context.MODE_PRIVATE);
	}

	String get(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
