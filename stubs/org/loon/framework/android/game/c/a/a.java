/*
 * Stand-in for the game engine's sound. There is no audio device here: it keeps its state and a
 * record of what was played.
 */
package org.loon.framework.android.game.c.a;

import java.util.Vector;

public final class a {
	public static final Vector played = new Vector();
	public final String name;
	public boolean looping;
	public boolean playing;

	public a(String name) {
		this.name = name;
	}

	public void a() {
		looping = true;
	}

	public void b() {
		playing = true;
		played.addElement(name);
	}

	public void c() {
		playing = false;
	}

	public void d() {
		playing = false;
	}
}
