/*
 * Holds one pipe's position, gap centre and crossing flags; set moves x and y together.
 */
package iplay.batzombieflap;

public class Opponent {
	public float x, y, midpoint;
	public boolean isCross = false, isCrossScore = false;
	public int Img_no = 0;

	void set(float _x, float _y) {
		this.x = _x;
		this.y = _y;
	}
}
