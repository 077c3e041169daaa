/*
 * Runs queries against a data repository from the command line, either one command given after the
 * options or an interactive shell when none is given. main parses the global options with getOpts,
 * builds the shared static DataRepositoryQuery helper (skipped when the first argument is HELP),
 * and passes the remaining words to command. command looks up a public static void method taking
 * String[] in a table that a static initializer fills by reflection, so each such method becomes a
 * command named after itself. The command methods parse their own flags with getOpts, turn
 * wildcard URIs into one regex, and call the helper to list, print or save data items. Failures
 * surface as exceptions that main maps to exit codes and the shell prints before reading the next
 * line.
 */
package com.bea.p13n.management.data;

import com.bea.p13n.common.Version;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepositoryInfo;
import com.bea.p13n.management.data.repository.UriFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.security.auth.login.LoginException;

/**
 * Command line interface to performing a {@link DataRepositoryQuery}.
 */
final class DataRepositoryQueryCommandLine
{
  /**
   * Shared by every command method; main must set it before command runs, and it stays null when
   * the first argument is HELP, so only help, noop and exit can run in that case.
   */
  private static DataRepositoryQuery helper;


  private DataRepositoryQueryCommandLine()
  {
  }


  static void main(String[] args)
    throws Throwable
  {
    // Options whose value is not a Boolean consume the following argument in getOpts, so all four
    // here take a value; url and app start as null meaning not given.
    Map options = new HashMap();

    options.put("username", "weblogic");
    options.put("password", "webl0gic");
    options.put("url",      null);
    options.put("app",  null);

    try
    {
      // Options are only taken up to the first word that does not start with "-", so "-url u list
      // -l" leaves ["list", "-l"] for the command, whose own getOpts then reads "-l".
      List cmdArgs = getOpts(args, options, "Illegal argument");

      String username = (String)options.get("username");
      String password = (String)options.get("password");
      String url = (String)options.get("url");
      String app = (String)options.get("app");

      if (url != null && app != null)
      {
        throw new IllegalArgumentException("Only have one of -app or -url is allowed.");
      }

      // If interested in usage or help, no need to create the helper
      if (cmdArgs.size() == 0 || !"HELP".equalsIgnoreCase((String)cmdArgs.get(0)))
      {
        helper = new DataRepositoryQuery(username, password);

        // When neither -url nor -app was given, app is still null here and setUrlForApp gets to
        // choose the url.
        if (url == null)
        {
          // Set the url based on the given app
          String u = helper.setUrlForApp(app);
          System.out.println("Using url: " + u);
        }
        else
        {
          helper.setUrl(url);
        }
      }

      // A bare HELP becomes "HELP USAGE", so it prints the full usage rather than only the command
      // list; cmdArgs is an ArrayList from getOpts, so add is allowed.
      if (cmdArgs.size() == 1 && "HELP".equalsIgnoreCase((String)cmdArgs.get(0)))
      {
        cmdArgs.add("USAGE");
      }
      command(cmdArgs);
    }
    catch (IllegalArgumentException e)
    {
      // Each exception type gets its own exit code: 1 for bad arguments (followed by usage), 2
      // login, 3 I/O, 4 query, 5 XML marshalling, 6 naming.
      System.err.println(e.getMessage());
      System.err.println();
      printHelp("USAGE", System.err);
      System.exit(1);
    }
    catch (LoginException e)
    {
      System.err.println(e.getMessage());
      System.exit(2);
    }
    catch (IOException e)
    {
      System.err.println(e.getMessage());
      System.exit(3);
    }
    catch (DataRepositoryQuery.QueryException e)
    {
      System.err.println(e.getMessage());
      System.exit(4);
    }
    catch (XmlMarshalException e)
    {
      System.err.println(e.getMessage());
      System.exit(5);
    }
    catch (NamingException e)
    {
      System.err.println(e.getMessage());
      System.exit(6);
    }
  }



  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
  //
  //   Command/Shell Logic
  //
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -


  private final static Map commands = new HashMap();
  /**
   * Created lazily on first use and shared by readLine and askYesNo, so text that one has already
   * buffered from System.in is not lost to the other.
   */
  private static BufferedReader in;

