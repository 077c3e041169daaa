package com.bea.p13n.management.internal;

import com.bea.p13n.management.ApplicationFilePoller;
import com.bea.p13n.management.ApplicationFilePollerFactory;
import com.bea.p13n.management.OnDemandFilePoller;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletContext;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;

/**
 * The poller factory for the server: pollers scan a directory of the
 * application on a timer (or on demand) and compare each file's last
 * modification time with the one seen before.
 */
public class WlsPollerFactory extends ApplicationFilePollerFactory {

  private static final Debug debug = Debug.getInstance(WlsPollerFactory.class);

  /**
   * Milliseconds between two scans of a polling poller.
   */
  public static final long POLL_INTERVAL_MILLIS = 3000L;

  /**
   * One timer thread runs the scans of all pollers.
   */
  private static Timer timer;

  private static synchronized Timer getTimer() {
    if (timer == null) {
      // This is a daemon thread, so the timer never keeps the JVM alive. It is created on first
      // use.
      timer = new Timer("ApplicationFilePoller", true);
    }
    return timer;
  }

  public ApplicationFilePoller getApplicationFilePoller(String rootDir,
          ApplicationFilePoller.Handler handler, FilenameFilter filter,
          boolean deepFiltering, boolean autoEnable) {
    File root = new File(rootDir);
    ApplicationContextInternal app = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
    if (!root.isAbsolute() && app != null) {
      // a relative directory, such as "META-INF/data", is one of the current application's
      root = new File(app.getApplicationFileManager().getOutputPath(), rootDir);
    }
    FilePoller poller = new FilePoller(root, handler, filter, deepFiltering, true);
    if (autoEnable) {
      poller.enable();
    }
    return poller;
  }

  public ApplicationFilePoller getWebAppFilePoller(ServletContext sc, String path,
          ApplicationFilePoller.Handler handler, FilenameFilter filter,
          boolean deepFiltering, boolean autoEnable) {
    // The path must map to a real directory. getRealPath returns null for a web application served
    // from an archive, and new File(null) throws NullPointerException.
    FilePoller poller = new FilePoller(new File(sc.getRealPath(path)), handler, filter,
            deepFiltering, true);
    if (autoEnable) {
      poller.enable();
    }
    return poller;
  }

  public OnDemandFilePoller getOnDemandWebAppFilePoller(ServletContext sc, String path,
          ApplicationFilePoller.Handler handler, FilenameFilter filter,
          boolean deepFiltering) {
    // No timer task is made, so scans run only through reset or resetUri. There is no autoEnable
    // choice, so the poller is enabled at once.
    FilePoller poller = new FilePoller(new File(sc.getRealPath(path)), handler, filter,
            deepFiltering, false);
    poller.enable();
    return poller;
  }

  /**
   * Polls one directory.  Files are known by their URI relative to the root
   * directory, such as "/visitor-tools.xml".
   */
  static class FilePoller implements OnDemandFilePoller {
    private final File root;
    private final ApplicationFilePoller.Handler handler;
    private final FilenameFilter filter;
    private final boolean deepFiltering;
    private final boolean polling;

    /** URI to last modification time of every file seen in the last scan */
    private Map<String, Long> known = null;
    private TimerTask task = null;
    private boolean enabled = false;
    private boolean closed = false;
    private long lastScanCompletedMillis = 0L;

    FilePoller(File root, ApplicationFilePoller.Handler handler, FilenameFilter filter,
            boolean deepFiltering, boolean polling) {
      this.root = root;
      this.handler = handler;
      this.filter = filter;
      this.deepFiltering = deepFiltering;
      this.polling = polling;
    }

    public synchronized void enable() {
      // A second enable would schedule a second task. A closed poller stays off.
      if (closed || enabled) {
        return;
      }
      enabled = true;
      // The files present when polling starts are the baseline; they are not reported.
      if (known == null) {
        known = listFiles();
      }
      if (polling) {
        task = new TimerTask() {
          public void run() {
            poll();
          }
        };
        // The first scan runs after one interval, then every POLL_INTERVAL_MILLIS (3 s).
        getTimer().schedule(task, POLL_INTERVAL_MILLIS, POLL_INTERVAL_MILLIS);
      }
    }

    public synchronized void disable() {
      enabled = false;
      if (task != null) {
        task.cancel();
        task = null;
      }
      // Dropping the baseline means changes made while disabled are never reported; the next
      // enable starts fresh.
      known = null;
      lastScanCompletedMillis = 0L;
    }

