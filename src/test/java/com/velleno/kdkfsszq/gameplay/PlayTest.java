/*
 * Each test reaches play as a player does. play() unlocks the level, drags to the grid, taps its
 * tile and runs the loading ticks, and the test then reads and sets GameScreen and shark fields by
 * reflection to build exact cases. Fish are added with meet so their next step lands on the shark
 * at (400, 240), and only the test's tick calls advance play, since TestGame keeps the scene
 * wrapped. Saved records are read back as 21 ints, maxLevel then the 20 star slots.
 */
package com.velleno.kdkfsszq.gameplay;

import static com.velleno.kdkfsszq.TestGame.drag;
import static com.velleno.kdkfsszq.TestGame.get;
import static com.velleno.kdkfsszq.TestGame.key;
import static com.velleno.kdkfsszq.TestGame.scene;
import static com.velleno.kdkfsszq.TestGame.set;
import static com.velleno.kdkfsszq.TestGame.start;
import static com.velleno.kdkfsszq.TestGame.tap;
import static com.velleno.kdkfsszq.TestGame.tick;
import static com.velleno.kdkfsszq.TestGame.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velleno.kdkfsszq.animation.FallingSprite;
import com.velleno.kdkfsszq.animation.FastFrameSprite;
import com.velleno.kdkfsszq.animation.LinearMover;
import com.velleno.kdkfsszq.animation.Mover;
import com.velleno.kdkfsszq.animation.PulseSprite;
import com.velleno.kdkfsszq.animation.SineMover;
import com.velleno.kdkfsszq.animation.SlowFrameSprite;
import com.velleno.kdkfsszq.animation.TimedMover;
import com.velleno.kdkfsszq.animation.WaveSprite;
import com.velleno.kdkfsszq.animation.ZigzagMover;
import com.velleno.kdkfsszq.core.util.DataStore;
import com.velleno.kdkfsszq.core.util.GameState;
import com.zenrevel.superads.Ads;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.h;
import org.loon.framework.android.game.c.a.a;
import org.robolectric.RobolectricTestRunner;

