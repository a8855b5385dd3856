/*
 * Stand-in for the game engine's display mode choice.
 */
package org.loon.framework.android.game;

public enum i {
	Defalut
}
