// Stand-in for the application server's work API: the server's work managers. The system work
// manager runs each piece of work on a pool of daemon threads.
package weblogic.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WorkManagerFactory {
  private static final WorkManagerFactory INSTANCE = new WorkManagerFactory();

  private final WorkManager system = new WorkManager() {
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
      public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "weblogic.kernel.System");
        t.setDaemon(true);
        return t;
      }
    });

    public void schedule(Runnable work) {
      pool.execute(work);
    }
  };

  public static WorkManagerFactory getInstance() {
    return INSTANCE;
  }

  public WorkManager getSystem() {
    return system;
  }
}
