/*
 * Hosts the game: the constructor restores progress from the "game" record into GameState, starts
 * on the menu scene, then starts a tick thread and a SoundLoopTask thread. Touch callbacks scale
 * device coordinates to the 800x480 canvas and forward them to the current scene. Drawing lets the
 * scene draw into graphics, obtained from resourceLoader, and then hands resourceLoader to g with
 * the screen width and height. setScene and the tick loop both lock GameView.class and share
 * updatesEnabled, so a scene is replaced only between ticks.
 */
package com.velleno.kdkfsszq;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.velleno.kdkfsszq.core.util.DataStore;
import com.velleno.kdkfsszq.core.util.GameState;
import com.velleno.kdkfsszq.gameplay.GameScreen;
import com.velleno.kdkfsszq.screen.ExitConfirmScreen;
import com.velleno.kdkfsszq.screen.HelpScreen;
import com.velleno.kdkfsszq.screen.LevelSelectScreen;
import com.velleno.kdkfsszq.screen.LevelSelectScreen2;
import com.velleno.kdkfsszq.screen.MenuScreen;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

public final class GameView extends org.loon.framework.android.game.b.a.a_2 implements Runnable {
	/**
	 * Static so static setScene can clear it. While it is false, input, drawing and ticks all skip
	 * the scene.
	 */
	public static boolean updatesEnabled = true;

	public GameView() {

		instance = this;
		// HungrySharkActivity.instance must already be set; the activity's c() assigns it before
		// it constructs this view.
		audioManager = (AudioManager) HungrySharkActivity.instance
				.getSystemService(Context.AUDIO_SERVICE);

		// Volume steps start from the music stream's current level, not from zero.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// load saved game
		saveStorage = DataStore.get();
		saveStorage.open("game");
		// A null result takes the first-run branch below.
		byte[] savedata = saveStorage.read("game");
		// Save layout: one int of maxLevel, then one int per levelStars entry. A first run writes
		// all zeros.
		if (savedata == null) {

			GameState.maxLevel = 0;
			saveStorage.writeInt(GameState.maxLevel);
			for (int i = 0; i < GameState.levelStars.length; i++) {
				saveStorage.writeInt(0);
			}
			saveStorage.save("game");

		} else {
			ByteArrayInputStream bytearrayis = new ByteArrayInputStream(
					saveStorage.read("game"));
			// DataInputStream reads each int as four big-endian bytes, in the same order maxLevel
			// then levelStars.
			DataInputStream datais = new DataInputStream(bytearrayis);

			try {
				GameState.maxLevel = datais.readInt();
				// A save shorter than levelStars stops at the IOException, and the remaining
				// scores keep their old values.
				for (int i = 0; i < GameState.levelStars.length; i++) {
					GameState.levelStars[i] = datais.readInt();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				bytearrayis.close();
				datais.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Runs after both branches, so the store is closed whether the record was written or read.
		saveStorage.close();

		// Scene 1 matches the number setScene uses for MenuScreen.
		currentScene = new MenuScreen();
		GameState.scene = 1;
		resourceLoader = new h();
		// graphics must exist before the tick and draw paths start, because every scene's draw
		// receives it.
		graphics = resourceLoader.e();
		currentScene.load();
		// The tick thread starts only after load(), so its first update sees a loaded scene.
		new Thread(this).start();

		new Thread(new SoundLoopTask(this)).start();
	}

	// maps a screen coordinate onto the 800x480 virtual canvas
	private static int toScreenX(double x) {
		// The inner cast truncates first. Example: on a 1280-wide screen, x = 640.7 becomes 640 *
		// 0.625 = 400.
		return (int) ((int) x * (800f / GameState.screenWidth));
	}

	private static int toScreenY(double y) {
		// Example: on a 720-high screen, y = 360 becomes 360 * (480/720) = 240.
		return (int) ((int) y * (480f / GameState.screenHeight));
	}

	@Override
	public void a(double x, double y) {
		if (updatesEnabled) {
			currentScene.onRelease(toScreenX(x), toScreenY(y));
		}
	}

	@Override
	public void a(a g) {

		graphics.b(0);
		graphics.b(0, 0, 800, 480);
		// During a scene swap the scene is skipped, but the canvas is still handed on below.
		if (updatesEnabled) {
			currentScene.draw(graphics);
		}

		g.a(resourceLoader, 0, 0, 
				GameState.screenWidth, GameState.screenHeight,
				resourceLoader.f(), resourceLoader.d());

	}

	float volume;
	private AudioManager audioManager;

	@Override
	public boolean a(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Each key press moves one whole step. The float is cast to int for setStreamVolume, and
		// flag 4 is AudioManager.FLAG_PLAY_SOUND.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			volume--;
			if (volume < 0) {
				volume = 0;
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					(int) volume, 4);
			consumed = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			volume++;
			// The upper limit is a fixed 10, not the stream's maximum. At 10, a further press
			// stays at 10.
			if (volume > 10) {
				volume = 10;
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					(int) volume, 4);

			consumed = true;
		}
		// Keys other than the two volume keys go to the superclass handler.
		if (consumed == false) {
			consumed = super.a(keyCode, event);
		}
		return consumed;
	}

	public static GameView instance;
	private a graphics;
	private h resourceLoader;
	/**
	 * Static so that static setScene can replace it without an instance.
	 */
	private static GameScene currentScene;
	private DataStore saveStorage;

	@Override
	public void b(double x, double y) {
		if (updatesEnabled) {
			currentScene.onPress(toScreenX(x), toScreenY(y));
		}
	}

	@Override
	public void c(double x, double y) {
		if (updatesEnabled) {
			currentScene.onDrag(toScreenX(x), toScreenY(y));
		}
	}

	public static synchronized void setScene(int scene) {
		GameState.scene = scene;
		// Input, drawing and ticks are paused during the swap, and the tick loop holds the same
		// class lock, so the other threads never see a half-built scene. Only 1, 2, 3, 5, 6 and 7
		// create a scene.
		updatesEnabled = false;
		if (currentScene != null) {
			currentScene = null;
		}
		switch (scene) {
		case 1:
			currentScene = new MenuScreen();
			break;
		case 2:
			currentScene = new LevelSelectScreen();
			break;
			case 3:
				currentScene = new LevelSelectScreen2();
				break;
		case 5:
			currentScene = new GameScreen();
			break;
		case 6:
			currentScene = new HelpScreen();
			break;
		case 7:
			currentScene = new ExitConfirmScreen();
			break;
		}
		currentScene.load();
		updatesEnabled = true;
	}

	@Override
	public void run() {
		// The loop never exits, so the thread runs for the life of the process.
		while (true) {
			long start = System.currentTimeMillis();
			synchronized (GameView.class) {
				if (updatesEnabled) {
					currentScene.update();
					l();
				}
			}
			long elapsed = System.currentTimeMillis() - start;
			// Paces ticks to about 45 ms each. Example: a 15 ms update sleeps 30 ms, and a 60 ms
			// update does not sleep at all.
			if (elapsed < 45) {
				try {
					Thread.sleep(45 - elapsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
