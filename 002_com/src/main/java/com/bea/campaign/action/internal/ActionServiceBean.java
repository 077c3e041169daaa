/*
 * Session bean that turns an ActionDef into a live Action: it resolves the action type to a class
 * through ActionFactory's cached lookup, instantiates it and initializes it with the definition's
 * parameters. The license check runs in the constructor, so every bean instance the container
 * creates is checked.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.CampaignProduct;
import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.p13n.license.LicenseHelper;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ActionServiceBean implements SessionBean {

    private SessionContext sessionContext = null;

    public ActionServiceBean() {
        LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
    }

    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbRemove() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }

    protected SessionContext getSessionContext() {
        return this.sessionContext;
    }

    public Action createAction(ActionDef def) throws ActionException {
        Action action = null;
        try {
            Class actionClass = ActionFactory.getActionClass(def.getActionType());
            // newInstance needs an accessible no-argument constructor; a failure here, in the
            // class lookup or in init is wrapped below with the action type in its message.
            action = (Action) actionClass.newInstance();
            action.init(def.getActionParams());
            return action;
        } catch (Exception e) {
            throw new ActionException(e,
                    "Unable to instantiate action impl for type " + def.getActionType());
        }
    }
}
