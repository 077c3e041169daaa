/*
 * Copies a shopping cart from the webflow pipeline session into the request as an attribute, and
 * only when the commerce license is present. loadAttributes reads the pipeline session from a
 * servlet request attribute, then getShoppingCart looks up each configured name in that session's
 * default namespace and takes the first ShoppingCart it finds. That cart is set on the request
 * under the set name. Subclasses can override the protected name and namespace methods to change
 * where the cart is read and written. Lookup failures are swallowed and yield null, so a missing
 * cart leaves the request unchanged.
 */
package com.bea.commerce.ebusiness.campaign;

import com.bea.commerce.common.CommerceProduct;
import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.http.Request;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.util.debug.Debug;
import com.soldarex.commerce.ebusiness.shoppingcart.ShoppingCart;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Helper class for setting the attribute named "wlcs_shoppingCart" in the
 * request object from the shopping cart found in the pipeline session.
 */
public class ShoppingCartAttributeLoader implements Request.AttributeLoader {

    private static final String PIPELINE_SESSION_ATTRIBUTE_NAME = "p13n_webflow_pipeline_session";

    private static final Debug debug = Debug.getInstance(ShoppingCartAttributeLoader.class);

    /**
     * Checked once at class load, so a missing license turns loadAttributes into a no-op instead
     * of raising a license error on every request.
     */
    private static final boolean hasCommerceLicense;
    static {
        // A local is needed because the static final field can be assigned only once, after the
        // try/catch has decided the outcome.
        boolean hasCommerceTemp = true;
        try {
            LicenseHelper.getInstance().checkLicense(CommerceProduct.CORE);
        } catch (LicenseError e) {
            hasCommerceTemp = false;
        }
        hasCommerceLicense = hasCommerceTemp;
    }


    public static final String DEF_SHOPPING_CART_SET_NAME =  "wlcs_shoppingCart";
    public static final String SHOPPING_CART = "wlcs_shoppingCart";
    /**
     * These names are tried in order when reading; with one entry equal to the set name, the cart
     * is read and written under the same key.
     */
    public static final String[] DEF_SHOPPING_CART_GET_NAMES = {SHOPPING_CART};


    public void loadAttributes(Request request, HttpServletRequest origRequest) {
        if (!hasCommerceLicense) {
            return;
        }

        ShoppingCart shoppingCart = getShoppingCart(origRequest);
        if (shoppingCart != null) {
            if (debug.ON) {
                debug.out("Setting shopping cart to '" + getShoppingCartSetName() + "'");
            }
            request.setAttribute(getShoppingCartSetName(), shoppingCart);
        } else {
            debug.out("Couldn't find shopping cart");
        }
    }

    protected String getShoppingCartSetName() {
        return DEF_SHOPPING_CART_SET_NAME;
    }

    protected String[] getShoppingCartGetNames() {
        return DEF_SHOPPING_CART_GET_NAMES;
    }

    /**
     * The cart is looked up only in the session's default namespace unless a subclass overrides
     * this method.
     */
    protected String getShoppingCartNamespace(PipelineSession ps) {
        return (String)ps.getDefaultNamespace();
    }

    public PipelineSession getPipelineSession(HttpServletRequest req) {
        try {
            Object sesObj = ((ServletRequest) req).getAttribute(PIPELINE_SESSION_ATTRIBUTE_NAME);
            if (sesObj != null && sesObj instanceof PipelineSession) {
                return (PipelineSession) sesObj;
            }
        } catch (Exception ignore) {}
        return null;
    }

    /**
       @return null if no shopping cart was found.
    */
    public ShoppingCart getShoppingCart(PipelineSession pSession) {
        String scNamespace = getShoppingCartNamespace(pSession);
        String[] getNames = getShoppingCartGetNames();
        if (debug.ON) {
            debug.out("Looking for shopping cart in pipeline session namespace '" +
                      scNamespace + "'");
        }
        Object obj = null;
        // A null names array gives zero iterations, so the method returns null.
        for (int i = 0; getNames != null && i < getNames.length; i++) {
            try {
                obj = getSessionAttribute(getNames[i], scNamespace, pSession);
                if (debug.ON) {
                    debug.out("Attribute[" + getNames[i] + "]: <" + obj + ">");
                }
                // A value under this name that is not a ShoppingCart is skipped, and the next name
                // is tried.
                if (obj != null && obj instanceof ShoppingCart) {
                    return (ShoppingCart)obj;
                }
            } catch (Exception ignore) {
                // An error on one name does not stop the search over the remaining names.
                if (debug.ON) {
                    debug.out("Error looking at attribute '" + getNames[i] 
                              + "'");
                }
            }
        }
        return null;
    }

    public ShoppingCart getShoppingCart(HttpServletRequest req) {
        PipelineSession pipes = getPipelineSession(req);
        if (debug.ON) {
            debug.out("Got pipeline session: " + pipes);
        }
        // With no pipeline session there is nowhere to look, so the result is null.
        return (pipes != null) ? getShoppingCart(pipes) : null;
    }

    private static Object getSessionAttribute(String key, 
                                              String namespaceKey,
                                              PipelineSession pSession) {
        try {
            // Any exception from the session is reported as null, the same as an absent attribute.
            return pSession.getSessionScopedAttribute(key, namespaceKey);
        } catch (Exception ignore) {
            return null;
        }
    }
}
