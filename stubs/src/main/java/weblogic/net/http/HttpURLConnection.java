// Stand-in for the application server's HTTP client: an HTTP connection to a URL, with a read
// timeout. It hands every call to the platform's own HTTP connection for the URL.
package weblogic.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;

public class HttpURLConnection extends java.net.HttpURLConnection {
  private final java.net.HttpURLConnection delegate;

  /**
   * @throws IllegalArgumentException if the URL is no HTTP URL the platform can connect to
   */
  public HttpURLConnection(URL url) {
    super(url);
    try {
      delegate = (java.net.HttpURLConnection) url.openConnection();
    }
    catch (IOException e) {
      throw new IllegalArgumentException("Cannot open " + url, e);
    }
    catch (ClassCastException e) {
      throw new IllegalArgumentException("Not an HTTP URL: " + url, e);
    }
  }

  /**
   * Sets the time, in milliseconds, to wait for the connection and for each read.
   */
  public void setTimeout(int timeout) {
    delegate.setConnectTimeout(timeout);
    delegate.setReadTimeout(timeout);
  }

  public void setRequestMethod(String method) throws ProtocolException {
    delegate.setRequestMethod(method);
  }

  public void setDoOutput(boolean doOutput) {
    delegate.setDoOutput(doOutput);
  }

  public void setRequestProperty(String key, String value) {
    delegate.setRequestProperty(key, value);
  }

  public void connect() throws IOException {
    delegate.connect();
  }

  public OutputStream getOutputStream() throws IOException {
    return delegate.getOutputStream();
  }

  public InputStream getInputStream() throws IOException {
    return delegate.getInputStream();
  }

  public int getResponseCode() throws IOException {
    return delegate.getResponseCode();
  }

  public String getResponseMessage() throws IOException {
    return delegate.getResponseMessage();
  }

  public void disconnect() {
    delegate.disconnect();
  }

  /**
   * Header reads are not passed on, so they find no headers in this stub, unlike the server's
   * client, which returns the response's headers.
   */
  public boolean usingProxy() {
    return delegate.usingProxy();
  }
}
