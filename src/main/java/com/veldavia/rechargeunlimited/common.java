package com.veldavia.rechargeunlimited;

import java.util.Random;

class common {

	private static final Random random = new Random();

	/** Base URL of the backend, ending in "/". The system property server.url points it elsewhere. */
	public static String getUrl() {
		return System.getProperty("server.url", "http://localhost:8080/");
	}

	/** A fresh random number, sent as the request id idstr. */
	public static String random() {
		return String.valueOf(random.nextInt(Integer.MAX_VALUE));
	}
}
