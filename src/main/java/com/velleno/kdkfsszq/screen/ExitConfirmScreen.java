/*
 * Shows the exit prompt and acts on presses in two 80 by 80 boxes along the bottom edge: the left
 * box ends the activity held in HungrySharkActivity.instance, and the right box sends GameView to
 * scene 1.
 */
package com.velleno.kdkfsszq.screen;

import com.velleno.kdkfsszq.GameScene;
import com.velleno.kdkfsszq.GameView;
import com.velleno.kdkfsszq.HungrySharkActivity;

import org.loon.framework.android.game.b.a.g;

public final class ExitConfirmScreen extends GameScene {

	private g font;
	
	@Override
	public final void load() {
		font = g.b();
	}

	@Override
	public final void onPress(int x, int y) {
		// Yes button: exit
		if (x > 0 && x < 80 && y > 400 && y < 480) {
			// The bounds are strict, so a press at x 0 or y 400 misses, and the right-hand box is
			// still tested after this call.
			HungrySharkActivity.instance.finish();
		}
		
		// No button
		if (x > 720 && x < 800 && y > 400 && y < 480) {
			GameView.setScene(1);
		}
	}

	@Override
	public final void onRelease(int x, int y) {
	}

	@Override
	public final void draw(org.loon.framework.android.game.b.a.a.a g) {
		g.a(font);
		g.b(0);
		g.b(0, 0, 800, 480);
		
		g.b(0xffffffff);
		g.a("确认退出？", 400 - font.c() * 2, 220);
		g.a("是", 10, 480 - font.e() - 10);
		g.a("否", 800 - font.c() - 10, 480 - font.e() - 10);
	}

	@Override
	public final void update() {
	}

	@Override
	public final void onDrag(int x, int y) {
	}
}
