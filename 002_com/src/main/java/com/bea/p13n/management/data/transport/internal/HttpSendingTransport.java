/*
 * Sends marshalled XML messages to a remote servlet with the HTTPClient library and either returns
 * the reply as text or streams its messages into a MessageExecutor. The constructor only picks up
 * an optional synchronization listener. initialize() splits HTTP_TRANSPORT_URL into protocol,
 * server, port and servlet path, stores the credentials, and probes the servlet with a GET, so it
 * must run before any send. Every public sendMessage call marshals the message and goes through
 * send(), which POSTs to the servlet path over one lazily created and cached HTTPConnection.
 * send() treats any status of 300 or more as failure and calls the tearDown() hook on every exit.
 */
package com.bea.p13n.management.data.transport.internal;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;

import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.SynchronizationListener;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.management.data.transport.HttpException;
import com.bea.p13n.management.data.transport.ResponseHandler;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import org.xml.sax.InputSource;

public class HttpSendingTransport extends AbstractHttpTransport
{
    private static final String   HTTP_PROTOCOL   = "http";
    private static final int	  DEFAULT_HTTP_PORT    = 80;
    /**
     * A POST reply such as 302 or 500 fails send(), while 200 or 204 passes; the GET probe in
     * initialize() is stricter and accepts only 200.
     */
    private static final int HTTP_ERROR_CODE_BEGIN = 300;

    private ResponseHandler       responseHandler = null;
    private SynchronizationListener synchronizationListener = null;

    private InputSource inputSource = null;
    /**
     * Built once by initializeURL() and reused, so later changes to protocol, server or port do
     * not reach it.
     */
    private URL contactUrl = null;

    private StringWriter marshalWriter = null;
    /**
     * realm, login and password come from initialize() and are applied only when
     * createConnection() first builds the connection.
     */
    private String realm = null;
    private String login = null;
    private String password = null;

    /**
     * Filled by initialize() from the URL; protocol is protected so the HTTPS subclass can preset
     * it, and port becomes 80 when the URL names none.
     */
    protected String protocol = null;
	protected String server = null;
	protected String servlet = null;
	protected int port = 0;

	private static final Debug debug = Debug.getInstance(
       HttpSendingTransport.class);

   /**
    * Created on first use by createConnection() and then shared by the GET probe and every later
    * POST.
    */
   private HTTPConnection httpConnection = null;

	/**
	 * An absent SYNCHRONIZATION_LISTENER leaves the listener null; a value of the wrong type fails
	 * the cast and becomes an IllegalArgumentException that names its class.
	 */
	public HttpSendingTransport(Map params)
        throws TypeUnsupportedException {
        super(params);

        SynchronizationListener listener = null;

        try {
        listener = (SynchronizationListener)
            params.get("SYNCHRONIZATION_LISTENER");
        } catch (ClassCastException cce) {
            throw new IllegalArgumentException(MessageCatalog.getExceptionMessage
                ("transport.illegal.synchronizationlistener", new Object[] {
                    params.get("SYNCHRONIZATION_LISTENER").getClass()}));
        }

        if (listener != null) {
        debug.out("Transport found a SynchronizationListener and it is non-null");
        this.synchronizationListener = listener;
        } else {
            debug.out("Transport found a NULL SynchronizationListener.");
        }
	}

