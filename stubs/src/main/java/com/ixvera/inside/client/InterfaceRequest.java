// Stand-in for the maker's service client library: a JSON POST through Spring's RestTemplate.
package com.ixvera.inside.client;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

public class InterfaceRequest {
	private static final RestTemplate REST = new RestTemplate();

	public static <T> T requestByPost(String url, Object body, Class<T> type, HttpHeaders headers) {
		headers.setContentType(MediaType.APPLICATION_JSON);
		return REST.postForObject(url, new HttpEntity<Object>(body, headers), type);
	}
}
