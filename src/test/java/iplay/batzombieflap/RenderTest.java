/*
 * Checks the GL calls that frames make through the recording GL10: one clear per frame, textures
 * made once and filtered, and each draw restoring the matrix and colour. It also checks plane
 * sizes scaled from pixels, that every screen draws something, and one glyph per digit when a
 * number is drawn. Call strings hold GL constants as integers, as Arrays.toString prints them.
 */
package iplay.batzombieflap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RenderTest extends StartHarness {

	@Test
	public void menuFrameIssuesRealGlCalls() {
		frames(1);
		assertEquals(1, count("glClear [16640]"));
		assertTrue(count("glGenTextures") >= 5);
		assertTrue(count("glTexParameterf [3553, 10241, 9729.0]") >= 5);
		// Every indexed draw comes with a vertex pointer of three floats per vertex.
		assertEquals(count("glDrawElements [4, 6, 5123"), count("glVertexPointer [3, 5126, 0"));
		assertTrue(count("glDrawElements") >= 5);
	}

	@Test
	public void surfaceIsSetUpAsWritten() {
		// onSurfaceChanged sets the viewport to the size it is given.
		gr.onSurfaceCreated(gl, null);
		gr.onSurfaceChanged(gl, 470, 320);
		assertTrue(calls.contains("glViewport [0, 0, 470, 320]"));
		assertEquals(2, count("glMatrixMode"));
		assertEquals(2, count("glLoadIdentity"));
		assertEquals(1, count("glEnable [2929]"));
	}

	@Test
	public void textureIsMadeOnceAtTheFirstDrawAndBoundAfter() {
		SimplePlane plane = gr.add("play.png");
		plane.drawPos(gl, 0, 0);
		plane.drawPos(gl, 0, 0);
		// Two draws make one texture but bind it three times: once for the upload and once per
		// draw.
		assertEquals(1, count("glGenTextures"));
		assertEquals(3, count("glBindTexture [3553, " + plane.mTextureId + "]"));
		assertEquals(2, count("glDrawElements [4, 6, 5123"));
	}

	@Test
	public void everyDrawPutsTheMatrixAndColourBack() {
		SimplePlane plane = gr.mImg_Play;
		plane.drawPos(gl, 0.1f, 0.2f);
		plane.drawScal(gl, 0.1f, 0.2f, 0.5f);
		plane.drawRotet(gl, 30, 0.1f, 0.2f);
		plane.drawScalFad(gl, 0.1f, 0.2f, 0.5f, 0.5f);
		assertEquals(4, count("glPushMatrix"));
		assertEquals(4, count("glPopMatrix"));
		assertEquals(4, count("glTranslatef [0.1, 0.2, 0.0]"));
		assertTrue(calls.contains("glRotatef [30.0, 0.0, 0.0, 1.0]"));
		assertTrue(calls.contains("glColor4f [0.5, 0.5, 0.5, 0.5]"));
		// Colour is reset to opaque white just before the last pop, so a faded draw does not tint
		// whatever is drawn next.
		assertEquals("glColor4f [1.0, 1.0, 1.0, 1.0]", calls.get(calls.lastIndexOf("glPopMatrix") - 1));
	}

	@Test
	public void planeSizesFollowTheImage() {
		// Widths are pixel counts over 480 and heights over 320; the backgrounds come out at
		// exactly 1, half the -1..1 screen.
		assertEquals(110 / 480f, gr.mImg_Play.width(), 1e-6);
		assertEquals(70 / 320f, gr.mImg_Play.Height(), 1e-6);
		assertEquals(1, gr.mImg_BG.width(), 0);
		assertEquals(1, gr.mImg_MenuBg.Height(), 0);
	}

	@Test
	public void everyScreenDrawsAndNumbersDrawOneGlyphPerDigit() {
		// Pairs of screen number and online flag; screens 2 and 4 are drawn in both modes.
		int[][] screens = { { 2, 0 }, { 3, 0 }, { 4, 0 }, { 7, 0 }, { 8, 0 }, { 9, 0 }, { 2, 1 }, { 4, 1 } };
		for (int[] screen : screens) {
			M.GameScreen = screen[0];
			Constatnt.MODE_ONLINE = screen[1] == 1;
			calls.clear();
			frames(1);
			assertTrue("screen " + screen[0], count("glDrawElements") > 0);
		}
		calls.clear();
		// The string "123" draws three glyphs, including the one for 3.
		gr.root.drawNumber1(gl, "123", 0, 0);
		assertEquals(3, count("glDrawElements"));
		assertTrue(drawn(gr.mTex_Font[3]));
	}
}
