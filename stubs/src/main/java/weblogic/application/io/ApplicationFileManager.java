/*
 * Stand-in for the application server's access to the files of a deployed application.
 */
package weblogic.application.io;

import java.io.File;

public interface ApplicationFileManager
{
    /** @return the directory that holds the application's files */
    File getOutputPath();
}
