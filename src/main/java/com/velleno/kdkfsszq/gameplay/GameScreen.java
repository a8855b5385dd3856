/*
 * Runs one level in which the shark eats fish smaller than its size level to grow. update first
 * builds the level's assets over seven frames. After that, each frame it spawns movers on
 * tick-based schedules, moves them, tests them against the shark, and adjusts score, combo, lives
 * and shark size. draw renders that state and itself advances the scorePopup and hintFrame
 * counters. Touch handlers steer the shark through shared GameState aim values and flip the music
 * and sound flags. When the combo fills at full size, the level either enters a chase phase
 * against one LinearMover or ends through restartLevel, which rewrites the "game" record.
 */
package com.velleno.kdkfsszq.gameplay;

import com.velleno.kdkfsszq.GameScene;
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
import com.velleno.kdkfsszq.core.util.Button;
import com.velleno.kdkfsszq.core.util.CollisionUtil;
import com.velleno.kdkfsszq.core.util.DataStore;
import com.velleno.kdkfsszq.core.util.Fish;
import com.velleno.kdkfsszq.core.util.GameState;
import com.velleno.kdkfsszq.core.util.Geometry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import org.loon.framework.android.game.b.a.h;

/**
 * Game scene for one level. While assets are still loading (loaded false), update loads one step per
 * frame and draw shows a progress bar. Once loaded, update runs the per-frame game logic and draw
 * renders the play field and HUD.
 */
public final class GameScreen extends GameScene {
	/**
	 * Unlike every other field here it is public and static; it supplies the digits for both the
	 * HUD score and the floating popup values.
	 */
	public static h scoreDigits;
	private h hintBubbleFlipped;
	private h hintBubble;
	private h bannerBg;
	private h livesDigits;
	private h loadingBackground;
	private MenuScreen title;
	private h plusIcon;
	private h levelUpImage;
	private h loading;
	/**
	 * Counts finished loading steps from 0 to 7; draw uses it as the number of bar segments, and
	 * reaching 7 sets loaded.
	 */
	private int loadStep;
	private h hudBar;
	private DataStore resources;
	private SharkSprite shark;
	/**
	 * Per-hit value during the chase phase; it starts at 10 and is put back to 10 whenever the
	 * chase ends or the game is over.
	 */
	private int chaseAward;
	/**
	 * Created only in load step 6, and updated and drawn only while powerup is true.
	 */
	private LinearMover chaser;
	private h bubbleImage;
	/**
	 * Zero means no popup is showing; the eat, bonus and chase paths set it to a value from 1 to
	 * 6, and draw then adds 10 per frame.
	 */
	private int scorePopup;
	/**
	 * Frame counter behind every spawn and banner schedule; update wraps it from 1001 back to 0,
	 * so each schedule fires when tick % interval is 0.
	 */
	private int tick;
	private h speedImage;
	private h star;
	/**
	 * True during the chase phase. Regular spawning stops, the chaser runs, combo gains are
	 * skipped, and contact with bigger fish costs no life.
	 */
	private boolean powerup;
	/**
	 * Every live fish; update removes entries when they are eaten or leave the bounds, and
	 * restartLevel and the game-over path clear it entirely.
	 */
	private Vector<Mover> movers;
	/**
	 * Short-lived bubble effects, added three at a time on each bite or hit and dropped by update.
	 */
	private Vector<Fish> bubbles;
	private int hintFrame;
	private h doublePointsIcon;
	private h speedIcon;
	/**
	 * Normally 1 and 2 while double points are active; it scales fish scores, chase scores, combo
	 * gains and the popup values, so all four stay in step.
	 */
	private int multiplier;
	private h bg;
	private boolean loaded;
	/**
	 * Scratch flag set by the overlap tests and cleared after each mover or chaser check, so a hit
	 * never carries over to the next mover.
	 */
	private boolean collided;
	/**
	 * Set by a star pickup and cleared when the power-up timer runs out; draw shows the +100 popup
	 * only while it is set.
	 */
	private boolean starPointsShown;
	private boolean steeringBlocked;
	private SplashBanner bonus;
	/**
	 * Level of the last banner picked up, or 0; draw uses it to choose the popup icon and clears
	 * it when the popup ends.
	 */
	private int bonusKind;
	/**
	 * Frames counted while no banner is on screen; the power-up effects end when it passes 150.
	 */
	private int bannerTimer;
	private h loadingSegment;
	private h doubleImage;
	/**
	 * Progress toward the next size level; update compares it with level + 30 after each pass over
	 * the movers.
	 */
	private int combo;
	/**
	 * Frames for the four-fish schools; entries 0 to 8 are filled in load step 0 and entry 9 in
	 * step 1.
	 */
	private h[] fish = new h[10];
	private h[] fishFlipped = new h[10];
	private h[] flippedn2 = new h[4];
	private h[] n2 = new h[4];
	/**
	 * Each composed frame in n3Swim comes from CollisionUtil.compose of the image and mask with
	 * the same index; the same scheme holds for the n5, n6, jelly and n9 arrays, and step 6 drops
	 * all the inputs.
	 */
	private h[] n3SwimMasks = new h[14];
	private h[] n3EatMasks = new h[3];
	private h[] n3SwimImages = new h[14];
	private h[] n3EatImages = new h[3];
	private h[] n3Swim = new h[14];
	private h[] n3SwimFlipped = new h[14];
	private h[] n3EatFrames = new h[3];
	private h[] n3EatFlipped = new h[3];
	private h[] n4 = new h[4];
	private h[] flippedn4 = new h[4];
	private h[] n5SwimMasks = new h[14];
	private h[] n5EatMasks = new h[3];
	private h[] n5SwimImages = new h[14];
	private h[] n5EatImages = new h[3];
	private h[] n5Swim = new h[14];
	private h[] n5SwimFlipped = new h[14];
	private h[] n5EatFrames = new h[3];
	private h[] n5EatFlipped = new h[3];
	private h[] n6SwimMasks = new h[14];
	private h[] n6EatMasks = new h[3];
	private h[] n6SwimImages = new h[14];
	private h[] n6EatImages = new h[3];
	private h[] n6Swim = new h[14];
	private h[] n6SwimFlipped = new h[14];
	private h[] n6EatFrames = new h[3];
	private h[] n6EatFlipped = new h[3];
	/**
	 * Has no flipped companion; FallingSprite receives this one array in all four frame slots.
	 */
	private h[] jellyFrames = new h[15];
	private h[] jellyMasks = new h[15];
	private h[] jellyImages = new h[15];
	private h[] n8 = new h[4];
	private h[] n8Flipped = new h[4];
	private h[] n8Word = new h[3];
	private h[] n8WordFlipped = new h[3];
	private h[] n9SwimMasks = new h[20];
	private h[] n9SwimImages = new h[20];
	private h[] n9Swim = new h[20];
	private h[] n9SwimFlipped = new h[20];
	/**
	 * Index 0 is the look for the enabled state and 1 for the disabled state; both sit at the same
	 * position, so onPress hit-tests only index 0.
	 */
	private Button[] musicToggles = new Button[2];
	private Button[] soundToggles = new Button[2];
	