  /**
   * Padded to a common width so the usage lines align; each command puts its entry into the
   * IllegalArgumentException it throws for bad arguments.
   */
  public final static String HELP_USAGE     = "HELP                  ";
  public final static String LIST_USAGE     = "LIST [-l] [uri(s)]    ";
  public final static String INFO_USAGE     = "INFO [-l] [-d]        ";
  public final static String PRINT_USAGE    = "PRINT uri             ";
  public final static String GET_USAGE      = "GET [-f] uri [filname]";
  public final static String MGET_USAGE     = "MGET [-f] [uri(s)]    ";
  public final static String EXIT_USAGE     = "EXIT or QUIT          ";

  static
  {
    // getMethods returns only public methods, so private helpers such as writeToFile never become
    // commands, while the filters below keep just static void methods taking a single String[].
    Method[] methods = DataRepositoryQueryCommandLine.class.getMethods();

    for (int i=0; i<methods.length; ++i)
    {
      Method m = methods[i];

      String name = m.getName();
      Class[] params = m.getParameterTypes();

      if ("main".equals(name))  continue;
      if (params.length != 1)   continue;
      if (params[0] != String[].class)            continue;
      if (m.getReturnType() != void.class)        continue;
      if (!Modifier.isStatic(m.getModifiers()))   continue;

      // The method name is the key, and command lowercases what the user typed, so "LIST" and
      // "list" both find list.
      commands.put(name, m);

      // noop is reachable only under the empty key: a blank shell line trims and splits to [""],
      // which finds noop and does nothing instead of reporting an unknown command.
      if ("noop".equals(name))
      {
        commands.put("", m);
        commands.remove(name);
      }

      // exit stays under its own name and is also added as "quit", so both words end the program.
      if ("exit".equals(name))
      {
        commands.put("quit", m);
      }
    }
  }


  /**
   * Run a command.  Or, if there are no commands to run, open a shell.
   */
  private static void command(List cmdLine)
    throws Throwable
  {
    // With no words left after the options, control goes to the interactive shell instead of a
    // single command.
    if (cmdLine.size() == 0)
    {
      shell();
    }
    else
    {
      String cmd = (String)cmdLine.get(0);
      // Everything after the command word is passed on as that command's own argument array, e.g.
      // ["get", "-f", "/a/b.xml"] invokes get with ["-f", "/a/b.xml"].
      List argList = cmdLine.subList(1, cmdLine.size());
      String[] args = (String [])argList.toArray(new String[argList.size()]);

      Method m = (Method)commands.get(cmd.toLowerCase());
      if (m == null)  throw new IllegalArgumentException("Unknown command: " + cmd);

      try { m.invoke(null, new Object[] { args }); }
      catch (InvocationTargetException e)
      {
        // Unwrapping the reflection wrapper rethrows the command's own exception, so main's and
        // shell's catch blocks see IllegalArgumentException, IOException and the others by their
        // real types.
        throw (e.getTargetException());
      }
      catch (IllegalAccessException e)
      {
        // shouldn't get here
        throw new IllegalArgumentException("Unknown command: " + cmd);
      }
    }
  }


  /**
   * Execute one or more commands.  On error, continue, displaying
   * the error message.  Quit when readLine() returns null.
   */
  private static void shell()
  {
    // Only end of input leaves this loop; every exception is reported and the next prompt follows,
    // and the exit command ends the process itself via System.exit.
    while (true)
    {
      try
      {
        String line = readLine();
        if (line == null)  break;

        line = line.trim();
        // Splitting on runs of spaces and tabs gives one list element per word; after trim, a
        // blank line becomes [""], the key that maps to noop.
        List cmdLine = Arrays.asList(line.split("[ \t]+"));

        command(cmdLine);
      }
      catch (IllegalArgumentException e) { System.err.println(e.getMessage()); }
      catch (IOException e) { System.err.println(e.getMessage()); }
      catch (XmlMarshalException e) { System.err.println(e.getMessage()); }
      catch (DataRepositoryQuery.QueryException e) { System.err.println(e.getMessage()); }
      catch (Throwable t) { t.printStackTrace(); }
    }
  }


