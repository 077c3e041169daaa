/*
 * Wraps a WebLogic credential-mapper MBean behind administrator checks, so callers can store, map,
 * read and remove username/password credentials per resource id. Each constructor first runs a
 * one-time CORE license check guarded by a static flag shared by all instances. Every public
 * method asks SecurityHelper whether the held AuthenticatedSubject has the admin role and throws
 * ProviderMgmtException if not. It then casts the MBean to the editor interface for writes or the
 * reader interface for reads and delegates to it. Those methods need the MBean, so they rely on an
 * instance built with the constructor that takes one.
 */
package com.bea.p13n.security.management.credentials.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.security.CredentialItem;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.usermgmt.UserManagementException;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.management.security.credentials.UserPasswordCredentialMapEditorMBean;
import weblogic.management.security.credentials.UserPasswordCredentialMapReaderMBean;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Provider for handling credentials. This class is <b>not</b> an SPI. Contrast with
 * UserPasswordMapper SPI.
 *
 * All calls take a resourceId, so the same user may have different
 * username/password combinations for different resources.
 */
public class CredentialProvider {


    private static final Debug debug = Debug.getInstance (CredentialProvider.class);
    /**
     * Static, so once one instance has passed the license check, later constructions skip it; the
     * flag is set only after checkLicense returns, so if that call throws the flag stays false and
     * the next construction checks again.
     */
    private static boolean checkedLicense = false;

    private String providerDisplayName;
    private String providerVersion;
    private CredentialMapperMBean credentialProviderMBean;
    private AuthenticatedSubject authSubject = null;

    public CredentialProvider() {
        if (!checkedLicense) {
            LicenseHelper helper = LicenseHelper.getInstance();
            helper.checkLicense (P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public CredentialProvider (AuthenticatedSubject authSubject, CredentialMapperMBean credentialProviderMBean) {
        if (!checkedLicense) {
            LicenseHelper helper = LicenseHelper.getInstance();
            helper.checkLicense (P13nProduct.CORE);
            checkedLicense = true;
        }

        this.authSubject = authSubject;
        this.credentialProviderMBean = credentialProviderMBean;
        // Display name and version are read from the MBean once here and kept as plain strings.
        this.providerDisplayName = credentialProviderMBean.wls_getDisplayName();
        this.providerVersion = credentialProviderMBean.getVersion();
    }


    public CredentialProvider(AuthenticatedSubject authSubject, String credentialMapperProviderDisplayName, String credentialMapperVersion) {
        if (!checkedLicense) {
            LicenseHelper helper = LicenseHelper.getInstance();
            helper.checkLicense (P13nProduct.CORE);
            checkedLicense = true;
        }
        this.authSubject = authSubject;
        // Only the given name and version are kept here; the methods below cast and call
        // credentialProviderMBean, so they need an instance built with the MBean-taking
        // constructor.
        this.credentialProviderMBean = null;
        this.providerDisplayName = credentialMapperProviderDisplayName;
        this.providerVersion = credentialMapperVersion;
    }

    public void setUserPasswordCredential(String resourceId, String remoteUser, String remotePassword) {

        //authorize caller
        if (!SecurityHelper.isAdminRole(authSubject, null)) {
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Provider does not have sufficient privilege");
        }

        // The cast throws ClassCastException when the mapper's MBean does not implement the editor
        // interface; the reader methods below make the same kind of cast to the reader interface.
        UserPasswordCredentialMapEditorMBean cmMbean = (UserPasswordCredentialMapEditorMBean)this.credentialProviderMBean;
        cmMbean.setUserPasswordCredential(resourceId, remoteUser, remotePassword);
    }


    /**
     * Links wlsUser to remoteUser for the resource through the editor MBean; a NotFoundException
     * from the MBean passes through to the caller unchanged.
     */
    public void setUserPasswordCredentialMapping(String resourceId, String wlsUser, String remoteUser)
            throws NotFoundException {

        //authorize caller
        if (!SecurityHelper.isAdminRole(authSubject, null)) {
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Provider does not have sufficient privilege");
        }

        UserPasswordCredentialMapEditorMBean cmMbean = (UserPasswordCredentialMapEditorMBean)this.credentialProviderMBean;
        cmMbean.setUserPasswordCredentialMapping(resourceId, wlsUser, remoteUser);
    }


    public String getRemoteUserName(String resourceId, String wlsUser)
            throws NotFoundException {

        //authorize caller
        if (!SecurityHelper.isAdminRole(authSubject, null)) {
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Provider does not have sufficient privilege");
        }
        UserPasswordCredentialMapReaderMBean cmMbean = (UserPasswordCredentialMapReaderMBean)this.credentialProviderMBean;

        return cmMbean.getRemoteUserName(resourceId, wlsUser);
    }


    /**
     * Unlike the other methods this takes a P13nResource; its toString() value is the resource id
     * passed to the MBean, while the object itself goes into each CredentialItem.
     */
    public List listResourceMappings(P13nResource resourceId) {

        //authorize caller
        if (!SecurityHelper.isAdminRole(authSubject, null)) {
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Provider does not have sufficient privilege");
        }

        ArrayList resourceMapList = new ArrayList();

        UserPasswordCredentialMapReaderMBean cmMbean = (UserPasswordCredentialMapReaderMBean)this.credentialProviderMBean;
        String  wlsUsername, remoteUsername;

        try {
            // Walks the MBean's cursor: listMappings opens it, haveCurrent tests for a row, the
            // two getters read the current row and advance moves on, then close releases it. Two
            // mappings give two CredentialItems in cursor order; none gives an empty list.
            String cursor = cmMbean.listMappings(resourceId.toString());
            while (cmMbean.haveCurrent (cursor)) {

                wlsUsername = cmMbean.getCurrentMappingWLSUserName(cursor);
                remoteUsername = cmMbean.getCurrentMappingRemoteUserName(cursor);
                // The password slot is null, so the list carries only user names and never a
                // stored password.
                resourceMapList.add( new CredentialItem (wlsUsername, remoteUsername, null, resourceId));
                cmMbean.advance(cursor);
            }
            cmMbean.close(cursor);
        }
        catch (InvalidCursorException ice) {
            // Cursor errors are rethrown as UserManagementException, which needs no throws clause
            // on this method.
            throw new UserManagementException (ice);
        }

        return resourceMapList;

    }


    public void removeUserPasswordCredential(String resourceId, String remoteUser)
            throws NotFoundException {

        //authorize caller
        if (!SecurityHelper.isAdminRole(authSubject, null)) {
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Provider does not have sufficient privilege");
        }
        UserPasswordCredentialMapEditorMBean cmMbean = (UserPasswordCredentialMapEditorMBean)this.credentialProviderMBean;

        cmMbean.removeUserPasswordCredential(resourceId, remoteUser);
    }


    /**
     * Counterpart of setUserPasswordCredentialMapping, just as removeUserPasswordCredential is of
     * setUserPasswordCredential; each delegates to the editor MBean method of the same name.
     */
    public void removeUserPasswordCredentialMapping(String resourceId, String wlsUser)
            throws NotFoundException {

        //authorize caller
        if (!SecurityHelper.isAdminRole(authSubject, null)) {
            throw new ProviderMgmtException("Caller [" + authSubject.toString() + "] to Credential Provider does not have sufficient privilege");
        }

        UserPasswordCredentialMapEditorMBean cmMbean = (UserPasswordCredentialMapEditorMBean)this.credentialProviderMBean;
        cmMbean.removeUserPasswordCredentialMapping(resourceId, wlsUser);
    }

}
