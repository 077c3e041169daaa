/*
 * Defines the int result codes that tag scriptlets compare against, grouped by hundreds: 1xx for
 * login, 2xx for user and profile operations, and 3xx for group operations. Alongside these codes
 * sit two defaults: a result-count limit and a search expression.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

public interface UserManagementTagConstants {

  /**
   * The constants used in the body of the TagLib scriptlet code.
   */
  public static final int LOGIN_OK = 100;

  public static final int LOGIN_FAILED = 101;

  public static final int LOGIN_ERROR = 102;

  public static final int CREATE_USER_OK = 200;

  public static final int CREATE_USER_FAILED = 201;

  public static final int REMOVE_USER_OK = 202;

  public static final int REMOVE_USER_FAILED = 203;

  /**
   * USER_EXISTS and the other non-OK codes in this block report specific failure causes alongside
   * the generic *_FAILED codes.
   */
  public static final int USER_EXISTS = 204;

  public static final int ADD_USER_OK = 205;

  public static final int ADD_USER_FAILED = 206;

  public static final int USER_SEARCH_OK = 207;

  public static final int USER_SEARCH_FAILED = 208;

  public static final int USER_LIMIT_EXCEEDED = 209;

  public static final int SET_PASSWORD_OK = 210;

  public static final int SET_PASSWORD_FAILED = 211;

  public static final int RESERVED_USER_NAME = 212;

  public static final int GET_PROFILE_OK = 213;

  public static final int GET_PROFILE_FAILED = 214;

  public static final int NO_SUCH_PROFILE = 215;

  public static final int NO_SUCH_SUCCESSOR = 216;

  public static final int SET_PROPERTY_OK = 217;

  public static final int SET_PROPERTY_FAILED = 218;

  /**
   * This is a count limit rather than a result code, even though its value of 100 equals LOGIN_OK.
   */
  public static final int DEFAULT_USER_LIMIT = 100;

  // The group manager constants

  public static final int CREATE_GROUP_OK = 300;

  public static final int CREATE_GROUP_FAILED = 301;

  public static final int REMOVE_GROUP_OK = 302;

  public static final int REMOVE_GROUP_FAILED = 303;

  public static final int GROUP_EXISTS = 304;

  public static final int ADD_GROUP_OK = 305;

  public static final int ADD_GROUP_FAILED = 306;

  public static final int GROUP_CHANGE_OK = 307;

  public static final int GROUP_CHANGE_FAILED = 308;

  public static final int RESERVED_GROUP_NAME = 309;

  /**
   * This is the default search pattern, used when a search tag is given no expression.
   */
  public static final String DEFAULT_SEARCH_EXP = "*";

}
