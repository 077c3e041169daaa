/*
 * Holds a value produced by a rule, the rule's name and an integer type that defaults to 1, with
 * value equality over all three fields.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.rules.Result;

public class ResultImpl implements Result {
    /**
     * This default applies to the two-argument constructor and to out-of-range types, so a
     * requested type of 4 yields 1.
     */
    private int type = 1;
    private Object object;
    private String ruleName;

    ResultImpl(Object object, String ruleName) {
        this.object = object;
        this.ruleName = ruleName;
    }

    ResultImpl(int type, Object object, String ruleName) {
        this(object, ruleName);
        // Types outside 0..3 keep the default
        if (type >= 0 && type <= 3) {
            this.type = type;
        }
    }

    public int getType() {
        return this.type;
    }

    public Object getObject() {
        return this.object;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    public String toString() {
        return "Result [object=" + getObject() + ", type=" + getType() +
            ", rule name=" + getRuleName() + "]";
    }

    /**
     * A null rule name or object is compared safely here, and hashCode is overridden to match.
     */
    public boolean equals(Object obj) {
        // Any Result implementation can match, since it is compared through its getters, so
        // equality does not depend on the concrete class.
        if (obj instanceof Result) {
            Result that = (Result) obj;
            return (this.type == that.getType() &&
                eq(this.ruleName, that.getRuleName()) &&
                eq(this.object, that.getObject()));
        }
        else {
            return false;
        }
    }

    public int hashCode() {
        // Mixes the same three fields that equals compares, with multiplier 31, so equal results
        // hash alike.
        int h = type;
        h = 31 * h + (ruleName == null ? 0 : ruleName.hashCode());
        h = 31 * h + (object == null ? 0 : object.hashCode());
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
