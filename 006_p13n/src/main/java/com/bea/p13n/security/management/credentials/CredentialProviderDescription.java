package com.bea.p13n.security.management.credentials;

import com.bea.p13n.security.management.ProviderDescription;

import java.io.Serializable;

import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.credentials.UserPasswordCredentialMapEditorMBean;
import weblogic.management.security.credentials.UserPasswordCredentialMapReaderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.credentials.DefaultCredentialMapperMBean;

/**
 * A class to describe a credential provider. 
 *
 * <P> CredentialProviderDescription delegates most of its methods to an 
 * underlying CredentialMapperMBean, but does not keep it in a persistent 
 * field, which would make it unserializable. 
 * <p>
 * <P> The specifics on how a credential is set in a provider is decided by the
 * provider, and is determined by the capability flags in this class.
 *
 * @see CredentialProviderDescription#getProviderMBean(AuthenticatedSubject)
 * @see ProviderDescription
 */
public class CredentialProviderDescription extends ProviderDescription implements Serializable {
    /**
     * True only when the MBean is a DefaultCredentialMapperMBean.
     */
    private boolean defaultCredentialMapProvider;

    //A provider needs to implement both the editor and the reader MBean
    //interfaces to be an editable mapper. Hence, we track what is
    //implemented with the below flags.
    private boolean credentialEditorImplemented;
    private boolean credentialReaderImplemented;

    //These flags define the capability of a provider, in provider managment
    //logic, as follows
    public static final int DUMB_PROVIDER       = 0;
    public static final int READ_ONLY_PROVIDER  = 1;
    public static final int READ_WRITE_PROVIDER = 2;

    /**
     * Stays 0 when the MBean implements neither the reader nor the editor interface.
     */
    private int providerMgmtCapability = DUMB_PROVIDER;

    //Not persistent, hence not serialized, on purpose.
    private transient CredentialMapperMBean credentialMBean;

    /**
     * This method will access the CredentialMapperMBean and obtain information
     * about the MBean name, description and other useful attributes, and use these for
     * abstracting an actual MBean in the form of a CredentialProviderDescription.
     * 
     * @param aCredentialMapperMBean the provider MBean to describe
     */
    public CredentialProviderDescription(
            CredentialMapperMBean aCredentialMapperMBean) {
        // The MBean must be non-null. Its version, description and name are handed to the
        // superclass before anything else is read.
        super(aCredentialMapperMBean.getVersion(), 
              aCredentialMapperMBean.getDescription(), 
              aCredentialMapperMBean.getName());

        credentialMBean = aCredentialMapperMBean;
        if ( credentialMBean instanceof UserPasswordCredentialMapEditorMBean ) {
            credentialEditorImplemented = true;
        }
        if ( credentialMBean instanceof UserPasswordCredentialMapReaderMBean ) {
            credentialReaderImplemented = true;
        }
        
        //Calculate the provider management capability on construction
        if ( credentialReaderImplemented )
            providerMgmtCapability = READ_ONLY_PROVIDER;
        
        // This runs after the reader check so that it overrides it. Reader only gives 1; editor
        // with or without reader gives 2; neither gives 0.
        if ( credentialEditorImplemented )
            providerMgmtCapability = READ_WRITE_PROVIDER;
        
        if ( credentialMBean instanceof DefaultCredentialMapperMBean ) {
            defaultCredentialMapProvider = true;
        }
        
    }

    public boolean isDefaultCredentialMapProvider() {
        return defaultCredentialMapProvider;
    }

    public boolean isCredentialEditorImplemented() {
        return credentialEditorImplemented;
    }
    
    public boolean isCredentialReaderImplemented() {
        return credentialReaderImplemented;
    }
    
    /**
     * Get the MBean encapsulated by this description class.
     * If this instance has lost it underlying bean due to 
     * serialization, it will return the MBean if a matching provider is present,
     * else it will return null.
     *
     * @param authSubject the subject used to look up the provider MBean
     */
    public CredentialMapperMBean getProviderMBean(AuthenticatedSubject authSubject) {
        // The transient field is null after deserialization. The lookup matches by display name,
        // needs an admin subject, caches its result, and returns null when no provider matches.
        if ( credentialMBean == null) {
            credentialMBean = CredentialSecurityMgmtHelper.findProviderMBeanByName(authSubject, getDisplayName());
        }
        
        return credentialMBean;
        
    }
    
    public int getProviderMgmtCapability() { return providerMgmtCapability; }
    
    /**
     * @return a string containing a description of this provider
     */
    public String toString() {
        StringBuffer summary = new StringBuffer();
        summary.append ( "\nDescription = " + getDescription());
        summary.append ( "\nDisplayName = " + getDisplayName());
        summary.append ( "\nVersion = " + getVersion());
        summary.append ( "\ncredentialEditorImplemented = " + credentialEditorImplemented );
        summary.append ( "\ncredentialReaderImplemented = " + credentialReaderImplemented );
        summary.append ( "\nproviderMgmtCapability = " + providerMgmtCapability);
        summary.append ( "\ndefaultProvider = " + defaultCredentialMapProvider );
        return summary.toString();
    }
}
