/*
 * Reads the role mappers and authorizers of the server's default security realm and wraps them as
 * RoleProviderDescription and AuthorizerDescription objects. Every lookup goes through getRealm,
 * which asks the domain again on each call under the kernel identity, so nothing is cached here.
 * The list, find and mode methods build on getAllRoleProviders and getAllAuthorizationProviders,
 * which throw ProviderMgmtException when the realm holds no providers of that kind. Providers can
 * be matched either by name or by a unique name made of name plus version.
 */
package com.bea.p13n.security.management;

import com.bea.p13n.i18n.UsermgmtExceptionTextFormatter;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.security.management.authorization.AuthorizerDescription;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;

import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class SecurityMgmtHelper
{
    private static Debug debug = Debug.getInstance( SecurityMgmtHelper.class );
    private static final UsermgmtExceptionTextFormatter textFormatter = 
        new UsermgmtExceptionTextFormatter();
    /**
     * Kernel identity obtained once through a privileged action; getRealm passes it to read the
     * domain's security configuration.
     */
    private static final AuthenticatedSubject kernelId = 
        (AuthenticatedSubject) AccessController
        .doPrivileged(PrivilegedActions
                      .getKernelIdentityAction());

    private static RealmMBean getRealm()
    {
        return ServerConfiguration.getDomain( kernelId ).getSecurityConfiguration().getDefaultRealm();
    }

    public static List<RoleProviderDescription> getRoleProviders() throws ProviderMgmtException
    {
        ArrayList<RoleProviderDescription>roleProviderList = new ArrayList<>();

        // Throws ProviderMgmtException when there are no role mappers, so a returned list has at
        // least one entry.
        RoleMapperMBean[] roleMBeans = getAllRoleProviders();
        for ( int i = 0; i < roleMBeans.length; i++ )
        {
            RoleProviderDescription roleProviderDescription = new RoleProviderDescription(roleMBeans[i]);
            roleProviderList.add( roleProviderDescription );
        }
        return roleProviderList;
    }

    /**
     * Throws ProviderMgmtException, without declaring it, on a missing realm and on a null or
     * empty mapper array, so a returned array is never empty.
     */
    public static RoleMapperMBean[] getAllRoleProviders()
    {
        RoleMapperMBean[] roleMBeans = null;
        RealmMBean realm = getRealm();
        if ( realm == null )
            throw new ProviderMgmtException( "No RealmMBean was found!" );

        roleMBeans = realm.getRoleMappers();

        if ( roleMBeans == null || roleMBeans.length == 0 )
            throw new ProviderMgmtException( "No role providers were found!" );

        return roleMBeans;
    }

    private static RoleMapperMBean getDefaultRoleMapperMBean()
    {
        RealmMBean defaultRealm = getRealm();

        RoleMapperMBean[] roleMappers = defaultRealm.getRoleMappers();
        // The instanceof test passes for every non-null element of this array, so the loop returns
        // the first non-null mapper in realm order, and null only when none is found.
        for ( int i = 0; i < roleMappers.length; ++i )
        {
            if ( roleMappers[i] instanceof RoleMapperMBean )
            {
                return roleMappers[i];
            }
        }
        return null;
    }
    
    public static RoleProviderDescription getDefaultRoleProvider() throws ProviderMgmtException
    {
        RoleMapperMBean roleProviderMBean = getDefaultRoleMapperMBean();
        return new RoleProviderDescription(roleProviderMBean);
    }

    /**
     * Compares names exactly and case-sensitively; returns the first match or null, and throws
     * when the realm has no mappers at all.
     */
    public static RoleProviderDescription findRoleProviderByName(String aDisplayName) throws ProviderMgmtException
    {
        RoleMapperMBean[] roleMBeans = getAllRoleProviders();
        
        for (int i = 0; i < roleMBeans.length; i++ )
        {
            if ( roleMBeans[i].getName().equals(aDisplayName) )
            {
                return new RoleProviderDescription(roleMBeans[i]);
            }
        }
        return null;
    }
    
    public static RoleProviderDescription findRoleProviderByUniqueName(String aUniqueId) throws ProviderMgmtException
    {
        RoleMapperMBean[] roleMBeans = getAllRoleProviders();
        
        for (int i = 0; i < roleMBeans.length; i++)
        {
            // The unique name is rebuilt for each mapper, so a match needs both name and version:
            // a mapper named Mapper with version 2 matches only the id Mapper2.
            String uniqueId = getProviderUniqueName(roleMBeans[i].getName(), roleMBeans[i].getVersion());
            if ( uniqueId.equals(aUniqueId) )
            {
                return new RoleProviderDescription(roleMBeans[i]);
            }
        }
        return null;
    }
    
    /**
     * Joins name and version with no separator, so name X with version 12 and name X1 with version
     * 2 both give X12; String.concat throws NullPointerException on a null version.
     */
    public static String getProviderUniqueName(String aDisplayName, String aVersion)
    {
        return aDisplayName.concat(aVersion);
    }

    /**
     * True for two or more role mappers; with none, getRoleProviders throws instead of returning
     * false.
     */
    public static boolean isMultiRoleProviderMode()
    {
        List providerList = getRoleProviders();
        return providerList.size() > 1;
    }


    public static List<AuthorizerDescription> getAuthorizationProviders() throws ProviderMgmtException
    {
        ArrayList<AuthorizerDescription>authorizersList = new ArrayList<>();

        // Throws ProviderMgmtException for a null or empty authorizer array, so a returned list is
        // never empty.
        AuthorizerMBean[] providerMBeans = getAllAuthorizationProviders();
        for ( int i = 0; i < providerMBeans.length; i++ )
        {
            AuthorizerDescription aDescription = new AuthorizerDescription(providerMBeans[i]);                
            authorizersList.add( aDescription );
        }
        return authorizersList;
    }

    public static AuthorizerMBean[] getAllAuthorizationProviders()
    {
        AuthorizerMBean[] atzMBeans = null;
        RealmMBean realm = getRealm();

        atzMBeans = realm.getAuthorizers();
        if ( atzMBeans == null || atzMBeans.length == 0 )
            throw new ProviderMgmtException( "No authorizer were found!" );

        return atzMBeans;
    }

    private static AuthorizerMBean getDefaultAuthorizerMBean()
    {
        RealmMBean defaultRealm = getRealm();
        
        AuthorizerMBean[] atzs = defaultRealm.getAuthorizers();
        // As with role mappers, the first non-null authorizer in realm order is taken as the
        // default.
        for ( int i = 0; i < atzs.length; ++i )
        {
            if ( atzs[i] instanceof AuthorizerMBean )
            {
                return atzs[i];
            }
        }
        return null;
    }

    public static AuthorizerDescription getDefaultAuthorizationProvider() throws ProviderMgmtException
    {
        AuthorizerMBean atzMBean = getDefaultAuthorizerMBean();
        return new AuthorizerDescription(atzMBean);
    }

    /**
     * Returns the raw MBean for an exact name match, first hit winning;
     * findAuthorizationProviderByName wraps this result.
     */
    static AuthorizerMBean findAuthorizationProviderMBeanByName(String aDisplayName) throws ProviderMgmtException
    {
        AuthorizerMBean[] atzMBeans = getAllAuthorizationProviders();
        for (AuthorizerMBean anAtz : atzMBeans)   {
            if ( anAtz.getName().equals(aDisplayName) )
            {
                return anAtz;
            }
        }
        return null;
    }

    public static AuthorizerDescription findAuthorizationProviderByName(String aDisplayName) throws ProviderMgmtException
    {
        AuthorizerMBean atzMBean = findAuthorizationProviderMBeanByName( aDisplayName );
        if ( atzMBean != null )
            return new AuthorizerDescription(atzMBean);
        return null;
    }

    public static AuthorizerDescription findAuthorizationProviderByUniqueName(String aUniqueId) throws ProviderMgmtException
    {
        AuthorizerMBean[] atzMBeans = getAllAuthorizationProviders();
        
        for (int i = 0; i < atzMBeans.length; i++) {
            // Same name-plus-version matching as for role mappers, built by getProviderUniqueName.
            String uniqueId = getProviderUniqueName(atzMBeans[i].getName(), atzMBeans[i].getVersion());
            if ( uniqueId.equals(aUniqueId) ) {
                return new AuthorizerDescription( atzMBeans[i] );
            }
        }
        return null;
    }

    /**
     * True for two or more authorizers; with none, getAuthorizationProviders throws.
     */
    public static boolean isMultiAuthorizersMode() {
        List providerList = getAuthorizationProviders();
        return providerList.size() > 1;
    }
}
