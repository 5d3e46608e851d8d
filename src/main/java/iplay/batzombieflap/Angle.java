/*
 * Holds two sets of position, angle and velocity values as public floats.
 */
package iplay.batzombieflap;

public class Angle {
	public float x,y,angle,vx,vy;
	public float x1,y1,angle1,vx1,vy1;
}
