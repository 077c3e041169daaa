/*
 * Sends one campaign e-mail per run. init validates the parameter map against the MailAction
 * configuration MBean, requiring a from address (given or configured), a subject, and either
 * message text or a JSP URI; it also copies the profile property names used for the e-mail address
 * and opt-in flag. run skips users who have explicitly opted out, resolves the recipient, adds
 * user, container and scenario identifiers to the JSP parameters, renders the JSP when no text was
 * given, and then either queues the message in a batch or sends it at once. The resolved address,
 * rendered text and content-type header are written back into instance fields, so a later run on
 * the same instance reuses them.
 */
package com.bea.campaign.action;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioContainer;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.mbeans.CampaignServiceMBean;
import com.bea.campaign.mbeans.MailActionMBean;
import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailRecipients;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.ServletResults;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.management.InstanceNotFoundException;

/**
 * A mail Action.
 **/
public class MailAction extends Action
{
    // configurable mailAction properties
    //
    public static final String DEFAULT_FROM_ADDRESS_KEY = "mailAction.defaultFromAddress";
    public static final String EMAIL_PROPERTY_NAME_KEY = "mailAction.emailPropertyName";
    public static final String EMAIL_PROPERTY_SET_KEY = "mailAction.emailPropertySet";
    public static final String OPT_IN_PROPERTY_SET_KEY = "mailAction.optInPropertySet";
    public static final String OPT_IN_PROPERTY_NAME_KEY = "mailAction.optInPropertyName";
    // cached class reference, loaded on first use
    //
    private static Class mailActionClass;
    // debug
    //
    private static final Debug debug = Debug.getInstance(mailActionClass == null
							 ? (mailActionClass =
							    loadClass("com.bea.campaign.action.MailAction"))
							 : mailActionClass);
    // params
    //
    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * Keys init reads from the action parameter map.
     */
    public final static String SUBJECT_PARAM = "subject";
    public final static String MESSAGE_TEXT_PARAM = "messageText";
    public final static String FROM_PARAM = "from";
    public final static String TO_PARAM = "to";
    public final static String JSP_URI = "jspUri";
    public final static String JSP_PARAMS = "jspParams";
    public final static String MESSAGE_HEADERS = "messageHeaders";
    public final static String BATCH_MODE = "batchMode";
    public final static String GLOBAL_BATCH = "GLOBAL_BATCH";
    /**
     * Keys run adds to the JSP parameters; they are put after jspParams is copied, so they replace
     * any entries of the same name.
     */
    public final static String USER_ID_JSP_PARAM = "userId";
    public final static String CONTAINER_ID_JSP_PARAM = "containerId";
    public final static String CONTAINER_NAME_JSP_PARAM = "containerName";
    public final static String SCENARIO_ID_JSP_PARAM = "scenarioId";
    public final static String SCENARIO_NAME_JSP_PARAM = "scenarioName";
    // state
    //
    private String subject = null;
    private String messageText = null;
    private String jspUri = null;
    private Map jspParams = null;
    private String from = null;
    private String to = null;
    private Map headers = null;
    /**
     * Defaults to TRUE in init; run unboxes it without a null check, so init must have run first.
     */
    private Boolean batchMode = null;
    // these are used to lookup email address and optin property if any
    private String emailPropertyName = null;
    private String emailPropertySet = null;
    private String optInPropertyName = null;
    private String optInPropertySet = null;

