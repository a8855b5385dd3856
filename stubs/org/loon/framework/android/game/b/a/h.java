/*
 * Stand-in for the game engine's image, over an android.graphics.Bitmap.
 */
package org.loon.framework.android.game.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import org.loon.framework.android.game.LGameAndroid2DActivity;

public final class h {
	public final Bitmap bitmap;

	public h() {
		this(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	}

	public h(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Loads the asset that "/assets/..." names.
	 */
	public static h a(String path) {
		try (InputStream in = LGameAndroid2DActivity.assets.open(path.substring("/assets/".length()))) {
			return new h(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + path, e);
		}
	}

	/**
	 * A horizontally mirrored copy of w by h pixels of src.
	 */
	public static h a(h src, int w, int h) {
		Matrix mirror = new Matrix();
		mirror.preScale(-1, 1);
		return new h(Bitmap.createBitmap(src.bitmap, 0, 0, w, h, mirror, false));
	}

	public org.loon.framework.android.game.b.a.a.a e() {
		return new org.loon.framework.android.game.b.a.a.a(new Canvas(bitmap));
	}

	public int f() {
		return bitmap.getWidth();
	}

	public int d() {
		return bitmap.getHeight();
	}
}
