package com.bea.p13n.rules.model;

/**
 * A call of a method named in its xml (a static or instance method).
 */
public abstract class NamedMethodCallModel extends MethodCallModel
{
  /**
   * @return the name of the called method, as the xml holds it
   */
  protected abstract String getMethodNameFromXmlObject();

  /**
   * Writes the name of the called method into the xml.
   */
  protected abstract void setMethodNameToXmlObject(String methodName);
}
