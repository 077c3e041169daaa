package com.bea.p13n.rules.internal;

import com.bea.p13n.common.internal.TimestampList;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements a rule as a Condition and a list of Actions.
 *
 * @invariant   1. rName must be non-null.
 *
 * @invariant   2. Condition must be non-null.
 *
 * @invariant   3. Actions must be non-null.
 *
 */

public class RuleImpl implements Rule {

    /**
     * Shared by every RuleImpl; toString shows the expression trees only while debug.ON is set.
     */
    private static final Debug debug = Debug.getInstance(RuleImpl.class);

    // True if rule has been validated.
    private boolean isValidated;

    // True if rule is valid.
    private boolean isValid;

    // RuleException thrown if rule is invalid.
    private RuleException validationException;

    // Name and description of the Rule
    private String  name;
    private String  description;

    // Condition of the rule
    private Condition condition;

    // List of actions that fire when the condition matches.
    private RuleComponentList actions;

    // An executor set explicetly.
    private Executor executor;

    // Timestamps associated with the rule
    private TimestampList timestamps;

    /**
     * The owning set; it is copied into each normalized rule and used by equals.
     */
    private RuleSet ruleSet;

    /**
     * A cache of normalize(). It is built once and never cleared, so later changes to the
     * condition or the action list will not appear in it.
     */
    private Rule[] normalizedForm;

    /**
     * This constructor always creates a default executor; the five-argument constructor does the
     * same when its executor is null.
     */
    RuleImpl(String rName,
             String rDescription,
             Condition rCondition,
             RuleComponentList rAction)
                                      throws IllegalArgumentException {

        // The executor built here is passed on, so the null check in the other constructor does
        // not replace it.
        this (rName, rDescription, rCondition, rAction,
              ExpressionFactory.createExecutor(null));
    }

    RuleImpl(String rName,
             String rDescription,
             Condition rCondition,
             RuleComponentList rActions,
             Executor ex)
                                      throws IllegalArgumentException {

        if ((rName == null) || (rName.length() == 0)) {
            throw new IllegalArgumentException();
        }

        // The two null checks throw the same exception type with no message, so a caller cannot
        // tell which argument was at fault.
        if ((rCondition == null) || (rActions == null)) {
            throw new IllegalArgumentException();
        }

        this.name        = rName;
        this.description = rDescription;
        this.condition   = rCondition;
        this.actions     = rActions;
        this.executor    = ex;
        if (this.executor == null)
            this.executor = ExpressionFactory.createExecutor(null);

        // The arguments (5, 5) are passed straight to TimestampList; their meaning is defined by
        // that class.
        timestamps       = new TimestampList(5, 5);

        isValidated      = false;
        isValid          = false;

    }

    /**
     * Retrieves the name of this Rule.  This name should be unique
     * within its parent RuleSet.
     *
     * @return      a name for this Rule
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Return the timestamp designated by the int constant identifier.
     *
     * @return  a Timestamp for identifier "timeID".
     *
     */
    public Timestamp getTime(int timeID) {
        return timestamps.getTime(timeID);
    }

    /**
     * Identifies a specific timestamp and sets the value.
     *
     * @param    timeID an enumerated Timestamp constant describing the
     *                  Rule's relevent time.
     *
     * @param    timestamp the timestamp to associate with timeID.
     *
     * @see      RuleTime
     */
    public void setTime(int timeID, Timestamp timestamp) {
        timestamps.setTime(timeID, timestamp);
    }

    /**
     * Returns a description string describing this Rule.
     *
     * @return      returns a description of this RuleComponent.
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the RuleSet this Rule belongs to.
     *
     * @return      the RuleSet of this Rule, or null.
     *
     */
    public RuleSet getRuleSet() {
        return ruleSet;
    }