    public void reset() {
      Map<String, Object> changes;
      synchronized (this) {
        if (!enabled) {
          return;
        }
        if (polling) {
          // resync: what is there now is the new baseline
          known = listFiles();
          lastScanCompletedMillis = System.currentTimeMillis();
          return;
        }
        changes = scan();
      }
      // The handler is called after the lock is released, so a handler that calls back into this
      // poller, or blocks, does not hold up scans.
      notifyHandler(changes);
    }

    public void resetUri(String uri) {
      Map<String, Object> changes = null;
      synchronized (this) {
        if (!enabled) {
          return;
        }
        if (!polling) {
          // An on-demand poller ignores the URI and rescans everything.
          changes = scan();
        } else {
          String path = root.getPath();
          // Accepts a URI relative to the root or a full path under it. With root "/tmp/data",
          // "/tmp/data/a.xml" gives "/a.xml".
          if (uri.startsWith(path)) {
            uri = uri.substring(path.length());
          }
          // Separators become "/" to match the keys that listFiles builds.
          uri = uri.replace(File.separatorChar, '/');
          if (!uri.startsWith("/")) {
            uri = "/" + uri;
          }
          File file = new File(root, uri.substring(1));
          // Only this one file is resynced, silently; no change is reported for it.
          if (file.isFile()) {
            known.put(uri, Long.valueOf(file.lastModified()));
          } else {
            known.remove(uri);
          }
          return;
        }
      }
      notifyHandler(changes);
    }

    public synchronized void close() {
      disable();
      // Closing is final: enable returns at once from now on.
      closed = true;
    }

    public boolean hasSavedState() {
      // the state of a poller lives only in memory
      return false;
    }

    public synchronized long getLastScanCompletedMillis() {
      // A disabled poller reports 0, whatever it scanned before.
      return enabled ? lastScanCompletedMillis : 0L;
    }

    void poll() {
      Map<String, Object> changes;
      synchronized (this) {
        if (!enabled) {
          return;
        }
        changes = scan();
      }
      notifyHandler(changes);
    }

    private void notifyHandler(Map<String, Object> changes) {
      if (changes != null && !changes.isEmpty()) {
        if (debug.ON) debug.out("Changes in " + root + ": ", changes);
        try {
          handler.onFileChange(changes, this);
        } catch (RuntimeException e) {
          debug.out("Handler failed: ", e);
        }
      }
    }

    /**
     * Compare the directory with the last scan.
     * @return URI to NEW_FILE, CHANGED_FILE or DELETED_FILE for each file that changed
     */
    private Map<String, Object> scan() {
      Map<String, Long> now = listFiles();
      Map<String, Object> changes = new HashMap<String, Object>();
      for (Iterator<Map.Entry<String, Long>> it = now.entrySet().iterator(); it.hasNext();) {
        Map.Entry<String, Long> e = it.next();
        // known is not null here, because scan runs only while enabled and enable sets it.
        Long before = known.get(e.getKey());
        if (before == null) {
          changes.put(e.getKey(), ApplicationFilePoller.Handler.NEW_FILE);
        } else if (!before.equals(e.getValue())) {
          changes.put(e.getKey(), ApplicationFilePoller.Handler.CHANGED_FILE);
        }
      }
      for (Iterator<String> it = known.keySet().iterator(); it.hasNext();) {
        String uri = it.next();
        if (!now.containsKey(uri)) {
          changes.put(uri, ApplicationFilePoller.Handler.DELETED_FILE);
        }
      }
      // The baseline moves even when nothing changed.
      known = now;
      lastScanCompletedMillis = System.currentTimeMillis();
      return changes;
    }

    private Map<String, Long> listFiles() {
      Map<String, Long> files = new HashMap<String, Long>();
      addFiles(root, "", true, files);
      return files;
    }

    private void addFiles(File dir, String uri, boolean top, Map<String, Long> files) {
      // A missing or unreadable directory adds no files. A vanished root therefore reports every
      // known file as deleted.
      String[] names = dir.list();
      if (names == null) {
        return;
      }
      for (int i = 0; i < names.length; i++) {
        // Without deep filtering only the entries of the root directory are filtered.
        if (filter != null && (top || deepFiltering) && !filter.accept(dir, names[i])) {
          continue;
        }
        File file = new File(dir, names[i]);
        // URIs start with "/" and use "/" on every platform, such as "/sub/a.xml".
        String fileUri = uri + "/" + names[i];
        if (file.isDirectory()) {
          addFiles(file, fileUri, false, files);
        } else {
          files.put(fileUri, Long.valueOf(file.lastModified()));
        }
      }
    }
  }
}
