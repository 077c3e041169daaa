/*
 * Stand-in for the application server's authentication filter hook: the server calls the
 * filter of a web application before it authenticates a request (doPreAuth), after the
 * authentication succeeds (doSuccessAuth, whose false answer refuses the request) and after it
 * fails (doFailAuth).
 */
package weblogic.servlet.security;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public abstract class AuthFilter
{
    public abstract void doPreAuth(ServletRequest request, ServletResponse response);

    public abstract boolean doSuccessAuth(ServletRequest request, ServletResponse response);

    public abstract void doFailAuth(ServletRequest request, ServletResponse response);
}
