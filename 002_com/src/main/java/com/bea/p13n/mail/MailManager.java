/*
 * Command-line client that parses options into a map keyed by the argument objects registered in
 * the constructor, fills in defaults and hands the values to runit. runit gets a remote
 * MailService by building a JNDI context, looking up the home interface and calling create. It
 * then dispatches on the action to list, listBatch, send or delete, each of which returns a report
 * string. handle prints that report to standard output; on any exception it prints the message and
 * the usage text to standard error. The constructor must run first because it builds the argument
 * list that both parsing and usage rely on.
 */
package com.bea.p13n.mail;

import com.bea.p13n.util.commandline.CommandLineArgument;
import com.bea.p13n.util.commandline.CommandLineArgumentHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Command-line tool to list, send and delete batches of e-mails held by the MailService.
 *
 * If you're running on windows:
 *
 * <code>
 *  java -classpath  %WEBLOGIC_CLASSPATH% com.bea.p13n.mail.MailManager -action list -batch home-page-users
 * </code>
 *
 * Or on *nix:
 *
 * <code>
 * java -classpath $WEBLOGIC_CLASSPATH com.bea.p13n.mail.MailManager -action list -batch home-page-users
 * </code>
 */
public class MailManager
{
  /**
   * handle uses these through each argument's default value whenever -providerURL or
   * -contextFactory is absent.
   */
  protected static final String DEFAULT_PROVIDER_URL = "t3://localhost:7501";
  protected static final String DEFAULT_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
  /**
   * Suffix appended to -appName to form the JNDI name when -jndiName is not given, e.g. appName
   * "portal" gives "portal.BEA_personalization.MailService".
   */
  protected static final String MAIL_SERVICE_BASE = ".BEA_personalization.MailService";
  /**
   * Action names are matched case-insensitively in runit, so "LIST" or "Send" also work.
   */
  public static final String LIST_ACTION = "list";
  public static final String SEND_ACTION = "send";
  public static final String DELETE_ACTION = "delete";

  /**
   * Registers every option in the arguments list, which is handed to both the parser and the usage
   * printer; the same objects later serve as keys into the parsed map.
   */
  public MailManager()
  {
    this.arguments = new LinkedList();

    this.actionArg = new CommandLineArgument("action",true,false);
    // handle reads this default back when -action is missing, so running with no -action lists
    // batches.
    this.actionArg.setDefaultValue(LIST_ACTION);
    this.actionArg.setDescription("What action to take: list, send, delete. Without a batch name, list will list all available batches.");
    this.arguments.add(this.actionArg);
    this.batchArg = new CommandLineArgument("batch",true,false);
    this.batchArg.setDescription("The name of the batch to send, delete, or list");
    this.arguments.add(this.batchArg);
    // Only the presence of this option matters: handle tests it with containsKey and ignores any
    // value.
    this.deleteArg = new CommandLineArgument("delete",false,false);
    this.deleteArg.setDescription("Flag to delete a batch after sending");
    this.arguments.add(this.deleteArg);
    this.providerURLArg = new CommandLineArgument("providerURL",true,false);
    this.providerURLArg.setDefaultValue(DEFAULT_PROVIDER_URL);
    this.providerURLArg.setDescription("JNDI Context Provider URL");
    this.arguments.add(this.providerURLArg);
    this.contextFactoryArg = new CommandLineArgument("contextFactory",true,false);
    this.contextFactoryArg.setDefaultValue(DEFAULT_INITIAL_CONTEXT_FACTORY);
    this.contextFactoryArg.setDescription("Initial context factory for JNDI lookups");
    this.arguments.add(this.contextFactoryArg);
    this.userArg = new CommandLineArgument("username",true,false);
    userArg.setDescription("Username to connect as");
    this.arguments.add(userArg);
    this.passwdArg = new CommandLineArgument("password",true,false);
    this.passwdArg.setDescription("Password to connect with");
    this.arguments.add(this.passwdArg);
    this.jndiNameArg = new CommandLineArgument("jndiName",true,false);
    this.jndiNameArg.setDescription("Password to connect with");
    this.arguments.add(this.jndiNameArg);
    this.appNameArg = new CommandLineArgument("appName",true,false);
    this.appNameArg.setDescription("Password to connect with");
    this.arguments.add(this.appNameArg);
  }

  /**
   * Holds all registered options for mapArguments and usage; only the constructor fills it.
   */
  private LinkedList arguments = null;

  private CommandLineArgument actionArg = null;
  private CommandLineArgument batchArg = null;
  private CommandLineArgument deleteArg = null;
  private CommandLineArgument contextFactoryArg = null;
  private CommandLineArgument providerURLArg = null;
  private CommandLineArgument userArg = null;
  private CommandLineArgument passwdArg = null;
  private CommandLineArgument appNameArg = null;
  private CommandLineArgument jndiNameArg = null;

