/*
 * Stand-in for the game engine's Android activity (the engine is not part of this project).
 * It builds one view that shows the current screen's frame and hands it touches and keys.
 */
package org.loon.framework.android.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.loon.framework.android.game.b.a.a_2;

/**
 * Stub activity: onCreate, onPause and onResume call c(), a() and b(); a(i) makes one view,
 * ignoring the mode, that draws the screen's frame and passes touches and keys on, so it must run
 * before a(a_2) and g().
 */
public abstract class LGameAndroid2DActivity extends Activity {
	public static AssetManager assets;
	private View view;
	private a_2 screen;

	public abstract void a();

	public abstract void b();

	public abstract void c();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		assets = getAssets();
		c();
	}

	@Override
	protected void onPause() {
		super.onPause();
		a();
	}

	@Override
	protected void onResume() {
		super.onResume();
		b();
	}

	public void a(i mode) {
		view = new ScreenView(this);
	}

	public void e() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void f() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void a(a_2 screen) {
		this.screen = screen;
		screen.view = view;
	}

	public void g() {
		setContentView(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (screen != null && screen.a(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private final class ScreenView extends View {
		ScreenView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (screen != null && screen.frame != null) {
				canvas.drawBitmap(screen.frame, 0, 0, null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (screen == null) {
				return false;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				screen.b(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				screen.c(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				screen.a(event.getX(), event.getY());
				break;
			}
			return true;
		}
	}
}
