/*
 * Stand-in for the game engine's screen base: it draws a frame into a bitmap of the screen's
 * size and has the activity's view show it.
 */
package org.loon.framework.android.game.b.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import org.loon.framework.android.game.b.f;

public abstract class a_2 {
	public View view;
	public Bitmap frame;
	private org.loon.framework.android.game.b.a.a.a graphics;

	public abstract void a(org.loon.framework.android.game.b.a.a.a g);

	public void a(double x, double y) {
	}

	public void b(double x, double y) {
	}

	public void c(double x, double y) {
	}

	public boolean a(int keyCode, KeyEvent event) {
		return false;
	}

	public void l() {
		if (frame == null) {
			frame = Bitmap.createBitmap(f.g, f.f, Bitmap.Config.ARGB_8888);
			graphics = new org.loon.framework.android.game.b.a.a.a(new Canvas(frame));
		}
		a(graphics);
		if (view != null) {
			view.postInvalidate();
		}
	}
}
