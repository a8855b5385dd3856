package com.velleno.kdkfsszq;

import org.loon.framework.android.game.b.a.a.a;

/**
 * Screens receive touch points already scaled to the 800x480 canvas by GameView.
 */
public abstract class GameScene {
	public abstract void update();
	
	public abstract void onPress(int j, int k);

	public abstract void onDrag(int x, int y);

	public abstract void draw(a g);

	/**
	 * GameView's loop calls this once per tick, not only when the scene is left.
	 */
	public abstract void onExit();

	public abstract void onRelease(int x, int y);
	
}
