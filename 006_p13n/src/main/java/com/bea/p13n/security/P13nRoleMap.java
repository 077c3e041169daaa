/*
 * Read-only Map view over a role map that memoizes containsKey. The first lookup for a key asks
 * the wrapped map and stores the answer as a Boolean in a separate cache, and later lookups answer
 * from that cache. Other reads go straight to the wrapped map, and the four mutators throw
 * UnsupportedOperationException.
 */
package com.bea.p13n.security;

import com.bea.p13n.util.debug.Debug;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class P13nRoleMap implements Map {

    private static Debug debug = Debug.getInstance(P13nRoleMap.class);
    private Map roleMap;
    /**
     * Cache of containsKey answers keyed by role; its values must be Booleans, since containsKey
     * casts them.
     */
    private Map evaluatedRoles = new HashMap();

    public P13nRoleMap(Map wlsRoleMap) {
        this.roleMap = wlsRoleMap;
    }

    public Map getEvaluatedRoleMap() {
        return this.evaluatedRoles;
    }

    /**
     * Installs the given map itself, not a copy, so new answers are written into it and its
     * existing entries are returned without asking the wrapped map.
     */
    public void setEvaluatedRoleMap(Map map) {
        this.evaluatedRoles = map;
    }

    public boolean containsKey(Object key) {

        if (debug.ON) debug.out("P13nRoleMap checking role cache for role: "+key);

        // check if we have already evaluated this role
        if (this.evaluatedRoles.containsKey(key)) {
            if (debug.ON) debug.out("P13nRoleMap found "+key+" in role cache with evaluation result: "+this.evaluatedRoles.get(key));
            return ((Boolean)this.evaluatedRoles.get(key)).booleanValue();

        }

        if (debug.ON) debug.out("P13nRoleMap did NOT find "+key+" in role cache; evaluating role...");
        // evaluate/compute the role
        boolean result = this.roleMap.containsKey(key);

        // add computed result to our cache
        this.evaluatedRoles.put(key,new Boolean(result));

        if (debug.ON) debug.out("P13nRoleMap added "+key+" to role cache with evaluation result: "+result);

        return result;
    }

    public int size() {
        return this.roleMap.size();
    }

    public boolean isEmpty() {
        return this.roleMap.isEmpty();
    }

    public boolean containsValue(Object value) {
        return this.roleMap.containsValue(value);
    }

    /**
     * Neither cached nor checked against the cache, so get can return a value while containsKey
     * reports a stale false.
     */
    public Object get(Object key) {
        return this.roleMap.get(key);
    }

    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    public void putAll(Map t) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }

    public Set keySet() {
        return this.roleMap.keySet();
    }

    public Collection values() {
        return this.roleMap.values();
    }

    public Set entrySet() {
        return this.roleMap.entrySet();
    }

    public String toString() {
        return this.roleMap.toString();
    }

}
