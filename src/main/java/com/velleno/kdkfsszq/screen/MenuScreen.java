/*
 * Main menu that routes to other scenes and holds GameState.menuMusic while it is shown. load
 * creates the music object and starts it only when GameState.musicEnabled is set. Each route out
 * (start, levels, help, extra) calls d() and c() on a non-null menuMusic and then sets it to null.
 * The music and sound toggles flip the shared GameState flags at press time, as the help jump
 * does, while start also moves GameState.mode from 0 to 1.
 */
package com.velleno.kdkfsszq.screen;

import com.velleno.kdkfsszq.GameScene;
import com.velleno.kdkfsszq.GameView;
import com.velleno.kdkfsszq.core.util.Button;
import com.velleno.kdkfsszq.core.util.CollisionUtil;
import com.velleno.kdkfsszq.core.util.Fish;
import com.velleno.kdkfsszq.core.util.GameState;

import java.util.Vector;

import org.loon.framework.android.game.b.a.h;

/**
 * Menu scene. Presses set flags and play sounds, onDrag acts on the flags, and update moves the
 * fish and particles.
 */
public final class MenuScreen extends GameScene {
	private h menuBackground;
	private Button startButton,
		startButtonPressed, levelsButton, levelsButtonPressed, extraButton,
		extraButtonPressed;
	/**
	 * These flags are set only in onPress. draw reads them to lay the pressed image over the
	 * normal button, and they are all cleared at the end of every onDrag.
	 */
	private boolean levelsPressed, startPressed, extraPressed;
    private Button[] musicToggles = new Button[2];	
	private h[] fishImages = new h[10];
	private Button helpButton;
	private Button[] soundToggles = new Button[2];	

	/**
	 * fishFrame runs from 0 to 18 and is halved to pick one of the ten fishImages. fishX and fishY
	 * place the group of three fish drawn from that image.
	 */
	private int fishFrame, fishX, fishY;
	
	  private Vector particles;
	  private h particleImage;
	
		/**
		 * The tick cycles 1 to 100 and then 0, and a batch of particles is added whenever it is a
		 * multiple of 5.
		 */
		private int frameTick;

	@Override
	public final void load() {
	        // Each call to load starts with an empty particle list.
	        particles = new Vector();
		
		menuBackground = h.a("/assets/menu/kaishibg.jpg");
		
		particleImage = h.a(
			"/assets/menu/qp.png"
		);

		startButton = new Button("menu/s1_1.png", 305, 220);
		startButtonPressed = new Button("menu/s1_2.png", 305, 220);
		levelsButton = new Button("menu/h2_1.png", 145, 280);
		levelsButtonPressed = new Button("menu/h2_2.png", 145, 280);
		extraButton = new Button("menu/e_1.png", 475, 280);
		extraButtonPressed = new Button("menu/e_2.png", 475, 280);
		
		// The loop stops at index 8 because its pattern puts a 0 before i + 1. For i = 9 it would
		// build fish00_010, so index 9 is set separately with fish00_10.
		for (int i = 0; i < fishImages.length - 1; i++)
		{
		fishImages[i] = h.a(
			"/assets/menu/fh/fish00_0" + (i + 1) + ".png"
		);
		}
		fishImages[9] = h.a(
			"/assets/menu/fh/fish00_10" + ".png"
		);
		
		musicToggles[0] = new Button("menu/mc1.png", 0, 0);
		musicToggles[1] = new Button("menu/mc2.png", 0, 0);
		
		soundToggles[0] = new Button("menu/s1.png", 0, 70);
		soundToggles[1] = new Button("menu/s2.png", 0, 70);

		helpButton = new Button("menu/hp.png", 0, 140);

		
		fishY = 130;
		fishX = 900;

		// menuMusic is assigned in both branches. The More move drops it while the menu stays, so
		// re-enabling music checks it for null before calling c().
		if (GameState.musicEnabled) {
            GameState.menuMusic = new org.loon.framework.android.game.c.a.a("gfx/menu.mp3");
            GameState.menuMusic.a();
            GameState.menuMusic.b();
        } else {
            GameState.menuMusic = new org.loon.framework.android.game.c.a.a("gfx/menu.mp3");
        }
	}

