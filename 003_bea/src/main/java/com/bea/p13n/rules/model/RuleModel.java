/*
 * Wraps a rule XML element as a model tree with two children, in order: a ConditionsModel and an
 * ActionsModel. Each submodel turns the clause elements under its own XML element into child
 * clause models through RuleModelInfoSvc, and adds, removes and rebinds them while keeping the XML
 * in step. Condition clauses sit under a single multi-and or multi-or operator element; action
 * clauses sit directly under the actions element. The rule's name and description are read from
 * XML and held in soft-reference caches that setters and resets invalidate. The rule's clause type
 * is recomputed whenever either submodel reports a child change. Completeness rolls up from the
 * clauses: the rule needs a non-empty name, complete conditions and at least one complete action.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MultiAndDocument;
import com.bea.p13n.expression.schema.MultiConditionalOperator;
import com.bea.p13n.expression.schema.MultiOrDocument;
import com.bea.p13n.expression.schema.NewInstance;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.model.Model;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.rules.schema.Action;
import com.bea.p13n.rules.schema.ActionsDocument;
import com.bea.p13n.rules.schema.ConditionsDocument;
import com.bea.p13n.rules.schema.RuleDocument;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;

/**
 * Bound variables come only from the conditions side; the actions submodel contributes none.
 */
public class RuleModel extends ClauseModel implements BoundVariableProvider {
    public static final String GENERIC_RULE_TYPE = "wlp:generic-rule";

    private static final Model.Debug debug = getDebug(RuleModel.class);

    /**
     * Soft references let the collector drop a cached string, and the fields are transient, so
     * both start out null. In either case the getters go back to the XML; a null field and a
     * cleared reference mean the same thing.
     */
    private transient Reference<String> nameCache = null;
    private transient Reference<String> descriptionCache = null;

    /**
     * Set only by setXmlObject, so both stay null until a clause element has been bound.
     */
    private ConditionsModel conditions = null;
    private ActionsModel actions = null;

    /**
     * Attached to the current conditions and actions submodels, and detached from each old child
     * before it is removed, so a replaced submodel no longer drives clause-type updates.
     */
    private Model.ChangeListener updateClauseTypeListener = new UpdateClauseTypeListener();

    /**
     * Reacts only to CHILD_CHANGE events; other event types leave the clause type alone. It is
     * Serializable because a non-transient field of the model holds it.
     */
    private class UpdateClauseTypeListener implements Model.ChangeListener, Serializable {
        public void modelChanged(Model.ChangeEvent evt) {
            if (evt.getType() == Model.ChangeEvent.Type.CHILD_CHANGE) {
                determineClauseType();
            }
        }
    }


    /**
     * Matches on the element class alone; the clauseType argument plays no part.
     */
    public static class Recongizer implements ClauseModelRecognizer {
        public boolean recognize(XmlObject element, String clauseType) {
            return (element instanceof RuleDocument.Rule);
        }
    }


    /**
     * Both submodels are built into locals and assigned to the fields only after both succeed. If
     * building either one throws, the fields keep their previous submodels. The conditions and
     * actions elements are created when absent, so neither submodel is handed null, which its
     * setXmlObject rejects.
     */
    public void setXmlObject(String clauseType, XmlObject clause) throws IllegalArgumentException {
        assert clause != null : "null clause";
        if (!(clause instanceof RuleDocument.Rule)) {
            throw new IllegalArgumentException("Invalid clause class (expected " + RuleDocument.Rule.class.getName() + ", got " + clause.getClass().getName());
        }

        RuleDocument.Rule rule = (RuleDocument.Rule) clause;


        // Force sub elements to exisit on underlying xml object
        if (rule.getConditions() == null) {
            rule.addNewConditions();
        }

        ConditionsModel conditions = new ConditionsModel();
        conditions.setXmlObject(null, rule.getConditions());


        if (rule.getActions() == null) {
            rule.addNewActions();
        }
        ActionsModel actions = new ActionsModel();
        actions.setXmlObject(null, rule.getActions());

        //Finalize initialization
        this.conditions = conditions;
        this.actions = actions;

        // The fields are already assigned here, so anything reached from this call through
        // getConditionsModel or getActionsModel sees the new submodels.
        super.setXmlObject(clauseType, clause);

        //Set children in propper order (conditions, actions)
        int size = this.getChildren().size();
        // The size is captured before the loop and index 0 is removed each pass, so every previous
        // child is detached even as the list shrinks. The listener comes off first so old
        // submodels stop triggering determineClauseType.
        for (int i = 0; i < size; i++) {
            this.getChildren().get(0).removeChangeListener(updateClauseTypeListener);
            this.removeChild(0);
        }

        // The add order fixes the layout of the child list: conditions at index 0, actions at
        // index 1.
        addChild(this.conditions);
        this.conditions.addChangeListener(updateClauseTypeListener);
        addChild(this.actions);
        this.actions.addChangeListener(updateClauseTypeListener);

        //Determine clause type
        determineClauseType();
    }

