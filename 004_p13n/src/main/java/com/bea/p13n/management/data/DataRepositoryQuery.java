package com.bea.p13n.management.data;

import com.bea.p13n.management.data.http.DataRepositoryQueryServlet;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepositoryInfo;
import com.bea.p13n.management.data.repository.ResultUnexpected;
import com.bea.p13n.management.data.repository.internal.XmlMarshalableInputStreamer;
import com.bea.p13n.util.ServerProbe;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Set;

import javax.naming.NamingException;
import javax.security.auth.login.LoginException;

import weblogic.net.http.HttpURLConnection;

/**
 *
 * This is a client side class for getting info about an
 * application's XmlMarshalables.
 */
public final class DataRepositoryQuery
{
    /**
     * Null until setUrl or setUrlForApp succeeds; every servlet call sends its request to this
     * URL.
     */
    private URL url;
    private String username;
    private String password;
    
    public DataRepositoryQuery(String username, String password, String url)
        throws MalformedURLException
    {
        this(username, password);
        setUrl(url);        
    }
    
    /**
     * Leaves the URL unset, so setUrl or setUrlForApp must be called before any query.
     */
    public DataRepositoryQuery(String username, String password)
    {
        this.username = username;
        this.password = password;
    }
   
    /**
     * @param url Set url of the servlet that will supply xmls to this class's subsequent method calls.
     * @throws MalformedURLException if the url param was not valid.
     */
    public void setUrl(String url)
        throws MalformedURLException
    {
        this.url = new URL(url);
    }
    
    /**
     * Search for a DataRepositoryQueryServlet on the given host
     * and application (default only one present). This method is like setUrl(String),
     * except it determines the service url automatically and returns it.
     * @param appString should be of the form appName@host:port, where appName or
     *        host:port may be optional.
     * @return The url set as a service url.
     * @throws UnknownHostException if the given host or host:port could not be found.
     * @throws IOException if no servlet or more than one servlet was found for the given app.
     * @throws NamingException for a JNDI error
     * @throws MalformedURLException if the resulting url is not valid
     * @throws LoginException if authentication fails
     */
    public String setUrlForApp(String appString) 
        throws UnknownHostException, IOException, NamingException, MalformedURLException, LoginException
    {
        String applicationName = null;
        String hostPort = "";
        if (appString != null)
        {
            // Splits at the first '@': "app@host:7001" gives application "app" and hostPort
            // "host:7001", while plain "app" keeps the default hostPort.
            int at = appString.indexOf('@');
            if (at != -1)
            {
                applicationName = appString.substring(0, at);
                hostPort = appString.substring(at + 1);
            }
            else
            {
                applicationName = appString;
            }
            // A blank or whitespace-only application name is passed on as null rather than as
            // text.
            if (applicationName.trim().length() == 0) applicationName = null;
        }
        ServerProbe sp = new ServerProbe(hostPort);
        try
        {
            sp.connect();
            // Credentials are set after connecting and cleared right after the lookup, so they are
            // held only for findServletURIs.
            sp.setCredentials(username, password);
            Set uris = sp.findServletURIs(applicationName, null, DataRepositoryQueryServlet.class.getName());
            sp.clearCredentials();
            // Exactly one match is required; zero or several servlets both fail instead of one
            // being picked.
            if (uris.size() != 1)
            {
                if (uris.size() == 0)
                    throw new IOException("DataRepositoryQueryServlet not found for " + appString);
                else
                    throw new IOException("Too many DataRepositoryQueryServlet found for " + appString + ": " + uris);                
            }
            // The servlet URI is appended as-is right after the port.
            setUrl("http://" + sp.getHost() + ":" + sp.getPort() + uris.iterator().next());
        }
        finally
        {
            // Closes the probe whether the lookup succeeded or threw.
            sp.close();
        }
        return url.toString();
    }
    
    /**
     * Get a DataItemResultSet for the given parameters.
     * 
     * @param dataUriRegex regular expression matching the data uris
     * @param includeData whether the data itself is included
     * @return The result set.
     * @throws IOException
     * @throws XmlMarshalException if the returned xml document could not be marshaled to data.
     * @throws QueryException if the servlet returned an unexpected result.
     */
    public DataItemResultSet getDataItemResultSet(
            String dataUriRegex, 
            boolean includeData)
        throws IOException, XmlMarshalException, QueryException
    {
        return (DataItemResultSet)callServlet("querydata", dataUriRegex, includeData, DataItemResultSet.class);
    }
    
    /**
     * Get the DataRepositoryInfo for the current selected application.
     * @return the repository info
     * @throws IOException
     * @throws XmlMarshalException if the returned xml document could not be marshaled.
     * @throws QueryException if the servlet returned an unexpected result.
     */
    public DataRepositoryInfo getDataRepositoryInfo()
        throws IOException, XmlMarshalException, QueryException
    {
        return (DataRepositoryInfo)callServlet("drinfo", null, false, DataRepositoryInfo.class);
    }
    