  /**
   * Looks up the service and then dispatches on action. A non-empty batch turns list into a
   * listing of that batch's messages, while send and delete rely on their own checks to reject a
   * missing batch.
   */
  public String runit(String action, String batch, boolean delete, String providerURL, String contextFactory,
                      String jndiName,
                      String username, String password) throws Exception
  {
    // The lookup happens before the action is examined, so even an unknown action needs a
    // reachable server and a valid JNDI name.
    MailService mailService = getMailService(providerURL, contextFactory, jndiName, username, password);

    if (action.equalsIgnoreCase(LIST_ACTION))
    {
      if (batch != null && batch.length() > 0)
      {
        return this.listBatch(batch, mailService);
      }
      else
      {
        return this.list(mailService);
      }
    }
    else if (action.equalsIgnoreCase(SEND_ACTION))
    {
      return this.send(batch, delete,mailService);
    }
    else if (action.equalsIgnoreCase(DELETE_ACTION))
    {
      return this.delete(batch,mailService);
    }
    else
    {
      // An unknown action produces a report rather than an exception, so handle prints it to
      // standard output without the usage text.
      return "Unknown action: " + action;
    }
  }

  /**
   * Builds a numbered listing of one batch; the size call is made first and decides between the
   * not-found message and the detailed listing.
   */
  protected String listBatch(String batch, MailService mailService) throws Exception
  {
    if (batch == null || batch.length() == 0)
      throw new IllegalArgumentException("A batch name must be provided for the list action.");

    StringBuffer buf = new StringBuffer();
    int size = mailService.getBatchSize(batch);

    // A size of zero does not tell a missing batch from an empty one, so both cases share one
    // message.
    if (size == 0)
    {
      buf.append("Batch \"" + batch + "\" does not exist, or is empty.");
    }
    else
    {
      buf.append("Batch \"");
      buf.append(batch);
      buf.append("\" has ");
      buf.append(size);
      buf.append(" messages:\n");

      // Passes false as includeText, since only subject, addresses and sender are printed; the
      // loop's null check guards a null list even though size was non-zero.
      ArrayList messages = mailService.getMessagesInBatch(batch,false);
      for (int i = 0; messages != null && i < messages.size(); i++)
      {
        MailMessage message = (MailMessage) messages.get(i);
        // Numbering starts at 1, e.g. the third message prints as "3\tSubject: ...".
        buf.append(i+1);
        buf.append("\tSubject: ");
        buf.append(message.getSubject());
        buf.append("\n");
        MailRecipients recipients = message.getRecipients();
        buf.append(printAddresses("To",recipients.getToAddresses()));
        buf.append(printAddresses("CC",recipients.getCcAddresses()));
        buf.append(printAddresses("BCC",recipients.getBccAddresses()));
        buf.append("\tFrom: ");
        buf.append(message.getFrom());
        buf.append("\n");
      }
    }
    return buf.toString();
  }

  /**
   * Formats one recipient kind as a tab-indented line, e.g. type "To" with {"a@x", "b@x"} gives
   * "\tTo: a@x, b@x\n". A null or empty array yields an empty buffer, so that line is left out of
   * the listing.
   */
  protected StringBuffer printAddresses(String type, String[] addresses)
  {
    StringBuffer buf = new StringBuffer();
    if (addresses == null || addresses.length <= 0) return buf;
    buf.append("\t").append(type).append(": ");
    for (int i = 0; i < addresses.length; i++)
    {
      buf.append(addresses[i]);
      // A separator follows every address except the last, so there is no trailing comma.
      if (i != (addresses.length - 1))
      {
        buf.append(", ");
      }
    }
    buf.append("\n");
    return buf;
  }

  /**
   * Lists every batch name with its size, making one extra getBatchSize call per batch.
   */
  protected String list(MailService mailService) throws Exception
  {
    StringBuffer buf = new StringBuffer();
    ArrayList batchNames = mailService.getBatchNames();
    if (batchNames == null || batchNames.size() == 0)
    {
      buf.append("No batches are defined.");
    }
    else
    {
      buf.append("Currently defined batches:\n");

      for (int i = 0; i < batchNames.size(); i++)
      {
        String batch = (String) batchNames.get(i);
        int size = mailService.getBatchSize(batch);
        buf.append("\tBatch \"");
        buf.append(batch);
        buf.append("\" has ");
        buf.append(size);
        buf.append(" messages\n");
      }
    }
    return buf.toString();
  }

  /**
   * " done!" is appended only after sendBatch returns; any exception it throws propagates to
   * handle, which prints the error instead. For batch "x" with delete false the result is "Sending
   * batch "x" and NOT deleting when finished.... done!".
   */
  protected String send(String batch, boolean delete, MailService mailService) throws Exception
  {
    if (batch == null || batch.length() == 0)
      throw new IllegalArgumentException("A batch name must be provided for the send action.");
    StringBuffer buf = new StringBuffer();
    buf.append("Sending batch \"");
    buf.append(batch);
    buf.append("\" and ");
    if (!delete)
      buf.append("NOT ");
    buf.append("deleting when finished....");
    mailService.sendBatch(batch,delete);
    buf.append(" done!");
    return buf.toString();
  }

