/*
 * Sets up the landscape screen size, installs GameView, starts ads and shows the menu scene. It
 * also routes the back key between scenes by scene number. a() and b() act on GameState.bgMusic
 * only when music is enabled. openDecryptedStream returns an asset's DES-decrypted bytes as a
 * stream, or null when any step fails.
 */
package com.velleno.kdkfsszq;

import android.content.res.AssetManager;
import android.view.KeyEvent;
import android.view.Window;

import com.zenrevel.superads.Ads;
import com.velleno.kdkfsszq.core.util.GameState;
import com.velleno.kdkfsszq.gameplay.MenuScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.b.f;
import org.loon.framework.android.game.c.a.a;
import org.loon.framework.android.game.i;

public class HungrySharkActivity extends LGameAndroid2DActivity {
	@Override
	public void a() {
		if (GameState.musicEnabled && GameState.bgMusic != null) {
			GameState.bgMusic.d();
		}
	}

	@Override
	public void b() {
		if (GameState.musicEnabled && GameState.bgMusic != null) {
			GameState.bgMusic.c();
			// The old object gets c() and is then replaced by a fresh one for the same file, on
			// which a() and b() are called.
			GameState.bgMusic = new a("gfx/fishbg1.mp3");
			GameState.bgMusic.a();
			GameState.bgMusic.b();
		}
		if (5 != GameState.scene) {
			// Outside the game scene (5), SoundLoopTask may play again. In scene 5 the flag keeps
			// its value.
			GameState.ambientPaused = false;
		}
	}

	public static HungrySharkActivity instance;
	Window gameWindow;

	@Override
	public void c() {
		gameWindow = getWindow();
		instance = this;
		getWindow().setType(2004);
		// Width takes the larger side and height the smaller, so the pair is landscape whatever
		// the current orientation. GameView's 800x480 scaling relies on this.
		GameState.screenWidth = Math.max(getWindowManager()
				.getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		GameState.screenHeight = Math.min(getWindowManager()
				.getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		f.g = GameState.screenWidth;
		f.f = GameState.screenHeight;
		this.a(i.Defalut);
		this.e();
		// GameView's constructor reads instance, which was set above.
		this.a(new GameView());
		this.f();
		this.g();
		
		Ads.setActivity(this);
		Ads.start("HUFI");
		// The GameView constructor already built and loaded a MenuScreen; this call replaces it
		// with a new one.
		GameView.instance.setScene(1);
	}

	public static InputStream openDecryptedStream(AssetManager am,
			String filename) {
		try {
			// Any failure yields null, so callers must check for it.
			return new ByteArrayInputStream(decryptAsset(am, filename));
		} catch (Exception ex) {
			return null;
		}
	}

	private static byte[] decryptAsset(AssetManager am, String filename) {
		try {
			InputStream assetReader = am.open(filename);
			// DES needs an 8-byte key. It is taken from the string's bytes in the platform default
			// charset.
			SecretKeySpec sksSpec = new SecretKeySpec("mhungxrb".getBytes(),
					"DES");

			ByteArrayOutputStream encodedDataBuffer = new ByteArrayOutputStream();

			// PKCS5 padding adds 1 to 8 bytes on encryption, and decryption strips them, so the
			// result is 1 to 8 bytes shorter than the asset.
			Cipher decoder = Cipher.getInstance("DES/ECB/PKCS5Padding");
			decoder.init(Cipher.DECRYPT_MODE, sksSpec);

			CipherInputStream cis = new CipherInputStream(assetReader, decoder);
			byte[] dataStreamBuffer = new byte[1024];
			int len;
			while ((len = cis.read(dataStreamBuffer)) != -1) {
				encodedDataBuffer.write(dataStreamBuffer, 0, len);
			}
			cis.close();
			encodedDataBuffer.flush();
			encodedDataBuffer.close();

			byte[] decryptedData = encodedDataBuffer.toByteArray();
			return decryptedData;

		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The MenuScreen here is the gameplay package's class. Back acts only while its
			// slideOffset is negative, and false is returned either way.
			if (GameState.scene == 5) {
				if (MenuScreen.slideOffset < 0) {
					// Flips between 0 and 1: 0 becomes 1, and 1 wraps to 0.
					GameState.toggleIndex++;
					if (GameState.toggleIndex == 2)
						GameState.toggleIndex = 0;
					MenuScreen.selectedItem = 0;
					GameState.ambientPaused = true;
					Ads.showInterstitial();
				}
				// Returning without calling super keeps the default back handling from running.
				return false;
			}
			if (GameState.scene == 1) {
				Ads.showExitPrompt();
				return false;

			}
			
			if (GameState.scene == 2) {
				GameView.instance.setScene(1);
				return false;
			}
			if (GameState.scene == 3) {
				GameView.instance.setScene(2);
				return false;
			}
		}

		// Outside the back-key check, so in the help scene any key returns to the menu.
		if (GameState.scene == 6) {
			GameView.instance.setScene(1);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}


	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
