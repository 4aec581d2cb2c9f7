// Stand-in for the Geomerative library, which no registry serves: only what typography calls.
package geomerative;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

public class RGroup {
	Shape outline;

	RGroup(Shape outline) {
		this.outline = outline;
	}

	public float getWidth() {
		return (float) outline.getBounds2D().getWidth();
	}

	// Points along every contour in turn, spaced by the RCommand settings; null when empty.
	public RPoint[] getPoints() {
		ArrayList<RPoint> points = new ArrayList<RPoint>();
		float[] c = new float[6];
		float x = 0, y = 0, startX = 0, startY = 0, next = 0;
		float gap = RCommand.segmentator == 1 ? RCommand.segmentLength : RCommand.segmentStep;
		for (PathIterator it = outline.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				x = startX = c[0];
				y = startY = c[1];
				next = 0;
				continue;
			}
			if (type == PathIterator.SEG_CLOSE) {
				c[0] = startX;
				c[1] = startY;
			}
			float dx = c[0] - x, dy = c[1] - y, d = (float) Math.hypot(dx, dy);
			for (; next < d; next += gap) {
				points.add(new RPoint(x + dx * next / d, y + dy * next / d));
			}
			next -= d;
			x = c[0];
			y = c[1];
		}
		return points.isEmpty() ? null : points.toArray(new RPoint[0]);
	}
}