  /** Read the next line of text from System.in */
  private static String readLine() throws IOException
  {
    if (in == null) in = new BufferedReader(new InputStreamReader(System.in));
    // The prompt goes to System.out without a newline, so the user types on the same line.
    System.out.print("drq> ");
    return in.readLine();
  }


  /**
   * Answers yes only to "Y" or "YES" in any letter case; any other text, end of input or an I/O
   * error counts as no.
   */
  private static boolean askYesNo(String question)
  {
    System.out.print(question + " [Y/N] ");

    try
    {
      if (in == null) in = new BufferedReader(new InputStreamReader(System.in));
      String line = in.readLine();
      return line != null && (line.equalsIgnoreCase("Y") || line.equalsIgnoreCase("YES"));
    }
    catch (IOException e)
    {
      return false;
    }
  }



  
  // parse out command line -options from all the arguments of the command line.
  // The options that consume the next argument are indicated by a String value
  // in the options map that's passed in.  The remaining arguments are returned
  // in a List to be dealt with by the caller.
  private static List getOpts(String[] args, Map options, String usage)
  {
    // The array is copied into an ArrayList because options are removed through the iterator,
    // which a fixed-size list would not allow.
    List argList = new ArrayList(Arrays.asList(args));
    Iterator iter = argList.iterator();

    while (iter.hasNext())
    {
      String arg = (String)iter.next();

      // "--" ends option parsing and is itself removed, so a following word that starts with "-"
      // is kept as an ordinary argument.
      if (arg.equals("--"))
      {
        iter.remove();
        break;
      }
      if (!arg.startsWith("-"))  break;  // we are done with options
      arg = arg.substring(1);

      // A key missing from the map is an unknown option and fails with the caller's usage text;
      // the leading "-" was stripped first, so "-l" looks up "l".
      if (!options.containsKey(arg))  throw new IllegalArgumentException(usage);
      iter.remove();

      // Boolean entries are flags that only get set to TRUE; any other entry, null included, means
      // the option takes the next word as its value, and a missing word fails with the usage text.
      if (options.get(arg) instanceof Boolean)
      {
        options.put(arg, Boolean.TRUE);
        continue;
      }

      if (!iter.hasNext())            throw new IllegalArgumentException(usage);
      String val = (String)iter.next();
      iter.remove();
      options.put(arg, val);
    }

    return argList;
  }



  // Convert a list of strings to a regular expression matching filenames.  Each
  // element of the list can contain wilcards.  The elements become alternatives
  // in the regex that's returned.
  private static String argsToRegex(List args)
  {
    // An empty argument list yields null instead of a pattern, leaving it to the helper to decide
    // what a null regex selects.
    String pattern = null;

    if (args.size() != 0)
    {
      StringBuffer sb = new StringBuffer();
      Iterator iter = args.iterator();

      while (iter.hasNext())
      {
        String arg = (String)iter.next();

        // Each URI becomes one alternative joined with "|", e.g. ["*.rls", "a?.xml"] gives
        // ".*\.rls|a.\.xml".
        if (sb.length() != 0)  sb.append("|");
        sb.append(wildcardToRegex(arg));
      }

      pattern = sb.toString();
    }

    return pattern;
  }


  /** Convert a string containing standard wildcards to a regular expression. */
  private static String wildcardToRegex(String arg)
  {
    String pat = arg;
    // Backslashes are doubled first; doing it after the dot step would also double the backslashes
    // that step inserts. Only backslash, dot, star and question mark are translated, and any other
    // character passes through unchanged.
    pat = pat.replaceAll("\\\\", "\\\\\\\\"); // backslashes are literal
    pat = pat.replaceAll("\\.", "\\\\.");     // so dots are literal and not wildcards
    pat = pat.replaceAll("\\*", ".*");    // star matches any run of characters
    pat = pat.replaceAll("\\?", ".");     // question mark matches any single character

    return pat;
  }

