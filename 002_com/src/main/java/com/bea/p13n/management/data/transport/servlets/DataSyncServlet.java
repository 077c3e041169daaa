package com.bea.p13n.management.data.transport.servlets;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.management.data.DataManagementException;
import com.bea.p13n.management.data.common.CommonFactory;
import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.management.data.message.XmlMarshalableDocument;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.Message;
import com.bea.p13n.management.data.repository.MessageDispatcher;
import com.bea.p13n.management.data.repository.MessageExecutor;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.TypeUnsupportedException;
import com.bea.p13n.management.data.transport.Transport;
import com.bea.p13n.management.data.transport.TransportException;
import com.bea.p13n.management.data.transport.TransportFactory;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.management.Admin;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * DataSyncServlet.java
 *
 * A servlet to collect incoming HTTP POST request messages and dispatch them locally.
 *
 *
 * Init parameters are:
 *
 *  - 'discoverServers'     - attempts to discover remote servers from within the domain (Optional, default: if admin server)
 *
 *
 *  Data Repository init parameters for a remote server:
 *
 *  - 'notifiedName-1'      - repository name
 *  - 'notifiedUrl-1'       - complete url of the remote server
 *  - 'notifiedLogin-1'     - (ibid.)   The login of a user with Admin rights
 *  - 'notifiedPassword-1'  - (ibid.)   The password for the above user
 *  - 'notifiedRealm-1'     - (ibid.)   The security realm used for Authentication.
 *
 *  notifiedXXX-2, notifiedUrl-2, ... etc (the numbered -N refers to the remote server - behavior undefined otherwise).
 */
public class DataSyncServlet extends HttpServlet {

      // Servlet initialization parameters

	/**
     * Local init parameter to explicitly set discovery mode.
     */
    private static final String DISCOVER_SERVERS = "discoverServers";

	/**
     * Init parameter to fill in Url information for remote servers in common deployment.
     */
    private static final String URL_KEY = "notifiedUrl";

	/**
     * Init parameter to fill in Login information for remote servers in common deployment.
     */
    private static final String LOGIN_KEY = "notifiedLogin";

	/**
     * Init parameter to fill in Password information for remote servers in common deployment.
     */
    private static final String PASSWORD_KEY = "notifiedPassword";

	/**
     * Init parameter to fill in Realm information for remote servers in common deployment.
     */
    private static final String REALM_KEY = "notifiedRealm";

	/**
     * Init parameter to fill in name for remote servers in common deployment.
     */
    private static final String NAME_KEY = "notifiedName";

    /**
     * Global init parameter for the protocol to test - all servers in domain must use the
     * same protocol, for now.
     */
    private static final String PROTOCOL_KEY = "protocol";


	/**
     * Debug instance for this class.
     */
    private static final Debug debug =
            Debug.getInstance(DataSyncServlet.class);

	/**
     * Flag to indicate whether this servlet needs (re-)initialization.
     */
    private static boolean initialized = false;

	/**
	 * Does nothing.
     */
    public void init() throws ServletException {
        // Nothing to do here
    }