    public void run() throws ActionException
    {
        MailService ms = null;
        try
        {
            // if an optin property is set, check it before
            // doing any work
            //
	    if(optInPropertyName != null)
            {
		// Only an explicit FALSE stops the mail: a missing user or an unset property both count as
		// opted in. A non-Boolean stored value fails the cast and ends in ActionException.
		ProfileWrapper user = getUser();
		boolean optIn = true;
		if(user != null) {
		    Boolean setValue =
			(Boolean)user.getProperty(optInPropertySet,
						  optInPropertyName);
		    optIn = ((setValue != null) ? setValue.booleanValue() : true);
		}
		// if not opted in?
		if(!optIn)
		    return;
	    }
            // Prepare the JSP parameters
            //
            Map params = new HashMap();
            // Copying into a new map keeps the configured jspParams unchanged by the per-run
            // entries added below.
            if(jspParams != null && jspParams.size() > 0)
            {
                params.putAll(jspParams);
            }
            // Use the event user id
            //
            String userId = null;

            if(getEvent() != null)
            {
                userId = ScenarioHelper.getUserId(getEvent());
                if(userId != null)
                {
                    params.put(USER_ID_JSP_PARAM, userId);
                }
            }
	    // Determine the 'To' address
	    //
	    if(to == null || to.length() == 0)
	    {
		// Used only when no "to" parameter was given; the profile value is kept in the field, so
		// later runs on this instance skip this lookup.
		ProfileWrapper user = getUser();
		if(user != null)
		{
		    to = (String)user.getProperty(emailPropertySet,
						  emailPropertyName);
		}
		if(to == null || to.length() == 0)
		{
		    if(debug.ON)
		    {
			debug.out("No email address found for '" +
				  userId + 
				  "' at " + emailPropertySet +
				  "/" + emailPropertyName);
		    }
		    // A null user id is logged as an empty string; the method then returns normally, so a
		    // missing address is not reported to the caller as an error.
		    CampaignLogger.noEmailAddressFound((userId != null ? userId : ""),
						       emailPropertySet,
						       emailPropertyName);
		    return;
		}
	    } // End if predef to address
            // Get the container, if any
            //
            ScenarioContainer container = getScenarioContainer();
            // Container and scenario identifiers are passed to the JSP only when those objects are
            // set.
            if(container != null)
            {
                params.put(CONTAINER_NAME_JSP_PARAM, container.getName());
                params.put(CONTAINER_ID_JSP_PARAM, container.getUniqueId());
            }
            // Get the scenario, if any
            //
            Scenario scenario = getScenario();
            if(scenario != null)
            {
                params.put(SCENARIO_NAME_JSP_PARAM, scenario.getName());
                params.put(SCENARIO_ID_JSP_PARAM, scenario.getUniqueId());
            }

            // Do the JSP invocation, if required
            //
            ms = getMailService();

            // Text from the parameters wins over a JSP URI when both are present; after rendering,
            // messageText holds the content, so the JSP is not called again on later runs.
            if(this.messageText == null && this.jspUri != null)
            {
                ServletResults results = ms.getJSPResults(jspUri, params);
                if(results != null)
                {
                    this.messageText = results.content;
                    if(results.contentType != null)
                    {
			// headers is the map taken directly from the action parameters, so adding Content-Type
			// here also changes that caller-supplied map; it is created here only when none was
			// given.
			if(this.headers == null)
			    this.headers = new HashMap();
                        this.headers.put(CONTENT_TYPE, results.contentType);
                    }
                }
            }
            // Create the mail message
            //
            MailMessage message = new MailMessage();
            message.setMessageText(this.messageText);
            message.setFrom(this.from);
            message.setSubject(this.subject);
            message.setHeaders(this.headers);
            MailRecipients recipients = new MailRecipients();
            recipients.setToAddress(this.to);
            message.setRecipients(recipients);

            // Pass the message onto the mail service
	    //
	    if(batchMode.booleanValue())
	    {
		// Batch key choice: the container's unique id, else its name, else GLOBAL_BATCH when there
		// is no container. Example: a container with a null id and name "Spring" goes to batch
		// "Spring"; a null name as well gives the string "null".
		String batchID = null;
		if(container != null)
		{
		    batchID = container.getUniqueId();
		    if(batchID == null)
                    {
			// Pick up the name instead
			//
			batchID = String.valueOf(container.getName());
		    }
		}
		else
		{
		    // No container, must use global batch
		    //
		    batchID = GLOBAL_BATCH;
		}
		ms.addToBatch(message, batchID);
	    }
	    else
	    {
		ms.sendMail(message);
	    }
        }
        catch(Exception e)
        {
            // Every failure in run, including cast errors from profile values and a missing mail
            // service, is printed and rethrown wrapped.
            e.printStackTrace();
            throw new ActionException(e, "Error occured while sending mail");
        }
    }

