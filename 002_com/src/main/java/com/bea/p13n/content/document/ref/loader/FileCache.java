package com.bea.p13n.content.document.ref.loader;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reuses File objects per path string. Entries are weakly keyed and go away once the caller no
 * longer holds the path string.
 */
public class FileCache {
  private static final Map cache = new WeakHashMap();

  public static File getFile(String path) {
    // The read and the insert are locked separately, so two threads may create separate File
    // objects for one path; either one is correct.
    File f;
    synchronized (cache) {
      f = (File)cache.get(path);
    }
    if (f != null)
      return f;

    f = new File(path);

    synchronized (cache) {
      cache.put(path, f);
    }

    return f;
  }

  public static File getFile(File dir, String path) {
    return getFile(dir.toString() + File.separator + path);
  }
}