    public void initialize(Map params) throws TransportException {
        URL url = null;
        String uri = (String) params.get("HTTP_TRANSPORT_URL");
        try {
            url = new URL(uri);
            this.protocol = url.getProtocol();
            // getPort() returns -1 when the URL names no port, so a URL without an explicit port
            // falls back to the default HTTP port.
            this.port = url.getPort();
            if (this.port == -1) {
                this.port = DEFAULT_HTTP_PORT;
            }
            this.server = url.getHost();
            this.servlet = url.getPath();
        } catch (MalformedURLException mue) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.invalid.url",
                    new Object[] { uri } ),
                    mue );
        }

        // An empty server raises IllegalArgumentException, unlike the other checks here, which
        // raise TransportException.
        if ((this.server == null) || (this.server.trim().equals(""))) {
            throw new IllegalArgumentException(MessageCatalog.getExceptionMessage
                ("transport.invalid.server", new Object[] {uri}));
        }

        // check the value of the port number
        if (this.port < 0) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.invalid.port", new Object[] {uri}));
        }

        // check the path to the servlet
        if ((servlet == null) || (this.servlet.trim().equals(""))) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.invalid.servlet",
                    new Object[] { uri }));
        }

        // Any of these may be absent and stay null; a null login means no basic authorization is
        // added.
        String login = (String) params.get("HTTP_TRANSPORT_LOGIN");
        this.login = login;

        String password = (String) params.get("HTTP_TRANSPORT_PASSWORD");
        this.password = password;

        String realm = (String) params.get("HTTP_TRANSPORT_REALM");
        this.realm = realm;

        // Probe the servlet with a GET so connection, proxy and
        // authentication problems are reported right away.
        try {
            // This first call builds and caches the connection, so the proxy and credential
            // settings chosen now also serve every later POST.
            HTTPConnection conn = this.createConnection();

            HTTPResponse resp = conn.Get(this.servlet);
            int statusCode = resp.getStatusCode();
            String message = null;

            // Only 200 passes; any other code, even 204 or a redirect, makes initialize() fail.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // If URL we're trying to connect to doesn't exist, HTTP 404 will be
                // returned
                debug.out("Received HTTP error code from remote DataSyncServlet: " +
                    uri + " code: " + statusCode);

                // 401, 403 and 404 get their own messages; any other code, e.g. 500, gets a
                // generic message carrying the URI and the number.
                switch(statusCode) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    message = MessageCatalog.getExceptionMessage(
                        "transport.could.not.connect.http.code401");
                    break;

                case HttpURLConnection.HTTP_FORBIDDEN:
                    message = MessageCatalog.getExceptionMessage(
                        "transport.could.not.connect.http.code403");
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    message = MessageCatalog.getExceptionMessage(
                        "transport.could.not.connect.http.code404");
                    break;

                default:
                    message =  MessageCatalog.getExceptionMessage(
                        "transport.could.not.connect.http.code",
                        new Object[] { uri, new Integer(statusCode) }
                    );
                }

                // The exception carries the status code, so a caller can tell an authorization
                // failure from a missing servlet.
                throw new com.bea.p13n.management.data.transport.HttpException(message, statusCode);
            } else {
                // 200 - "OK"
                debug.out("Received HTTP 200 (OK) from remote DataSyncServlet: " + uri);
            }
        }

        // Catch all errors here, rethrow them as TransportExceptions.
        catch(ModuleException me) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.module", new Object[] {uri}), me);
        } catch (UnknownHostException uhe) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.could.not.connect", new Object[] {uri}), uhe);
        } catch (SecurityException se) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.security.could.not.connect", new Object[] {uri}), se);
        } catch (ConnectException ce) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.security.connect.exception", new Object[] {uri}), ce);
        } catch (IOException ioe) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.could.not.connect", new Object[] {uri}), ioe);
        }
    }

    /**
     * Reply is read as text and unmarshalled into expectedReturn when that is non-null.
     */
    public void sendMessage(Message message, Message expectedReturn)
        throws TransportException, XmlMarshalException {
        this.sendMessage(message, expectedReturn, null);
    }

    /**
     * Reply messages are streamed to receiver instead of being returned.
     */
    public void sendMessage(Message message, MessageExecutor receiver)
        throws TransportException, XmlMarshalException {
        this.sendMessage(message, null, receiver);
    }

    /**
     * With a receiver, and without the data.sync.debug.transport property, the messages of the
     * response are handed to the receiver. Otherwise the response body is read as text and, when
     * expectedReturn is given, unmarshalled into it.
     */
    private void sendMessage(Message message, Message expectedReturn,
        MessageExecutor receiver)
        throws TransportException, XmlMarshalException {

        String outboundXml = null;
        String inboundXml = null;
        debug.here();

        if (message == null) {
            throw new TransportException(MessageCatalog.getExceptionMessage
                ("transport.null.message"));
        }

        // inboundXml holds the outgoing request body and outboundXml the reply text, despite the
        // names.
        inboundXml = marshal(message);

        if (debug.ON) {
            debug.out("inbound XML:\n"+ inboundXml);
            debug.out("data.sync.debug.transport property:   " +
                (System.getProperty("data.sync.debug.transport") != null));
        }
        // Setting data.sync.debug.transport forces the text path even when a receiver is given.
        // The receiver is then never called.
        if ((receiver != null) &&
            (System.getProperty("data.sync.debug.transport") == null)) {
            if (receiver != null) {
                debug.here();
                this.send(inboundXml, message.getXmlName(), receiver);
            } else {
                // This should never get here because the receiver has already been checked
                debug.out("Invalid state in HttpSendingTransport.  Should never get here"); // NOT INTERNATIONALIZE
            }
        } else {
            debug.here();
            outboundXml = this.send(inboundXml, message.getXmlName());
            // With no expectedReturn the reply text is read and then dropped.
            if (expectedReturn != null) {
                unmarshal(outboundXml, expectedReturn);
                debug.out("binary response object: " + ((expectedReturn == null) ? "is null" : expectedReturn.toString()));
            }
        }
    }

	/**
	 * Passing a null receiver makes send() return the reply body as text.
	 */
	private String send(String xml, String messageId) throws TransportException {
        return this.send(xml, messageId, null);
    }

   /**
    * Synchronized so that concurrent first calls build only one connection; once cached, later
    * changes to login or the proxy properties have no effect.
    */
   private synchronized HTTPConnection createConnection() throws TransportException {
       if (httpConnection != null) {
           return httpConnection;
       }
       URL url = null;
       try
       {
         url = this.initializeURL();
         if (debug.ON) {
             debug.out("connect to URL: "+ url);
         }
         this.httpConnection = new HTTPConnection(url);
         httpConnection.setAllowUserInteraction(false);

            String proxyServer = System.getProperty("data.sync.transport.proxy.server");
            String proxyPort = System.getProperty("data.sync.transport.proxy.port");
           // A proxy server with a missing or non-numeric port makes parseInt throw, and the catch
           // below leaves the proxy unset.
           if (proxyServer != null){
               try {
                    HTTPConnection.setProxyServer(proxyServer, Integer.parseInt(proxyPort));
               } catch (NumberFormatException nfe) {
                    // missing or invalid proxy port: no proxy is set
               }
           }
         // Basic authorization is added only when a login was given; realm and password are passed
         // as they are and may be null.
         if (this.login != null) {
             httpConnection.addBasicAuthorization(realm, this.login, this.password);
         }
       } catch (MalformedURLException mu) {
           throw new TransportException(
               MessageCatalog.getExceptionMessage(
                   "transport.invalid.url",
                   new Object[] { url } ),
                   mu );
       } catch (ProtocolNotSuppException pns) {
             throw new TransportException(
                 MessageCatalog.getExceptionMessage(
                     "transport.illegal.protocol",
                     new Object[] {url}),
                     pns);
       }

       return httpConnection;
   }

    /**
     * Posts the UTF-8 bytes of xml to servlet, with the message id and client headers as NVPairs.
     * A null receiver returns the body as text; otherwise the messages of the body are handed to
     * the receiver and null is returned. tearDown() runs on every exit path.
     */
    private String send(String xml, String messageId, MessageExecutor receiver) throws TransportException {
        StringBuffer urlText = new StringBuffer();
        URL url = null;
        HTTPConnection conn = null;
        HTTPResponse resp = null;
        debug.here();

        try {
            // The message id and client agent and version travel as name-value pairs with the
            // POST, next to the XML body.
            NVPair[] formData = new NVPair[3];

            formData[0] = new NVPair("xmlMessageId", messageId);

            formData[1] = new NVPair("DataSync-Client-Agent",
                                     "Portal 7.0");
            formData[2] = new NVPair("DataSync-Client-Version",
                                     "1.2");

            conn = this.createConnection();
            if (debug.ON) {
                debug.out("do POST to servlet: " + servlet);
                debug.out("  inbound message id: " + formData[0]);
                debug.out("authenticate in realm: " + this.realm +
                          " with login: " + this.login);
            }

            try {
                // The body is always encoded as UTF-8; an encoding or I/O failure here becomes a
                // "transport.post" TransportException.
                resp = conn.Post(servlet, xml.getBytes("UTF-8"), formData);
            } catch (IOException ioe) {
                debug.out("IOException during POST: " + ioe, ioe);
                throw new TransportException(
                    MessageCatalog.getExceptionMessage(
                        "transport.post",
                        new Object[] { url } ),
                        ioe );
            } catch (ModuleException me) {
                debug.out("ModuleException during POST: " + me, me);
                throw new TransportException(
                    MessageCatalog.getExceptionMessage(
                        "transport.module",
                        new Object[] { url } ),
                        me);
            }

            debug.out("return from POST to servlet: " + servlet);

            // check for error from server
            if (resp.getStatusCode() >= HTTP_ERROR_CODE_BEGIN) {
                debug.out("Received Error: " + resp.getReasonLine());
                String message = MessageCatalog.getExceptionMessage(
                    "transport.http",
                    new Object[] {
                        new Integer(resp.getStatusCode()),
                            resp.getReasonLine(),
                            conn.toString(),
                            xml
                            });
                CommonFactory.createLogger().log(1, this, message);
                throw new TransportException(message);
            }

            // Receiver path: parsing of the reply stream happens here, and null is returned in
            // place of text.
            if (receiver != null) {
                // if we get here without exception, then we are successful
                // a higher authority will deal with the content of the response
                this.parseToHandler(resp.getInputStream(), receiver);
                return null;
            } else {
                // read response stream into a return data object
                return read(resp);
            }
        } catch (MalformedURLException mue) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.invalid.url",
                    new Object[] { conn.toString() } ),
                    mue );
        } catch (ProtocolNotSuppException pne) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.illegal.protocol",
                    new Object[] { conn.toString() } ),
                    pne);
        } catch (IOException ioe) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.post",
                    new Object[] { conn.toString() } ),
                    ioe );
        } catch (ModuleException me) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.module",
                    new Object[] { conn.toString() } ),
                    me);
        } catch (ParseException pe) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.parse",
                    new Object[] { conn.toString() } ),
                    pe );
        } catch (XmlMarshalException xme) {
            throw new TransportException(
                MessageCatalog.getExceptionMessage(
                    "transport.parse",
                    new Object[] { conn.toString() } ),
                    xme );
        } finally {
            // Runs after success and after every failure, so a subclass can undo settings it made
            // for the request.
            this.tearDown();
        }

    }

    /**
     * Called at the end of every send(); the base class has nothing to restore.
     */
    protected void tearDown() {
        // hook for subclasses; nothing to undo here
    }

    protected URL initializeURL() throws MalformedURLException, ProtocolNotSuppException {
        if (this.contactUrl == null) {
            this.contactUrl = new URL(
               ((this.protocol == null) ? HTTP_PROTOCOL : this.protocol) +
               "://" +
               this.server +
               ":" +
               this.port);
        }

        debug.out("contact URL: " + this.contactUrl.toString());
        return this.contactUrl;
    }

	private String read(HTTPResponse response)
        throws IOException, ParseException, ModuleException
    {
        // The whole reply body is returned as one string.
        return response.getText();
    }

    /**
     * Reads the messages of the response, as the data repository streams them, and hands each to
     * the receiver. The return value is always null.
     */
    private Message parseToHandler(InputStream stream, MessageExecutor receiver) throws TransportException, XmlMarshalException {
        long before = 0;
        long after = 0;

        if (debug.ON) {
            // When debug is on, the raw response is echoed to System.out as it is read.
            stream = new TeeInputStream(stream, System.out, true);
        }

        before = System.currentTimeMillis();
        receive(stream, receiver);
        after = System.currentTimeMillis();
        debug.out("elapsed parsing time: " + (after-before));
        return null;
    }

    public void setResponseHandler(ResponseHandler handler) {
        this.responseHandler = handler;
    }

    /**
     * Lists protocol, server, port and servlet on separate lines; the login and password are left
     * out.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\n" + getClass().getName() + " transport implementation\n");
        buf.append("\tprotocol = " + protocol + "\n");
        buf.append("\tserver   = " + server + "\n");
        buf.append("\tport     = " + port + "\n");
        buf.append("\tservlet  = " + servlet + "\n");
        return buf.toString();
    }

}
