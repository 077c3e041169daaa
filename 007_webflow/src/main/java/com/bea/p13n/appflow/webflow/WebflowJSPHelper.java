package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.internal.WebflowExecutorImpl;
import com.bea.p13n.appflow.webflow.internal.WebflowHTTPSInfo;
import com.bea.p13n.appflow.webflow.internal.WebflowHTTPSInfoImpl;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.debug.Debug;

import java.text.NumberFormat;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import weblogic.management.configuration.KernelMBean;
import weblogic.management.configuration.SSLMBean;
import weblogic.management.configuration.ServerMBean;

/** 
 * This class provides access to helper methods 
 * that can be used inside of JSP scripting blocks
 * to allow retrieval of encoded URLs from the name.
 * server.  The methods available through this class will handle
 * adding namespace, origin, and webflow events 
 * to request that are submitted to the named server.
 * 
 * <p>The methods on this class allow the calculation of 
 * encoded URLs that will contain all of the parameters that
 * can be submitted as part of the web flow mechanism.
 */
public class WebflowJSPHelper {    
    /**
     * Debug output is written only when debug.ON is set, so string building in the guarded blocks
     * costs nothing otherwise.
     */
    private static Debug debug = Debug.getInstance(WebflowJSPHelper.class);
    private static final WebflowLogger logger = new WebflowLogger();

    /**
     * Constant for P13N URL prefix in servlet context parameters
     */
    public static final String P13N_URL_PREFIX_ELEMENT_NAME = "P13N_URL_PREFIX";

    /**
     * Constant for domain to use for P13N URLs in servlet context parameters
     */
    public static final String P13N_URL_DOMAIN_NAME = "P13N_URL_DOMAIN";

    /**
     * Constant for the application url element.
     * If the application context of the jsp being called is deployed in the same .war as a static jsp file then
     * this element should be set to "".
     * If not, it should be set to "/application"  as the primary application base is mapped to "/application" inside
     * each application's war file.
    */ 
    public static final String P13N_APPLICATION_URL_ELEMENT_NAME = "P13N_APPLICATION_URL";

    /**
     * Constant for P13N APPLICATION URL in servlet context parameters.
     * This is set to "/application" as the primary application base is mapped to "/application" inside
     * each application's war file.
     */
    public static final String P13N_APPLICATION_URL_DEFAULT = "/application";

    /**
     * Constant for static root in servlet context parameters
     */
    public static final String P13N_STATIC_ROOT_ELEMENT_NAME = "P13N_STATIC_ROOT";


    /*
     * Cached P13nwebflow config info. Initialized on first use.
     */ 
    private static WebflowHTTPSInfo httpsInfo = null;
    /**
     * Resolved from the first request seen and then reused for every later URL, whatever web
     * application that request belonged to.
     */
    private static WebflowExecutor executor = null;

    /**
     * CALCULATE_HTTPS asks for the scheme to be derived from the web flow configuration, and only
     * when SSL is treated as enabled.
     */
    public static final int CALCULATE_HTTPS     = 0;
    public static final int USE_HTTP            = 1;
    public static final int USE_HTTPS           = 2;
    /**
     * USE_WEBAPP_DEFAULT_HTTPS is replaced by httpsFlagDefault, which is read from the web.xml
     * parameter HTTPSIND_DEFAULT_VALUE.
     */
    public static final int USE_WEBAPP_DEFAULT_HTTPS = 3;

    public static final String DEFAULT_HTTP_PORT =  "80";
    public static final String DEFAULT_HTTPS_PORT =  "443";

    /**
     * When this is false, loadContextParameters reads the server and context settings on its next
     * call, then sets it to true.
     */
    private static boolean initContextParameters = false;
    private static String  httpPort = DEFAULT_HTTP_PORT;
    private static String  httpsPort = DEFAULT_HTTPS_PORT;
    private static String  contextDomainName = null;
    private static String  contextUrlPrefix = null;
    /**
     * Holds the string "true" or "false" and is set only in loadContextParameters, which must run
     * before the scheme is chosen.
     */
    private static String	sslEnabled;
    private static boolean initialized = false;
    
    /**
     * Recognised values are "HTTP" and "HTTPS", ignoring case; anything else, blank or missing
     * means CALCULATE_HTTPS.
     */
    private static final String DEFAULT_HTTPSIND_VALUE_ELEMENT = "HTTPSIND_DEFAULT_VALUE";

