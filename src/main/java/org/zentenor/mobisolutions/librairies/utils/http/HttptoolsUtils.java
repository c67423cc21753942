/*
 * Sends the request through java.net.HttpURLConnection but keeps cookie state in an Apache
 * HttpClient CookieStore taken from the HttpContext. Every call given the same context therefore
 * shares its cookies.
 */
package org.zentenor.mobisolutions.librairies.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.protocol.HttpContext;

public class HttptoolsUtils {

	/**
	 * GET d'une URL : code HTTP et corps en UTF-8 (aussi celui d'une page d'erreur).
	 * Les cookies du CookieStore du contexte sont envoyes puis mis a jour.
	 * Le proxy vient des proprietes de la JVM (http.proxyHost / http.proxyPort).
	 */
	public HttpResultBean getResponse(String url, HttpContext httpContext) throws IOException {
		URL u = new URL(url);
		CookieStore cookieStore = httpContext == null ? null : (CookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE);
		HttpURLConnection connection = (HttpURLConnection) u.openConnection();
		try {
			if (cookieStore != null) {
				String cookies = "";
				for (Cookie cookie : cookieStore.getCookies()) {
					if (cookie.getDomain() == null || u.getHost().endsWith(cookie.getDomain())) {
						cookies += (cookies.equals("") ? "" : "; ") + cookie.getName() + "=" + cookie.getValue();
					}
				}
				if (!cookies.equals(""))
					connection.setRequestProperty("Cookie", cookies);
			}
			// The request goes out here, so the Cookie header has to be set before this call.
			int code = connection.getResponseCode();
			List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
			if (cookieStore != null && setCookies != null) {
				for (String header : setCookies) {
					for (HttpCookie c : HttpCookie.parse(header)) {
						BasicClientCookie cookie = new BasicClientCookie(c.getName(), c.getValue());
						// When Set-Cookie has no Domain or Path, the cookie is stored under this
						// request's host and "/", so later requests to that host send it back.
						cookie.setDomain(c.getDomain() == null ? u.getHost() : c.getDomain());
						cookie.setPath(c.getPath() == null ? "/" : c.getPath());
						cookieStore.addCookie(cookie);
					}
				}
			}
			// From code 400 up, the body comes from the error stream. When that stream is null,
			// the response is an empty string.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return new HttpResultBean(code, in == null ? "" : IOUtils.toString(in, "UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
