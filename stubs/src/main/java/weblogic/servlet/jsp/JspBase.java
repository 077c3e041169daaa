/*
 * Stand-in for the application server's JSP page base class: the superclass of a compiled JSP
 * page. It runs the page's lifecycle plainly: init calls jspInit, each request goes to
 * _jspService, destroy calls jspDestroy.
 */
package weblogic.servlet.jsp;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;

public abstract class JspBase extends HttpServlet implements HttpJspPage
{
    public final void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        jspInit();
    }

    public void jspInit()
    {
    }

    public final void destroy()
    {
        jspDestroy();
    }

    public void jspDestroy()
    {
    }

    public final void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        _jspService(request, response);
    }

    public abstract void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException;
}
