/*
 * Value object for a rule result holding the object, the producing rule name and a type code that
 * defaults to ADD_RESULT_TYPE. equals compares those three fields against any Result, and hashCode
 * mixes the same fields.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.rules.Result;

public class ResultImpl implements Result {
    private int type = Action.ADD_RESULT_TYPE;
    private Object object;
    private String ruleName;

    ResultImpl(Object object, String ruleName) {
        this.object = object;
        this.ruleName = ruleName;
    }

    ResultImpl(int type, Object object, String ruleName) {

        this(object, ruleName);

        // A type outside Action's range of 0 to 3 is ignored, keeping the default of 1.
        if (type >= Action.EVALUATE_TYPE && type <= Action.MODIFY_RESULT_TYPE) {
            this.type = type;
        }
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String toString() {
        return "Result" + " [object=" + getObject() +
                ", type=" + getType() + ", rule name=" + getRuleName()
                + "]";
    }

    /**
     * A null rule name or object is compared safely here, and hashCode is overridden to match.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Result) {
            Result result = (Result) obj;
            return type == result.getType() && eq(ruleName, result.getRuleName()) && eq(object, result.getObject());
        }
        return false;
    }

    public int hashCode() {
        // Starts from the type and folds in each field with multiplier 31, using 0 for null. Type
        // 1 with a null name and a null object gives (31*1+0)*31+0 = 961.
        int h = type;
        h = 31 * h + (ruleName == null ? 0 : ruleName.hashCode());
        h = 31 * h + (object == null ? 0 : object.hashCode());
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
