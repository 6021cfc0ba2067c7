/*
 * Draws a random int from min inclusive up to max exclusive.
 */
package gamelib.utils;

import java.util.Random;

public class MathUtils {
	
	//获得min-max之间的随机数
	public static int get_random_int(int min, int max) {
		Random random = new Random();
		return random.nextInt(max - min) + min;
	}

}
