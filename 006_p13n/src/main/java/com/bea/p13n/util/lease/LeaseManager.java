package com.bea.p13n.util.lease;

import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out named leases, so that only one party at a time does the work a lease
 * names.  A caller that finds the lease held may wait a while for it; if it is still
 * held, the caller gets a lease that is not valid.  A lease that is not renewed ends
 * after {@link #LEASE_TERM} milliseconds.
 */
public class LeaseManager
{
    private static final Debug debug = Debug.getInstance(LeaseManager.class);

    /** The term of a lease that is not renewed, in milliseconds. */
    public static final long LEASE_TERM = 60000;

    /** How long a waiting caller waits for a held lease, in milliseconds. */
    static final long WAIT_TIME = 5000;

    private static final LeaseManager instance = new LeaseManager();

    private final Map<String, Lease> leases = new HashMap<String, Lease>();

    public static LeaseManager getInstance()
    {
        return instance;
    }

    /**
     * Obtain a lease, waiting for a held one.
     */
    public Lease obtainLease(String name, boolean renewable) throws LeaseManagerUnavailable
    {
        return obtainLease(name, renewable, true);
    }

    /**
     * Obtain a lease.
     *
     * @param name the name of the lease
     * @param renewable true to keep the lease until it is released, false for a
     *        lease that ends after the lease term
     * @param wait true to wait a while for a lease that another holder has
     * @return the lease; not valid when another holder still has it
     */
    public synchronized Lease obtainLease(String name, boolean renewable, boolean wait)
        throws LeaseManagerUnavailable
    {
        // A null name is refused here rather than being used as a HashMap key.
        if (name == null)
            throw new LeaseManagerUnavailable("null lease name");
        // The deadline is fixed once, so the total wait over all wakeups is at most WAIT_TIME, 5
        // seconds.
        long deadline = System.currentTimeMillis() + WAIT_TIME;
        Lease held = getLeaseByName(name);
        while (held != null && wait && System.currentTimeMillis() < deadline)
        {
            try
            {
                // wait(0) would wait forever, so at least 1 ms. Waiting releases the monitor, so
                // released() can run and notify.
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                break;
            }
            // Checks again after each wakeup, because a release of any name wakes every waiter;
            // getLeaseByName also drops leases that have run out.
            held = getLeaseByName(name);
        }
        long now = System.currentTimeMillis();
        if (held != null)
        {
            if (debug.ON) debug.out("Lease held elsewhere: " + held);
            // A lease that was not granted stays out of the map, and its release does nothing.
            return new Lease(name, false, renewable, now, now);
        }
        Lease lease = new Lease(name, true, renewable, now, now + LEASE_TERM);
        // Replaces any invalid entry under the same name.
        leases.put(name, lease);
        if (debug.ON) debug.out("Granted " + lease);
        return lease;
    }

    /**
     * The valid lease of the given name, or null when nobody holds it.
     */
    public synchronized Lease getLeaseByName(String name) throws LeaseManagerUnavailable
    {
        Lease lease = leases.get(name);
        // Released and expired leases are removed only when they are looked up.
        if (lease != null && !lease.isValid())
        {
            leases.remove(name);
            lease = null;
        }
        return lease;
    }

    /**
     * All leases that are currently held.
     */
    public synchronized ArrayList<Lease> getAllActiveLeases() throws LeaseManagerUnavailable
    {
        ArrayList<Lease> active = new ArrayList<Lease>();
        for (Lease lease : leases.values())
        {
            if (lease.isValid())
                active.add(lease);
        }
        return active;
    }

    synchronized void released(Lease lease)
    {
        // The identity check keeps an old lease that expired and was replaced from removing the
        // new holder's lease.
        if (leases.get(lease.getName()) == lease)
            leases.remove(lease.getName());
        // Wakes waiters for every name, and each one checks its own name again.
        notifyAll();
    }
}
