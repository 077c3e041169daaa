package com.bea.p13n.content.expression;

import com.bea.p13n.expression.Expression;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds a classification expression and the maximum number of
 * members to return for this expression.
 */
public class Search implements Cloneable, Serializable {
    /**
     * Cached hash code; null means it must be recomputed. Every setter of a field used in
     * hashCode() resets it to null.
     */
    private Number hashCode      = null;
    /**
     * A negative value means all classified members are returned; the blank constructor uses -1.
     */
    protected long maxReturn;
    protected String sort;
    protected Expression expression;
    protected String userId;
    protected Map contextParams;

    /**
     * Construct a search for members that meet the specified expression
     *
     * @param userId
     *
     * @param maxReturn  Maximum desired cardinality of resulting member array.
     *                   If negative then all classified members are returned.
     * @param sort       string listing properties as in "a,b,c DESC"
     * @param expr       Expression which must be true
     */
    public Search(String userId, long maxReturn, String sort,
                  Expression expr) {
        this.userId = userId;
        this.maxReturn = maxReturn;
        this.sort = sort;
        this.expression = expr;
        this.contextParams = null;
    }

    /**
     * Construct a search for members that meet the specified expression
     *
     * @param maxReturn  Maximum desired cardinality of resulting member array.
     *                   If negative then all classified members are returned.
     * @param sort       string listing properties as in "a,b,c DESC"
     * @param expression Expression which must be true
     */
    public Search(long maxReturn, String sort,
                  Expression expression) {
        this(null, maxReturn, sort, expression);
    }

    /**
     * Construct a blank search for members where maxReturn is undefined,
     * sort is not specified and no expression is specified.
     */
    public Search() {
        this(-1,  null, null);
    }

    public long getMaxReturn() {
        return maxReturn;
    }

    public void setMaxReturn(long maxReturn) {
        this.maxReturn = maxReturn;
        hashCode = null;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
        hashCode = null;
    }

    public Expression getExpression() {
        return expression;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
        hashCode = null;
    }

    public String getUserId(){
        return this.userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
        this.hashCode = null;
    }

    /**
     * Get the context-specific parameters
     */
    public Map getContextParams() {
        // Never returns null. The result is a read-only view, so later changes through
        // setContextParam show up in it.
        if(contextParams == null)
            return Collections.EMPTY_MAP;
        return Collections.unmodifiableMap(contextParams);
    }

    /**
     * Set the context-specific parameters
     */
    public void setContextParams(Map input) {
        // The existing map is dropped and a new one is built, so this replaces all parameters
        // rather than merging with them.
        contextParams = null;
        if(input == null) {
            contextParams = null;
            return;
        }
        Iterator i = input.entrySet().iterator();
        Map.Entry entry = null;
        Object key = null;
        Object value = null;
        while(i.hasNext()) {
            entry = (Map.Entry)i.next();
            // Only entries whose key and value are both Serializable are copied, which keeps the
            // Search serializable. Entries with null values fail the instanceof test and are
            // skipped.
            if( (key = entry.getKey()) instanceof java.io.Serializable &&
                (value = entry.getValue()) instanceof java.io.Serializable ) {
                this.setContextParam(key, value);
            }
        }
    }

    /**
     * Get the context-specific parameter
     * @param key
     * @return the value for key, or null if no mapping
     */
    public Object getContextParam(Object key) {
	return contextParams != null ? contextParams.get(key) : null;
    }

    /**
     * Set a context-specific parameter.
     * @param key
     * @param value
     * @return the previous value associated with key, or null if none.
     */
    public Object setContextParam(Object key, Object value) {
	// A null key is ignored and nothing is stored.
	if(key == null)
	    return null;
	// A null value removes the mapping instead of storing null.
	if(value == null) {
	    if(contextParams != null) {
		return contextParams.remove(key);
	    } else {
		return null;
	    }
	} else if( (key instanceof Serializable) &&
		   (value instanceof Serializable)) {
	    // The map is created lazily, so it stays null until the first parameter is stored.
	    if(contextParams == null)
		contextParams = new HashMap();
	    return contextParams.put(key, value);
	} else {
	    return null;
	}
    }

    /**
     * Creates and returns a copy of this object.
     */
    public Object clone() {
        try {
            // This is a shallow copy, so a clone shares the same contextParams map and expression
            // object as the original.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new Error("Clonable is not clonable:" + ex.toString());
        }
    }

    /**
     * The hash uses maxReturn, userId, sort and expression, the same fields equals() compares;
     * contextParams is not included. Null fields contribute the fixed constants 13, 17 and 29.
     */
    public int hashCode() {
        if(hashCode == null) {
            // The long is truncated to int, so maxReturn -1 contributes -1. A search with no
            // userId, sort or expression and maxReturn -1 hashes to -1+13+17+29 = 58.
            hashCode = new Integer( ((int)maxReturn) +
                                    (userId != null ? userId.hashCode() : 13) +
                                    (sort != null ? sort.hashCode() : 17) +
                                    (expression != null ? expression.hashCode() : 29 ));
        }
        return hashCode.intValue();
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        if (o instanceof Search) {
            Search s = (Search)o;
            // Comparing hash codes first rejects most unequal searches cheaply. This depends on
            // the cached hash matching the current fields.
            if (this.hashCode() != s.hashCode()) {
                return false;
            }

            if (this.maxReturn != s.maxReturn) {
                return false;
            }

            // Two null fields count as equal; a null and a non-null field do not.
            if (this.userId != null && s.userId != null) {
                if (!this.userId.equals(s.userId)) {
                    return false;
                }
            }
            else if ((this.userId != null && s.userId == null) ||
                     (this.userId == null && s.userId != null)){
                return false;
            }

            if (this.sort != null && s.sort != null) {
                if (!this.sort.equals(s.sort)) {
                    return false;
                }
            }
            else if ((this.sort != null && s.sort == null) ||
                     (this.sort == null && s.sort != null)){
                return false;
            }


            if (this.expression != null && s.expression != null) {
                if (!this.expression.equals(s.expression)) {
                    return false;
                }
            }
            else if ((this.expression != null && s.expression == null) ||
                     (this.expression == null && s.expression != null)){
                return false;
            }

            return true;
        }

        return false;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("Search[max=");
        buf.append(this.getMaxReturn());
        if(this.sort != null)
            buf.append(",sort=\"").append(sort).append("\"");
        if(this.expression != null) {
            buf.append(",expr=\"");
            buf.append(ExpressionHelper.toString(expression)).append("\"");
        }
        if(this.userId != null)
            buf.append(",userId=").append(this.userId);
        // Parameters are printed only when at least one is set.
        if(this.contextParams != null && this.contextParams.size() > 0)
            buf.append(",params=").append(contextParams);
        return buf.append("]").toString();
    }
}
