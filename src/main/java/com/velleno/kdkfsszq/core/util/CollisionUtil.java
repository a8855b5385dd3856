package com.velleno.kdkfsszq.core.util;

import android.graphics.Bitmap;

import java.util.Random;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

/**
 * Random numbers, hit tests, mask composing and digit strips.
 */
public final class CollisionUtil {
	private static final Random random = new Random();

	/**
	 * A random int from lo to hi, both ends included.
	 */
	public static int randomInt(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}

	public static boolean contains(int px, int py, int x, int y, int w, int h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public static double distance(int x1, int y1, int x2, int y2) {
		return Math.sqrt((double) (x1 - x2) * (x1 - x2) + (double) (y1 - y2) * (y1 - y2));
	}

	/**
	 * The image's colours with the alpha taken from the mask's brightness.
	 */
	public static h compose(h image, h mask) {
		int w = image.f();
		int hgt = image.d();
		int[] colours = new int[w * hgt];
		int[] shades = new int[w * hgt];
		image.bitmap.getPixels(colours, 0, w, 0, 0, w, hgt);
		mask.bitmap.getPixels(shades, 0, w, 0, 0, w, hgt);
		for (int i = 0; i < colours.length; i++) {
			int s = shades[i];
			int brightness = (((s >> 16) & 0xff) + ((s >> 8) & 0xff) + (s & 0xff)) / 3;
			colours[i] = (brightness << 24) | (colours[i] & 0xffffff);
		}
		Bitmap composed = Bitmap.createBitmap(w, hgt, Bitmap.Config.ARGB_8888);
		composed.setPixels(colours, 0, w, 0, 0, w, hgt);
		return new h(composed);
	}

	/**
	 * Draws n's digits from a strip of ten equal cells holding 0..9.
	 */
	public static void drawNumber(a g, h digits, int n, int x, int y) {
		drawScore(g, digits, n, "", x, y);
	}

	/**
	 * Draws n's digits from a strip of ten equal cells, then the suffix text after them.
	 */
	public static void drawScore(a g, h digits, int n, String suffix, int x, int y) {
		int cell = digits.f() / 10;
		String text = String.valueOf(n);
		for (int i = 0; i < text.length(); i++) {
			int digit = text.charAt(i) - '0';
			g.c(x + i * cell, y, cell, digits.d());
			g.b(digits, x + i * cell - digit * cell, y);
		}
		g.c(0, 0, 800, 480);
		g.a(suffix, x + text.length() * cell, y);
	}
}
