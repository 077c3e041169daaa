// Stand-in for the application server's work managers as the commonj API offers them (the
// application's resource references of type commonj.work.WorkManager). Work runs on a pool of
// threads; a work item reports its status as the work is accepted, started and completed.
package weblogic.work.commonj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import commonj.work.Work;
import commonj.work.WorkEvent;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

public class CommonjWorkManager implements WorkManager {
  private final ExecutorService pool;

  public CommonjWorkManager(final String name) {
    pool = Executors.newCachedThreadPool(new ThreadFactory() {
      public Thread newThread(Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
      }
    });
  }

  public WorkItem schedule(Work work) {
    return schedule(work, null);
  }

  /**
   * The listener is ignored in this stub. Under the commonj API, a listener given here is told
   * when the work is accepted, started and completed.
   */
  public WorkItem schedule(final Work work, final WorkListener listener) {
    if (work == null) {
      throw new IllegalArgumentException("null work");
    }
    final Item item = new Item(work);
    pool.execute(new Runnable() {
      public void run() {
        item.setStatus(WorkEvent.WORK_STARTED);
        try {
          work.run();
        } finally {
          item.setStatus(WorkEvent.WORK_COMPLETED);
        }
      }
    });
    return item;
  }

  public boolean waitForAll(Collection items, long timeout) throws InterruptedException {
    long deadline = System.currentTimeMillis() + timeout;
    for (Object o : items) {
      Item item = (Item) o;
      synchronized (item) {
        while (item.getStatus() != WorkEvent.WORK_COMPLETED) {
          long left = timeout == INDEFINITE ? 0 : deadline - System.currentTimeMillis();
          if (timeout != INDEFINITE && left <= 0) {
            return false;
          }
          item.wait(left);
        }
      }
    }
    return true;
  }

  public Collection waitForAny(Collection items, long timeout) throws InterruptedException {
    long deadline = System.currentTimeMillis() + timeout;
    while (true) {
      Collection done = new ArrayList();
      for (Object o : items) {
        if (((Item) o).getStatus() == WorkEvent.WORK_COMPLETED) {
          done.add(o);
        }
      }
      if (!done.isEmpty() || (timeout != INDEFINITE && System.currentTimeMillis() >= deadline)) {
        return done;
      }
      Thread.sleep(10);
    }
  }

  private static class Item implements WorkItem {
    private final Work work;
    private int status = WorkEvent.WORK_ACCEPTED;

    Item(Work work) {
      this.work = work;
    }

    synchronized void setStatus(int status) {
      this.status = status;
      notifyAll();
    }

    public Work getResult() {
      return work;
    }

    public synchronized int getStatus() {
      return status;
    }

    public int compareTo(Object o) {
      return 0;
    }
  }
}
