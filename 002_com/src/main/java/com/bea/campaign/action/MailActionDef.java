package com.bea.campaign.action;

import java.util.HashMap;
import java.util.Map;

/**
 * The definition of a MailAction that a scenario rule's add-email-object gives (the rule
 * extensions' "Email" alias): the mail's subject, the JSP that renders its text, and optionally
 * its sender and recipient, which MailAction otherwise takes from its configuration and from the
 * user's profile.
 */
public class MailActionDef extends ActionDef {

    /**
     * @param subject The mail's subject.
     * @param jspUri The URI of the JSP that renders the mail's text.
     * @param from The sender's address, or null for the configured default.
     * @param to The recipient's address, or null for the user's e-mail address.
     */
    public MailActionDef(String subject, String jspUri, String from, String to) {
        // All four keys are always put, so MailAction.init finds each of them.
        Map params = new HashMap();
        // The keys must match those read by MailAction.init.
        params.put(MailAction.SUBJECT_PARAM, subject);
        params.put(MailAction.JSP_URI, jspUri);
        // from and to are put even when null; a null value stands for the configured sender or the
        // user's e-mail address.
        params.put(MailAction.FROM_PARAM, from);
        params.put(MailAction.TO_PARAM, to);
        setActionParams(params);
        // The type under which MailAction is registered with the ActionService.
        setActionType("Mail");
    }
}
