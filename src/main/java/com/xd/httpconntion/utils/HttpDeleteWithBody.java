package com.xd.httpconntion.utils;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * A DELETE request that carries a body, as the server's delete calls take their parameters.
 */
public class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
	public static final String METHOD_NAME = "DELETE";

	/**
	 * A malformed url throws IllegalArgumentException here.
	 */
	public HttpDeleteWithBody(String url) {
		super();
		// The body is set afterwards through setEntity, which this base class provides.
		setURI(URI.create(url));
	}

	@Override
	public String getMethod() {
		return METHOD_NAME;
	}
}