	@Override
	public final void onPress(int x, int y) {
		// The hit tests below are independent ifs, so a press inside overlapping boxes would set
		// or toggle each of them.
		if (CollisionUtil.contains(x, y, startButton.getX(), startButton.getY(),
			startButton.getWidth(), startButton.getHeight()))
		{
			if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
			}
			startPressed = true;
		}
		
		if (CollisionUtil.contains(x, y, levelsButton.getX(), levelsButton.getY(),
			levelsButton.getWidth(), levelsButton.getHeight()))
		{
			if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
			}
			
			levelsPressed = true;
		}
		
		if (CollisionUtil.contains(x, y, extraButton.getX(),
			extraButton.getY(), extraButton.getWidth(), extraButton.getHeight()))
		{
			if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
			}
			extraPressed = true;
		}
		
		if (CollisionUtil.contains(x, y, musicToggles[0].getX(), musicToggles[0].getY(), musicToggles[0].getWidth(), musicToggles[0].getHeight()))
		{
			GameState.musicEnabled = !GameState.musicEnabled;
			
			if (GameState.musicEnabled == true)
			{
				// The old object gets c() before it is replaced by a new one that gets a() and
				// b(), as in load.
				if (GameState.menuMusic != null)
					GameState.menuMusic.c();
                GameState.menuMusic = new org.loon.framework.android.game.c.a.a("gfx/menu.mp3");
                GameState.menuMusic.a();
                GameState.menuMusic.b();
			}
			else
			{
				// Turning music off only calls d() and keeps the object, so menuMusic stays
				// non-null here.
				if (GameState.menuMusic != null)
				{
				GameState.menuMusic.d();
				}
			}
			
					if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
			}
		}
		
		if (CollisionUtil.contains(x, y, soundToggles[0].getX(), soundToggles[0].getY(), soundToggles[0].getWidth(), soundToggles[0].getHeight()))
		{
			GameState.soundEnabled = !GameState.soundEnabled;
			
			// This check comes after the flip, so the click plays only when sound has just been
			// turned on.
			if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
			}
		}
		
		if (CollisionUtil.contains(x, y, helpButton.getX(), helpButton.getY(), helpButton.getWidth(), helpButton.getHeight()))
		{
			// Help changes scene at press time rather than in onDrag. Setting menuMusic to null
			// means the next load builds a new object.
			GameView.setScene(6);
			
			if (GameState.menuMusic != null)
			{
			GameState.menuMusic.d();
						GameState.menuMusic.c();
			GameState.menuMusic = null;
			}
			
			if (GameState.soundEnabled)
			{
            org.loon.framework.android.game.c.a.a soundEff = new org.loon.framework.android.game.c.a.a("gfx/enter.ogg");
            soundEff.b();
            soundEff.c();
			}
		}
	}

	@Override
	public final void draw(org.loon.framework.android.game.b.a.a.a g) {
		try
		{
		// Draw background
		g.b(menuBackground, 0, 0);
// All three fish use the current frame. The first box is two thirds of fishImages[0].f() and d()
// with integer division, the second is full size at (-40, +18), and the third is half size at
// (+30, +15).
g.a(fishImages[fishFrame / 2], fishX, fishY, (fishX + fishImages[0].f() / 3 * 2), fishY + (fishImages[0].d() / 3 * 2), fishImages[0].f(), fishImages[0].d());	  	g.a(fishImages[fishFrame / 2], fishX - 40, fishY + 18, (fishX - 40 + fishImages[0].f()), (fishY + 18 + fishImages[0].d()), fishImages[0].f(), fishImages[0].d());
		g.a(fishImages[fishFrame / 2], fishX + 30, fishY + 15, (fishX + 30 + fishImages[0].f() / 2), (fishY + 15 + fishImages[0].d() / 2), fishImages[0].f(), fishImages[0].d());
		if (particles != null)
		{
    for (int i = 0; i < particles.size(); i++) {
	            ((Fish)particles.elementAt(i)).draw(g);
      }
		}
		
		startButton.draw(g);
		levelsButton.draw(g);
		extraButton.draw(g);
		
		if (startPressed) {
			startButtonPressed.draw(g);
		}

		if (levelsPressed) {
			levelsButtonPressed.draw(g);
		}

		if (extraPressed) 
		{
			extraButtonPressed.draw(g);
		}

		if (GameState.musicEnabled) {
			musicToggles[0].draw(g);
		} else {
			musicToggles[1].draw(g);
		}
		
		if (GameState.soundEnabled) {
			soundToggles[0].draw(g);
		} else {
			soundToggles[1].draw(g);
		}
		
		helpButton.draw(g);
		}
		catch (Exception e)
		{
		
		}
	}

	@Override
	public final void update()
	{
					        	        GameState.frameCount++;
				fishX -= 3;
				
				// At 3 per update the fish move from 900 to below -150 in 351 updates and then
				// wrap.
				if (fishX < -150)
				{
					fishX = 900;
				}
			
				
		        frameTick++;
		        
		        if (frameTick > 100) // keep the tick from growing without bound
		        	frameTick = 0;
		        
		        // Frames 0 to 17 show each image for two updates, and frame 18 shows fishImages[9]
		        // for one update before the wrap.
		        fishFrame++;
				if (fishFrame > 18)
					fishFrame = 0;
		
		  try
		  {
		    for (int i = 0; i < particles.size(); i++) {
		          ((Fish)particles.elementAt(i)).update();
		          
		          // After removeElementAt the next element shifts into slot i, and the decrement
		          // makes the loop check that slot rather than skip it.
		          if (((Fish)particles.elementAt(i)).getX() < -50 || ((Fish)particles.elementAt(i)).getProgress() >= 0.42)
		          {
		        	  //object has been here too long, remove it
		        	  particles.removeElementAt(i);
		        	  i--;
		          }
		    }
		
		        	// In one 101-update cycle of frameTick this fires 21 times (at 0, 5, ..., 100)
		        	// and adds three particles each time.
		        	if (frameTick % 5 == 0)
		        	{
		        		particles.add(new Fish(particleImage, 130, 360, 0.2));
		        		particles.add(new Fish(particleImage, 130, 390, 0.2));
		        		particles.add(new Fish(particleImage, 725, 300, 0.2));
		        	}
		  }
		  catch (Exception e)
		  {
		    // An exception in the update or spawn step empties the whole list, so the next update
		    // starts with no particles.
		    particles.removeAllElements();
		  }
	}
	

	@Override
	public final void onRelease(int x, int y) {
	}
	
	@Override
	public final void onDrag(int x, int y)
	{
		
		if (startPressed)
		{
			
						if (GameState.menuMusic != null)
			{
			GameState.menuMusic.d();

			GameState.menuMusic.c();
			GameState.menuMusic = null;
			}
			GameView.setScene(2);
			
   			if (GameState.mode == 0)
			{
				GameState.mode = 1;
			}

		}
		
		if (levelsPressed)
		{
			if (GameState.menuMusic != null)
			{
			GameState.menuMusic.d();

			GameState.menuMusic.c();
			GameState.menuMusic = null;
			}
			GameView.setScene(3);
			
		}
		
		if (extraPressed)
		{
			if (GameState.menuMusic != null)
			{
			GameState.menuMusic.d();

			GameState.menuMusic.c();
			GameState.menuMusic = null;
			}
   			com.zenrevel.superads.Ads.showMoreApps();
		}
		
		// The flags are cleared on every drag, so a drag with no earlier press on start, levels or
		// extra does nothing here.
		startPressed = levelsPressed = extraPressed = false;
	}
}
