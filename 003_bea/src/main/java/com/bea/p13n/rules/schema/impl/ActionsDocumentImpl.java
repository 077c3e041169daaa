/*
 * Binds an XML rule schema to Java objects: the outer class wraps a document whose root is a
 * single "actions" element, and the nested ActionsImpl gives list access to three kinds of
 * children inside it (action, method and add-object). Every accessor runs against the XmlBeans
 * store returned by get_store(), so the objects hold no data of their own and read and write the
 * live XML tree. Most methods lock on monitor() and call check_orphaned() before they touch the
 * store, which keeps each store call consistent while other threads use the same tree. For action
 * and method, reads match a whole set of element names, while new elements are created under one
 * base name.
 */
package com.bea.p13n.rules.schema.impl;

import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.NewInstance;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;
import com.bea.p13n.rules.schema.Action;
import com.bea.p13n.rules.schema.ActionsDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: actions
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1
 * Java type: com.bea.p13n.rules.schema.ActionsDocument
 */
public class ActionsDocumentImpl extends XmlComplexContentImpl implements ActionsDocument {
/**
 * Fixed serialization version for this bean class.
 */
private static final long serialVersionUID = 1L;
    
    /**
     * The schema type passed in decides how the XmlBeans runtime validates and binds this
     * instance; the constructor only forwards it.
     */
    public ActionsDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Qualified name of the document's root element, used for every store lookup in the outer
     * class.
     */
    private static final QName ACTIONS$0 = new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "actions");
    
    
    /**
     * Gets the "actions" element
     */
    public ActionsDocument.Actions getActions() {
        // Locking on monitor() keeps the orphan check and the store lookup from interleaving with
        // other changes to the same tree.
        synchronized (monitor()) {
            // Fails if this object has been detached from its store, so the lookup below never
            // runs on a stale node.
            check_orphaned();
            ActionsDocument.Actions target = null;
            // Looks up the first (index 0) child named "actions"; a document holds at most one
            // root element, so index 0 is the only one asked for.
            target = (ActionsDocument.Actions)get_store().find_element_user(ACTIONS$0, 0);
            // When the root is absent the store returns null, and the method passes that on rather
            // than creating an element.
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "actions" element
     */
    public void setActions(ActionsDocument.Actions actions) {
        // Delegates to the XmlBeans setter helper for the single element at index 0 under the root
        // name; no lock is taken here, so any locking is left to the helper.
        generatedSetterHelperImpl(actions, ACTIONS$0, 0, (short)1);
    }
    
    /**
     * Appends and returns a new empty "actions" element
     */
    public ActionsDocument.Actions addNewActions() {
        // Same lock and orphan check as the getter, so the new element is attached in one step.
        synchronized (monitor()) {
            check_orphaned();
            ActionsDocument.Actions target = null;
            // Appends a fresh, empty "actions" element to the store and returns its bound object
            // for the caller to fill.
            target = (ActionsDocument.Actions)get_store().add_element_user(ACTIONS$0);
            return target;
        }
    }
    /**
     * An XML actions(@http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1).
     *
     * This is a complex type.
     */
    public static class ActionsImpl extends OpenAttributeTypeImpl implements ActionsDocument.Actions {
    /**
     * Fixed serialization version for the nested bean class.
     */
    private static final long serialVersionUID = 1L;
        
        /**
         * Forwards the schema type to the open-attribute base class, which handles attributes that
         * fall outside the schema.
         */
        public ActionsImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * Base name of the action element; methods that create new action children use this name.
         */
        private static final QName ACTION$0 = new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "action");
        /**
         * Every name that counts as an action when reading, counting or removing: the core
         * "action" name plus several extension elements that stand in for it. Index i in the
         * action methods is counted across all of these names in document order, so with children
         * action, end-scenario, action, index 1 is the end-scenario element.
         */
        private static final QNameSet ACTION$1 = QNameSet.forArray( new QName[] { 
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-email-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-classification-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-capability-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-catalog-query-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "end-scenario"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-placeholders-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-role-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "action"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-discount-object")
        });
        /**
         * Base name of the method element; new method children created through this class carry
         * this name.
         */
        private static final QName METHOD$2 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
        /**
         * Every element name that is read as a method, covering string, math and collection
         * functions, instance and static calls, new-instance and several rule extensions.
         * Counting, lookup and removal by index all match against this set, so any of these
         * elements moves the index of the ones after it.
         */
        private static final QNameSet METHOD$3 = QNameSet.forArray( new QName[] { 
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "contains"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-radians"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-degrees"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "static-method"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-property"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "new-instance"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "log"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "rint"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "exp"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "equals-ignore-case"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "maximum"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "compare-to-ignore-case"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "floor"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "substring"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "tan"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains-all"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "pow"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "like"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "cos"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "round"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ieee-remainder"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "abs"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-total"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "char-at"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-role"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-event-type"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sqrt"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "multiply"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "divide"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "starts-with"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-category-quantity"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-content-selector-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "subtract"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "length"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sin"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "trim"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "instance-method"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-upper-case"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-quantity"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ceil"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "minimum"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "asin"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "concat"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-classification"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "add"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-lower-case"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan2"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "ends-with"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "random-number"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "replace"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "acos")
        });
        /**
         * The add-object group has only this one name and no name set, so only elements with
         * exactly this name are seen or changed.
         */
        private static final QName ADDOBJECT$4 = new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "add-object");
        
        
        /**
         * Gets array of all "action" elements
         */
        public Action[] getActionArray() {
            // The whole scan runs under the lock, so the array reflects one consistent view of the
            // children.
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // Collects the bound objects of every child whose name is in the action set, in
                // document order.
                get_store().find_all_element_users(ACTION$1, targetList);
                // The array is sized from the list, so no matching children yields a zero-length
                // array, never null.
                Action[] result = new Action[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "action" element
         */
        
        public Action getActionArray(int i) {
            // Reading by index needs the lock because the position of element i can shift when
            // another thread inserts or removes.
            synchronized (monitor()) {
                check_orphaned();
                Action target = null;
                // Finds the i-th child that matches any name in the action set; for example, with
                // three matches, i of 0 to 2 returns an element.
                target = (Action)get_store().find_element_user(ACTION$1, i);
                // The store returns null for an index past the end (3 in the example above) and
                // for a negative one, and that case becomes IndexOutOfBoundsException.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "action" element
         */
        public int sizeOfActionArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Counts children whose name is in the action set, so extension elements add to
                // the total.
                return get_store().count_elements(ACTION$1);
            }
        }
        
        /**
         * Sets array of all "action" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setActionArray(Action[] actionArray) {
            // The orphan check runs outside any lock here, unlike the per-element methods.
            check_orphaned();
            // Passes both the base name and the name set: existing children that match the set are
            // replaced or removed, and any extra ones are created under the base action name.
            arraySetterHelper(actionArray, ACTION$0, ACTION$1);
        }
        
        /**
         * Sets ith "action" element
         */
        public void setActionArray(int i, Action action) {
            synchronized (monitor()) {
                check_orphaned();
                Action target = null;
                // Locates the existing i-th action, whatever its name in the set, before
                // overwriting it.
                target = (Action)get_store().find_element_user(ACTION$1, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // set copies the given value into the element already in the tree, so the element
                // keeps its name and position, and the passed object is not attached itself.
                target.set(action);
            }
        }
        
        /**
         * Inserts the value as the ith "action" element
         */
        public Action insertNewAction(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Action target = null;
                // Counts the position i against the name set but creates the new element under the
                // base action name; the new element then sits at index i of the action list.
                target = (Action)get_store().insert_element_user(ACTION$1, ACTION$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty "action" element
         */
        public Action addNewAction() {
            synchronized (monitor()) {
                check_orphaned();
                Action target = null;
                // Appends under the base action name, after the last child of the group.
                target = (Action)get_store().add_element_user(ACTION$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "action" element
         */
        public void removeAction(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the i-th element counted across the action set, so later actions move
                // down one index.
                get_store().remove_element(ACTION$1, i);
            }
        }
        
        /**
         * Gets array of all "method" elements
         */
        public Method[] getMethodArray() {
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // Gathers every child whose name is in the method set, in document order.
                get_store().find_all_element_users(METHOD$3, targetList);
                // As with actions, an empty match gives a zero-length array.
                Method[] result = new Method[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "method" element
         */
        
        public Method getMethodArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Method target = null;
                // Index i is counted across all names in the method set, not only the base
                // "method" name.
                target = (Method)get_store().find_element_user(METHOD$3, i);
                // A missing element at i (past the end or negative) is reported as
                // IndexOutOfBoundsException rather than null.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "method" element
         */
        public int sizeOfMethodArray() {
            synchronized (monitor()) {
                check_orphaned();
                // The count includes every function and call element in the method set.
                return get_store().count_elements(METHOD$3);
            }
        }
        
        /**
         * Sets array of all "method" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setMethodArray(Method[] methodArray) {
            check_orphaned();
            // Replaces the children that match the method set with the given array, and creates
            // any new ones under the base method name.
            arraySetterHelper(methodArray, METHOD$2, METHOD$3);
        }
        
        /**
         * Sets ith "method" element
         */
        public void setMethodArray(int i, Method method) {
            synchronized (monitor()) {
                check_orphaned();
                Method target = null;
                // Finds the current i-th method element so its contents can be overwritten in
                // place.
                target = (Method)get_store().find_element_user(METHOD$3, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the given value into the existing element; its name, which may be a
                // specific function name, stays unchanged.
                target.set(method);
            }
        }
        
        /**
         * Inserts the value as the ith "method" element
         */
        public Method insertNewMethod(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Method target = null;
                // Position is counted across the method set, and the inserted element is named
                // with the base method name.
                target = (Method)get_store().insert_element_user(METHOD$3, METHOD$2, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty "method" element
         */
        public Method addNewMethod() {
            synchronized (monitor()) {
                check_orphaned();
                Method target = null;
                // New method elements are always appended with the base name, never with one of
                // the function-specific names.
                target = (Method)get_store().add_element_user(METHOD$2);
                return target;
            }
        }
        
        /**
         * Removes the ith "method" element
         */
        public void removeMethod(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Removal by index counts across the whole method set, so the index used here
                // matches the one used by getMethodArray(int).
                get_store().remove_element(METHOD$3, i);
            }
        }
        
        /**
         * Gets array of all "add-object" elements
         */
        public NewInstance[] getAddObjectArray() {
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // Matches only the exact add-object name, since this group has no name set.
                get_store().find_all_element_users(ADDOBJECT$4, targetList);
                NewInstance[] result = new NewInstance[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "add-object" element
         */
        public NewInstance getAddObjectArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NewInstance target = null;
                // Index i counts only add-object children; other child kinds do not shift it.
                target = (NewInstance)get_store().find_element_user(ADDOBJECT$4, i);
                // Out-of-range indexes come back from the store as null and are turned into
                // IndexOutOfBoundsException.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "add-object" element
         */
        public int sizeOfAddObjectArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Counts only children with the exact add-object name.
                return get_store().count_elements(ADDOBJECT$4);
            }
        }
        
        /**
         * Sets array of all "add-object" element  WARNING: This method is not atomicaly synchronized.
         */
        public void setAddObjectArray(NewInstance[] addObjectArray) {
            check_orphaned();
            // With a single name, the helper replaces the add-object children one for one, adding
            // or removing elements to match the array length.
            arraySetterHelper(addObjectArray, ADDOBJECT$4);
        }
        
        /**
         * Sets ith "add-object" element
         */
        public void setAddObjectArray(int i, NewInstance addObject) {
            synchronized (monitor()) {
                check_orphaned();
                NewInstance target = null;
                // Finds the existing i-th add-object before copying the new contents into it.
                target = (NewInstance)get_store().find_element_user(ADDOBJECT$4, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the given value into the existing element rather than attaching the
                // passed object.
                target.set(addObject);
            }
        }
        
        /**
         * Inserts the value as the ith "add-object" element
         */
        public NewInstance insertNewAddObject(int i) {
            synchronized (monitor()) {
                check_orphaned();
                NewInstance target = null;
                // Inserts a new add-object so that it becomes index i among the add-object
                // children.
                target = (NewInstance)get_store().insert_element_user(ADDOBJECT$4, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty "add-object" element
         */
        public NewInstance addNewAddObject() {
            synchronized (monitor()) {
                check_orphaned();
                NewInstance target = null;
                // Appends after the last add-object child.
                target = (NewInstance)get_store().add_element_user(ADDOBJECT$4);
                return target;
            }
        }
        
        /**
         * Removes the ith "add-object" element
         */
        public void removeAddObject(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later add-object children move down one index after the removal.
                get_store().remove_element(ADDOBJECT$4, i);
            }
        }
    }
}
