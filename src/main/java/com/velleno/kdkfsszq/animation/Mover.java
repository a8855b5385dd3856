/*
 * Contract for sprites that cross the screen sideways: init or initAt sets frames and start point,
 * then update and draw run each tick, reset starts the second animation state, and getType returns
 * a per-class code.
 */
package com.velleno.kdkfsszq.animation;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

public interface Mover {
    void draw(a g);

    void setFacing(boolean facing);

    void init(h[] r, h[] l, h[] fR, h[] fL, double scale);

    void initAt(h[] r, h[] l, h[] fR, h[] fL, int x, int y);

    int getType();

    int getSpeed();

    int getX();

    int getWidth();

    int getY();

    int getHeight();

    void setSpeed(int speed);

    boolean isFacingRight();

    void update();

    void reset();
}