  /**
   * With no argument helpOn stays null, which printHelp shows as the command list; a topic word
   * such as LIST or WILDCARDS selects that topic's text.
   */
  public static void help(String[] args)
  {
    String helpOn = null;
    if (args != null && args.length > 0)  helpOn = args[0];

    printHelp(helpOn, System.out);
  }


  /** 'List' subcommand. */
  public static void list(String[] args)
    throws IOException, XmlMarshalException, DataRepositoryQuery.QueryException
  {
    Map opts = new HashMap();

    opts.put("l", Boolean.FALSE);

    // Any words left after the "-l" flag are URI wildcards, combined into one regex or null when
    // none were given.
    String uriRegex = argsToRegex(getOpts(args, opts, "Usage: " + LIST_USAGE));
    boolean longOutput = ((Boolean)opts.get("l")).booleanValue();

    // The false flag is passed where print, get and mget pass true; those calls carry a note that
    // true forces an update to the latest.
    DataItemResultSet rs = helper.getDataItemResultSet(uriRegex, false);

    // An empty indent starts at the left margin; with -l each item also prints its dates, name,
    // description and author.
    printDataItemInfo(rs, "", longOutput);
  }



  /** 'Info' subcommand. */
  public static void info(String[] args)
    throws IOException, XmlMarshalException, DataRepositoryQuery.QueryException
  {
    String usage = "Usage: " + INFO_USAGE;
    Map opts = new HashMap();

    opts.put("l", Boolean.FALSE);
    opts.put("d", Boolean.FALSE);

    List cmdArgs = getOpts(args, opts, usage);
    // INFO accepts only its two flags, so any leftover word is reported with the usage text.
    if (cmdArgs.size() != 0)
    {
      throw new IllegalArgumentException(usage);
    }

    boolean longOutput = ((Boolean)opts.get("l")).booleanValue();
    boolean printDataItems = ((Boolean)opts.get("d")).booleanValue();

    DataRepositoryInfo dri = helper.getDataRepositoryInfo();
    printRepositoryInfo(dri, "", longOutput, printDataItems);
  }



  /** 'Print' subcommand. */
  public static void print(String[] args)
    throws IOException, XmlMarshalException, DataRepositoryQuery.QueryException
  {
    String usage = "Usage: " + PRINT_USAGE;

    // The empty map makes any option an unknown-option error, so PRINT takes exactly one word, the
    // URI.
    List cmdArgs = getOpts(args, Collections.EMPTY_MAP, usage);
    if (cmdArgs.size() != 1)
    {
      throw new IllegalArgumentException(usage);
    }

    // force an update to the latest
    DataItem item = helper.getDataItem((String)cmdArgs.get(0), true);

    System.out.println(item.getData());
  }



  /** 'Get' subcommand. */
  public static void get(String[] args)
    throws IOException, XmlMarshalException, DataRepositoryQuery.QueryException
  {
    String usage = "Usage: " + GET_USAGE;
    Map opts = new HashMap();

    opts.put("f", Boolean.FALSE);

    List cmdArgs = getOpts(args, opts, usage);
    boolean forceOverwrite = ((Boolean)opts.get("f")).booleanValue();

    // After getting options, there should be either 1 or 2
    // arguments given, the 1st of which is uri, and possibly a filename.
    int numArgs = cmdArgs.size();
    if (numArgs == 0 || numArgs > 2)
    {
      throw new IllegalArgumentException(usage);
    }

    String uri = (String)cmdArgs.get(0);
    String filename;
    // An explicit second word names the output file; otherwise the name is derived from the URI.
    if (numArgs == 2)
    {
      filename = (String)cmdArgs.get(1);
    }
    else
    {
      // No 2nd argument, i.e. filename.  Build one out of the uri.
      filename = uri.replace('\\', '/');
      int slash = filename.lastIndexOf('/');
      if (slash != -1)
      {
        filename = filename.substring(slash+1);
      }
    }

    File file = new File(filename);

    // force an update to the latest
    DataItem item = helper.getDataItem(uri, true);
    writeToFile(item, file, forceOverwrite);
  }



