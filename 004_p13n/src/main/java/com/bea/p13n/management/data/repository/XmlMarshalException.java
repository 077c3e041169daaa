package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.DataManagementException;

/**
 * Signals that an object could not be written to, or read from, its XML form.
 */
public class XmlMarshalException extends DataManagementException {
  public XmlMarshalException(String message) {
    super(message, null);
  }

  public XmlMarshalException(Throwable t) {
    super(null, t);
  }

  public XmlMarshalException(String message, Throwable t) {
    super(message, t);
  }
}
