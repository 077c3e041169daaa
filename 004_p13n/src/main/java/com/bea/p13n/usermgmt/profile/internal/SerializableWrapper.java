/*
 * Wraps one Serializable value so it can travel through the Externalizable protocol. writeExternal
 * writes only that value, and readExternal restores it into an instance built by the public
 * no-argument constructor.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * An Externalizable wrapper to cover all the serializable objects.
 */
public class SerializableWrapper implements Externalizable {
  Serializable propertyValue;

  public SerializableWrapper() {
  }

  public SerializableWrapper(Serializable propertyValue) {
    this.propertyValue = propertyValue;
  }

  public void readExternal(ObjectInput input) throws ClassNotFoundException, IOException {
    propertyValue = (Serializable) input.readObject();
  }

  public void writeExternal(ObjectOutput output) throws IOException {
    output.writeObject(propertyValue);
  }

  public String toString() {
    // A null value is printed as the text NULL instead of throwing.
    return (propertyValue != null ? propertyValue.toString() : "NULL");
  }

  public Object getValue() {
    return propertyValue;
  }
}
