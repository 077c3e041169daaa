/*
 * Represents a named rule made of a condition, an ordered list of actions, an executor, timestamps
 * and an owning rule set. normalize rewrites the condition into an OR-free disjunctive form and
 * builds one RuleImpl per branch, all sharing this rule's name, actions and executor; the result
 * is cached. validate normalizes first, then checks each branch's action variables against that
 * branch's pattern variables, caching the outcome. prepare hands the rule to RuleFactory to build
 * a RuleInstance.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.internal.TimestampList;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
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

public class RuleImpl implements Rule {

    private static final Debug debug = Debug.getInstance(RuleImpl.class);
    /**
     * validate sets isValidated before doing any checks and sets isValid only on success; together
     * with validationException these let repeated calls return or rethrow without checking again.
     */
    private boolean isValidated;
    private boolean isValid;
    private RuleException validationException;
    private String name;
    private String description;
    private Condition condition;
    private RuleComponentList actions;
    private Executor executor;
    private TimestampList timestamps;
    private RuleSet ruleSet;
    /**
     * Filled by the first normalize call and returned as the same array afterwards.
     */
    private Rule[] normalizedForm;

    RuleImpl(String name, String description, Condition condition, RuleComponentList actions)
    throws IllegalArgumentException {
        this(name, description, condition, actions, ExpressionFactory.createExecutor(null));
    }

    RuleImpl(String name, String description, Condition condition, RuleComponentList actions,
    Executor executor) throws IllegalArgumentException {
        super();

        if ((name == null) || (name.length() == 0)) {
            throw new IllegalArgumentException();
        }

        if ((condition == null) || (actions == null)) {
            throw new IllegalArgumentException();
        }

        this.name = name;
        this.description = description;
        this.condition = condition;
        this.actions = actions;
        this.executor = executor;

        // A null executor from either constructor path is replaced by a default one, so
        // getExecutor never returns null.
        if (this.executor == null) {
            this.executor = ExpressionFactory.createExecutor(null);
        }

        this.timestamps = new TimestampList(5, 5);

        this.isValidated = false;
        this.isValid = false;
    }

    public String getName() {
        return this.name;
    }

    public Timestamp getTime(int index) {
        return timestamps.getTime(index);
    }

    public void setTime(int index, Timestamp value) {
        this.timestamps.setTime(index, value);
    }

    public String getDescription() {
        return this.description;
    }

    public RuleSet getRuleSet() {
        return this.ruleSet;
    }

    /**
     * Copies already built by normalize keep the rule set that was current at the first normalize
     * call; this setter does not reach them.
     */
    public void setRuleSet(RuleSet ruleSet) {
        this.ruleSet = ruleSet;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public Condition getCondition() {
        return this.condition;
    }

    public Action getAction(int index) {
        // Casts the list element, so a list holding a non-Action component fails here with
        // ClassCastException.
        return (Action) this.actions.get(index);
    }

    public Iterator getActions() {
        return this.actions.iterator();
    }

    public int getActionCount() {
        return this.actions.size();
    }

    /**
     * Synchronized so concurrent first calls build one cached array. Each element from
     * normalizeCondition becomes one rule: a plain condition is used as is, and a component list
     * becomes an AND condition of its members. For example AND(A, OR(B, C)) yields two rules, with
     * conditions AND(B, A) and AND(C, A). A condition yielding no branches, such as an OR with no
     * members, gives an empty array.
     */
    public synchronized Rule[] normalize() {
        if (this.normalizedForm != null) {
            return this.normalizedForm;
        }

        List normalizedRules = new LinkedList();
        List normalizedComponents = normalizeCondition(this.condition, null, null);

        int normalizedComponentCount = normalizedComponents.size();
        for (int i=0; i < normalizedComponentCount; i++) {
            Object normalizedComponent = normalizedComponents.get(i);
            Condition newCondition;

            if (normalizedComponent instanceof Condition) {
                newCondition = (Condition) normalizedComponent;
            }
            else {
                newCondition = RuleFactory.createAndCondition((RuleComponentList) normalizedComponent);
            }

            RuleImpl rule =
                (RuleImpl) RuleFactory.createRule(
                    this.name, this.description, newCondition,
                    this.actions, this.executor
                );
            // Set directly rather than through setRuleSet; the copy carries this rule's name and
            // rule set, the two fields equals compares.
            rule.ruleSet = this.ruleSet;
            normalizedRules.add(rule);
        }

        this.normalizedForm = (Rule[]) normalizedRules.toArray(new Rule[normalizedRules.size()]);

        return this.normalizedForm;
    }

    /**
     * Expands the condition so that OR conditions are flattened and AND
     * conditions are distributed over them.
     * @return A list whose elements are either single conditions or
     *         <code>RuleComponentList</code> objects holding conjoined
     *         conditions
     */
    protected static List normalizeCondition(Condition ruleCondition, List normalizedForm,
    RuleComponentList cachedAND) {
        // Only the outermost call passes null; recursive calls share one list, so every branch
        // lands in it.
        if (normalizedForm == null) {
            normalizedForm = new LinkedList();
        }

        // If this is a single condition, then handle it accordingly
        if (!(ruleCondition instanceof ComplexCondition)) {
            // Inside an AND, a plain condition is a conjunct common to all of that AND's branches,
            // so it goes into the shared cache instead of becoming a branch of its own.
            if (cachedAND != null) {
                cachedAND.add(ruleCondition);
            }
            else {
                normalizedForm.add(ruleCondition);
            }
        }
        else if (ruleCondition instanceof OrCondition) {
            OrCondition orCondition = (OrCondition) ruleCondition;

            int conditionCount = orCondition.getConditionCount();
            for (int i = 0; i < conditionCount; i++) {
                // Each OR member is normalized with no cache, so it adds its own branches: a plain
                // member adds one, and an AND member adds its conjunct list or cross products.
                normalizeCondition(orCondition.getCondition(i), normalizedForm, null);
            }
        }
        else if (ruleCondition instanceof AndCondition) {
            boolean createdNewCache = false;
            boolean addedCacheToNormalizedForm = false;

            // If a cache of sub-normalized AND conditions hasn't been created,
            // then create one.
            if (cachedAND == null) {
                // Only an AND reached without a cache creates one; an AND nested directly inside
                // it adds its plain conjuncts to the same list.
                cachedAND = RuleFactory.createRuleComponentList();
                createdNewCache = true;
            }

            // Record the size of the normalized form before this condition
            // is processed.
            int oldSize = normalizedForm.size();

            // Normalize each term of this AND condition
            AndCondition andCondition = (AndCondition) ruleCondition;

            int conditionCount = andCondition.getConditionCount();
            for (int i = 0; i < conditionCount; i++) {
                // Branches from earlier members start at oldSize and this member's start at
                // childStart, so combineBranches can pair them. For AND(OR(A, B), OR(C, D)) the
                // second member turns [A, B, C, D] into [A C], [A D], [B C], [B D].
                int childStart = normalizedForm.size();
                normalizeCondition(andCondition.getCondition(i), normalizedForm, cachedAND);
                combineBranches(normalizedForm, oldSize, childStart);
            }

            int newSize = normalizedForm.size();

            // Now augment the normalized form
            if (oldSize < newSize) {
                addedCacheToNormalizedForm = true;

                // If the normalized form has increased in size, then the entire
                // cache is added to each of the new elements.
                for (int i = oldSize; i < newSize; i++) {
                    RuleComponentList andConditions = null;
                    Object element = normalizedForm.get(i);

                    // If the element isn't a RuleComponentList, then wrap it in
                    // one so it can be augmented
                    if (element instanceof RuleComponentList) {
                        andConditions = (RuleComponentList) element;
                    }
                    else {
                        andConditions = RuleFactory.createRuleComponentList();
                        andConditions.add((RuleComponent) element);
                        normalizedForm.set(i, andConditions);
                    }

                    // Add the cache to each of the new AND conjoined conditions
                    for (int j=0; j < cachedAND.size(); j++) {
                        andConditions.add(cachedAND.get(j));
                    }
                }
            }

            // If we created a new cache of sub-normalized AND conditions, but
            // it didn't augment the normalized form, we need to add it to the
            // normalized form.
            if (createdNewCache && !addedCacheToNormalizedForm) {
                // With no branches, as for AND(A, B), the whole cache [A, B] becomes the single
                // branch.
                normalizedForm.add(cachedAND);
            }
        }

        return normalizedForm;
    }

    /**
     * Replaces the branches added before and after childStart with every
     * pairing of one earlier branch and one later branch.
     */
    private static void combineBranches(List normalizedForm, int start, int childStart) {
        int size = normalizedForm.size();
        // There is nothing to pair when no earlier branches exist or this member added none; the
        // member's branches are then left as they are.
        if (childStart == start || size == childStart) {
            return;
        }
        List combined = new LinkedList();
        for (int p = start; p < childStart; p++) {
            for (int q = childStart; q < size; q++) {
                RuleComponentList rs = RuleFactory.createRuleComponentList();
                addBranch(rs, normalizedForm.get(p));
                addBranch(rs, normalizedForm.get(q));
                combined.add(rs);
            }
        }
        // The products replace both groups and leave everything before start untouched; 2 earlier
        // and 2 later branches give 4 lists.
        normalizedForm.subList(start, size).clear();
        normalizedForm.addAll(combined);
    }

    /**
     * Flattens a component-list branch into its members so products stay one level deep; a plain
     * condition is added as a single member.
     */
    private static void addBranch(RuleComponentList rs, Object branch) {
        if (branch instanceof RuleComponentList) {
            RuleComponentList list = (RuleComponentList) branch;
            for (int k = 0; k < list.size(); k++) {
                rs.add(list.get(k));
            }
        }
        else {
            rs.add((RuleComponent) branch);
        }
    }

    /**
     * Synchronized like normalize, so the flags and the cached exception are set by one thread at
     * a time.
     */
    public synchronized void validate() throws RuleException {
        // Handle multiple calls to validate
        if (this.isValidated) {
            // A later call rethrows the exception stored by the first failing call, or returns if
            // that call passed.
            if (!this.isValid) {
                throw this.validationException;
            }
            return;
        }
        else {
            this.isValidated = true;
        }

        // Normalize the rule
        Rule rules[] = this.normalize();

        // Validate each of the normalized rules
        for (int ruleNb=0; ruleNb < rules.length; ruleNb++) {
            Rule rule = rules[ruleNb];

            // Enumerate all condition variables
            Map conditionVariables = new HashMap();
            // Normalized conditions hold only AND and plain conditions, so walking ANDs and
            // pattern conditions finds every named binding variable of this branch.
            enumerateConditionVariables(rule.getCondition(), conditionVariables);

            // Enumerate all action variables
            List actionVariables = new LinkedList();
            for (int j=0; j < rule.getActionCount(); j++) {
                Action action = rule.getAction(j);

                // Actions are shared by all branches, so their variables are checked once per
                // branch against that branch's own condition variables.
                Iterator bindingVariables = action.getVariables();
                while (bindingVariables.hasNext()) {
                    actionVariables.add(bindingVariables.next());
                }
            }

            // Test the class type of each declared variable of the actions
            for (int j=0; j < actionVariables.size(); j++) {
                Variable actionVariable = (Variable) actionVariables.get(j);
                String actionVariableName = actionVariable.getName();

                // Test that an action variable is not the null fact specifier
                if (actionVariableName == null) {
                    // The message is built from this rule, not from the normalized branch being
                    // checked.
                    this.validationException = new RuleException((new RulesExceptionTextFormatter()).invalidRuleActionVariableName(this));
                    throw this.validationException;
                }
                
                Variable conditionVariable = (Variable) conditionVariables.get(actionVariableName);

                if (conditionVariable != null) {
                    // A bound name must have the same class as the pattern variable that binds it,
                    // or validation fails.
                    if (!actionVariable.getClassType().equals(conditionVariable.getClassType())) {
                        this.validationException = new RuleException((new RulesExceptionTextFormatter()).invalidRuleActionVariable(this));
                        throw this.validationException;
                    }
                }
                else {
                    // An unbound action variable is only allowed as the engine context
                    if (!actionVariable.getName().equals("?context") ||
                        !actionVariable.getClassType().equals(Context.class)) {
                        this.validationException = new RuleException((new RulesExceptionTextFormatter()).invalidRuleActionVariable(this));
                        throw this.validationException;
                    }
                }
            }
        }

        // Reached only when every branch passes, or when normalize produced no branches at all.
        this.isValid = true;
    }

    /**
     * Walks AND members and records each pattern's binding variable by name. Other condition kinds
     * and unnamed patterns add nothing, and a repeated name keeps the variable seen last.
     */
    protected static void enumerateConditionVariables(Condition condition, Map conditionVariables) {
        if (conditionVariables == null) {
            throw new IllegalArgumentException();
        }

        if (condition instanceof AndCondition) {
            AndCondition andCondition = (AndCondition) condition;

            for (int i=0; i < andCondition.getConditionCount(); i++) {
                enumerateConditionVariables(andCondition.getCondition(i), conditionVariables);
            }
        }
        else if (condition instanceof PatternCondition) {
            PatternCondition pattern = (PatternCondition) condition;
            Variable conditionVariable = pattern.getVariable();

            String conditionVariableName = conditionVariable.getName();
            if (conditionVariableName != null) {
                conditionVariables.put(conditionVariableName, conditionVariable);
            }
        }
    }

    public RuleInstance prepare(Evaluator evaluator) throws IllegalArgumentException {
        // Passes no type resolver, so RuleInstanceImpl receives null for it.
        return RuleFactory.createRuleInstance(this, evaluator);
    }

    public RuleInstance prepare(Evaluator evaluator, Validator typeResolver) throws IllegalArgumentException {
        return RuleFactory.createRuleInstance(this, evaluator, typeResolver);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("Rule [name=" + getName() +
            ", description=" + getDescription() + "]");

        // Condition and action expressions are printed only with debug output on. Each is written
        // through a PrintStream into a byte buffer, then appended using the platform default
        // charset.
        if (debug.ON) {
            int numConditions = this.condition.getExpressionCount();
            buf.append("\nThere are: " + numConditions + " conditions.");
            for (int i = 0; i < numConditions; i++) {
            	buf.append("\nCondition: \n");
                OutputStream os = new ByteArrayOutputStream();
                PrintStream out = new PrintStream(os);
                this.condition.getExpression(i).write(out);
                out.flush();
                out.close();
                buf.append(os.toString());
            }

            int numActions = getActionCount();
            buf.append("\nThere are: " + numActions + " actions.");
            for (int i = 0; i < numActions; i++) {
                Action action = getAction(i);
                buf.append("\nAction: \n" + action);
                OutputStream os = new ByteArrayOutputStream();
                PrintStream out = new PrintStream(os);
                action.getExpression().write(out);
                out.flush();
                out.close();
                buf.append(os.toString());
            }
        }

        return buf.toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RuleImpl)) {
            return false;
        }
        RuleImpl rule = (RuleImpl) obj;
        // name is never null after construction. Copies made by normalize share name and rule set,
        // so they compare equal to this rule and to each other.
        return rule.name.equals(this.name) &&
            (((rule.ruleSet == null) && (this.ruleSet == null))
                || ((rule.ruleSet != null) && rule.ruleSet.equals(this.ruleSet)));
    }

    /**
     * Equal rules have the same name, so the name gives the hash code.
     */
    public int hashCode() {
        return name.hashCode();
    }

}   //- RuleImpl
