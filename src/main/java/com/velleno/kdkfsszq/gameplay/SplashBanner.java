/*
 * Moves a banner from y 480 by -4 per update at a random x, with a six-frame overlay strip
 * animated at posY + bannerHeight. render draws the strip shifted by frameWidth × frame/4, inside
 * a frameWidth-wide region passed to c.
 */
package com.velleno.kdkfsszq.gameplay;

import com.velleno.kdkfsszq.core.util.CollisionUtil;

import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;

public final class SplashBanner {
	private int bannerWidth;//横幅的宽度
	private int bannerHeight;//横幅的高度
	private int posX;
	private int posY;
	private int frame;
	private int scrollSpeed;
	private int level;
	private int frameWidth;//单帧宽
	private int frameHeight;//单帧高
	private h bannerImage;
	private h overlayImage;

	public SplashBanner(h image, h frames, int level)//构造函数
	{
		this.bannerImage = image;
		this.overlayImage = frames;
		this.bannerWidth = bannerImage.f();
		this.bannerHeight = bannerImage.d();
		// The overlay holds six frames side by side.
		this.frameWidth = (overlayImage.f() / 6);
		this.frameHeight = overlayImage.d();
		this.scrollSpeed = 4;
		this.level = level;
		this.posY = 480;
		this.posX = CollisionUtil.randomInt(50, 650);
	}

	public final int getLevel() {//获取关卡
		return this.level;
	}

	public final void render(a graphics)//渲染
	{
		graphics.a(210);
		graphics.b(bannerImage, posX, posY);
		graphics.a(150);
		graphics.c(posX + 12, posY + bannerHeight, frameWidth, frameHeight);
		graphics.b(overlayImage, posX + 12 - frameWidth
				* (frame / 4), posY + bannerHeight);
		graphics.c(0, 0, 800, 480);
		graphics.a(255);
	}

	public final int getBannerHeight() {
		return bannerHeight;
	}

	public final int getBannerWidth() {
		return bannerWidth;
	}

	public final int getX() {
		return posX;
	}

	public final int getY() {
		return posY;
	}

	public final void update() {
		frame++;
		// frame runs 0..23, so frame/4 steps through all six frames and holds each for 4 updates.
		if (frame > 23) {
			frame = 0;
		}
		posY -= scrollSpeed;
	}
}
