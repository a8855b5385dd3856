package com.velleno.kdkfsszq.core.util;

import org.loon.framework.android.game.c.a.a;

/**
 * The game's shared values, one field per value.
 */
public final class GameState {
	/** The level being played, 0..19. */
	public static int level;
	/** The stage page 0..7 that LevelSelectScreen pages through and play draws behind. */
	public static int currentLevel;
	/** The highest unlocked level, the first int of the save record. */
	public static int maxLevel;
	/** A slot per level holding the lives left when it was finished (its stars). */
	public static int[] levelStars = new int[20];
	public static int lives = 3;
	public static int score;
	/** Play is stopped and the panel shows. */
	public static boolean gameOver;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static a menuMusic;
	public static a bgMusic;
	/** Extra shark speed. */
	public static int swimBoost;
	/** The shark's heading. */
	public static double aimCos, aimSin;
	public static int scene;
	public static int screenWidth, screenHeight;
	public static boolean ambientPaused;
	public static int toggleIndex, optionIndex, statIndex;
	public static int mode;
	public static int frameCount;
	public static DataStore dataStore;
}
