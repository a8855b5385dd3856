/*
 * Every 12 seconds, unless sound is disabled or ambientPaused is set, creates a new a for
 * gfx/liushui.mp3 and calls its b() and then c(). The flags are read only after each sleep, so a
 * change takes effect within 12 seconds.
 */
package com.velleno.kdkfsszq;

import com.velleno.kdkfsszq.core.util.GameState;

import org.loon.framework.android.game.c.a.a;

final class SoundLoopTask implements Runnable {
	final GameView owner;

	SoundLoopTask(final GameView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(12000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (!(GameState.soundEnabled) || (GameState.ambientPaused))
				continue;
			else {
				final a s = new a("gfx/liushui.mp3");
				s.b();
				s.c();
			}
		}
	}
}
