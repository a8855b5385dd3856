/*
 * Builds, moves and draws the shark sprite. It swims while a target is set, plays a one-shot eat
 * sequence, shows the l-image sequence while eating is set, and raises alpha toward 255. The
 * constructor fills every array that render, update and setSizeLevel index, so it must run before
 * them. update advances the counters and position. render picks an array from facingRight, eating
 * and animMode, and halves the counter to get an index, so each image is held for two updates.
 * Direction comes from GameState.aimCos, aimSin and swimBoost. The target only decides facing and
 * when to stop.
 */
package com.velleno.kdkfsszq.gameplay;

import com.velleno.kdkfsszq.core.util.CollisionUtil;
import com.velleno.kdkfsszq.core.util.GameState;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

public final class SharkSprite {
	/**
	 * Starts at 150, 60 after reset and 140 after dim. It grows by 2 per non-eating update up to
	 * 255, and movement needs it above 150.
	 */
	private int alpha;
	private int posX;
	private int posY;
	private int targetX;
	private int targetY;
	/**
	 * Base step per update, level / 4 + 13, so level 9 gives 15.
	 */
	private int reach;
	private int sizeLevel;
	private boolean hasTarget;
	private boolean facingRight;
	private boolean eating;
	private boolean fadingIn;
	/**
	 * 0 loops the swim images. 1 plays the eat images once, after which update sets it back to 0.
	 */
	private int animMode;
	private int biteTimer;

	private h swimBgImages[] = new h[14];//游泳背景图
	private h swimFgImages[] = new h[14];//游泳前景图
	private h eatBgImages[] = new h[3];//吃背景图
	private h eatFgImages[] = new h[3];//吃前景图

	private h[] hurtImages = new h[3];//损害图像
	private h[] hurtFrames = new h[3];//伤害架

	/**
	 * The composed arrays, and hurtImages, are drawn when facingRight; the plain frame arrays, and
	 * hurtFrames, otherwise.
	 */
	private h[] eatComposed = new h[3];
	private h[] eatFrames = new h[3];

	private h[] swimComposed = new h[14];//撰写
	private h[] swimFrames = new h[14];//游架

	private int eatFrame;
	private int swimFrame;

	private double scale;
	private int frameWidth;//桢宽度
	private int frameHeight;//桢高度
	private int scaledWidth;
	private int scaledHeight;
	private int scaledHurtHeight;
	private int hurtFrameHeight;

	public SharkSprite()//构造函数
	{
		// Files are numbered from 1, so index i loads file i + 1.
		for (int i = 0; i < swimFrames.length; i++) {
			swimBgImages[i] = h
					.a("/assets/game/myhr/swim_cycle."
							+ (i + 1) + ".jpg");
			swimFgImages[i] = h
					.a("/assets/game/myhr/swim_cycle."
							+ (i + 1) + ".png");
			swimComposed[i] = CollisionUtil.compose(
					swimFgImages[i], swimBgImages[i]);
			swimFrames[i] = h.a(swimComposed[i], swimComposed[i]
					.f(), swimComposed[i].d());
		}
		for (int i = 0; i < eatFrames.length; i++) {
			eatBgImages[i] = h.a("/assets/game/myhr/eat_cycle."
					+ (i + 1) + ".jpg");
			eatFgImages[i] = h.a("/assets/game/myhr/eat_cycle."
					+ (i + 1) + ".png");
			eatComposed[i] = CollisionUtil.compose(eatFgImages[i],
					eatBgImages[i]);
			eatFrames[i] = h.a(eatComposed[i], eatComposed[i]
					.f(), eatComposed[i].d());
		}
		for (int i = 0; i < hurtFrames.length; i++) {
			hurtImages[i] = h.a("/assets/game/myhr/l"
					+ (i + 1) + ".png");
			hurtFrames[i] = h.a(hurtImages[i], hurtImages[i]
					.f(), hurtImages[i].d());
		}
		// After composing, only the composed, derived and hurt arrays stay referenced.
		swimBgImages = null;
		eatBgImages = null;
		swimFgImages = null;
		eatFgImages = null;
		System.gc();
		this.posX = 400;
		this.posY = 240;
		this.alpha = 150;
		this.fadingIn = true;
		this.scale = 0.4;
		this.frameWidth = swimFrames[0].f();
		this.frameHeight = swimFrames[0].d();
		// Sizes come from frame 0 alone and are applied to every frame.
		this.scaledWidth = (int) (swimFrames[0].f() * 0.4);
		this.scaledHeight = (int) (swimFrames[0].d() * 0.4);
		this.hurtFrameHeight = hurtImages[0].d();
		this.scaledHurtHeight = (int) (hurtImages[0].d() * 0.4);
		this.sizeLevel = 1;
		this.reach = GameState.level / 4 + 13;
	}

