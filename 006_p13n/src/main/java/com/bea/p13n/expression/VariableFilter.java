package com.bea.p13n.expression;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.operator.Variable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * VariableFilter is an ObjectFilter. This filter will put variables
 * into two HashMaps. The first map contains the free variables,
 * and the second one contains the bound variables.
 *
 * Usage:
 * For example, if we have two expressions exp1 and exp2,
 * and if we want to know all the free and bound variables in these
 * two expressions, we need to do this:
 *
 * <code>
 * VariableFilter filter=new VariableFilter();
 *
 * Iterator iterator=new FilteredIterator(env,filter,exp1);
 * while(iterator.hasNext()){
 * 	iterator.next();
 * }
 *
 * iterator=new FilteredIterator(env,filter,exp2);
 *
 * while(iterator.hasNext()){
 * 	iterator.next();
 * }
 *
 * Map freeVariableMap=filter.getFreeVariableMap();
 * Map boundVariableMap=filter.getBoundVariableMap();
 * </code>
 *
 * </pre>
 */
public class VariableFilter implements ObjectFilter {

    //Cache of free variables
    private Map freeVariableMap=new HashMap();

    //Cache of bound variables
    private Map boundVariableMap=new HashMap();

    /**
     * Implementation of ObjectFilter interface. Clears both variable maps.
     */
    public void reset() {
        // Both maps keep growing across traversals until this is called, which is how one filter
        // collects variables from several expressions.
        boundVariableMap.clear();
        freeVariableMap.clear();
    }

    /**
     * Adds a free variable into the freeVariableMap
     *
     * @param var the variable to be added
     */
    private void addFreeVariable(Variable var) {
		// Entries are keyed by name, and each holds every occurrence in the order seen. A variable
		// visited twice appears twice in its list.
		List vars=(List)freeVariableMap.get(var.getName());
		if(vars==null){
		    vars=new LinkedList();
		    freeVariableMap.put(var.getName(),vars);
		}
		vars.add(var);
    }

    /**
     * Adds a bound variable into the boundVariableMap
     *
     * @param var the variable to be added
     */
    private void addBoundVariable(Variable var) {
		List vars=(List)boundVariableMap.get(var.getName());
		if(vars==null){
		    vars=new LinkedList();
		    boundVariableMap.put(var.getName(),vars);
		}
		vars.add(var);
    }

    /**
     * Implementation of ObjectFilter interface. Records the variable in the
     * bound or free map and returns the object unchanged.
     * If obj is not a variable, the filter does nothing.
     *
     * @param obj the Object to be filtered.
     */
    public Object filter(Object obj) {
        if (obj instanceof Variable) {
            Variable var=(Variable)obj;
            // Sorting depends on isBound() at visit time, so the same name can end up in both
            // maps.
            if(var.isBound()){
            	addBoundVariable(var);
            }else{
            	addFreeVariable(var);
            }
        }
        // The object is always returned unchanged, so this filter only records and never removes
        // or replaces elements.
        return obj;
    }

    /**
     * Gets the Map of free variables.
     *
     * @return Map
     */
    public Map getFreeVariableMap(){
		// This is the live internal map, not a copy. A later reset() or traversal changes what the
		// caller holds.
		return freeVariableMap;
    }

    /**
     * Gets the Map of bound variables.
     *
     * @return Map
     */
    public Map getBoundVariableMap(){
		// This is the live internal map as well, cleared by reset().
		return boundVariableMap;
    }
}
