/*
 * Captures what a WebLogic authentication provider can do by testing which management MBean
 * interfaces its MBean implements, recording the results as boolean flags plus a coarse capability
 * level. It also records the provider's control flag and whether the provider matches the realm's
 * default provider from RealmHelper. Instances compare equal by description and version alone. The
 * MBean reference is transient, so a deserialized description keeps its flags but looks the MBean
 * up again by display name when getProviderMBean is next called.
 */
package com.bea.p13n.security.management.authentication;

import com.bea.p13n.security.management.ProviderDescription;
import com.bea.p13n.usermgmt.RealmHelper;
import com.bea.p13n.util.HashCodeUtil;

import java.io.Serializable;

import weblogic.management.commo.StandardInterface;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.AuthenticatorMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.GroupRemoverMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserLockoutManagerMBean;
import weblogic.management.security.authentication.UserPasswordEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.security.authentication.UserRemoverMBean;

public class AtnProviderDescription extends ProviderDescription implements Serializable
{
  private boolean defaultAtnProvider;
  private String  controlFlag;
  private boolean groupEditorImplemented;
  private boolean groupReaderImplemented;
  private boolean groupRemoverImplemented;
  private boolean groupMemberListerImplemented;
  private boolean memberGroupListerImplemented;
  private boolean userEditorImplemented;
  private boolean userLockoutManagerImplemented;
  private boolean userPasswordEditorImplemented;
  private boolean userReaderImplemented;
  private boolean userRemoverImplemented;
  /**
   * Starts at DUMB_PROVIDER and is raised only by the two capability checks at the end of the
   * constructor's flag tests.
   */
  private int  providerMgmtCapability = DUMB_PROVIDER;
  private transient AuthenticationProviderMBean atnMBean; // for non Serializable


  public AtnProviderDescription( AuthenticationProviderMBean anAtnMBean)
  {
    // Version and description come from the MBean directly, while the name comes through
    // StandardInterface, so the MBean must also implement that interface or the cast fails.
    super( anAtnMBean.getVersion(),
           anAtnMBean.getDescription(),
           ((StandardInterface) anAtnMBean).getName()
         );

   this.atnMBean = anAtnMBean;
   // controlFlag stays null when the MBean is not an AuthenticatorMBean, which later makes the
   // default-provider match false.
   if(anAtnMBean instanceof AuthenticatorMBean)
   controlFlag = ((AuthenticatorMBean) anAtnMBean).getControlFlag();
   // Each flag is set from whether the MBean implements the matching interface; an MBean can
   // implement any combination, and unmatched flags stay false.
   if(anAtnMBean instanceof GroupEditorMBean) groupEditorImplemented = true;
   if(anAtnMBean instanceof GroupReaderMBean) groupReaderImplemented = true;
   if(anAtnMBean instanceof GroupRemoverMBean) groupRemoverImplemented = true;
   if(anAtnMBean instanceof GroupMemberListerMBean) groupMemberListerImplemented = true;
   if(anAtnMBean instanceof MemberGroupListerMBean) memberGroupListerImplemented = true;
   if(anAtnMBean instanceof UserEditorMBean) userEditorImplemented = true;
   if(anAtnMBean instanceof UserLockoutManagerMBean) userLockoutManagerImplemented = true;
   if(anAtnMBean instanceof UserPasswordEditorMBean) userPasswordEditorImplemented = true;
   if(anAtnMBean instanceof UserReaderMBean) userReaderImplemented = true;
   if(anAtnMBean instanceof UserRemoverMBean) userRemoverImplemented = true;

   // The second check runs after the first and overrides it without needing the reader flags: an
   // MBean implementing only GroupEditorMBean and UserEditorMBean ends as READ_WRITE_PROVIDER,
   // while one with group reader, user reader and password editor but no editors ends as
   // READ_ONLY_PROVIDER.
   if(groupReaderImplemented && userReaderImplemented && userPasswordEditorImplemented) providerMgmtCapability = READ_ONLY_PROVIDER;
   if(groupEditorImplemented &&  userEditorImplemented) providerMgmtCapability = READ_WRITE_PROVIDER;
   //Tells if this provider is the default authentication provider
   AuthenticationProviderMBean defaultProviderMBean = RealmHelper.getProviderMBean();
   // The provider is the default when its description, version and control flag all equal those of
   // RealmHelper's provider MBean; display names are not compared, and the default MBean is cast
   // to AuthenticatorMBean to read its control flag.
   if(defaultProviderMBean.getDescription().equals(this.getDescription()) &&
      defaultProviderMBean.getVersion().equals(this.getVersion()) &&
      ((AuthenticatorMBean) defaultProviderMBean).getControlFlag().equals(this.controlFlag))
      defaultAtnProvider = true;


  }

