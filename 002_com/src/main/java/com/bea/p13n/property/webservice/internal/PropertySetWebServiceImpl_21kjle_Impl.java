package com.bea.p13n.property.webservice.internal;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * This is ejb generated implementation of the remote interface of the EJB object
 */
public final
class PropertySetWebServiceImpl_21kjle_Impl
  extends PropertySetWebServiceImpl
  implements WLEnterpriseBean
{

    // Constructors
    // ------------
    public PropertySetWebServiceImpl_21kjle_Impl() {
        super();
    }

    // State methods
    // --------------
    private boolean         __WL_busy = false;
    /**
     * Holds a code for the container callback in progress: 1 setSessionContext, 4 ejbCreate, 16
     * ejbRemove, 32 ejbActivate, 64 ejbPassivate, and 128 for business calls set by the EJB
     * object.
     */
    private int             __WL_method_state;
    private EJBContext __WL_EJBContext;
    /**
     * Stored and returned for the container; nothing in this class begins or ends it.
     */
    private Transaction __WL_bmtx;

    /** 
     * Gets a flag indicating whether this instance of the
     * PropertySetWebServiceImpl_21kjle bean is serving
     * a request at this instant.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public boolean  // DON'T CHANGE THIS METHOD
    __WL_isBusy()
    {
        // A plain field with no synchronization; correctness relies on the container serializing
        // access to each instance.
        return __WL_busy;
    }

    /** 
     * Sets a flag indicating whether this instance of the
     * PropertySetWebServiceImpl_21kjle bean is serving
     * a request at this instant.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public void  // DON'T CHANGE THIS METHOD
    __WL_setBusy(boolean busy)
    {
        __WL_busy = busy;
    }

    /**
     * Get for bean managed transaction for PropertySetWebServiceImpl_21kjle bean.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public Transaction // DON'T CHANGE THIS METHOD
            __WL_getBeanManagedTransaction()
    {
        return __WL_bmtx;
    }

    /**
     * Set for bean managed transaction for PropertySetWebServiceImpl_21kjle bean.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public void                          // DON'T CHANGE THIS METHOD
            __WL_setBeanManagedTransaction(Transaction tx)
    {
        __WL_bmtx = tx;
    }

    /**
     * Gets the value of the EJBContext for the PropertySetWebServiceImpl_21kjle.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public EJBContext  // DON'T CHANGE THIS METHOD
            __WL_getEJBContext()
    {
        return __WL_EJBContext;
    }

    /**
     * Sets the value of the EJBContext for the PropertySetWebServiceImpl_21kjle.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public void             // DON'T CHANGE THIS METHOD
            __WL_setEJBContext(EJBContext ctx)
    {
        __WL_EJBContext = ctx;
    }

    /**
     * To get the state the bean is on.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public int              // DON'T CHANGE THIS METHOD
    __WL_getMethodState()
    {
        return __WL_method_state;
    }

    /**
     * To set the state the bean is on.
     *
     * DO NOT DECLARE THIS METHOD IN THE REMOTE INTERFACE.
     */
    public void             // DON'T CHANGE THIS METHOD
    __WL_setMethodState(int state)
    {
        __WL_method_state = state;
    }

    /**
     * Calls ejbActivate() on the bean class with the method
     * state set for the duration of the call.
     */
    public void ejbActivate()
    {
        // Every callback below uses the same save, set and restore pattern, so a nested or failing
        // call still leaves the earlier state in place.
        int  __WL_old_m_state = __WL_method_state;
        try {
            __WL_method_state = 32;
            // In the superclass this clears the cached manager reference.
            super.ejbActivate();
        } 
        finally { // restore the state, since we are done running the method
            __WL_method_state = __WL_old_m_state;
        }
    }

    /**
     * Calls ejbPassivate() on the bean class with the method
     * state set for the duration of the call.
     */
    public void ejbPassivate()
    {
        int  __WL_old_m_state = __WL_method_state;
        try {
            __WL_method_state = 64;
            super.ejbPassivate();
        } 
        finally { // restore the state, since we are done running the method
            __WL_method_state = __WL_old_m_state;
        }
    }

    /**
     * Calls ejbRemove() on the bean class with the method
     * state set for the duration of the call.
     */
    public void ejbRemove()
    {
        int  __WL_old_m_state = __WL_method_state;
        try {
            __WL_method_state = 16;
            super.ejbRemove();
        } 
        finally { // restore the state, since we are done running the method
            __WL_method_state = __WL_old_m_state;
        }
    }

    /**
     * Calls setSessionContext() on the bean class with the method
     * state set for the duration of the call.
     */
    public void setSessionContext(SessionContext ctx)
    {
        int  __WL_old_m_state = __WL_method_state;
        try {
            __WL_method_state = 1;
            // During this call the state is 1; restoring it afterwards means a setSessionContext
            // issued from inside another callback does not erase that callback's state.
            super.setSessionContext(ctx);
        } 
        finally { // restore the state, since we are done running the method
            __WL_method_state = __WL_old_m_state;
        }
    }

    /**
     * Calls ejbCreate() on the bean class with the method
     * state set for the duration of the call.
     */
    public void ejbCreate()
        throws CreateException
    {
        int  __WL_old_m_state = __WL_method_state;
        try {
            __WL_method_state = 4;
            // The superclass ejbCreate does nothing, so this runs only to set state 4 for the
            // container during creation.
            super.ejbCreate();
        } 
        finally { // restore the state, since we are done running the method
            __WL_method_state = __WL_old_m_state;
        }
    }

}
