package com.bea.p13n.security.management.authentication.internal;

import com.bea.p13n.security.internal.AtnSecurityProviderConfig;
import com.bea.p13n.security.internal.SecurityProviderConfigFactory;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper; the private constructor keeps it from being instantiated. It reads name
 * lists and operation role lists from the authentication security provider configuration.
 */
public class AtnProviderProperties {

  private final static Debug debug = Debug.getInstance(AtnProviderProperties.class);

  /**
   * These operation keys are split by prefix (USER_ or GROUP_) and suffix (CREATE, READ, UPDATE,
   * DELETE) to build a config getter name, so a new key must follow that same shape.
   */
  public final static String GROUP_CREATE="GROUP_CREATE";
  public final static String GROUP_READ="GROUP_READ";
  public final static String GROUP_UPDATE="GROUP_UPDATE";
  public final static String GROUP_DELETE="GROUP_DELETE";

  public final static String USER_CREATE="USER_CREATE";
  public final static String USER_READ="USER_READ";
  public final static String USER_UPDATE="USER_UPDATE";
  public final static String USER_DELETE="USER_DELETE";

  private AtnProviderProperties() {
  }

  /**
   * Gets the reserved user names for the authentication provider. These are
   * user names that cannot be created.
   *
   * @param aProviderDescription
   *
   * @return List
   */
  public static List getReservedUserNames(String aProviderDescription) {
    AtnSecurityProviderConfig config =
        SecurityProviderConfigFactory.getAtnSecurityProviderConfig(aProviderDescription);
    // Entries are trimmed, and null or blank ones are dropped, so a config value such as " admin "
    // is matched as "admin".
    return toList(config.getReservedUsers(), true);

  }

  /**
   * Gets the protected user names for the authentication Provider. These are
   * user names that cannot be deleted.
   *
   * @param aProviderDescription
   *
   * @return List
   */
  public static List getProtectedUserNames(String aProviderDescription) {
    AtnSecurityProviderConfig config =
        SecurityProviderConfigFactory.getAtnSecurityProviderConfig(aProviderDescription);
    return toList(config.getProtectedUsers(), true);

  }

  /**
   * Gets the reserved group names for the authentication provider. These are
   * group names that cannot be created.
   *
   * @param aProviderDescription
   *
   * @return List
   */
  public static List getReservedGroupNames(String aProviderDescription) {
    AtnSecurityProviderConfig config =
        SecurityProviderConfigFactory.getAtnSecurityProviderConfig(aProviderDescription);
    return toList(config.getReservedGroups(), true);

  }

  /**
   * Gets the protected group names for the authentication Provider. These are
   * group names that cannot be deleted.
   *
   * @param aProviderDescription
   *
   * @return List
   */
  public static List getProtectedGroupNames(String aProviderDescription) {
    AtnSecurityProviderConfig config =
        SecurityProviderConfigFactory.getAtnSecurityProviderConfig(aProviderDescription);
    return toList(config.getProtectedGroups(), true);
  }

  /**
   * Gets the user management role names for a particular operation.
   * The operation is one of USER_CREATE, USER_READ, USER_UPDATE, or USER_DELETE.
   *
   * @param operationType
   *
   * @return List
   */
  public static List getUserMgmtRoles(String operationType){
    // A null operationType throws NullPointerException here, before the prefix check runs.
    if(!operationType.startsWith("USER_"))
      throw new IllegalArgumentException("getUserMgmtRoles() expects an argument  " +
          "beginning with USER_");
    return invokeOperation(operationType);
  }//end getUserMgmtRoles


 /**
   * Gets the group management role names for a particular operation.
   * The operation is one of GROUP_CREATE, GROUP_READ, GROUP_UPDATE, or GROUP_DELETE.
   *
   * @param operationType
   *
   * @return List
   */
  public static List getGroupMgmtRoles(String operationType){
    // The exception text names getUserMgmtRoles even though this is the group variant.
    if(!operationType.startsWith("GROUP_"))
      throw new IllegalArgumentException("getUserMgmtRoles() expects an argument  " +
          "beginning with GROUP_");
    return invokeOperation(operationType);
  }//end getGroupMgmtRoles

