package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;

import java.io.Serializable;

/**
 * This policy expires an item a certain amount of time after it is created,
 * or when it is expired explicitly.
 */
public class TimedExpirationPolicy implements ExpirationPolicy, Serializable
{
	private long creationTime;
	private long ttl;
	private boolean expired;
	
	/**
	 * Constructs a new TimedExpirationPolicy with an infinite time to live.
	 */
	public TimedExpirationPolicy()
	{
		// A negative time to live means the policy never expires on time, only through expire().
		this(-1);
	}
	
	/**
	 * Constructs a new TimedExpirationPolicy with a specified lifetime.
	 * The lifetime is specified in milliseconds.  If the lifetime is negative
	 * then the policy is equivalent to an infinite lifetime expiration
	 * policy (i.e. will never expire unless expired explicitly).
	 * @param timeToLive The time to live of after which the object is expired 
	 */
	public TimedExpirationPolicy(long timeToLive)
	{
		creationTime = System.currentTimeMillis();
		this.ttl = timeToLive;
	}

	public boolean hasExpired(Object object)
	{
		if (expired) return true;
		// With ttl 1000 and creation at time 5000, the policy reports expired from time 6000
		// onward and stays expired after that.
		if (ttl < 0) return false;
		long currentTime = System.currentTimeMillis();
		if (currentTime - creationTime >= ttl) 
		{
			expired = true;
			return true;
		}
		else return false;
	}


	public void expire()
	{
		expired = true;
	}

}
