package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertySet;

/**
 * The default implementation of a PropertySet
 */
public class PropertySetImpl extends AbstractPropertySet
{
  /**
   * Only the package-private constructor sets this, so sets built with the public constructors
   * always report encryption off.
   */
  private boolean encryptEnabled = false;

  public PropertySetImpl()
  {
     this(false);
  }

  /*
   * Constructs a PropertySet.
   * 
   * @param typeArg represents the type of entity associated with the
   * 				 	PropertySet.
   * @param nameArg represents the name of the PropertySet.
   * @param descriptionArg represents the description of the PropertySet.
   */
  public PropertySetImpl(String typeArg, String nameArg, String descriptionArg)
  {
  	super(typeArg, nameArg, descriptionArg);
  }

  /**
   * Constructs a PropertySet
   * @param enableEncryption - true to enable encryption of property data
   */
  PropertySetImpl(boolean enableEncryption)
  {
     encryptEnabled = enableEncryption;
  }

  /**
   * tells you whether encryption is enabled for this property set
   * @return true if encryption is enabled for this set, false otherwise
   */
  public boolean isEncryptionEnabled()
  {
      return encryptEnabled;
  }


}
