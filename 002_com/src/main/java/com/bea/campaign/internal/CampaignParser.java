/*
 * Builds a Campaign object from campaign XML. parse turns a string into a DOM through
 * ScenarioHelper, and the getCampaign overloads then require a <campaign> root, read its version,
 * active, shutdown and id attributes, and create a CampaignImpl. Each element child goes to
 * handleCampaignChild, which fills single-valued text fields, hands <goals> and <valid-date-times>
 * to their own handlers, and collects linked scenario ids. The validate flag is read only by
 * parse, so the getCampaign overloads never consult it. DOM errors reach callers as
 * IllegalArgumentException, and main prints the fields of a campaign read from a file.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.Goal;
import com.bea.campaign.ScenarioHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CampaignParser
{
 
    /**
     * Shared logger; every message below is guarded by debug.ON, so nothing is built or written
     * when debugging is off.
     */
    private static final Debug debug =
        Debug.getInstance(CampaignParser.class);

    /**
     * Defaults to true, and parse is its only reader.
     */
    private boolean validate = true;

    /**
     * If this instance should validate the campaigns it parses w.r.t. it's
     * dtd, or not
     * @param validate true if this instance should validate against it's
     *  dtd as it parses campaigns
     */
    public CampaignParser(boolean validate) {
        this.validate = validate;
    }

    /**
     * True if this instance should validate the campaigns it parses
     * w.r.t. it's dtd, or not
     * @param validate true if this instance should validate against it's
     *  dtd as it parses campaigns
     */
    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * Parse a string of xml into a campaign.
     * @return the new campaign the xml described
     */    
    public Campaign parse(String xml)
        throws SAXException, IOException, IllegalArgumentException
    {
        Reader in = new BufferedReader(new StringReader(xml));
        // The validate flag decides whether ScenarioHelper checks the document while parsing; the
        // resulting campaign gets the current time as lastMod through getCampaign(Document).
        Document doc = ScenarioHelper.parse(in, validate);
        return getCampaign(doc);
    }

    /**
     * Get a campaign represented by this DOM which must have a valid
     * Campaign (e.g. campaign is top element).
     * @return the new campaign the document described
     */
    public Campaign getCampaign(Document doc, long lastMod)
        throws IllegalArgumentException
    {
        Element root = doc.getDocumentElement();
        // A document with no root element is rejected here, before any tag name check could
        // dereference it.
        if(root == null) {
            throw new IllegalArgumentException("Empty root element");
        }
        return getCampaign(root, lastMod);
    }

    /**
     * Get a campaign represented by this DOM which must have a valid
     * campaign (e.g. campaign is top element).
     * @return the new campaign the document described
     */
    public Campaign getCampaign(Document doc)
        throws IllegalArgumentException
    {
        // Stamps lastMod with the moment of the call, so two parses of the same document get
        // different values.
        return getCampaign(doc, System.currentTimeMillis());
    }

    /**
     * Get a campaign represented by this element which must have a valid
     * campaign (e.g. campaign is top element)
     * @return the new campaign the element described
     */
    public Campaign getCampaign(Element campaignRoot, long lastMod)
        throws IllegalArgumentException
    {
        try {
            if( !"campaign".equals(ScenarioHelper.getTagName(campaignRoot)) ) {
                throw new IllegalArgumentException("Unknown root tag name <" +
                    campaignRoot.getTagName() + "> .. expected <campaign>");
            }

            // handle element attributes
            ScenarioHelper.checkAttribute(campaignRoot, "version", "1.0", "1.1");
            // Boolean.valueOf gives true only for the string "true" in any letter case, so any
            // other returned value, including null, makes the flag false.
            boolean activeFlag = Boolean.valueOf(
                ScenarioHelper.checkAttribute(campaignRoot, "active", "true", "false")).booleanValue();
            boolean shutdownFlag = Boolean.valueOf(
                ScenarioHelper.checkAttribute(campaignRoot, "shutdown", "true", "false")).booleanValue();
            
            String id = null;
            
            // The id is optional: any exception from getAttribute is swallowed and the campaign is
            // built with a null id, which debug messages then print as "null".
            try { id = ScenarioHelper.getAttribute(campaignRoot, "id"); }
            catch (Exception ignore) {}
            
            // The name starts as null so that handleCampaignChild accepts the first <name> child;
            // its duplicate check relies on getName() still being null.
            CampaignImpl campaign =
                new CampaignImpl(id, null, activeFlag, shutdownFlag, lastMod);

            // handle children..
            NodeList kids = campaignRoot.getChildNodes();       
            int kidsLength = kids.getLength();
            Node node = null;
            Element kid = null;
            // Children are handled in document order, so for single-valued elements the first
            // occurrence wins.
            for(int i = 0; i < kidsLength; i++) {
                node = kids.item(i);
                // Comments are skipped silently, while text nodes such as whitespace between tags
                // are only logged.
                if (node.getNodeType() == Node.COMMENT_NODE) {
                    // ignore
                } else if (node.getNodeType() != Node.ELEMENT_NODE) {
                    if (debug.ON)
                        debug.out("campaign(" + id + "): " +
                                       "Ignoring node=", node);
                } else {
                    kid = (Element)node;
                    // A false result means an unknown or repeated child; it is ignored and only
                    // logged, so it never aborts the parse.
                    if (!handleCampaignChild(campaign, kid)) {
                        if (debug.ON)
                            debug.out("campaign(" + id + "): " +
                                           "Ignoring campaign child=", kid);
                    }
                }
            }

            // The empty-string default is applied only after the loop, because setting it earlier
            // would make a real <sponsor> child look like a duplicate and be dropped.
            if (campaign.getSponsor() == null)
                campaign.setSponsor("");

            return campaign;
        } catch (DOMException ex) {
            // Turning DOM errors into IllegalArgumentException keeps this method within its
            // declared throws clause, and the message is kept.
            throw new IllegalArgumentException( ex.getMessage() );
        }
    }

    /**
     * Get a campaign represented by this element which must have a valid
     * campaign (e.g. campaign is top element)
     * @return the new campaign the element described
     */
    public Campaign getCampaign(Element campaignRoot)
        throws IllegalArgumentException
    {
        return getCampaign(campaignRoot, System.currentTimeMillis());
    }

    /**
     * Returns true when the child was used and false when it is unknown or a repeat of an already
     * set field; <scenario> and non-scenario data links throw instead.
     */
    protected boolean handleCampaignChild(CampaignImpl campaign, Element kid)
        throws IllegalArgumentException
    {
        String tagName = ScenarioHelper.getTagName(kid);
        if ("name".equals(tagName)) {
            // For example, with <name>A</name> followed by <name>B</name>, the first call sets A,
            // the second returns false, and the name stays A.
            if (campaign.getName() != null) {
                if (debug.ON)
                    debug.out("campaign(" + campaign.getUniqueId() + "): " +
                                   "Already found <name>");
                return false;
            }
            campaign.setName(
                ScenarioHelper.getCharacterData(kid));
            return true;
        } else if ("sponsor".equals(tagName)) {
            if (campaign.getSponsor() != null) {
                if (debug.ON)
                    debug.out("campaign(" + campaign.getUniqueId() + "): " +
                                   "Already found <sponsor>");
                return false;
            }
            campaign.setSponsor(
                ScenarioHelper.getCharacterData(kid));
            return true;
        } else if ("description".equals(tagName)) {
            if (campaign.getDescription() != null) {
                if (debug.ON)
                    debug.out("campaign(" + campaign.getUniqueId() + "): " +
                                   "Already found <description>");
                return false;
            }
            campaign.setDescription(
                ScenarioHelper.getCharacterData(kid));
            return true;
        } else if ("value-proposition".equals(tagName)) {
            if (campaign.getValueProposition() != null) {
                if (debug.ON)
                    debug.out("campaign(" + campaign.getUniqueId() + "): " +
                                   "Already found <value-proposition>");
                return false;
            }
            campaign.setValueProposition(
                ScenarioHelper.getCharacterData(kid));
            return true;
        } else if ("goal-description".equals(tagName)) {
            if (campaign.getGoalDescription() != null) {
                if (debug.ON)
                    debug.out("campaign(" + campaign.getUniqueId() + "): " +
                                   "Already found <goal-description>");
                return false;
            }
            campaign.setGoalDescription(
                ScenarioHelper.getCharacterData(kid));
            return true;
        } else if ("goals".equals(tagName)) {
            // <goals> is never treated as a duplicate: a second block overwrites the goal logic
            // and appends its goals to those already added.
            return handleGoals(campaign, kid);
        } else if ("valid-date-times".equals(tagName)) {
            return handleValidDateTimes(campaign, kid);
        } else if ("scenario-link".equals(tagName)) {
            // Scenario ids are appended as found, with no check here for repeats across
            // scenario-link and data-link children.
            String id = ScenarioHelper.getAttribute(kid, "scenario-id");
            campaign.addLinkedScenarioId(id);
            return true;
        } else if( "scenario".equals( tagName ) ) {
            // An inline scenario is an error, not an ignored child, because the campaign may only
            // refer to scenarios by id.
            throw new IllegalArgumentException( "<scenario> found in <campaign>.." +
                "compound document data synchronization did not occur" );
        } else if( "data-link".equals( tagName ) ) {
            // check to see if the data-link links to a scenario
            DataLink link = DataLink.getDataLink(kid);
            // Only links whose schema URI starts with the scenario schema prefix are accepted; the
            // link's instance URI then serves as the scenario id.
            if( !link.schemaURI.startsWith("http://www.bea.com/servers/campaign/xsd/scenario/") ) {
                throw new IllegalArgumentException( "<" + kid.getTagName() + "> has non-scenario " +
                    "namepace (got '" + link.schemaURI + "')" );
            }
            campaign.addLinkedScenarioId(link.instanceURI);
            return true;
        }
        return false;                       
    }

    protected boolean handleValidDateTimes(CampaignImpl campaign, Element element)
        throws IllegalArgumentException
    {
        // A second <valid-date-times> is refused only if an earlier one set a date; if the first
        // held neither date, a later block is still processed.
        if (campaign.getStartDate() != null ||
            campaign.getStopDate() != null)
            return false;
        
        NodeList kids = element.getChildNodes();       
        int kidsLength = kids.getLength();
        Timestamp startDate = null, stopDate = null;
        Node node = null;
        Element kid = null;
        for(int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            // Text and comment nodes inside the block are skipped.
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            kid = (Element)node;
            // If a start or stop element repeats, the later one overwrites the earlier value
            // within this loop.
            if ("start-date-time".equals(ScenarioHelper.getTagName(kid)))
                startDate = ScenarioHelper.getISO8601Date(kid);
            else if ("stop-date-time".equals(ScenarioHelper.getTagName(kid)))
                stopDate = ScenarioHelper.getISO8601Date(kid);
        }
        // A missing start or stop element leaves that field unset rather than clearing it.
        if (startDate != null)
            campaign.setStartDate(startDate);
        if (stopDate != null)
            campaign.setStopDate(stopDate);

        return true;
    }

    protected boolean handleGoals(CampaignImpl campaign, Element element)
    {
        // The logic attribute is checked against "and" and "or", and the resulting string is
        // passed to setGoalLogic.
        campaign.setGoalLogic(
            ScenarioHelper.checkAttribute(element, "logic", "and", "or"));

        NodeList kids = element.getChildNodes();       
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        Goal goal = null;
        for(int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            kid = (Element)node;
            // GoalFactory can return null for an element it does not turn into a goal, and such
            // elements are skipped without error.
            goal = GoalFactory.createGoal(kid);
            if (goal != null) {
                campaign.addGoal(goal);
            }
        }

        return true;
    }

    public static void main(String[] args) throws Exception {
	// args[0] is read as a file path, and this parse call does not use any validate flag.
	Document document = ScenarioHelper.parse(
	    new InputSource(new FileInputStream(args[0])));

	// The true passed here has no effect, because getCampaign never reads the validate flag.
	CampaignParser parser = new CampaignParser(true);

	Campaign campaign = parser.getCampaign( document );
	
	System.out.println("Name=("+campaign.getName()+")");
	System.out.println("IsActive=("+campaign.getActiveFlag()+")");
	System.out.println("IsShutdown=("+campaign.isShutdown()+")");
	System.out.println("Sponsor=("+campaign.getSponsor()+")");
	System.out.println("Description=("+campaign.getDescription()+")");
	System.out.println("ValueProposition=("+campaign.getValueProposition()+")");
	System.out.println("GoalDescription=("+campaign.getGoalDescription()+")");
	System.out.println("StartDate=("+campaign.getStartDate()+")");
	System.out.println("StopDate=("+campaign.getStopDate()+")");

	System.out.println("ScenarioIds:");
	for(Iterator i=campaign.getLinkedScenarioIds().iterator(); i.hasNext(); ) {
	    System.out.println("  "+i.next());
	}

	// Any goal logic other than Campaign.AND is printed as OR.
	System.out.println("Goals (" + (campaign.getGoalLogic() == Campaign.AND ?
				       "AND" : "OR") + "):");
	for(Iterator i=campaign.getGoals().iterator(); i.hasNext(); ) {
	    System.out.println("  "+i.next());
	}

    }

}
