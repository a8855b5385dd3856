/*
 * Stand-in for the game engine's screen size holder.
 */
package org.loon.framework.android.game.b;

public final class f {
	public static int g;
	public static int f;
}