  public boolean isDefaultAtnProvider() { return defaultAtnProvider; }

  public boolean isGroupEditorImplemented() { return  groupEditorImplemented; }

  public String getControlFlag() { return controlFlag; }

  public boolean isGroupReaderImplemented() { return  groupReaderImplemented; }

  public boolean isGroupRemoverImplemented() { return  groupRemoverImplemented; }

  public boolean isGroupMemberListerImplemented() { return groupMemberListerImplemented; }

  public boolean isMemberGroupListerImplemented() { return  memberGroupListerImplemented; }

  public boolean isUserEditorImplemented() { return  userEditorImplemented; }

  public boolean isUserLockoutManagerImplemented() { return  userLockoutManagerImplemented; }

  public boolean isUserPasswordEditorImplemented() { return  userPasswordEditorImplemented; }

  public boolean isUserReaderImplemented() { return  userReaderImplemented; }

  public boolean isUserRemoverImplemented() { return  userRemoverImplemented; }

  public int  getProviderMgmtCapability() { return providerMgmtCapability; }

   public AuthenticationProviderMBean getProviderMBean() {
	// Restores the transient reference on first use by looking it up by display name through
	// AtnSecurityMgmtHelper, then keeps it for later calls.
	if(atnMBean == null)
	    atnMBean = AtnSecurityMgmtHelper.findProviderMBeanByName(this.getDisplayName());
       return atnMBean;
   }
  public String toString() {
        // Every field goes on its own line preceded by a newline, so the output starts with a line
        // break.
        StringBuffer summary =  new StringBuffer();
        summary.append("\nDescription = " + getDescription());
        summary.append("\nDisplayName = " + getDisplayName());
        summary.append("\nVersion = " + getVersion());
        summary.append("\ncontrolFlag = " + controlFlag);
        summary.append("\ngroupEditorImplemented = " + groupEditorImplemented);
        summary.append("\ngroupReaderImplemented = " + groupReaderImplemented);
        summary.append("\ngroupRemoverImplemented = " + groupRemoverImplemented);
        summary.append("\ngroupMemberListerImplemented = " + groupMemberListerImplemented);
        summary.append("\nmemberGroupListerImplemented = " + memberGroupListerImplemented);
        summary.append("\nuserEditorImplemented = " + userEditorImplemented);
        summary.append("\nuserLockoutManagerImplemented = " + userLockoutManagerImplemented);
        summary.append("\nuserPasswordEditorImplemented = " + userPasswordEditorImplemented);
        summary.append("\nuserReaderImplemented = " + userReaderImplemented);
        summary.append("\nuserRemoverImplemented = " + userRemoverImplemented);
        summary.append("\nproviderMgmtCapability = " + providerMgmtCapability);
        summary.append("\ndefaultProvider = " + defaultAtnProvider);
        return summary.toString();
  }


  public boolean equals( Object inputObject)
  {
    if( ! (inputObject instanceof AtnProviderDescription))
    {
      return false;
    }

    AtnProviderDescription atnProviderDescription = (AtnProviderDescription) inputObject;
    // Display name, control flag and capability flags are ignored, so two descriptions with the
    // same description and version are equal even if their other fields differ.
    if(atnProviderDescription.getDescription().equals(this.getDescription()) &&
      atnProviderDescription.getVersion().equals(this.getVersion()))
      return true;
    else return false;

  }

  public int hashCode()
  {
    // Hashes the same two fields that equals compares, which keeps equal objects on equal hash
    // codes.
    int result = 23;
    result = HashCodeUtil.hash( result, this.getDescription());
    result = HashCodeUtil.hash( result, this.getVersion());
    return result;
  }

}
