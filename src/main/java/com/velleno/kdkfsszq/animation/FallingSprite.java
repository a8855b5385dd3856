/*
 * Animates a sprite that stays at one x while its y moves by a per-tick step, which update
 * re-chooses at set points of its tick counter. init or initAt stores four frame arrays and the
 * drawn size. update moves y and advances the counter, and draw turns that counter and the current
 * state into a frame. reset plays the exit frames once, after which update falls back to looping
 * the idle frames.
 */
package com.velleno.kdkfsszq.animation;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class FallingSprite implements Mover {
	private static final int STATE_IDLE = 0;
	private static final int STATE_EXIT = 1;
	private boolean directionLocked;
	/**
	 * Step added to y on every update; init starts it at -1, so y shrinks by one per tick until
	 * update changes it.
	 */
	private int deltaY;
	private boolean facingRight;
	org.loon.framework.android.game.b.a.h[] exitFramesLeft;
	org.loon.framework.android.game.b.a.h[] exitFramesRight;
	/**
	 * Ticks each frame stays up; the frame drawn is frameIndex / frameDuration.
	 */
	private int frameDuration;
	/**
	 * Tick counter, which update keeps below length * frameDuration of the current state's
	 * right-facing array.
	 */
	private int frameIndex;
	org.loon.framework.android.game.b.a.h[] idleFramesLeft;
	org.loon.framework.android.game.b.a.h[] idleFramesRight;
	private int speed;
	private int state;
	/**
	 * Unscaled f() and d() of the first right-facing frame, passed to draw next to the scaled
	 * width and height.
	 */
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
		// Shifting 1 right gives 0, so the duration is clamped to 1 to keep the division in draw
		// from dividing by zero.
		if (frameDuration == 0)
			frameDuration = 1;
		// Restarting the counter keeps the frame index in range: with four frames at duration 2,
		// frameIndex 7 shows frame 3, but after halving to 1 the same counter would ask for frame
		// 7.
		frameIndex = 0;
	}

	@Override
	public final void draw(final org.loon.framework.android.game.b.a.a.a canvas) {
		
		// Left arrays are indexed with a counter bounded by the right arrays' lengths, so each
		// left array needs at least as many frames as its right partner.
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
		// Drawn size is the first right-facing frame's f() and d() times percentage, truncated;
		// for example 64 * 0.5 gives 32.
		width = (int) ((double) moverRight[0].f() * percentage);
		height = (int) ((double) moverRight[0].d() * percentage);

		frameDuration = 2;
		// Neither facingRight nor speed is set here, so setFacing decides the direction, and
		// update never moves x.
		y = CollisionUtil.randomInt(480, 500);
		x = CollisionUtil.randomInt(50, 650);
		deltaY =  -1;
		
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
		// initAt draws the frames at full size, with no percentage.
		width = moverRight[0].f();
		height = moverRight[0].d();

		frameDuration = 3;

		this.x = x;
		this.y = y;

		// Sets facingRight directly, not through setFacing, so directionLocked does not block it;
		// x of 800 or more faces left.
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
		return 7;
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
		// Vertical movement changes with the animation progress:
		// pause, slow rise, then fast rise
		if (frameIndex == 3) {
			deltaY = 0;
		}
		// Targets come from the left idle array and are compared before the increment, in either
		// state; for 20 frames at duration 2 the midpoint is 20, so the step is 0 from tick 3, -1
		// from tick 10 and -4 from tick 25.
		if (frameIndex == idleFramesLeft.length * frameDuration / 2 - 10) {
			deltaY = -1;
		}
		if (frameIndex == idleFramesLeft.length * frameDuration / 2 + 5) {
			deltaY = -4;
		}
		y += deltaY;

		frameIndex++;

		switch (state) {
		case STATE_IDLE:
			// Wraps after the last tick of the last frame: 20 frames at duration 2 loop frameIndex
			// through 0..39.
			if (frameIndex > idleFramesRight.length * frameDuration - 1) {
				frameIndex = 0;
			}
			break;
		case STATE_EXIT:
			if (frameIndex > exitFramesRight.length * frameDuration - 1) {
				frameIndex = 0;
				// Exit frames run once, then the idle loop takes over.
				state = STATE_IDLE;
			}
			break;
		}
	}

	@Override
	public final void reset() {
		// Starting the counter at 0 makes the exit frames play from their first frame for one full
		// pass.
		frameIndex = 0;
		state = STATE_EXIT;
	}

}
