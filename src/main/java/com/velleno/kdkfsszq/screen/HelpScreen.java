/*
 * Help scene. A press with x from 680 to 680 plus buttonImages[0].f() and y from 370 to 480 sets
 * backPressed and, when GameState.soundEnabled is on, plays the start sound. After that, draw uses
 * buttonImages[1] in place of [0], and the switch to scene 1 waits for the next onDrag.
 */
package com.velleno.kdkfsszq.screen;

import com.velleno.kdkfsszq.GameScene;
import com.velleno.kdkfsszq.GameView;
import com.velleno.kdkfsszq.core.util.GameState;

import org.loon.framework.android.game.b.a.h;

public final class HelpScreen extends GameScene {
	private h background;
	private h[] buttonImages = new h[2];
	private boolean backPressed;

	@Override
	public final void load() {
		background = h.a("/assets/help/ccccc.jpg");
		
		// Index i gets back(i + 1).png, so [0] is back1 and [1] is back2.
		for (int i = 0; i < buttonImages.length; i++) {
			buttonImages[i] = h.a(
				"/assets/help/back" + (i + 1) + ".png"
			);
		}
	}

	@Override
	public final void onPress(int x, int y) {
		// Back button
		if (x >= 680 && x <= 680 + buttonImages[0].f() && y >= 370 && y <= 480)
		{
			backPressed = true;
			if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/start.ogg");
            soundEff.b();
            soundEff.c();
			}
		}
	}

	@Override
	public final void onRelease(int x, int y) {
	}

	@Override
	public final void draw(org.loon.framework.android.game.b.a.a.a g) {
		// Draw background
		g.b(background, 0, 0);
		
		if (backPressed) {
			g.b(buttonImages[1], 680, 370);
		}
		else {
			g.b(buttonImages[0], 680, 370);
		}
	}

	@Override
	public final void update() {
	}
	
	@Override
	public final void onDrag(int x, int y)
	{
		if (backPressed)
		{
					GameView.setScene(1);
		}
		
	}
}