    /**
     * Any invalid parameter aborts with IllegalArgumentException, and no configuration MBean is
     * treated as invalid too.
     */
    public void init(Map actionParams) throws IllegalArgumentException
    {
	// get the mail action mbean
	//
	MailActionMBean config = getMailActionMBean();
	if(config == null)
	    throw new IllegalArgumentException("Unable to find MailAction configuration");
	// to
	//
        this.to = (String)actionParams.get(TO_PARAM);
        // validate 'from' - default to config if not given
	//
        this.from = (String)actionParams.get(FROM_PARAM);
        if(this.from == null || this.from.length() == 0)
	{
	    // Example: with no "from" parameter and a configured default, the default is used; if both
	    // are empty, init fails.
	    this.from = config.getDefaultFromAddress();
	    if(this.from == null || this.from.length() == 0)
		throw new IllegalArgumentException("A from address is required, either " +
				      "as an argument or a server property");
	}
	// subject
	//
        this.subject = (String)actionParams.get(SUBJECT_PARAM);
        // Only null is rejected, so an empty subject is accepted.
        if(this.subject == null)
            throw new IllegalArgumentException("A subject is required");
	// text or jsp
	//
        this.messageText = (String)actionParams.get(MESSAGE_TEXT_PARAM);
        this.jspUri = (String)actionParams.get(JSP_URI);
        if(this.messageText == null && this.jspUri == null)
            throw new IllegalArgumentException("Either message text or a JSP URI is required");
	// optional headers, params
	//
        this.headers = (Map)actionParams.get(MESSAGE_HEADERS);
        this.jspParams = (Map)actionParams.get(JSP_PARAMS);
  	// batch, default = true
	//
	this.batchMode = (Boolean)actionParams.get(BATCH_MODE);
	if(this.batchMode == null)
	    this.batchMode = new Boolean(true);
	// read out properties from config
	//
	this.emailPropertyName = config.getEmailPropertyName();
	this.emailPropertySet = config.getEmailPropertySet();
	this.optInPropertyName = config.getOptInPropertyName();
	this.optInPropertySet = config.getOptInPropertySet();
	if(debug.ON)
	{
	    debug.out("from=" + from);
	    debug.out("emailPropertyName=" + emailPropertyName);
	    debug.out("emailPropertySet=" + emailPropertySet);
	    debug.out("optInPropertyName=" + optInPropertyName);
	    debug.out("optInPropertySet=" + optInPropertySet);
	}
    } // End init

    /**
     * Returns the mail action mbean, used to read config information
     * for defaulting the from address and for the e-mail and optin
     * properties.
     **/
    private MailActionMBean getMailActionMBean()
    {
	// The MailAction MBean is found as a child of the CampaignService MBean; only
	// InstanceNotFoundException is turned into null, and any other exception propagates to init.
	try {
	    CampaignServiceMBean config =
		(CampaignServiceMBean)
		ApplicationHelper.getServiceConfigurationMBean("CampaignService");
	    MailActionMBean mam =
		(MailActionMBean)
		ApplicationHelper.getChildServiceConfigurationMBean("MailAction",
												config);
	    return mam;
	} catch (InstanceNotFoundException ex) {
	    debug.out("Unable to get MailAction configuration:", ex);
	}
	return null;
    }

    protected MailService getMailService()
	throws Exception
    {
	MailService result = null;
	try {
	    // A bound object of the wrong type is handled like a missing one, so both end in
	    // CreateException.
	    result = (MailService)locateService("MailService");
	} catch (ClassCastException cce) {
	    // ignore
	}
	if(result != null)
	    return result;
	else
	    throw new CreateException("Unable to locate MailService");
	    
    }

    public String toString()
    {
        // Reads the user id from the current event, so it shows null when no event is set.
        return "MailAction" +
            "[uri=" + this.jspUri + ",user=" + getUserId() + "]";
    }
    // load classes
    //
    private static Class loadClass(String className)
    {
	// A missing class becomes NoClassDefFoundError; since loadClass runs while the static debug
	// field is initialised, that error would stop this class from loading.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
