/*
 * Warning-level result that adds the ResultWarning type to the shared unexpected-result state;
 * each constructor hands its arguments unchanged to ResultUnexpectedImpl.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.ResultWarning;

/**
 * Simple Warning Result implementation.
 */
public class ResultWarningImpl extends ResultUnexpectedImpl implements ResultWarning {
  public ResultWarningImpl(String issue, String correctiveAction, Throwable cause) {
    super(issue, correctiveAction, cause);
  }

  public ResultWarningImpl(String issue, String correctiveAction, String cause) {
    super(issue, correctiveAction, cause);
  }
}