	/**
	 * Ends the current level. Shows dialog 1, puts the shark back to size 1 and saves progress.
	 * The save record holds maxLevel followed by one int per levelStars slot.
	 */
	private void restartLevel(){
		// Setting gameOver freezes the play logic in update and blocks steering until something
		// clears it again; onPress watches for that change.
		GameState.gameOver = true;	
		movers.removeAllElements();
		title.selectItem(1);
		com.zenrevel.superads.Ads.showInterstitial();
		bonus = null;
		combo = 0;
		// Every level end puts the shark back to size 1, so the next level starts from the
		// smallest size.
		shark.setSizeLevel(1);
		shark.reset();
		shark.dim();
		if(GameState.soundEnabled){
			org.loon.framework.android.game.c.a.a a = new org.loon.framework.android.game.c.a.a("gfx/win.ogg");
			a.b();
			a.c();
		}
		
		// The whole record is rewritten below, so the saved values of the other slots are read in
		// first and written back unchanged.
		resources.open("game");
		ByteArrayInputStream by = new ByteArrayInputStream(resources.read("game"));
		DataInputStream ds = new DataInputStream(by);
		// maxLevel moves only when the level just finished was the highest reached, and it is held
		// at 19. Example: finishing level 19 with maxLevel 19 raises it to 20, which is then
		// clamped back to 19.
		if(GameState.level == GameState.maxLevel){
			GameState.maxLevel++;
			if(GameState.maxLevel >= 20) GameState.maxLevel = 19;
		}
		// level is advanced before the write, so level - 1 below is the number of the level that
		// was just finished.
		GameState.level++;
		try{
			// This first int is the stored maxLevel; it is skipped because the in-memory value,
			// updated above, is the one written back.
			ds.readInt();
		}catch(IOException err){
			err.printStackTrace();
		}
		// Each slot is read on its own. A failed read prints the trace and keeps that slot's
		// in-memory value, so a short record leaves the remaining slots as they were.
		for(int slot = 0; slot < GameState.levelStars.length; slot++){
			try{
				GameState.levelStars[slot] = ds.readInt();
			}catch(IOException err){
				err.printStackTrace();
			}
		}
		try{
			by.close();
			ds.close();
		}catch(IOException err){
			err.printStackTrace();
		}
		
		// The store is closed and reopened before writing. The layout written is maxLevel followed
		// by levelStars.length ints, the same order that was read above.
		resources.close();
		resources.open("game");
		resources.writeInt(GameState.maxLevel);
		
		// the slot of the level just played stores the remaining lives
		for(int slot = 0; slot < GameState.levelStars.length; slot++){
			// Example: finishing level 4 turns level into 5, so slot 4 gets the current lives, say
			// 3, while every other slot is written back as it was read.
			if(slot == (GameState.level-1)){
				resources.writeInt(GameState.lives);
			}else{
				resources.writeInt(GameState.levelStars[slot]);
			}
		}
		resources.save("game");
		resources.close();
	}
	
	@Override
	public void load() {
		// Sets up only what the loading screen and the counters need; the heavy assets come later
		// from update's steps, so the bar can advance between frames.
		chaseAward = 10;
		resources = DataStore.get();
		bubbles = new Vector<Fish>();
		movers = new Vector<Mover>();
		loading = h.a("/assets/game/ld.png");
		loadingSegment = h.a("/assets/game/dn.png");
		loadingBackground = h.a("/assets/game/b1.jpg");
		plusIcon = h.a("/assets/game/xdj/jia.png");
		doublePointsIcon = h.a("/assets/game/xdj/Dblepoints.png");
		speedIcon = h.a("/assets/game/xdj/Spd.png");
		// hintFrame at 20 shows the eat hint as soon as play starts, and a multiplier of 1 means
		// no double points.
		hintFrame = 20;
		multiplier = 1;
	}

	@Override
	public void onPress(int x, int y) {
		if (this.loaded == true) {
			// Runs on every press once loading is done, before the press is handled.
			System.gc();
			// Records the game-over state before the dialog handles the press, so the check below
			// can tell whether this press closed it.
			boolean pause = GameState.gameOver;
			this.title.onPress(x, y);
			// A press that closed the game-over or level dialog sets steeringBlocked. This keeps the same
			// press from steering the shark, and steeringBlocked stays set until a drag clears it.
			if (!GameState.gameOver && pause) this.steeringBlocked = true;
		}
		if (this.loaded == true) {
			// Presses steer only while the shark's alpha is at least 150, the same threshold the
			// collision checks use.
			if(!steeringBlocked && !GameState.gameOver && shark.getAlpha() >= 150){
				shark.setTarget(x, y);
				// The angle from angleBetween is mirrored as 360 minus the value and converted to
				// radians. A result of 90 stores the sine and cosine of 270, that is -1 and about
				// 0.
				int angle = 360 - Geometry.angleBetween(shark.getX(), shark.getY(), x, y);
				GameState.aimSin = Math.sin(Math.toRadians(angle));
				GameState.aimCos = Math.cos(Math.toRadians(angle));
			}
			// When music is turned on, the current track object gets c() and a new one is built
			// from the same file. Load step 5 leaves bgMusic set in both of its branches, so that
			// call has a target. When music is turned off, d() is called only if a track exists.
			if(CollisionUtil.contains(x, y, this.musicToggles[0].getX(), this.musicToggles[0].getY(), this.musicToggles[0].getWidth(), this.musicToggles[0].getHeight())){
				GameState.musicEnabled = !GameState.musicEnabled;
				if(GameState.musicEnabled){
					GameState.bgMusic.c();
					GameState.bgMusic = new org.loon.framework.android.game.c.a.a("gfx/fishbg1.mp3");
					GameState.bgMusic.a();
					GameState.bgMusic.b();
				}else{
					if(GameState.bgMusic != null){
						GameState.bgMusic.d();
					}
				}
				if(GameState.soundEnabled){
					org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
					sound.b();
					sound.c();
				}
			}
			// The click plays only after sound has been turned on, so turning sound off is silent.
			if(CollisionUtil.contains(x, y, this.soundToggles[0].getX() , this.soundToggles[0].getY(), this.soundToggles[0].getWidth(), this.soundToggles[0].getHeight())){
				GameState.soundEnabled = !GameState.soundEnabled;
				if(GameState.soundEnabled){
					org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
					sound.b();
					sound.c();
				}
			}
		}
	}

