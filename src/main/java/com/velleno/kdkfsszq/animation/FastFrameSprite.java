/*
 * Moves a sprite horizontally from one edge at a fixed speed, with a vertical drift for rows near
 * the top or bottom, while it cycles animation frames. init picks a random y and takes the
 * starting side and facing from that y's parity. update shifts x by speed in the facing direction,
 * adds deltaY to y and advances the tick counter that draw turns into a frame index. reset plays
 * the exit frames once before update goes back to the idle loop.
 */
package com.velleno.kdkfsszq.animation;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class FastFrameSprite implements Mover {
	private static final int STATE_IDLE = 0;
	private static final int STATE_EXIT = 1;
	private boolean directionLocked;
	/**
	 * Per-tick change of y; init sets it only for y below 100 or above 400, and otherwise leaves
	 * its prior value, 0 on a new object.
	 */
	private int deltaY;
	private boolean facingRight;
	org.loon.framework.android.game.b.a.h[] exitFramesLeft;
	org.loon.framework.android.game.b.a.h[] exitFramesRight;
	/**
	 * Ticks per frame; 2 from init or initAt, halved by each setSpeed call.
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
		this.speed = speed;
		// Halve the frame duration so the animation plays faster as well
		frameDuration >>= 1;
		// Halving 1 gives 0, so it is clamped to 1 to keep the division in draw from dividing by
		// zero.
		if (frameDuration == 0)
			frameDuration = 1;
		// Restarting the counter stops a shorter duration from turning the old counter into an
		// index past the array end.
		frameIndex = 0;
	}

	@Override
	public final void draw(final org.loon.framework.android.game.b.a.a.a canvas) {
		
		// Left arrays are read with a counter bounded by the right arrays' lengths, so each left
		// array must be at least as long as its right partner.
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

		frameDuration = 2;
		speed = 6;
		y = CollisionUtil.randomInt(0, 450);

		// Even rows enter from the left edge, odd rows from the right
		if ((y % 2) == 0) {
			// With x at -width the right edge sits at 0; for example y = 120 starts here facing
			// right, while y = 37 starts at x = 800 facing left.
			x = -width;
			facingRight = true;
		} else {
			x = 800;
			facingRight = false;
		}

		// y under 100 gets a step from randomInt(1, 5), so y grows; y over 400 gets one from
		// randomInt(-4, 0).
		if (y < 100) {
			deltaY = CollisionUtil.randomInt(1, 5);
		}
		if (y > 400) {
			deltaY = CollisionUtil.randomInt(-4, 0);
		}
		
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

		frameDuration = 2;
		speed = 6;

		this.x = x;
		this.y = y;

		// Facing is written directly, bypassing directionLocked; frames are used at full size
		// here.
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
		return 2;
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

		// Moves speed pixels per tick, so a later setSpeed changes the pace at once.
		if (facingRight) {
			x += speed;
		} else {
			x -= speed;
		}

		y += deltaY;

		frameIndex++;

		switch (state) {
		case STATE_IDLE:
			// Wraps after the last tick: 6 frames at duration 2 loop frameIndex through 0..11.
			if (frameIndex > idleFramesRight.length * frameDuration - 1) {
				frameIndex = 0;
			}
			break;
		case STATE_EXIT:
			if (frameIndex > exitFramesRight.length * frameDuration - 1) {
				frameIndex = 0;
				// Exit frames play once, then the idle frames loop.
				state = STATE_IDLE;
			}
			break;
		}
	}

	@Override
	public final void reset() {
		// Starts the exit frames from their first frame.
		frameIndex = 0;
		state = STATE_EXIT;
	}

}
