/*
 * Stand-in for the game engine's graphics, drawing on an android.graphics.Canvas.
 */
package org.loon.framework.android.game.b.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import org.loon.framework.android.game.b.a.g;
import org.loon.framework.android.game.b.a.h;

/**
 * Stub graphics on one Canvas: each c(x, y, w, h) clip replaces the previous one rather than
 * nesting, colours keep the set alpha, and a(g) uses only the font size.
 */
public final class a {
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int alpha = 255;
	private int clip;

	public a(Canvas canvas) {
		this.canvas = canvas;
		clip = canvas.save();
	}

	public void b(int rgb) {
		paint.setColor(0xff000000 | rgb);
		paint.setAlpha(alpha);
	}

	public void b(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void b(h img, int x, int y) {
		canvas.drawBitmap(img.bitmap, x, y, paint);
	}

	public void a(h img, int x, int y) {
		b(img, x, y);
	}

	public void a(h img, int x1, int y1, int x2, int y2, int srcW, int srcH) {
		canvas.drawBitmap(img.bitmap, null, new Rect(x1, y1, x2, y2), paint);
	}

	public void c(int x, int y, int w, int h) {
		canvas.restoreToCount(clip);
		clip = canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void a(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	public void c(int size) {
		paint.setTextSize(size);
	}

	public void a(String s, int x, int y) {
		canvas.drawText(s, x, y - paint.ascent(), paint);
	}

	public void a(g font) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(font.c());
	}
}
