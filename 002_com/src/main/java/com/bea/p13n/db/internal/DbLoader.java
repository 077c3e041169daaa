package com.bea.p13n.db.internal;

/**
 * Command line of the database loader: loads one input file into its
 * table with the action given (insert, update or delete), using the
 * connection settings of the properties file that the system property
 * dbloader.properties names.
 * <pre>
 * java -Ddbloader.properties=dbloader.properties com.bea.p13n.db.internal.DbLoader -insert data.dat
 * </pre>
 */
public class DbLoader
{
    private DbLoader() {}

    public static void main(String[] args)
    {
        try {
            LoaderArgsParser argsParser = new LoaderArgsParser(args);
            Action action = argsParser.parseArgs(args);
            LoadDatabase loader = new LoadDatabase(action, argsParser.getFilename());
            loader.load();
            // cleanUp runs only after load returns normally. A DbLoaderException from any earlier
            // step skips it and goes straight to the exit below.
            loader.cleanUp();
        }
        catch (DbLoaderException e) {
            // Only the message is printed, without the stack trace. Exceptions other than
            // DbLoaderException are not caught here.
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