	@Override
	public void draw(org.loon.framework.android.game.b.a.a.a g) {
		// Layers are drawn back to front: background, bubbles, movers, the chaser during the
		// chase, the banner, the shark, then popups, hint, HUD and toggles, and the title dialog
		// last so that it covers the play field.
		if (this.loaded == true) {
			g.b(bg, 0, 0);
			for(int i = 0; i < bubbles.size(); i++){
				bubbles.elementAt(i).draw(g);
			}
			for(int i = 0; i < movers.size(); i++){
				movers.elementAt(i).draw(g);
			}
			if(powerup)
				chaser.draw(g);
			if(bonus != null)
				bonus.render(g);
			shark.render(g);
			// scorePopup drives the floating score. scorePopup % 10 gives the kind (1 to 3 fish types, 4
			// the chasing creature, 5 the star, 6 an icon only) and scorePopup / 3 is how far it has
			// risen.
			if(scorePopup != 0){
				g.c(20);
				g.b(-1);
				switch(bonusKind){
				case 2:
					// bonusKind is the bonus level that was picked up. Only 2 and 3 have an icon here.
					g.b(doublePointsIcon, shark.getX()-(doublePointsIcon.f()/2),
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
					break;
				case 3:
					g.b(speedIcon, shark.getX()-(speedIcon.f()/2),
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
					break;
				}
				// The plus sign is drawn for kinds 1 to 5, so kind 6, a banner pickup, shows only
				// the bonus icon above.
				if((scorePopup%10) <= 5)
					g.b(plusIcon, shark.getX()-40,
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3)-5);
				if((scorePopup%10) == 1){
					// These values equal what update added for fish of type 0, 1 and 2: 10, 20 and
					// 30 times the multiplier.
					CollisionUtil.drawScore(g, scoreDigits, 10*multiplier, "",
							shark.getX() + 10,
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
				}else if((scorePopup%10) == 2){
					CollisionUtil.drawScore(g, scoreDigits, 20*multiplier, "",
							shark.getX() + 10,
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
				}else if((scorePopup%10) == 3){
					CollisionUtil.drawScore(g, scoreDigits, 30*multiplier, "",
							shark.getX() + 10,
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
				}else if((scorePopup%10) == 4){
					// update raises chaseAward before setting the popup, so this shows exactly the
					// points just added.
					CollisionUtil.drawScore(g, scoreDigits, chaseAward*multiplier, "",
							shark.getX() + 10,
							shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
				}else if((scorePopup%10) == 5){
					if(starPointsShown){
						CollisionUtil.drawScore(g, scoreDigits, 100, "",
								shark.getX() + 10,
								shark.getY()-(shark.getScaledHeight())-(scorePopup/3));
					}
				}
				// Adding 10 keeps the kind digit intact, and passing 150 ends the popup after 15
				// frames. Example for kind 3: it is drawn at 3, 13 and so on up to 143, then 153
				// clears it; at 63 it sits 21 pixels above its start.
				scorePopup+=10;
				if(scorePopup > 150){
					scorePopup = 0;
					// bonusKind is cleared together with the popup, so the next fish popup shows
					// no leftover bonus icon.
					bonusKind = 0;
				}
			}
			// hintFrame runs two phases. At 1 to 15 the level-up image rises 4 pixels per step. At 20
			// to 60 the bubble shows the fish the shark can eat at its current size. Values 16 to
			// 19 draw nothing, and above 60 it stops.
			if(hintFrame != 0){
				// Example: at hintFrame 15 the image is 60 pixels above its starting point.
				if(hintFrame <= 15){
					g.b(levelUpImage, shark.getX() - (levelUpImage.f() / 2),
							shark.getY() - (shark.getScaledHeight()) - (levelUpImage.d() / 2) - (hintFrame * 4));
				}else if(hintFrame >= 20){
					h[] levelup = new h[2];
					h[] levelupm = new h[2];
					// The level % 6 split must match the spawn sets in update, so the bubble shows
					// species that actually appear.
					if((GameState.level%6) < 3){
						levelup[0] = flippedn2[0];
						levelup[1] = n3Swim[0];
						levelupm[0] = n2[0];
						levelupm[1] = n3SwimFlipped[0];
					}else{
						levelup[0] = n4[0];
						levelup[1] = n5Swim[0];
						levelupm[0] = flippedn4[0];
						levelupm[1] = n5SwimFlipped[0];
					}
					// The bubble goes on the side the shark is not facing. When isFacingRight it
					// ends at the shark's X minus half its scaled width; otherwise it starts at X
					// plus half the width.
					if(shark.isFacingRight()){
						g.b(hintBubbleFlipped,	((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()),
								((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()));
						int st = 25,
							y = 18;
						// Size levels 1, 2 and 3 choose the fish shown. Each is stretched into a
						// 70 by 40 box offset by st and 18 inside the bubble, and any other size
						// draws the bubble alone.
						switch(shark.getSizeLevel() - 1){
							case 0:
								g.a(fish[0], (((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()) + st),
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y), (((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()) + st) + 70,
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y) + 40, fish[0].f(), fish[0].d());
								break;
							case 1:
								g.a(levelup[0], (((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()) + st),
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y), (((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()) + st) + 70,
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y) + 40, levelup[0].f(), levelup[0].d());
								break;
							case 2:
								g.a(levelup[1], (((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()) + st),
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y), (((shark.getX() - (shark.getScaledWidth()/2)) - hintBubbleFlipped.f()) + st) + 70,
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y) + 40, levelup[1].f(), levelup[1].d());
								break;
						}
					}else{
						g.b(hintBubble,	(shark.getX() + (shark.getScaledWidth()/2)),
								((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()));
						int st = 22,
							y = 18;
						switch(shark.getSizeLevel() - 1){
							case 0:
								g.a(fishFlipped[0], ((shark.getX() + (shark.getScaledWidth()/2)) + st),
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y), ((shark.getX() + (shark.getScaledWidth()/2)) + st) + 70,
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y) + 40, fishFlipped[0].f(), fishFlipped[0].d());
								break;
							case 1:
								g.a(levelupm[0], ((shark.getX() + (shark.getScaledWidth()/2)) + st),
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y), ((shark.getX() + (shark.getScaledWidth()/2)) + st) + 70,
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y) + 40, levelupm[0].f(), levelupm[0].d());
								break;
							case 2:
								g.a(levelupm[1], ((shark.getX() + (shark.getScaledWidth()/2)) + st),
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y), ((shark.getX() + (shark.getScaledWidth()/2)) + st) + 70,
										(((shark.getY() - (shark.getScaledHeight())) - hintBubbleFlipped.d()) + y) + 40, levelupm[1].f(), levelupm[1].d());
								break;
						}
					}
				}
				// draw advances hintFrame itself, so the hint's timing follows draw calls and
				// keeps running while the game is over.
				hintFrame++;
				if(hintFrame > 60){
					hintFrame = 0;
				}
			}
			// The HUD is right-aligned against x 800. The score is drawn at 660 and the lives at
			// 760 as lives minus 1, so 3 lives show as 2.
			g.b(hudBar, (800 - hudBar.f()), 0);
			CollisionUtil.drawNumber(g, scoreDigits, GameState.score, 660, 9);
			CollisionUtil.drawNumber(g, livesDigits, GameState.lives-1, 760, 9);
			if(GameState.musicEnabled){
				musicToggles[0].draw(g);
			}else{
				musicToggles[1].draw(g);
			}
			if(GameState.soundEnabled){
				soundToggles[0].draw(g);
			}else{
				soundToggles[1].draw(g);
			}
			title.draw(g);
		}else{
			// Loading screen with one bar segment per finished step. Its images come from
			// load(), not from the loading steps.
			g.b(loadingBackground, 0, 0);
			
			g.b(loading, 180, 220);
			// Each segment steps by its width minus 10, so it overlaps the previous one by 10
			// pixels; with loadStep at 3, three segments are drawn.
			for(int i = 0; i < this.loadStep; i++)
				g.b(loadingSegment, (175 + loading.f()) + (i * (loadingSegment.f() - 10)), 234);
		}
	}

	@Override
	public void update() {
		if (this.loaded == true) {
			// While the game is over, the play field is frozen and only the title dialog is
			// updated below.
			if(!GameState.gameOver){
				tick++;
				if(tick > 1000) tick = 0;
				if(GameState.level >= 2){
					// The banner interval shrinks with the level. At level 2 it is 470, so banners
					// appear at tick 470, at 940 and at 0 after the wrap; at level 10 the interval
					// is 350.
					if((tick % (500 - (GameState.level*15))) == 0){
						// Rolls other than 1 to 3 leave bonus as it is, while a successful roll
						// replaces any banner still on screen.
						int roll = CollisionUtil.randomInt(1,4);
						switch(roll){
							case 1:
								bonus = new SplashBanner(star, bannerBg, 1);
								break;
							case 2:
								bonus = new SplashBanner(doubleImage, bannerBg, 2);
								break;
							case 3:
								bonus = new SplashBanner(speedImage, bannerBg, 3);
								break;
						}
					}
					if(bonus != null){
						bonus.update();
						// Holding the timer at 0 while a banner exists makes the effects count
						// down only from the moment the banner is gone.
						bannerTimer = 0;
						if(bonus != null){
							// Once the banner's y falls below -100 it is dropped with no effect.
							if(bonus.getY() < -100){
								bonus = null;
							}else{
								// The shark's box takes its X as the horizontal centre and its Y
								// as the bottom, using the full scaled size, and is tested against
								// the banner's rectangle.
								if((CollisionUtil.overlaps(shark.getX()-(shark.getScaledWidth() >> 1), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth(), shark.getScaledHeight(),
										bonus.getX(), bonus.getY(), bonus.getBannerWidth(), bonus.getBannerHeight()))){
									if(GameState.soundEnabled){
										org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/daoju.ogg");
										sound.b();
										sound.c();
									}
									// If the shark is already in the middle of a bite,
									// onBite(false) is called before startEating begins a new one.
									if(shark.isEating())
										shark.onBite(false);
									shark.startEating();
									// Kind 6 shows the icon only; the star case below overrides it
									// with 5.
									bonusKind = bonus.getLevel();
									scorePopup = 6;
									switch(bonus.getLevel()){
									case 1:
										starPointsShown = true;
										// The star gives 100 points at once and 4 combo. starPointsShown lets
										// the +100 be drawn.
										scorePopup = 5;
										GameState.score += 100;
										combo += 4;
										break;
									case 2:
										multiplier = 2;
										break;
									case 3:
										GameState.swimBoost = 6;
										break;
									}
									// Resetting tick restarts every spawn schedule, so the next
									// banner waits a full interval.
									tick = 0;
									bonus = null;
								}
							}
						}
					}else{
						// power-up effects wear off a while after the banner is gone
						bannerTimer++;
						// Example: a pickup clears the banner, the timer then counts up from 1,
						// and at 151 double points, the speed boost and the star flag all revert.
						// The timer runs whether or not anything was picked up, and only from
						// level 2 on.
						if(bannerTimer > 150){
							bannerTimer = 0;
							starPointsShown = false;
							multiplier = 1;
							GameState.swimBoost = 0;
						}
					}
				}
				if(!powerup){
					// Jellies appear from level 2, every 300 minus 5 times level ticks, for
					// example every 275 ticks at level 5.
					if((tick % (300 - (GameState.level*5))) == 0 && GameState.level >= 2){
						Mover vert = new FallingSprite();
						vert.init(jellyFrames, jellyFrames, jellyFrames, jellyFrames, 1.0);
						movers.add(vert);
					}
					// WaveSprite needs size level 2 or more and a level above 10; its interval is
					// 550 minus 5 times level, for example 490 at level 12.
					if((tick % (550 - (GameState.level*5))) == 0 && shark.getSizeLevel() >= 2){
						if(GameState.level > 10){
							Mover vwave = new WaveSprite();
							vwave.init(n8Flipped, n8, n8WordFlipped, n8Word, 1.2);
							movers.add(vwave);
						}
					}
					// level % 6 picks the species set. Levels 0 to 2, 6 to 8, 12 to 14 and so on
					// use n2 and n3; the others use n4 and n5. At level 7 the two intervals are 93
					// and 73 ticks.
					if((GameState.level%6) < 3){
						if((tick % (100 - GameState.level)) == 0){
							Mover zig = new ZigzagMover();
							zig.init(n2, flippedn2, n2, flippedn2, 0.8);
							movers.add(zig);
						}
						if((tick % (80 - GameState.level)) == 0){
							Mover triHori = new TimedMover();
							triHori.init(n3SwimFlipped, n3Swim, n3EatFlipped, n3EatFrames, 0.7);
							movers.add(triHori);
						}
					}else{
						if((tick % (100 - GameState.level)) == 0){
							Mover tiltLeft = new SlowFrameSprite();
							tiltLeft.init(flippedn4, n4, flippedn4, n4, 0.65);
							movers.add(tiltLeft);
						}
						if((tick % (80 - GameState.level)) == 0){
							Mover tiltRight = new FastFrameSprite();
							tiltRight.init(n5SwimFlipped, n5Swim, n5EatFlipped, n5EatFrames, 0.7);
							movers.add(tiltRight);
						}
					}
					// From level 11 on, PulseSprite spawns every 300 minus 8 times level ticks,
					// which is 212 at level 11.
					if(GameState.level > 10){
						if((tick % (300 - (GameState.level*8))) == 0){
							Mover sl = new PulseSprite();
							sl.init(n6SwimFlipped, n6Swim, n6EatFlipped, n6EatFrames, 1.0);
							movers.add(sl);
						}
					}
					if((tick % 80) == 0){
						// The random value picks the side by parity, with even starting at x -100
						// and odd at 825, and it is also passed as initAt's second coordinate. The
						// other three fish are offset by up to 50 pixels on x and 40 on that
						// coordinate.
						int direction = CollisionUtil.randomInt(0, 450);
						int x = 0;
						if((direction % 2) == 0){
							x = -100;
						}else{
							x = (800 + 25);
						}
						Mover fish0 = new SineMover();
						fish0.initAt(fishFlipped, fish, fishFlipped, fishFlipped, x, direction);
						movers.add(fish0);
						Mover fish1 = new SineMover();
						fish1.initAt(fishFlipped, fish, fishFlipped, fishFlipped, x+50, direction-10);
						movers.add(fish1);
						Mover fish2 = new SineMover();
						fish2.initAt(fishFlipped, fish, fishFlipped, fishFlipped, x+20, direction-40);
						movers.add(fish2);
						Mover fish3 = new SineMover();
						fish3.initAt(fishFlipped, fish, fishFlipped, fishFlipped, x-25, direction-20);
						movers.add(fish3);
					}
				}else{
					chaser.update();
					// A chaser outside the same bounds used for movers ends the level through
					// restartLevel; then the phase flag and the award are reset and randomizeStart
					// prepares the next chase.
					if(chaser.getY() > 500 || chaser.getY() < -chaser.getHeight()
							|| chaser.getX() > 900 || chaser.getX() < -(chaser.getWidth() + 100)){
						restartLevel();
						powerup = false;
						chaser.randomizeStart();
						chaseAward = 10;
					}else{
					  // The chaser is tested only every 15 ticks, so one contact cannot score on
					  // every frame; the boxes follow the same rules as the mover test below.
					  if(tick % 15 == 0){
						if(shark.isFacingRight()){
							if(chaser.isFacingRight()){
								if(CollisionUtil.overlaps(shark.getX()-(shark.getScaledWidth() >> 1), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										chaser.getX() + (chaser.getWidth() >> 1), chaser.getY() + (chaser.getHeight() >> 2),
										chaser.getWidth() >> 1, chaser.getHeight() >> 1)){
									collided = true;
								}
							}else{
								if(CollisionUtil.overlaps(shark.getX()-(shark.getScaledWidth() >> 1), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										chaser.getX(), chaser.getY() + (chaser.getHeight() >> 2),
										chaser.getWidth() >> 1, chaser.getHeight() >> 1)){
									collided = true;
								}
							}
						}else{
							if(chaser.isFacingRight()){
								if(CollisionUtil.overlaps(shark.getX(), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										chaser.getX() + (chaser.getWidth() >> 1), chaser.getY() + (chaser.getHeight() >> 2),
										chaser.getWidth() >> 1, chaser.getHeight() >> 1)){
									collided = true;
								}
							}else{
								if(CollisionUtil.overlaps(shark.getX(), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										chaser.getX(), chaser.getY() + (chaser.getHeight() >> 2),
										chaser.getWidth() >> 1, chaser.getHeight() >> 1)){
									collided = true;
								}
							}
						}
						// Contact with the chaser only scores; no branch here takes a life.
						if(collided && shark.getAlpha() >= 150){
							if(GameState.soundEnabled){
								org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/eat.ogg");
								sound.b();
								sound.c();
							}
							scorePopup = 4;
							// Each hit raises the award by 20, so successive hits score 30, 50, 70
							// and so on. chaseAward goes back to 10 when the phase ends.
							chaseAward+=20;
							GameState.score += chaseAward*multiplier;
							shark.startEating();
							// When the shark is not facing right, the bubbles start 40 pixels past
							// its right half; otherwise they start 40 pixels left of its X.
							if(!shark.isFacingRight()){
								bubbles.add(new Fish(bubbleImage, shark.getX()+40+(shark.getScaledWidth()/2), shark.getY(), 0.1));
								bubbles.add(new Fish(bubbleImage, shark.getX()+40+(shark.getScaledWidth()/2), shark.getY(), 0.1));
								bubbles.add(new Fish(bubbleImage, shark.getX()+40+(shark.getScaledWidth()/2), shark.getY(), 0.1));
							}else{
								bubbles.add(new Fish(bubbleImage, shark.getX()+(-40), shark.getY(), 0.1));
								bubbles.add(new Fish(bubbleImage, shark.getX()+(-40), shark.getY(), 0.1));
								bubbles.add(new Fish(bubbleImage, shark.getX()+(-40), shark.getY(), 0.1));
							}
						}
						collided = false;
					  }
					}
				}
				for(int i = 0; i < movers.size(); i++){
					movers.elementAt(i).update();
					// Only every Nth index gets the flee or turn logic, with N = 12 minus half of
					// maxLevel. For maxLevel 4 that is 10, so indices 0, 10 and 20; for maxLevel
					// 19 it is 3. Index 0 is always included.
					if((i % (12-(GameState.maxLevel >> 1))) == 0){
						if(movers.elementAt(i).getType() < shark.getSizeLevel()){
							// smaller fish flee when the shark comes close
							int shrkx = 0;
							int shrky = 0;
							if(shark.isFacingRight()){
								shrkx = shark.getX() - (shark.getScaledWidth()/2);
								shrky = shark.getY() - (shark.getScaledHeight()/2);
							}else{
								shrkx = shark.getX() + (shark.getScaledWidth()/2);
								shrky = shark.getY() - (shark.getScaledHeight()/2);
							}
							int fshx = 0;
							int fshy = 0;
							if(movers.elementAt(i).isFacingRight()){
								fshx = movers.elementAt(i).getX() + (movers.elementAt(i).getWidth());
								fshy = movers.elementAt(i).getY() + (movers.elementAt(i).getHeight()/2);
							}else{
								fshx = movers.elementAt(i).getX();
								fshy = movers.elementAt(i).getY() + (movers.elementAt(i).getHeight()/2);
							}
							double distance = CollisionUtil.distance(shrkx, shrky, fshx, fshy);
							// Within 60 pixels the fish turns around and gains 2 speed while its
							// speed is below reach minus 1. Example: speed 3 with reach 6 becomes
							// 5, and at 5 it gains no more.
							if(distance <= 60){
								movers.elementAt(i).setFacing(!(movers.elementAt(i).isFacingRight()));
								if(movers.elementAt(i).getSpeed() < ((shark.getReach()) - 1)){
									movers.elementAt(i).setSpeed((movers.elementAt(i).getSpeed()) + 2);
								}
							}
						}else{
							// bigger fish sometimes turn towards the shark
							if((GameState.level > 3) && (!shark.isFadingIn())){
								if(CollisionUtil.randomInt(0, (25 - GameState.level)) == 1){
									if(shark.getX() > (movers.elementAt(i).getX()+(movers.elementAt(i).getWidth() / 2))){
										if(!movers.elementAt(i).isFacingRight()){
											movers.elementAt(i).setFacing(true);
										}
									}else{
										if(movers.elementAt(i).isFacingRight()){
											movers.elementAt(i).setFacing(false);
										}
									}
								}
							}
						}
					}
					// Bounds: y from minus the fish's height to 500, and x from minus width plus
					// 100 to 900. Outside them the mover is removed, and i-- makes the next
					// element, which shifts into index i, get processed.
					if(movers.elementAt(i).getY() <= 500 && movers.elementAt(i).getY() >= -movers.elementAt(i).getHeight()
							&& movers.elementAt(i).getX() <= 900 && movers.elementAt(i).getX() >= -(movers.elementAt(i).getWidth() + 100)){
						// The shark's box uses half its width and its full height, covering the
						// half left of X when isFacingRight and the right half otherwise. The
						// mover's box is the middle half of its height and the half of its width
						// on the side it faces. Example: a mover at x 100, width 80, height 40,
						// facing right gives a box at x 140, y plus 10, 40 by 20.
						if(shark.isFacingRight()){
							if(movers.elementAt(i).isFacingRight()){
								if((CollisionUtil.overlaps(shark.getX()-(shark.getScaledWidth() >> 1), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										movers.elementAt(i).getX() + (movers.elementAt(i).getWidth() >> 1), movers.elementAt(i).getY() + (movers.elementAt(i).getHeight() >> 2),
										movers.elementAt(i).getWidth() >> 1, movers.elementAt(i).getHeight() >> 1))){
									collided = true;
								}
							}else{
								if((CollisionUtil.overlaps(shark.getX()-(shark.getScaledWidth() >> 1), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										movers.elementAt(i).getX(), movers.elementAt(i).getY() + (movers.elementAt(i).getHeight() >> 2),
										movers.elementAt(i).getWidth() >> 1, movers.elementAt(i).getHeight() >> 1))){
									collided = true;
								}
							}
						}else{
							if(movers.elementAt(i).isFacingRight()){
								if((CollisionUtil.overlaps(shark.getX(), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										movers.elementAt(i).getX() + (movers.elementAt(i).getWidth() >> 1), movers.elementAt(i).getY() + (movers.elementAt(i).getHeight() >> 2),
										movers.elementAt(i).getWidth() >> 1, movers.elementAt(i).getHeight() >> 1))){
									collided = true;
								}
							}else{
								if((CollisionUtil.overlaps(shark.getX(), shark.getY()-(shark.getScaledHeight()),
										shark.getScaledWidth() >> 1, shark.getScaledHeight(),
										movers.elementAt(i).getX(), movers.elementAt(i).getY() + (movers.elementAt(i).getHeight() >> 2),
										movers.elementAt(i).getWidth() >> 1, movers.elementAt(i).getHeight() >> 1))){
									collided = true;
								}
							}
						}
						// The outcome depends on the mover's type compared with the shark's size
						// level: a smaller type is eaten, an equal type triggers onBite(true)
						// unless the shark is eating or fading in, and a larger type costs a life.
						if(collided && shark.getAlpha() >= 150){
							if(movers.elementAt(i).getType() < shark.getSizeLevel()){
								if(GameState.soundEnabled){
									org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/eat.ogg");
									sound.b();
									sound.c();
								}
								// Size levels only ever range from 1 to 3 here, so the eaten types
								// are 0 to 2, the three cases handled.
								switch(movers.elementAt(i).getType()){
									case 0:
										scorePopup = 1;
										GameState.score += 10*multiplier;
										break;
									case 1:
										scorePopup = 2;
										GameState.score += 20*multiplier;
										break;
									case 2:
										scorePopup = 3;
										GameState.score += 30*multiplier;
										break;
								}
								if(shark.isEating())
									shark.onBite(false);
								shark.startEating();
								if(!shark.isFacingRight()){
									bubbles.add(new Fish(bubbleImage, shark.getX()+40+(shark.getScaledWidth()/2), shark.getY(), 0.1));
									bubbles.add(new Fish(bubbleImage, shark.getX()+40+(shark.getScaledWidth()/2), shark.getY(), 0.1));
									bubbles.add(new Fish(bubbleImage, shark.getX()+40+(shark.getScaledWidth()/2), shark.getY(), 0.1));
								}else{
									bubbles.add(new Fish(bubbleImage, shark.getX()+(-40), shark.getY(), 0.1));
									bubbles.add(new Fish(bubbleImage, shark.getX()+(-40), shark.getY(), 0.1));
									bubbles.add(new Fish(bubbleImage, shark.getX()+(-40), shark.getY(), 0.1));
								}
								// Combo gains are 1, 2 and 4 per type, times the multiplier.
								// Nothing is added during the chase phase.
								if(!powerup){
									switch(movers.elementAt(i).getType()){
										case 0:
											combo += multiplier;
											break;
										case 1:
											combo += 2*multiplier;
											break;
										case 2:
											combo += 4*multiplier;
											break;
									}
								}
								// The eaten mover is removed, and i-- keeps the following element
								// from being skipped.
								movers.removeElementAt(i);
								i--;
							}else if(movers.elementAt(i).getType() == shark.getSizeLevel()){
								if(!shark.isEating() && !shark.isFadingIn())
								shark.onBite(true);
							}else{
								// A hit doubles the attacker's speed, resets it and the shark,
								// takes one life and removes 10 combo, floored at 0: a combo of 7
								// becomes 0. None of this happens during the chase.
								if(!shark.isFadingIn() && !powerup){
									movers.elementAt(i).setSpeed((movers.elementAt(i).getSpeed()) * 2);
									shark.reset();
									GameState.lives--;
									combo -= 10;
									if(combo < 0) combo = 0;
									movers.elementAt(i).reset();
									// Game over clears the field much as restartLevel does, but
									// selects dialog 2, sets lives back to 1 and writes nothing to
									// the record.
									if(GameState.lives <= 0){
										GameState.gameOver = true;
										powerup = false;
										chaser.randomizeStart();
										chaseAward = 10;
										movers.removeAllElements();
										title.selectItem(2);
										bonus = null;
										GameState.lives = 1;
										combo = 0;
										com.zenrevel.superads.Ads.showInterstitial();
										shark.setSizeLevel(1);
										shark.reset();
										shark.dim();
										if(GameState.soundEnabled){
											org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/over.ogg");
											sound.b();
											sound.c();
										}
									}else{
										if(GameState.soundEnabled){
											org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/die.ogg");
											sound.b();
											sound.c();
										}
										// The bubbles start at the bottom of the attacker, 40
										// pixels past its right edge when it faces right and 40
										// left of its X otherwise.
										int rx = 0;
										if(movers.elementAt(i).isFacingRight()){
											rx = movers.elementAt(i).getWidth() + 40;
										}else{
											rx = -40;
										}
										bubbles.add(new Fish(bubbleImage, movers.elementAt(i).getX() + rx, movers.elementAt(i).getY() + movers.elementAt(i).getHeight(), 0.1));
										bubbles.add(new Fish(bubbleImage, movers.elementAt(i).getX() + rx, movers.elementAt(i).getY() + movers.elementAt(i).getHeight(), 0.1));
										bubbles.add(new Fish(bubbleImage, movers.elementAt(i).getX() + rx, movers.elementAt(i).getY() + movers.elementAt(i).getHeight(), 0.1));
									}
								}
							}
						}
						collided = false;
					}else{
						movers.removeElementAt(i);
						i--;
					}
				}if(combo >= (GameState.level + 30)){
					combo = 0;
					if(shark.getSizeLevel() < 3){
						// Setting hintFrame to 1 runs the rising level-up image and then the eat
						// hint for the new size.
						hintFrame = 1;
						shark.setSizeLevel(shark.getSizeLevel() + 1);
						if(GameState.soundEnabled){
							org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a("gfx/levelup.ogg");
							sound.b();
							sound.c();
						}
					}else{
						// At full size a filled combo starts the chase only when lives are exactly
						// 3, doubling the speed of every current mover; any other lives count ends
						// the level.
						if(GameState.lives == 3){
							powerup = true;
							for(int j = 0; j < movers.size(); j++){
								movers.elementAt(j).setSpeed((movers.elementAt(j).getSpeed()) * 2);
							}
						}else{
							restartLevel();
						}
					}

				}
				for(int i = 0; i < bubbles.size(); i++){
					bubbles.elementAt(i).update();
					// Bubbles are dropped once x goes below -50 or progress reaches 0.3, with i--
					// for the same reason as the mover removal.
					if(bubbles.elementAt(i).getX() < -50 || bubbles.elementAt(i).getProgress() >= 0.3){
						bubbles.removeElementAt(i);
						i--;
					}
				}
				// Any frame in which the shark's alpha is exactly 150 restarts the eat hint at 20.
				if(shark.getAlpha() == 150){
					hintFrame = 20;
				}
				// The shark moves after the collision tests, so those tests use its position from
				// the previous frame.
				shark.update();
			}
			// The title dialog updates even while the game is over, which is how its dialogs keep
			// working.
			this.title.update();
		}else{
			// assets are loaded in steps, one step per frame
			switch(this.loadStep){
			case 0: {
				this.hudBar = h.a("/assets/game/mn.png");
				scoreDigits = h.a("/assets/game/xz.png");
				this.livesDigits = h.a("/assets/game/xz1.png");
				// The background follows GameState.currentLevel plus 1, not GameState.level.
				this.bg = h.a("/assets/game/b" + (GameState.currentLevel + 1) + ".jpg");
				this.bubbleImage = h.a("/assets/menu/qp.png");
				this.hintBubble = h.a("/assets/game/xhei.png");
				this.hintBubbleFlipped = h.a(this.hintBubble, this.hintBubble.f(), this.hintBubble.d());
				this.levelUpImage = h.a("/assets/game/lup.png");
				// Only nine fish are set here; fish[9] waits for step 1, which finishes long
				// before loaded allows any spawning.
				for (int i = 0; i < 9; i++) {
					this.fish[i] = h.a("/assets/menu/fh/fish00_0" + (i + 1) + ".png");
					fishFlipped[i] = h.a(this.fish[i], this.fish[i].f(), this.fish[i].d());
				}
				this.doubleImage = h.a("/assets/game/xdj/double.png");
				this.speedImage = h.a("/assets/game/xdj/speedup.png");
				this.star = h.a("/assets/game/xdj/star.png");
				this.bannerBg = h.a("/assets/game/xdj/yss.png");
				// The title dialog is created here, but onPress, draw and onDrag use it only after
				// loaded is set.
				this.title = new MenuScreen();
				this.title.load();
				this.loadStep++;
				break;
			   }
			case 1: {
				for (int i = 0; i < 4; i++) {
					this.n2[i] = h.a("/assets/game/n2/N1_" + i + ".png");
					flippedn2[i] = h.a(n2[i], n2[i].f(), n2[i].d());
					n4[i] =  h.a("/assets/game/n4/N3_" + i + ".png");
					flippedn4[i] = h.a(n4[i], n4[i].f(), n4[i].d());
				}
				this.fish[9] = h.a("/assets/menu/fh/fish00_10.png");
				fishFlipped[9] = h.a(this.fish[9], this.fish[9].f(), this.fish[9].d());
				// Each toggle pair shares a position, (0, 0) for music and (0, 70) for sound.
				this.musicToggles[0] = new Button("menu/mc1.png", 0, 0);
				this.musicToggles[1] = new Button("menu/mc2.png", 0, 0);
				this.soundToggles[0] = new Button("menu/s1.png", 0, 70);
				this.soundToggles[1] = new Button("menu/s2.png", 0, 70);
				this.shark = new SharkSprite();
			
				this.loadStep++;
				break;
			     }
			case 2 : {
				// File numbers start at 1. Each frame composes the .png image with the .jpg mask
				// of the same number, and then gets its companion from the composed result.
				for(int j = 0; j < n3Swim.length; j++){
					n3SwimMasks[j] = h.a("/assets/game/n3/swim_cycle." + (j+1) + ".jpg");
					n3SwimImages[j] = h.a("/assets/game/n3/swim_cycle." + (j+1) + ".png");
					n3Swim[j] = CollisionUtil.compose(n3SwimImages[j], n3SwimMasks[j]);
					n3SwimFlipped[j] = h.a(n3Swim[j], n3Swim[j].f(), n3Swim[j].d());
				}
				
				for(int j = 0; j < n3EatFrames.length; j++){
					n3EatMasks[j] = h.a("/assets/game/n3/eat_cycle." + (j+1) + ".jpg");
					n3EatImages[j] = h.a("/assets/game/n3/eat_cycle." + (j+1) + ".png");
					n3EatFrames[j] = CollisionUtil.compose(n3EatImages[j], n3EatMasks[j]);
					n3EatFlipped[j] = h.a(n3EatFrames[j], n3EatFrames[j].f(),
							n3EatFrames[j].d());
				}
				
				this.loadStep++;
				break;
			}
			case 3: {
				// These loops are bounded by the n3 array lengths, which match n6 at 14 and 3;
				// changing one size means changing the others too.
				for(int j = 0; j < n3Swim.length; j++){
					n6SwimMasks[j] = h.a("/assets/game/n6/swim_cycle." + (j+1) + ".jpg");
					n6SwimImages[j] = h.a("/assets/game/n6/swim_cycle." + (j+1) + ".png");
					n6Swim[j] = CollisionUtil.compose(n6SwimImages[j], n6SwimMasks[j]);
					n6SwimFlipped[j] = h.a(n6Swim[j], n6Swim[j].f(), n6Swim[j].d());
				}
				
				for(int j = 0; j < n3EatFrames.length; j++){
					n6EatMasks[j] = h.a("/assets/game/n6/eat_cycle." + (j+1) + ".jpg");
					n6EatImages[j] = h.a("/assets/game/n6/eat_cycle." + (j+1) + ".png");
					n6EatFrames[j] = CollisionUtil.compose(n6EatImages[j], n6EatMasks[j]);
					n6EatFlipped[j] = h.a(n6EatFrames[j], n6EatFrames[j].f(),
							n6EatFrames[j].d());
				}
				
				this.loadStep++;
				break;
			}
			case 4: {
				for(int j = 0; j < n8.length; j++){
					n8[j] = h.a("/assets/game/n8/N100_" + j + ".png");
					n8Flipped[j] = h.a(n8[j], n8[j].f(), n8[j].d());
				}
				for(int j = 0; j < n8Word.length; j++){
					n8Word[j] = h.a("/assets/game/n8/N101_" + (j+1) + ".png");
					n8WordFlipped[j] = h.a(n8Word[j], n8Word[j].f(), n8Word[j].d());
				}
				for(int j = 0; j < jellyFrames.length; j++){
					jellyMasks[j] = h.a("/assets/game/n7/jelly." + (j + 1) + ".jpg");
					jellyImages[j] = h.a("/assets/game/n7/jelly." + (j + 1) + ".png");
					jellyFrames[j] = CollisionUtil.compose(jellyImages[j], jellyMasks[j]);
				}
				this.loadStep++;
				break;
			}
			case 5: {
				for(int j = 0; j < n3Swim.length; j++){
					n5SwimMasks[j] = h.a("/assets/game/n5/swim_cycle." + (j+1) + ".jpg");
					n5SwimImages[j] = h.a("/assets/game/n5/swim_cycle." + (j+1) + ".png");
					n5Swim[j] = CollisionUtil.compose(n5SwimImages[j], n5SwimMasks[j]);
					n5SwimFlipped[j] = h.a(n5Swim[j], n5Swim[j].f(), n5Swim[j].d());
				}
				for(int j = 0; j < n3EatFrames.length; j++){
					n5EatMasks[j] = h.a("/assets/game/n5/eat_cycle." + (j+1) + ".jpg");
					n5EatImages[j] = h.a("/assets/game/n5/eat_cycle." + (j+1) + ".png");
					n5EatFrames[j] = CollisionUtil.compose(n5EatImages[j], n5EatMasks[j]);
					n5EatFlipped[j] = h.a(n5EatFrames[j], n5EatFrames[j].f(),
							n5EatFrames[j].d());
				}
				// With music on and no track yet, one is started. With music off, any old track
				// gets c() and a fresh one is stored without starting, so the later toggle in
				// onPress always has an object.
				if (GameState.musicEnabled) {
					if (GameState.bgMusic == null) {
						GameState.bgMusic = new org.loon.framework.android.game.c.a.a("gfx/fishbg1.mp3");
						GameState.bgMusic.a();
						GameState.bgMusic.b();
					}
				} else {
					if (GameState.bgMusic != null)
						GameState.bgMusic.c();
					GameState.bgMusic = new org.loon.framework.android.game.c.a.a("gfx/fishbg1.mp3");
				}
				
				this.loadStep++;
				break;
			}
			case 6: {
				for(int j = 0; j < n9Swim.length; j++){
					n9SwimMasks[j] = h.a("/assets/game/n9/swim_cycle." + (j + 1) + ".jpg");
					n9SwimImages[j] = h.a("/assets/game/n9/swim_cycle." + (j + 1) + ".png");
					n9Swim[j] = CollisionUtil.compose(n9SwimImages[j], n9SwimMasks[j]);
					n9SwimFlipped[j] = h.a(n9Swim[j], n9Swim[j].f(), n9Swim[j].d());
				}
				chaser = new LinearMover();
				chaser.init(n9SwimFlipped, n9Swim, n9SwimFlipped, n9Swim);
				// source images and masks are no longer needed once composed
				n3SwimMasks = null;
				n3EatMasks = null;
				n5SwimMasks = null;
				n5EatMasks = null;
				n6SwimMasks = null;
				n6EatMasks = null;
				jellyMasks = null;
				n3SwimImages = null;
				n3EatImages = null;
				n5SwimImages = null;
				n5EatImages = null;
				n6SwimImages = null;
				n6EatImages = null;
				jellyImages = null;
				n9SwimMasks = null;
				n9SwimImages = null;
				System.gc();
			   
				this.loadStep++;
				break;
			}
			}
			// loaded becomes true in the same frame that step 6 finishes, so the next update runs
			// play logic.
			if (this.loadStep == 7) this.loaded = true;
		}
	}

	@Override
	public void onRelease(int x, int y) {
		try{
			// Sleeps 50 milliseconds on the calling thread before steering; an interruption is
			// printed and ignored.
			Thread.sleep(50);
	    }catch(InterruptedException err){
		err.printStackTrace();
	    }
		// The loaded test comes before the shark test, so a release before load step 1 creates the
		// shark never reaches shark.getAlpha.
		if(!steeringBlocked && this.loaded == true && !GameState.gameOver && shark.getAlpha() >= 150){
			shark.setTarget(x, y);
			int angle = 360 - Geometry.angleBetween(shark.getX(), shark.getY(), x, y);
			GameState.aimSin = Math.sin(Math.toRadians(angle));
			GameState.aimCos = Math.cos(Math.toRadians(angle));
		}
	}

	@Override
	public void onDrag(int x, int y) {
		// Drags reach the dialog only once loaded, but any drag clears steeringBlocked, even
		// during loading.
		if (this.loaded == true) this.title.onDrag(x, y);
		if (this.steeringBlocked == true) this.steeringBlocked = false;
	}
}