    private static int httpsFlagDefault = CALCULATE_HTTPS;

    /**
     * Runs its body until an executor is found; later calls return at once, so the first such
     * request's executor and context settings win.
     */
    private static void init(HttpServletRequest request, ServletContext context) {
        if (initialized == true) return;
        executor = WebflowExecutorFactory.getWebflowExecutor(request);
        // httpsInfo stays null when no executor is found, and only the CALCULATE_HTTPS branch of
        // URL creation uses it.
        if (executor != null) {
            httpsInfo = WebflowHTTPSInfoImpl.getInstance();
        }
    	// The HTTPS default is read only once, from the first servlet context seen.
    	setupHttpsDefault(context);        
        initialized = (executor != null);
    }

    /**
     * Encode the url with session id is cookies are disabled
     */
    public static String encodeURL(HttpServletResponse response, String url) 
    {
        return response.encodeURL(url);
    }
    

    private static void setupHttpsDefault(ServletContext context)
    {
        // The value is not trimmed before comparison, so " HTTPS " with spaces falls through to
        // CALCULATE_HTTPS.
        String httpsInd = context.getInitParameter(DEFAULT_HTTPSIND_VALUE_ELEMENT);
        if (httpsInd == null)
        {
            httpsFlagDefault = CALCULATE_HTTPS;
        }
        else if (httpsInd.trim().length() == 0)
        {
            httpsFlagDefault = CALCULATE_HTTPS;
        }
        else if (httpsInd.equalsIgnoreCase("HTTP"))
        {
            httpsFlagDefault = USE_HTTP;
        }
        else if ( httpsInd.equalsIgnoreCase("HTTPS"))
        {
            httpsFlagDefault = USE_HTTPS;
        }
        else
        {
            // unrecognized value
            httpsFlagDefault = CALCULATE_HTTPS;
        }
    }
    
    /**
     * Namespace is null, so the namespace parameter is left out and only origin and event can
     * appear in the query.
     */
    public static String createWebflowURL(PageContext pageContext,
                                   String origin, String event, boolean includeParameters) throws JspException
    {
        ServletContext context = pageContext.getServletContext();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

        // This value is read but not used; the scheme is decided by USE_WEBAPP_DEFAULT_HTTPS
        // below.
        String httpsInd = pageContext.getServletContext().getInitParameter(DEFAULT_HTTPSIND_VALUE_ELEMENT);
        /*
         * encode should always be true because param should always be true
         */
        return createWebflowURL(context, request, response, null,
                                origin, event, null, null, includeParameters, false, true, USE_WEBAPP_DEFAULT_HTTPS);
    }

    public static String createWebflowURL(PageContext pageContext, String namespace,
                                   String origin, String event, boolean includeParameters) throws JspException
    {
        ServletContext context = pageContext.getServletContext();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

        /*
         * encode should always be true because param should always be true
         */
        return createWebflowURL(context, request, response, namespace,
                                origin, event, null, null, includeParameters, false, true, USE_WEBAPP_DEFAULT_HTTPS);
    }
        
    public static String createWebflowURL(PageContext pageContext, String namespace,
                                   String origin, String event, String urlSuffix,
                                   String extraParams, boolean includeParameters, boolean doRedirect) 
        throws JspException
    {
        ServletContext context = pageContext.getServletContext();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();

        /*
         * encode should always be true because param should always be true
         */
        return createWebflowURL(context, request, response, namespace,
                                origin, event, urlSuffix, extraParams, includeParameters, doRedirect, true, USE_WEBAPP_DEFAULT_HTTPS);
    }
    public static String createWebflowURL(PageContext pageContext, String namespace,
                                   String origin, String event, String urlSuffix,
                                   String extraParams, boolean includeParameters, boolean doRedirect, boolean encode) throws JspException
    {
        ServletContext context = pageContext.getServletContext();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        return createWebflowURL(context, request, response, namespace,
                                origin, event, urlSuffix, extraParams, includeParameters, doRedirect, encode, USE_WEBAPP_DEFAULT_HTTPS);
    }
    public static String createWebflowURL(PageContext pageContext, String namespace,
                                   String origin, String event, String urlSuffix,
                                   String extraParams, boolean includeParameters, boolean doRedirect, boolean encode, int HTTPSFlag) throws JspException
    {
        ServletContext context = pageContext.getServletContext();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        return createWebflowURL(context, request, response, namespace,
                                origin, event, urlSuffix, extraParams, includeParameters, doRedirect, encode, HTTPSFlag);
    }
    /**
     * This is the only PageContext overload that lets the caller override the URL prefix and
     * domain.
     */
    public static String createWebflowURL(PageContext pageContext, String namespace,
                                   String origin, String event, String urlSuffix,
                                   String extraParams, String urlPrefix, String domainName,
                                   boolean includeParameters, boolean doRedirect, boolean encode,
                                   int HTTPSFlag) throws JspException
    {
        ServletContext context = pageContext.getServletContext();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        return createWebflowURL(context, request, response, namespace,
                                origin, event, urlSuffix, extraParams, urlPrefix, domainName,
                                includeParameters, doRedirect, encode, HTTPSFlag);
    }

