/*
 * Launches the typography sketch in present mode with a temporary folder as its sketch path, then
 * drives it with synthetic AWT key and mouse events and checks its fields, frame count and saved
 * files. The test instance is registered as a post-draw hook, so every drawn frame adds to the
 * shared outside flag. The helpers wait by polling frameCount in 25 ms steps, at most 400 times,
 * about ten seconds. All tests share one running sketch, so cursor position, freeze state and
 * saved files carry over from test to test.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

import processing.core.PApplet;

// Runs the sketch as main does, under Xvfb, and drives it through its own AWT event handling.
public class typographyTest {
	static typography sketch = new typography();
	static File folder;
	/**
	 * Written on the sketch's animation thread in post() and read by the test thread, hence
	 * volatile.
	 */
	static volatile boolean outside;

	@BeforeClass
	public static void run() throws Exception {
		folder = Files.createTempDirectory("typography").toFile();
		// Registered before the launch so that post() already checks the first frame.
		sketch.registerMethod("post", new typographyTest());
		// The temporary folder as sketch path makes saved PDFs and PNGs appear where files()
		// looks.
		PApplet.runSketch(new String[] { "--present", "--bgcolor=#666666", "--stop-color=#cccccc",
				"--sketch-path=" + folder, "typography" }, sketch);
		// Ensures the sketch is drawing before any test runs.
		frames(5);
	}

	// The sketch calls this after each draw(): the random-walk points must stay in the window.
	public void post() {
		for (int i = 0; i < sketch.numberPoints; i++) {
			// Because the flag is only ORed, one point out of bounds on any frame since launch
			// keeps it true.
			outside |= sketch.NumbersArrayX[i] < 0 || sketch.NumbersArrayX[i] > sketch.width
					|| sketch.Rnd_NumbersArrayX[i] < 0 || sketch.Rnd_NumbersArrayX[i] > sketch.width
					|| sketch.NumbersArrayY[i] < 0 || sketch.NumbersArrayY[i] > sketch.height
					|| sketch.Rnd_NumbersArrayY[i] < 0 || sketch.Rnd_NumbersArrayY[i] > sketch.height;
		}
	}

	// Waits, bounded, until n more frames are drawn.
	static void frames(int n) throws InterruptedException {
		int end = sketch.frameCount + n;
		// For example, with frameCount at 10 and n = 5, this waits until frameCount reaches 15.
		for (int i = 0; i < 400 && sketch.frameCount < end; i++) Thread.sleep(25);
		assertTrue("frames drawn", sketch.frameCount >= end);
	}

	// Sends a key event and waits, bounded, until it is handled: a frozen sketch handles it at once,
	// a running one in its next frame.
	static void key(int id, int code, char c) throws InterruptedException {
		// Read before dispatch: if already frozen no frame follows, so the loop is skipped, and if
		// the key freezes the sketch the loop ends once freeze turns true.
		boolean frozen = sketch.freeze;
		int end = sketch.frameCount + 2;
		sketch.dispatchEvent(new java.awt.event.KeyEvent(sketch, id, System.currentTimeMillis(), 0, code, c));
		for (int i = 0; i < 400 && !frozen && !sketch.freeze && sketch.frameCount < end; i++) Thread.sleep(25);
	}

	static void type(char c) throws InterruptedException {
		key(KEY_PRESSED, getExtendedKeyCodeForChar(c), c);
	}

	static void release(int code) throws InterruptedException {
		key(KEY_RELEASED, code, CHAR_UNDEFINED);
	}

	static void mouse(int id, int x, int y) {
		sketch.dispatchEvent(new MouseEvent(sketch, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static File[] files(String end) {
		return folder.listFiles((dir, name) -> name.endsWith(end));
	}

	@Test
	public void startDrawsLinesInsideAPresentWindow() throws Exception {
		frames(30);
		assertTrue(sketch.frame.isUndecorated());
		assertEquals(1200, sketch.width);
		assertEquals(800, sketch.height);
		assertNotNull(sketch.font);
		assertFalse(outside);
	}

	@Test
	public void mouseHeldMakesLettersDance() throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, 900, 300);
		frames(3);
		assertEquals(900, sketch.MX);
		assertEquals(300, sketch.MY);
		// Mapping 900 from 0..1200 onto 1..3 gives 2.5.
		assertEquals(PApplet.map(900, 0, 1200, 1, 3), sketch.danceFactor, 1e-4);
		mouse(MouseEvent.MOUSE_RELEASED, 900, 300);
		frames(3);
		assertEquals(1, sketch.danceFactor, 0);
	}

	@Test
	public void letterIsDrawnJitteringAfterThePreviousOne() throws Exception {
		type('a');
		float x = sketch.letterX, w = sketch.textW;
		type('b');
		assertEquals(x + w + sketch.spacing, sketch.letterX, 1e-3);
		assertEquals(sketch.grp.getWidth(), sketch.textW, 0);
		assertTrue(sketch.textW > 0 && sketch.pnts.length >= 2);
		assertFalse(sketch.red);
		float pointX = sketch.pnts[0].x;
		frames(2);
		// The letter's points move between frames even with no new input.
		assertNotEquals(pointX, sketch.pnts[0].x, 0);
	}

	@Test
	public void vOIAndDashAreRedDashIsDAndCodedKeysDoNothing() throws Exception {
		for (char c : "voi-".toCharArray()) {
			// A plain letter before each one shows that red comes from the typed character itself.
			type('x');
			type(c);
			assertTrue(sketch.red);
		}
		// After '-', the letter drawn is d.
		assertEquals(sketch.font.toGroup("d").getWidth(), sketch.textW, 0);
		float x = sketch.letterX;
		key(KEY_PRESSED, VK_LEFT, CHAR_UNDEFINED);
		assertEquals(x, sketch.letterX, 0);
	}

	@Test
	public void spaceMovesTheCursorOnly() throws Exception {
		type('a');
		float x = sketch.letterX, w = sketch.textW;
		type(' ');
		assertEquals(x + sketch.spaceWidth, sketch.letterX, 0);
		assertEquals(w, sketch.textW, 0);
		assertEquals(0, sketch.grp.getWidth(), 0);
	}

	@Test
	public void enterStartsTheNextLine() throws Exception {
		type('a');
		float y = sketch.letterY;
		type('\n');
		assertEquals(y + sketch.lineSpacing, sketch.letterY, 0);
		assertEquals(20, sketch.letterX, 0);
		assertEquals(20, sketch.textW, 0);
		assertEquals(0, sketch.grp.getWidth(), 0);
	}

	@Test
	public void backspaceAndDeleteClearAndStartAgain() throws Exception {
		// 127 is the DEL character.
		for (char c : new char[] { '\b', 127 }) {
			type('a');
			// This freezes the sketch first, so the checks show that clearing also unfreezes it.
			release(VK_SHIFT);
			type(c);
			assertFalse(sketch.freeze);
			assertEquals(0, sketch.letterX, 0);
			assertEquals(sketch.lineSpacing, sketch.letterY, 0);
			assertEquals(0, sketch.textW, 0);
			frames(2);
		}
	}

	@Test
	public void shiftFreezesAndStartsAgain() throws Exception {
		release(VK_SHIFT);
		assertTrue(sketch.freeze);
		// Lets any frame already in progress finish before frameCount is sampled.
		Thread.sleep(200);
		int frame = sketch.frameCount;
		Thread.sleep(300);
		assertEquals(frame, sketch.frameCount);
		// A second release unfreezes the sketch, which later tests need.
		release(VK_SHIFT);
		frames(2);
	}

	@Test
	public void ctrlRecordsAPdfUntilAlt() throws Exception {
		// Alt before any Ctrl must not create a PDF.
		release(VK_ALT);
		assertEquals(0, files(".pdf").length);
		release(VK_CONTROL);
		frames(5);
		release(VK_ALT);
		File[] pdfs = files(".pdf");
		assertEquals(1, pdfs.length);
		assertTrue(pdfs[0].getName().matches("\\d{6}_\\d{6}\\.pdf"));
		String page = new String(new PdfReader(pdfs[0].getPath()).getPageContent(1));
		// "l" is the PDF line-to operator, so the page holds drawn lines.
		assertTrue(page, page.contains(" l\n"));
	}

	@Test
	public void tabSavesAPng() throws Exception {
		key(KEY_RELEASED, VK_TAB, '\t');
		File[] pngs = files(".png");
		assertEquals(1, pngs.length);
		// Two date-like groups of six digits, then a frame number of at least two digits.
		assertTrue(pngs[0].getName().matches("\\d{6}_\\d{6}_\\d{2,}\\.png"));
		assertEquals(1200, ImageIO.read(pngs[0]).getWidth());
	}
}
