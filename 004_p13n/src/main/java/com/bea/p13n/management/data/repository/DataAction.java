package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.repository.internal.DataActionImpl;

/**
 * DataAction identifies what action a data operation performs. They are CREATE, UPDATE,
 * DELETE and NOOP.
 *
 */
public interface DataAction
{
  public static final String ACTION_UPDATE_TYPE = "UPDATE";
  public static final String ACTION_DELETE_TYPE = "DELETE";
  public static final String ACTION_CREATE_TYPE = "CREATE";
  public static final String ACTION_NOOP_TYPE = "NOOP";

  /**
   * These are shared constants. DataItemOperation keeps only the getType string, such as "UPDATE",
   * rather than the object.
   */
  public static final DataAction ACTION_UPDATE = new DataActionImpl( ACTION_UPDATE_TYPE );
  public static final DataAction ACTION_DELETE = new DataActionImpl( ACTION_DELETE_TYPE );
  public static final DataAction ACTION_CREATE = new DataActionImpl( ACTION_CREATE_TYPE );

  // A no-op doesn't cause anything to change.
  public static final DataAction ACTION_NOOP = new DataActionImpl( ACTION_NOOP_TYPE );

  public String getType();

}
