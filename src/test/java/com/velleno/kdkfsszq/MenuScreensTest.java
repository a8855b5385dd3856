/*
 * Every test begins with TestGame.start, so the scene is wrapped and only the test's tick calls
 * advance it, while taps, drags and keys go through the real view and activity. The scene numbers
 * the tests rely on are 1 for the menu, 2 for the stage picker, 3 for the level grid, 5 for play,
 * 6 for help and 7 for the exit screen. Buttons that act on the move are reached with drag rather
 * than tap.
 */
package com.velleno.kdkfsszq;

import static com.velleno.kdkfsszq.TestGame.drag;
import static com.velleno.kdkfsszq.TestGame.get;
import static com.velleno.kdkfsszq.TestGame.set;
import static com.velleno.kdkfsszq.TestGame.key;
import static com.velleno.kdkfsszq.TestGame.scene;
import static com.velleno.kdkfsszq.TestGame.start;
import static com.velleno.kdkfsszq.TestGame.tap;
import static com.velleno.kdkfsszq.TestGame.tick;
import static com.velleno.kdkfsszq.TestGame.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velleno.kdkfsszq.core.util.GameState;
import com.velleno.kdkfsszq.screen.LevelSelectScreen;
import com.velleno.kdkfsszq.screen.LevelSelectScreen2;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.c.a.a;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu, both pickers, help and the exit screen, driven by touches and keys from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	@Test
	public void menuFishSwimAndBubblesRise() throws Exception {
		start();
		// fishX is read before ticking so the swim can be measured: five ticks move it 15 left, 3
		// pixels a tick.
		int fishX = (Integer) get(scene(), "fishX");
		Vector bubbles = new Vector();
		set(scene(), "particles", bubbles);
		set(scene(), "frameTick", 0);
		// With a fresh bubble list and frameTick at 0, the count after five ticks is fixed at
		// three.
		tick(5);
		assertEquals(fishX - 15, get(scene(), "fishX"));
		assertEquals(3, bubbles.size());
		int y = (Integer) get(bubbles.elementAt(0), "y");
		tick(1);
		// Bubbles rise, so one more tick must lower the first bubble's y.
		assertTrue((Integer) get(bubbles.elementAt(0), "y") < y);
	}

	@Test
	public void menuTogglesStopAndRestartMusicAndClicks() throws Exception {
		start();
		// The old music object is kept to show that turning music off stops it and turning it on
		// makes a new one instead of restarting it.
		a music = GameState.menuMusic;
		// On the menu, (10, 10) toggles music, (10, 80) toggles sound and (10, 150) opens help.
		tap(10, 10);
		assertFalse(GameState.musicEnabled);
		assertFalse(music.playing);
		tap(10, 10);
		assertTrue(GameState.musicEnabled);
		assertNotSame(music, GameState.menuMusic);
		assertTrue(GameState.menuMusic.playing && GameState.menuMusic.looping);
		drag(560, 300);
		tap(10, 10);
		tap(10, 10);
		assertTrue(GameState.menuMusic.playing);

		tap(10, 80);
		assertFalse(GameState.soundEnabled);
		// played is cleared so only later sounds count; with sound off, the press at (230, 300)
		// must not click.
		a.played.clear();
		touch(MotionEvent.ACTION_DOWN, 230, 300);
		assertFalse(a.played.contains("gfx/enter.ogg"));
		// Turning sound back on must itself play the enter sound, since no other press follows the
		// clear.
		tap(10, 80);
		assertTrue(GameState.soundEnabled);
		assertTrue(a.played.contains("gfx/enter.ogg"));
	}

	@Test
	public void menuButtonsLeadToTheirScenes() throws Exception {
		start();
		tap(700, 100);
		assertEquals(1, GameState.scene);
		// (390, 245) opens the stage picker and Back returns from it to the menu.
		drag(390, 245);
		assertEquals(2, GameState.scene);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, GameState.scene);
		// (230, 300) opens the level grid, whose back area at (730, 420) returns straight to the
		// menu.
		drag(230, 300);
		assertEquals(3, GameState.scene);
		drag(730, 420);
		assertEquals(1, GameState.scene);
		tap(10, 150);
		assertEquals(6, GameState.scene);
	}

	@Test
	public void aSceneChangeWaitsForTheTickInProgress() throws Exception {
		start();
		GameScene menu = scene();
		Vector bubbles = new Vector();
		set(menu, "particles", bubbles);
		// The change runs on its own thread so the test can watch it block.
		Thread change = new Thread(() -> GameView.setScene(6));
		// The menu's tick stops at the bubble list while the test holds it.
		synchronized (bubbles) {
			set(null, GameView.class, "currentScene", menu);
			// The pause lets a tick of the menu reach the held list before the change starts.
			Thread.sleep(100);
			change.start();
			change.join(300);
			// 300 ms later the change must still be waiting and the menu still current, because
			// setScene waits for the tick in progress.
			assertTrue(change.isAlive());
			assertSame(menu, scene());
		}
		// Leaving the synchronized block frees the tick, and the change then completes to help.
		change.join(2000);
		assertFalse(change.isAlive());
		assertEquals(6, GameState.scene);
	}

	@Test
	public void stagePickerSlidesWithinEightStagesAndLeadsToTheGrid() throws Exception {
		start();
		drag(390, 245);
		// On page 0 a left tap at (40, 250) must not go below 0.
		tap(40, 250);
		tick(20);
		assertEquals(0, GameState.currentLevel);
		// A right tap at (760, 250) slides one page in 15 ticks: after 14 the page is still 0,
		// after 15 it is 1.
		tap(760, 250);
		tick(14);
		assertEquals(0, GameState.currentLevel);
		tick(1);
		assertEquals(1, GameState.currentLevel);
		tap(40, 250);
		tick(15);
		assertEquals(0, GameState.currentLevel);
		// Set straight to the last page, 7, a right tap must not pass it or leave the picker.
		GameState.currentLevel = 7;
		tap(760, 250);
		tick(20);
		assertEquals(7, GameState.currentLevel);
		assertTrue(scene() instanceof LevelSelectScreen);
		// A plain tap at (400, 450) leaves the picker open.
		tap(400, 450);
		assertEquals(2, GameState.scene);
		// From the picker, a drag at (730, 420) opens the grid, and Back from the grid returns to
		// the picker, not to the menu.
		drag(730, 420);
		assertEquals(3, GameState.scene);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(2, GameState.scene);
	}

	@Test
	public void levelGridStartsOnlyUnlockedLevels() throws Exception {
		start();
		GameState.maxLevel = 2;
		drag(230, 300);
		assertTrue(scene() instanceof LevelSelectScreen2);
		// Tiles sit 110 apart from x 160; with maxLevel 2 the tile for level 3 starts nothing.
		tap(160 + 3 * 110, 60);
		tap(700, 200);
		assertEquals(3, GameState.scene);
		// The tile for level 2, equal to maxLevel, is unlocked: it opens play and sets level to 2.
		tap(160 + 2 * 110, 60);
		assertEquals(5, GameState.scene);
		assertEquals(2, GameState.level);
	}

	@Test
	public void helpLeavesByItsBackAreaOrAnyKey() throws Exception {
		start();
		tap(10, 150);
		// A tap inside help away from its back area does not leave it.
		tap(300, 200);
		assertEquals(6, GameState.scene);
		drag(730, 420);
		assertEquals(1, GameState.scene);
		tap(10, 150);
		// Menu stands for any key here, and it returns to the menu.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(1, GameState.scene);
	}

	@Test
	public void exitScreenNoReturnsAndYesFinishes() throws Exception {
		start();
		// setScene replaces the wrapped scene, so freeze is needed again to keep the tick threads
		// off the new one.
		GameView.setScene(7);
		TestGame.freeze();
		tap(400, 240);
		assertEquals(7, GameState.scene);
		// (760, 440) is No and returns to the menu; (40, 440) is Yes and finishes the activity.
		tap(760, 440);
		assertEquals(1, GameState.scene);
		GameView.setScene(7);
		TestGame.freeze();
		tap(40, 440);
		assertTrue(TestGame.activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w400dp-h240dp-land-mdpi")
	public void anotherScreenSizeScalesTouches() throws Exception {
		// On a 400 by 240 screen touches are scaled by two: (195, 122) reaches the picker button
		// at about (390, 244), while (300, 200) maps to no button.
		start();
		assertEquals(400, GameState.screenWidth);
		Object menu = scene();
		tap(300, 200);
		assertSame(menu, scene());
		drag(195, 122);
		assertEquals(2, GameState.scene);
	}
}