    /**
     * Rebinds this model and both submodels to a new rule element of the same shape. The argument
     * must be a rule element, or the cast throws, and it must already have conditions and actions
     * elements, because the submodels open cursors on them. The caches are cleared first, so the
     * name and description are read again from the new element. Completeness is computed last,
     * after both submodels have been rebound.
     */
    public void resetRootXmlObject(XmlObject o) {
        RuleDocument.Rule rule = (RuleDocument.Rule) o;
        super.resetRootXmlObject(rule);

        clearCachedData();

        getConditionsModel().resetRootXmlObject(rule.getConditions());
        getActionsModel().resetRootXmlObject(rule.getActions());

        setIsComplete();
    }

    /**
     * The rule type is worked out by RuleModelInfoSvc from the whole model. A property event fires
     * only when the type actually changes, so repeated child changes that leave the type the same
     * stay silent.
     */
    protected void determineClauseType() {
        String oldType = getClauseType();
        String type = RuleModelInfoSvc.get().getRuleType(this);

        if (equals(oldType, type)) {
            return;
        }

        clauseType = type;
        propertyChanged("clauseType", oldType, type);
    }

    /**
     * The clauseType argument is ignored. The new rule has an empty name, so determineIsComplete
     * reports it incomplete until a name is set. It also has empty conditions and actions
     * elements, which setXmlObject needs.
     */
    public XmlObject createNewXmlObject(String clauseType) {
        RuleDocument doc = RuleDocument.Factory.newInstance();
        RuleDocument.Rule rule = doc.addNewRule();
        rule.setName("");
        rule.setIsComplete(false);
        rule.addNewConditions();
        rule.addNewActions();
        return rule;
    }

    /**
     * Each reference is cleared and the field is then set to null, so the next getName or
     * getDescription reads from the XML.
     */
    public void clearCachedData() {
        if (nameCache != null) {
            nameCache.clear();
        }

        nameCache = null;

        if (descriptionCache != null) {
            descriptionCache.clear();
        }

        descriptionCache = null;
    }

    public RuleDocument.Rule getRule() {
        return (RuleDocument.Rule) getRootXmlObject();
    }

    /**
     * The XML flag is written only when it differs from the requested value, which avoids touching
     * the document when nothing changes.
     */
    protected void setIsComplete(boolean isComplete) {
        if (getRule().getIsComplete() != isComplete) {
            getRule().setIsComplete(isComplete);
        }
        super.setIsComplete(isComplete);
    }

    /**
     * Example: with the name "" this returns false even when both submodels are complete; with the
     * name "r1" it returns true only when conditions and actions both report complete.
     */
    protected boolean determineIsComplete() {
        if (getName() != null && getName().length() > 0) {
            return getConditionsModel().isComplete() && getActionsModel().isComplete();
        }

        return false;
    }

