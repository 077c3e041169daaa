// Stand-in for the application server's management API: a security provider that imports its
// data from a file.
package weblogic.management.security;

import java.util.Properties;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;

public interface ImportMBean {
  public String[] getSupportedImportFormats();

  public void importData(String format, String filename, Properties constraints)
      throws InvalidParameterException, ErrorCollectionException;
}
