package com.velleno.kdkfsszq;

import org.loon.framework.android.game.b.a.a.a;

/**
 * Screens receive touch points already scaled to the 800x480 canvas by GameView.
 */
public abstract class GameScene {
	/**
	 * GameView calls this once, when the scene is made.
	 */
	public abstract void load();
	
	public abstract void onPress(int x, int y);

	public abstract void onDrag(int x, int y);

	public abstract void draw(a g);

	/**
	 * GameView's loop calls this once per tick.
	 */
	public abstract void update();

	public abstract void onRelease(int x, int y);
	
}