    /**
	 * Handles an HTTP GET request - forwards the control as a redirect to the DR Browser.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
                throws ServletException, IOException {
        // A GET rebuilds the proxy list every time, whatever the flag says. A discovery probe from
        // another server's initializeProxiesFromMBeans arrives here too, so it rebuilds this
        // server's list as well.
        debug.here();

        // Initialize-up
        this.initializeProxies(req);
        // Redirect to the DR browser JSP
        res.sendRedirect(res.encodeRedirectURL("dr_browser.jsp"));
    }

    /**
	 * This code is invoked when the servlet gets an HTTP POST request. DataSync
     * requests (aka messages) will be collected here, unmarshalled, and then
     * dispatched locally. The major output from this method is a new entry in
     * the closest local data repository for the incoming message.
     *
     * Note that the request Id is pulled from the HTTP header and the data packet
     * comes from the HTTP stream. The body of the stream is packed into an XML
     * version of the incoming messages (that's why the Id is needed).
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException {
        debug.out("\n\n**** Start Servlet Invocation ****");
        // Initialize up (if we have to)
        if (!this.initialized) this.initializeProxies(req);

        // Message metadata & body
        req.setCharacterEncoding("UTF-8");
        // Set to use UTF-8 response stream
        res.setContentType("text/xml; charset=UTF-8");

        // The version and agent are only used in the log line below; missing headers get the
        // defaults "1.0" and "4.0".
        String version = this.getClientVersion(req);
        String agent   = this.getClientAgent(req);

        // Unmarshalling logic
        String xmlUnmarshalledID = req.getHeader("xmlMessageId");
        InputStream messageStream = req.getInputStream();

        // An absent or blank message id is rejected before the body is read.
        if ((xmlUnmarshalledID == null) || (xmlUnmarshalledID.trim().length() == 0)) {
            // throw an exception
            String errorMsg = MessageCatalog.getLogMessage(
                    "transport.http.parameters.no.message.id", new Object[] {
                    "xmlMessageId" });
            throw new ServletException(errorMsg);
        }

        // At this point we know that we have an XML message packet and
        // a DataSync message ID - try to marshal it into a local message
        CommonFactory.createLogger().log(3, this,
                   "Incoming DataSync request. Agent: " +
                   agent + " " + version + " message: " +
                   xmlUnmarshalledID);
        // The XML body is turned into a Message object before any dispatch; an unmarshalling
        // failure ends the request without touching the master.
        Message incomingResponse =
                this.unmarshalMessage(xmlUnmarshalledID, messageStream);

        // Route the msg locally
        this.dispatchMessage(incomingResponse, res);

        // Wash up
        debug.out("\n\n**** End Servlet Invocation ****");
    }

    /**
     * Takes the data packet and transforms it into a local message object. We
     * have the Id of the message and from there we extract the class name.
     *
     * Note that the trick here is to form a class name for the message based on
     * the inbound HTTP header ID. Once we have that (mapped to the local
     * message package, for this implementation), we can instantiate
     * and return the object.
     *
     * If we fail for some reason (e.g. the incoming type is unsupported locally)
     * then I just incinerate the whole effort and throw an exception.
     */
    protected Message unmarshalMessage(String messageId,
                                       InputStream messageStream)
            throws ServletException {
        Message myMessage = null;
        InputStreamReader reader = null;
        // The class name stays null in the error message if the failure happens before the name is
        // built.
        String messageClassName = null; // moved up so we can see it in an exception
        try {
            // Our servlet is configured to get UTF-8 encoded strings from the stream
            reader = new InputStreamReader(messageStream, "UTF-8");

            messageClassName = XmlHelper.xlateXmlTagToJavaName(messageId);
            messageClassName = "com.bea.p13n.management.data.repository." +
            					messageClassName;
            if (debug.ON) {
                debug.out("inbound message type: " + messageId);
                debug.out("creating a binary message with classname: " +
                        messageClassName);
            }
            // The header selects a class in the repository package. That class needs a public
            // no-argument constructor and must implement both Message and XmlMarshalableDocument.
            // Any failure, including an unknown class, a cast or malformed XML, becomes a
            // ServletException.
            myMessage = (Message) (Class.forName(messageClassName)).
                    newInstance();
            ((XmlMarshalableDocument)myMessage).xmlUnmarshal(reader);
        } catch (Exception e) {
            String errorMsg = MessageCatalog.getExceptionMessage(
                    "message.xml.unmarshal.exception", new Object[] {
                    "XML stream unavailable", messageClassName, e });
            debug.out(errorMsg); // log it
            CommonFactory.createLogger().log(1, this, errorMsg, e);
            throw new ServletException(errorMsg, e);
        }
        return myMessage;
    }

