package com.bea.p13n.expression.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionEvents;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.ExpressionList;
import com.bea.p13n.expression.ExpressionListener;
import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.expression.ProxyExpression;
import com.bea.p13n.expression.internal.visitor.PrintVisitor;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.i18n.ExpressionLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class to represent a Complex Expression -- that is an Expression that can contain
 * sub-expressions. This includes binary operator expressions that hold two sub-expressions,
 * the operands to the binary operator.
 */
public abstract class ComplexExpressionImpl
    implements Expression, ExpressionEvents
{

    /**
     * Not synchronized. Two threads may both run the license check before the flag is set, which
     * only repeats the check.
     */
    private static boolean checkedLicense = false;
    private static final Debug DEBUG = Debug.getInstance(ComplexExpressionImpl.class);

    /**
     * Constructor for an expression container (with possibly zero expressions)
     */
    public ComplexExpressionImpl() {
        // check for license
        if (!checkedLicense) {
            LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
            checkedLicense = true;
        }
        // Initialize the list of children
        children = ExpressionFactory.createExpressionList(null);
        // Initialize the list of listeners (i.e. the ones listening for changes in
        // this complex expression)
        listeners = new ArrayList();
    }

    /**
     * Clears the parent of a sub-expression that is being removed or replaced.
     * Objects that are not expressions are left untouched.
     */
    private void resetParent(Object subExpr) {

        // This case handles positions containing direct objects as opposed to expressions
        if (!(subExpr instanceof Expression)) {
            // Plain values such as Strings or Numbers carry no parent link, so there is nothing to
            // reset.
            return;
        }

        // Now see if we are dealing with a proxy expression
        if (subExpr instanceof ProxyExpression) {
            ((ProxyExpressionImpl) subExpr).setParent(null);
        }
        else {
            ((ComplexExpressionImpl) subExpr).setParent(null);
        }
    }

    /**
     * Create a clone of this complex expression.
     * @return A clone of this complex expression.
     * @exception CloneNotSupportedException
     */
    public Object clone()
        throws CloneNotSupportedException 
    {
        byte[] objectBytes = null;
        Object returnObject = null;

        // Deep copy by a serialization round trip. Every reachable field, including userData,
        // listeners and the source, must be Serializable, otherwise an IOException becomes
        // CloneNotSupportedException. The copy's children come back with parents pointing into the
        // copy.
        try
        {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
            objectOutput.writeObject((Object)this);
            objectOutput.flush();

            objectBytes = byteOutput.toByteArray();
            objectOutput.close();
            ByteArrayInputStream byteInput = new ByteArrayInputStream(objectBytes);
            ObjectInputStream objectInput = new ObjectInputStream(byteInput);

            returnObject = objectInput.readObject();
            objectInput.close();
            return returnObject;
        }
        catch(ClassNotFoundException e)
        {
            throw new CloneNotSupportedException(
                this.toString() + " : " + e.getMessage());
        }
        catch(IOException e)
        {
            e.printStackTrace();
            throw new CloneNotSupportedException(
                this.toString() + " : " + e.getMessage());
        }
    }

    /**
     * getSubExpression
     * Get a specific sub-expression
     *
     * @param index location in the array of sub-expressions
     *
     * @return the sub-expression at the given location index
     *
     */
    public final Object getSubExpression(int index) {
        return children.get(index);
    }

    /**
     * Set the specific sub-expression at the specified location index
     *
     * @param index location in sub-expression array
     * @param obj sub-expression to set at location index
     *        If the sub-expression is set to null, and then an attempt is made to
     *        verify the sub-expression, then a null pointer exception will result
     *        from the evaluation of the sub-expression.
     *
     */
    public final void setSubExpression(int index, Object obj) {
        if (DEBUG.ON) {
            DEBUG.out("index passed to setSubExpression: " + index);
            DEBUG.out("value passed is: " + obj);
        }
        // Get the previous value of the object being replaced
        Object previousObject = getSubExpression(index);

        // Only replace when a different object is supplied
        if (obj != previousObject) {

            // Break the link between the previous object and this expression
            resetParent(previousObject);

            // Create expression proxies to avoid changing the parents on user
            // objects.
            obj = ComplexExpressionImpl.createProxyExpression(obj, this);

            // The replacement is stored only after the old child is detached and the new one
            // wrapped, so the new child never shows the old parent.
            children.set(index, obj);

            // Clearing first propagates the invalidation up through the parents before any
            // listener hears of the change.
            clearCache();
            notifyListeners(2);
        }
    }

    /**
     * Remove a sub-expression from this expression, if there is a sub-expression
     * at a location index then remove the sub-expression and return it
     *
     * @param obj Sub-expression to remove from the set of sub-expressions.
     * @return true if the supplied sub-expression exists as a direct child
     *         false if the supplied sub-expression does not exist as a direct
     *              child
     */
    public final boolean removeSubExpression(Object obj) {
        int subExpressionCount = children.size();

        for (int i = 0; i < subExpressionCount; i++) {
            if (obj == children.get(i)) {
                // Removes the first identity match only; equals is not used. Listeners get event 3
                // twice, once from removeSubExpression(int) and once here.
                removeSubExpression(i);
                notifyListeners(3);
                return true;
            }
        }

        return false;
    }

    /**
     * Remove the sub-expression at the location index
     * Return the sub-expression
     *
     * @param index location from which to remove sub-expression
     * @return Removed sub-expression
     */
    public final Object removeSubExpression(int index) {
        Object object = children.remove(index);
        resetParent(object);
        clearCache();
        notifyListeners(3);
        return object;
    }

    /**
     * Remove all sub-expressions from this expression
     * This method is semantically equivalent to but has significantly faster
     * performance than removing all sub-expressions iteratively.
     */
    public final void removeAllSubExpressions() {

        int subExpressionCount = children.size();

        for (int i = 0; i < subExpressionCount; i++) {
            // Detach every child before clearing, so no removed child keeps a parent link to this
            // expression.
            resetParent(children.get(i));
        }

        children.clear();
        clearCache();
        notifyListeners(3);
    }

    /**
     * Get the number of sub-expressions in this expression
     *
     * @return  number of sub-expressions in this expression
     */
    public final int getSubExpressionCount() {
        return children.size();
    }

    /**
     * Method to set the expressionParent to the passed in expression
     * Protected since it is only invoked by the Implementation. A client
     * should not have a practical need to set the parent of an expression
     * since a complex expression, or complex expression list, sets the parent
     * of a sub-expression in the addSubExpression method.
     *
     * @see #addSubExpression
     */
    protected final void setParent(Expression container) {
        // Notifies only on a real change of parent.
        if (container != this.expressionParent) {
            this.expressionParent = container;
            notifyListeners(4);
        }
    }

    /**
     * Method to get the expressionParent of an expression
     *
     * @return expression parent
     */
    public final Expression getParent() {
        return expressionParent;
    }

    /**
     * Add the $obj to the current  set of sub-expressions
     *
     * @param obj Sub-expression to be added to the set of sub-expressions
     *            If $obj is null, the obj is added to the expression array
     *            even though it is null, and it must be replaced with a proper
     *            instance before it can be verified.
     *
     */
    public final void addSubExpression(Object obj) {

        if (DEBUG.ON)
        {
            DEBUG.out("The object being added by addSubExpression is: " + obj);
        }

        // Create expression proxies to avoid changing the parents on user
        // objects.
        obj = ComplexExpressionImpl.createProxyExpression(obj, this);

        children.add(obj);

        clearCache();
        notifyListeners(1);
    }

    /** 
     * method to determine whether cache is Enabled or not 
     * 
     * @return true if caching is enabled, false otherwise
     */    
    public final boolean isCacheEnabled() {
        return enableCache;
    }

    /** 
     * set the cache for the expression 
     *
     * @param enable - boolean, determines whether to enable cacheing or not
     */
    public final void setCacheEnabled(boolean enable) {
        if (this.enableCache != enable) {
            this.enableCache = enable;
            notifyListeners(5);
        }
    }

    /**
     * Get the cached value
     *
     * @return cached value
     */
    public final Object getCachedValue() {
        return this.cachedValue;
    }

    /** 
     * set the cached value 
     *
     * @param obj value to which the expression needs to be set
     */
    public final void setCachedValue( Object obj) {
        // Identity check. Storing a different object first clears the old cache, which also clears
        // the parents, and then stores the new value.
        if (this.cachedValue != obj) {
            clearCache();
            this.cachedValue = obj;
            notifyListeners(6);
        }
    }

    /**
     * determine if the expression is cached or not 
     * 
     * @return true if the expression has a cached value, false otherwise
     */
    public final boolean isCached() {
        // Identity test against a per-instance sentinel object, so a cached Byte 0x1f from
        // evaluation still counts as cached.
        return NO_CACHED_VALUE != cachedValue;
    }

    /**
     * Clear the cache.
     */
    public final void clearCache() {
        // The hash code and the parents are always invalidated, even when no value is cached.
        // Listeners hear of the clear only when a value was actually cached.
        boolean wasCached = isCached();
        // Calling setCachedValue() leads to infinite recursion, so 
        // just manipulate cachedValue and hope nothing else needs to 
        // be done at this point
        cachedValue = NO_CACHED_VALUE;
        cachedHashCode = 0;

        // Make sure parent clear their cache...
        if (this.expressionParent != null) {
            // Ancestors computed their values from this subtree, so they must be invalidated
            // too.
            this.expressionParent.clearCache();
        }
        if (wasCached) {
            notifyListeners(7);
        }
    }

    /**
     * Print this expression out to a print stream.
     *
     * @param out - PrintStream to which this should print
     */
    public void write( PrintStream out) {
        out.println(this.toString());
    }

    /**
     * Convert Expression into a serialized String
     *
     * @return The serialized string representing the Expression
     */
    public String toString() {
        PrintVisitor printVisitor = new PrintVisitor();
        String thisString = null;
        try {
            thisString = printVisitor.print(this);
        }
        catch(ExpressionException e) {
            // On a print failure the error is only printed, and toString returns null.
            e.printStackTrace();
        }
        return thisString;
    }

    /*
     * Compute and return a hash code. The implementation method that computes
     * the hash here is very simple, it XORs the class hash code with the hash
     * codes of all child expressions that indicate they should be used in hash
     * code calculation.
     * In turn each child expression is responsible for determining whether and
     * which data value it should use in the hash code algorithm.
     *
     * @see ComplexExpressionImpl#isEqualitySubExpression
     */
    public int hashCode() {
        // If the hash code has been previously calculated and caching is
        // enabled, just return the previous value.
        if (cachedHashCode == 0 || !isCacheEnabled()) {
            // A hash of 0 is treated as not computed, so a tree that really hashes to 0 is
            // recomputed on every call. Children are combined by XOR, which ignores their order
            // and cancels out equal children (A ^ A = 0).
            cachedHashCode = this.getClass().hashCode();
            int subExpressionCount = getSubExpressionCount();
            Object subExpression = null;
            for (int n = 0; n < subExpressionCount; ++n) {
                if (isEqualitySubExpression(n)) {
                    subExpression = getSubExpression(n);
                    if (subExpression != null) {
                        cachedHashCode ^= subExpression.hashCode();
                    }
                }
            }
        }

        return cachedHashCode;
    }

    /*
     * Override the default equals method. The implementation here does a
     * comprehensive, brute-force, recursive comparison of the sub-expressions.
     * This can be an expensive operation. It is left to the caller's
     * responsibility to optimize the comparison before invoking this method.
     *
     * @see #isEqualitySubExpression
     */
    public boolean equals(Object o) {
        // Exact class match, so subclasses never compare equal to their superclass.
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }

        Expression ex = (Expression) o;

        int subExpressionCount = this.getSubExpressionCount();
        int exSubExpressionCount = ex.getSubExpressionCount();

        Object subExpression = null;
        Object exSubExpression = null;

        if (subExpressionCount != exSubExpressionCount) {
            return false;
        }

        try {
            Comparator comparator = ExpressionFactory.createComparator(null);
            for (int n = 0; n < subExpressionCount; ++n) {
                if (isEqualitySubExpression(n)) {
                    subExpression = getSubExpression(n);
                    exSubExpression = ex.getSubExpression(n);
                    // Children are compared through the comparator chain with the Equals operator,
                    // so numeric children such as Integer 1 and Long 1 count as equal. A null
                    // child reaches NullComparator first.
                    if (!comparator.compare(
                        EQUALS_OPERATOR,
                        subExpression,
                        exSubExpression)) {
                        return false;
                    }
                }
            }
        }
        catch (ComparisonException ce) {
            ExpressionLogger.equalsComparisonException(this, o, ce);
            return false;
        }
        catch (ExpressionException ee) {
            ExpressionLogger.equalsComparisonException(this, o, ee);
            return false;
        }

        return true;
    }

    /*
     * Base class indicates all sub expressions should be used in equality
     * comparison. Override this method in derived classes where some sub
     * expressions should not be used.
     */
    protected boolean isEqualitySubExpression(int index) {
        // Overriding this method must keep hashCode and equals consistent, since both consult it.
        return true;
    }

    /**
     * Create a potentially appropriate proxy expression for the object.
     * User objects may require a distinct parent expression depending on the
     * type of expression being applied.  Some objects require a proxy, others
     * do not.
     *
     * @return An appropriate proxy expression for the specified object.
     */
    protected static Object createProxyExpression(
        Object child,
        Expression newParent) 
    {
        // Non-expression values are stored as they are.
        if (!(child instanceof Expression)) {
            return child;
        }

        Object returnObject = child;
        // A proxy that already has a parent is not re-parented. A new proxy over the same delegate
        // is made instead, so the existing tree keeps its link.
        if (child instanceof ProxyExpression) {
            ProxyExpressionImpl childExpression = (ProxyExpressionImpl) child;
            Expression parent = childExpression.getParent();
            if (null != parent) {
                Expression delegateExpression = childExpression.getDelegate();
                ProxyExpressionImpl newProxyExpressionImpl =
                    new ProxyExpressionImpl(delegateExpression);
                newProxyExpressionImpl.setParent(newParent);
                returnObject = newProxyExpressionImpl;
            }
            else {
                childExpression.setParent(newParent);
                returnObject = childExpression;
            }
        }

        else {
            Expression childExpression = (Expression) child;
            Expression parent = childExpression.getParent();
            // An expression already owned elsewhere is wrapped in a proxy rather than moved, so
            // one expression can appear in several trees.
            if (null != parent) {
                ProxyExpressionImpl newProxyExpressionImpl =
                    new ProxyExpressionImpl(childExpression);
                newProxyExpressionImpl.setParent(newParent);
                returnObject = newProxyExpressionImpl;
            }
            else {
                ((ComplexExpressionImpl) child).setParent(newParent);
            }
        }

        return returnObject;
    }

    /**
     * Set the source of this expression, indicating the object that
     * provided the expression.
     *
     * @param source The source of this expression.
     **/
    public final void setSource(ExpressionSource source) {
        if (this.expressionSource != source) {
            this.expressionSource = source;
            notifyListeners(8);
        }
    }

    /**
     * Set the user data associated with this expression.  The user data is never
     * set by the expression framework.  It is reserved for use by other 
     * application components.
     *
     * @pre userData MUST implement or extend Serializable.
     */
    public final void setUserData(Object data) {
        if (this.userData != data) {
            this.userData = data;
            notifyListeners(9);
        }
    }

    /**
     * Get the source of this expression, indicating the object that
     * provides the expression. 
     *
     * @see #setSource
     **/ 
    public final ExpressionSource getSource() {
        return expressionSource;
    }

    /**
     * Method to get the user data associated with this expression.  
     * 
     * @see #setUserData
     */
    public final Object getUserData() {
        return userData;
    }

    /**
     * Add an ExpressionListener to this expression.  
     *
     * @param listener The listener.
     */
    public final void addListener(ExpressionListener listener) {
        listeners.add(listener);
    }

    /**
     * Remove a listener from this expression.  If the listener is not set in 
     * the first place, then the request is silently ignored.
     * 
     * @param listener Listener to remove.
     */
    public final void removeListener(ExpressionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notification method that an event happened to this expression.  In 
     * response we enumerate over all listeners and call each of their 
     * onEvent methods, passing in the event type as well as this expression
     * as arguments.
     */
    protected final void notifyListeners(final int event) {
        // Indexed loop over the live list. A listener that adds listeners during onEvent extends
        // this same pass.
        for (int n = 0; n < listeners.size(); ++n) {
            ((ExpressionListener) listeners.get(n)).onEvent(event, this);
        }
    }

    /**
     * A list containing immediate child sub-expressions.
     */
    private ExpressionList children;

    /**
     * The parent of this expression.
     */
    private Expression expressionParent;

    /**
     * Non-null value inserted into cached value slot when the expression has
     * not been evaluated.
     */
    private final Byte NO_CACHED_VALUE = new Byte( (byte) 0x1f);

    /**
     * Used primarily by Condition whereby the though the sub-expressions have
     * been evaluated to return a boolean, the value resulting from the
     * expression must be cached -- it may be queried repeatedly. This 
     * attribute stores that cached value.
     */
    private Object cachedValue = NO_CACHED_VALUE;

    /**
     * flag to indicate if the current expression is supposed to be cached.
     */
    private boolean enableCache;

    /**
     * The source of this expression.
     */
    private ExpressionSource expressionSource;

    /**
     * Application specific context data.  This context is held by the 
     * expression will never be assigned or manipulated by the expression 
     * framework.
     */
    private Object userData;

    /**
     * An expression may require a "cached hash code" in order to improve
     * performance. The equals and hashCode methods are almost always called
     * together. If the expression tree gets to be deep and the topmost hashCode
     * method may need to traverse the entire tree so the bottom most leave can
     * ultimately be used to determine the hashCode. The overhead of traversing
     * the tree many times to calculate the hashCode without caching can become
     * very high.
     */
    private int cachedHashCode;

    /**
     * List of listener interested in events against this object.
     * Always exists.
     */
    private List listeners;

    private static final Equals EQUALS_OPERATOR = new Equals();
}
