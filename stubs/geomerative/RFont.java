// Stand-in for the Geomerative library, which no registry serves: only what typography calls.
// The font work is handed on to java.awt.
package geomerative;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class RFont {
	Font font;

	// The text starts at x = 0 with its baseline at y = 0; typography only asks for LEFT.
	public RFont(String file, int size, int align) {
		try {
			font = Font.createFont(Font.TRUETYPE_FONT, RG.sketch.createInput(file)).deriveFont((float) size);
		} catch (Exception e) {
			throw new RuntimeException("Could not load the font " + file, e);
		}
	}

	public RGroup toGroup(String text) {
		return new RGroup(font.createGlyphVector(new FontRenderContext(null, true, true), text).getOutline());
	}
}
