// Stand-in for the Geomerative library, which no registry serves: only what typography calls.
package geomerative;

public class RPoint {
	public float x, y;

	RPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
