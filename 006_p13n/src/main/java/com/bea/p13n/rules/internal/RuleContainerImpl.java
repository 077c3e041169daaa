package com.bea.p13n.rules.internal;

import com.bea.p13n.i18n.RulesExceptionTextFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements an ordered list of Rules by wrapping a generic java.util.List
 * and a java.util.Map.
 *
 */
public class RuleContainerImpl implements RuleContainer {

    // linked list of Rule entries
    private List ruleList;

    // map of Rule names to Rule entries
    private Map rules;


    /**
     * The list keeps insertion order and the map gives lookup by name; every method below keeps
     * the two holding the same rules.
     */
    RuleContainerImpl() {
        ruleList  = new LinkedList();
        rules     = new HashMap();
    }

    /**
     * Appends the specified Rule to the list.
     *
     * @param   rule - Rule to be inserted.
     *
     * @throws  java.lang.IllegalArgumentException - if the Rule has no name
     *          or a Rule with the same name already exists within this
     *          container.
     *
     * @throws  java.lang.NullPointerException - if rule is null.
     *
     */
    public void                     add(Rule rule) throws IllegalArgumentException,
                                                          NullPointerException {
        if (rule == null) {
            throw new NullPointerException();
        }

        String name = rule.getName();
        if ((name == null) || (name.length() == 0)) {
            throw new IllegalArgumentException();
        }

        // put runs before the duplicate check, so a rejected duplicate briefly replaces the
        // earlier rule in the map; the earlier rule is put back before the add throws, so the
        // map and the list keep holding the same rules.
        Rule previous = (Rule) rules.put(name, rule);
        if (previous == null) {
            ruleList.add(rule);
        }
        else {
            rules.put(name, previous);
            throw new IllegalArgumentException(new RulesExceptionTextFormatter().invalidRuleDuplicate(rule));
        }
    }

    /**
     * Returns the Rule with the specified name.
     *
     * @param   name - name of the Rule to return.
     *
     * @return  a Rule with the specified named (null
     *          if a Rule of the given name cannot be found).
     *
     * @throws  java.lang.NullPointerException - if name is null.
     *
     */
    public Rule                     get(String name) throws NullPointerException {
        if (name == null) {
            throw new NullPointerException();
        }
        return (Rule) rules.get(name);
    }

    /**
     * Removes the Rule with the specified name from this container.
     * Shifts any subsequent Rules to the left (subtracts one from
     * their indices).  No action is taken if a Rule with the specified
     * name cannot be found.
     *
     * @param   name - the name of the Rule to removed.
     *
     * @return  the Rule removed or null if no Rule was found.
     *
     * @throws  java.lang.NullPointerException - if name is null.
     *
     */
    public Rule                     remove(String name) throws NullPointerException {
        if (name == null) {
            throw new NullPointerException();
        }
        Rule rule = (Rule) rules.remove(name);
        if (rule != null) {
            // List.remove(Object) matches using equals, which for RuleImpl compares the name and
            // the RuleSet, so it removes the first such rule and not necessarily this exact
            // instance.
            ruleList.remove(rule);
        }
        return rule;
    }

    /**
     * Removes all Rules in this container.  The container will be empty
     * after this call returns.
     *
     */
    public void                     clear() {
        // Both structures are cleared so that size() (taken from the list) and get (taken from the
        // map) keep agreeing.
        rules.clear();
        ruleList.clear();
    }

    /**
     * The number of Rule in the container.
     *
     * @return  the number of Rule in the container.
     *
     */
    public int                      size() {
        // The count comes from the list, not the map.
        return ruleList.size();
    }

    /**
     * Returns an iterator over the ordered Rules in this container.  For
     * maximum performance and reliability, the contents of the container
     * should not be modified while the Iterator is active.
     *
     * @return  an ietrator over the Rules in the container.
     *
     */
    public Iterator                 iterator() {
        return ruleList.iterator();
    }

    /**
     * Returns an array containing all of the Rules in this container.
     * Obeys the general contract of the java.util.Collections.toArray
     * method.
     *
     * @see     java.util.List
     *
     * @return  an array containing all of the Rules in this container.
     *
     */
    public Rule[]                   toArray() {
        Rule[] ruleArray = new Rule[size()];
        return toArray(ruleArray);
    }

    /**
     * Returns an array containing all of the Rules in this container.
     * Obeys the general contract of the java.util.Collections.toArray
     * method.
     *
     * @see     java.util.List
     * @param   ruleArray - if this array is large enough to hold the
     *                     entire container, returns each Rule in this
     *                     container.  If not, a new, large-enough
     *                     array of the same runtime type is allocated
     *                     for this purpose.
     *
     * @return  an array containing all of the Rules in this container.
     *
     */
    public Rule[]                   toArray(Rule[] ruleArray) {
        return (Rule[]) ruleList.toArray(ruleArray);
    }


}
