package com.bea.p13n.usermgmt.taglib;

/**
 * Interface that provides constants for user management tags.
 */
public interface UserManagementTagConstants
{

    //
    // STATUS VALUES
    //
    
    //
    // Login result values
    //
    public static final int LOGIN_OK = 100;
    /**
     * Codes are grouped by hundreds: 1xx login, 2xx users and profiles, 3xx groups; pages compare
     * against these values.
     */
    public static final int LOGIN_FAILED = 101;
    public static final int LOGIN_ERROR = 102;

    //
    // Result values for creating and removing users
    //
    public static final int CREATE_USER_OK = 200;
    /**
     * New user codes must not reuse an existing number, since pages may test the literal value.
     */
    public static final int CREATE_USER_FAILED = 201;
    public static final int REMOVE_USER_OK = 202;
    public static final int REMOVE_USER_FAILED = 203;
    public static final int USER_EXISTS = 204;

    //
    // Result values for adding users
    //
    public static final int ADD_USER_OK = 205;
    public static final int ADD_USER_FAILED = 206;

    //
    // Result values for user searches
    //
    public static final int USER_SEARCH_OK = 207;
    public static final int USER_SEARCH_FAILED = 208;
    public static final int USER_LIMIT_EXCEEDED = 209;

    //
    // Result values for setpassword
    //
    public static final int SET_PASSWORD_OK = 210;
    public static final int SET_PASSWORD_FAILED = 211;

    // 
    // Result value if the client tries to set the username to a reserved name
    //
    public static final int RESERVED_USER_NAME = 212;

    //
    // Result values for profile operations
    //
    public static final int GET_PROFILE_OK = 213;
    public static final int GET_PROFILE_FAILED = 214;
    public static final int NO_SUCH_PROFILE = 215;
    public static final int NO_SUCH_SUCCESSOR = 216;
    public static final int SET_PROPERTY_OK = 217;
    public static final int SET_PROPERTY_FAILED = 218;

    // System defined limit on the number of users that will be fetched by
    // the user search tags.
    public static final int DEFAULT_USER_LIMIT = 100;


	//
	// Group result values
	//
    public static final int CREATE_GROUP_OK = 300;
    /**
     * Group codes start at 300, clear of the user codes that end at 218.
     */
    public static final int CREATE_GROUP_FAILED = 301;
    public static final int REMOVE_GROUP_OK = 302;
    public static final int REMOVE_GROUP_FAILED = 303;
    public static final int GROUP_EXISTS = 304;
    public static final int ADD_GROUP_OK = 305;
    public static final int ADD_GROUP_FAILED = 306;
    public static final int GROUP_CHANGE_OK = 307;
    public static final int GROUP_CHANGE_FAILED = 308;
	public static final int RESERVED_GROUP_NAME = 309;

    //
    // STRING CONSTANTS
    //

    // System defined expression for retrieving all users
    public static final String DEFAULT_SEARCH_EXP = "*";
}
