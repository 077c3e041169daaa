package com.bea.p13n.rules.internal;

import com.bea.p13n.rules.Result;

public class ResultImpl implements Result {
    /**
     * Defaults to ADD_RESULT_TYPE; the three-argument constructor keeps this default for any type
     * outside 0 to 3.
     */
    private int type = Action.ADD_RESULT_TYPE;
    private Object object;
    private String ruleName;

    ResultImpl(Object object, String ruleName) {
        this.object = object;
        this.ruleName = ruleName;
    }

    ResultImpl(int type, Object object, String ruleName) {

        this(object, ruleName);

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
     * Throws NullPointerException when this result's rule name or object is null. hashCode is not
     * overridden to match.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Result) {
            Result result = (Result) obj;
            return type == result.getType() && ruleName.equals(result.getRuleName()) && object.equals(result.getObject());
        }
        return false;
    }
}
