/*
 * Acts as a server startup hook that prints the URL formed from this machine's host name and the
 * "port" and "path" arguments. On Windows it also starts a thread that retries a socket connection
 * to that port until one succeeds, waits a little longer, then runs an external program to open a
 * browser at the URL. The thread runs a separate instance built with host, port and path, because
 * run reads only those fields.
 */
package com.bea.p13n.common;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

public class StartBrowser implements Runnable,
                                     T3StartupDef {
    private String  port;
    private String  path;
    private String  host;
    private Socket  socket;

    private final static boolean    debug = false;

    /**
     * Pause in milliseconds between failed connection attempts, while ADDL_SLEEPTIME is the extra
     * wait after the port first accepts a connection.
     */
    private static int    SLEEPTIME       = 3000;
    private static int    ADDL_SLEEPTIME  = 3000;

    public StartBrowser(String host, String port, String path) {
        this.host = host;
        this.port = port;
        this.path = path;
    }

    public StartBrowser() {
    }

    public void setServices(T3ServicesDef services) {
    }

    /**
     * Any exception during an attempt, including a port string that does not parse as a number,
     * goes to the retry branch, so the loop ends only after a socket connects.
     */
    public void run() {
        boolean     loop = true;
        while(loop) {
            try {
                /*  test to see server port is up   */
                socket = new Socket(host, (new Integer(port)).intValue());
    
                /* immediately close socket          */
                socket.close();
    
                /* sleep some more                  */
                try {
                    Thread.sleep(ADDL_SLEEPTIME);
                }
                catch (InterruptedException ie) {
                }
    
                /*  exec beaexec.exe to launch a browser on this machine        */
                String[]    cmdArray = new String[3];
                cmdArray[0] = "beaexec.exe";
                cmdArray[1] = "-target:browser";
                cmdArray[2] =
                    "-command:\"http://" +
                    host  + ":" + port    + path;

                // The child's three streams are closed because nothing reads them, and a failed
                // launch is ignored.
                try {
                    Process p = Runtime.getRuntime().exec(cmdArray);
                    p.getInputStream().close();
                    p.getOutputStream().close();
                    p.getErrorStream().close();
                }
                catch (IOException ioe) {
                }
    
                // Reached even when exec failed, so the browser launch is tried at most once.
                loop = false;
            }
            catch (java.lang.Exception e) {
                try {
                    Thread.sleep(SLEEPTIME);
                }
                catch (InterruptedException ie) {
                }
                finally {
                    // After a failed connect the field may still be null, so this close can throw,
                    // and that error is swallowed.
                    try {
                        socket.close();
                    }
                    catch (java.lang.Exception se) {
                    }
                }
            }
        }
    }

    public java.lang.String startup(String name, Hashtable args)
                            throws java.lang.Exception {
        String      thePort = (String) args.get("port");
        String      thePath = (String) args.get("path");
        String      theHost = InetAddress.getLocalHost().getHostName();

        if(theHost==null) {
            theHost = "localhost";
        }

        String  os = System.getProperty("os.name");

        // Only a Windows os.name starts the launcher thread; other systems get just the printed
        // URL.
        if(os.indexOf("Windows") != -1){
            System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            System.out.println(" After the server has booted, your browser should \n "+
                               "automatically launch and point to the WebLogic Server \n "+
                               "Index running on this server. If your browser \n "+
                               "fails to launch, point your browser to the URL \n "+
                               "\"http://" + theHost + ":" + thePort + thePath);
            System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            Thread  t = new Thread(new StartBrowser(theHost, thePort, thePath));
            t.start();
        } else {
            System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            System.out.println(" After the server has booted, point your browser \n " +
                               "to the URL \"http://" + theHost + ":" + thePort + thePath + "\n "+
                               "to view the WebLogic Server Index running \n "+
                               "on this server.");
            System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }

        // Returns an empty status string to the caller.
        return "";
    }
}
