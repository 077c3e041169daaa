/*
 * JSP tag that creates a user with a password through the authentication manager proxy for
 * atnProvider. Depending on four flag attributes, it then runs SessionHelper.postCreateUser on the
 * current request. The flag setters parse strings, doStartTag picks the post-processing call
 * through overridePostProcess, and the outcome code is stored under the page attribute named by
 * result. release puts every flag back to true so a reused tag instance starts from the defaults.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class CreateUserTag extends ResultTag {

    String username;
    String password;

    boolean doPostProcess = true; // all attributes default to true
    boolean saveAnonymous = true;
    boolean fireEvent = true;
    boolean login = true;

    String atnProvider;

    private final static Debug debug = Debug.getInstance(CreateUserTag.class);

    public void setAtnProvider(String atnp) {
        atnProvider = atnp;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Set the Username Attribute
     *
     */
    public void setUsername(String name) {
        username = name;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Set the Password Attribute
     *
     */
    public void setPassword(String pwd) {
        password = pwd;
    }

    public String getDoPostProcess() {
        return String.valueOf(doPostProcess);
    }

    /**
     * Only a case-insensitive "false" turns the flag off; null or any other text turns it on.
     * setFireEvent and setLogin follow the same rule.
     */
    public void setDoPostProcess(String value) {
        if (value != null && value.equalsIgnoreCase("false"))
            doPostProcess = false;
        else
            doPostProcess = true;
    }

    public String getSaveAnonymous() {
        return String.valueOf(saveAnonymous);
    }

    public void setSaveAnonymous(String value) {
        // This flag works the other way round from the others: only a case-insensitive "true"
        // keeps it on. So null, "yes" or a typo turns it off, even though its field default is
        // true.
        if (value != null && value.equalsIgnoreCase("true"))
            saveAnonymous = true;
        else
            saveAnonymous = false;
    }

    public String getFireEvent() {
        return String.valueOf(fireEvent);
    }

    public void setFireEvent(String value) {
        if (value != null && value.equalsIgnoreCase("false"))
            fireEvent = false;
        else
            fireEvent = true;
    }

    public String getLogin() {
        return String.valueOf(login);
    }

    public void setLogin(String value) {
        if (value != null && value.equalsIgnoreCase("false"))
            login = false;
        else
            login = true;
    }

    public int doStartTag() throws JspException {

        // 200: created, 204: user exists, 201: failed
        int res = CREATE_USER_FAILED;

        try {
            if (debug.ON)
                debug.out("Creating user: " + username);

            // A null proxy is not checked; the NullPointerException is caught below and gives
            // CREATE_USER_FAILED.
            AtnManagerProxy uMgr = getAtnManagerProxy(atnProvider);
            uMgr.createUser(username, password);

            if (debug.ON)
                debug.out("Create user OK for " + username + ".  Creating profile...");

            // If any of the three flags was turned off, postCreateUser receives the flags as set
            // and doPostProcess is ignored. Only when all three are on does doPostProcess decide,
            // and then all true are passed. Example: login="false" gives (true, true, false) even
            // with doPostProcess="false".
            if (overridePostProcess()) {
                SessionHelper.postCreateUser(
                    (HttpServletRequest) pageContext.getRequest(),
                    username,
                    password,
                    saveAnonymous,
                    fireEvent,
                    login);
            } else
                if (doPostProcess)
                    SessionHelper.postCreateUser(
                        (HttpServletRequest) pageContext.getRequest(),
                        username,
                        password,
                        true,
                        true,
                        true);

            res = CREATE_USER_OK;
        } catch (UserAlreadyExistsException uaee) {
            res = USER_EXISTS;
        } catch (Exception ex) {
            // A post-processing failure also lands here, so the code is CREATE_USER_FAILED
            // although createUser already returned. The stack trace prints only with debug on.
            if (debug.ON)
                ex.printStackTrace();
            res = CREATE_USER_FAILED;
        }

        pageContext.setAttribute(result, new Integer(res));

        if (debug.ON) {
            debug.out("Results of createUser for " + username + ": ");
            if (res == CREATE_USER_OK)
                debug.out("CREATE_USER_OK");
            else
                if (res == CREATE_USER_FAILED)
                    debug.out("CREATE_USER_FAILED");
                else
                    if (res == USER_EXISTS)
                        debug.out("USER_EXISTS");
        }

        return SKIP_BODY;
    }

    public void release() {
        super.release();
        username = null;
        password = null;
        doPostProcess = true;
        saveAnonymous = true;
        fireEvent = true;
        login = true;
        atnProvider = null;
    }

    private boolean overridePostProcess() {
        if (debug.ON)
            debug.out(
                "savAnonymous: "
                    + saveAnonymous
                    + ", fireEvent: "
                    + fireEvent
                    + ", login: "
                    + login);
        // True when at least one of saveAnonymous, fireEvent or login is false.
        return (!saveAnonymous || !fireEvent || !login) ? true : false;
    }

}
