/*
 * Stand-in for the StringUtils of Alibaba's utdid2 SDK, which no package registry serves.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
