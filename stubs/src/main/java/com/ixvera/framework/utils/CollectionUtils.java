// Stand-in for the maker's framework library (utils).
package com.ixvera.framework.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class CollectionUtils {
	public static <T> Set<T> toSet(Collection<T> collection) {
		return collection == null ? new HashSet<T>() : new HashSet<T>(collection);
	}
}
