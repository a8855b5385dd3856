package com.velleno.kdkfsszq.core.util;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

/**
 * An image at a fixed place; its size is the image's.
 */
public final class Button {
	private final h image;
	private final int x;
	private final int y;

	/**
	 * path is under assets, e.g. "menu/s1_1.png".
	 */
	public Button(String path, int x, int y) {
		this(h.a("/assets/" + path), x, y);
	}

	public Button(h image, int x, int y) {
		this.image = image;
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return image.f();
	}

	public final int getHeight() {
		return image.d();
	}

	public final void draw(a g) {
		g.b(image, x, y);
	}
}