  /** 'MGet' subcommand. */
  public static void mget(String[] args)
    throws IOException, XmlMarshalException, DataRepositoryQuery.QueryException
  {
    String usage = "Usage: " + MGET_USAGE;
    Map opts = new HashMap();

    opts.put("f", Boolean.FALSE);

    String uriRegex = argsToRegex(getOpts(args, opts, usage));
    boolean forceOverwrite = ((Boolean)opts.get("f")).booleanValue();

    // First retrieve the list of items.
    // force an update to the latest
    DataItemResultSet rs = helper.getDataItemResultSet(uriRegex, true);

    // Now retrieve and save each item.
    File baseDir = new File("").getCanonicalFile();
    Iterator iter = rs.getDataItems().iterator();
    while (iter.hasNext())
    {
      DataItem item = (DataItem)iter.next();

      String filename = item.getUri();
      filename = filename.replace('\\', '/');
      // Strip any leading /'s from the uri to make the filename
      while (filename.startsWith("/"))  filename = filename.substring(1);

      File file = new File(filename);

      // A URI whose resolved path leaves the working directory, e.g. through "..", is reported and
      // skipped while the remaining items are still written.
      if (!isUnderDirectory(baseDir, file))
      {
        System.err.println("  skipped " + item.getUri() + ": not under the current directory");
        continue;
      }

      writeToFile(item, file, forceOverwrite);
    }
  }


  /**
   * Compares canonical paths, so ".." segments are resolved before the prefix test.
   */
  private static boolean isUnderDirectory(File dir, File file)
    throws IOException
  {
    String dirPath = dir.getCanonicalPath();
    // The trailing separator stops a sibling with a longer name from passing the prefix test, e.g.
    // "/home/u" must not accept "/home/u2/x".
    if (!dirPath.endsWith(File.separator))  dirPath += File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }



  public static void noop(String[] args) { }

  public static void exit(String[] args)
  {
    System.exit(0);
  }



  private static void writeToFile(DataItem item, File file, boolean forceOverwrite)
    throws IOException, XmlMarshalException, DataRepositoryQuery.QueryException
  {
    boolean write = true;

    // canWrite is false for a file that does not exist, so a new file is written with no question;
    // an existing writable file needs a yes from the user unless -f was given.
    if (!forceOverwrite && file.canWrite())
    {
      write = askYesNo("  file " + file + " exists, overwrite?");
    }

    if (write)
    {
      // The "wrote" line appears only when writeDataAsFile returns true.
      if (helper.writeDataAsFile(item, file, true))
      {
        System.out.println("  wrote " + file);
      }
    }
  }



  private static void printDataItemInfo(DataItemResultSet rs, String indent, boolean printInfo)
  {
    Iterator iter = rs.getDataItems().iterator();
    while (iter.hasNext())
    {
      printDataItemInfo((DataItem)iter.next(), indent, printInfo);
    }
  }



  /**
   * Items are printed at the given indent and their details four spaces deeper; with printInfo
   * false only the URI line is printed.
   */
  private static void printDataItemInfo(DataItem item, String indent, boolean printInfo)
  {
    System.out.println(indent + item.getUri());

    indent += "    ";

    if (printInfo)
    {
      System.out.println(indent + "Creation Date: " + item.getTime(DataItem.CREATION_DATE));
      System.out.println(indent + "Modification Date: " + item.getTime(DataItem.MODIFICATION_DATE));
      System.out.println(indent + "Name: " + item.getName());
      System.out.println(indent + "Description: " + item.getDescription());
      System.out.println(indent + "Author: " + item.getAuthor());
    }
  }




