/*
 * Declares what the bean instance class offers on top of WLEnterpriseBean: the session lifecycle
 * callbacks, plus five lookups that return property sets, their names, a map of them or their XML
 * text by type and name.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySet;

import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface PropertySetManager_bjbwe8_Intf extends WLEnterpriseBean {
   void ejbActivate();

   void ejbCreate() throws CreateException;

   void ejbPassivate();

   void ejbRemove();

   PropertySet getPropertySet(String type, String name);

   String[] getPropertySetNames(String type);

   String getPropertySetXml(String type, String name);

   Map getPropertySets(String type);

   Map getPropertySets(String type, String name);

   void setSessionContext(SessionContext context);
}
