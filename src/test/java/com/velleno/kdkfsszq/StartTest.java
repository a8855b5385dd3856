/*
 * Unlike the other tests, this one starts the activity without TestGame, so the scene stays
 * unwrapped and its tick thread runs freely.
 */
package com.velleno.kdkfsszq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velleno.kdkfsszq.core.util.GameState;
import com.zenrevel.superads.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches HungrySharkActivity and finds the menu up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheMenu() throws Exception {
		// Clearing the manager means the wait below can only pass once this start has made a new
		// one.
		Ads.manager = null;
		// TestGame.start leaves updatesEnabled false, so it is set true here for frames to
		// advance.
		GameView.updatesEnabled = true;
		HungrySharkActivity activity = Robolectric.buildActivity(HungrySharkActivity.class).setup().get();
		assertEquals(activity, HungrySharkActivity.instance);
		assertEquals(1, GameState.scene);
		assertTrue(GameState.menuMusic.looping);
		assertTrue(GameState.menuMusic.playing);
		// Waits up to 100 times 20 ms, about two seconds, because the manager is made on a
		// start-up thread.
		for (int i = 0; i < 100 && Ads.manager == null; i++) {
			Thread.sleep(20);
		}
		assertNotNull(Ads.manager);
		// A frame count that rises over 300 ms shows the game's tick thread is running.
		int frames = GameState.frameCount;
		Thread.sleep(300);
		assertTrue(GameState.frameCount > frames);
	}
}