    /*
     * Convenience method which allows you to specify the final portion of the URL which is machine-dependent.
     */
    public static String createWebflowURL(ServletContext context, HttpServletRequest request, HttpServletResponse response,
                                          String namespace, String origin, String event, String urlSuffix, String extraParams, boolean includeParameters, boolean doRedirect, boolean encode, int HTTPSFlag)
    {
        // A null prefix and domain make the full method fall back to the context parameters, or
        // else to the request's server name.
        return createWebflowURL(context, request, response, namespace, origin, event, urlSuffix, extraParams, null, null, includeParameters, doRedirect, encode, HTTPSFlag);
    }

    /**
     * Creates a URL which uses the servlet to make choices about which page is returned.
     * This routine takes both the currentNamespace, origin, and event parameters - they will be left off if they are null, but it doesn't
     * check to see if you are left with no origin and no event.
     */
    public static String createWebflowURL(ServletContext context, HttpServletRequest request, HttpServletResponse response,
                                          String namespace, String origin, String event, String urlSuffix, String extraParams,
                                          String urlPrefix, String domainName, boolean includeParameters, boolean doRedirect,
                                          boolean encode, int HTTPSFlag)
    {
        if (debug.ON)
        {
            debug.out("params = " +  namespace + " origin = " + 
                      origin + " event = " + event + " urlSuffix = " + urlSuffix + " urlPrefix = " + urlPrefix + " domain " + 
                      domainName);
        }

        // Must run before the scheme is chosen, because the CALCULATE_HTTPS branch uses the
        // executor and httpsInfo that it caches.
        init(request, context);

        StringBuffer relUrl = new StringBuffer();

        // Must run before sslEnabled is read below, because sslEnabled stays null until this
        // method has run once.
        loadContextParameters(context); // loads the context parameters that can't change at run time.

        // Put the path information for the URL on first
        if (domainName == null || domainName.length() == 0)
        {
            // Domain precedence: the argument first, then the P13N_URL_DOMAIN context parameter,
            // then the server name of the request.
            domainName = contextDomainName;
            if (domainName == null || domainName.length() == 0)
            {
                domainName =  ((ServletRequest)request).getServerName();
            }
        }

        // get scheme (http or https) and construct essential portions of URL
        boolean requiresHTTPS = false;
        if ( HTTPSFlag == USE_WEBAPP_DEFAULT_HTTPS)
        {
            // The web app default can itself be CALCULATE_HTTPS, which falls through to the
            // SSL-based check below.
            HTTPSFlag = httpsFlagDefault;
        }
        if ( HTTPSFlag == USE_HTTP)
        {
            requiresHTTPS = false;
        }
        else if ( HTTPSFlag == USE_HTTPS)
        {
            requiresHTTPS = true;
        }
        else if ( sslEnabled.equals("true") && executor != null && httpsInfo != null)
        {
			// This branch is reached only for CALCULATE_HTTPS when SSL is on, or when the proxy
			// override is "true".
			String cAppName = WebflowExecutorImpl.getCurrentWebAppName(request);
            try
            {
                // sslEnabled is set to true if the server has SSL on or the PROXY_ALLOW_OVERRIDE_SSL initialization parameter is set to true.  In either case, check here to see if https is required.
                HttpSession hSession = request.getSession(true);
        		// The namespace, origin and event are resolved the same way as for a submitted
        		// request, so HTTPS is decided for the page the URL will reach.
        		String cNamespace = ((WebflowExecutorImpl)executor).getNamespaceFromRequest(namespace, context, request, hSession, cAppName);
				String cOrigin = ((WebflowExecutorImpl)executor).getOrigin(origin);
		        String cEvent = ((WebflowExecutorImpl)executor).getEvent(event, cAppName, cOrigin);
		        // The final false is passed through unchanged to determineIfHTTPSRequired.
		        requiresHTTPS = httpsInfo.determineIfHTTPSRequired(context, cAppName, cNamespace, cOrigin, cEvent, false);
            }
            catch(ConfigurationException cfe)
            {
				// When no default namespace can be resolved, a message is logged and the URL falls
				// back to plain HTTP.
				logger.noDefaultNamespaceDefined(cAppName);    
				requiresHTTPS = false;
            }
        }


        if (requiresHTTPS)
        {
        	relUrl.append("https://");
        	relUrl.append(domainName);
        	// Ports are compared as strings, so "0443" is not treated as equal to the default 443
        	// and would still be appended.
        	if (!DEFAULT_HTTPS_PORT.equals(httpsPort)) {
        		relUrl.append(":");
        		relUrl.append(httpsPort);
        	}
        }
        else
        {
        	relUrl.append("http://");
        	relUrl.append(domainName);
        	if (!DEFAULT_HTTP_PORT.equals(httpPort)) {
        		relUrl.append(":");
        		relUrl.append(httpPort);
        	}
        }

        if (urlPrefix == null || urlPrefix.length() == 0)
        {
            // A prefix of null is skipped, but an empty context prefix appends nothing, which has
            // the same effect.
            urlPrefix = contextUrlPrefix;
        }
        if (urlPrefix != null)
        {
            relUrl.append(urlPrefix);
        }
        relUrl.append(request.getContextPath());

        String p13nApplicationURL = context.getInitParameter(P13N_APPLICATION_URL_ELEMENT_NAME);
        // A missing parameter falls back to "/application". An empty parameter adds no
        // application segment.
        if(p13nApplicationURL == null) {
            p13nApplicationURL = P13N_APPLICATION_URL_DEFAULT;
        }
        relUrl.append(p13nApplicationURL);

        if (urlSuffix != null)
        {
            relUrl.append(urlSuffix);
        }

        if (debug.ON)
        {
            debug.out("before params = " +  relUrl);
        }
        // Add the differing number of parameters with a ? as the first character and & later, to separate each param.
        boolean qMarkAdded = false;
        // Values are appended as given, with no URL-escaping; callers must pass values that are
        // already escaped.
        if (includeParameters)
        {
            // The first parameter that is present opens the query with "?"; every later one is
            // joined with "&".
            if (namespace != null)
            {
                relUrl.append("?");
                relUrl.append(WebflowConstants.NAMESPACE_PARAM);
                relUrl.append("=");
                relUrl.append(namespace);
                qMarkAdded = true;
            }
            if (origin != null)
            {
                if(qMarkAdded)
                {
                    relUrl.append("&");
                }
                else
                {
                    relUrl.append("?");
                    qMarkAdded = true;
                }
                relUrl.append(WebflowConstants.ORIGIN_PARAM);
                relUrl.append("=");
                relUrl.append(origin);
            }
            if (event != null)
            {
                if(qMarkAdded)
                {
                    relUrl.append("&");
                }
                else
                {
                    relUrl.append("?");
                    qMarkAdded = true;
                }
                relUrl.append(WebflowConstants.EVENT_PARAM);
                relUrl.append("=");
                relUrl.append(event);
            }
        }
        // redirect=true can be added even when includeParameters is false, and then it opens the
        // query itself.
        if (doRedirect)
        {
            if(qMarkAdded)
            {
                relUrl.append("&");
            }
            else
            {
                relUrl.append("?");
                qMarkAdded = true;
            }
            relUrl.append("redirect");
            relUrl.append("=true");
        }
        if (debug.ON)
        {
            debug.out("after params = " +  relUrl);
        }
        // Add on any extra parameters.
        if (extraParams != null)
        {
            if(qMarkAdded)
            {
                relUrl.append("&");
            }
            else
            {
                relUrl.append("?");
                qMarkAdded = true;
            }
            // extraParams is appended verbatim after "?" or "&", so it must not start with either
            // character.
            relUrl.append(extraParams);
        }

        String finalUrl = relUrl.toString();
        if (encode) // Should the callee request an encodeURL?
        {
            // encodeURL may add the session id when cookies are not in use, so encoding has to
            // come after the full query is built.
            finalUrl = response.encodeURL(finalUrl);
        }
        if (debug.ON)
        {
            debug.out("final = " +  finalUrl);
        }
        return finalUrl;
    }
    
