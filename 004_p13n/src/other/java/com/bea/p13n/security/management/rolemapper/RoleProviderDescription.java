/*
 * Describes a security role mapper by copying its version, description and display name and by
 * testing which management interfaces its MBean implements. Those tests set two flags and a
 * capability level: 0 when the MBean is neither a reader nor an editor, 1 for a reader only, and 2
 * for any editor, whether or not it also reads. A further instanceof test marks the default role
 * mapper, and toString lists the fields on separate lines.
 */
package com.bea.p13n.security.management.rolemapper;

import com.bea.p13n.security.management.ProviderDescription;
import com.bea.p13n.usermgmt.RealmHelper;

import java.io.Serializable;

import weblogic.management.commo.StandardInterface;
import weblogic.management.security.authorization.RoleEditorMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.authorization.RoleReaderMBean;
import weblogic.security.providers.authorization.DefaultRoleMapperMBean;

public class RoleProviderDescription extends ProviderDescription implements Serializable {

    private boolean  defaultRoleProvider;
    private boolean roleEditorImplemented;
    private boolean roleReaderImplemented;
    public static final int DUMB_PROVIDER = 0;
    public static final int READ_ONLY_PROVIDER = 1;
    public static final int READ_WRITE_PROVIDER = 2;
    /**
     * Stays at DUMB_PROVIDER when the MBean implements neither RoleReaderMBean nor
     * RoleEditorMBean.
     */
    private int providerMgmtCapability=DUMB_PROVIDER;
    private RoleMapperMBean roleMBean;
    
    public RoleProviderDescription(RoleMapperMBean aRoleMapperMBean) {
        // The MBean must also implement StandardInterface, or the cast throws ClassCastException
        // before any field is set; a null argument fails on getVersion.
        super(aRoleMapperMBean.getVersion(), aRoleMapperMBean.getDescription(), ((StandardInterface)aRoleMapperMBean).wls_getDisplayName());
        this.roleMBean = aRoleMapperMBean;
        if(roleMBean instanceof RoleEditorMBean)
            this.roleEditorImplemented = true;
        if(roleMBean instanceof RoleReaderMBean)
            this.roleReaderImplemented = true;
        if(roleReaderImplemented)
            this.providerMgmtCapability = READ_ONLY_PROVIDER;
        // Checked after the reader test so an editor overrides READ_ONLY; for example, an MBean
        // implementing both ends with 2.
        if(roleEditorImplemented)
            this.providerMgmtCapability = READ_WRITE_PROVIDER;
            
        RealmHelper.getProviderMBean();
        if(roleMBean instanceof DefaultRoleMapperMBean)
            defaultRoleProvider = true;
    }

    public boolean isDefaultRoleProvider() {
        return this.defaultRoleProvider;
    }
    
    public boolean isRoleEditorImplemented() {
        return roleEditorImplemented;
    }

    public boolean isRoleReaderImplemented() {
        return roleReaderImplemented;
    }
    
    public RoleMapperMBean getProviderMBean() {
        return this.roleMBean;
    }
    
    public int getProviderMgmtCapability() {
        return providerMgmtCapability;
    }
    
    /**
     * Each entry starts with a newline, so the result begins with a line break, and the capability
     * is printed as its number, 0 to 2.
     */
    public String toString() {
        StringBuffer summary = new StringBuffer();
        summary.append("\nDescription = " + getDescription());
        summary.append("\nDisplayName = " + getDisplayName());
        summary.append("\nVersion = " + getVersion());
        summary.append("\nroleEditorImplemented = " + this.roleEditorImplemented);
        summary.append("\nroleReaderImplemented = " + this.roleReaderImplemented);
        summary.append("\nproviderMgmtCapability = " + this.providerMgmtCapability);
        summary.append("\ndefaultProvider = " + this.defaultRoleProvider);
        return summary.toString();
    }
    
}
