/*
 * Carries a response body, ETag and status code; every constructor chains to the full one, which
 * turns a null body into "" so hasBody never sees null, and statusCode defaults to 0.
 */
package com.dalretec.roadmap.data.http;

import java.util.Date;

public final class HttpResult {
	public String body;
	public String etag;
	public Date fetchedAt;
	public int statusCode;

	public HttpResult() {
		this("");
	}

	public HttpResult(String body) {
		this(body, "");
	}

	public HttpResult(String body, String etag) {
		this(body, etag, 0);
	}

	public HttpResult(String body, String etag, int statusCode) {
		if (body != null) {
			this.body = body;
		} else {
			this.body = "";
		}

		this.etag = etag;
		this.statusCode = statusCode;
	}

	public final boolean hasBody() {
		return body.length() > 0;
	}
}
