/*
 * Finds the default security realm through the WebLogic management MBean servers. From that
 * realm's authentication providers it picks the one used for user and group work and caches it in
 * a static field. Migration mode is derived from that choice and cached too. Realm names come from
 * the admin MBean home's type extent, and each realm proxy comes from the custom MBean server.
 * Lookup failures are rethrown as UserManagementException.
 */
package com.bea.p13n.usermgmt;

import java.util.Enumeration;
import java.util.Vector;

import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import weblogic.management.Admin;
import weblogic.management.RemoteMBeanServer;
import weblogic.management.commo.Commo;
import weblogic.management.commo.Config;
import weblogic.management.commo.CustomMBeanServerProxy;
import weblogic.management.commo.StandardInterface;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBean;

public class RealmHelper
{
  /**
   * Set by getProviderMBean and then kept for the life of the class; null means no provider has
   * been chosen yet.
   */
  static ProviderMBean providerMBean = null;
  static boolean inMigrationMode = false;
  /**
   * Kept apart from inMigrationMode so that a cached false can be told apart from a value not yet
   * computed.
   */
  static boolean migrationModeDetermined = false;
  public static boolean isInMigrationMode()
  {
    // If getProviderMBean throws, this flag stays false and the next call tries again.
    if (!migrationModeDetermined) {
      ProviderMBean mbean = getProviderMBean();
      // True only when the chosen provider is a realm adapter authenticator, which is the first
      // preference in getProviderMBean.
      if (mbean != null && mbean instanceof RealmAdapterAuthenticatorMBean)
      {
        inMigrationMode = true;
      }
      migrationModeDetermined = true;
    }
    return inMigrationMode;
  }
  /**
   * Synchronized, so the search and the cache assignment run under the class lock. Every failure
   * throws UserManagementException, which is unchecked since no throws clause is declared, so this
   * method never returns null.
   */
  public static synchronized ProviderMBean getProviderMBean()
  {
    if (providerMBean == null) {
      RealmMBean realm = getRealm();
      ProviderMBean mbean = null;
      if (realm == null) {
        throw new UserManagementException("No RealmMBean was found!");
      }
      // This array is searched up to four times in falling order of preference, and within each
      // pass the earliest match wins. Example: with a user/group reader first and a user editor,
      // group editor and member lister second, the second pass picks the second provider.
      ProviderMBean [] atnMBeans = realm.getAuthenticationProviders();
      if (atnMBeans == null || atnMBeans.length == 0) {
        throw new UserManagementException("No authentication providers were found!");
      }
      // First look for the realm adapter authenticator
      for (int i=0; i<atnMBeans.length; i++) {
        ProviderMBean current = atnMBeans[i];
        if (current instanceof RealmAdapterAuthenticatorMBean) {
          mbean = current;
          break;
        }
      }

      if (mbean==null) {
        // Then look for user/group editors and members listers
        for (int i=0; i<atnMBeans.length; i++) {
          ProviderMBean current = atnMBeans[i];
          if (current instanceof UserEditorMBean &&
              current instanceof GroupEditorMBean &&
              current instanceof GroupMemberListerMBean)
          {
            mbean = current;
            break;
          }
        }
      }

      if (mbean==null) {
        // Then look for user/group readers and members listers
        for (int i=0; i<atnMBeans.length; i++) {
          ProviderMBean current = atnMBeans[i];
          if (current instanceof UserReaderMBean &&
              current instanceof GroupReaderMBean &&
              current instanceof GroupMemberListerMBean)
          {
            mbean = current;
            break;
          }
        }
      }

      if (mbean==null) {
        // Then look for user/group readers
        for (int i=0; i<atnMBeans.length; i++) {
          ProviderMBean current = atnMBeans[i];
          if (current instanceof UserReaderMBean && current instanceof GroupReaderMBean)
          {
            mbean = current;
            break;
          }
        }
      }

      if (mbean==null) {
        throw new UserManagementException("No appropriate authentication provider was found");
      }
      // Cached only once a provider is found, so a failed search is repeated on the next call.
      providerMBean = mbean;
    }

    return providerMBean;
  }

  /**
   * Returns the first realm whose isDefaultRealm is true, or null when none is. JMX and
   * class-loading errors become UserManagementException.
   */
  protected static RealmMBean getRealm() {
    RealmMBean realm = null;
    try {
      // If there are multiple realms return the default one.
      for (Enumeration e = getRealmObjectNames(); e.hasMoreElements(); ) {
        ObjectName objectName = (ObjectName)e.nextElement();
        realm = (RealmMBean)getStub(objectName);
        if (realm.isDefaultRealm()) {
          return realm;
        }
      }
    }
    catch (JMException jme) {
      throw new UserManagementException("Error getting realm mbean", jme);
    }
    catch (ClassNotFoundException cnfe) {
      throw new UserManagementException("Error getting realm mbean", cnfe);
    }
    return null;
  }

  /**
   * Reads the instanceExtent attribute of the type's object name on the admin MBean server; the
   * callers cast its elements to ObjectName.
   */
  private static Enumeration getInstances(String type)
    throws JMException, MBeanException
  {
    RemoteMBeanServer mbs = Admin.getInstance().getAdminMBeanHome().getMBeanServer();
    Vector v = (Vector)((MBeanServer)mbs).getAttribute(Commo.
      getTypeObjectName(type),
                                              "instanceExtent");
    return v.elements();
  }

  private static Enumeration getRealmObjectNames()
    throws JMException, MBeanException
  {
    return getInstances("weblogic.management.security.Realm");
  }
  

  /**
   * Resolves the object name to a realm proxy through the MBean server returned by Config, cast to
   * CustomMBeanServerProxy.
   */
  private static StandardInterface getStub(ObjectName objectName)
    throws JMException, ClassNotFoundException
  {
    return (StandardInterface)((CustomMBeanServerProxy)(Object)Config.
      getMBeanServer()).
      getMBean(objectName);
  }
}
