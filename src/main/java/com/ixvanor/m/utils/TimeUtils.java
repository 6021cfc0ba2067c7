/*
 * Decides whether a given number of milliseconds have passed since a start time, using the wall
 * clock.
 */
package com.ixvanor.m.utils;

public class TimeUtils {
	
	//判断距离某个时间点是否已超过指定的毫秒数
	public static boolean is_over_time_interval(long start_ms, long target_interval_ms) {
		long cur_ms = System.currentTimeMillis();
		return (cur_ms - start_ms) >= target_interval_ms;
	}

}
