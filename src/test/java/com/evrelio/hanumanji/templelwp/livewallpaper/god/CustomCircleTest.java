/*
 * Checks that CustomCircle.getPoints puts every point on the radius, spans the whole circle and
 * closes the path.
 */
package com.evrelio.hanumanji.templelwp.livewallpaper.god;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class CustomCircleTest {

	@Test
	public void pointsLieOnTheRadiusAndCloseThePath() {
		final List<Point> points = CustomCircle.getPoints(240, 400, 100);
		assertTrue(points.size() > 4);
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		for (Point p : points) {
			assertEquals(100, Math.hypot(p.getX() - 240, p.getY() - 400), 0.01);
			minX = Math.min(minX, p.getX());
			maxX = Math.max(maxX, p.getX());
		}
		// Step 0 gives x = 340 and step 12 (180 degrees) gives x = 140, a span of 200.
		assertEquals("the points go all round", 200, maxX - minX, 0.01f);
		final Point first = points.get(0), last = points.get(points.size() - 1);
		assertEquals(first.getX(), last.getX(), 0.001f);
		assertEquals(first.getY(), last.getY(), 0.001f);
	}
}