/**
 * A level from the tap on its tile to its end, with the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private GameScreen game;
	private SharkSprite shark;
	/**
	 * This is the screen's own movers vector, so adding or clearing here changes what play ticks.
	 */
	private Vector fish;

	/**
	 * Starts the game, picks the level's tile on the level grid and runs the loading steps.
	 */
	private void play(int level) throws Exception {
		start();
		// Raising maxLevel to the level unlocks its tile for the tap below.
		GameState.maxLevel = level;
		drag(230, 300);
		// Tiles sit five to a row, 110 apart from x 160 and 95 apart from y 60; level 7 is at (160
		// + 2 * 110, 60 + 95) = (380, 155).
		tap(160 + level % 5 * 110, 60 + level / 5 * 95);
		assertEquals(5, GameState.scene);
		game = (GameScreen) scene();
		tick(7);
		shark = (SharkSprite) get(game, "shark");
		fish = (Vector) get(game, "movers");
	}

	/** Plays until the shark has faded in, when bigger fish can hurt it. */
	private void fadeIn() {
		while (shark.isFadingIn()) {
			tick(1);
		}
	}

	/** A fish of the given kind whose next step meets the shark at (400, 240), facing left. */
	private Mover meet(Mover mover, String frames, int x, int y) {
		// frames names the GameScreen field holding that kind's images, passed in every image
		// slot.
		h[] images = (h[]) get(game, frames);
		mover.initAt(images, images, images, images, x, y);
		fish.add(mover);
		return mover;
	}

	private static int[] saved() throws Exception {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(DataStore.get().read("game")));
		int[] record = new int[21];
		for (int i = 0; i < record.length; i++) {
			record[i] = in.readInt();
		}
		// The record must be exactly 21 ints, so one more read hits the end and gives -1.
		assertEquals(-1, in.read());
		return record;
	}

	private static boolean adBreakAsked(boolean pendingBefore) {
		// An ad break shows as popupPending changing from its value before the action.
		return pendingBefore != (Boolean) get(Ads.manager, "popupPending");
	}

	@Test
	public void aTileTappedWithASmallMoveLoadsInSevenStepsThenTheIntroPlays() throws Exception {
		start();
		drag(230, 300);
		touch(MotionEvent.ACTION_DOWN, 160, 60);
		// A one-pixel move between press and release still counts as a tap on the tile.
		touch(MotionEvent.ACTION_MOVE, 161, 60);
		touch(MotionEvent.ACTION_UP, 161, 60);
		assertEquals(5, GameState.scene);
		game = (GameScreen) scene();
		// Six ticks leave loadStep at 6 and not loaded; the seventh finishes loading and starts
		// the title intro.
		tick(6);
		assertEquals(6, get(game, "loadStep"));
		assertFalse((Boolean) get(game, "loaded"));
		tick(1);
		assertTrue((Boolean) get(game, "loaded"));
		MenuScreen title = (MenuScreen) get(game, "title");
		assertTrue((Boolean) get(title, "introActive"));
		// The intro ends within 41 further ticks.
		tick(41);
		assertFalse((Boolean) get(title, "introActive"));
	}

	@Test
	public void aTouchSteersTheSharkTowardIt() throws Exception {
		play(0);
		// A tap (2, 3) pixels off the shark at (400, 240) is too close to set a target.
		tap(402, 243);
		assertFalse((Boolean) get(shark, "hasTarget"));
		// A tap down and to the right sets a target, and one tick moves the shark about 13 pixels
		// toward it.
		tap(600, 400);
		tick(1);
		assertTrue(shark.getX() > 400 && shark.getY() > 240);
		assertEquals(13, Math.hypot(shark.getX() - 400, shark.getY() - 240), 1.5);
		// swimBoost adds to the step: 13 + 6 gives about 19 pixels a tick.
		GameState.swimBoost = 6;
		int x = shark.getX(), y = shark.getY();
		tick(1);
		assertEquals(19, Math.hypot(shark.getX() - x, shark.getY() - y), 1.5);
	}

	private String spawned(int level, int atTick) {
		// Setting tick to one below atTick makes the next tick the one at atTick, and the cleared
		// list then holds only that tick's spawns.
		GameState.level = level;
		fish.clear();
		set(game, "tick", atTick - 1);
		tick(1);
		StringBuilder kinds = new StringBuilder();
		for (Object mover : fish) {
			kinds.append(mover.getClass().getSimpleName()).append(' ');
		}
		return kinds.toString().trim();
	}

	@Test
	public void spawnIntervalsFollowTheLevel() throws Exception {
		play(0);
		// At level 0, tick 80 spawns a TimedMover and four SineMovers and tick 100 a ZigzagMover;
		// an empty result means that level spawns nothing at that tick.
		assertEquals("TimedMover SineMover SineMover SineMover SineMover", spawned(0, 80));
		assertEquals("ZigzagMover", spawned(0, 100));
		assertEquals("SlowFrameSprite", spawned(3, 97));
		assertEquals("FastFrameSprite", spawned(3, 77));
		assertEquals("", spawned(1, 295));
		assertEquals("FallingSprite", spawned(2, 290));
		assertEquals("", spawned(10, 220));
		assertEquals("PulseSprite", spawned(11, 212));
		assertEquals("", spawned(11, 495));
		// The WaveSprite at level 11, tick 495, needs the shark at size 2.
		shark.setSizeLevel(2);
		assertEquals("WaveSprite", spawned(11, 495));
		set(game, "powerup", true);
		set(game, "chaser", get(game, "chaser"));
		// With powerup on, the level 0 tick-80 spawn that gave five fish above gives none.
		GameState.level = 0;
		set(game, "tick", 79);
		fish.clear();
		((LinearMover) get(game, "chaser")).randomizeStart();
		tick(1);
		assertTrue(fish.isEmpty());
	}

	@Test
	public void theSharkEatsSmallerFishAndIsBittenByItsSize() throws Exception {
		play(0);
		fadeIn();
		// A SineMover with fishFlipped frames is smaller than the starting shark: eating it gives
		// 10 points, combo 1 and three bubbles.
		Mover small = meet(new SineMover(), "fishFlipped", 380, 205);
		tick(1);
		assertFalse(fish.contains(small));
		assertEquals(10, GameState.score);
		assertEquals(1, get(game, "combo"));
		assertEquals(3, ((Vector) get(game, "bubbles")).size());
		// A ZigzagMover with n2 frames sets the shark eating but is not eaten and costs no life.
		meet(new ZigzagMover(), "n2", 380, 200);
		tick(1);
		assertTrue(shark.isEating());
		assertEquals(1, fish.size());
		assertEquals(3, GameState.lives);
	}

	@Test
	public void doublePointsDoubleScoreAndCombo() throws Exception {
		play(0);
		set(game, "multiplier", 2);
		meet(new SineMover(), "fishFlipped", 380, 205);
		tick(1);
		assertEquals(20, GameState.score);
		assertEquals(2, get(game, "combo"));
	}

	@Test
	public void aBiggerFishCostsALifeUnlessTheSharkFadesIn() throws Exception {
		play(0);
		// Before the fade-in ends, a TimedMover with n3SwimFlipped frames costs no life.
		meet(new TimedMover(), "n3SwimFlipped", 350, 190);
		tick(1);
		assertEquals(3, GameState.lives);
		fish.clear();
		fadeIn();
		Mover big = meet(new TimedMover(), "n3SwimFlipped", 350, 190);
		// After the fade-in the same hit takes a life, sets the fish's speed to 10, puts the shark
		// back at x 400 and starts a new fade-in.
		tick(1);
		assertEquals(2, GameState.lives);
		assertEquals(10, big.getSpeed());
		assertEquals(400, shark.getX());
		assertTrue(shark.isFadingIn());
		fish.clear();
		// During that fade-in even a small fish is not eaten.
		meet(new SineMover(), "fishFlipped", 380, 205);
		tick(1);
		assertEquals(1, fish.size());
		fish.clear();
		set(game, "tick", 0);
		// Once the shark's alpha reaches 150, a small fish far off at (100, 100) is still not
		// eaten and score stays 0.
		while (shark.getAlpha() < 150) {
			tick(1);
		}
		Mover far = meet(new SineMover(), "fishFlipped", 100, 100);
		tick(1);
		assertTrue(fish.contains(far));
		assertEquals(0, GameState.score);
	}

	@Test
	public void comboGrowsTheSharkThenStartsTheChase() throws Exception {
		play(0);
		set(game, "combo", 30);
		tick(1);
		assertEquals(2, shark.getSizeLevel());
		set(game, "combo", 30);
		tick(1);
		assertEquals(3, shark.getSizeLevel());
		set(game, "combo", 30);
		tick(1);
		assertTrue((Boolean) get(game, "powerup"));
		fadeIn();
		// The chaser is put facing right at (287, 180) so that it meets the shark on the next
		// tick.
		LinearMover creature = (LinearMover) get(game, "chaser");
		set(creature, "facingRight", true);
		set(creature, "x", 287);
		set(creature, "y", 180);
		GameState.score = 0;
		// Each hit on the chaser is worth 20 more than the one before: 30, then 50 for a score of
		// 80.
		for (int hit = 30; hit <= 50; hit += 20) {
			set(game, "tick", 14);
			tick(1);
			assertEquals(hit, GameState.score - (hit == 50 ? 30 : 0));
		}
		set(game, "multiplier", 2);
		set(creature, "x", 287);
		set(creature, "y", 180);
		set(game, "tick", 14);
		tick(1);
		// The third hit is worth 70, doubled by the multiplier: 80 + 140 = 220.
		assertEquals(80 + 70 * 2, GameState.score);
		set(creature, "x", 901);
		tick(1);
		assertFalse((Boolean) get(game, "powerup"));
		assertTrue(GameState.gameOver);
		assertEquals(1, GameState.maxLevel);
	}

	@Test
	public void aLevelEndsWithStarsSavedAndNextStartsTheNextLevel() throws Exception {
		play(0);
		// Two lives, size 3 and combo 30 end the level on the next tick, and level 0's stars are
		// the 2 lives left.
		GameState.lives = 2;
		shark.setSizeLevel(3);
		set(game, "combo", 30);
		GameState.score = 50;
		tick(1);
		assertTrue(GameState.gameOver);
		// The panel opens on item 1 with toggleIndex 1 and level already at 1, and the record
		// holds maxLevel 1 and then 2 stars for level 0.
		assertEquals(1, MenuScreen.selectedItem);
		assertEquals(1, GameState.toggleIndex);
		assertEquals(1, GameState.level);
		int[] record = saved();
		assertEquals(1, record[0]);
		assertEquals(2, record[1]);
		assertEquals(1, GameState.maxLevel);
		// 13 ticks bring slideOffset to 100 before (500, 270) starts the next level, resetting
		// lives and score and replaying the intro.
		tick(13);
		assertEquals(100, MenuScreen.slideOffset);
		tap(500, 270);
		assertFalse(GameState.gameOver);
		assertEquals(3, GameState.lives);
		assertEquals(0, GameState.score);
		assertTrue((Boolean) get(get(game, "title"), "introActive"));
	}

	@Test
	public void theLastLevelKeepsMaxLevelAtNineteen() throws Exception {
		// At level 19 maxLevel stays 19 instead of rising to 20, and level 19's stars, the last
		// int of the record, are its 1 life.
		play(19);
		shark.setSizeLevel(3);
		GameState.lives = 1;
		set(game, "combo", 49);
		tick(1);
		assertEquals(19, GameState.maxLevel);
		assertEquals(1, saved()[20]);
	}

	@Test
	public void gameOverAtNoLivesAndRetryStartsAgain() throws Exception {
		play(0);
		fadeIn();
		// With one life left after the fade-in, a big fish ends the game: panel item 2, every fish
		// cleared and the over sound played.
		GameState.lives = 1;
		GameState.score = 40;
		meet(new TimedMover(), "n3SwimFlipped", 350, 190);
		tick(1);
		assertTrue(GameState.gameOver);
		assertEquals(2, MenuScreen.selectedItem);
		assertTrue(fish.isEmpty());
		assertTrue(a.played.contains("gfx/over.ogg"));
		tick(13);
		// Here the same (500, 270) button retries level 0 with 3 lives and score 0.
		tap(500, 270);
		assertFalse(GameState.gameOver);
		assertEquals(3, GameState.lives);
		assertEquals(0, GameState.score);
		assertEquals(0, GameState.level);
	}

	private void pickUp(int kind) {
		// kind 1, 2 and 3 pick the star, double and speed images for the banner.
		String[] images = {"star", "doubleImage", "speedImage"};
		SplashBanner banner = new SplashBanner((h) get(game, images[kind - 1]), (h) get(game, "bannerBg"), kind);
		set(banner, "posX", 370);
		set(banner, "posY", 194);
		set(game, "bonus", banner);
		tick(1);
		assertNull(get(game, "bonus"));
	}

	@Test
	public void bonusesApplyAndWearOff() throws Exception {
		play(2);
		pickUp(1);
		// The star adds 100 points and leaves combo at 4.
		assertEquals(100, GameState.score);
		assertEquals(4, get(game, "combo"));
		pickUp(2);
		assertEquals(2, get(game, "multiplier"));
		pickUp(3);
		assertEquals(6, GameState.swimBoost);
		// Fish are cleared each tick so none hurts the shark; after 150 ticks the double still
		// holds, and on the 151st the multiplier is back to 1 and swimBoost to 0.
		for (int i = 0; i < 150; i++) {
			tick(1);
			fish.clear();
		}
		assertEquals(2, get(game, "multiplier"));
		tick(1);
		assertEquals(1, get(game, "multiplier"));
		assertEquals(0, GameState.swimBoost);
	}

	@Test
	public void pauseStopsPlayUntilPlayAndMenuLeaves() throws Exception {
		play(0);
		boolean pending = (Boolean) get(Ads.manager, "popupPending");
		// (10, 150) in play pauses: play stops, the panel shows and an ad break is asked for.
		tap(10, 150);
		assertTrue(GameState.gameOver);
		assertTrue(adBreakAsked(pending));
		int ticks = (Integer) get(game, "tick");
		// While paused, ticks leave the game's tick count unchanged.
		tick(13);
		assertEquals(ticks, get(game, "tick"));
		assertEquals(100, MenuScreen.slideOffset);
		// (500, 270) resumes play, while (260, 270) on the panel leaves for the menu without a
		// game over.
		tap(500, 270);
		assertFalse(GameState.gameOver);
		tick(1);
		assertEquals(ticks + 1, get(game, "tick"));
		tap(10, 150);
		tick(13);
		tap(260, 270);
		assertEquals(1, GameState.scene);
		assertFalse(GameState.gameOver);
	}

	@Test
	public void playTogglesStopMusicAndMuteEffects() throws Exception {
		play(0);
		a music = GameState.bgMusic;
		assertTrue(music.playing);
		// As on the menu, (10, 10) stops the play music and turning it back on makes a new object.
		tap(10, 10);
		assertFalse(music.playing);
		tap(10, 10);
		assertNotSame(music, GameState.bgMusic);
		assertTrue(GameState.bgMusic.playing);
		// (10, 80) mutes effects, so eating still scores but plays no eat sound.
		tap(10, 80);
		a.played.clear();
		meet(new SineMover(), "fishFlipped", 380, 205);
		tick(1);
		assertEquals(10, GameState.score);
		assertFalse(a.played.contains("gfx/eat.ogg"));
	}

	@Test
	public void backInPlayAsksForAnAdBreakUntilAPanelSettles() throws Exception {
		play(0);
		boolean pending = (Boolean) get(Ads.manager, "popupPending");
		// Back during play pauses the ambient sound and asks for an ad break while staying in
		// play.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameState.ambientPaused);
		assertTrue(adBreakAsked(pending));
		assertEquals(5, GameState.scene);
		// Once the pause panel has slid in, Back does neither.
		tap(10, 150);
		tick(13);
		GameState.ambientPaused = false;
		pending = (Boolean) get(Ads.manager, "popupPending");
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(GameState.ambientPaused);
		assertFalse(adBreakAsked(pending));
	}
}
