package com.bea.p13n.security.internal;

import com.bea.p13n.security.AtnSecurityProviderConfigStub;
import com.bea.p13n.security.RoleSecurityProviderConfigStub;
import com.bea.p13n.security.config.P13nSecurityConfigHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * SecurityProviderConfigFactory looks up the config bean for a security
 * provider by its name, falling back to the bean configured for all
 * providers of that kind.  A default stub is used if no config bean is found.
 */
public class SecurityProviderConfigFactory
{
	private static final Debug debug = Debug.getInstance( SecurityProviderConfigFactory.class );

	/**
	 * Tries the named bean, then the shared "AllRoleProviders" bean, then a new stub, so the
	 * result is never null; the cast fails if the lookup yields an object of another type.
	 */
	public static RoleSecurityProviderConfig getRoleSecurityProviderConfig( String name )
	{
		debug.out( "Getting config for ", name );
		Object o = P13nSecurityConfigHelper.lookupRoleSecurityProvider( name );
		if( o == null )
		{
			debug.out( "Bean not configured, trying AllRoleProviders" );
			o = P13nSecurityConfigHelper.lookupRoleSecurityProvider( "AllRoleProviders" );
			if( o == null )
			{
				debug.out( "Bean not configured for AllRoleProviders.  Will use default stub" );
				o = new RoleSecurityProviderConfigStub();
			}
		}
		return (RoleSecurityProviderConfig)o;
	}

	/**
	 * Same three-step fallback as for role providers, using the shared "AllAtnProviders" bean and
	 * a new authentication stub.
	 */
	public static AtnSecurityProviderConfig getAtnSecurityProviderConfig( String name )
	{
		debug.out( "Getting config for ", name );
		Object o = P13nSecurityConfigHelper.lookupAtnSecurityProvider( name );
		if( o == null )
		{
			debug.out( "Bean not configured, trying AllAtnProviders" );
			o = P13nSecurityConfigHelper.lookupAtnSecurityProvider( "AllAtnProviders" );
			if( o == null )
			{
				debug.out( "Bean not configured for AllAtnProviders.  Will use default stub" );
				o = new AtnSecurityProviderConfigStub();
			}
		}
		return (AtnSecurityProviderConfig)o;
	}
}