    public static String createStaticResourceURL(PageContext pageContext, String url, boolean encode) {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        ServletContext context = pageContext.getServletContext();
        init(request, context);
        String staticRoot = context.getInitParameter(P13N_STATIC_ROOT_ELEMENT_NAME);
        if (staticRoot == null || staticRoot.length() == 0) {
            // Without P13N_STATIC_ROOT, the path is relative to this web app; for example, "/ctx"
            // + "/images/a.gif".
            staticRoot = request.getContextPath();
        }

        // Plain concatenation, so url must start with "/" or the root and path run together.
        String finalUrl = staticRoot + url;
        if (encode) // Should we encode the URL
        {
            HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
            finalUrl = response.encodeURL(finalUrl);
        }
        return finalUrl;
    }
    
    /**
     * Get the default Webflow namespace. Defaults to null if not defined
     */
    public static String getDefaultWebflowNamespace(PageContext pageContext) {
        ServletContext context = pageContext.getServletContext();
        return context.getInitParameter("P13N_DEFAULT_NAMESPACE");
    }

    /**
     * Formats a price for display in the UI.
     */
    public static String priceFormat(double price) {
        // Uses the JVM default locale, so the separators depend on the server; for example, 1234.5
        // formats as "1,234.50" in US English.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format(price);
    }

