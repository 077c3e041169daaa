/*
 * Runs unification of an expression against a UnificationList by handing that list to one visitor
 * shared by every instance; setUnificationList must supply a non-null list before unify is called,
 * or unify fails.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.Unifier;
import com.bea.p13n.expression.internal.visitor.UnificationVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

public class UnifierImpl implements Unifier, Serializable {
    private static final Debug debug = Debug.getInstance( UnifierImpl.class );
    /**
     * One visitor instance serves all unifiers, and each call passes its own list as the visit
     * argument.
     */
    protected static final UnificationVisitor _unificationVisitor = new UnificationVisitor();
    protected UnificationList _unificationList = null;
    /**
     * Create a unifier with the specified variable environment
     */
    public UnifierImpl( java.util.Map environment, UnificationList ul ) {
        setUnificationList( ul );
    }

    public void setUnificationList( UnificationList ul ) {
        _unificationList = ul;
    }

    /**
     * Unifies the expression against the unification list.
     */
    public void unify( Expression expr ) throws ExpressionException {
       // A null list, whether it was never set or was later set to null, raises
       // IllegalStateException rather than letting the visitor receive null.
       if( _unificationList == null )
           throw new IllegalStateException( new ExpressionExceptionTextFormatter().nullUnificationList() );
        if( debug.ON )
            debug.out( "Unifying expression: " + expr + " with visitor: " + _unificationVisitor  + " against list: " + _unificationList );
        expr.accept( _unificationVisitor, _unificationList );
    }

    public String toString() {
       return new String( "Unifier: unificationList: " + _unificationList) ;
    }
}
