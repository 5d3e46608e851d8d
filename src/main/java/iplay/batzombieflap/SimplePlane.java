package iplay.batzombieflap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad centred on the origin; width and height are its half-sizes in screen units
 * (the screen spans -1..1).
 */
public class SimplePlane extends Mesh {
	private final float mWidth, mHeight;

	public SimplePlane(float width, float height) {
		mWidth = width;
		mHeight = height;
		setVertices(new float[] { -width, -height, 0, width, -height, 0,
				-width, height, 0, width, height, 0 });
		setIndices(new short[] { 0, 1, 2, 1, 3, 2 });
		setTextureCoordinates(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
	}

	public float width() {
		return mWidth;
	}

	public float Height() {
		return mHeight;
	}

	public void drawPos(GL10 gl, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		draw(gl);
		gl.glPopMatrix();
	}

	public void drawScal(GL10 gl, float x, float y, float s) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(s, s, 1);
		draw(gl);
		gl.glPopMatrix();
	}

	public void drawRotet(GL10 gl, float angle, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glRotatef(angle, 0, 0, 1);
		draw(gl);
		gl.glPopMatrix();
	}

	public void drawScalFad(GL10 gl, float x, float y, float f, float s) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(s, s, 1);
		// Premultiplied colour, so every channel fades with alpha.
		gl.glColor4f(f, f, f, f);
		draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}
}
