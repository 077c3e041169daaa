package com.bea.p13n.http;

import com.bea.p13n.http.internal.Filter;
import com.bea.p13n.i18n.UtilitiesLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.AttributeLoaderMBean;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A detached, serialisable snapshot of an HTTP request: parameters, filtered attributes, headers
 * and selected request-method values are copied into maps at construction. The body, cookies,
 * dispatcher and security queries are not carried over.
 */
public class Request extends HttpConfigurableEntity implements Serializable, HttpServletRequest
{

	public static final String REQUEST_PROPERTY_SET_TYPE = "REQUEST";

	static Class requestClass;
	
	private static final Debug debug 
		= Debug.getInstance( requestClass == null ? ( requestClass = loadClass( "com.bea.p13n.http.Request" )) : requestClass );
		
	/**
	 * Shared by all instances and built once by getAttributeLoaders; after that the configured
	 * loader list is not read again.
	 */
	private static AttributeLoader[] loaders = null;

	private Map parameters = null;
	private Map attributes = null;
	private Map headers = null;
	private Map methods = null;
	private Session session = null;

	public static final String REQUEST_METHOD	= "Request Method";
	public static final String REQUEST_URI		= "Request URI";
	public static final String REQUEST_URL		= "Request URL";
	public static final String REQUEST_PROTOCOL	= "Request Protocol";
	public static final String SERVLET_PATH		= "Servlet Path";
	public static final String PATH_INFO		= "Path Info";
	public static final String PATH_TRANSLATED	= "Path Translated";
	public static final String CONTEXT_PATH		= "Context Path";
	public static final String QUERY_STRING		= "Query String";
	public static final String CONTENT_LENGTH	= "Content Length";
	public static final String CONTENT_TYPE		= "Content Type";
	public static final String SERVER_NAME		= "Server Name";
	public static final String SERVER_PORT		= "Server Port";
	public static final String REMOTE_USER		= "Remote User";
	public static final String REMOTE_ADDRESS	= "Remote Address";
	public static final String REMOTE_HOST		= "Remote Host";
	public static final String SCHEME			= "Scheme";
	public static final String AUTHORIZATION_SCHEME = "Authorization Scheme";
	public static final String LOCALE			= "Locale";
	public static final String CHAR_ENCODING	= "Character Encoding";

	//-------------------------------------------------------------------------
  // AttributeLoader INTERFACE
  //-------------------------------------------------------------------------

  /**
   * This interface is used by Request to allow
   * other services to load additional request attributes.
   */
  public interface AttributeLoader {
    
    /**
     * Loads attributes into the Request.
     */
    public void loadAttributes( Request request, HttpServletRequest httpRequest );

  }

	/**
	 * Gives empty maps, so every getter returns null, 0 or an empty enumeration, and none of them
	 * throw.
	 */
	public Request() { 
		load( null );
	}


 /**
  * Unlike the constructors, this refuses a null request rather than giving an empty Request.
  */
 public static Request createP13NRequest( HttpServletRequest httpReq ) throws IllegalArgumentException {

   Request p13nReq = null;
   if ( httpReq != null ) { 
     p13nReq = new Request( httpReq );
   } else {
     throw new IllegalArgumentException( "Null request parameter" );
   }

   return p13nReq;
 }


	public Request( HttpServletRequest httpReq ) { 
		load( httpReq );
	}

	public Request( HttpServletRequest httpReq, boolean haveP13NSession ) {
		this( httpReq );
		if ( haveP13NSession ) {
			// The session is built from the raw request, not from this snapshot.
			setP13NSession( new Session( httpReq ) );
		}
	}

 public void setP13NSession( Session session ) { this.session = session; }

 public Session getP13NSession() { return session; }

	/**
	 * Copies parameters, attributes, headers and request method values
	 * from the given request; failures in any part are ignored.
	 */
	private void load( HttpServletRequest httpReq ) {

		// The maps are created before the null check so that getters never see a null map, even
		// for an empty Request.
		this.parameters = new HashMap();
		this.attributes = new HashMap();
		this.headers = new HashMap();
		this.methods = new HashMap();

		if ( httpReq == null ) { return; }

		// Each part is guarded on its own, so a failure while loading one part still lets the
		// following parts load; entries already copied before the failure are kept.
		try {
			loadParameters( httpReq );
		} catch ( RuntimeException safety ) {
		}

		try {
			loadAttributes( httpReq );
		} catch ( RuntimeException safety ) {
		}

		try {
			loadHeaders( httpReq );
		} catch ( RuntimeException safety ) {
		}

		try {
			loadMethods( httpReq );
		} catch ( RuntimeException safety ) {
		}
	}	


