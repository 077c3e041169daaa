/*
 * A refresh request that carries a mode string and a flag saying whether the persistence manager
 * should be refreshed too. A DataRepository can be attached to it, but only the mode and the flag
 * are marshalled, so the repository reference stays local to the machine that set it.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Message to tell a local or remote DataRepository it needs
 * to go out and get all data items from external sources.
 */
public class RefreshMessage extends Message
{
  private String mMode;
  private boolean mRefreshPersistenceManager;
  /**
   * xmlMarshal does not write this field, so it is null after unmarshalling unless
   * setDataRepository is called again.
   */
  private DataRepository mDataRepository;

  public RefreshMessage()
  {
  }

  /**
   * The persistence-manager flag keeps its default of false here.
   */
  public RefreshMessage(String mode)
  {
    mMode = mode;
  }

  public RefreshMessage(String aMode, boolean aRefreshPersistenceManager)
  {
    mMode = aMode;
    mRefreshPersistenceManager = aRefreshPersistenceManager;
  }

  public DataRepository getDataRepository()
  {
    return mDataRepository;
  }

  public void setDataRepository(DataRepository dataRepository)
  {
    mDataRepository = dataRepository;
  }

  public String getMode()
  {
    return mMode;
  }

  public void setMode(String mode)
  {
    mMode = mode;
  }

  public boolean getRefreshPersistenceManager()
  {
    return mRefreshPersistenceManager;
  }

  public void setRefreshPersistenceManager(boolean refreshPersistenceManager)
  {
    mRefreshPersistenceManager = refreshPersistenceManager;
  }

  public String getXmlName()
  {
    return getClassXmlName();
  }

  public void xmlMarshal(XmlMarshallingContext anXmlMarshallingContext)
    throws XmlMarshalException
  {
    super.xmlMarshal(anXmlMarshallingContext);
    // Both fields are always written, after the base fields. Unmarshalling reads them back by the
    // same keys and replaces both values.
    anXmlMarshallingContext.marshal("mode", mMode);
    anXmlMarshallingContext.marshal("refresh-persistence-manager", mRefreshPersistenceManager);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext anXmlUnmarshallingContext)
    throws XmlMarshalException
  {
    super.xmlUnmarshal(anXmlUnmarshallingContext);
    mMode = anXmlUnmarshallingContext.unmarshalString("mode");
    mRefreshPersistenceManager = anXmlUnmarshallingContext.unmarshalBoolean("refresh-persistence-manager");
  }

  public static String getClassXmlName()
  {
    return "refresh-message";
  }
}
