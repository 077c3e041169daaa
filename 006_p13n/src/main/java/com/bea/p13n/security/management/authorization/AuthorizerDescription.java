/*
 * Describes an authorizer MBean: the constructor copies name, version and description into
 * ProviderDescription and derives flags for the policy interfaces the MBean implements, plus a
 * management capability level. The MBean reference is transient, so after deserialization
 * getProviderMBean finds it again by display name in the default realm.
 */
package com.bea.p13n.security.management.authorization;

import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.security.management.ProviderDescription;

import java.io.Serializable;
import java.security.AccessController;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.PolicyEditorMBean;
import weblogic.management.security.authorization.PolicyListerMBean;
import weblogic.management.security.authorization.PolicyReaderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.authorization.DefaultAuthorizerMBean;
import weblogic.security.service.PrivilegedActions;

/**
 * This class holds the description of an authorizer.  The provider must implement
 * AuthorizerMBean.  A provider implementing PolicyEditorMBean is treated as a
 * policy reader as well; PolicyReaderMBean and PolicyListerMBean are optional.
 */
public class AuthorizerDescription extends ProviderDescription implements Serializable
{
    private boolean defaultAuthorizationProvider;
    private boolean policyReaderImplemented;
    private boolean policyEditorImplemented;
    private boolean policyListerImplemented;
    private int providerMgmtCapability;

    private transient AuthorizerMBean atzMBean;

    /**
     * Kernel identity used only by getProviderMBean to read the realm when the transient MBean
     * must be looked up again.
     */
    private static final AuthenticatedSubject kernelId =
           (AuthenticatedSubject) AccessController
           .doPrivileged(PrivilegedActions
                  .getKernelIdentityAction());

    public AuthorizerDescription(AuthorizerMBean anATZMBean)
    {
        super( anATZMBean.getVersion(),
               anATZMBean.getDescription(),
               anATZMBean.getName() );

        // Editor takes precedence over reader: an editor gets READ_WRITE_PROVIDER (2) and the
        // reader flag too, a reader alone gets READ_ONLY_PROVIDER (1), and anything else stays
        // DUMB_PROVIDER (0). The lister flag is set separately and does not change the level.
        providerMgmtCapability  = DUMB_PROVIDER;
        atzMBean = anATZMBean;
        if ( atzMBean instanceof PolicyEditorMBean )
        {
            policyEditorImplemented = true;
            policyReaderImplemented = true;
            providerMgmtCapability  = READ_WRITE_PROVIDER;
        }
        else if ( atzMBean instanceof PolicyReaderMBean )
        {
            policyReaderImplemented = true;
            providerMgmtCapability  = READ_ONLY_PROVIDER;
        }
        if ( atzMBean instanceof PolicyListerMBean )
            policyListerImplemented = true;

        // True only when the MBean is of the DefaultAuthorizerMBean type.
        defaultAuthorizationProvider = (atzMBean instanceof DefaultAuthorizerMBean);
    }    

    public boolean isDefaultAuthorizationProvider() {return defaultAuthorizationProvider;}
    public boolean isPolicyEditorImplemented() {return policyEditorImplemented;}
    /**
     * Returns the policy reader flag, which is also true for editors.
     */
    public boolean isRoleReaderImplemented() {return policyReaderImplemented;}

    public AuthorizerMBean getProviderMBean()
    {
        // the MBean is transient, so look it up again by name after deserialization
        if ( atzMBean == null ) {
            AuthorizerMBean[] atzs =
                 ServerConfiguration.getDomain(kernelId).getSecurityConfiguration()
                 .getDefaultRealm().getAuthorizers();

            // The loop does not stop at a match, so with duplicate names the last matching
            // authorizer wins; with no match the field stays null and null is returned.
            for ( AuthorizerMBean bean : atzs ) {
                if ( bean.getName().equals( getDisplayName() ) ) {
                    atzMBean = bean;
                }
            }
        }
        return atzMBean;
    }

    public int getProviderMgmtCapability() {return providerMgmtCapability;}

    public String toString()
    {
        // Appends the flags after the base fields, each on its own line.
        StringBuffer summary  = new StringBuffer( super.toString() );
        summary.append( "\npolicyReaderImplemented = " + policyReaderImplemented );
        summary.append( "\npolicyEditorImplemented = " + policyEditorImplemented );
        summary.append( "\npolicyListerImplemented = " + policyListerImplemented );
        summary.append( "\nproviderMgmtCapability = " + providerMgmtCapability );
        summary.append( "\ndefaultProvider = " + defaultAuthorizationProvider );
        
        return summary.toString();        
    }
}
