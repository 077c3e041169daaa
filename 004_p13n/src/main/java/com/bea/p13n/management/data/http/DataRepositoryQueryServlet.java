/*
 * Exposes repository administration over HTTP POST: the caller sends credentials in the "username"
 * and "password" headers and picks an operation with the "action", "arg1" and "arg2" request
 * parameters. A static initializer builds a map from action name to method by reflection, and
 * doPost logs in, checks the caller's role, invokes the mapped method and streams its
 * XmlMarshalable result as the response body. The action methods query the master DataRepository,
 * either by URI regex, by exact URI or for repository info. Failures are turned into a ResultError
 * result by error() and sent as the body too.
 */
package com.bea.p13n.management.data.http;

import com.bea.p13n.management.data.doc.cleaver.DataItemMender;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DataRepositoryInfo;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.ResultError;
import com.bea.p13n.management.data.repository.ResultUnexpected;
import com.bea.p13n.management.data.repository.internal.XmlMarshalableOutputStreamer;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

 /**
  *
  * Provides http access to command-line DataRepository administration commands.
  */
public class DataRepositoryQueryServlet
    extends HttpServlet
{

    private static final Debug debug = Debug.getInstance(DataRepositoryQueryServlet.class);

    /**
     * Map from action name to reflectively-discovered 'XXXAction method.
     */
    private static final Map actions = new HashMap();

    /**
     * Scans public methods, inherited ones included, once at class load. A method qualifies only
     * if its name ends in "Action", it takes exactly two Strings, its declared return type is
     * exactly XmlMarshalable (a subtype does not count) and it is not static. Adding a method of
     * that shape adds an action with no other registration.
     */
    static
        {
            final Method[] m = DataRepositoryQueryServlet.class.getMethods();
            for (int i = 0; i < m.length; i++)
                {
                    final Method mi = m[i];
                    final String name = mi.getName();
                    final Class[] params = mi.getParameterTypes();
                    if ( name.endsWith("Action")
                        && params.length == 2
                        && params[0] == String.class
                        && params[1] == String.class
                        && mi.getReturnType() == XmlMarshalable.class
                        && !Modifier.isStatic(mi.getModifiers()) )
                        {
                            // An eligible action method, XXXAction(String arg1, String arg2)
                            final String actionName = name.substring(0,name.length()-"Action".length());
                            // The key is the name with "Action" removed, so querydataAction is
                            // reached with action=querydata.
                            actions.put( actionName, mi );
                        }
                }
            debug.out("Actions:",actions);
        }


    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
        {
            XmlMarshalable result = null;
            // Set before any checks, so error results are also sent as a binary body.
            response.setContentType("application/octet-stream");

            // log on to be an adminstrator
            final String username = request.getHeader("username");
            final String password = request.getHeader("password");

            debug.out("username",username);

            // Both headers must be present. If either is missing, no login is attempted and the
            // caller gets "No credentials supplied".
            if ( username != null && password != null )
                {
                    try
                        {
                            // A LoginException thrown here is caught below and reported as invalid
                            // credentials. The role check that follows runs against the request
                            // after this login.
                            Authentication.login(username, password, request);
                            debug.out("got logged in");

                            // check for administrative role
                            if ( !request.isUserInRole("Admin")
                                && !request.isUserInRole("PortalSystemAdministrator") )
                                {
                                    debug.out("NOT in administrative role");
                                    result = error("Unauthorized user",null);
                                }
                            else
                                {
                                    final String action = request.getParameter("action");
                                    final String arg1 = request.getParameter("arg1");
                                    final String arg2 = request.getParameter("arg2");

                                    debug.out("action",action);
                                    debug.out("arg1",arg1);
                                    debug.out("arg2",arg2);


                                    // An absent "action" parameter looks up null, finds nothing
                                    // and yields "Unsupported action: null".
                                    final Method m = (Method) actions.get(action);
                                    // arg1 and arg2 are passed through as they are and may be
                                    // null. Each action must cope with that.
                                    if ( m != null )
                                        result = (XmlMarshalable) m.invoke(this, new Object[] { arg1, arg2 });
                                    else
                                        result = error("Unsupported action: "+action,null);
                                }

                        }
                    catch ( final InvocationTargetException e )
                        {
                            // Reflection wraps any exception thrown inside the action, such as a
                            // PersistenceException. It is unwrapped so the reported cause is the
                            // action's own, and the null message makes error() build "Error: "
                            // plus the cause's message.
                            final Throwable cause = e.getTargetException();
                            result = error(null,cause);
                        }
                    catch ( final LoginException e )
                        {
                            result = error("Invalid credentials: "+e.getMessage(),null);
                        }
                    catch ( final Throwable e )
                        {
                            // Last in the chain, so it catches whatever the earlier clauses miss,
                            // including reflection access failures.
                            result = error("Unexpected error",e);
                        }
                }
            else
                result = error("No credentials supplied",null);

            // write out response
            if ( result instanceof ResultUnexpected )
                response.setHeader("Result-Error",((ResultUnexpected)result).getCause());

            try
                {
                    new XmlMarshalableOutputStreamer(response.getOutputStream()).write(result);
                }
            catch (XmlMarshalException e)
                {
                    // Wrapped because doPost may only throw ServletException or IOException. Only
                    // the exception's text is carried over.
                    throw new IOException(e.toString());
                }
        }



    /**
     * An action reflected on by doPost() to access the DataRepository.
     */
    public XmlMarshalable querydataAction(final String uriRegex, final String getData)
        throws PersistenceException
    {
        // Boolean.valueOf gives true only for "true" in any letter case. Null or any other text
        // means false, which also skips mending.
        return getDataItems(uriRegex,Boolean.valueOf(getData).booleanValue());
    }

    /**
     * Both arguments are ignored. They exist only so the method matches the two-String shape that
     * the scan requires.
     */
    public XmlMarshalable drinfoAction(final String unused, final String unused2)
        throws PersistenceException
    {
        return getDataRepositoryInfo();
    }

    public XmlMarshalable getdataAction(final String uri, final String getData)
    throws PersistenceException
    {
        // Rejects a null or whitespace-only URI with an error result instead of running a query
        // that cannot match.
        if (uri == null || uri.trim().length() == 0)
            return error("uri required with get",null);

        return getDataItem(uri, Boolean.valueOf(getData).booleanValue());
    }


    /**
     * Picks the cause text in this order: the message, then "Error: " plus the throwable's
     * message, then "Error". For example, error(null, e) where e's message is "x" gives "Error:
     * x". When a throwable is given, its stack trace is also captured as a string.
     */
    private XmlMarshalable error(final String message, final Throwable t)
        {
            debug.out("Error",message);
            debug.out("Problem:",t);

            final String m = (message != null ? message : (t != null ? "Error: "+ t.getMessage() : "Error" ));
            final ResultError e = new ResultError();
            e.setCause(m);
            if (t != null)
                {
                    StringWriter sw = new StringWriter(200);
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    pw.flush();
                    e.setStackTrace(sw.toString());
                    pw.close();
                }
            return e;
        }


    /**
     * Returns a DataItemResultSet containing all DataItems in the master DataRepository whose
     * URI's match the specified regex.  If null or a blank string is specified, all DataItems
     * are returned.
     *
     * @param uriRegex  a regular expression String, or null.
     */
    private XmlMarshalable getDataItems(final String uriRegex, final boolean mend)
        throws PersistenceException
    {
        String _uriRegex = uriRegex;
        // A blank regex becomes null, which per the method comment returns every DataItem.
        if (_uriRegex != null && uriRegex.trim().length() == 0)
            _uriRegex = null;


        final MasterDataRepository mdr =
            DataRepositoryFactory.getMasterDataRepository();

        // The caller's mend flag is passed straight through as the query's third argument.
        final DataItemQuery queryAll =
            MessageFactory.createDataItemQuery(_uriRegex, null, mend);

        DataItemResultSet rs = mdr.getPersistenceManager().query(mdr, queryAll);
        // check result
        final Result result = rs.getResult();
        // A non-OK status is sent back to the caller as the response in place of a result set.
        if (!Result.OK.equals(result))
            {
                return result;
            }

        // Mending runs only after a successful query and only when the flag is set.
        if (mend)
            {
                rs = DataItemMender.mend(rs,mdr);
            }
        return rs;
    }



    /**
     * Returns a DataItem from the master DataRepository, given the exact URI of the
     * Item.
     */
    private XmlMarshalable getDataItem(final String uri, final boolean mend)
        throws PersistenceException
    {
        final MasterDataRepository mdr =
            DataRepositoryFactory.getMasterDataRepository();

        final PersistenceManager pm = mdr.getPersistenceManager();

        // A one-off query that keeps only the item whose URI equals the argument exactly, with
        // case and whitespace significant. Its XML methods are empty because the query is only
        // handed to the local persistence manager. retrieveData follows the mend flag.
        final DataItemQuery queryExactUri = new DataItemQuery()
            {
                public String getXmlName() { return null; }
                public String getDescription() { return null; }
                public void xmlMarshal(XmlMarshallingContext ctx) {}
                public void xmlUnmarshal(XmlUnmarshallingContext ctx) {}
                public boolean retrieveData() { return mend; }
                public boolean filter(final DataItem item)
                {
                    return item.getUri().equals(uri);
                }
            };

        DataItemResultSet resultSet =
            pm.query(mdr, queryExactUri);

        // check result
        final Result queryResult = resultSet.getResult();
        if (!Result.OK.equals(queryResult))
            {
                return queryResult;
            }

        // Mending runs before the count check, so the size tested below is that of the mended set.
        if (mend)
            resultSet = DataItemMender.mend(resultSet,mdr);

        // get/verify results
        final List dataItemList = resultSet.getDataItems();
        // Zero matches or more than one both throw. The exception surfaces in doPost through the
        // reflective invoke and becomes an error result carrying the count in its message.
        if (dataItemList.size() != 1)
            throw new PersistenceException("DataItem not found for "+
                uri + " (found "+dataItemList.size()+")");

        return (XmlMarshalable)dataItemList.get(0);
    }


    /**
     * Returns a {@link DataRepositoryInfo} constructed from the master
     * {@link MasterDataRepository}.
     */
    private DataRepositoryInfo getDataRepositoryInfo()
        throws PersistenceException
    {
        return new DataRepositoryInfo(DataRepositoryFactory.getMasterDataRepository());
    }
}
