/*
 * Contract implemented by EventService_uanzu_Impl: two dispatchEvent overloads taking an Event or
 * an IEvent, plus the session lifecycle callbacks that class wraps, all on top of
 * WLEnterpriseBean's container accessors.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.IEvent;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public abstract interface EventService_uanzu_Intf extends WLEnterpriseBean
{
  public abstract void dispatchEvent(Event paramEvent);

  public abstract void dispatchEvent(IEvent paramIEvent);

  public abstract void ejbActivate();

  public abstract void ejbCreate()
    throws CreateException;

  public abstract void ejbPassivate();

  public abstract void ejbRemove();

  public abstract void setSessionContext(SessionContext paramSessionContext);
}