  /**
   * Follows the same pattern as send: the batch must be non-empty, and " done!" is added only if
   * deleteBatch returns normally.
   */
  protected String delete(String batch, MailService mailService) throws Exception
  {
    if (batch == null || batch.length() == 0)
      throw new IllegalArgumentException("A batch name must be provided for the delete action.");
    StringBuffer buf = new StringBuffer();
    buf.append("Deleting batch \"");
    buf.append(batch);
    buf.append("\"....");
    mailService.deleteBatch(batch);
    buf.append(" done!");
    return buf.toString();
  }

  /**
   * Parse out args and call send or whatever
   */
  public void handle(String[] args)
  {
    // Every failure ends in the catch below, which prints the message and the usage text. This
    // includes the IllegalArgumentExceptions from the action methods and a missing
    // -jndiName/-appName.
    try
    {
      // The parsed map is keyed by the CommandLineArgument objects themselves, so the lookups
      // below must use the same field instances registered in the constructor.
      Map parsed = CommandLineArgumentHelper.mapArguments(args, this.arguments);
      String value = null;
      String actionS = null;
      value = (String) parsed.get(actionArg);
      // The default applies when no value was given; the same pattern follows for the provider URL
      // and the context factory.
      actionS = this.actionArg.getDefaultValue();
      if (value != null)
      {
        actionS = value;
      }

      value = (String) parsed.get(batchArg);
      // Batch has no default and stays null when absent, which list treats as all batches and send
      // and delete reject.
      String batchS = null;
      if (value != null)
      {
        batchS = value;
      }

      boolean deleteB = parsed.containsKey(deleteArg);
      String providerURLS = null;

      value = (String) parsed.get(providerURLArg);
      providerURLS = providerURLArg.getDefaultValue();
      if (value != null)
      {
        providerURLS = value;
      }

      String contextFactoryS = null;
      value = (String) parsed.get(contextFactoryArg);
      contextFactoryS = contextFactoryArg.getDefaultValue();
      if (value != null)
      {
        contextFactoryS = value;
      }

      // An explicit -jndiName wins; otherwise the name is derived from -appName, and having
      // neither is an error.
      String jndiName = (String) parsed.get(jndiNameArg);
      if (jndiName == null)
      {
        String appName = (String) parsed.get(appNameArg);
        if (appName == null)
        {
          throw new IllegalArgumentException("Requires either -jndiName or -appName");
        }
        jndiName = appName + MAIL_SERVICE_BASE;
      }

      // Username and password stay null when absent, and getContext then adds no security entries.
      String userS = null;
      value = (String) parsed.get(userArg);
      if (value != null)
      {
        userS = value;
      }

      String passwdS = null;
      value = (String) parsed.get(passwdArg);
      if (value != null)
      {
        passwdS = value;
      }

      String out = runit(actionS, batchS, deleteB, providerURLS, contextFactoryS, jndiName, userS, passwdS);
      System.out.println(out);
    }
    catch (Exception ex)
    {
      System.err.println("Error accessing MailService...");
      System.err.println("\t" + ex.getMessage());
      System.err.println();
      System.err.println(CommandLineArgumentHelper.usage(this.getClass(), this.arguments));
    }

  }

  /**
   * Times the whole run, including parsing and the remote calls; the time is printed even after an
   * error because handle catches exceptions.
   */
  public static void main(String[] args)
  {
    long start = System.currentTimeMillis();
    MailManager manager = new MailManager();
    manager.handle(args);
    System.out.println("TIME: " + (System.currentTimeMillis() - start));
  }

  /**
   * Each call builds a fresh context and creates a new remote MailService through the home found
   * under jndiName.
   */
  protected MailService getMailService(String providerURL, String contextFactory, String jndiName,
                                       String username, String password)
    throws NamingException, CreateException, RemoteException
  {
    Context ctx = getContext(providerURL, contextFactory, username, password);
    MailServiceHome home = (MailServiceHome) ctx.lookup(jndiName);
    MailService service = home.create();
    return service;
  }

  protected Context getContext(String providerURL, String contextFactory, String username, String password) throws NamingException
  {
    Hashtable env = new Hashtable();
    env.put(Context.PROVIDER_URL, providerURL);
    env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
    // Principal and credentials are added only for a non-empty username; otherwise the context is
    // created without them.
    if (username != null && username.length() > 0)
    {
      env.put(Context.SECURITY_PRINCIPAL, username);
      env.put(Context.SECURITY_CREDENTIALS, password);
    }
    return new InitialContext(env);
  }

}
