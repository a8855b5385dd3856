package com.velleno.kdkfsszq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velleno.kdkfsszq.core.util.GameState;
import com.zenrevel.superads.Ads;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as Android does and drives it as a player does. The tick threads of earlier
 * tests live on, so after the start the current scene is wrapped in one that passes on touches
 * but neither ticks nor draws, and a test runs the ticks itself with tick().
 */
public final class TestGame {
	public static HungrySharkActivity activity;
	public static ActivityController<HungrySharkActivity> controller;

	public static HungrySharkActivity start() throws Exception {
		GameState.level = GameState.currentLevel = GameState.maxLevel = 0;
		Arrays.fill(GameState.levelStars, 0);
		GameState.lives = 3;
		GameState.score = GameState.swimBoost = GameState.toggleIndex = 0;
		GameState.gameOver = GameState.ambientPaused = false;
		GameState.soundEnabled = GameState.musicEnabled = true;
		GameState.menuMusic = GameState.bgMusic = null;
		com.velleno.kdkfsszq.gameplay.MenuScreen.slideOffset = 0;
		// Idle the earlier tests' tick threads while the new GameView is built.
		GameView.updatesEnabled = false;
		Ads.manager = null;
		controller = Robolectric.buildActivity(HungrySharkActivity.class).setup();
		activity = controller.get();
		waitFor(() -> Ads.manager != null && get(Ads.manager, "interstitialAd") != null);
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		freeze();
		return activity;
	}

	public static void freeze() throws InterruptedException {
		if (!(scene(false) instanceof Frozen)) {
			set(null, GameView.class, "currentScene", new Frozen(scene()));
			Thread.sleep(100);
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	public static GameScene scene() {
		return scene(true);
	}

	private static GameScene scene(boolean unwrapped) {
		GameScene scene = (GameScene) get(null, GameView.class, "currentScene");
		return unwrapped && scene instanceof Frozen ? ((Frozen) scene).scene : scene;
	}

	public static void tick(int count) {
		for (int i = 0; i < count; i++) {
			scene().update();
		}
	}

	/**
	 * One touch event at screen pixels, through the game view. The game's tick threads wait on
	 * the GameView class lock, as for a scene swap, so none ticks a scene the touch makes before
	 * it is wrapped.
	 */
	public static void touch(int action, float x, float y) throws InterruptedException {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		synchronized (GameView.class) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			freeze();
		}
	}

	/**
	 * Press and release at one point.
	 */
	public static void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Press, move and release at one point, for the buttons that act on the move.
	 */
	public static void drag(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public static void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public static Object get(Object target, String name) {
		return get(target, target.getClass(), name);
	}

	public static void set(Object target, String name, Object value) {
		set(target, target.getClass(), name, value);
	}

	private static Object get(Object target, Class<?> type, String name) {
		try {
			return field(type, name).get(target);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object target, Class<?> type, String name, Object value) {
		try {
			field(type, name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Passes touches on to the scene it wraps, and neither ticks nor draws.
	 */
	private static final class Frozen extends GameScene {
		final GameScene scene;

		Frozen(GameScene scene) {
			this.scene = scene;
		}

		@Override
		public void load() {
		}

		@Override
		public void onPress(int x, int y) {
			scene.onPress(x, y);
		}

		@Override
		public void onDrag(int x, int y) {
			scene.onDrag(x, y);
		}

		@Override
		public void onRelease(int x, int y) {
			scene.onRelease(x, y);
		}

		@Override
		public void draw(org.loon.framework.android.game.b.a.a.a g) {
		}

		@Override
		public void update() {
		}
	}
}