	private void loadParameters( HttpServletRequest httpReq ) {

		String key = null;

		Enumeration e = httpReq.getParameterNames();

		while ( e.hasMoreElements() ) {

			key = ( String ) e.nextElement();

			try { 
				// Only the first value of a multi-valued parameter is kept, so getParameterValues
				// can never return more than one element.
				parameters.put( key, httpReq.getParameter( key ) );
			} catch( RuntimeException safety ) {
 			}
	
		}

	}

  /**
   * Loads the AttributeLoaders from the AttributeLoader service.
   */
  private AttributeLoader[] getAttributeLoaders() {
    // Double-checked lazy init, locked on the Request class object. loaders is not volatile, so
    // the second null check inside the lock is what stops a double build. A bad loader name is
    // logged and skipped; a missing MBean gives an empty array, which is cached the same way.
    if( loaders == null ) {
      synchronized( ( requestClass == null ? (requestClass = loadClass( "com.bea.p13n.http.Request" )) : requestClass ) ) {
        if( loaders == null ) {
          List l = new ArrayList();
          try {
            AttributeLoaderMBean mbean = ( AttributeLoaderMBean )
              ApplicationHelper.getServiceConfigurationMBean( "AttributeLoader" );
            String[] loaderNames = mbean.getRequestLoaders();
            for( int i=0; loaderNames!=null && i<loaderNames.length; i++ ) {
              try {
                if( debug.ON ) { debug.out( "adding loader class: " + loaderNames[ i ] ); }
                AttributeLoader loader = ( AttributeLoader )
                  Class.forName( loaderNames[ i ] ).newInstance();
                l.add( loader );
              } catch( ClassNotFoundException ex ) {
                UtilitiesLogger.requestLoaderClassNotFound( loaderNames[ i ] );
              } catch( ClassCastException ex ) {
                UtilitiesLogger.invalidRequestLoaderClass( loaderNames[ i ] );
              } catch( Throwable ex ) {
                UtilitiesLogger.requestLoaderError( loaderNames[ i ] );
              }
            }
          } catch( InstanceNotFoundException e ) {
            UtilitiesLogger.attributeLoaderMBeanNotFound();
          }
          loaders = ( AttributeLoader[] ) l.toArray( new AttributeLoader[ 0 ] );
        }
      }
    }
    return loaders;
  }

	/**
	 * Copies the request attributes that pass the default request filter,
	 * then runs the configured AttributeLoaders.
	 */

	private void loadAttributes( HttpServletRequest httpReq ) {

		String key = null;
    Object val = null;
    
		Enumeration e = httpReq.getAttributeNames();
    // Attributes are copied only when their value passes the type whitelist shared with the
    // session filter; other values are dropped.
    Filter filter = new DefaultRequestFilter();

		while ( e.hasMoreElements() ) {

			try { 

        key = ( String ) e.nextElement();
        val = filter.filter( httpReq.getAttribute( key ) );
        if ( val != null ) { attributes.put( key, val ); }

      } catch( RuntimeException safety ) {
 			}
 
		}

    // Execute the other AttributeLoaders.
    AttributeLoader[] attributeLoaders = getAttributeLoaders();
    // Loaders run after the built-in copy, so values they set with setAttribute overwrite copied
    // ones of the same key. A failing loader is logged and the others still run.
    for( int i=0; i<attributeLoaders.length; i++ ) {
      try { attributeLoaders[ i ].loadAttributes( this, httpReq ); }
      catch ( Throwable ignore ) { 
        debug.out( "Error from " + attributeLoaders[ i ].getClass().getName(), ignore );
      }
    }

	}

	private void loadHeaders( HttpServletRequest httpReq ) {

		String key = null;
		Enumeration e = httpReq.getHeaderNames();

		while ( e.hasMoreElements() ) {

			key = ( String ) e.nextElement();

			try { 
				headers.put( key, httpReq.getHeader( key ) );
			} catch( RuntimeException safety ) {
			}
	
		}
	}


