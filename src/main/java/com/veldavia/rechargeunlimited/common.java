/*
 * Holds the helpers shared by every request: the server's base URL, a random request id, and
 * turning a URL with a query into a form POST.
 */
package com.veldavia.rechargeunlimited;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

class common {

	private static final Random random = new Random();

	/** Base URL of the backend, ending in "/". The system property server.url points it elsewhere. */
	public static String getUrl() {
		// Read on every call, so setting the property at run time redirects later requests, as the
		// tests do.
		return System.getProperty("server.url", "http://localhost:8080/");
	}

	/** A fresh random number, sent as the request id idstr. */
	public static String random() {
		// nextInt(Integer.MAX_VALUE) gives 0 up to Integer.MAX_VALUE - 1, never negative.
		return String.valueOf(random.nextInt(Integer.MAX_VALUE));
	}

	/** The request for a URL built with its parameters: they go as a form body, so that no password stands in the URL. */
	public static HttpPost post(String url) throws UnsupportedEncodingException {
		int query = url.indexOf('?');
		HttpPost post = new HttpPost(url.substring(0, query));
		StringEntity body = new StringEntity(url.substring(query + 1));
		body.setContentType("application/x-www-form-urlencoded");
		post.setEntity(body);
		return post;
	}
}
