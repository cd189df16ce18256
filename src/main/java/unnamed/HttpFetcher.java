/*
 * Fetches a UrlRequest's URL over http or https for UrlLoader. Each handle override chooses an
 * opener by protocol, opens the connection, lets readStream consume the response into the request,
 * and then disconnects any HttpURLConnection. An unsupported protocol or an IOException does not
 * propagate: the request's state is set to the error value and the method returns. For https, when
 * secure is false, the connection gets the socket factory from SslSupport before headers are
 * applied. Every opener finishes by calling setRequestHeaders with the same argument.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpFetcher
extends UrlLoader {
    /**
     * When false, https connections use the SslSupport socket factory in place of the platform
     * default.
     */
    final boolean secure;
    static final int CONNECT_TIMEOUT = 1076101507;
    static final int RETRY_LIMIT = 19;

    /**
     * busyPenalty is passed through unchanged to UrlLoader.
     */
    public HttpFetcher(boolean secure, int busyPenalty) {
        super(busyPenalty);
        this.secure = secure;
    }

    /**
     * Works for any protocol because it never casts. It opens the URL's connection and applies the
     * shared headers, doing the same as openRawConnection and openHttpConnection.
     */
    URLConnection openDirectConnection(UrlRequest request) throws IOException {
        URLConnection urlConnection = request.url.openConnection();
        this.setRequestHeaders(urlConnection, (byte)2);
        return urlConnection;
    }

    URLConnection openHttpConnection(UrlRequest request, byte unused) throws IOException {
        try {
            URLConnection urlConnection = request.url.openConnection();
            this.setRequestHeaders(urlConnection, (byte)2);
            return urlConnection;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "en.aa(" + ')');
        }
    }

    /**
     * The cast requires an https URL; any other protocol fails with ClassCastException. This
     * opener does the same as openSecureConnection, and openHttpsConnection without that method's
     * guard.
     */
    URLConnection openSecureDirectConnection(UrlRequest request) throws IOException {
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection)request.url.openConnection();
        if (!this.secure) {
            httpsURLConnection.setSSLSocketFactory(SslSupport.getSocketFactory((byte)2));
        }
        this.setRequestHeaders(httpsURLConnection, (byte)2);
        return httpsURLConnection;
    }

    URLConnection openSecureConnection(UrlRequest request) throws IOException {
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection)request.url.openConnection();
        if (!this.secure) {
            httpsURLConnection.setSSLSocketFactory(SslSupport.getSocketFactory((byte)2));
        }
        this.setRequestHeaders(httpsURLConnection, (byte)2);
        return httpsURLConnection;
    }

    @Override
    void handleCache(UrlRequest request) throws IOException {
        URLConnection urlConnection = null;
        try {
            String protocol = request.url.getProtocol();
            if (protocol.equals("http")) {
                urlConnection = this.openHttpConnection(request, (byte)-119);
            } else {
                if (!protocol.equals("https")) {
                    // Only "http" and "https" are accepted; for any other scheme, such as "ftp",
                    // the request is marked failed without opening a connection.
                    request.state = UrlRequest.errorState * 1086677217;
                    return;
                }
                urlConnection = this.openHttpsConnection(request, (byte)-93);
            }
            // readStream receives the open connection and the request and is the only place the
            // response is consumed.
            this.readStream(urlConnection, request, (byte)-120);
        }
        catch (IOException e) {
            // The IOException is absorbed here, so callers find out about the failure only through
            // request.state.
            request.state = UrlRequest.errorState * 1086677217;
            return;
        }
        finally {
            if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection)urlConnection).disconnect();
            }
        }
    }

    @Override
    void handleRequest(UrlRequest request, int timeout) throws IOException {
        try {
            URLConnection urlConnection = null;
            ioFailed: {
                unsupported: {
                    try {
                        try {
                            String protocol = request.url.getProtocol();
                            if (protocol.equals("http")) {
                                urlConnection = this.openHttpConnection(request, (byte)-64);
                            } else {
                                if (!protocol.equals("https")) {
                                    request.state = UrlRequest.errorState * 1086677217;
                                    // The connection has not been opened yet on this path, so the
                                    // code after this block finds urlConnection null and only
                                    // returns.
                                    break unsupported;
                                }
                                urlConnection = this.openHttpsConnection(request, (byte)-122);
                            }
                            this.readStream(urlConnection, request, (byte)-7);
                        }
                        catch (IOException e) {
                            request.state = UrlRequest.errorState * 1086677217;
                            break ioFailed;
                        }
                    }
                    catch (Throwable t) {
                        // Unexpected errors, including unchecked ones from readStream, disconnect
                        // and then rethrow the original Throwable unless the timeout check fires
                        // first.
                        if (urlConnection != null) {
                            if (timeout >= 1635944785) {
                                throw new IllegalStateException();
                            }
                            if (urlConnection instanceof HttpURLConnection) {
                                ((HttpURLConnection)urlConnection).disconnect();
                            }
                        }
                        throw t;
                    }
                    if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                        if (timeout >= 1635944785) {
                            throw new IllegalStateException();
                        }
                        ((HttpURLConnection)urlConnection).disconnect();
                    }
                    return;
                }
                if (urlConnection != null) {
                    if (timeout >= 1635944785) {
                        return;
                    }
                    if (urlConnection instanceof HttpURLConnection) {
                        if (timeout >= 1635944785) {
                            throw new IllegalStateException();
                        }
                        ((HttpURLConnection)urlConnection).disconnect();
                    }
                }
                return;
            }
            // Reached after an IOException, with state already set to the error value. The
            // connection may be open here because the failure can come from readStream.
            if (urlConnection != null) {
                if (timeout >= 1635944785) {
                    return;
                }
                if (urlConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection)urlConnection).disconnect();
                }
            }
            return;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "en.aq(" + ')');
        }
    }

    @Override
    void handleRetry(UrlRequest request) throws IOException {
        URLConnection urlConnection = null;
        try {
            String protocol = request.url.getProtocol();
            if (protocol.equals("http")) {
                urlConnection = this.openHttpConnection(request, (byte)-18);
            } else {
                if (!protocol.equals("https")) {
                    request.state = UrlRequest.errorState * 1086677217;
                    return;
                }
                urlConnection = this.openHttpsConnection(request, (byte)-9);
            }
            this.readStream(urlConnection, request, (byte)-76);
        }
        catch (IOException e) {
            request.state = UrlRequest.errorState * 1086677217;
            return;
        }
        finally {
            if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection)urlConnection).disconnect();
            }
        }
    }

    @Override
    void handleBatch(UrlRequest request) throws IOException {
        URLConnection urlConnection = null;
        try {
            String protocol = request.url.getProtocol();
            if (protocol.equals("http")) {
                urlConnection = this.openHttpConnection(request, (byte)-109);
            } else {
                if (!protocol.equals("https")) {
                    request.state = UrlRequest.errorState * 1086677217;
                    return;
                }
                urlConnection = this.openHttpsConnection(request, (byte)-35);
            }
            this.readStream(urlConnection, request, (byte)-36);
        }
        catch (IOException e) {
            request.state = UrlRequest.errorState * 1086677217;
            return;
        }
        finally {
            if (urlConnection != null && urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection)urlConnection).disconnect();
            }
        }
    }

    URLConnection openRawConnection(UrlRequest request) throws IOException {
        URLConnection urlConnection = request.url.openConnection();
        this.setRequestHeaders(urlConnection, (byte)2);
        return urlConnection;
    }

    /**
     * When secure is false, a priority of 1 or more throws IllegalStateException before the socket
     * factory is set. Every caller here passes a negative byte, so the factory is always installed
     * on that path.
     */
    URLConnection openHttpsConnection(UrlRequest request, byte priority) throws IOException {
        try {
            HttpsURLConnection connection = (HttpsURLConnection)request.url.openConnection();
            if (!this.secure) {
                if (priority >= 1) {
                    throw new IllegalStateException();
                }
                connection.setSSLSocketFactory(SslSupport.getSocketFactory((byte)2));
            }
            this.setRequestHeaders((URLConnection)connection, (byte)2);
            return connection;
        }
        catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "en.as(" + ')');
        }
    }
}