	private void loadMethods( HttpServletRequest httpReq ) {
	
		Object ob = null;

		ob = httpReq.getMethod();
		if ( ob != null ) methods.put( REQUEST_METHOD, ob );
		
		ob = httpReq.getRequestURI();
		if ( ob != null ) methods.put( REQUEST_URI, ob );
		
		ob = httpReq.getProtocol();
		if ( ob != null ) methods.put( REQUEST_PROTOCOL, ob );
		
		ob = httpReq.getServletPath();
		if ( ob != null ) methods.put( SERVLET_PATH, ob );
		
		ob = httpReq.getPathInfo();
		if ( ob != null ) methods.put( PATH_INFO, ob );
		
		ob = httpReq.getPathTranslated();
		if ( ob != null ) methods.put( PATH_TRANSLATED, ob );
		
		ob = httpReq.getQueryString();
		if ( ob != null ) methods.put( QUERY_STRING, ob );
		
		// Content length and port are always stored, even when the container reports -1 or 0.
		// Content length is boxed as a Long, which is why getContentLength reads it back through
		// Number.
		methods.put( CONTENT_LENGTH, new Long( httpReq.getContentLength() ) );
    
		ob = httpReq.getContentType();
		if ( ob != null ) methods.put( CONTENT_TYPE, ob );
		
		ob = httpReq.getServerName();
		if ( ob != null ) methods.put( SERVER_NAME, ob );
		
		methods.put( SERVER_PORT, new Integer( httpReq.getServerPort() ) );
		
		ob = httpReq.getRemoteUser();
		if ( ob != null ) methods.put( REMOTE_USER, ob );
		
		ob = httpReq.getRemoteAddr();
		if ( ob != null ) methods.put( REMOTE_ADDRESS, ob );
		
		ob = httpReq.getRemoteHost();
		if ( ob != null ) methods.put( REMOTE_HOST, ob );
		
		ob = httpReq.getAuthType();
		if ( ob != null ) methods.put( AUTHORIZATION_SCHEME, ob );
		
		ob = httpReq.getScheme();
		if ( ob != null ) methods.put( SCHEME, ob );
		
		ob = httpReq.getLocale();
		if ( ob != null ) methods.put( LOCALE, ob );
		
		ob = httpReq.getContextPath();
		if ( ob != null ) methods.put( CONTEXT_PATH, ob );
		
		ob = httpReq.getCharacterEncoding();
		if ( ob != null ) methods.put( CHAR_ENCODING, ob );
	}
	

	//
	// This getProperty does no type checking of properties
	//

	public Object getProperty( String propertySet, String propertyName ) {

		// looks in attributes, parameters, headers and request methods in turn
	
		Object ob = null;

    if ( propertyName == null || propertyName.length() == 0 ) {
      return ob;
    }

		// Lookup order decides precedence: a name found as an attribute hides a parameter, header
		// or method value of the same name. The property set default is asked for only when all
		// four maps miss.
		ob = attributes.get( propertyName );
		if ( ob == null ) {
			ob = parameters.get( propertyName );
			if ( ob == null ) {
				ob = headers.get( propertyName );
				if ( ob == null ) {
					ob = methods.get( propertyName );
					// from HttpConfigurableEntity base class
					if ( ob == null ) {
						ob = getPropertyDefault( REQUEST_PROPERTY_SET_TYPE, propertySet, propertyName ); 
					}
				}
			}
		}

		return ob;
	}

	public String getMethod( String key ) {
		Object o = methods.get( key );
		return o != null ? o.toString() : null;
	}


	/**
	 * HttpRequest Interface
	 */
	public Object getAttribute( String key ) {
		return attributes.get( key );
	}

	/**
	 * HttpRequest Interface
	 */
	public Enumeration getAttributeNames() {
		return Collections.enumeration( attributes.keySet() );
	}


	public String getCharacterEncoding() {

		return (String) methods.get( CHAR_ENCODING );

	}

	/**
	 * Returns the content length taken from the original request,
	 * or 0 if none was stored.
	 */

	public int getContentLength(){
	
		Number n =  (Number) methods.get( CONTENT_LENGTH );
		return n != null ? n.intValue() : 0;

	}

	public String getContentType(){

		return (String) methods.get( CONTENT_TYPE );

	}
	
	/**
	 * Returns an empty ServletInputStream.
	 */
	
	public ServletInputStream getInputStream() {
		return new ServletInputStream() {
			public int read() { return -1; }
		};
	}

	/**
	 * Returns parameter value as String, or null.
	 */

	public String getParameter( String key ) {
		return (String) parameters.get( key );
	}	
	
	/**
	 * Returns enumeration of parameter names, possibly empty
	 */

	public Enumeration getParameterNames() {
		return Collections.enumeration( parameters.keySet() );
	}	


	/**
	 * Returns String array of parameter values or null
	 */

	public String[] getParameterValues( String key ) {
		String s = getParameter( key );
		// Returns at most one value, since load kept only the first value of each parameter.
		return s != null ? new String[] { s } : null;
	}	

	/**
	 * Returns protocol name and version.
	 */

	public String getProtocol() {
		return (String) methods.get( REQUEST_PROTOCOL );
	}

	public String getScheme() {
		return (String) methods.get( SCHEME );
	}

	public String getServerName() {
		return (String) methods.get( SERVER_NAME );
	}

	public int getServerPort() {
		Number n = (Number) methods.get( SERVER_PORT );
		return n != null ? n.intValue() : 0;
	}

	public BufferedReader getReader() {
		//
		// the request body is not kept, so the reader is always empty
		//
		return new BufferedReader( new StringReader( "" ) );
	}

  public String getRemoteAddr() {
		return (String)methods.get(REMOTE_ADDRESS);
  }

	public String getRemoteHost() { 
		return (String)methods.get(REMOTE_HOST);
	}