    /**
     * Routes-up the processed inbound message into a local receiving structure,
     * if one is available.
     *
     * Note: there should be no outgoing messages here, generally.
     */
    protected void dispatchMessage(Message incomingMessage,
                                   HttpServletResponse res)
            throws ServletException {
        try {
            // Initialise-up our return address
            Transport returnAddress = this.createReturnTransport(res);
            // The return address sends the message: the master's answer and its progress
            // go back through it
            MessageExecutor sender = (MessageExecutor) returnAddress;
            // The sender must be set before dispatch, because any answer the master produces is
            // sent back through this response-bound transport.
            incomingMessage.setSender(sender);
            MasterDataRepository master = DataRepositoryFactory.getMasterDataRepository();
            MessageDispatcher dispatcher = MessageFactory.getMessageDispatcher();
            // the dispatcher's lock keeps other messages to the master from this progress
            synchronized (dispatcher) {
                // The current progress executor is saved so the finally block can put it back;
                // while this message runs, progress reports go to the caller's HTTP response
                // instead.
                MessageExecutor progress = master.getProgressMessageExecutor();
                master.setProgressMessageExecutor(sender);
                try {
                    // the dispatcher handles the actual routing of the message
                    dispatcher.sendMessage(master, incomingMessage);
                } catch (Exception e) {
                    // a message that fails leaves no exchange half done for the next one
                    dispatcher.resetProtocol();
                    // The protocol is reset before the exception leaves, so the next message
                    // starts a fresh exchange; the rethrow is then wrapped in a ServletException
                    // by the outer handler.
                    throw e;
                } finally {
                    // The previous executor is restored on success and on failure, so later
                    // messages to the master never report into a response that has already been
                    // sent.
                    master.setProgressMessageExecutor(progress);
                }
            }

        } catch (Exception badMsgBadMsg) {
            debug.out("caught an exception while sending a message: " +
                      incomingMessage, badMsgBadMsg);
            // Every failure in dispatch, including transport creation, reaches the container as a
            // ServletException that carries both the cause and the message.
            throw new ServletException(MessageCatalog.getExceptionMessage(
                    "message.send.message",
                    new Object[] { badMsgBadMsg, incomingMessage }),
                                       badMsgBadMsg);
        }
    } // dispatchMessage

    /**
     * Creates a local set of connection information that can be used to bounce
     * the incoming DataSync message right back to the caller. This is an
     * explicit short-cut in the Http channel.
     *
     * @param res an HttpServletResponse associated with the outgoing Http stream
     *        when this request was constructed. We need this to form a tunnel
     *        back to the caller and to send back any new changes from the DRs.
     */
    protected Transport createReturnTransport(HttpServletResponse res)
            throws TypeUnsupportedException, TransportException {
        Transport tempTransport = null;
        // Use the transport configuration to determine what type of
        // transport to create
        Map configuration = new HashMap();
        // NOTE: use 'HTTP_RESPONDING' to specify that we want to use the
        // Response stream to send the return packet and not just the
        // request stream
        configuration.put("TRANSPORT_TYPE",
                          "HTTP_RESPONDING"
                          );
        // The response object itself is handed to the transport, which writes the return packet
        // into it.
        configuration.put("HTTP_TRANSPORT_RESPONSE_STREAM", res);
        debug.out("constructing a HttpTransport instance");
        // Replies are written into this request's HTTP response, so the transport is valid only
        // until the response is complete.
        tempTransport = TransportFactory.create(configuration);
        return tempTransport;
    } // createReturnTransport

    /**
     * Performs initialization of proxy repositories based on the servlet
     * initialization params for this servlet. It will obtain the master repository
     * instance to acquire the list of proxy repositories to notify.
     *
     * Two modes are used to discover servers:
     *
     * 1) Attempts to automatically discover all servers in the domain (default
     *       mode);
     * 2) Manual configuration of proxies (backup mode).
     *
     * Always performs both modes.
     *
     * Then:
     *
     * 1) Clear out all proxies from the Master Data Repository
     * 2) Check if this servlet has been configured for discovery; if so go into discovery mode
     *       a) By default, discovery is on if this is the admin server;
     *       b) If explicitly set, place an init-param of 'discoverServers' = 'true'
     * 3) Increment through the set of init params to get a repository name/url pair for
     *       the notified repositories
     */
    protected synchronized void initializeProxies(HttpServletRequest req)
            {
        // The flag is set before any work and failures below are only logged, so an initialization
        // that fails is not retried by later POSTs; only a GET runs it again.
        initialized = true;

        try {
            debug.out("Attempt to initialize proxy data repositories.");
            // Clear out the whole proxy list from the Master DR
            this.removeExistingProxies();

            // 2) Check if configured to discover servers
            this.initializeProxiesFromMBeans(req);

            // 3) DR information from servlet context params
            this.initializeProxiesFromContext();

        } catch (Exception e) {
            // Any failure while clearing or adding proxies is logged, not thrown, so the request
            // still goes on.
            String errorMsg = MessageCatalog.getLogMessage(
                    "repository.listener.add");
            // Issue the log msg and we are done
            CommonFactory.createLogger().log(2, this, errorMsg, e);
        }
    } // initializeProxies

