/*
 * Each test starts the game through TestGame, then checks state that outlives a single scene. It
 * uses the ActivityController for pause and resume, AudioManager for stream volume, and the played
 * list on a to see which sounds fired. Saved bytes are read back through DataStore.read.
 */
package com.velleno.kdkfsszq;

import static com.velleno.kdkfsszq.TestGame.drag;
import static com.velleno.kdkfsszq.TestGame.get;
import static com.velleno.kdkfsszq.TestGame.key;
import static com.velleno.kdkfsszq.TestGame.scene;
import static com.velleno.kdkfsszq.TestGame.set;
import static com.velleno.kdkfsszq.TestGame.start;
import static com.velleno.kdkfsszq.TestGame.tap;
import static com.velleno.kdkfsszq.TestGame.tick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.velleno.kdkfsszq.core.util.DataStore;
import com.velleno.kdkfsszq.core.util.GameState;
import com.velleno.kdkfsszq.gameplay.SharkSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.c.a.a;
import org.robolectric.RobolectricTestRunner;

/**
 * The save, pause and resume, the ambient sound, the volume keys and the asset decryption's
 * failure path, from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveAndSystemTest {
	@Test
	public void aFinishedLevelIsSavedAndLoadedByTheNextStart() throws Exception {
		start();
		// A fresh start has stored 84 zero bytes: 21 ints at 4 bytes each, maxLevel then 20 star
		// slots.
		assertArrayEquals(new byte[84], DataStore.get().read("game"));
		drag(230, 300);
		// (160, 60) is the first tile, level 0, and seven ticks finish its loading.
		tap(160, 60);
		tick(7);
		// Two lives, shark size 3 and combo 30 end the level on the next tick, saving 2 as level
		// 0's stars.
		GameState.lives = 2;
		((SharkSprite) get(scene(), "shark")).setSizeLevel(3);
		set(scene(), "combo", 30);
		tick(1);

		// A second start must read the record back: maxLevel 1, stars 2, and two unlocked tiles on
		// the grid.
		start();
		assertEquals(1, GameState.maxLevel);
		assertEquals(2, GameState.levelStars[0]);
		drag(230, 300);
		assertEquals(2, ((Object[]) get(scene(), "unlockedButtons")).length);
	}

	@Test
	public void pauseStopsTheGameMusicAndResumeRestartsIt() throws Exception {
		start();
		// ambientPaused is set first so that resume must be seen to clear it.
		GameState.ambientPaused = true;
		TestGame.controller.pause().resume();
		assertFalse(GameState.ambientPaused);
		drag(230, 300);
		tap(160, 60);
		tick(7);
		a music = GameState.bgMusic;
		// pause stops the play music; resume starts a new looping object instead of restarting the
		// stopped one.
		TestGame.controller.pause();
		assertFalse(music.playing);
		TestGame.controller.resume();
		assertNotSame(music, GameState.bgMusic);
		assertTrue(GameState.bgMusic.playing && GameState.bgMusic.looping);
	}

	/**
	 * Clears played so only new plays count, then polls every 50 ms until the water sound shows or
	 * millis pass.
	 */
	private static boolean waterPlaysWithin(long millis) throws InterruptedException {
		a.played.clear();
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			if (a.played.contains("gfx/liushui.mp3")) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	@Test
	public void theWaterSoundPlaysEveryTwelveSecondsWhileSoundIsOn() throws Exception {
		start();
		GameState.soundEnabled = false;
		// 12.5 seconds is just over one twelve-second period, so the sound must appear once with
		// sound on and never with it off.
		assertFalse(waterPlaysWithin(12500));
		GameState.soundEnabled = true;
		assertTrue(waterPlaysWithin(12500));
	}

	@Test
	public void volumeKeysStepTheMusicVolumeWithinZeroAndTen() throws Exception {
		HungrySharkActivity activity = start();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The start volume is read so the first step can be checked whatever it is; Math.max
		// covers a start at 0.
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(Math.max(volume - 1, 0), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Twenty presses each way are more than enough to reach the bounds of 0 and 10.
		for (int i = 0; i < 20; i++) {
			key(KeyEvent.KEYCODE_VOLUME_DOWN);
		}
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int i = 0; i < 20; i++) {
			key(KeyEvent.KEYCODE_VOLUME_UP);
		}
		assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aMissingEncryptedAssetGivesNull() throws Exception {
		HungrySharkActivity activity = start();
		assertNull(HungrySharkActivity.openDecryptedStream(activity.getAssets(), "missing.dat"));
	}
}
