package com.bea.p13n.management.data.transport;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.management.data.transport.internal.DefaultTransport;
import com.bea.p13n.management.data.transport.internal.HttpRespondingTransport;
import com.bea.p13n.management.data.transport.internal.HttpSendingTransport;
import com.bea.p13n.management.data.transport.internal.SecureHttpSendingTransport;
import com.bea.p13n.util.debug.Debug;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Factory class that creates Transport instances and initializes their properties
 *
 */
public abstract class TransportFactory {

    /**
     * The attribute name for the input stream that contains data received
     * by a message listener. The type of the object value is an InputStream
     * from which the HTTP request data can be read.
     */
    public static final String HTTP_INBOUND_XML = "inboundXml";

    /**
     * A string that uniquely identifies the message being returned.
     * This string is used in synchronizing client and server operations.
     */
    public static final String XML_MESSAGE_ID = "xmlMessageId";

    /**
     * The attribute name/header that identifies the client version
     */
    public static final String SYNC_CLIENT_VERSION = "DataSync-Client-Version";

    /**
     * The attribute name/header that identifies the client agent
     */
    public static final String SYNC_CLIENT_AGENT = "DataSync-Client-Agent";

    /**
     * The property name that selects the type of transport to create.
     */
    public static final String TRANSPORT_TYPE = "TRANSPORT_TYPE";

    /**
     * The transport type that inspects the HTTP request header for
     * an inbound XML stream and passes a message along to
     * message listeners.
     */
    public static final String HTTP_RESPONDING = "HTTP_RESPONDING";

    /**
     * The string identifying the URL to or from which HTTP messages
     * are sent or received.
     */
    public static final String HTTP_TRANSPORT_URL = "HTTP_TRANSPORT_URL";

    /**
     * The string identifying the realm from which asynchronous responses
     * will be authenticated.
     */
    public static final String HTTP_TRANSPORT_REALM = "HTTP_TRANSPORT_REALM";

    /**
     * The string indicating the login name required by the asynchronous response server.
     */
    public static final String HTTP_TRANSPORT_LOGIN = "HTTP_TRANSPORT_LOGIN";

    /**
     * The string indicating the password required by the asynchronous response server.
     */
    public static final String HTTP_TRANSPORT_PASSWORD = "HTTP_TRANSPORT_PASSWORD";

    /**
     * The string indicating that an HTTP response is being streamed.
     * All bytes for a large stream cannot be kept in memory,
     * so the HTTP response needs to stream bytes to the sending
     * HTTPServletResponse.
     */
    public static final String HTTP_TRANSPORT_RESPONSE_STREAM = "HTTP_TRANSPORT_RESPONSE_STREAM";

    /**
     * The attribute name of the synchronization listener to invoke when an asynchronous
     * client request is completed. The value of the attribute object must inherit from
     * the SynchronizationListener interface.
     */
    public static final String SYNCHRONIZATION_LISTENER = "SYNCHRONIZATION_LISTENER";

    /**
     * The transport type that sends inbound data to listeners.
     */
    public static final String DEFAULT = "DEFAULT";

    /**
     * The transport type that sends an HTTP transmission.
     */
    public static final String HTTP_SENDING = "HTTP_SENDING";

    /**
     * Create and initialize a Transport object based on the
     * TRANSPORT_TYPE property.
     */
    public static Transport create(Map env) throws TypeUnsupportedException, TransportException {
        // Every branch either assigns this or throws, so it is always set before initialize().
        Transport returnTransport;
        // TRANSPORT_TYPE is required; if it is missing, type is null and the equals() calls below
        // throw NullPointerException, not TypeUnsupportedException.
        String type = (String) env.get(TRANSPORT_TYPE);

        if (type.equals(DEFAULT)) {
            returnTransport = new DefaultTransport(env);
        } else if (type.equals(HTTP_RESPONDING)) {
            returnTransport = new HttpRespondingTransport(env);
        } else if (type.equals(HTTP_SENDING)) {
            // A missing URL makes new URL(null) throw MalformedURLException, which is reported as
            // an invalid URL.
            String urlString = (String) env.get(HTTP_TRANSPORT_URL);
            String protocol = null;
            URL url = null;
            try {
                debug.here();
                url = new URL(urlString);
                protocol = url.getProtocol();
                debug.here();
                if (debug.ON) {
                    debug.out("connect to URL: " + url);
                    debug.out("protocol: " + protocol);
                }
            } catch (MalformedURLException mu) {
                throw new TypeUnsupportedException(
                    MessageCatalog.getExceptionMessage("transport.invalid.url",
                        new Object[]{urlString}), mu);
            }

            // The protocol check is case-sensitive and accepts only http and https.
            if (protocol.equals("http")) {
                returnTransport = new HttpSendingTransport(env);
            } else if (protocol.equals("https")) {
                // Both classes are loaded by name, so a missing class becomes
                // TypeUnsupportedException and not a linkage error at run time.
                try {
                    // Fails when the secure transport class is not available
                    Class.forName("com.bea.p13n.management.data.transport.internal.SecureHttpSendingTransport");
                    // The secure transport cannot run without this SSL provider
                    // class on the classpath, so its absence means HTTPS is unsupported.
                    Class.forName("com.sun.net.ssl.internal.ssl.Provider");
                    returnTransport = new SecureHttpSendingTransport(env);
                } catch (ClassNotFoundException cnf) {
                    throw new TypeUnsupportedException(
                        MessageCatalog.getExceptionMessage("transport.secure.unsupported"), cnf);
                }
            } else {
                // Any other scheme, such as ftp, is an argument error and not an unsupported type,
                // so callers that catch only the declared exceptions will not catch it.
                throw new IllegalArgumentException(
                    MessageCatalog.getExceptionMessage("transport.illegal.protocol",
                        new Object[]{urlString}));
            }
        } else {
            throw new TypeUnsupportedException(
                MessageCatalog.getExceptionMessage("factory.invalid.type",
                    new Object[]{TransportFactory.class.getName(), type}));
        }

        // Every transport is initialized with the same env it was built from; a failure here
        // surfaces as TransportException from create.
        returnTransport.initialize(env);
        return returnTransport;
    }

    private static final Debug debug = Debug.getInstance(TransportFactory.class);


}
