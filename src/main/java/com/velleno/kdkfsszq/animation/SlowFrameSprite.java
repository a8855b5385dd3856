/*
 * Moves a slowly animated sprite horizontally from one edge at speed 3, with each frame held six
 * ticks and a vertical drift near the top or bottom rows. init takes the starting side and facing
 * from the parity of a random y. update moves x and y and advances the tick counter that draw
 * divides by frameDuration to choose a frame. reset plays the exit frames once before update goes
 * back to looping the idle frames.
 */
package com.velleno.kdkfsszq.animation;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class SlowFrameSprite implements Mover {
	private static final int STATE_IDLE = 0;
	private static final int STATE_EXIT = 1;
	private boolean directionLocked;
	/**
	 * Per-tick change of y; init sets it only for y below 100 or above 400, otherwise it keeps its
	 * prior value, 0 on a new object.
	 */
	private int deltaY;
	private boolean facingRight;
	org.loon.framework.android.game.b.a.h[] exitFramesLeft;
	org.loon.framework.android.game.b.a.h[] exitFramesRight;
	/**
	 * Ticks per frame, fixed at 6 by init and initAt; setSpeed here never changes it.
	 */
	private int frameDuration;
	private int frameIndex;
	org.loon.framework.android.game.b.a.h[] idleFramesLeft;
	org.loon.framework.android.game.b.a.h[] idleFramesRight;
	private int speed;
	private int state;
	private int sourceHeight;
	private int sourceWidth;
	private int width;
	private int height;
	private int x;
	private int y;

	@Override
	public final int getHeight() {
		return this.height;
	}

	@Override
	public final void setSpeed(final int speed) {
		// Only the movement speed changes; frameDuration and the current frame stay as they were,
		// so no counter reset is needed.
		this.speed = speed;
	}

	@Override
	public final void draw(final org.loon.framework.android.game.b.a.a.a canvas) {
		// Left arrays are indexed with a counter bounded by the right arrays' lengths, so each
		// must be at least as long as its right partner.
		switch (state) {
		case STATE_IDLE:
			if (facingRight) {
				canvas.a(idleFramesRight[frameIndex
						/ frameDuration], this.x, this.y, this.x
						+ width, this.y + height, sourceWidth,
						sourceHeight);
			} else {
				canvas.a(idleFramesLeft[frameIndex
						/ frameDuration], this.x, this.y, this.x
						+ width, this.y + height, sourceWidth,
						sourceHeight);
			}
			break;
		case STATE_EXIT:
			if (facingRight)
				canvas.a(exitFramesRight[frameIndex
						/ frameDuration], this.x, this.y, this.x
						+ width, this.y + height, sourceWidth,
						sourceHeight);
			else
				canvas.a(exitFramesLeft[frameIndex
						/ frameDuration], this.x, this.y, this.x
						+ width, this.y + height, sourceWidth,
						sourceHeight);			
		}
	}

	@Override
	public final void setFacing(final boolean facingRight) {
		// The direction can only be set once
		if (directionLocked == false) {
			this.facingRight = facingRight;
			directionLocked = true;
		}
	}

	@Override
	public final void init(
			final org.loon.framework.android.game.b.a.h[] moverRight,
			final org.loon.framework.android.game.b.a.h[] moverLeft,
			final org.loon.framework.android.game.b.a.h[] stashedRight,
			final org.loon.framework.android.game.b.a.h[] stashedLeft,
			double percentage) {
		idleFramesRight = moverRight;
		exitFramesRight = stashedRight;
		idleFramesLeft = moverLeft;
		exitFramesLeft = stashedLeft;
		// Drawn size is the first right-facing frame's f() and d() scaled by percentage and
		// truncated.
		width = (int) ((double) moverRight[0].f() * percentage);
		height = (int) ((double) moverRight[0].d() * percentage);

		frameDuration = 6;
		speed = 3;
		y = CollisionUtil.randomInt(0, 450);

		// Even rows enter from the left edge, odd rows from the right
		if ((y % 2) == 0) {
			// Right edge starts at 0; for example y = 44 starts here facing right, while y = 45
			// starts at x = 800 facing left.
			x = -width;
			facingRight = true;
		} else {
			x = 800;
			facingRight = false;
		}

		// y under 100 gets a step from randomInt(1, 5) so y grows; y over 400 gets one from
		// randomInt(-4, 0).
		if (y < 100)
			deltaY = CollisionUtil.randomInt(1, 5);
		if (y > 400)
			deltaY = CollisionUtil.randomInt(-4, 0);

		sourceWidth=moverRight[0].f();
		sourceHeight=moverRight[0].d();
	}

	@Override
	public final void initAt(
			final org.loon.framework.android.game.b.a.h[] moverRight,
			final org.loon.framework.android.game.b.a.h[] moverLeft,
			final org.loon.framework.android.game.b.a.h[] stashedRight,
			final org.loon.framework.android.game.b.a.h[] stashedLeft, int x,
			int y) {
		idleFramesRight = moverRight;
		exitFramesRight = stashedRight;
		idleFramesLeft = moverLeft;
		exitFramesLeft = stashedLeft;
		width = moverRight[0].f();
		height = moverRight[0].d();

		frameDuration = 6;
		speed = 3;

		this.x = x;
		this.y = y;

		// Written directly, not through setFacing, so directionLocked does not block it; frames
		// are also used at full size here.
		if (this.x >= 800)
			facingRight = false;
		else
			facingRight = true;

		sourceWidth=moverRight[0].f();
		sourceHeight=moverRight[0].d();
	}

	@Override
	public final int getType() {
		// Constant that differs among the five Mover classes in this package.
		return 1;
	}

	@Override
	public final int getSpeed() {
		return speed;
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getX() {
		return x;
	}

	@Override
	public final int getY() {
		return y;
	}

	@Override
	public final boolean isFacingRight() {
		return facingRight;
	}

	@Override
	public final void update() {

		// Three pixels per tick unless setSpeed has changed it.
		if (facingRight) {
			x += speed;
		} else {
			x -= speed;
		}

		y += deltaY;

		frameIndex++;

		switch (state) {
		case STATE_IDLE:
			// Wraps after the last tick: 4 frames at duration 6 loop frameIndex through 0..23.
			if (frameIndex > idleFramesRight.length * frameDuration - 1) {
				frameIndex = 0;
			}
			break;
		case STATE_EXIT:
			if (frameIndex > exitFramesRight.length * frameDuration - 1) {
				frameIndex = 0;
				// Exit frames play once, then the idle loop resumes.
				state = STATE_IDLE;
			}
			break;
		}
	}

	@Override
	public final void reset() {
		// Exit frames start from their first frame.
		frameIndex = 0;
		state = STATE_EXIT;
	}

}