    /**
     * On a cache miss the name is read from the XML. A missing name is replaced by "" and written
     * back, so this never returns null and can modify the document as a side effect. The value
     * read is then cached in a new soft reference.
     */
    public String getName() {
        String name = null;

        if (nameCache != null) {
            name = nameCache.get();
            if (name != null) {
                return name;
            }
        }

        name = getRule().getName();

        if (name == null) {
            name = "";
            getRule().setName(name);
        }

        if (nameCache != null) {
            nameCache.clear();
        }

        nameCache = new SoftReference<String>(name);

        return name;
    }

    /**
     * The old value comes from getName, which may write "" into the XML first. Instead of caching
     * the new name, the cache is dropped, so the next getName reads back whatever the XML now
     * holds. Listeners receive the "name" property change with the old and new values.
     */
    public void setName(String name) {
        String oldName = getName();

        if (equals(oldName, name)) {
            return;
        }

        getRule().setName(name);

        if (nameCache != null) {
            nameCache.clear();
        }

        nameCache = null;

        propertyChanged("name", oldName, name);
    }

    /**
     * Unlike getName, a missing description stays null and is not cached. A rule without a
     * description therefore goes back to the XML on every call.
     */
    public String getDescription() {
        String desc = null;

        if (descriptionCache != null) {
            desc = descriptionCache.get();
            if (desc != null) {
                return desc;
            }
        }

        desc = getRule().getDescription();

        if (descriptionCache != null) {
            descriptionCache.clear();
        }

        if (desc != null) {
            descriptionCache = new SoftReference<String>(desc);
        } else {
            descriptionCache = null;
        }

        return desc;
    }

    /**
     * Same pattern as setName: compare with the current value, write it to the XML, drop the
     * cache, then fire "description".
     */
    public void setDescription(String desc) {
        String oldDesc = getDescription();

        if (equals(oldDesc, desc)) {
            return;
        }

        getRule().setDescription(desc);

        if (descriptionCache != null) {
            descriptionCache.clear();
        }

        descriptionCache = null;

        propertyChanged("description", oldDesc, desc);
    }

    public Collection<MethodCallModel.VariableArgument> getBoundVariables() {
        return getConditionsModel().getBoundVariables();
    }

    public ConditionsModel getConditionsModel() {
        return conditions;
    }

    public ActionsModel getActionsModel() {
        return actions;
    }

    /**
     * <p/>
     * Conditions, clause processing notes:
     * Supports contains,remove and add. No other edit operations (ie set) are supported
     * Children are ordered list
     * <p/>
     * Behaviour:
     * <p/>
     * Contains is a flat search.
     * <p/>
     * Add only adds at the top level
     */
    public static class ConditionsModel extends ClauseModel implements BoundVariableProvider {
        /**
         * Null means the join has not been worked out yet. It is filled by getOuterJoin and
         * setOuterJoin and cleared by clearCachedData. getMultiConditionalOperator also reads it
         * to choose the kind of operator to create, which lets an OR join survive even after the
         * operator element has been removed.
         */
        private PropertyContainer.JoinType joinCache = null;