 public void setAttribute( String key, Object value ) { 
 attributes.put( key, value );
 }

	public void removeAttribute( String key ) {
		attributes.remove( key );
	}	

	public Locale getLocale() {
		return (Locale) methods.get( LOCALE );
	}	

	public Enumeration getLocales() {

		LinkedList l = new LinkedList();

		Locale locale = getLocale();
		if ( locale != null ) l.add( locale );

		return Collections.enumeration( l );

	}	

	
	public boolean isSecure() { return "https".equals( getScheme() ); }
	
	/*
	 * Returns null
	 */
	
	public RequestDispatcher getRequestDispatcher ( String path ) { return null; }

	/*
	 * Returns null
	 */
	
	public String getRealPath( String path ) { return null; }

	public String getAuthType() { 
    return (String) methods.get( AUTHORIZATION_SCHEME );
  }
	
	/*
	 * Returns null
	 */
	public Cookie[]	getCookies() { return null; }

	/**
	 * Yields -1 whether or not the header is present; the header text is never parsed.
	 */
	public long getDateHeader( String key ) {
		String hdr = getHeader ( key );
		if ( hdr == null ) return -1L;

		return -1L;
	}

	public String getHeader( String key ) {
		return (String) headers.get( key );
	}

	public Enumeration getHeaders( String key ) {
		LinkedList l = new LinkedList();
		String hdr = getHeader( key );
		if ( hdr != null ) l.add( hdr );
		return Collections.enumeration( l );
	}
	
	public Enumeration getHeaderNames() {
		return Collections.enumeration( headers.keySet() );
	}
	
	/**
	 * Returns -1 if no header exists, header value otherwise.
	 */
	public int getIntHeader( String key ) {
		String hdr = getHeader( key );
		if ( hdr == null ) { return -1; }
		// A value that is not a number throws NumberFormatException, as the servlet contract
		// requires.
		return Integer.parseInt( hdr.trim() );
	}

	public String getMethod() {
		return (String) methods.get( REQUEST_METHOD );
	}

	public String getPathInfo() {
		return (String) methods.get( PATH_INFO );
	}

	public String getPathTranslated() {
		return (String) methods.get( PATH_TRANSLATED );
	}

	public String getContextPath() {
		return (String) methods.get( CONTEXT_PATH );
	}

	public String getQueryString() {
		return (String) methods.get( QUERY_STRING );
	}

	public String getRemoteUser() {
		return (String) methods.get( REMOTE_USER );
	}

	public boolean isUserInRole( String role ) { return false; }

	public Principal getUserPrincipal() { return null; }

	public String getRequestedSessionId() { return null; }

	public String getRequestURI() {
		return (String) methods.get( REQUEST_URI );
	}


	public String getServletPath() {
		return (String) methods.get( SERVLET_PATH );
	}

	/**
	 * Returns the p13n session, or null; a new session is never created.
	 */
	public HttpSession getSession( boolean create ) {	
		// The flag is ignored: a session is never created here.
		return session; 
	}
	
	/**
	 * Returns the p13n session, or null.
	 */
	public HttpSession getSession() { return session; }

	public boolean isRequestedSessionIdValid() { return false; }

	public boolean isRequestedSessionIdFromCookie() { return false; }

	public boolean isRequestedSessionIdFromURL() { return false; }

	public boolean isRequestedSessionIdFromUrl() { return false; }

	
	/**
	 * Returns the parameters as an unmodifiable map; values are String arrays.
	 */

	public Map getParameterMap() {
		Map m = new HashMap();
		for ( Iterator it = parameters.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry en = ( Map.Entry ) it.next();
			m.put( en.getKey(), new String[] { ( String ) en.getValue() } );
		}
		return Collections.unmodifiableMap( m );
	}

  public void setCharacterEncoding( String anEncoding ) {
    throw new UnsupportedOperationException( "Request.setCharacterEncoding() - not yet implemented" );
	}

	public StringBuffer getRequestURL() { 

    StringBuffer buf = new StringBuffer();

    String scheme = getScheme();
    String serverName = getServerName();

    // Without a scheme and a host no usable URL can be built, so an empty buffer is returned.
    if ( scheme == null || serverName == null ) { return buf; }

    String uri = getRequestURI();

		buf.append( scheme ).append( "://" );
		buf.append( serverName ).append( ':' );
		if ( getServerPort() > 0 ) buf.append( getServerPort() );
    if ( uri != null && uri.length() > 0 ) {
			if ( !uri.startsWith("/") ) buf.append('/');
			buf.append( uri );
    }
		return buf;

	}

  static Class loadClass( String filename ) {
      try {
          return Class.forName( filename );
      } catch ( ClassNotFoundException ex ) {
          throw new NoClassDefFoundError( ex.getMessage() );
      }
  }


}
