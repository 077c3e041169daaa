// Stand-in for the application server's work API: runs work on the server's threads.
package weblogic.work;

public interface WorkManager {
  public void schedule(Runnable work);
}
