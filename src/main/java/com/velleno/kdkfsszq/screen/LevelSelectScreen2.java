/*
 * Shows a five-column grid of level buttons with star ratings and a back button, and starts the
 * chosen level on touch. load builds a locked button for each levelStars entry and an unlocked one
 * for levels 0..maxLevel in the same grid cells. draw paints the locked grid first so unlocked
 * buttons cover it, then adds stars and 1-based numbers. onPress either sets GameState.level and
 * switches to scene 5, or marks the back button so that a later onDrag switches to scene 1.
 */
package com.velleno.kdkfsszq.screen;

import com.velleno.kdkfsszq.GameScene;
import com.velleno.kdkfsszq.GameView;
import com.velleno.kdkfsszq.core.util.Button;
import com.velleno.kdkfsszq.core.util.CollisionUtil;
import com.velleno.kdkfsszq.core.util.GameState;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

public final class LevelSelectScreen2 extends GameScene {
    private h background;
    /**
     * One per levelStars entry, covering every level whether reached or not.
     */
    private Button[] lockedButtons = new Button[GameState.levelStars.length];
    /**
     * Sized once from maxLevel when the screen is created; every loop below runs up to
     * maxLevel, so that value must not have grown since.
     */
    private Button[] unlockedButtons = new Button[GameState.maxLevel + 1];
    private h star1Image;
    /**
     * Index 0 is drawn normally; index 1 is drawn while backPressed is set.
     */
    private h[] backFrames = new h[2];
    private h star2Image;
    private boolean backPressed;
	private h lockedImage;
	private h unlockedImage;
	private h numberImage;

    @Override
    public final void load() {
    	background = h.a("/assets/game/b1.jpg");
        unlockedImage = h.a("/assets/sfx/level_g.png");
        lockedImage = h.a("/assets/sfx/level_l.png");
        numberImage = h.a("/assets/sfx/level_n.png");
        star1Image = h.a("/assets/sfx/level_x1.png");
        star2Image = h.a("/assets/sfx/level_x2.png");
        for (int i = 0; i < GameState.levelStars.length; i++) {
            // Cell i is column i % 5 and row i / 5. For example, index 7 is column 2, row 1: x = 2
            // * (lockedImage.f() + 10) + 110, y = lockedImage.d() + 20.
            lockedButtons[i] = new Button(lockedImage, (i % 5 * (lockedImage.f() + 10) + 110), (i / 5 * lockedImage.d() + 20));
        }
        for (int i = 0; i <= GameState.maxLevel; i++) {
            // Spacing uses lockedImage, so each unlocked button lands on the locked cell it
            // covers.
            unlockedButtons[i] = new Button(unlockedImage, (i % 5 * (lockedImage.f() + 10) + 110), (i / 5 * lockedImage.d() + 20));
        }
        for (int i = 0; i < backFrames.length; i++) {
            this.backFrames[i] = h.a("/assets/sfx/back" + (i + 1) + ".png");
        }
    }

    @Override
    public final void onPress(int x, int y) {
        // Only unlocked buttons are tested, so a locked level cannot be chosen. The first cell hit
        // ends the loop.
        int i = 0;
        while (i <= GameState.maxLevel) {
            if (CollisionUtil.contains(x, y, unlockedButtons[i].getX(), unlockedButtons[i].getY(), unlockedButtons[i].getWidth(), unlockedButtons[i].getHeight())) {
                GameState.level = i;
                GameView.instance.setScene(5);
                if (GameState.soundEnabled) {
                    org.loon.framework.android.game.c.a.a sfx = new org.loon.framework.android.game.c.a.a("gfx/start.ogg");
                    sfx.b();
                    sfx.c();
                }
                break;
            } else {
                i++;
            }
        }
        // back button area
        if (x >= 680 && x <= backFrames[0].f() + 680 && y >= 370 && y <= 480) {
            // This test runs even after a level was picked. It only sets the flag, and the scene
            // change waits for onDrag.
            backPressed = true;
            if (GameState.soundEnabled) {
                org.loon.framework.android.game.c.a.a sfx = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
                sfx.b();
                sfx.c();
            }
        }
    }

    @Override
    public final void onRelease(int mouseX, int mouseY) {
    }

    /**
     * onRelease is empty, so after back is pressed the move to scene 1 happens on the first drag
     * event. backPressed is not cleared here.
     */
    @Override
    public final void onDrag(int mouseX, int mouseY) {
        if (backPressed) {
            GameView.instance.setScene(1);
        }
    }

    @Override
	public final void update() {
	}

    @Override
	public final void draw(a g) {
    	
        // Layers are painted in order: background, locked buttons, unlocked buttons, then stars
        // and numbers. Each layer covers the ones before it.
        g.b(background, 0, 0);
        for (int i = 0; i < GameState.levelStars.length; i++) {
            lockedButtons[i].draw(g);
        }
        for (int i = 0; i <= GameState.maxLevel; i++) {
            unlockedButtons[i].draw(g);
            // Three star1 outlines per unlocked cell sit at offsets (9, 45), (34, 58) and (60, 45)
            // from the cell origin. star2 covers the first 1, 2 or 3 of them.
            g.b(star1Image, (i % 5 * (lockedImage.f() + 10) + 119), (i / 5 * lockedImage.d() + 65));
            g.b(star1Image, (i % 5 * (lockedImage.f() + 10) + 144), (i / 5 * lockedImage.d() + 78));
            g.b(star1Image, (i % 5 * (lockedImage.f() + 10) + 170), (i / 5 * lockedImage.d() + 65));
            // filled stars earned on this level
            switch (GameState.levelStars[i]) {
                case 1:
                    g.b(star2Image, (i % 5 * (lockedImage.f() + 10) + 119), (i / 5 * lockedImage.d() + 65));
                    break;
                case 2:
                    g.b(star2Image, (i % 5 * (lockedImage.f() + 10) + 119), (i / 5 * lockedImage.d() + 65));
                    g.b(star2Image, (i % 5 * (lockedImage.f() + 10) + 144), (i / 5 * lockedImage.d() + 78));
                    break;
                case 3:
                    g.b(star2Image, (i % 5 * (lockedImage.f() + 10) + 119), (i / 5 * lockedImage.d() + 65));
                    g.b(star2Image, (i % 5 * (lockedImage.f() + 10) + 144), (i / 5 * lockedImage.d() + 78));
                    g.b(star2Image, (i % 5 * (lockedImage.f() + 10) + 170), (i / 5 * lockedImage.d() + 65));
                    break;
                // Any other value, such as 0, leaves only the outlines.
                default:
                    break;
            }
        }
        for (int i = 0; i <= GameState.maxLevel; i++) {
            // Indexes below 9 are labels 1..9 at the cell x + 34. From label 10 on, the x moves
            // right by numberImage.f() / 20.
            if (i < 9) {
            	CollisionUtil.drawNumber(g, numberImage, i + 1, (i % 5 * (lockedImage.f() + 10) + 144), (i / 5 * lockedImage.d() + 30));
            } else {
            	CollisionUtil.drawNumber(g, numberImage, i + 1, ((numberImage.f() / 20 + 92) + 52 + i % 5 * (lockedImage.f() + 10)), (i / 5 * lockedImage.d() + 30));
            }
        }
        if (backPressed) {
            g.b(backFrames[1], 680, 370);
        } else {
            g.b(backFrames[0], 680, 370);
        }
    }
}
