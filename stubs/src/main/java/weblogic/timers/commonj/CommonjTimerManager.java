// Stand-in for the application server's timer managers as the commonj API offers them (the
// application's resource references of type commonj.timers.TimerManager). Timers run on one
// scheduler thread per manager; a suspended manager skips its expirations.
package weblogic.timers.commonj;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;

public class CommonjTimerManager implements TimerManager {
  private final ScheduledExecutorService scheduler;
  private volatile boolean suspended;

  public CommonjTimerManager(final String name) {
    scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
      public Thread newThread(Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
      }
    });
  }

  public Timer schedule(TimerListener listener, long delay) {
    return start(listener, delay, 0, false);
  }

  public Timer schedule(TimerListener listener, long delay, long period) {
    return start(listener, delay, period, false);
  }

  public Timer schedule(TimerListener listener, Date time) {
    return start(listener, time.getTime() - System.currentTimeMillis(), 0, false);
  }

  public Timer schedule(TimerListener listener, Date firstTime, long period) {
    return start(listener, firstTime.getTime() - System.currentTimeMillis(), period, false);
  }

  public Timer scheduleAtFixedRate(TimerListener listener, long delay, long period) {
    return start(listener, delay, period, true);
  }

  public Timer scheduleAtFixedRate(TimerListener listener, Date firstTime, long period) {
    return start(listener, firstTime.getTime() - System.currentTimeMillis(), period, true);
  }

  private Timer start(TimerListener listener, long delay, long period, boolean fixedRate) {
    if (listener == null || period < 0) {
      throw new IllegalArgumentException("null listener or negative period");
    }
    if (scheduler.isShutdown()) {
      throw new IllegalStateException("timer manager stopped");
    }
    TimerImpl timer = new TimerImpl(listener, period);
    long first = Math.max(0, delay);
    if (period == 0) {
      timer.future = scheduler.schedule(timer, first, TimeUnit.MILLISECONDS);
    } else if (fixedRate) {
      timer.future = scheduler.scheduleAtFixedRate(timer, first, period, TimeUnit.MILLISECONDS);
    } else {
      timer.future = scheduler.scheduleWithFixedDelay(timer, first, period, TimeUnit.MILLISECONDS);
    }
    timer.next = System.currentTimeMillis() + first;
    return timer;
  }

  public boolean isStopped() {
    return scheduler.isTerminated();
  }

  public boolean isStopping() {
    return scheduler.isShutdown() && !scheduler.isTerminated();
  }

  public boolean isSuspended() {
    return suspended;
  }

  public boolean isSuspending() {
    return false;
  }

  public void resume() {
    suspended = false;
  }

  public void suspend() {
    suspended = true;
  }

  public void stop() {
    scheduler.shutdownNow();
  }

  public boolean waitForStop(long timeout) throws InterruptedException {
    return scheduler.awaitTermination(timeout, TimeUnit.MILLISECONDS);
  }

  /**
   * This stub answers at once and ignores the timeout; under commonj the call waits up to the
   * timeout for running listeners to finish.
   */
  public boolean waitForSuspend(long timeout) {
    return suspended;
  }

  private class TimerImpl implements Timer, Runnable {
    private final TimerListener listener;
    private final long period;
    volatile ScheduledFuture future;
    volatile long next;

    TimerImpl(TimerListener listener, long period) {
      this.listener = listener;
      this.period = period;
    }

    public void run() {
      next = System.currentTimeMillis() + period;
      if (suspended) {
        return;
      }
      try {
        listener.timerExpired(this);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

    public boolean cancel() {
      return future != null && future.cancel(false);
    }

    public long getPeriod() {
      return period;
    }

    public long getScheduledExecutionTime() {
      return next;
    }

    public TimerListener getTimerListener() {
      return listener;
    }
  }
}
