/*
 * Error-level result that adds the ResultError type to the shared unexpected-result state, passing
 * every argument straight to ResultUnexpectedImpl.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.ResultError;

/**
 * Simple Error Result implementation.
 */
public class ResultErrorImpl extends ResultUnexpectedImpl implements ResultError {
  public ResultErrorImpl(String issue, String correctiveAction, Throwable cause) {
    super(issue, correctiveAction, cause);
  }

  /**
   * Here the third string is kept as ready-made stack trace text.
   */
  public ResultErrorImpl(String issue, String correctiveAction, String cause) {
    super(issue, correctiveAction, cause);
  }
}
