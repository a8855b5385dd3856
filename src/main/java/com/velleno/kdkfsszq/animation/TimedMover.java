/*
 * Moves a sprite sideways at a constant speed and a constant vertical drift, both fixed at spawn
 * unless setSpeed changes the speed. init spawns it off a random side and, near the top or bottom
 * band, gives it a drift. initAt places it at a given point. update advances position and
 * frameIndex, and reset plays the fly/idle sequence once before update returns to state 0.
 * setSpeed also halves framesPerStep, so each speed change speeds up the animation as well.
 */
package com.velleno.kdkfsszq.animation;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class TimedMover
implements Mover {
    h[] flyFrames;
    h[] idleFrames;
    h[] leftFrames;
    h[] rightFrames;
    private boolean facingRight;
    private boolean facingSet;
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
    private int yDrift;

    @Override
    public final int getHeight() {
        return this.height;
    }

    // a new speed also doubles the animation rate, down to one frame per step
    @Override
    public final void setSpeed(int speed) {
        this.speed = speed;
        // From 2 this gives 1. A further call gives 0, which the check below raises back to 1.
        this.framesPerStep>>=1;
        if (this.framesPerStep == 0) {
            this.framesPerStep = 1;
        }
        // frameIndex must restart because a smaller divisor can push the frame past the array.
        // With 4 frames at 2 per step, frameIndex may be 7, which would select frame 7 once
        // framesPerStep is 1.
        this.frameIndex = 0;
    }

    @Override
    public final void draw(a g) {
        switch (this.state) {
            case 0: {
                if (this.facingRight) {
                    g.a(this.rightFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.x + this.width, this.y + this.height, this.frameW, this.frameH);
                    break;
                }
                g.a(this.leftFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.x + this.width, this.y + this.height, this.frameW, this.frameH);
                break;
            }
            case 1: {
                if (this.facingRight) {
                    g.a(this.flyFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.x + this.width, this.y + this.height, this.frameW, this.frameH);
                    break;
                }
                g.a(this.idleFrames[this.frameIndex / this.framesPerStep], this.x, this.y, this.x + this.width, this.y + this.height, this.frameW, this.frameH);
            }
        }
    }

    @Override
    public final void setFacing(boolean value) {
        if (!this.facingSet) {
            this.facingRight = value;
            this.facingSet = true;
        }
    }

    /**
     * Speed 5 and framesPerStep 2 are the starting values. The parity of y chooses the side, as in
     * the other movers.
     */
    @Override
    public final void init(h[] r, h[] l, h[] fR, h[] fL, double scale) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.width = (int)((double)r[0].f() * scale);
        this.height = (int)((double)r[0].d() * scale);
        this.framesPerStep = 2;
        this.speed = 5;
        this.y = CollisionUtil.randomInt(0, 450);
        if (this.y % 2 == 0) {
            this.x = - this.width;
            this.facingRight = true;
        } else {
            this.x = 800;
            this.facingRight = false;
        }
		// y under 100 takes its drift from randomInt(1, 5), and y over 400 from randomInt(-4, 0).
		// Between 100 and 400, yDrift keeps its previous value, 0 on a new object.
		if (this.y < 100) {
			this.yDrift = CollisionUtil.randomInt(1, 5);
		}
		if (this.y > 400) {
			this.yDrift = CollisionUtil.randomInt(-4, 0);
		}
        this.frameW = r[0].f();
        this.frameH = r[0].d();
    }

    /**
     * Size is the unscaled first right frame, and facing comes from x alone: 800 or more faces
     * left. yDrift is left as it was.
     */
    @Override
    public final void initAt(h[] r, h[] l, h[] fR, h[] fL, int x, int y) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.width = r[0].f();
        this.height = r[0].d();
        this.framesPerStep = 2;
        this.speed = 5;
        this.x = x;
        this.y = y;
        if (this.x >= 800) {
            this.facingRight = false;
        } else {
            this.facingRight = true;
        }
    }

    /**
     * Type code 2, where SineMover returns 0 and ZigzagMover returns 1.
     */
    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final int getSpeed() {
        return this.speed;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getX() {
        return this.x;
    }

    @Override
    public final int getY() {
        return this.y;
    }

    @Override
    public final boolean isFacingRight() {
        return this.facingRight;
    }

    /**
     * Each update adds speed to x, or subtracts it when facing left, and adds yDrift to y. In
     * state 1, passing the last fly frame returns to state 0, so after reset the fly/idle frames
     * run once: with 3 fly frames at 2 per step, that is 6 updates.
     */
    @Override
    public final void update() {
        if (this.facingRight) {
            this.x += this.speed;
        } else {
            this.x -= this.speed;
        }
        this.y += this.yDrift;
        ++this.frameIndex;
        switch (this.state) {
            case 0: {
                if (this.frameIndex <= this.rightFrames.length * this.framesPerStep - 1) break;
                this.frameIndex = 0;
                break;
            }
            case 1: {
                if (this.frameIndex <= this.flyFrames.length * this.framesPerStep - 1) break;
                this.frameIndex = 0;
                this.state = 0;
                break;
            }
        }
    }

    @Override
    public final void reset() {
        this.frameIndex = 0;
        this.state = 1;
    }
}