	public final int getAlpha() {// 返回Alpha的值
		return alpha;
	}

	public final void setSizeLevel(int level) {//设置大小级别
		this.sizeLevel = level;
		// Levels 1, 2 and 3 use scales 0.4, 0.5 and 0.7, so an f() of 200 gives widths 80, 100 and
		// 140. Any other level is stored but leaves the sizes unchanged.
		switch (sizeLevel) {
		case 1:
			scaledWidth = (int) (swimFrames[0].f() * scale);
			scaledHeight = (int) (swimFrames[0].d() * scale);
			scaledHurtHeight = (int) (hurtImages[0]
					.d() * scale);
			break;
		case 2:
			scaledWidth = (int) (swimFrames[0].f() * (scale + 0.1));
			scaledHeight = (int) (swimFrames[0].d() * (scale + 0.1));
			scaledHurtHeight = (int) (hurtImages[0]
					.d() * (scale + 0.1));
			break;
		case 3:
			scaledWidth = (int) (swimFrames[0].f() * (scale + 0.3));
			scaledHeight = (int) (swimFrames[0].d() * (scale + 0.3));
			scaledHurtHeight = (int) (hurtImages[0]
					.d() * (scale + 0.3));
			break;
		}
	}

	public final void setTarget(int x, int y) {//设置目标
		// A point within 5 on both axes, edges included, is ignored and does not start movement.
		if ((y > posY + 5) || (y < posY - 5) || (x > posX + 5)
				|| (x < posX - 5)) {
			hasTarget = true;
			targetX = x;
			targetY = y;
		}
	}

	public final void render(a graphics) {//渲染
		// This applies only while fading in. After dim, fadingIn stays false, so this is skipped
		// but the closing a(255) still runs.
		if (fadingIn) {
			if (alpha != 255) {
				if (alpha >= 150) {
					graphics.a(145);
				} else {
					graphics.a(0);
				}
			}
		}
		if (facingRight) {
			// Every branch passes x from posX - scaledWidth/2 to posX + scaledWidth/2, and y up to
			// posY, which update's clamps match. eatFrame/2 maps 0..5 onto the three hurt images.
			if (eating) {
				graphics.a(hurtImages[(eatFrame / 2)],
						posX - (scaledWidth >> 1), posY
								- scaledHurtHeight, posX + (scaledWidth >> 1),
						posY, frameWidth, hurtFrameHeight);
			} else {
				if (animMode == 0) {
					graphics.a(swimComposed[(swimFrame / 2)],
							posX - (scaledWidth >> 1), posY
									- scaledHeight, posX + (scaledWidth >> 1),
							posY, frameWidth, frameHeight);
				} else {
					// In animMode 1, update resets swimFrame after 5, so swimFrame/2 stays within
					// the three eat images.
					graphics.a(eatComposed[(swimFrame / 2)],
							posX - (scaledWidth >> 1), posY
									- scaledHeight, posX + (scaledWidth >> 1),
							posY, frameWidth, frameHeight);
				}
			}
		} else {
			if (eating) {
				graphics.a(hurtFrames[(eatFrame / 2)],
						posX - (scaledWidth >> 1), posY
								- scaledHurtHeight, posX + (scaledWidth >> 1),
						posY, frameWidth, hurtFrameHeight);
			} else {
				if (animMode == 0) {
					graphics.a(swimFrames[(swimFrame / 2)],
							posX - (scaledWidth >> 1), posY
									- scaledHeight, posX + (scaledWidth >> 1),
							posY, frameWidth, frameHeight);
				} else {
					graphics.a(eatFrames[(swimFrame / 2)],
							posX - (scaledWidth >> 1), posY
									- scaledHeight, posX + (scaledWidth >> 1),
							posY, frameWidth, frameHeight);
				}
			}
		}
		if (alpha != 255) {
			graphics.a(255);
		}
	}

