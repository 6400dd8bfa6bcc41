/*
 * Sends JSON POST requests with Apache HttpClient and returns the response as an HttpResult. post
 * encodes the JSON as a UTF-8 body, and addHeaders sets language, encoding, content type, a cached
 * User-Agent and optionally an Authorization token. createClient then builds a new client, and
 * execute logs the network type to analytics, runs the request and reads the body through
 * readBody. Encoding, client-setup and I/O failures are printed and yield a result with an empty
 * body (status 0 when no response arrived) instead of an exception.
 */
package com.dalretec.roadmap.data.http;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.dalretec.roadmap.data.PreferencesManager;
import com.dalretec.roadmap.data.ResourceIds;
import com.dalretec.roadmap.data.util.AnalyticsTracker;
import com.dalretec.roadmap.data.util.LocaleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public final class HttpRequester {

	/**
	 * Built on the first addHeaders call and reused for every later request in the process; an
	 * empty value triggers a rebuild.
	 */
	private static String userAgent;

	public static HttpResult post(Context context, Application app, HttpPost request, JSONObject data, boolean preAuthenticate) {
		StringEntity stringEntity;

		try {
			stringEntity = new StringEntity(data.toString(), HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		
			return new HttpResult("");
		}

		request.setEntity(stringEntity);

		addHeaders(context, app, request, preAuthenticate);

		DefaultHttpClient httpClient = createClient();

		// createClient returns null when any setup step throws; the caller then gets an empty
		// result and no request is sent.
		if (httpClient == null) {
			return new HttpResult("");
		}

		return execute(context, request, httpClient);
	}

	/**
	 * Each call builds a fresh client with its own thread-safe connection manager, plain sockets
	 * on port 80, the SSL socket factory on 443, HTTP/1.1 and UTF-8 content charset.
	 */
	public static DefaultHttpClient createClient() {
		DefaultHttpClient client = null;

		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

			trustStore.load(null, null);

			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();

			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			// This changes the default hostname verifier for every HttpsURLConnection in the
			// process, not only for this client.
			HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return client;
	}

	public static HttpResult execute(Context context, HttpUriRequest request, DefaultHttpClient httpClient) {
		HttpResponse response = null;

		// A new empty cookie store on every call means cookies from an earlier response are not
		// sent with this request.
		httpClient.setCookieStore(new BasicCookieStore());

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		String currentNetwork = "No connection";

		if (activeNetwork != null) {
			currentNetwork = activeNetwork.getSubtypeName(); // 'UMTS', 'EDGE',
																												// 'HSDPA'
			if (TextUtils.isEmpty(currentNetwork)) {
				// When no subtype name is reported, the broader network type name is logged
				// instead.
				currentNetwork = activeNetwork.getTypeName();
			}
		}

		// The network type is recorded before the request is sent, so it is logged even when the
		// request then fails.
		AnalyticsTracker.getTracker(context).send(new HitBuilders.EventBuilder().setCategory("Network").setAction("NetworkType").setLabel(currentNetwork).build());

		try {
			response = httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String responseBody = "";

		try {
			// When the request failed, response is null and readBody throws
			// IllegalArgumentException, caught below, leaving the body empty.
			responseBody = readBody(response);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		// Without a response there is no status or ETag, so the result keeps status 0 and an empty
		// etag.
		if (response == null) {
			return new HttpResult(responseBody);
		}

		String etag = "";
		Header etagHeader = response.getFirstHeader("ETag");

		if (etagHeader != null) {
			etag = etagHeader.getValue();
		}

		int statusCode = response.getStatusLine().getStatusCode();

		return new HttpResult(responseBody, etag, statusCode);
	}

	/**
	 * Gzip is unwrapped when Content-Encoding says so, matching the Accept-Encoding header set in
	 * addHeaders; the charset comes from the Content-Type's first element, e.g. "application/json;
	 * charset=ISO-8859-1" gives ISO-8859-1, and UTF-8 is used when none is given.
	 */
	private static String readBody(HttpResponse response) throws IOException {
		if (response == null) {
			throw new IllegalArgumentException("HTTP response may not be null");
		}

		HttpEntity entity = response.getEntity();

		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		InputStream instream = entity.getContent();

		if (instream == null) {
			return "";
		}

		Header contentEncoding = response.getFirstHeader("Content-Encoding");

		if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
			instream = new GZIPInputStream(instream);
		}

		// An unknown length is reported as -1 and passes this check.
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}

		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		String charset = null;

		if (entity.getContentType() != null) {
			HeaderElement values[] = entity.getContentType().getElements();

			if (values.length > 0) {
				NameValuePair param = values[0].getParameterByName("charset");

				if (param != null) {
					charset = param.getValue();
				}
			}
		}

		if (charset == null) {
			charset = HTTP.UTF_8;
		}

		Reader reader = new InputStreamReader(instream, charset);
		StringBuilder buffer = new StringBuilder();

		try {
			char[] tmp = new char[1024];
			int l;

			// Reads 1024 chars at a time until end of stream; closing the reader in finally also
			// closes the underlying, possibly gzip, stream.
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}

		return buffer.toString();
	}

	/**
	 * The language tag is built by inserting the language before the "-" and a region after it:
	 * "nl" gives "nl-NL", "zh" gives "zh-Hans", and any other language falls back to "en-GB".
	 */
	public static void addHeaders(Context context, Application app, HttpUriRequest request, boolean preAuthenticate) {
		StringBuilder sb = new StringBuilder("-");
		String language = LocaleUtils.getSupportedLanguage(context);

		if (language.equals("nl")) {
			sb.insert(0, "nl").append("NL");
		} else {
			if (language.equals("fr")) {
				sb.insert(0, "fr").append("FR");
			} else {
				if (language.equals("es")) {
					sb.insert(0, "es").append("ES");
				} else {
					if (language.equals("pt")) {
						sb.insert(0, "pt").append("PT");
					} else {
						if (language.equals("it")) {
							sb.insert(0, "it").append("IT");
						} else {
							if (language.equals("zh")) {
								sb.insert(0, "zh").append("Hans");
							} else {
								sb.insert(0, "en").append("GB");
							}
						}
					}
				}
			}
		}

		// addHeader appends, so calling this twice on one request duplicates Accept-Language,
		// Accept-Encoding and Accept, whereas Content-Type and User-Agent are replaced.
		request.addHeader("Accept-Language", sb.toString());

		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("Accept", "application/json");
		request.setHeader("Content-Type", "application/json");

		// The result has the form "Label/version (Linux; Android release; manufacturer model
		// Build/id)"; if the package lookup fails the "/version" part is left out.
		if (userAgent == null || userAgent.length() <= 0) {
			// Build userAgent
			StringBuilder uaBuilder = new StringBuilder(86);

			// Application Name / Version
			uaBuilder.append(context.getString(context.getApplicationInfo().labelRes));

			try {
				String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

				uaBuilder.append("/").append(versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			uaBuilder.append(" (Linux; Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(" Build/").append(Build.ID).append(")");

			userAgent = uaBuilder.toString();
		}

		request.setHeader("User-Agent", userAgent);

		if (preAuthenticate) {
			PreferencesManager prefs = new PreferencesManager(context, app);
			String loginToken = prefs.getLoginToken();

			// The string resource is a format whose argument is the stored login token.
			request.addHeader("Authorization", context.getString(ResourceIds.StringIds.AUTHENTICATION_LOGIN_TOKEN, loginToken));
		}
	}
}