    /**
     * Based on the Admin server this servlet is running inside as an admin server, tries
     * to go and find all the servers in the domain. Adds a proxy entry for every entry
     * found. The server this servlet is running on is skipped.
     *
     * Servers will *NOT* be automatically removed if not found, during this phase,
     * however they will be cleared along with the remainder of the proxies from
     * the earlier routine.
     *
     * This servers like a 'discover() mode for the data transport.
     */
    protected void initializeProxiesFromMBeans(HttpServletRequest req)
            throws DataManagementException, TypeUnsupportedException {
        // Get default from environmental config
        boolean discoverServers = DataRepositoryFactory.isAdminServer();
        // If this value is set explicitly, override whatever was found above
        String initParamCheckServers = this.readContextInitParameter(
                DISCOVER_SERVERS);
        // An explicit value overrides the admin-server default. Boolean.valueOf gives true only
        // for "true" in any case, so "yes" or "1" turns discovery off even on the admin server.
        if (initParamCheckServers != null) {
            discoverServers = Boolean.valueOf(initParamCheckServers).booleanValue();
        }

        debug.out("Discover servers: " + discoverServers);

        // Without discovery, only the proxies from context parameters are added.
        if (!discoverServers) {
        	// If not an admin server and not explicitly enabled, simply return
        	return; // we are done
        }

        // Ok - next test is to run through the MBeanServer configuration of the
        //	Admin Node (LLG Config is attached to above) and get the set of servers
        //	in this domain. run through and try to dispatch to every server (via Http)
        //	as a 'find this servlet on that server' test. (If we have a dead server in
        //	here it'll take a while to return and we might have serious trouble - but it's
        //  worth the risk for this init phase at least (for right now!))
        Admin admin = Admin.getInstance();
        DomainMBean domainConfig = admin.getDomain();
        ServerMBean[] servers = domainConfig.getServers();

        // Get shared parameters
        String realm = this.readContextInitParameter(REALM_KEY);
        String login = this.readContextInitParameter(LOGIN_KEY);
        String password = this.readContextInitParameter(PASSWORD_KEY);
        // One protocol applies to all servers; it defaults to "http" when the parameter is absent.
        String protocol = this.readContextInitParameter(PROTOCOL_KEY, "http");

        // Discovered servers are added to the proxies that initializeProxiesFromContext adds next;
        // the two sources are not compared, so the same server can appear twice.
        for (int i = 0; i < servers.length; i++) {
            ServerMBean server = servers[i];
            String listenAddress = server.getListenAddress();
            int listenPort = server.getListenPort();

            // A server with no listen address is reached as localhost.
            if (listenAddress == null) {
                listenAddress = "localhost";
            }

            debug.out("Found server in domain: " + listenAddress + ":" + listenPort);
            // Snag the remote host
            try {
                // Construct the url from protocol, address, port, and servlet path
	            String url = protocol + "://" + listenAddress + ":" + listenPort;
	            // The context and servlet path of this request are assumed to be the same on every
	            // server in the domain.
	            String servlet = req.getContextPath()+req.getServletPath();

	            // We don't load any servlet as the running servlet or we will never leave this method
 	            if(!req.getRequestURL().toString().equals(url+servlet)) {
		            debug.out("Testing remote server: "+url+servlet+" from machine: "+req.getRequestURL());
		            HTTPConnection conn = new HTTPConnection(new URL(url));
		            // Save resources - disable unwanted elements on the connection.
		            conn.setAllowUserInteraction(false);
		            // Each unreachable server can hold this loop for up to 30000 ms (30 seconds).
		            // Servers are tried one after another, so five dead servers can add about 150
		            // seconds to initialization.
		            conn.setTimeout(30000);
		            NVPair def_hdrs[] = { new NVPair("Connection", "close") };
		            conn.setDefaultHeaders(def_hdrs);
		            conn.addBasicAuthorization(realm, login, password);

		            HTTPResponse resp = conn.Get(servlet);
		            int ret = resp.getStatusCode();
		            // Only status 200 adds a proxy. Any other status, or any exception in the try,
		            // leaves that server out, and the loop goes on.
		            if (ret == 200) {
		                debug.out("Adding remote server: "+url+servlet+" HTTP code: "+resp.getStatusCode());
		                this.addProxy(url, url+servlet, realm, login, password);
		            } else {
		                debug.out("Failed to add remote server: "+url+servlet+" HTTP code: "+resp.getStatusCode());
		            }
	            }
            } catch (Exception lookupExce) {
	            // A server that is down normally ends up here; it is logged and skipped.
	            debug.out("Failed to add remote server due to exception.", lookupExce);
                // OK, no added machine - this will normally occur when a server in the domain
	            // is not running.
                String errorMsg = MessageCatalog.getLogMessage(
                        "repository.listener.add");
                // Issue the log msg and we are done
                CommonFactory.createLogger().log(2, this, errorMsg, lookupExce);
            }
        } // run through server list
    } // initializeProxiesFromMBeans

