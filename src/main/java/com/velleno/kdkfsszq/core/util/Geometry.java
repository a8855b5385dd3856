package com.velleno.kdkfsszq.core.util;

public final class Geometry {
	/**
	 * The angle of the line from (x2, y2) to (x1, y1), in whole degrees.
	 */
	public static int angleBetween(int x1, int y1, int x2, int y2) {
		return (int) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
	}
}
