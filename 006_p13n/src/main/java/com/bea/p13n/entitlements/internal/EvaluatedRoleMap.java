package com.bea.p13n.entitlements.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 *  Cache of role evaluation results, keyed by role name, so that a role
 *    already evaluated for the user does not have to be looked up again.
 *
 */
public class EvaluatedRoleMap implements Serializable {

    /**
     * expected number of role evaluations per request.
     */
    private final static int WLP_ROLE_EVALUATIONS_PER_REQUEST = 15;
    /**
     * The value 15 is only the initial capacity handed to HashMap; the map still grows past 15
     * entries.
     */
    private HashMap<String, Boolean> userInRoleMap = new HashMap<String, Boolean>(
            WLP_ROLE_EVALUATIONS_PER_REQUEST);

    /**
     * add the rolename and result to the map
     *
     * @param roleName String name of the role
     * @param roleEval boolean result of evaluating the user against this role name
     */
    public void addRoleNameToMap(String roleName, boolean roleEval) {
        // A repeated role name overwrites the earlier result, so the latest evaluation always
        // wins.
        userInRoleMap.put(roleName, roleEval);
    }

    /**
     * determine if this roleName has already been evaluated for this user
     *
     * @param roleName role name to query for
     * @return boolean true if user has been queried against this roleName
     */
    public boolean roleInRoleMap(String roleName) {
        // Call this before userIsInRole: a role not yet cached has no entry, and that method
        // cannot return false for it.
        return userInRoleMap.containsKey(roleName);
    }

    /**
     * Determine if this user is in the roleName against which they have been
     *   queried.
     *
     * @param roleName name of the role to lookup
     * @return boolean result of the query
     */
    public boolean userIsInRole(String roleName) {
        // Unboxing throws NullPointerException when the role name has never been added, so callers
        // must check roleInRoleMap first.
        return userInRoleMap.get(roleName).booleanValue();
    }

    /**
     * determine all role names against the user have been queried
     * @return String consisting of all role names
     */
    public String toString() {
        // Lists only the role names, each followed by a space, in HashMap order, which is
        // unspecified; the cached results are not shown.
        Iterator it = userInRoleMap.keySet().iterator();
        StringBuffer roleList = new StringBuffer();
        while (it.hasNext()) {
            roleList.append((String) it.next() + " ");
        }
        return roleList.toString();
    }

    /**
     * clear the entire role map
     */
    public void clear() {
        userInRoleMap.clear();
    }

    /**
     * remove a particular rolename from the rolemap
     * @param roleName String name of the role to remove
     */
    public void uncacheRoleName(String roleName) {
        userInRoleMap.remove(roleName);
    }
}