  /**
   * Recursive: each repository prints its name at indent, its details two spaces deeper, and each
   * registered local or proxy child two spaces deeper again with the same flags, so nesting depth
   * shows as indentation.
   */
  private static void printRepositoryInfo(DataRepositoryInfo dri, String indent,
    boolean longOutput, boolean printDataItemUris)
  {
    System.out.println(indent + dri.getName());

    indent += "  ";

    if (longOutput)
    {
      System.out.println(indent + dri.getDescription());
      System.out.println(indent + "Author: " + dri.getAuthor());
      Version v = dri.getVersion();
      if (v != null)
      {
        System.out.println(indent + "Version: " + v.getMajor() + "." + v.getMinor());
        // A build number of 0 is left out, so only non-zero builds are shown.
        if (v.getBuildNumber() != 0)
        {
          System.out.println(indent + "Version Build Number: " + v.getBuildNumber());
        }
        if (v.getDescription() != null)
        {
          System.out.println(indent + "Version Description: " + v.getDescription());
        }
      }
      else
      {
        System.out.println(indent + "Version: (no version)");
      }

      DataItemFilter f = dri.getFilter();
      // A UriFilter is shown by its two patterns, with null printed as "(none)"; any other
      // non-null filter is printed by its toString at the left margin.
      if (f instanceof UriFilter)
      {
        String s = ((UriFilter)f).getUriFilter();
        if (s == null)  s = "(none)";
        System.out.println(indent + "URI Filter: " + s);
        s = ((UriFilter)f).getSchemaUriFilter();
        if (s == null)  s = "(none)";
        System.out.println(indent + "Schema URI Filter: " + s);
      }
      else if (f != null)
      {
        System.out.println(f);
      }
    }

    if (printDataItemUris)
    {
      if (dri.getDataItemResultSet().getDataItems().size() != 0)
      {
        System.out.println(indent + "Data Items:");
        // Item URIs go two spaces below the "Data Items:" heading, with printInfo off so only URIs
        // appear.
        printDataItemInfo(dri.getDataItemResultSet(), indent+"  ", false);
      }
      else
      {
        System.out.println(indent + "No Data Items.");
      }
    }

    List locals = dri.getLocalNotifiedDataRespositoryInfos();
    if (locals != null && locals.size() != 0)
    {
      System.out.println();
      System.out.println(indent + "Registered Data Repositories:");
      System.out.println();

      Iterator iter = locals.iterator();
      while (iter.hasNext())
      {
        DataRepositoryInfo ldri = (DataRepositoryInfo)iter.next();
        printRepositoryInfo(ldri, indent + "  ", longOutput, printDataItemUris);
      }
    }

    List proxies = dri.getProxyNotifiedDataRespositoryInfos();
    if (proxies != null && proxies.size() != 0)
    {
      System.out.println();
      System.out.println(indent + "Registered Data Repositories:");
      System.out.println();

      Iterator iter = proxies.iterator();
      while (iter.hasNext())
      {
        DataRepositoryInfo pdri = (DataRepositoryInfo)iter.next();
        printRepositoryInfo(pdri, indent + "  ", longOutput, printDataItemUris);
      }
    }
  }



