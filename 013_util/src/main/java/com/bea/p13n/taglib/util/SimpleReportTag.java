package com.bea.p13n.taglib.util;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * SimpleReportTag makes a matrix object that can be later processed
 * with <pt:MatrixContent tag.
 * The first row of the matrix holds the column labels, the following
 * rows hold the values of the result set.
 * 
 * <H1>Attributes </H1>
 * 
 * <ul>
 * <li> resultSet (required): Result set
 * <li> id (required) : objectID for the associated report object
 * </ul>
 * <p>
 * <br>
 * Suppose you have a JDBC-API result set resultSet 
 * (resultSet can be obtained using JDBC-API (java.sql.*)) 
 * of the following form:
 *<BR>
 *<TABLE ALIGN="center" CELLSPACING="0" BORDER="1" cellspacing="1">
 *<TBODY>
 *<TR ALIGN="middle">
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#ccccff" >Color</TD>
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#ccccff">Sales</TD>
 *</TR>
 *<TR ALIGN="middle">
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#FFFFCC">blue </TD>
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#FFFFCC">20</TD>
 *</TR>
 *<TR ALIGN="middle">
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#FFFFCC">red </TD>
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#FFFFCC">15</TD>
 *</TR>
 *<TR ALIGN="middle">
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#FFFFCC">green</TD>
 *<TD STYLE="font-family: Helvetica, Arial, sans-serif" BGCOLOR="#FFFFCC">5</TD>
 *</TR>
 *</TBODY>
 *</TABLE>
 *
 * <br>
 * Example and usage
 * Sample: SQL query to retrieve the data.
 * <PRE>
 * Connection con = pool.reserve();
 * Statement stmt = con.createStatement();
 * ResultSet resultSet =  stmt.executeQuery("SELECT color, sales from salesinfo");
 * </PRE>
 * NOTE: the connection pool and JDBC code is fictional.
 * 
 * <ul>
 * <li> Approach based on Record-result set and JRC Table Taglib (for result display):
 * <pre>
 * &lt;%@ taglib uri="/WEB-INF/tld/pt/pt-taglib.tld" prefix="pt" %&gt;
 * &lt;%@ taglib uri="/WEB-INF/tld/pt/jrctable.tld" prefix="jrc" %&gt;
 * &lt;%@ page import="java.sql.*"%&gt;
 * <em>&lt;% Connection con = cps.reserve();%&gt;
 * &lt;pt:SQLWrapper ConnectionObject="&lt;$=con$&gt;" isReadOnly="true" id="QueryStatement"&gt;
 * SELECT color, sales from salesinfo
 * &lt;/pt:SQLWrapper&gt;
 * &lt;% cps.release(con); %&gt;</em>
 * &lt;jrc:Table id="report" roworiented="true" width="67%" border="2"&gt;
 * &lt;pt:SimpleReport id="report" resultSet="&lt;$=QueryStatement.getResultSet()$&gt;"&gt;
 * &lt;/pt:SimpleReport&gt;
 * &lt;/jrc:Table&gt;
 * </pre>
 * <li> Approach based on Matrix and Raw HTML (for result display):
 * <pre>
 * &lt;%@ taglib uri="/WEB-INF/tld/pt/pt-taglib.tld" prefix="pt" %&gt;
 * &lt;%@ page import="java.sql.*" %&gt;
 * <em>&lt;% Connection con = cps.reserve();%&gt;
 * &lt;pt:SQLWrapper ConnectionObject="&lt;$=con$&gt;" isReadOnly="true" id="QueryStatement"&gt;
 * SELECT color,sales FROM table
 * &lt;/pt:SQLWrapper&gt;
 * &lt;% cps.release(con); %&gt;</em>
 * &lt;TABLE border=1 ALIGN="center" CELLSPACING="0" BORDER="1" cellspacing="1"&gt;
 * &lt;pt:SimpleReport id="report" resultSet="&lt;$=QueryStatement.getResultSet()$&gt;"&gt;
 * &lt;/pt:SimpleReport&gt;
 * &lt;pt:MatrixContent id="report"&gt;
 * &lt;$=out.println("&lt;TR BGCOLOR=\"AAAA70\" ALIGN=\"center\"&gt;");$&gt;
 * &lt;pt:Foreach id="x" index="i" type="java.lang.String[]"  array="<$=(Object [][]) report$>"&gt;
 * &lt;pt:If condition="<c:i equals="0"/>"&gt;
 * &lt;$=out.println("&lt;TD STYLE=\"font-family: Helvetica, Arial, sans-serif\" BGCOLOR=\"#FFFFcc\"&gt;&lt;div align=\"center\"&gt;&lt;b&gt;"+x+"&lt;/div&gt;&lt;/b&gt;&lt;/TD&gt;");$&gt;
 * &lt;/pt:If&gt;
 * &lt;pt:If condition="<c:i greaterThan="0"/>"&gt;
 * &lt;$=out.println("&lt;TD STYLE=\"font-family: Helvetica, Arial, sans-serif\" BGCOLOR=\"#FFFFcc\"&gt;&lt;div align=\"center\"&gt;"+x+"&lt;/div&gt;&lt;/TD&gt;");$&gt;
 * &lt;/pt:If&gt;
 * &lt;/pt:Foreach&gt;
 * &lt;/pt:MatrixContent&gt;
 * &lt;/TABLE&gt;
 * </pre>
 * </ul>
 * <p>
 *  
 */
