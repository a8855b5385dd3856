/*
 * Moves a sprite sideways with a vertical drift and a speed that are re-rolled at the end of every
 * walk cycle, sometimes reversing direction. init spawns it off a random side with a scaled size.
 * initAt places it at a given point with unscaled size and a speed that depends on the unlocked
 * level. update advances position and frameIndex, and draw selects the frame from state, facing
 * and frameIndex / framesPerStep. reset starts the fly/idle sequence, which keeps the last drift
 * and speed because only state 0 re-rolls them.
 */
package com.velleno.kdkfsszq.animation;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

import com.velleno.kdkfsszq.core.util.CollisionUtil;
import com.velleno.kdkfsszq.core.util.GameState;

public final class SineMover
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
     * State 1 ends the switch without a break. Any state other than 0 or 1 draws nothing.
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
     * Only the first call has an effect, since nothing here clears facingSet. init and initAt
     * write facingRight directly and ignore the flag.
     */
    @Override
    public final void setFacing(boolean facingRight) {
        if (!this.facingSet) {
            this.facingRight = facingRight;
            this.facingSet = true;
        }
    }

    /**
     * framesPerStep 3 shows each frame for three updates. The parity of y picks the side, e.g. y
     * 121 starts at x 800 facing left. width is computed before this, so -width puts a
     * right-facing sprite just past the left edge. yDrift is untouched, so a new object moves
     * level until its first cycle ends.
     */
    @Override
    public final void init(h[] r, h[] l, h[] fR, h[] fL, double scale) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.width = (int)((double)r[0].f() * scale);
        this.height = (int)((double)r[0].d() * scale);
        this.framesPerStep = 3;
        this.speed = 4;
        this.y = CollisionUtil.randomInt(0, 450);
        if (this.y % 2 == 0) {
            this.x = - this.width;
            this.facingRight = true;
        } else {
            this.x = 800;
            this.facingRight = false;
        }
        this.frameW = r[0].f();
        this.frameH = r[0].d();
    }

    @Override
    public final void initAt(h[] r, h[] l, h[] fR, h[] fL, int x, int y) {
        this.rightFrames = r;
        this.flyFrames = fR;
        this.leftFrames = l;
        this.idleFrames = fL;
        this.width = r[0].f();
        this.height = r[0].d();
        this.framesPerStep = 3;
        // Adds one pixel per update for every 6 unlocked levels, so maxLevel 13 gives 6. The
        // first reseed at the end of a cycle replaces it.
        this.speed = 4 + GameState.maxLevel / 6;
        this.x = x;
        this.y = y;
        // Any x of 800 or more faces left; everything smaller, including negative spawn points,
        // faces right.
        if (this.x >= 800) {
            this.facingRight = false;
        } else {
            this.facingRight = true;
        }
        this.frameW = r[0].f();
        this.frameH = r[0].d();
    }

    @Override
    public final int getType() {
        return 0;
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
     * With 4 right frames and framesPerStep 3, a cycle ends after 12 updates. At that point yDrift
     * and speed are replaced, overwriting any speed from setSpeed or initAt.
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
                if (this.frameIndex > this.rightFrames.length * this.framesPerStep - 1) {
                    this.frameIndex = 0;
                    // pick a new drift and speed after each animation cycle; speed 2 also turns around
                    this.yDrift = CollisionUtil.randomInt(-2, 3);
                    this.speed = CollisionUtil.randomInt(1, 5);
                    if (this.speed != 2) break;
                    this.facingRight = !this.facingRight;
                    break;
                }
                break;
            }
            case 1: {
                // The index wraps but state stays 1, so the fly/idle frames repeat with no new
                // drift or speed.
                if (this.frameIndex > this.flyFrames.length * this.framesPerStep - 1) {
                    this.frameIndex = 0;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Zeroing frameIndex starts the new state at its first frame, so frameIndex / framesPerStep
     * begins at 0 in flyFrames or idleFrames.
     */
    @Override
    public final void reset() {
        this.frameIndex = 0;
        this.state = 1;
    }
}
