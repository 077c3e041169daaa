/*
 * Ties a web application's job manager to the servlet lifecycle: init registers it for this
 * servlet context and destroy removes it; GET and POST do nothing.
 */
package com.bea.p13n.jobmanager.internal;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JobServlet extends HttpServlet
{
  private static Debug debug = Debug.getInstance(JobServlet.class);

  public void init() throws ServletException
  {
    try
    {
      debug.out("Registering Web application job manager");
      JobManagerImpl.getInstance(getServletContext());
    }
    catch (Throwable t)
    {
      // A registration failure is only printed, so init never fails the servlet's startup.
      t.printStackTrace();
    }
  }

  public void destroy()
  {
    JobManagerImpl.destroyContext(getServletContext());
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
  }
}