    /**
     * Get a DataItem for the given params.
     * @param dataUri uri of the data item
     * @param includeFileSystemInfo whether the data itself is included
     * @return the data item
     * @throws IOException
     * @throws XmlMarshalException if the returned xml document could not be marshalled, implying
     * an internal error in the servlet.
     * @throws QueryException if the servlet returned an unexpected result.
     */
    public DataItem getDataItem(String dataUri, boolean includeFileSystemInfo) 
        throws IOException, XmlMarshalException, QueryException
    {
        return (DataItem)callServlet("getdata", dataUri, includeFileSystemInfo, DataItem.class);
    }
    
    /**
     * Write the data part of the related DataItem. Create any missing directories.
     * 
     * @param dataUri uri of the data item
     * @param targetFile file to write
     * @param overwriteIfExists whether an existing file is overwritten
     * @return false if file already exists and (overwrite == false).  Otherwise return true.
     * @throws QueryException 
     * @throws IOException
     * @throws XmlMarshalException 
     */
    public boolean writeDataAsFile(
            String dataUri, 
            File targetFile, 
            boolean overwriteIfExists)
        throws IOException, XmlMarshalException, QueryException
    {
        // Checked before fetching, so an existing file that must not be overwritten costs no
        // server call.
        if (targetFile.exists() && !overwriteIfExists) return false;
        return writeDataAsFile(getDataItem(dataUri, true), targetFile, overwriteIfExists);
    }
        
    /**
     * Write the data part of the DataItem.  Creates any missing directories in the target
     * file's path.
     * @param dataItem the item whose data is written
     * @param targetFile file to write
     * @param overwriteIfExists whether an existing file is overwritten
     * @return false if file already exists and (overwrite == false).  Otherwise return true.
     * @throws QueryException 
     * @throws IOException
     * @throws XmlMarshalException 
     */
    public boolean writeDataAsFile(
            DataItem dataItem, 
            File targetFile,
            boolean overwriteIfExists)
        throws IOException, XmlMarshalException, QueryException
    {
        if (targetFile.exists() && !overwriteIfExists) return false;
        
        String data = dataItem.getData().toString();

        // Ensure target directory
        File dir = targetFile.getParentFile();
        // getParentFile is null for a bare file name, in which case no directories are created.
        if (dir != null)
            dir.mkdirs();

        // Write the data
        FileWriter out = new FileWriter(targetFile);
        out.write(data);
        out.close();
        
        return true;
    }

    
    //---- Helper methods -----------------------------------------
    
    private XmlMarshalable callServlet(String action, String arg1, boolean arg2, Class expectedType)
        throws IOException, XmlMarshalException, QueryException
    {
        HttpURLConnection con = new HttpURLConnection(url);
        try
        {
            con.setRequestMethod("POST");
            con.setTimeout(15000);
            con.setDoOutput(true);
            // Credentials travel as request headers, not in the form body.
            con.setRequestProperty("username", username);
            con.setRequestProperty("password", password);
            
            // Builds a form body such as "action=getdata&arg1=...&arg2=true"; arg1 is left out
            // when null and arg2 is sent only when true.
            String params = "action=" + URLEncoder.encode(action, "UTF-8");
            if (arg1 != null) params += "&arg1=" + URLEncoder.encode(arg1, "UTF-8");
            if (arg2) params += "&arg2=true";
            
            // URL-encoded text is pure ASCII, so this encoding loses nothing. The body must be
            // written before the response code is read.
            con.getOutputStream().write(params.getBytes("ASCII"));
            
            // Only status 200 is accepted; any other status becomes an IOException carrying the
            // status message.
            if (con.getResponseCode() != 200)
            {
                throw new IOException(con.getResponseMessage());
            }

            // Only the first marshalable in the response is read.
            XmlMarshalable result = new XmlMarshalableInputStreamer(con.getInputStream()).next();
            // Tested before the type check, so a server-reported failure surfaces as
            // QueryException rather than as a type mismatch.
            if (result instanceof ResultUnexpected)
            {
                throw new QueryException((ResultUnexpected)result);
            }
            
            // Callers cast the result to expectedType, so a wrong reply becomes an IOException
            // here instead of a ClassCastException there.
            if (!expectedType.isInstance(result))
            {
                throw new IOException("Unexpected type: " + result.getXmlName());
            }
            
            return result;
        }
        finally
        {
            // Runs on every path, including when an exception was thrown.
            con.disconnect();
        }
    }

    //-------------------------------------------------------------
    
    public static void main(String[] args)
        throws Throwable
    {
        DataRepositoryQueryCommandLine.main(args);
    }
    
    
    /**
     * Wraps a ResultUnexpected returned by the servlet and keeps it for getResult and for
     * printing.
     */
    public static class QueryException
        extends Exception
    {
        private ResultUnexpected result;

        public QueryException(ResultUnexpected result)
        {
            // result must not be null, since getCause is called on it; its cause becomes this
            // exception's cause.
            super(result.getCause());
            this.result = result;
        }
        
        public ResultUnexpected getResult()
        {
            return result;
        }
        
        public void printStackTrace(PrintStream s)
        {
            // Holding the stream's lock keeps the local trace and the server trace together
            // against other writers that lock the same stream.
            synchronized (s)
            {
                super.printStackTrace(s);
                if (result.getStackTrace() != null)
                {
                    s.println("Server side stack trace:");
                    s.println(result.getStackTrace());
                }
            }
        }
    }


} //end DataRepositoryQuery
