// Stand-in for the maker's framework library (utils).
package com.ixvera.framework.utils;

public class StringUtils {
	public static boolean isBlank(String str) {
		return str == null || str.isBlank();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
