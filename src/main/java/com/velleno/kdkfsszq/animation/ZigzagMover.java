/*
 * Moves a sprite sideways at speed 5 with a vertical drift fixed at spawn, showing each animation
 * frame for three updates. init spawns it off a random side at a random height with a scaled size,
 * and sets a drift near the top and bottom bands. initAt places it at a given point, unscaled.
 * update advances x, y and frameIndex, and draw picks the array from state and facing. reset
 * switches to the fly/idle frames, which then loop, because update never leaves state 1.
 */
package com.velleno.kdkfsszq.animation;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

public final class ZigzagMover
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

    @Override
    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * frameIndex / framesPerStep is bounded in update by rightFrames in state 0 and by flyFrames
     * in state 1. The arrays drawn here must therefore be at least as long as those.
     */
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

    /**
     * Only the first call has an effect, because facingSet is never cleared. init and initAt set
     * facingRight without checking it.
     */
    @Override
    public final void setFacing(boolean facingRight) {
        if (!this.facingSet) {
            this.facingRight = facingRight;
            this.facingSet = true;
        }
    }

    @Override
    public final void init(h[] r, h[] l, h[] fR, h[] fL, double scale) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.width = (int)((double)r[0].f() * scale);
        this.height = (int)((double)r[0].d() * scale);
        this.framesPerStep = 3;
        this.speed = 5;
        // The parity of the spawn height picks the side, e.g. 200 starts at -width facing right
        // and 201 starts at 800 facing left.
        this.y = CollisionUtil.randomInt(0, 450);
        if (this.y % 2 == 0) {
            this.x = - this.width;
            this.facingRight = true;
        } else {
            this.x = 800;
            this.facingRight = false;
        }
        // drift away from the top and bottom edges
        if (this.y < 100) {
            this.yDrift = CollisionUtil.randomInt(1, 3);
        }
        // Compared with TimedMover, the thresholds and ranges here are narrower. A y between 100
        // and 380 keeps its old yDrift, 0 on a new object.
        if (this.y > 380) {
            this.yDrift = CollisionUtil.randomInt(-2, 0);
        }
        this.frameW = r[0].f();
        this.frameH = r[0].d();
    }

    /**
     * Unlike init, the size is not scaled and yDrift is left as it was, so a new object placed
     * here moves level. Any x of 800 or more faces left.
     */
    @Override
    public final void initAt(h[] r, h[] l, h[] fR, h[] fL, int x, int y) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.width = r[0].f();
        this.height = r[0].d();
        this.framesPerStep = 3;
        this.speed = 5;
        this.x = x;
        this.y = y;
        if (this.x >= 800) {
            this.facingRight = false;
        } else {
            this.facingRight = true;
        }
    }

    @Override
    public final int getType() {
        return 1;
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
     * With 4 walk frames at 3 per step, frameIndex runs 0..11 before wrapping. Neither case
     * changes state, so once reset sets state 1 the fly/idle frames keep cycling.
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
