// Stand-in for the Geomerative library, which no registry serves: only what typography calls.
package geomerative;

// Settings that RGroup.getPoints() reads: in mode 1 the points along each contour lie a segment
// length apart, in any other mode a segment step apart.
public class RCommand {
	static int segmentator = 1;
	static float segmentLength = 10;
	static float segmentStep = 10;

	public static void setSegmentator(int mode) {
		segmentator = mode;
	}

	public static void setSegmentLength(float length) {
		segmentLength = length;
	}

	public static void setSegmentStep(float step) {
		segmentStep = step;
	}
}
