package com.bea.p13n.security.management.credentials;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.HashCodeUtil;
import com.bea.p13n.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Constructs the Scope in which a particular CredentialEntry in the
 * credentials vault may be located.  This construct is used to set the
 * the visibility scope (see CredentialEntry) and is also used as a component
 * of resource (key) based APIs.
 * <p/>
 * The scope is constructed from an enterprise application (or simple
 * application name) and the web application within the enterprise
 * application (see the validation rules outlined below).
 * <p/>
 * <h4>Validation rules for a scope are the following</h4>
 * <ul>
 * <li> A null or empty enterprise application name and a null or empty
 * web application name signify the global (domain) scope.</li>
 * <li> A null or empty web application name in conjunction with an
 * enterprise application name signifies the application scope.</li>
 * <li> A web application name without an enterprise application name
 * is rejected with an IllegalArgumentException.</li>
 * </ul>
 */
public class Scope {

    private String _entApp;
    private String _webApp;
    private int _hashcode = 0;

    /**
     * Construct a Entry Scope with the properties below:
     * <ul>
     * <li>An application (or equivalently EnterpriseApplication) value.</li>
     * <li>A web application to apply within the application.</li>
     * <li><code>null</code> or empty values are stored as <code>null</code>;
     * other values are trimmed.</li>
     * </ul>
     *
     * @param appName  name of the application to scope against.
     * @param webApp   of the web application, within the supplied application,
     *                 to scope against.
     * @throws IllegalArgumentException if a web application is given
     *                                  without an application.
     */
    public Scope(String appName, String webApp) {
        // The check runs on the raw arguments, before trimming. A web app without an application
        // throws IllegalArgumentException.
        if (StringUtils.isEmptyString(appName) &&
                !StringUtils.isEmptyString(webApp)) {
            throw new IllegalArgumentException(
                    "web app within a null enterprise app");
        }
        // Empty values become null and others are trimmed, so " portal " becomes "portal". As a
        // result, "" and null scopes compare equal.
        _entApp = StringUtils.isEmptyString(appName) ? null : appName.trim();
        _webApp = StringUtils.isEmptyString(webApp) ? null : webApp.trim();
    }

    /**
     * Returns the application name of this scope, or <code>null</code>
     * if none is set.
     */
    public String getApplicationName() {
        return _entApp;
    }

    /**
     * Returns the web application name of this scope, or <code>null</code>
     * if none is set.
     */
    public String getWebAppName() {
        return _webApp;
    }

    /**
     * This scope is globally applied if the return value from
     * this method is true.
     * <p/>
     * A global value is returned when the application name is null,
     * and the webapplication value is null effectively providing
     * scoping of <code>Scope.getDomainScope</code> convenience
     * method.
     */
    public boolean isGlobal() {
        // True only for the domain scope; an application-only scope returns false.
        return (_entApp == null && _webApp == null);
    }

    /**
     * Get a domain scope, where both the application name
     * string and web application name string will be
     * <code>null</code>.
     */
    public static Scope getDomainScope() {
        // Returns a new instance on each call, so compare scopes with equals, not ==.
        return new Scope(null, null);
    }

    /**
     * Get a scope for the calling application's non-versioned name,
     * while the web application string will be
     * <code>null</code>.
     */
    public static Scope getApplicationScope() {
        // If ApplicationHelper returns an empty name, the result is the domain scope, because
        // empty names are stored as null.
        return new Scope(ApplicationHelper.getNonVersionedAppName(),
                null);
    }

    /**
     * Get a scope for the calling application and the web application
     * of the given request.
     */
    public static Scope
    getWebApplicationScope(HttpServletRequest request) {
        // A web app name with an empty application name makes the constructor throw
        // IllegalArgumentException.
        return new Scope(ApplicationHelper.getNonVersionedAppName(),
                ApplicationHelper.getWebAppName(request));
    }


    /**
     * Overrides the Object.equals method.
     *
     * @param o The object to compare <code>this</code> to.
     * @return True if the Scope object to compare <code>this</code>
     * to is equal to <code>this</code>.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Scope)) return false;

        Scope another = (Scope) o;
        // Null-aware comparison of the already-normalized names, so two domain scopes are equal.
        return (this._entApp == null ? another._entApp == null :
                this._entApp.equals(another._entApp)) &&
                (_webApp == null ? another._webApp == null :
                        this._webApp.equals(another._webApp));
    }

    /**
     * Overrides the Object.hashCode method.
     *
     * @return The hash code for this object.
     */
    public int hashCode() {
        // The same caching rule as ResourceKey applies: 0 means "not computed", and the fields are
        // never reassigned after construction.
        if (_hashcode == 0) {
            int result = 23;
            result = HashCodeUtil.hash(result, _entApp);
            result = HashCodeUtil.hash(result, _webApp);

            _hashcode = result;
        }
        return _hashcode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Scope[");
        // Null names print as "null", so the domain scope shows as "Scope[null,null]".
        sb.append(_entApp).append(",").append(_webApp);
        sb.append("]");
        return sb.toString();
    }

}
