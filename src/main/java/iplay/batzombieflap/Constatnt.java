/*
 * Shares two float tuning values and two mode flags as mutable static fields.
 */
package iplay.batzombieflap;

public class Constatnt {
	
	public static float GRAVITY_EARTH = 0.008f;
	public static float FORCE = 0.05f;
	public static boolean MODE_ONLINE = false,MODE_ONE = false;
}