public class SimpleReportTag extends BodyTagSupport
{
	
	private String id;
	private Object matrix[][];
	private ResultSet resultSetName;
	/**
	 * This field is never assigned; the result set passed in is kept in resultSetName.
	 */
	private ResultSet resultSet;
	
	public void setId(String newID)
	{
		id = newID;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setResultSet(ResultSet newRSN)
	{
		resultSetName = newRSN;
	}
	
	public ResultSet getResultSet()
	{
		return resultSetName;
	}
	
	/**
	 * Reads the result set into the matrix and stores it under id.
	 */
	public int doStartTag() throws JspException
	{
		try
		{
			try {
				Vector rows=new Vector();
				// resultSet must be set before this line; the tag reads the whole set and moves
				// its cursor to the end.
				ResultSetMetaData rsd = resultSetName.getMetaData();
				int colCount = rsd.getColumnCount();
				String row[] = new String[colCount];
				// labels first
				for (int i=0; i<colCount; i++)
				{
                        // JDBC columns start at 1 and the matrix at 0, hence i+1.
                        String label = rsd.getColumnLabel(i+1);
                        // Fallback: a blank label uses the column name, trimmed.
                        if (label==null || label.trim().length()==0) label = rsd.getColumnName(i+1).trim();
                        row[i] = label;
				}
				// Row 0 always holds the labels, so an empty result set still gives a one-row
				// matrix.
				rows.addElement(row);
				
				// values in each of rows
				while (resultSetName.next())
				{
					// Each data row gets a new array, because the Vector holds references and
					// reusing one would make every row the same.
					row = new String[colCount];
					for (int i=0; i<colCount; i++) {
						// SQL NULL values are stored as null.
						String value =  resultSetName.getString(i+1);
						row[i] = value;
					}
					rows.addElement(row);
				}
				
                // Every row has colCount columns; in the color and sales example the matrix is 4
                // by 2.
                matrix = new Object[rows.size()][colCount];
				// copyInto overwrites the row arrays made just above with the String[] rows.
				rows.copyInto(matrix);
				
			} catch (SQLException e) {
				// Only the text of the SQLException is kept.
				throw new JspException ("SimpleReportTag.doStartTag error: "+e.toString());
			}
		} catch (Throwable e) {
			throw e;
		}
		
		// matrix is set in every successful pass, so this only matters if it was null before.
		if (matrix==null) matrix = new Object[0][0];
		// The matrix is published before the body runs, so nested tags can read it under id.
		pageContext.setAttribute(id,matrix);
		// we need id matrix and bodies
		return EVAL_BODY_TAG;
	}
	
	/**
	 * Invoked by the framework after (after doStartTag) it has evaluated its
	 * body, and it has created a new BodyContent object
	 */
	public int doAfterBody() throws JspException
	{
		try
		{
			String body = getBodyContent().getString();
			getBodyContent().getEnclosingWriter().println(body);
			getBodyContent().clearBody();
		}
		catch (Exception e) {}
		return SKIP_BODY;
	}
	
	
}
