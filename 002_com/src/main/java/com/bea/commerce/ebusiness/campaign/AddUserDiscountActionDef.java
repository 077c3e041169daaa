package com.bea.commerce.ebusiness.campaign;

import com.bea.campaign.action.ActionDef;
import com.bea.commerce.common.CommerceProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;

import java.util.HashMap;
import java.util.Map;

public class AddUserDiscountActionDef extends ActionDef {

    public AddUserDiscountActionDef() {
        LicenseHelper.getInstance().checkLicense(CommerceProduct.CORE);
    }
    /**
       The set name is ignored; the application name is used instead.
       @see AddUserDiscountActionDef#AddUserDiscountActionDef( String, String )
     */
    public AddUserDiscountActionDef(String ignore, String name, String description) {
        this(name, description);
    }

    /**
     * @param discountName The name of the discount to add.
     * @param description The description for this user.
     */
    public AddUserDiscountActionDef(String discountName, String description) {
        Map params = new HashMap();
        // Used only when looking up the application name throws; a null return is stored
        // unchanged.
        String appName = "default";
        try {
            appName =  ApplicationHelper.getApplicationName();
        } catch (Exception ignore) {}
        // The keys set, name and description must match those read by AddUserDiscountAction.init.
        params.put("set", appName);
        params.put("name", discountName);
        params.put("description", description);
        setActionParams(params);
        // Must match the type under which the action is registered for it to be created at run
        // time.
        setActionType("AddUserDiscount");
    }
}
