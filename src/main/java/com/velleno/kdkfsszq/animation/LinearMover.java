/*
 * Moves a sprite across the screen at speed 3 while cycling its animation, entering from one side
 * at a random height. init stores the four frame arrays, sizes the sprite at 1.5 times the first
 * right frame and calls randomizeStart to place it. After that, update advances x and the shared
 * frameIndex on every tick. draw picks an array from state and facing, and a frame from frameIndex
 * / framesPerStep, which the wrap in update keeps inside the array.
 */
package com.velleno.kdkfsszq.animation;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class LinearMover {
    h[] flyFrames;
    h[] idleFrames;
    h[] leftFrames;
    h[] rightFrames;
    private boolean facingRight;
    private int frameIndex;
    private int frameW;
    private int frameH;
    private int framesPerStep;
    private int height;
    private int speed;
    private int state;
    private int width;
    private int x;
    private int y;

    public final int getHeight() {
		return this.height;
	}

    /**
     * State 0 uses rightFrames or leftFrames by facing, and state 1 uses flyFrames or idleFrames.
     * With framesPerStep 2, each frame lasts two updates, e.g. frameIndex 5 selects frame 2. Any
     * other state draws nothing.
     */
    public final void draw(a g) {
        switch (this.state) {
            case 0:
                if (this.facingRight) {
                    g.a(this.rightFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.width + this.x, this.y + this.height, this.frameW, this.frameH);
                    return;
                } else {
                    g.a(this.leftFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.width + this.x, this.y + this.height, this.frameW, this.frameH);
                    return;
                }
            case 1:
                if (this.facingRight) {
                    g.a(this.flyFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.width + this.x, this.y + this.height, this.frameW, this.frameH);
                    return;
                } else {
                    g.a(this.idleFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.width + this.x, this.y + this.height, this.frameW, this.frameH);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Must run before update or draw, which index the arrays and divide by framesPerStep, 0 until
     * set here. An r[0].f() of 40 gives width 60 while frameW stays 40. The first placement is
     * made before width is known, and the closing randomizeStart replaces it, so the left start
     * uses the real -width.
     */
    public final void init(h[] r, h[] l, h[] fR, h[] fL) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.y = CollisionUtil.randomInt(100, 300);
        if (this.y % 2 == 0) {
            this.x = -this.width;
            this.facingRight = true;
        } else {
            this.x = 800;
            this.facingRight = false;
        }
        this.width = (int) (((double) r[0].f()) * 1.5d);
        this.height = (int) (((double) r[0].d()) * 1.5d);
        this.framesPerStep = 2;
        this.speed = 3;
        this.frameW = r[0].f();
        this.frameH = r[0].d();
        randomizeStart();
    }

    public final int getWidth() {
		return this.width;
	}

    public final int getX() {
		return this.x;
	}

    public final int getY() {
		return this.y;
	}

    // even y enters from the left edge, odd y from the right
    public final void randomizeStart() {
        this.y = CollisionUtil.randomInt(100, 300);
        if (this.y % 2 == 0) {
            this.x = -this.width;
            this.facingRight = true;
        } else {
            this.x = 800;
            this.facingRight = false;
        }
    }

    public final boolean isFacingRight() {
		return this.facingRight;
	}

    /**
     * Position moves before the animation step, so x changes whatever the state. With 4 right
     * frames, frameIndex runs 0..7 and the eighth increment wraps it to 0. In state 1 the wrap
     * also returns to state 0, so that sequence plays once.
     */
    public final void update() {
        if (this.facingRight) {
            this.x += this.speed;
        } else {
            this.x -= this.speed;
        }
        this.frameIndex++;
        switch (this.state) {
            case 0:
                if (this.frameIndex > (this.rightFrames.length * this.framesPerStep) - 1) {
                    this.frameIndex = 0;
                    return;
                }
                return;
            case 1:
                if (this.frameIndex > (this.flyFrames.length * this.framesPerStep) - 1) {
                    this.frameIndex = 0;
                    this.state = 0;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