	public final void onBite(boolean isbited) {// 已被后咬
		if (GameState.soundEnabled) {
			org.loon.framework.android.game.c.a.a sound = new org.loon.framework.android.game.c.a.a(
					"gfx/hitme.ogg");
			sound.b();
			sound.c();
		}
		// Pinning the target to the current spot stops movement. With isbited false, the timer
		// resets but no eating starts.
		targetX = posX;
		targetY = posY;
		hasTarget = false;
		eating = isbited;
		biteTimer = 0;
	}

	public final int getReach() {//返回移动速度
		return reach;
	}

	public final int getScaledHeight() {//得到刻度高度
		return scaledHeight;
	}

	public final int getScaledWidth() {//得到比例宽度
		return scaledWidth;
	}

	public final int getX() {// 返回X位置
		return posX;
	}

	public final int getY() {// 返回y的位置
		return posY;
	}

	public final int getSizeLevel() {//返回大小级别
		return sizeLevel;
	}

	public final void reset() {//重置
		posX = 400;
		posY = 240;
		// From 60 the sprite stays still for 46 updates, until alpha reaches 152, and reaches full
		// alpha after 98.
		alpha = 60;
		fadingIn = true;
		eating = false;
		hasTarget = false;
		reach = GameState.level / 4 + 13;
	}

	public final boolean isFacingRight() {// 面向正确
		return facingRight;
	}

	public final boolean isFadingIn() {// 是否淡入
		return fadingIn;
	}

	public final boolean isEating() {// 吃
		return eating;
	}

	public final void update() {
		if (eating) {
			eatFrame++;
			if (eatFrame > (hurtFrames.length * 2) - 1) {
				eatFrame = 0;
			}
			biteTimer++;
			// Eating lasts 51 updates, after which any target is dropped.
			if (biteTimer > 50) {
				biteTimer = 0;
				eating = false;
				targetX = posX;
				targetY = posY;
				hasTarget = false;
			}
		} else {
			// While eating, swimFrame and alpha do not change.
			swimFrame++;
			if (alpha != 255) {
				alpha += 2;
				if (alpha >= 255) {
					alpha = 255;
					fadingIn = false;
				}
			}
			if (hasTarget) {
				if (alpha > 150) {
					// Facing flips only when posX is more than 2 from targetX, so it holds steady
					// near the target.
					if (posX < (targetX - 2)) {
						facingRight = false;
					} else if (posX > (targetX + 2)) {
						facingRight = true;
					}
					// Both axes move at reach + swimBoost, with x moving against aimCos.
					posX = (int) (posX - (reach + GameState.swimBoost)
							* GameState.aimCos);
					posY = (int) (posY + (reach + GameState.swimBoost)
							* GameState.aimSin);
					// The clamps keep posX within half of scaledWidth of 0 and 800, and posY
					// between scaledHeight and 480.
					if (posX > 800 - (scaledWidth >> 1)) {
						posX = 800 - (scaledWidth >> 1);
					}
					if (posX < scaledWidth / 2) {
						posX = scaledWidth / 2;
					}
					if (posY < scaledHeight) {
						posY = scaledHeight;
					}
					// Arrival is judged on x alone: being within 10 of targetX stops movement
					// whatever the y distance.
					if ((posX <= (targetX + 10))
							&& (posX >= (targetX - 10))) {
						targetX = posX;
						targetY = posY;
						hasTarget = false;
					}
					if (posY > 480) {
						posY = 480;
					}
				}
			}
			if (animMode == 0) {
				// The swim loop wraps after 28 counts (14 images × 2). The eat sequence wraps
				// after 6 and returns to swimming.
				if (swimFrame > (swimFrames.length * 2) - 1) {
					swimFrame = 0;
				}
			} else {
				if (swimFrame > (eatComposed.length * 2) - 1) {
					swimFrame = 0;
					animMode = 0;
				}
			}
		}
	}

	public final void dim() {//加深
		// fadingIn stays unset, so movement pauses for 6 updates until alpha reaches 152.
		alpha = 140;
	}

	public final void startEating() {//开始吃饭
		// Restarting the counter makes the eat sequence begin at its first image.
		swimFrame = 0;
		animMode = 1;
	}
}
