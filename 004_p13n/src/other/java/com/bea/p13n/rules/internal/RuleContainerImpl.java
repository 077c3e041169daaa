/*
 * Stores rules both in a hash map keyed by a non-empty name and in a linked list that keeps
 * insertion order. Each mutating method updates both, so they hold the same rules. Lookups by name
 * use the map, while size, iteration and array conversion use the list.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.i18n.RulesExceptionTextFormatter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A convenient container for rules that gives rule access both by name and by
 * insertion order.
 */
public class RuleContainerImpl implements RuleContainer {

    private List ruleList = new LinkedList();
    private Map rules = new HashMap();

    RuleContainerImpl() {
        super();
    }

    public void add(Rule rule) throws IllegalArgumentException, NullPointerException {
        if (rule == null) {
            throw new NullPointerException();
        }

        String ruleName = rule.getName();
        if ((ruleName == null) || (ruleName.length() == 0)) {
            throw new IllegalArgumentException();
        }

        // Putting first and restoring on a clash detects a duplicate in one map operation. The
        // list is appended only for a new name, so a rejected duplicate leaves both structures as
        // they were.
        Rule previousValue = (Rule) this.rules.put(ruleName, rule);
        if (previousValue != null) {
            // Keep the rule that was registered first
            this.rules.put(ruleName, previousValue);
            String msg = (new RulesExceptionTextFormatter()).invalidRuleDuplicate(rule);
            throw new IllegalArgumentException(msg);
        }
        else {
            this.ruleList.add(rule);
        }
    }

    public Rule get(String ruleName) throws NullPointerException {
        if (ruleName == null) {
            throw new NullPointerException();
        }

        return (Rule) this.rules.get(ruleName);
    }

    public Rule remove(String ruleName) throws NullPointerException {
        if (ruleName == null) {
            throw new NullPointerException();
        }

        Rule rule = (Rule) this.rules.remove(ruleName);

        if (rule != null) {
            // List removal matches by equals and drops the first equal element; for RuleImpl,
            // which compares name and rule set, that is the entry the map held.
            this.ruleList.remove(rule);
        }

        return rule;
    }

    public void clear() {
        this.rules.clear();
        this.ruleList.clear();
    }

    public int size() {
        return this.ruleList.size();
    }

    public Iterator iterator() {
        return this.ruleList.iterator();
    }

    public Rule[] toArray() {
        Rule[] ruleArray = new Rule[size()];
        return toArray(ruleArray);
    }

    /**
     * A passed array that is too small is replaced by a new one of the same runtime type, as
     * List.toArray does.
     */
    public Rule[] toArray(Rule[] a) {
        return (Rule[]) this.ruleList.toArray(a);
    }
}
