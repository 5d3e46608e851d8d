/*
 * Stores a position, angle and velocity. Both setters clear isReady, and only setArrow also writes
 * the velocity.
 */
package iplay.batzombieflap;

public class Bow {
	float x,y,angle,vx,vy;
	boolean isReady = false;
		
	void set(float _x,float _y,float _angle){
		this.x = _x;
		this.y = _y;
		this.angle = _angle;
		this.isReady = false;
	}
	
	void setArrow(float _x,float _y,float _vx,float _vy,float _angle){
		this.x = _x;
		this.y = _y;
		this.vx = _vx;
		this.vy = _vy;
		this.angle = _angle;
		this.isReady = false;
	}
}