    /**
     * Formats a quantity for display in the UI.
     */
    public static String quantityFormat(double quantity) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Zero fraction digits round the value; for example, 2.5 becomes "2" under the default
        // half-even rounding.
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);
        return numberFormat.format(quantity);
    }

    // Loads the context parameters that never change during run time.
    private static void loadContextParameters(ServletContext context)
    {
        if (!initContextParameters)
        {
		    // Assumes the server MBean is a KernelMBean; any other type throws ClassCastException
		    // here.
		    ServerMBean serverMBean = ServerConfiguration.getServerMBean();
	    	SSLMBean sslMBean = ((KernelMBean) serverMBean).getSSL();
            if (sslMBean != null && sslMBean.isEnabled())
    		{
    			sslEnabled = "true";
    		}
		    else	// If the SSL parameters are not set or SSL is not enabled on the server, then the servlet may still want to do SSL processing based on parameters set in the web.xml.
			{
    			if (debug.ON)
					debug.out("SSL is disabled on server... checking PROXY_ALLOW_OVERRIDE_SSL");
		   		String proxyOverride = context.getInitParameter("PROXY_ALLOW_OVERRIDE_SSL");
   				if (debug.ON)
				{
                    String proxyString = proxyOverride != null ? proxyOverride : " NULL";
                    debug.out("PROXY_ALLOW_OVERRIDE_SSL: " + proxyString);
                }
				// Only the exact lower-case "true" enables the proxy override.
				if (proxyOverride != null && proxyOverride.equals("true"))
					sslEnabled = "true";
				else
					sslEnabled = "false";
			}
			if (debug.ON)
                debug.out("SSL enabled: " + sslEnabled);

            httpPort = context.getInitParameter("HTTP_PORT");
            if (httpPort == null || httpPort.length() == 0)
            {
                // Without HTTP_PORT, the server's listen port is used, so an HTTP URL includes it
                // unless it is 80.
                httpPort = String.valueOf(serverMBean.getListenPort());
            }
            httpsPort = context.getInitParameter("HTTPS_PORT");
            // When SSL is not configured and HTTPS_PORT is unset, httpsPort ends up null, and a
            // forced HTTPS URL then ends in ":null".
            if ((httpsPort == null || httpsPort.length() == 0) && sslMBean != null) {
                httpsPort = String.valueOf(sslMBean.getListenPort());
            }
            contextDomainName = context.getInitParameter(P13N_URL_DOMAIN_NAME);
            contextUrlPrefix = context.getInitParameter(P13N_URL_PREFIX_ELEMENT_NAME);
            // Set last, so an exception above leaves the flag false and the load is tried again on
            // the next call.
            initContextParameters = true;
        }
    }
}
