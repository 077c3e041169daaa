/*
 * Records what a WebLogic role-mapper provider can do, taking version, description and name from
 * its MBean and deriving capability flags from the MBean interfaces it implements. The constructor
 * does all the computation once; the getters and toString only report the stored values.
 */
package com.bea.p13n.security.management.rolemapper;

import com.bea.p13n.security.management.ProviderDescription;

import java.io.Serializable;

import weblogic.management.commo.StandardInterface;
import weblogic.management.security.authorization.RoleEditorMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.authorization.RoleReaderMBean;
import weblogic.security.providers.authorization.DefaultRoleMapperMBean;
import weblogic.security.providers.xacml.authorization.XACMLRoleMapperMBean;

public class RoleProviderDescription extends ProviderDescription
    implements Serializable {

    private boolean defaultRoleProvider;
    private boolean roleEditorImplemented;  //marks implementation of RoleEditor interface.
    private boolean roleReaderImplemented;  //marks implementation of RoleReader interface.
    // 0 = no management, 1 = reader, 2 = editor
    private int providerMgmtCapability = 0;
    /**
     * Transient, so a deserialized description has a null provider MBean while the flags computed
     * from it survive.
     */
    private transient RoleMapperMBean roleMBean;  //The provider MBean for description

    /**
     * Creates a new instance of RoleProviderDescription
     */
    public RoleProviderDescription(RoleMapperMBean aRoleMapperMBean) {
        // The name comes through StandardInterface, so the MBean must also implement it or this
        // cast throws ClassCastException.
        super (  aRoleMapperMBean.getVersion(),
                 aRoleMapperMBean.getDescription(),
                 ((StandardInterface)aRoleMapperMBean).getName());
        roleMBean = aRoleMapperMBean;

        //library specific computation of various fields
        if (roleMBean instanceof RoleEditorMBean)
            roleEditorImplemented = true;

        if (roleMBean instanceof RoleReaderMBean)
            roleReaderImplemented = true;

        if (roleReaderImplemented)
            providerMgmtCapability = 1;

        // Editor is checked after reader so it wins: an MBean implementing both gets 2, reader
        // only gets 1, and neither leaves 0.
        if (roleEditorImplemented)
            providerMgmtCapability = 2;


        // Being either the default role mapper MBean type or the XACML one marks this as the
        // default role provider.
        if ((roleMBean instanceof DefaultRoleMapperMBean) || (aRoleMapperMBean instanceof XACMLRoleMapperMBean))
            defaultRoleProvider = true;

    }


    public boolean isDefaultRoleProvider() {
        return defaultRoleProvider;
    }


    public boolean isRoleEditorImplemented() {
        return roleEditorImplemented;
    }


    public boolean isRoleReaderImplemented() {
        return roleReaderImplemented;
    }

    /**
     * Returns the proprietary interface of the RoleMapper
     * @return the RoleMapper provider mbean of interface weblogic.management.security.authorization.RoleMapperMBean
     */
    public RoleMapperMBean getProviderMBean() {
        return roleMBean;
    }


    public int getProviderMgmtCapability() {
        return providerMgmtCapability;
    }

    public String toString() {

        StringBuffer summary = new StringBuffer(super.toString());

        summary.append("\nroleEditorImplemented = " + roleEditorImplemented);
        summary.append("\nroleReaderImplemented = " + roleReaderImplemented);
        summary.append("\nproviderMgmtCapability = " + providerMgmtCapability);
        summary.append("\ndefaultProvider = " + defaultRoleProvider);
        return summary.toString();
    }
}
