/*
 * Periodically drains every buffer registered with BufferManager and passes the combined events
 * back to BufferManager.persist. The constructor reads the sweep settings, converting seconds to
 * milliseconds, and schedules itself on the portal timer manager at a fixed interval. On each
 * expiry it sweeps when the maximum age has passed since the last persist, or when the buffers
 * together hold at least bufferSize events. The buffer list is read under the BufferManager's lock
 * in both the sweep and the size check.
 */
package com.bea.p13n.tracking.internal.persistence;

import com.bea.p13n.config.BehaviorTrackingBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

/**
 * Sweeper that can be scheduled to sweep events past a certain age
 * or once the buffers hold enough events.
 */
class BufferSweeper implements TimerListener
  {

	private static final Debug debug = Debug.getInstance(BufferSweeper.class);
	private BufferManager bufferManager;
	private long maxAgeMillis; // max time between persists to db
	private long checkIntervalMillis; // interval between checks
	private long bufferSize; // sweep when group of buffers hits this limit 
	/**
	 * lastPersist starts at 0, so with a nonzero maxAgeMillis the first expiry always sweeps on
	 * time.
	 */
	private long lastPersist;
	private TimerManager mgr = null;
	private Timer sweepTimer = null;

	public BufferSweeper(BufferManager theBufferManager) {
		bufferManager = theBufferManager;
		debug.out("BufferSweeper::ctor -> create the buffer sweeper");

		// get config values from mbean.
		BehaviorTrackingBean btmb = P13nConfigHelper.getBehaviorTracking();
		if (btmb == null) {
			TrackingLogger.cannotGetBehaviorTrackingMBean("BufferSweeper");
			// Fallbacks without config: 120 s maximum age, 10 s check interval, 100 events.
			maxAgeMillis = 120000;
			checkIntervalMillis = 10000;
			bufferSize = 100;
		} else {
			// Configured values are seconds; a sweep max time of 120 becomes 120000 ms.
			maxAgeMillis = 1000*btmb.getSweepMaxTime();

			checkIntervalMillis = 1000*btmb.getSweepInterval();

			bufferSize = btmb.getMaxBufferSize();
		}

		if (debug.ON) 
			debug.out("BufferSweeper::ctor -> bufferSize = " + bufferSize
				+ " checkIntervalMillis = " + checkIntervalMillis
				+ " maxAgeMillis = " + maxAgeMillis);
		
		try {
			if (mgr == null)
				mgr = (TimerManager) JndiHelper.lookupApplicationScope(
					"timer/PortalTimer", TimerManager.class);
			// The first run comes one interval after scheduling, and runs repeat every interval;
			// if the lookup fails, no timer is set and sweeping happens only through direct
			// persistBuffers calls.
			sweepTimer = mgr.schedule(this, checkIntervalMillis, checkIntervalMillis);
		} catch (NamingException e) {
			TrackingLogger.cannotGetTrackingTimerManager("timer/PortalTimer");
		}
	}
	
	private ArrayList sweepBuffers() {
		
		ArrayList allEvents = new ArrayList();
		// Under the manager's lock, so getBuffer and removeBuffer cannot change the list meanwhile.
		synchronized (bufferManager) {
			Iterator iterator = this.bufferManager.getBuffers().iterator();
			while(iterator.hasNext()) {
				Buffer tempBuffer = (Buffer) iterator.next();
				List tempList = tempBuffer.getAll();
				debug.out("BufferSweeper::sweepBuffers -> Buffer size=", tempList.size());
				allEvents.addAll(tempList);
			}
		}
		return allEvents;	
	}
		
	public void timerStop(Timer timer) {
	}

	public void timerCancel(Timer timer) {
		persistBuffers();
	}
	public void timerExpired(Timer notUsed) {
		debug.out("TRIGGERED @ " + System.currentTimeMillis());
		// A maxAgeMillis of 0 turns off the time-based sweep.
		if((maxAgeMillis != 0) && System.currentTimeMillis() > lastPersist + maxAgeMillis) {
			debug.out("BufferSweeper::trigger -> sweep on Time.");
			persistBuffers();
		}
		
		// A bufferSize of 0 or less turns off the size-based sweep.
		if(bufferSize > 0) {
			Buffer tempBuffer = null;
			int size = 0;
			// Under the manager's lock, as in sweepBuffers.
			synchronized (bufferManager) {
				Iterator iterator = this.bufferManager.getBuffers().iterator();
			   // Counting stops once the limit is reached; with a limit of 100 and buffers of 60
			   // and 50, size is 110 after two buffers and a sweep follows.
			   while(iterator.hasNext() && size < bufferSize ) {
			   	tempBuffer = (Buffer) iterator.next();
			   	size = size + tempBuffer.getSize();
			   	
			   }
			}
		   if(size >= bufferSize) {
		   	debug.out("BufferSweeper::checkSweep -> sweep on size.");
		   	persistBuffers();
		   }
		}
	}
	
	void persistBuffers() {
	    persistBuffers(false);
	}
	void persistBuffers(boolean wait) {
		ArrayList allEvents = sweepBuffers();
		if(allEvents.size() > 0) {
			debug.out("BufferSweeper::trigger -> persist event count",allEvents.size() );
			bufferManager.persist(allEvents, wait);
		}
		allEvents = null;
		// Set even when nothing was persisted, so the age is measured from the last sweep attempt.
		lastPersist = System.currentTimeMillis();
	}
		
	public long schedule(long theTime) {
		debug.out("Schedule called");
		// The next run time is the given time plus the check interval.
		return theTime + checkIntervalMillis;
	}

	public void resetSweepInterval(int intervalInSecs) {
			 // Takes seconds. Cancels the current timer, schedules this listener with the new
			 // interval, then resumes the timer manager.
			 checkIntervalMillis = intervalInSecs*1000;
		// If mgr was never obtained it is looked up and no timer is cancelled; otherwise the old
		// timer is cancelled first, so the listener is not scheduled twice.
		try {
			if (mgr == null)
				mgr = (TimerManager) JndiHelper.lookupApplicationScope(
					"timer/PortalTimer", TimerManager.class);
			else if (sweepTimer != null)
				sweepTimer.cancel();
			sweepTimer = mgr.schedule(this,checkIntervalMillis,checkIntervalMillis);
			mgr.resume();
		} catch (NamingException e) {
			e.printStackTrace();
		}	
	}

	public void resetSweepMaxTime(int maxTime) {
		// Seconds to milliseconds; 0 turns off the time-based sweep.
		maxAgeMillis=maxTime * 1000;
	}	

	
	public void resetMaxBufferSize(int maxSize) {
		 // Counted in events across all buffers; 0 turns off the size-based sweep.
		 this.bufferSize = maxSize;
	}

  }
