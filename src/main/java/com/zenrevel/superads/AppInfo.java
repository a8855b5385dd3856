/*
 * Holds the app's name in one static field the package can share.
 */
package com.zenrevel.superads;

final class AppInfo {
	static String appName;
}
