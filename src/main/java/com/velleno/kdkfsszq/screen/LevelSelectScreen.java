/*
 * Paged level picker over GameState.currentLevel, which draw reads every frame. onPress turns an
 * arrow hit into a scrollSpeed, update moves scrollOffset by that speed, and draw shifts the
 * current page and one neighbour by the offset. The start area only sets startPressed, and onDrag
 * makes the scene change.
 */
package com.velleno.kdkfsszq.screen;

import com.velleno.kdkfsszq.GameScene;
import com.velleno.kdkfsszq.GameView;
import com.velleno.kdkfsszq.core.util.GameState;

import org.loon.framework.android.game.b.a.h;

/**
 * Shows eight levels, indices 0 to 7. Arrows start a slide, and GameState.currentLevel changes
 * only when the slide finishes in update.
 */
public final class LevelSelectScreen extends GameScene {
	private h background;
	private h[] buttonImages = new h[2];
	private h[] arrowImages = new h[2]; // previous arrow, next arrow
	private h[] levelImages = new h[8];
	/**
	 * scrollOffset is 0 at rest, climbs toward +600 when sliding to the previous level and falls
	 * toward -600 for the next one; scrollSpeed is 0 when idle and plus or minus 40 during a
	 * slide.
	 */
	private int scrollOffset, scrollSpeed;
	private boolean startPressed;


	@Override
	public final void load() {
		background = h.a("/assets/help/b.png");
		
		for (int i = 0; i < levelImages.length; i++) {
			levelImages[i] = h.a("/assets/game/b" + (i + 1) + ".jpg"
			);
		}
		
				for (int i = 0; i < buttonImages.length; i++) {
			buttonImages[i] = h.a(
				"/assets/help/back" + (i + 1) + ".png"
			);
		}
		
		arrowImages[1] =  h.a(
			"/assets/help/but1.png"
		);

		// arrowImages[0] is built from arrowImages[1] by h.a with that image's f() and d(). The
		// hit tests and the right arrow's x position both use arrowImages[0]'s values.
		arrowImages[0] = h.a(arrowImages[1], arrowImages[1].f(), arrowImages[1].d());
	}

	@Override
	public final void onPress(int x, int y) {
		if (x >= 680 && x <= 680 + buttonImages[0].f() && y >= 370 && y <= 480)
		{
			// A press here is ignored during a slide, so the start flag cannot be set while
			// currentLevel is about to change.
			if (scrollSpeed == 0) // don't start while scrolling
			{
				startPressed = true;
				
				if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/start.ogg");
            soundEff.b();
            soundEff.c();
			}
			}
		}
		
		// Arrow presses are ignored during a slide too, so a slide that is running cannot be
		// reversed or sped up.
		if (scrollSpeed == 0) {
			// Next level button
			if (GameState.currentLevel < 7 && x > 800 - arrowImages[0].f() && x < 800
				&& y > 210 && y < 210 + arrowImages[0].d()
			) {
				if (GameState.soundEnabled) {
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
    }
				// At 40 per update the offset reaches -600 after 15 updates, and update then
				// advances currentLevel by one.
				scrollSpeed = -40;
			}
			
			// Previous level button
			if (GameState.currentLevel > 0 && x > 0 && x < arrowImages[0].f()
				&& y > 210 && y < 210 + arrowImages[0].d()
			) {
				if (GameState.soundEnabled) {
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
    }
				scrollSpeed = 40;
			}
		}
	}

	@Override
	public final void draw(org.loon.framework.android.game.b.a.a.a g) {
		// Draw level page
		g.a(
			levelImages[GameState.currentLevel],
			90 + scrollOffset, 30, 90 + scrollOffset + 620, 400,
			levelImages[GameState.currentLevel].f(),
			levelImages[GameState.currentLevel].d()
		);
		
		// Scroll preview to left
		if (GameState.currentLevel > 0 && scrollOffset > 0) {
			// The previous page sits 590 to the left of the current one. At offset 300 it spans x
			// -200 to 420, while the current page spans 390 to 1010.
			g.a(levelImages[GameState.currentLevel - 1],
				-500 + scrollOffset, 30, -500 + scrollOffset + 620, 400,
				levelImages[0].f(),
				levelImages[0].d()
			);
		}
				
		// Scroll preview to right
		if (GameState.currentLevel < 7 && scrollOffset < 0) {
			// The next page sits 610 to the right. At offset -300 it spans x 400 to 1020.
			g.a(levelImages[GameState.currentLevel + 1],
				700 + scrollOffset, 30, 700  + scrollOffset + 620, 400,
				levelImages[0].f(),
				levelImages[0].d()
			);
		}
		g.c(0, 0, 800, 480);
		
		// Draw background
		g.b(background, 0, 0);
		
		if (startPressed) {
			g.b(buttonImages[1], 680, 370);
		}
		else {
			g.b(buttonImages[0], 680, 370);
		}
		
		// Draw current level
		g.b(0xffffffff);
		g.c(25);
		g.a(String.valueOf(GameState.currentLevel + 1), 650,60);
		g.c(30);
		g.a("/", 660,70);
		g.c(25);
        g.a("8", 670,80);
		

		//only show arrows if there's somewhere to successfully scroll to
		if (GameState.currentLevel > 0)
			g.b(arrowImages[0], 0, 210);
		if (GameState.currentLevel < 7)
			g.b(arrowImages[1], 
					800 - arrowImages[0].f(), 210);
	}

	@Override
	public final void update() {
		if (scrollSpeed != 0) {
		  scrollOffset += scrollSpeed;
		  // Only a positive speed reaches +600, so this branch follows a previous-arrow press, and
		  // the clamp keeps the index at 0 or above.
		  if (scrollOffset >= 600) {
			scrollOffset = 0;
			scrollSpeed = 0;
			GameState.currentLevel--;

			if (GameState.currentLevel < 0)
				GameState.currentLevel = 0;
	  }
		// The first branch resets scrollOffset to 0, so at most one branch runs per update.
		if (scrollOffset <= -600) {
			scrollOffset = 0;
			scrollSpeed = 0;
			GameState.currentLevel++;
			
			if (GameState.currentLevel > 7)
				GameState.currentLevel = 7;
	  }
	}
	}

	@Override
	public final void onRelease(int x, int y) {
	}
	
	@Override
	public final void onDrag(int x, int y)
	{
		if (startPressed)
		{ 
			// Reached only after the start area was pressed while no slide was running; leads on
			// to the level grid.
			GameView.setScene(3);
		}
		
	}
	
}
