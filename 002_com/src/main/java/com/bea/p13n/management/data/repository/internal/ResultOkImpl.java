/*
 * Success result with no state; toString reports a fixed OK message.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.ResultOk;

/**
 * An operation succeeded.
 */
public class ResultOkImpl implements ResultOk {
  public String toString() {
    return "Result: OK";
  }
}