    /**
     * Adds proxy entries for the repository machines that have been explicitly
     * established through the servlet context initialization params.
     * <p/>
     * Increments through the set of init params to get a repository name/url pair for
     * the notified repositories.
     */
    protected void initializeProxiesFromContext() throws DataManagementException,
            TypeUnsupportedException {
        // Since these transports are *NEVER* removed except by empting the data repository, it
        //	is safe to acquire and reuse the same set of DR proxies over and over
        DataRepository dataRepository =
                DataRepositoryFactory.getMasterDataRepository();

        DataRepository proxyDataRep = null;
        String name = null;
        String url = null;
        String login = null;
        String password = null;
        String realm = null;

        // Configurable list of notified properties
        int size = 0;

        // Grab servlet context to extract the servlet init parameters
        // so we can discover all the notified data repositories
        ServletContext context = this.getServletContext();

        // Run through the context and extract the configured names for the remote
        //	proxies; the 1, 2, 3, ..., N labels will be put into suffixed onto
        //	notifiedUrl-N as well as the login, password, realm and name.
        String val = null;
        Enumeration initParameterNames = context.getInitParameterNames();
        while (initParameterNames.hasMoreElements()) {
            // will be something like notifiedUrl-1
            val = (String) initParameterNames.nextElement();
            // Every init parameter whose name starts with notifiedUrl is counted, whatever follows
            // the prefix.
            if (val.startsWith(URL_KEY)) {
                debug.out("found a URL for a notified node: " + val);
                size++;
            }
        }

        debug.out("notified node size: " + size);
        // Entries are read as -1 to -size, so numbering must run without gaps. With notifiedUrl-1
        // and notifiedUrl-3, size is 2: entry -2 is read with null values and entry -3 is never
        // read.
        for (int i = 1; i <= size; i++) {
            // Snag the name, url, ..., realm for the current repository; behavior is
            //	undefined if the deployer screws this up
            name = this.readContextInitParameter(NAME_KEY + "-" + i);
            url = this.readContextInitParameter(URL_KEY + "-" + i);
            login = this.readContextInitParameter(LOGIN_KEY + "-" + i);
            password = this.readContextInitParameter(PASSWORD_KEY + "-" + i);
            realm = this.readContextInitParameter(REALM_KEY + "-" + i);

            // Establish a new data repository with the name/url pair at hand
            debug.out("url: " + url);
            debug.out("login: " + login);
            // The password value is masked in debug output; only whether it is null shows.
            debug.out("password: " + (password == null ? null : "****"));
            debug.out("realm: " + realm);

            try {
                // A failing entry is logged and the loop goes on to the next number.
                this.addProxy(name, url, realm, login, password);
            } catch (Exception e) {
                String errorMsg = MessageCatalog.getLogMessage(
                        "repository.listener.add");
                // Issue the log msg and we are done
                CommonFactory.createLogger().log(2, this, errorMsg, e);
            }

        } // (context init parameters)
    } // initializeProxiesFromContext

    protected void removeExistingProxies() {
        DataRepository master = DataRepositoryFactory.getMasterDataRepository();
        // Only the GROUP-REMOTE-PROXY group is cleared. This string must match the group used in
        // addProxy, or proxies pile up across reinitializations.
        master.clearNotifiedDataRepositories("GROUP-REMOTE-PROXY");
        return;
    }

