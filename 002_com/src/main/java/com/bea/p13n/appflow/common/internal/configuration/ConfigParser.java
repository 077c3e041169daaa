/*
 * Parses an XML file by name into a JDOM Document, validating it on request.
 */
package com.bea.p13n.appflow.common.internal.configuration;

import org.jdom.Document;
import org.jdom.JDOMException;

public interface ConfigParser {
  public Document parse(String xmlFileName, boolean validation)
                        throws JDOMException;
}
