package com.velleno.kdkfsszq.core.util;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

/**
 * A bubble that rises with a sideways drift of its own; getProgress grows by rate / 10 each update.
 */
public final class Fish {
	private final h image;
	private int x;
	private int y;
	private final int drift;
	private final double rate;
	private double progress;

	public Fish(h image, int x, int y, double rate) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.rate = rate;
		this.drift = CollisionUtil.randomInt(-3, 3);
	}

	public final void update() {
		y -= 4;
		x += drift;
		progress += rate / 10;
	}

	public final int getX() {
		return x;
	}

	public final double getProgress() {
		return progress;
	}

	public final void draw(a g) {
		g.b(image, x, y);
	}
}
