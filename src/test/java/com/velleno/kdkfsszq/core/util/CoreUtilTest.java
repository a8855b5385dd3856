/*
 * Tests the core utilities directly, without starting the game. NATIVE graphics mode gives
 * Robolectric bitmaps real pixels, which the mask and digit tests read back.
 */
package com.velleno.kdkfsszq.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.a.a;
import org.loon.framework.android.game.b.a.h;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules that hit tests, spawning, masks and digit strips rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreUtilTest {
	@Test
	public void randomIntIncludesBothEnds() {
		boolean lo = false, hi = false;
		// 500 draws from four values make missing either end very unlikely.
		for (int i = 0; i < 500; i++) {
			int n = CollisionUtil.randomInt(1, 4);
			assertTrue(n >= 1 && n <= 4);
			lo |= n == 1;
			hi |= n == 4;
		}
		assertTrue(lo && hi);
	}

	@Test
	public void containsKeepsEdgesAndOverlapsNeedsSharedArea() {
		assertTrue(CollisionUtil.contains(10, 20, 10, 20, 5, 5));
		// The far edge counts as inside: 15 = 10 + 5 passes, while 16 in the next check fails.
		assertTrue(CollisionUtil.contains(15, 25, 10, 20, 5, 5));
		assertFalse(CollisionUtil.contains(16, 25, 10, 20, 5, 5));
		assertTrue(CollisionUtil.overlaps(0, 0, 10, 10, 9, 9, 10, 10));
		// Boxes that only touch, the second starting at x 10 where the first ends at 0 + 10, do
		// not overlap, because overlaps uses strict less-than.
		assertFalse(CollisionUtil.overlaps(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(CollisionUtil.overlaps(0, 0, 10, 10, 0, 10, 10, 10));
		assertEquals(5.0, CollisionUtil.distance(0, 0, 3, 4), 0);
	}

	@Test
	public void headingPointsTowardTheTouchedPoint() {
		int[][] targets = {{600, 240}, {200, 240}, {400, 400}, {400, 80}, {550, 100}};
		for (int[] t : targets) {
			// Takes 360 minus the angle from the target to the centre, then steps 13 pixels from
			// (400, 240), subtracting the cosine from x and adding the sine to y.
			double g = Math.toRadians(360 - Geometry.angleBetween(400, 240, t[0], t[1]));
			double x = 400 - 13 * Math.cos(g), y = 240 + 13 * Math.sin(g);
			// The step must bring the point over 12 pixels nearer. For target (600, 240): atan2(0,
			// -200) is 180, g is 180 degrees, x = 413, y = 240, so the distance falls from 200 to
			// 187.
			assertTrue(Math.hypot(t[0] - x, t[1] - y) < Math.hypot(t[0] - 400, t[1] - 240) - 12);
		}
	}

	@Test
	public void composeTakesAlphaFromTheMaskBrightness() {
		Bitmap colour = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		colour.eraseColor(0xff123456);
		Bitmap mask = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		mask.setPixel(0, 0, 0xffffffff);
		mask.setPixel(1, 0, 0xff808080);
		h composed = CollisionUtil.compose(new h(colour), new h(mask));
		// A white mask gives brightness (255 + 255 + 255) / 3 = 255, so alpha is ff and the colour
		// keeps its RGB.
		assertEquals(0xff123456, composed.bitmap.getPixel(0, 0));
		// Grey 0x80 gives (128 * 3) / 3 = 128, which is 0x80; >>> reads the alpha without sign
		// extension.
		assertEquals(0x80, composed.bitmap.getPixel(1, 0) >>> 24);
	}

	@Test
	public void drawNumberShowsEachDigitsCell() {
		Bitmap strip = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
		for (int d = 0; d < 10; d++) {
			for (int x = 0; x < 10; x++) {
				for (int y = 0; y < 10; y++) {
					// Cell d is filled with blue d * 20 + 10, so a pixel's low byte names its
					// digit.
					strip.setPixel(d * 10 + x, y, 0xff000000 | (d * 20 + 10));
				}
			}
		}
		h screen = new h();
		a g = screen.e();
		CollisionUtil.drawNumber(g, new h(strip), 907, 50, 60);
		// The first draw puts the strip at 50 - 9 * 10 = -40, so the 9 cell lands on 50..59 and
		// gives 190.
		assertEquals(9 * 20 + 10, screen.bitmap.getPixel(55, 65) & 0xff);
		assertEquals(10, screen.bitmap.getPixel(65, 65) & 0xff);
		assertEquals(7 * 20 + 10, screen.bitmap.getPixel(75, 65) & 0xff);
		// The third draw puts the strip at 50 + 2 * 10 - 7 * 10 = 0, where digit 8's cell would
		// cover x 85; that pixel must stay 0.
		assertEquals(0, screen.bitmap.getPixel(85, 65));
	}

	@Test
	public void bubblesRiseAndAgeByATenthOfTheirRate() {
		Fish bubble = new Fish(new h(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), 100, 200, 0.2);
		bubble.update();
		bubble.update();
		// rate 0.2 adds 0.02 per update, so two updates give 0.04.
		assertEquals(0.04, bubble.getProgress(), 1e-9);
		// drift is -3..3 per update, so two updates move x by at most 6.
		assertTrue(Math.abs(bubble.getX() - 100) <= 6);
	}
}