        /**
         * The first child of the conditions element must be a multi-and or multi-or operator. Each
         * element under that operator becomes a clause model; elements for which RuleModelInfoSvc
         * returns null get no model. Every model is built before this model's own state changes.
         * Only after the old children have been detached does super.setXmlObject run, and only
         * then are the new children added with childAdded notifications.
         */
        public void setXmlObject(String clauseType, XmlObject clause) {
            assert clause != null : "null clause";
            if (!(clause instanceof ConditionsDocument.Conditions)) {
                throw new IllegalArgumentException("Invalid clause class (expected " + ConditionsDocument.Conditions.class.getName() + ", got " + clause.getClass().getName());
            }

            //Retrieve all sub clause xml objects so they can later
            //be added as children
            XmlCursor c = clause.newCursor();
            List<ClauseModel> clauses = new LinkedList<ClauseModel>();


            try {
                if (c.toFirstChild()) {
                    //It should be a multi-and or multi-or
                    checkElement(c.getObject(), MultiConditionalOperator.class, "multi-and", "multi-or");

                    if (c.toFirstChild()) {
                        do {
                            XmlObject o = c.getObject();
                            ClauseModel cm = RuleModelInfoSvc.get().getClauseModel(o);
                            if (cm != null) {
                                clauses.add(cm);
                            }
                        } while (c.toNextSibling());
                    }
                }
            }
            finally {
                // Disposed in finally, so the cursor is released even when checkElement or clause
                // creation throws.
                c.dispose();
            }

            //Remove all clause children before finalizing add
            int size = this.getChildren().size();
            for (int i = 0; i < size; i++) {
                // Each old child gets preRemove before it is removed at index 0, the same loop
                // pattern RuleModel uses.
                this.getChildren().get(0).preRemove();
                this.removeChild(0);
            }

            super.setXmlObject(clauseType, clause);

            // TODO: this assumes that XmlCursor.toFirstChild() returns first child reguardless of elt nesting
            //to resolve this we must first find the rules-execute element then search below it

            //Add retreived clauses after model state changes are completed
            for (ClauseModel cm : clauses) {
                // childAdded follows addChild, so listeners are notified only once the child is
                // already in the list.
                addChild(cm);
                childAdded(cm);
            }
        }

        /**
         * Walks the XML elements under the operator in step with the child list. The i-th element
         * is bound to the i-th child model, so the XML order and count must match the children.
         * Each child is rebound, cleared and has its completeness refreshed. Only then are this
         * model's caches cleared and its own completeness worked out.
         */
        protected void resetRootXmlObject(XmlObject o) {
            super.resetRootXmlObject(o);

            //Tell all of our clause models to listen to their xml objects reguardless of resetting state
            XmlCursor c = o.newCursor();

            try {
                if (c.toFirstChild()) {
                    //It should be a multi-and or multi-or

                    if (c.toFirstChild()) {
                        int i = 0;
                        do {
                            ClauseModel m = (ClauseModel) getChildren().get(i++);
                            m.resetRootXmlObject(c.getObject());
                            m.clearCachedData();
                            m.setIsComplete();
                        } while (c.toNextSibling());
                    }
                }
            }
            finally {
                c.dispose();
            }

            clearCachedData();
            setIsComplete();
        }


        /**
         * The new conditions element has no operator; getMultiConditionalOperator(true) creates
         * one when the first clause is added.
         */
        public XmlObject createNewXmlObject(String clauseType) {
            ConditionsDocument doc = ConditionsDocument.Factory.newInstance();
            return doc.addNewConditions();
        }

        public void clearCachedData() {
            joinCache = null;
        }

        public ConditionsDocument.Conditions getConditions() {
            return (ConditionsDocument.Conditions) getRootXmlObject();
        }

        /**
         * Returns the existing operator, or null when there is none and create is false. When
         * creating, it builds a standalone multi-or if the cached join is OR and a multi-and
         * otherwise, including when the cache is null. That standalone element is copied into a
         * new operator slot in the rule, and fixQName gives the slot the standalone element's
         * name. Example: with joinCache OR and no operator, the rule gains an operator element
         * named as a multi-or.
         */
        protected MultiConditionalOperator getMultiConditionalOperator(boolean create) {
            MultiConditionalOperator op = (MultiConditionalOperator) getConditions().getOperator();
            if (op == null && create) {
                op = null;
                if (joinCache == PropertyContainer.JoinType.OR) {
                    op = MultiOrDocument.Factory.newInstance().addNewMultiOr();
                } else {
                    op = MultiAndDocument.Factory.newInstance().addNewMultiAnd();
                }
                //Preserve old QName in rule/conditions/operator
                QName realName = getQName(op);

                getConditions().addNewOperator().set(op);

                fixQName(getConditions().getOperator(), realName, true);
                // The element is fetched again so the caller gets the copy that lives in the rule
                // document, not the detached standalone one.
                op = (MultiConditionalOperator) getConditions().getOperator();
            }
            return op;
        }