    /**
     * Sets the RuleSet this Rule belongs to.
     *
     * @param       ruleSet the RuleSet of this Rule.
     *
     */
    public void setRuleSet(RuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    /**
     * Returns the executor associated with this Rule.
     *
     * @return      returns the executor of this rule.
     */
    public Executor getExecutor() {
        return executor;
    }

    /**
     * The Condition of Rule.
     *
     * @return      Condition.
     *
     */
    public Condition getCondition() {
        return condition;
    }

    /**
     * The Action indexed by "index".
     *
     * @return      Action.
     *
     */
    public Action getAction(int index) {
        return (Action) actions.get(index);
    }

    /**
     * The Actions of Rule.
     *
     * @return      Iterator over the Actions.
     *
     */
    public Iterator getActions() {
        return actions.iterator();
    }

    /**
     * The number of actions associated with this Rule.
     *
     * @return      Number of actions.
     *
     */
    public int getActionCount() {
        return actions.size();
    }

    /**
     * Normalized a rule, returning one rule for every conjunct clause of the
     * original composite condition.  For example:
     * <BR><CODE>
     *      r1: (((a && b) || (c && d)) && e)
     * </CODE><BR>
     * Normalizes to:<BR>
     * <CODE>
     *      r1: (a && b && e)<BR>
     *      r1: (c && d && e)
     * </CODE>
     *
     * @return              Rule array containing the conjunct rules.
     *
     * @see                 Rule
     */
    public synchronized Rule[] normalize() {
        
        // The cached array itself is returned, not a copy, so a caller that overwrites an entry
        // changes the cache.
        if (normalizedForm != null) {
            return normalizedForm;
        }
            
        List rules = new LinkedList();
        List conditions = normalizeCondition(condition, null, null);
        int count = conditions.size();
        for (int i = 0; i < count; i++) {
            
            Object cObj = conditions.get(i);
            Condition con;
            
            if (cObj instanceof Condition) {
                con = (Condition)cObj;   
            } else {
                // Each conjunct list from normalizeCondition becomes a single AND; plain
                // conditions are used as they are.
                con = RuleFactory.createAndCondition((RuleComponentList)cObj);
            }
                
            // Every normalized rule has the same name, description, action list and executor, so
            // equals treats them all as equal to the original rule.
            RuleImpl rule = (RuleImpl) RuleFactory.createRule(name,
                                                              description,
                                                              con,
                                                              actions,
                                                              executor);
            rule.ruleSet = this.ruleSet;
            rules.add(rule);
        }
        
        // Example: (((a&&b)||(c&&d))&&e) gives two rules, one for (a&&b&&e) and one for (c&&d&&e).
        normalizedForm = (Rule[]) rules.toArray(new Rule[rules.size()]);
        
        return normalizedForm;
    }
    
    /**
     * <p>Breaks a condition apart into its lowest order normal form. For
     * example, the following condition: </p><BR><CODE>
     *      r1: (((a && b) || (c && d)) && e)
     * </CODE><BR><p>
     * Normalizes to: </p><BR><CODE>
     *      r1: (a && b && e)<BR>
     *      r1: (c && d && e)
     * </CODE>
     *         
     * <p />         
     *
     * @param condition the condition to normalize.
     * @param list the list for normalized components, simple conditions or
     * ruleComponentLists.
     * @param componentList the <code>RuleComponentList</code> to append 
     * separate condition components to, if required.
     */         
    protected static List normalizeCondition(Condition condition, List list,
                                             RuleComponentList componentList) {

        // A null list is allowed only on the top-level call; recursive calls pass the list they
        // were given so that results collect in one place.
        if (list == null) {
            list = new LinkedList();
        }
                                               
        // Any condition that is not a ComplexCondition is a leaf. It goes into the open AND group
        // if there is one, otherwise it stands alone as its own disjunct.
        if (! (condition instanceof ComplexCondition) ) {
            if (componentList != null) {
                componentList.add(condition);
            } else {
                list.add(condition);
            }                
        } else {
            if (condition instanceof OrCondition) {
                // Handle an OR condition
                OrCondition oc = (OrCondition)condition;
                int cCount = oc.getConditionCount();
                for (int i = 0; i < cCount; i++) {
                    // null is passed for componentList, so each OR branch starts a new disjunct
                    // rather than joining the enclosing AND group.
                    normalizeCondition(oc.getCondition(i), list, null);
                }
            } else if (condition instanceof AndCondition) {
                // Handle an AND condition.
                boolean subsumed = false;
                boolean appended = false;
                // Only the outermost AND creates the group; nested ANDs add into the group they
                // are given, which flattens a&&(b&&c) into one list.
                if (componentList == null) {
                    componentList = RuleFactory.createRuleComponentList();
                    subsumed = true;
                }
                
                // Entries added past beginSize were produced by ORs beneath this AND, and each of
                // them must also receive this AND's plain conjuncts.
                int beginSize = list.size();
                
                AndCondition ac = (AndCondition)condition;
                int cCount = ac.getConditionCount();
                for (int i = 0; i < cCount; i++) {                    
                    int childStart = list.size();
                    normalizeCondition(ac.getCondition(i), 
                                       list, componentList);
                    combineBranches(list, beginSize, childStart);
                }
                               
                int endSize = list.size();
                 
                if (beginSize < endSize) {
                    appended = true;
                    for (int i = beginSize; i < endSize; i++) {
                        RuleComponentList componentListz = null;
                        Object o = list.get(i);
                        // If the original item was a condition, now it
                        // needs to get converted into a RuleComponentList.
                    
                        if (o instanceof RuleComponentList) {
                            componentListz = (RuleComponentList)o;
                        } else {
                            componentListz = RuleFactory.createRuleComponentList();
                            componentListz.add((RuleComponent)o);
                            list.set(i, componentListz);
                        }
                    
                        // Example: for ((a&&b)||(c&&d))&&e, the group is [e] and the OR added
                        // [a,b] and [c,d], so after this loop they become [a,b,e] and [c,d,e].
                        for (int j = 0; j < componentList.size(); j++) {
                            componentListz.add(componentList.get(j));
                        }                
                    }
                }
                    
                // The group is added as a disjunct of its own only when no OR below produced
                // disjuncts; otherwise it has already been merged into each of them.
                if (subsumed && !appended) {
                    list.add(componentList);
                }                                
            }
        }
        return list;
    }

    /**
     * Replaces the branches added before and after childStart with every
     * pairing of one earlier branch and one later branch.
     */
    private static void combineBranches(List list, int start, int childStart) {
        int size = list.size();
        if (childStart == start || size == childStart) {
            return;
        }
        List combined = new LinkedList();
        for (int p = start; p < childStart; p++) {
            for (int q = childStart; q < size; q++) {
                RuleComponentList rs = RuleFactory.createRuleComponentList();
                addBranch(rs, list.get(p));
                addBranch(rs, list.get(q));
                combined.add(rs);
            }
        }
        list.subList(start, size).clear();
        list.addAll(combined);
    }

    private static void addBranch(RuleComponentList rs, Object branch) {
        if (branch instanceof RuleComponentList) {
            RuleComponentList l = (RuleComponentList)branch;
            for (int k = 0; k < l.size(); k++) {
                rs.add(l.get(k));
            }
        } else {
            rs.add((RuleComponent)branch);
        }
    }

    /**
     * Validates this rule.  This method currently makes sure that all variables
     * with the same names in conditions and actions match.  If a match is not present or types don't match,
     * an exception is thrown at this time.
     *
     * @exception RuleException     if a rule doesn't validate exception is thrown.
     */
    public synchronized void validate() throws RuleException {
        
        debug.here();
        
        // The result is cached: a rule that failed rethrows the same exception object on every
        // later call, and the check is never run again.
        if (isValidated) {
            if(isValid) {
                return;
            } else {
                throw validationException;
            }
        }
        
        // isValidated is set before the checks run. If one of them throws an unchecked exception,
        // validationException stays null, and the next call throws that null, which surfaces as a
        // NullPointerException.
        isValidated = true;
        
        // Break the rule apart into its conjunct rules.
        
        
        Rule[] rules = normalize();
        Rule rule;
        debug.out("Normalized rules");
        for (int i = 0; i < rules.length; i++) {
            rule = rules[i];

            // Built fresh for each normalized rule, so an action variable counts as bound only if
            // it is bound in the same conjunct. In (?x-pattern || b), an action using ?x fails,
            // because the b branch does not bind ?x.
            Map conditionBoundVariables = new HashMap();

            debug.out("Getting bound variables for condition");

            enumerateConditionVariables(rule.getCondition(), conditionBoundVariables);

            Action action;
            List     actionVariables = new LinkedList();
            Variable actionVariable;

            debug.out("Getting bound variables for action");
            
            // Now, for all the actions, get all variables and classes for them.
                for (int j = 0; j < rule.getActionCount(); j++) {
                    action = rule.getAction(j);
                    Iterator it = action.getVariables();
                    debug.out("Getting variables for action");
                    while (it.hasNext()) {
                         actionVariable = (Variable) it.next();
                         debug.out("Got action variable ", actionVariable);
                         actionVariables.add(actionVariable);
                     }
                }

            String actionVarName;
            for (int j = 0; j < actionVariables.size(); j++) {
                actionVariable = (Variable) actionVariables.get(j);
                actionVarName = actionVariable.getName();
                debug.out("Action variable name: ", actionVarName);
                
                if (actionVarName == null) {
                    validationException = new RuleException(new RulesExceptionTextFormatter().invalidRuleActionVariableName(this));
                    throw validationException;
                }

                // We need to try to match each with every condition.
                Variable v = (Variable) conditionBoundVariables.get(actionVarName);

                if (v != null) {
                    debug.out("Condition variable name: ", v.getName());
                    if (!actionVariable.getClassType().equals(v.getClassType())) {
                        validationException = new RuleException(new RulesExceptionTextFormatter().invalidRuleActionVariable(this));
                        throw validationException;
                    } else {
                        debug.out("Condition class var type: " + v.getClassType() + ",  action class var type: " + actionVariable.getClassType());
                    }
                } else {
                   // Only "?context" of type Context may be unbound by the condition.
                   if (!actionVariable.getName().equals(("?context")) || !actionVariable.getClassType().equals(Context.class)) {
                       validationException = new RuleException(new RulesExceptionTextFormatter().invalidRuleActionVariable(this));
                       throw validationException;
                   }
                } 
            }
        }
        
        isValid = true;

    }
    
    protected static void enumerateConditionVariables(Condition condition, Map map) {
        
        if (map == null) {
            throw new IllegalArgumentException();   
        }
        
        // Variables are collected only from AND conditions and pattern conditions; any other kind
        // of condition binds nothing here.
        if (condition instanceof AndCondition) {
           
            AndCondition andCondition = (AndCondition)condition;
           
            for (int i = 0; i < andCondition.getConditionCount(); i++) {
                enumerateConditionVariables(andCondition.getCondition(i), map);
            }             
        } else if (condition instanceof PatternCondition) {
            
            Variable var = ((PatternCondition)condition).getVariable();
            
            String varName = var.getName();
            // A later pattern with the same name replaces the earlier entry in the map.
            if (varName != null) {map.put(varName, var);}    
        }
        
    }

    /**
     * Prepares a RuleImpl for firing by binding an evaluation
     * source to the Rule.
     *
     * @param   evaluator - evaluator parameters to bind to the Rule.
     *
     * @return  a prepared RuleInstance instance holding the Rule and
     *          the evaluator.
     *
     * @throws  IllegalArgumentException if the evaluator is null.
     *
     */
    public RuleInstance prepare(Evaluator evaluator)
                                  throws IllegalArgumentException {

        // The evaluator must not be null; the RuleInstanceImpl constructor throws when it is.
        return RuleFactory.createRuleInstance(this, evaluator);
    }

    public RuleInstance prepare(Evaluator evaluator,
                                Validator v)
                                  throws IllegalArgumentException {

        return RuleFactory.createRuleInstance(this, evaluator, v);
    }

    /**
     * Returns a String representation of this Rule, if debug is
     * on, a condensed representation of the expression tree for
     * the condition and actions.
     *
     * @return  a String representation of this Rule.
     *
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("Rule [name=" +
                           getName() + ", description=" +
                           getDescription() + "]");

        // With debug off, only the name and description are printed.
        if (debug.ON) {

            int numConditions = condition.getExpressionCount();
            buf.append("\nThere are: " + numConditions + " conditions."); 

            Condition cond  = condition;
            Expression expr = null;

            for (int i = 0; i < numConditions; i++) {
                buf.append("\nCondition: \n");

                OutputStream os    = new ByteArrayOutputStream();
                PrintStream out    = new PrintStream(os);

                expr = cond.getExpression(i);
                // Each condition expression is written through its own PrintStream over an
                // in-memory buffer, which is then appended as text.
                expr.write(out);
                out.flush();
                out.close();
                buf.append(os.toString());
            }

            int numActions = getActionCount();
            buf.append("\nThere are: " + numActions + " actions.");

            Action action = null;

            for (int i = 0; i < numActions; i++) {

                action = getAction(i);
                buf.append("\nAction: \n" + action);

                OutputStream os2    = new ByteArrayOutputStream();
                PrintStream out2    = new PrintStream(os2);

                expr = action.getExpression();
                expr.write(out2);
                out2.flush();
                out2.close();
                buf.append(os2.toString());
            }
        }
        return buf.toString();
    }

    /**
     * Two rules are equal if they have the same name and belong to
     * the same RuleSet.
     *
     * @return  true if obj is an equal RuleImpl.
     *
     */
    public boolean equals(Object obj) {

        if (!(obj instanceof RuleImpl)) {
            return false;
        }
        RuleImpl rule = (RuleImpl) obj;
        // rule.name cannot be null, because the constructor rejects a null or empty name.
        return (rule.name.equals(this.name) &&
               ((rule.ruleSet == null && this.ruleSet == null) ||
               (rule.ruleSet != null && rule.ruleSet.equals(this.ruleSet))));
    }

    /**
     * Equal rules have the same name, so the name gives the hash code.
     */
    public int hashCode() {
        return name.hashCode();
    }
}
