/*
 * Model objects expose a numeric long key that callers read and reassign.
 */
package com.bea.portal.model;

public interface KeyedObject
{
   public long getKey();

   public void setKey(long key);
}
