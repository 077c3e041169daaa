/*
 * Contract for adding a file's properties during a bulk load.
 */
package com.bea.p13n.content.document.ref.loader;

import java.io.File;
import java.util.Properties;

public interface LoaderFilter {
  public void loadProperties(File f, Properties p, BulkLoader loader);
}
