package com.bea.p13n.security.internal;

import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SecurityProviderProxy wraps a security provider MBean in a proxy that offers
 * every management interface the provider implements, so callers may cast it to
 * the editor, reader and lister interfaces they need.  Each call is handed to the
 * provider; an exception the provider throws reaches the caller unwrapped.
 */
public class SecurityProviderProxy implements InvocationHandler
{
	private static final Debug debug = Debug.getInstance( SecurityProviderProxy.class );

	private final Object provider;

	private SecurityProviderProxy( Object provider )
	{
		this.provider = provider;
	}

	public static Object newInstance( Object provider )
	{
		// A null provider gives null, not a proxy.
		if( provider == null )
			return null;
		// The LinkedHashSet keeps first-seen order and drops duplicates. Proxy rejects an
		// interface listed twice.
		Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
		// Superclasses are walked too, so interfaces declared only by a parent class are offered.
		for( Class<?> c = provider.getClass(); c != null; c = c.getSuperclass() )
			collectInterfaces( c, interfaces );
		// The provider's own class loader must see every collected interface, or Proxy throws
		// IllegalArgumentException.
		return Proxy.newProxyInstance( provider.getClass().getClassLoader(),
		                               interfaces.toArray( new Class<?>[interfaces.size()] ),
		                               new SecurityProviderProxy( provider ) );
	}

	private static void collectInterfaces( Class<?> c, Set<Class<?>> interfaces )
	{
		for( Class<?> i : c.getInterfaces() )
		{
			// Only newly added interfaces recurse, so a shared superinterface is walked once.
			if( interfaces.add( i ) )
				collectInterfaces( i, interfaces );
		}
	}

	public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable
	{
		if( debug.ON ) debug.out( "Calling " + method.getName() + " on ", provider );
		try
		{
			return method.invoke( provider, args );
		}
		catch( InvocationTargetException e )
		{
			// The exception is unwrapped so callers see what the provider threw, not
			// InvocationTargetException.
			throw e.getTargetException();
		}
	}
}
