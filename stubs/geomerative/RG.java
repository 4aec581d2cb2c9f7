// Stand-in for the Geomerative library, which no registry serves: only what typography calls.
package geomerative;

import processing.core.PApplet;

public class RG {
	static PApplet sketch;	// RFont opens its file through the sketch

	public static void init(PApplet parent) {
		sketch = parent;
	}
}
