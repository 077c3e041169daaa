/*
 * Reads and writes one timestamp for each given field number.
 */
package com.bea.p13n.common;

import java.sql.Timestamp;

public interface Timestamped {

  public Timestamp getTime(int field);

  public void setTime(int field,Timestamp timestamp);

}
