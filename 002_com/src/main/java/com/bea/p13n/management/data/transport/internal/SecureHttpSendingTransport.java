/*
 * Sends the same way over HTTPS, replacing only URL setup and cleanup. Before building its own
 * cached contact URL it puts "HTTPClient" first in the java.protocol.handler.pkgs system property
 * and tries to register a JSSE provider. tearDown(), which the parent calls after every send, puts
 * the saved property value back.
 */
package com.bea.p13n.management.data.transport.internal;

import HTTPClient.ProtocolNotSuppException;

import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.util.debug.Debug;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.Provider;
import java.security.Security;
import java.util.Map;

public class SecureHttpSendingTransport extends HttpSendingTransport {

    private String systemProtocolHandlers = null;
    private static final String SECURE_HTTP_PROTOCOL = "https";
    /**
     * Separate from the parent's private cache; only this class's initializeURL() fills and reads
     * it.
     */
    private URL contactUrl = null;

    // property to set the local class handlers for different protocols
    private static final String PROTOCOL_HANDLERS =
        "java.protocol.handler.pkgs";

   static {
      debug = Debug.getInstance(SecureHttpSendingTransport.class);
   }
	private static final Debug debug;

    public SecureHttpSendingTransport(Map params)
        throws TypeUnsupportedException {
        super(params);
        // initialize() later replaces this with the scheme of HTTP_TRANSPORT_URL, so "https" holds
        // only until then.
        this.protocol = SECURE_HTTP_PROTOCOL;
    }

    protected URL initializeURL() throws MalformedURLException, ProtocolNotSuppException {
        debug.here();

        // Read again on each call, so tearDown() restores the value found just before this call.
        this.systemProtocolHandlers = System.getProperty(PROTOCOL_HANDLERS);

        // Put HTTPClient first in the protocol handler path; tearDown() restores it
        System.setProperty(PROTOCOL_HANDLERS, "HTTPClient|"+this.systemProtocolHandlers); // NOT INTERNATIONALIZE

        if (debug.ON) {
            debug.out("protocol path: " + System.getProperty(PROTOCOL_HANDLERS));
            debug.out("javax.net.ssl.trustStore = " +
                System.getProperty("javax.net.ssl.trustStore"));
        }

        // Install the JSSE Provider
        try {
            // If the provider class cannot be loaded or created, the failure is only logged and
            // URL setup goes on.
            Security.insertProviderAt((Provider)
                Class.forName("com.sun.net.ssl.internal.ssl.Provider").
                newInstance(), 0);
        }
        catch (Exception cantGetNo) {
           debug.out(cantGetNo);
        }

        if (contactUrl == null) {
            this.contactUrl = new URL(
               this.protocol +
                "://" +
                this.server +
                ":" +
                this.port);
        }

        debug.out("contact URL: " + this.contactUrl.toString());
        return contactUrl;
    }

    protected void tearDown() {
        // An absent or blank saved value is restored as an empty string, because
        // System.setProperty does not accept a null value.
        if ((systemProtocolHandlers == null) || (systemProtocolHandlers.trim().equals(""))) {
            System.setProperty(PROTOCOL_HANDLERS, new String());
        } else {
            System.setProperty(PROTOCOL_HANDLERS, systemProtocolHandlers);
        }
    }

    public String toString() {
        return super.toString();
    }
}
