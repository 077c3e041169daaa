package com.bea.p13n.util.lease;

/**
 * A named lease handed out by the {@link LeaseManager}.  Only one holder at a time
 * has a valid lease of a name; a lease that was not granted, was released or has
 * run out is not valid.
 */
public class Lease
{
    private final String name;
    private final boolean granted;
    private final boolean renewable;
    private final long createTime;
    private final long expireTime;
    /**
     * Volatile, so a release in one thread shows in isValid in others without holding a lock.
     */
    private volatile boolean released;

    /**
     * Package-private: leases come only from within this package, such as LeaseManager.
     */
    Lease(String name, boolean granted, boolean renewable, long createTime, long expireTime)
    {
        this.name = name;
        this.granted = granted;
        this.renewable = renewable;
        this.createTime = createTime;
        this.expireTime = expireTime;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The time the lease was granted, in milliseconds.
     */
    public long getCreateTime()
    {
        return createTime;
    }

    /**
     * True while this lease is granted, not released and, unless it is renewed
     * for as long as it is held, not past its term.
     */
    public boolean isValid()
    {
        // A renewable lease never runs out by time; only release ends it. Any other lease ends
        // LEASE_TERM after createTime.
        return granted && !released && (renewable || System.currentTimeMillis() < expireTime);
    }

    /**
     * Gives the lease back, so another holder may obtain it.  Releasing a lease that
     * is not valid does nothing.
     */
    public void release()
    {
        // Only the first release of a granted lease reaches the manager; later calls and ungranted
        // leases do nothing.
        if (granted && !released)
        {
            released = true;
            LeaseManager.getInstance().released(this);
        }
    }

    public String toString()
    {
        return "Lease [" + name + ", created " + createTime + (isValid() ? ", valid]" : ", invalid]");
    }
}