  /**
   * Indicates whether principal text input is enabled.
   */
  public static boolean isPrincipalTextInputEnabled() {
    // Role lists and this flag always come from the "AllAtnProviders" configuration, not from a
    // per-provider one.
    AtnSecurityProviderConfig config = SecurityProviderConfigFactory.
        getAtnSecurityProviderConfig("AllAtnProviders");
    return config.getPredicateTextInputEnabled();
  }

  /**
   * Converts the String[] called stuff to a List of trimmed Strings,
   * filtering out nulls and "" Strings.
   *
   * @param stuff
   * @return List with entries
   */
  private static List<String> toList(String[] stuff, boolean filterBlank){
    // The result is never null. A null array, or one with only null or blank entries, gives an
    // empty list. The filterBlank flag is not read, so blanks are dropped even when false is
    // passed.
    List<String> stuffList = new ArrayList<String>();

    if(stuff != null){
      for(String s : stuff){
        String cleanString = s == null ? null : s.trim();
        if(cleanString!=null && cleanString.length() > 0)
          stuffList.add(cleanString);
      }
    }
    return stuffList;
  }

  private static List invokeOperation(String operation){
    String[] stuff = null;
    AtnSecurityProviderConfig config =
        SecurityProviderConfigFactory.getAtnSecurityProviderConfig("AllAtnProviders");
    Method method = getMethod(config, operation);


    try{
      if(debug.ON)
        debug.out("Invoking "+method.getName()+" on "+config);

      // The getter takes no arguments, so a null argument array is passed. Whatever the getter
      // throws is caught below and rewrapped.
      stuff = (String[])method.invoke(config, (Object[])null);

      if (debug.ON) {
        System.err.println("Results: ");
        if (stuff !=null) {
          for (String s : stuff )
              debug.out("\t"+s);
        }
      }
    }catch(Throwable t){
      // Every failure, including a ClassCastException if the getter does not return String[],
      // turns into an unchecked RuntimeException that keeps only the cause's text.
      throw new RuntimeException("Cannot invoke method "+ method.getName()+
                                 " on AtnSecurityProviderConfig because " +
                                 t.toString());
    }
    return toList(stuff,false);
  }

  /**
   * Maps an operation such as USER_CREATE to the matching role getter
   * on the config, e.g. getUserCreateRoles.
   */
  private static Method getMethod(AtnSecurityProviderConfig config, String operation){

    try{
      String methodName = "get";

      if(operation.startsWith("USER"))
        methodName = methodName.concat("User");
      else
        methodName = methodName.concat("Group");

      String op = null;
      // Matching is by suffix only, so "USER_XCREATE" still maps to getUserCreateRoles. If no
      // suffix matches, the name stays as getUser or getGroup, and the lookup below fails.
      if(operation.matches(".*CREATE"))
        methodName = methodName.concat("CreateRoles");
      else if(operation.matches(".*READ"))
        methodName = methodName.concat("ReadRoles");
      else if(operation.matches(".*UPDATE"))
        methodName = methodName.concat("UpdateRoles");
      else if (operation.matches(".*DELETE"))
        methodName = methodName.concat("DeleteRoles");
      if (debug.ON)
          debug.out ("Method name: "+methodName);
      // getDeclaredMethod looks only at the runtime class of config. A getter that is only
      // inherited is not found, and ends up as the IllegalArgumentException below.
      return config.getClass().getDeclaredMethod(methodName, (Class[]) null);
    }catch(Throwable t){
      // Every lookup failure, including a missing method or a security error, is reported as this
      // same argument error.
      throw new IllegalArgumentException("Method names must begin with USER_ " +
          "or GROUP_  and end with CREATE, READ, UPDATE, or DELETE");
    }

  }



}
