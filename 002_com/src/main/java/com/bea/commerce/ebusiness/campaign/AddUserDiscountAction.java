package com.bea.commerce.ebusiness.campaign;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionException;
import com.bea.commerce.common.CommerceProduct;
import com.bea.commerce.ebusiness.discount.association.DiscountAssociationMgr;
import com.bea.p13n.license.LicenseHelper;
import com.soldarex.commerce.ebusiness.customer.CustomerPk;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * Campaign action that associates the current user with a named discount in a discount set; init
 * must run before run.
 */
public class AddUserDiscountAction extends Action {

    public static final String DEFAULT_DISCOUNT_SET_NAME = "DefaultDiscountSet";

    private String discountSetName = null;
    private String discountName = null;
    private String description = null;
 
    /**
     * Fails at construction when the commerce core license check does not pass, so no instance
     * exists without it.
     */
    public AddUserDiscountAction() {
        LicenseHelper.getInstance().checkLicense(CommerceProduct.CORE);
    }
    /**
       Initializes this instance of the Action.
       @param params This is a dictionary of parameters to use to initialize 
                    this instance of the action. This dictionary should 
                    contain the following information:<ul>
                        <li>set: name of the discount set*</li>
                        <li>name: name of the discount to add</li>
                        <li>description: description attribute to use*</li>
        <br><i>*Optional</i><br>
      @exception IllegalArgumentException - Thrown when a parameter has the
      wrong type or the 'name' parameter is missing.
    */
    public void init(Map params) throws IllegalArgumentException {
        // Each parameter must be a String or absent; any other type is reported as an
        // IllegalArgumentException, not a ClassCastException.
        try {
            this.discountSetName = (String) params.get("set");
            this.discountName = (String) params.get("name");
            this.description = (String) params.get("description");
        }
        catch (ClassCastException ex) {
            throw new IllegalArgumentException("Invalid initialize parameter");
        }

        // An absent set falls back to DEFAULT_DISCOUNT_SET_NAME, while an empty string is kept as
        // given.
        if (discountSetName == null) {
            discountSetName = DEFAULT_DISCOUNT_SET_NAME;
        }

        if (discountName == null) {
            throw new IllegalArgumentException("Action parameter 'name' " +
                                               "must be set");
        }

        // A missing description becomes the empty string, so the manager never receives null for
        // it.
        if (description == null) {
            description = "";
        }
    }


    public void run() throws ActionException {
        String user = this.getUserId();
        // With no user, or when init never set a name, run does nothing instead of failing.
        if (user == null || discountName == null) return;

        CustomerPk custPk = new CustomerPk(user);
        DiscountAssociationMgr home = null;
        // Lookup failures and add failures are both wrapped in ActionException, so callers see a
        // single exception type.
        try {
            home = getAssociationMgr();
        } catch (Exception ex) {
            throw new ActionException("Falied to DiscountAssociationMgr: " 
                                      + ex);
        }

        try {
            home.add(custPk, 
                     discountSetName, 
                     discountName, 
                     description);
        } catch (Exception ex) {
            throw new ActionException("Error adding user discount association: " 
                                      + ex);
        }
    }

    /**
       Returns the DiscountAssociationMgr service to use.
    */
    public DiscountAssociationMgr getAssociationMgr() throws CreateException, 
                                                             RemoteException {
        DiscountAssociationMgr home = null;
        // Any lookup exception is swallowed here and treated like a null result, leading to the
        // CreateException below.
        try {
            home = (DiscountAssociationMgr) this.locateService("DiscountAssociationMgr");
        }
        catch (Exception ignore) {
        }
        if (home != null) {
            return home;
        }

        throw new CreateException("Unable to locate DiscountAssociationMgr");
    }

    public String toString() {
        return "AddUserDiscountAction[user=" + this.getUserId() + 
            ",name=" + discountName + "]"; }
}
