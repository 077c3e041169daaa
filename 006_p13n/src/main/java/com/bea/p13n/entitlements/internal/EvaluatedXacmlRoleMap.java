package com.bea.p13n.entitlements.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  Cache of evaluated role maps, keyed by user name.
 *
 */
public class EvaluatedXacmlRoleMap implements Serializable {

    /**
     * expected number of role evaluations per request.
     */
    private final static int WLP_ROLE_EVALUATIONS_PER_REQUEST = 15;
    /**
     * Keys are user names mapped to role maps, and the map is raw, so any key or value type
     * compiles.
     */
    private HashMap userInRoleMap = new HashMap(WLP_ROLE_EVALUATIONS_PER_REQUEST);
    /**
     * Public, static and not final, so any caller can reassign this shared value.
     */
    public static String NULL_USER = "null_user";

    /**
     * determine if an entry exists for this key
     *
     * @param roleName key to query for
     * @return boolean true if an entry is cached for this key
     */
    public boolean userIsInRole(String roleName) {
        // Reports only whether a non-null value is stored for the key, looked up in the user-keyed
        // map; a key stored with a null map counts as absent.
        if (userInRoleMap.get(roleName) != null) {
            return true;
        }
        return false;
    }

    /**
     * @return the evaluated role map of the user
     *
     * @param userName user name to query for
     */
    public Map getEvaluatedRoleMap(String userName) {
        // Returns null when nothing is cached for the user, and throws ClassCastException if a
        // stored value is not a Map.
        return (Map) userInRoleMap.get(userName);
    }

    /**
     * set the role map for the username
     *
     * @param userName name of the user
     * @param roleMap evaluated role map of the user
     */
    public void setEvaluatedRoleMap(String userName, Map roleMap) {
        // A second call for the same user replaces the earlier role map.
        userInRoleMap.put(userName, roleMap);
    }

    /**
     * list all keys held in the map
     * @return String consisting of all keys
     */
    public String toString() {
        Iterator it = userInRoleMap.keySet().iterator();
        StringBuffer roleList = new StringBuffer();
        while (it.hasNext()) {
            // The cast assumes every key is a String; a key of another type raises
            // ClassCastException here.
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
     * remove a particular entry from the rolemap
     * @param roleName String key of the entry to remove
     */
    public void uncacheRoleName(String roleName) {
        // Removes the whole cached role map stored under this key, not a single role.
        userInRoleMap.remove(roleName);
    }
}
