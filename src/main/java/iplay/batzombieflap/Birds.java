/*
 * Holds one bird's position, velocity, visibility, death flag, number, direction and death
 * counter; setValue overwrites every field in one call, which the renderer uses to place or reset
 * a bird.
 */
package iplay.batzombieflap;

public class Birds {
	public float x,y;
	public float vx,vy;
	public boolean isVisible = false,isDeath=false;
	public int birds_No,isDirection = 0,death_counter =0;
	
	void setValue(float _x,float _y,float _vx,float _vy,int _birdno,boolean _isVisible,boolean _isDeath,int _dir,int _deathcounter ){
		this.x = _x;
		this.y = _y;
		this.vx = _vx;
		this.vy = _vy;
		this.birds_No = _birdno;
		this.isVisible = _isVisible;
		this.isDeath = _isDeath;
		this.isDirection = _dir;
		this.death_counter = _deathcounter;
	}
}
