/*
 * Runs the in-level overlay: a level intro that slides left, a stop/stat button during play, and a
 * result panel whose offset climbs to 100 once GameState.gameOver is set. load must run first,
 * because every other method reads the images and buttons it creates and selectItem reads
 * panelImage. selectItem chooses the panel content (0, 1 or 2) and restarts slideOffset, and
 * update moves slideOffset by 25 per call. Until the panel settles, onPress handles only the stat
 * button. State is shared through GameState and the public statics slideOffset and selectedItem.
 */
package com.velleno.kdkfsszq.gameplay;

import com.velleno.kdkfsszq.GameScene;
import com.velleno.kdkfsszq.GameView;
import com.velleno.kdkfsszq.core.util.Button;
import com.velleno.kdkfsszq.core.util.CollisionUtil;
import com.velleno.kdkfsszq.core.util.DataStore;
import com.velleno.kdkfsszq.core.util.GameState;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

public final class MenuScreen extends GameScene {
	/**
	 * In draw, index 0 is drawn first and index 1 is laid over it, depending on GameState.lives.
	 */
	private h[] boxImages = new h[2];
	private h[] crossImages = new h[2];
	private h panelImage;//面板
	private h pauseImage;//暂停
	private h titleImage;//标题
	private boolean introActive;//介绍
	private h instructionsImage;//说明
	private h errorImage;
	/**
	 * Set by selectItem(2) and selectItem(1), and cleared by any drag.
	 */
	private boolean optionsRequested;
	private int introFrame;//介绍帧
	private boolean playRequested;//要求

	private Button nextButton;//钮
	private Button menuButton;//钮
	private Button playButton;//钮
	private Button statButton;//钮
	/**
	 * Sits at (0, 140) like statButton. draw shows this button during play, but onPress tests
	 * statButton's bounds, so a tap here acts as the stat button.
	 */
	private Button stopButton;//钮
	private Button retryButton;//钮

	/**
	 * 100 means settled. Both draw and onPress compare against exactly 100, and update's clamp
	 * makes sure that value is reached.
	 */
	public static int slideOffset;//偏移
	/**
	 * 0, 1 or 2. It picks the panel content, the continue button, and which resets a play press
	 * performs.
	 */
	public static int selectedItem;//所选项目

	private DataStore saveStore;//存储

	@Override
	public final void load() //加载菜单资源
	{
		// Menu, next, play and retry are positioned from panelImage.f() and d(), so the panel must
		// load before them. Next, play and retry share one position.
		titleImage = h
				.a("/assets/game/xgamemenu/levls.png");
		stopButton = new Button("game/xgamemenu/stp.png", 0,
				140);
		statButton = new Button("game/xgamemenu/stat.png", 0,
				140);
		panelImage = h
				.a("/assets/game/xgamemenu/g.png");
		menuButton = new Button("game/xgamemenu/men.png", 400
				- panelImage.f() / 2 + 10, panelImage.d() + 30);
		nextButton = new Button("game/xgamemenu/net.png", 400
				+ panelImage.f() / 2 - 150, panelImage.d() + 30);
		playButton = new Button("game/xgamemenu/ply.png",
				400 + panelImage.f() / 2 - 150, panelImage.d() + 30);
		retryButton = new Button("game/xgamemenu/rtry.png",
				400 + panelImage.f() / 2 - 150, panelImage.d() + 30);
		instructionsImage = h
				.a("/assets/game/xgamemenu/in.png");
		errorImage = h.a("/assets/game/xgamemenu/er.png");
		pauseImage = h.a("/assets/game/xgamemenu/pau.png");
		crossImages[0] = h.a("/assets/game/xgamemenu/x1.png");
		crossImages[1] = h.a("/assets/game/xgamemenu/x2.png");
		boxImages[0] = h.a("/assets/game/xgamemenu/bx1.png");
		boxImages[1] = h.a("/assets/game/xgamemenu/bx2.png");
		// Runs after the loads because selectItem reads panelImage. It also puts slideOffset at
		// its negative starting value.
		selectItem(0);
		introActive = true;
	}