        /**
         * The first child of the conditions element decides the join: multi-and gives AND and
         * multi-or gives OR. With no child, or an unknown element name, the default AND is used.
         * The unknown name is also logged when debug is on. The result is cached either way, so
         * this never returns null.
         */
        public PropertyContainer.JoinType getOuterJoin() {
            PropertyContainer.JoinType join = joinCache;
            if (join != null) {
                return join;
            }

            join = PropertyContainer.JoinType.AND;
            XmlCursor c = getConditions().newCursor();
            try {
                if (c.toFirstChild()) {
                    XmlObject o = c.getObject();
                    String name = getLocalName(o);
                    if ("multi-and".equals(name)) {
                        join = PropertyContainer.JoinType.AND;
                    } else if ("multi-or".equals(name)) {
                        join = PropertyContainer.JoinType.OR;
                    } else {
                        if (RuleModel.debug.ON) RuleModel.debug.out("Unknown outer join element: " + name);
                    }
                }
            }
            finally {
                c.dispose();
            }

            joinCache = join;

            return join;
        }

        /**
         * A null join, or a join equal to the current one, changes nothing. With no operator
         * present, only the cache changes, and the next operator created uses this join type.
         * Otherwise each clause's XML is copied, in child order, into a new detached operator.
         * That operator's content then replaces the rule's operator, and resetRootXmlObject
         * rebinds every model by position.
         */
        public void setOuterJoin(PropertyContainer.JoinType join) {
            PropertyContainer.JoinType oldJoin = getOuterJoin();

            if (join == null || oldJoin == null) {
                return;
            }

            if (equals(oldJoin, join)) {
                return;
            }

            Operator op = null;

            // If we have existing conditions move them inside the new join
            // otherwise only the cached join type changes.
            if (getMultiConditionalOperator(false) != null) {
                switch (join) {
                    case AND: {
                        op = MultiAndDocument.Factory.newInstance().addNewMultiAnd();
                        break;
                    }
                    case OR: {
                        op = MultiOrDocument.Factory.newInstance().addNewMultiOr();
                        break;
                    }
                    default: {
                        assert false : "Unknown join type: " + join;
                        return;
                    }
                }

                // Each clause's XML is copied into the new operator. Once that operator is copied
                // into the rule, every model is rebound to its element in the rule document.
                for (ClauseModel cm : getClauseModels()) {
                    XmlObject o = cm.getRootXmlObject();

                    if (o instanceof Operator) {
                        o = addOperator(op, (Operator) o);
                    } else if (o instanceof Method) {
                        o = addMethod(op, (Method) o);
                    } else if (o instanceof Branch) {
                        o = addBranch(op, (Branch) o);
                    } else if (o instanceof VariableDocument.Variable) {
                        o = addVariable(op, (VariableDocument.Variable) o);
                    } else if (o instanceof VariableBindingDocument.VariableBinding) {
                        o = addVariableBinding(op, (VariableBindingDocument.VariableBinding) o);
                    } else {
                        assert false : "ClauseModel root is not supported for add (" + o.getClass().getName() + ")";
                        o = null;
                    }

                    // Only a model whose add helper returned a different element is rebound; a
                    // null result leaves the model as it is.
                    if (o != null && o != cm.getRootXmlObject()) {
                        cm.setXmlObject(cm.getClauseType(), o);
                    }
                }

                //Preserve old QName in rule/conditions/operator
                QName realName = getQName(op);

                // An operator is known to exist in this branch, so this returns it rather than
                // creating one. set then replaces its whole content with the new join's content.
                MultiConditionalOperator operator = getMultiConditionalOperator(true);
                operator.set(op);

                fixQName(getConditions().getOperator(), realName, true);

                // The copies were made in child order, so the index pairing in resetRootXmlObject
                // matches each model to its own element. This call also clears joinCache.
                resetRootXmlObject(getConditions());
            }

            // Assigned after resetRootXmlObject, which empties the cache through clearCachedData,
            // so the cache ends up holding the new join.
            joinCache = join;

            propertyChanged("outerJoin", oldJoin, join);
        }