  /**
   * Topics match regardless of letter case; null and HELP both show the command list, USAGE
   * combines the options and command lists, and an unknown topic prints a notice followed by the
   * command list.
   */
  private static void printHelp(String helpOn, PrintStream out)
  {
    if (helpOn == null)
    {
      printHelp("COMMANDS", out);
    }
    else if ("USAGE".equalsIgnoreCase(helpOn))
    {
      System.err.println("Usage: java " + DataRepositoryQuery.class.getName() +
                         " <options> + [ command [args] ]");
      out.println();
      printHelp("OPTIONS", out);
      out.println();
      printHelp("COMMANDS", out);
      out.println();
      out.println("If no command is given, a shell is opened where commands");
      out.println("may be typed interactively.");
    }
    else if ("OPTIONS".equalsIgnoreCase(helpOn))
    {
      out.println("Command Line Options:");
      out.println("  -username <username>     - username for a privileged user.");
      out.println("                             Default = weblogic");
      out.println("  -password <password>     - password for the privileged user.");
      out.println("                             Default = weblogic");
      out.println("  -app <appName@host:port> - Application to manage.");
      out.println("  -url <url>               - url to DataRepositoryQueryServlet.");
      out.println("Only one of -app or -url may be used.");
      out.println("The url is to the DataRepositoryQueryServlet for the application");
      out.println("being managed.");
      out.println("If -app is used, the server is queried to ");
      out.println("attempt to find the proper url for the given app.  The argument");
      out.println("is a string of the form \"appName@host:port\".  Any piece of");
      out.println("the string can be left out in which it defaults to looking");
      out.println("through all applications on locahost port 7001.");
    }
    else if ("COMMANDS".equalsIgnoreCase(helpOn))
    {
      out.println("Commands:");
      out.println("HELP                   - you are here");
      out.println("LIST [-l] [uri(s)]     - list available data items");
      out.println("INFO [-l] [-d]         - print repository info");
      out.println("PRINT uri              - print data item");
      out.println("GET [-f] uri [filname] - retrieve a data item to a file");
      out.println("MGET [-f] [uri(s)]     - retrieve multiple data items as files");
      out.println("EXIT or QUIT           - to exit the shell (shell only)");
      out.println();
      out.println("Use HELP <command> for more help on a specific command.");
      out.println("Use HELP OPTIONS for more help on command line options.");
      out.println("Use HELP WILDCARDS for help on wildcards that can be used with uri arguments.");
    }
    else if ("HELP".equalsIgnoreCase(helpOn))
    {
      printHelp(null, out);
    }
    else if ("LIST".equalsIgnoreCase(helpOn))
    {
      out.println("LIST prints a list of data items in the Master Data Repository.");
      out.println("Usage: " + LIST_USAGE);
      out.println("  -l     - Long listing, including meta information about the data items");
      out.println("           (normally, only the URIs are printed).");
      out.println("  uri(s) - One or more URIs of data items to list.  Simple wildcards can be used.");
      out.println("           If not specified, all items are listed.");
    }
    else if ("INFO".equalsIgnoreCase(helpOn))
    {
      out.println("INFO prints information about the data repository.");
      out.println("Normally, INFO will print just the names of the Master and any registered");
      out.println("child data repositories.");
      out.println("Usage: " + INFO_USAGE);
      out.println("  -l     - Long listing, including meta information about each repository.");
      out.println("  -d     - Data listing, including URIs of data items in each repository.");
    }
    else if ("PRINT".equalsIgnoreCase(helpOn))
    {
      out.println("PRINT retrieves and displays the data (XML) for a given data item.");
      out.println("Usage: " + PRINT_USAGE);
      out.println("  uri    - the uri of the data item to retrieve");
      out.println("           (as printed by LIST, for example).");
    }
    else if ("GET".equalsIgnoreCase(helpOn))
    {
      out.println("GET retrieves a data item and saves it in a file.");
      out.println(GET_USAGE);
      out.println("  uri    - the uri of the data item to retrieve");
      out.println("           (as printed by list, for example).");
      out.println("  file   - optional name of file where the data is to be saved.");
      out.println("If file is not specified, the data is saved in the current directory");
      out.println("using the base name portion of the uri as the filename.");
      out.println("If the file exists, it will be overwritten.");
    }
    else if ("MGET".equalsIgnoreCase(helpOn))
    {
      out.println("MGET retrieves multiple data item and saves them in files");
      out.println(MGET_USAGE);
      out.println("  uri(s) - One or more URIs of data items to retrieve.  Simple wildcards can be used.");
      out.println("           If not specified, all items are retrieved.");
      out.println("The data items are saved in a directroy structure that matches");
      out.println("the data item's full uri.  Directories are created under the current");
      out.println("working directory, if necessary.");
      out.println("If any of the files exist, they will be overwritten.");
      out.println("If multiple regex arguments are supplied, they are ORed together.");
    }
    else if ("WILDCARDS".equalsIgnoreCase(helpOn))
    {
      out.println("Wildcards can be used with LIST and MGET in their [uri(s)] argument.");
      out.println("  The * character will match zero or more characters.");
      out.println("  The ? character will match any single character.");
      out.println("You may also specify multiple URIs (with wildcards).");
      out.println("Examples:");
      out.println("  *.rls           - Get any file with a 'rls' extension.");
      out.println("  /customrules/*  - Get all files under the customrules folder (recursively).");
      out.println("  *.r??           - Files with extension beginning with r, like 'req' and 'rls'.");
      out.println("  *.rls  *.usr    - Get all 'rls' and 'usr' files.");
    }
    else
    {
      out.println("Unrecognised HELP option: " + helpOn);
      out.println();
      printHelp(null, out);
    }
  }


}
