/*
 * Stand-in for the application server's description of an application deployed from a split
 * development directory (sources and build output in separate directories).
 */
package weblogic.application;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SplitDirectoryInfo
{
    /** @return each URI of the application to the directories that hold it */
    Map<String, List<File>> getUriLinks();
}
