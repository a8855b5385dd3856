/*
 * Moves a sprite straight across at speed 8 from one edge, with y fixed after init, while it
 * cycles frames held four ticks each. init picks a random y up to 300 and takes the starting side
 * and facing from its parity. update shifts only x and advances the tick counter that draw divides
 * by frameDuration to choose a frame. reset plays the exit frames once before the idle frames loop
 * again.
 */
package com.velleno.kdkfsszq.animation;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class WaveSprite implements Mover {
	private static final int STATE_IDLE = 0;
	private static final int STATE_EXIT = 1;
	private boolean directionLocked;
	private boolean facingRight;
	org.loon.framework.android.game.b.a.h[] exitFramesLeft;
	org.loon.framework.android.game.b.a.h[] exitFramesRight;
	/**
	 * Ticks per frame; 4 after init or initAt, halved by each setSpeed call.
	 */
	private int frameDuration;
	/**
	 * Tick counter kept below length * frameDuration of the current state's right-facing array.
	 */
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
		// Restarting the counter keeps the frame index in range: 3 frames at duration 4 allow
		// frameIndex 11, which after halving to 2 would ask for frame 5.
		frameIndex = 0;
	}

	@Override
	public final void draw(final org.loon.framework.android.game.b.a.a.a canvas) {
		
		// Left arrays are read with a counter bounded by the right arrays' lengths, so each must
		// be at least as long as its right partner.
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
		// Drawn size is the first right-facing frame's f() and d() times percentage, truncated.
		width = (int) ((double) moverRight[0].f() * percentage);
		height = (int) ((double) moverRight[0].d() * percentage);

		frameDuration = 4;
		speed = 8;
		y = CollisionUtil.randomInt(0, 300);

		// Even rows enter from the left edge, odd rows from the right
		if ((y % 2) == 0) {
			// Right edge starts at 0; for example y = 150 starts here facing right, while y = 151
			// starts at x = 800 facing left.
			x = -width;
			facingRight = true;
		} else {
			x = 800;
			facingRight = false;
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

		frameDuration = 4;
		speed = 8;

		this.x = x;
		this.y = y;

		// Written directly, bypassing directionLocked; x of 800 or more faces left, and the frames
		// are used at full size.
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
		return 8;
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

		// Only x changes per tick; no vertical step exists in this class.
		if (facingRight) {
			x += speed;
		} else {
			x -= speed;
		}

		frameIndex++;

		switch (state) {
		case STATE_IDLE:
			// Wraps after the last tick: 3 frames at duration 4 loop frameIndex through 0..11.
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