    /**
     * Constructs a proxy repository from the given context parameters and registers
     * the proxy with the local master DR.
     */
    protected void addProxy(String name, String url, String realm, String login, String password)
        throws DataManagementException, TypeUnsupportedException {

            Map map = null;
            Transport proxyTransport = null;
            map = new HashMap();
        	map.put("TRANSPORT_TYPE", "HTTP_SENDING");
            map.put("HTTP_TRANSPORT_URL", url);
            map.put("HTTP_TRANSPORT_REALM", realm);
            map.put("HTTP_TRANSPORT_LOGIN", login);
            map.put("HTTP_TRANSPORT_PASSWORD", password);
            proxyTransport = TransportFactory.create(map);

            Version version = com.bea.p13n.common.CommonFactory.createVersion();
            // The proxy's metadata carries the given name and URL, so each repository is labelled
            // by what was passed in.
            Metadata metadata = com.bea.p13n.common.CommonFactory.createMetadata(name, url, "BEA Systems", version);

            // Since these transports are *NEVER* removed except by empting the data repository, it
            //	is safe to acquire and reuse the same set of DR proxies over and over
            DataRepository proxyDataRep = null;
            // Configure the proxy data repository without a backing store, but which will contain
            //  a list of the configured Transport mechanisms for data distribution.
            map.put("DATA_REPOSITORY_TYPE",
			        "PROXY_DATA_REPOSITORY");
            // The proxy keeps nothing locally; it only forwards through proxyTransport.
            map.put("PERSISTENT_STORE", DataRepositoryFactory.NO_OP_STORE);
            map.put("PROXY_TRANSPORT_INSTANCE", proxyTransport);
            map.put("METADATA", metadata);
            proxyDataRep = DataRepositoryFactory.createDataRepository(map);

            // add the notified repository object to the master data repository
            DataRepository dr = DataRepositoryFactory.getMasterDataRepository();
            // Register w/o forced synch -- if this servlet is ticking, it'll sync anyways (either
	        // up from other server comms or down from the admin server).
            dr.addNotifiedDataRepository("GROUP-REMOTE-PROXY", proxyDataRep, false);
    } // addProxy

    /**
     * Reads a string from the servlet's init parameters keyed by the label
     * provided, by signature. This is essentially a shorthand so you don't have
     * to repeatedly call getServletContext().getInitParameter() yourself
     * every single time you need a parameter from the servlet's config.
     * returns null if the param was not found.
     */
    protected String readContextInitParameter(String label) {
        // A missing parameter yields null here.
        return this.readContextInitParameter(label, null);
    }

    /**
     * Reads a string from the servlet's init parameters keyed by the label
     * provided, by signature. This is essentially a shorthand so you don't have
     * to repeatedly call getServletContext().getInitParameter() yourself
     * every single time you need a parameter from the servlet's config.
     * @returns defaultValue if the param was not found.
     */
    protected String readContextInitParameter(String label , String defaultValue) {
        // Grab servlet context
        ServletContext context = this.getServletContext();
        // Snag the value requested
        String contextValue = context.getInitParameter(label);
        // Only a missing parameter falls back to the default; an empty string is returned as it
        // is.
        if (contextValue == null) {
            contextValue = defaultValue;
        }
        // Return what we found
        return contextValue;
    }

    /**
     * Gets the Client Version information (if any), out of the DataSync
     * header.
     */
    protected String getClientVersion(HttpServletRequest req) {
        String version = req.getHeader("DataSync-Client-Version");
        if (version == null) {
            // A client that sends no version header is logged as version "1.0".
            version = "1.0"; // given vanilla DataSync
        }
        return version;
    }

    /**
     * Gets the Client Agent information (if any), out of the DataSync
     * header. Returns "4.0" if this value was not sent by
     * the client.
     */
    protected String getClientAgent(HttpServletRequest req) {
        String agent = req.getHeader("DataSync-Client-Agent");
        if (agent == null) {
            // A client that sends no agent header is logged with agent "4.0".
            agent = "4.0"; // given vanilla DataSync
        }
        return agent;
    }

}
