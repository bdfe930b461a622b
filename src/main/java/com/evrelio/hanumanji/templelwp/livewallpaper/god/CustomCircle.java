package com.evrelio.hanumanji.templelwp.livewallpaper.god;

import java.util.ArrayList;
import java.util.List;

/**
 * Control points of the circle that the thali and the diya follow during the aarti.
 */
public class CustomCircle {

	private static final int STEPS = 24;

	/**
	 * Returns STEPS + 1 points on the circle, one every 360/STEPS degrees; the last point repeats
	 * the first, so a spline through them is a closed path that can loop without a jump.
	 */
	public static List<Point> getPoints(float centerX, float centerY, float radius) {
		final List<Point> points = new ArrayList<Point>(STEPS + 1);
		for (int i = 0; i <= STEPS; i++) {
			// With i % STEPS the last angle is 0, not 2π, so the closing point equals the first
			// exactly, not just within rounding.
			final double angle = 2 * Math.PI * (i % STEPS) / STEPS;
			points.add(new Point(centerX + radius * (float) Math.cos(angle), centerY + radius * (float) Math.sin(angle)));
		}
		return points;
	}
}