        /**
         * Returns a snapshot array, so callers can go on iterating it while the child list
         * changes.
         */
        public ClauseModel[] getClauseModels() {
            List<Model> kids = getChildren();
            return kids.toArray(new ClauseModel[kids.size()]);
        }

        /**
         * Exact string match, checked over direct children only.
         */
        public boolean containsClauseType(String clauseType) {
            for (ClauseModel cm : getClauseModels()) {
                if (cm.getClauseType().equals(clauseType)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Accepts "wlp:unrecognized" and known condition clause types; any other type trips the
         * assert, or simply returns when assertions are off. A model that is already a child is
         * ignored. The clause XML is copied under the operator, which is created with the cached
         * join type when it is absent. The model is rebound to the copy when it differs, and only
         * then added as a child.
         */
        public void addClauseModel(ClauseModel cm) {
            String clauseType = cm.getClauseType();
            if ("wlp:unrecognized".equals(clauseType)) {
                // Unrecognized clauses are accepted as they are
            } else if (RuleModelInfoSvc.get().isKnownClauseType(clauseType)) {
                if (RuleModelInfoSvc.get().isConditionClause(clauseType)) {
                    // We are good
                } else {
                    //Other knowns
                    assert false : "Cannot add non-condition clause (" + clauseType + ") to conditions.";
                    return;
                }
            } else {
                //Should be a custom
                //TODO: Handle
                assert false : "Cannot add non-condition clause (" + clauseType + ") to conditions.";
                return;
            }

            if (getChildren().contains(cm)) {
                return;
            }

            XmlObject o = cm.getRootXmlObject();

            MultiConditionalOperator join = getMultiConditionalOperator(true);

            if (o instanceof Operator) {
                o = addOperator(join, (Operator) o);
            } else if (o instanceof Method) {
                o = addMethod(join, (Method) o);
            } else if (o instanceof Branch) {
                o = addBranch(join, (Branch) o);
            } else if (o instanceof VariableDocument.Variable) {
                o = addVariable(join, (VariableDocument.Variable) o);
            } else if (o instanceof VariableBindingDocument.VariableBinding) {
                o = addVariableBinding(join, (VariableBindingDocument.VariableBinding) o);
            } else {
                assert false : "ClauseModel root is not supported for add (" + o.getClass().getName() + ")";
                o = null;
            }

            // A null result means the root type had no add helper, so the model is not added and
            // the conditions are left as they were.
            if (o == null) {
                return;
            }

            if (o != cm.getRootXmlObject()) {
                cm.setXmlObject(cm.getClauseType(), o);
            }

            addChild(cm);
            childAdded(cm);
        }

        /**
         * Returns false when the model is not a child; otherwise it removes by index.
         */
        public boolean removeClauseModel(ClauseModel cm) {
            int index = getChildren().indexOf(cm);
            if (index >= 0) {
                return removeClauseModel(index);
            }

            return false;
        }

        /**
         * get throws for an index outside the child list before the null check is reached. The
         * operator's XML child at the same index is removed together with the model, and
         * childRemoved fires only when both removals succeed. Example: removing the only clause
         * under a multi-or caches OR, then empties the conditions element, so the next
         * addClauseModel recreates a multi-or.
         */
        public boolean removeClauseModel(int index) {

            ClauseModel model = (ClauseModel) getChildren().get(index);
            if (model == null) {
                return false;
            }

            model.preRemove();

            if (removeChild(getMultiConditionalOperator(false), index) &&
                    removeChild(model)) {
                childRemoved(model);
            } else {
                return false;
            }

            //If this is the last clause clause, clear xml object
            if (getChildren().size() <= 0) {
                //Preserve prior join type
                getOuterJoin();

                //Clear
                removeAllChildren(getConditions());
            }

            return true;
        }

        /**
         * A LinkedHashSet keeps the order in which variables are first seen and drops duplicates.
         * A variable is skipped when it is null or when its name or type alias is null or empty.
         * Only children that are BoundVariableProviders contribute.
         */
        public Collection<MethodCallModel.VariableArgument> getBoundVariables() {
            Collection<MethodCallModel.VariableArgument> allvars = new LinkedHashSet<MethodCallModel.VariableArgument>();

            for (ClauseModel clause : getClauseModels()) {
                if (clause instanceof BoundVariableProvider) {
                    Collection<MethodCallModel.VariableArgument> vars = ((BoundVariableProvider) clause).getBoundVariables();
                    if (vars != null) {
                        for (MethodCallModel.VariableArgument var : vars) {
                            if (var != null 
                                            && var.name != null && var.name.length() > 0 
                                            && var.typeAlias != null && var.typeAlias.length() > 0) {
                                allvars.add(var);
                            }
                        }
                    }
                }
            }

            return allvars;
        }

        /**
         * Each child is refreshed before this model's own state, which depends on the children
         * through determineIsComplete.
         */
        public void setIsComplete() {
            for (Model kid : getChildren()) {
                ((ClauseModel) kid).setIsComplete();
            }

            super.setIsComplete();
        }

        /**
         * With no clauses this returns true, so an empty conditions section is complete;
         * ActionsModel treats an empty list the other way.
         */
        protected boolean determineIsComplete() {
            for (Model cm : getChildren()) {
                if (!((ClauseModel) cm).isComplete()) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Action clauses are the direct children of the actions element, with no wrapping operator, so
     * XML positions line up with the child indexes.
     */
    public static class ActionsModel extends ClauseModel {
        /**
         * Same sequence as ConditionsModel.setXmlObject: build the models from the actions
         * element's direct children, detach the old children with preRemove, call super, then add
         * and announce the new children.
         */
        public void setXmlObject(String clauseType, XmlObject clause) {
            assert clause != null : "null clause";
            if (!(clause instanceof ActionsDocument.Actions)) {
                throw new IllegalArgumentException("Invalid clause class (expected " + ActionsDocument.Actions.class.getName() + ", got " + clause.getClass().getName());
            }

            XmlCursor c = clause.newCursor();
            List<ClauseModel> clauses = new LinkedList<ClauseModel>();

            try {
                if (c.toFirstChild()) {
                    do {
                        XmlObject o = c.getObject();
                        ClauseModel cm = RuleModelInfoSvc.get().getClauseModel(o);
                        if (cm != null) {
                            clauses.add(cm);
                        }
                    } while (c.toNextSibling());
                }
            }
            finally {
                c.dispose();
            }

            int size = this.getChildren().size();
            for (int i = 0; i < size; i++) {
                this.getChildren().get(0).preRemove();
                this.removeChild(0);
            }

            super.setXmlObject(clauseType, clause);

            for (ClauseModel cm : clauses) {
                addChild(cm);
                childAdded(cm);
            }
        }

        /**
         * The i-th child element of the actions element is bound to the i-th child model, so their
         * order and count must match.
         */
        protected void resetRootXmlObject(XmlObject o) {
            super.resetRootXmlObject(o);

            //Tell all of our clause models to listen to their xml objects reguardless of resetting state
            XmlCursor c = o.newCursor();

            try {
                if (c.toFirstChild()) {
                    int i = 0;
                    do {
                        ClauseModel m = (ClauseModel) getChildren().get(i++);
                        m.resetRootXmlObject(c.getObject());
                        m.clearCachedData();
                        m.setIsComplete();
                    } while (c.toNextSibling());
                }
            }
            finally {
                c.dispose();
            }

            clearCachedData();
            setIsComplete();
        }

        public XmlObject createNewXmlObject(String clauseType) {
            ActionsDocument doc = ActionsDocument.Factory.newInstance();
            return doc.addNewActions();
        }

        /**
         * No cached state, so there is nothing to clear.
         */
        public void clearCachedData() {

        }

        public ActionsDocument.Actions getActions() {
            return (ActionsDocument.Actions) getRootXmlObject();
        }

        public ClauseModel[] getClauseModels() {
            List<Model> kids = getChildren();
            return kids.toArray(new ClauseModel[kids.size()]);
        }

        public boolean containsClauseType(String clauseType) {
            for (ClauseModel cm : getClauseModels()) {
                if (cm.getClauseType().equals(clauseType)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * The type gate mirrors ConditionsModel but requires an action clause. The element is
         * appended under the actions element as an action, an add-object or a method element,
         * based on its root type. For action and method elements, fixQName restores the name
         * captured before the copy. The model is then rebound to the appended copy and added as a
         * child; a root type outside these three is not added.
         */
        public void addClauseModel(ClauseModel cm) {
            String clauseType = cm.getClauseType();
            if ("wlp:unrecognized".equals(clauseType)) {
                // Unrecognized clauses are accepted as they are
            } else if (RuleModelInfoSvc.get().isKnownClauseType(clauseType)) {
                if (RuleModelInfoSvc.get().isActionClause(clauseType)) {
                    // We are good
                } else {
                    //Other knowns
                    assert false : "Cannot add non-action clause (" + clauseType + ") to conditions.";
                    return;
                }
            } else {
                //Should be custom
                //TODO: Handle
                assert false : "Cannot add non-action clause (" + clauseType + ") to conditions.";
                return;
            }

            if (getChildren().contains(cm)) {
                return;
            }

            XmlObject o = cm.getRootXmlObject();
            ActionsDocument.Actions actions = getActions();
            // The name is taken from the original element before copying, so it can be restored on
            // the appended copy.
            QName name = getQName(o);

            if (o instanceof Action) {
                actions.addNewAction().set(o);
                // The element just added is the last one in its array, at index size - 1.
                fixQName(actions.getActionArray(actions.sizeOfActionArray() - 1), name, true);
                o = actions.getActionArray(actions.sizeOfActionArray() - 1);
            } else if (o instanceof NewInstance) {
                actions.addNewAddObject().set(o);
                o = actions.getAddObjectArray(actions.sizeOfAddObjectArray() - 1);
            } else if (o instanceof Method) {
                actions.addNewMethod().set(o);
                fixQName(actions.getMethodArray(actions.sizeOfMethodArray() - 1), name, true);
                o = actions.getMethodArray(actions.sizeOfMethodArray() - 1);

            } else {
                assert false : "ClauseModel root is not supported for add (" + o.getClass().getName() + ")";
                return;
            }

            if (o != cm.getRootXmlObject()) {
                cm.setXmlObject(cm.getClauseType(), o);
            }

            addChild(cm);
            childAdded(cm);
        }

        public boolean removeClauseModel(ClauseModel cm) {
            int index = getChildren().indexOf(cm);
            if (index >= 0) {
                return removeClauseModel(index);
            }

            return false;
        }

        /**
         * Removes the model's XML at the same index under the actions element, then the model
         * itself; childRemoved fires only when both succeed.
         */
        public boolean removeClauseModel(int index) {
            ClauseModel model = (ClauseModel) getChildren().get(index);
            if (model == null) {
                return false;
            }

            ActionsDocument.Actions actions = getActions();

            model.preRemove();

            if (removeChild(actions, index) &&
                    removeChild(model)) {
                childRemoved(model);
            } else {
                return false;
            }

            return true;
        }

        public void setIsComplete() {
            for (Model kid : getChildren()) {
                ((ClauseModel) kid).setIsComplete();
            }

            super.setIsComplete();
        }

        /**
         * Every child must be complete and there must be at least one. Example: zero actions gives
         * false, which in turn makes RuleModel.determineIsComplete false even when the name and
         * conditions are fine.
         */
        protected boolean determineIsComplete() {
            for (Model cm : getChildren()) {
                if (!((ClauseModel) cm).isComplete()) {
                    return false;
                }
            }

            //Rules must have 1 or more actions
            return getChildren().size() > 0;
        }
    }
}