	public final void selectItem(int item) {
		// Items 1 and 2 each flip a two-state GameState index, 0 to 1 and 1 to 0.
		if (item == 1) {
			playRequested = true;
			GameState.toggleIndex++;
			if (GameState.toggleIndex == 2) {
				GameState.toggleIndex = 0;
			}
		}
		if (item == 2) {
			optionsRequested = true;
			GameState.optionIndex++;
			if (GameState.optionIndex == 2) {
				GameState.optionIndex = 0;
			}
		}
		// update's +25 steps climb back from here to 100. For a d() of 200 that takes 12 updates.
		slideOffset = -panelImage.d();
		selectedItem = item;
	}

	@Override
	public final void onPress(int x, int y) {
		// While play runs or the panel is still moving, only the stat button responds, and every
		// such press returns here.
		if (!GameState.gameOver || slideOffset != 100) {
			// Bounds are strict, so a press exactly on an edge misses.
			if ((x > statButton.getX())
					&& (x < (statButton.getX() + statButton.getWidth()))
					&& (y > statButton.getY())
					&& (y < (statButton.getY() + statButton.getHeight()))) {
				// Raising gameOver starts the slide in update. selectedItem 0 makes the panel show
				// pauseImage with the play button.
				GameState.gameOver = true;
				com.zenrevel.superads.Ads.showInterstitial();
				selectedItem = 0;
				GameState.statIndex++;
				if (GameState.statIndex == 2) {
					GameState.statIndex = 0;
				}
				if (GameState.soundEnabled) {
					org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a(
							"gfx/enter.ogg");
					sound.b();
					sound.c();
				}
			}
			return;
		}
		if ((x > menuButton.getX())
				&& (x < (menuButton.getX() + menuButton.getWidth()))
				&& (y > menuButton.getY())
				&& (y < (menuButton.getY() + menuButton.getHeight()))) {
			// The open GameState.dataStore is flushed, released and cleared before the scene
			// changes and the "game" record is read.
			if ((GameState.dataStore != null)) {
				GameState.dataStore.flush();
				GameState.dataStore.release();
				GameState.dataStore = null;
			}
			GameView.setScene(1);
			saveStore = DataStore.get();
			saveStore.open("game");
			// Record layout: one int maxLevel, then one int per levelStars entry, in that
			// order.
			byte[] buffer = saveStore.read("game");
			ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bis);
			// A read error is printed, and any values not yet read keep their previous contents.
			try {
				GameState.maxLevel = dis.readInt();
				for (int i2 = 0; i2 < GameState.levelStars.length; i2++) {
					GameState.levelStars[i2] = dis.readInt();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bis.close();
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			saveStore.close();
			// Clearing gameOver also makes the final check below reset slideOffset.
			GameState.lives = 3;
			GameState.score = 0;
			GameState.gameOver = false;
			if (GameState.soundEnabled) {
				org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a(
						"gfx/enter.ogg");
				sound.b();
				sound.c();
				// The return happens only with sound on. With sound off, the press also goes
				// through the play-button test below.
				return;
			}
		}
		boolean mustTransition = false;
		// nextButton and retryButton are built at playButton's coordinates, so a press over
		// whichever one draw shows is judged by playButton's bounds.
		if ((x > playButton.getX())
				&& (x < (playButton.getX() + playButton.getWidth()))
				&& (y > playButton.getY())
				&& (y < (playButton.getY() + playButton.getHeight()))) {
			if (GameState.soundEnabled) {
				org.loon.framework.android.game.c.a.a sound2 = new org.loon.framework.android.game.c.a.a(
						"gfx/enter.ogg");
				sound2.b();
				sound2.c();
			}
			mustTransition = true;
		}
		if (mustTransition) {
			// Items 1 and 2 restart lives, score and the intro. Item 0 only resumes play by
			// clearing gameOver.
			switch (selectedItem) {
			case 1:
				GameState.lives = 3;
				GameState.score = 0;
				introActive = true;
				introFrame = 0;
				break;
			case 2:
				GameState.lives = 3;
				GameState.score = 0;
				introActive = true;
				introFrame = 0;
			}
			GameState.gameOver = false;
		}
		// While play runs, the panel goes back to its starting offset, ready for its next slide.
		if (!GameState.gameOver) {
			slideOffset = -panelImage.d();
		}
	}

	@Override
	public final void draw(a graphics) {
		// The number and the title move left by 6 per intro frame from 500, and level 0 is shown
		// as 1. At frame 40 the number is at 260 and the title at 295.
		if (introActive) {
			graphics.c(24);
			graphics.b(-1);
			graphics.c(300, 200, 200, 480);
			CollisionUtil
					.drawNumber(graphics, GameScreen.scoreDigits,
							GameState.level + 1, 500 - introFrame * 6, 239);
			graphics.a(titleImage, 500 - introFrame * 6 + 35, 230);
			graphics.c(0, 0, 800, 480);
		}
		if (GameState.gameOver) {
			statButton.draw(graphics);
			// The panel's x is 400 minus half of panelImage.f(), and the content below adds fixed
			// amounts to that base.
			graphics.b(panelImage, 400 - panelImage.f()
					/ 2, slideOffset + 0);
			switch (selectedItem) {
			case 1:
				graphics.b(instructionsImage, 400 - panelImage
						.f() / 2 + 80, slideOffset - 20);
				graphics.b(boxImages[0], 320, slideOffset
						+ 25);
				graphics.b(crossImages[0], 230,
						slideOffset + 85);
				graphics.b(crossImages[0], 442,
						slideOffset + 85);
				graphics.b(crossImages[1], 230,
						slideOffset + 85);
				// With 3 lives both overlays are added, with 2 only the box overlay, and otherwise
				// none.
				switch (GameState.lives) {
				case 3:
					graphics.b(boxImages[1], 320, slideOffset
							+ 25);
					graphics.b(crossImages[1], 442,
							slideOffset + 85);
					break;
				case 2:
					graphics.b(boxImages[1], 320, slideOffset
							+ 25);
					break;
				}
				break;
			case 2:
				graphics.b(errorImage, 400 - panelImage.f()
						/ 2 + 100, slideOffset - 20);
				break;
			case 0:
				graphics.b(pauseImage, 400 - panelImage.f()
						/ 2 + 10, slideOffset - 40);
				break;
			}
			// Buttons appear only after the slide settles, matching onPress, which ignores them
			// until then.
			if (slideOffset == 100) {
				menuButton.draw(graphics);
				switch (selectedItem) {
				case 0:
					playButton.draw(graphics);
					break;
				case 1:
					nextButton.draw(graphics);
					break;
				case 2:
					retryButton.draw(graphics);
					break;
				}
			}
		} else {
			stopButton.draw(graphics);
		}
	}

	@Override
	public final void update() //每帧更新
	{
		// The intro lasts 41 updates: introFrame reaches 41, then resets to 0 and the intro ends.
		if (introActive) {
			introFrame++;
			if (introFrame > 40) {
				introFrame = 0;
				introActive = false;
			}
		}
		if (GameState.gameOver) {
			// The clamp makes the exact checks against 100 in draw and onPress succeed.
			slideOffset = slideOffset + 25;
			if (slideOffset >= 100) {
				slideOffset = 100;
			}
		}
	}

	@Override
	public final void onRelease(int x, int y) {
	}

	@Override
	public final void onDrag(int x, int y) {
		if (playRequested) {
			playRequested = false;
		}
		if (optionsRequested) {
			optionsRequested = false;
		}
	}
}
