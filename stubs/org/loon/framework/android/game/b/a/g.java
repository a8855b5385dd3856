/*
 * Stand-in for the game engine's font: the default typeface at one size.
 */
package org.loon.framework.android.game.b.a;

import android.graphics.Paint;

public final class g {
	private final int size;

	private g(int size) {
		this.size = size;
	}

	public static g b() {
		return new g(20);
	}

	public int c() {
		return size;
	}

	public int e() {
		Paint paint = new Paint();
		paint.setTextSize(size);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}
}
