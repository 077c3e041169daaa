package com.bea.p13n.util.lease;

/**
 * The lease manager cannot grant or look up leases.
 */
public class LeaseManagerUnavailable extends Exception
{
    /**
     * Also thrown by obtainLease for a null lease name.
     */
    public LeaseManagerUnavailable(String message)
    {
        super(message);
    }

    public LeaseManagerUnavailable(String message, Throwable cause)
    {
        super(message, cause);
    }
}
