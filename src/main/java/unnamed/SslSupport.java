/*
 * Builds and caches one TLS socket factory for HTTPS connections, and falls back to the platform
 * default when no TLS context can be had.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS socket factory that HttpFetcher puts on its https connections when it is not told to
 * keep the platform default.
 */
public class SslSupport {
	static SSLSocketFactory socketFactory;

	/**
	 * The client's own TLS context with the standard key and trust managers, built once, so a
	 * default factory that others replace does not reach these connections. When no TLS context
	 * can be had, the platform default is used.
	 */
	static synchronized SSLSocketFactory getSocketFactory(byte guard) {
		// The synchronized method keeps two threads from building two contexts; later calls return
		// the cached factory.
		if (socketFactory == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// Null arguments make init use the installed default key managers, trust managers
				// and random source.
				context.init(null, null, null);
				socketFactory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
			}
		}
		return socketFactory;
	}
}
