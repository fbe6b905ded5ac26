// Stand-in for the maker's framework library (utils).
package com.ixvera.framework.utils;

public class Assert {
	public static void notNull(Object object, String message) {
		if (object == null)
			throw new IllegalArgumentException(message);
	}
}
