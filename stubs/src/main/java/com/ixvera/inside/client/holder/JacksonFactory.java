// Stand-in for the maker's service client library: hands out one shared Jackson.
package com.ixvera.inside.client.holder;

import com.ixvera.framework.util.json.Jackson;

public class JacksonFactory {
	private static final Jackson JACKSON = new Jackson();

	public static Jackson getJackson() {
		return JACKSON;
	}
}
