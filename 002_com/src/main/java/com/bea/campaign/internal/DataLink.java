package com.bea.campaign.internal;

import com.bea.campaign.ScenarioHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Encapsulates the data link parts of a campaign. A DataLink consists of:
 *
 *  - the schema URI
 *  - the instance id
 *  - the instance URI
 *
 * XML representation of a DataLink object is as follows:
 *
 *  <schema-uri>...</schema-uri>
 *  <instance-id>...</instance-id>
 *  <instance-uri>...</instance-uri>
 *
 */
public class DataLink {
    static public final String CAMPAIGN_NAMESPACE_BASE = "http://www.bea.com/servers/campaign/xsd/campaign/";
    static public final String SCENARIO_NAMESPACE_BASE = "http://www.bea.com/servers/campaign/xsd/scenario/";
    static public final String RULES_NAMESPACE_BASE = "http://www.bea.com/servers/p13n/xsd/rules/core/";
        
    /*
     * The schema uri.
     */
    public String schemaURI;

    /*
     * The instance id.
     */
    public String instanceId;

    /**
     * The instance URI; like the other two fields, public and mutable, and null when built with
     * the no-argument constructor.
     */
    public String instanceURI;

    /**
     * Constructor.
     *
     * @param schemaURI the schema URI
     * @param instanceId the instance id
     * @param instanceURI the instance URI
     */
    public DataLink(String schemaURI, String instanceId, String instanceURI) {
        this.schemaURI = schemaURI;
        this.instanceId = instanceId;
        this.instanceURI = instanceURI;
    }

    public DataLink() {
        this(null, null, null);
    }

    /*
     * Creates a DataLink from XML
     */
    public static DataLink getDataLink(Element e) 
	throws IllegalArgumentException {
	NodeList kids = e.getChildNodes();
	int len = kids.getLength();
	Node node = null;
	Element kid = null;
	String tagName = null;
	DataLink link = new DataLink();
	    
	for (int i = 0; i < len; i++) {
	    node = kids.item(i);
	    if (node.getNodeType() != Node.ELEMENT_NODE) {
		continue;
	    }
	    kid = (Element)node;
	    tagName = ScenarioHelper.getTagName(kid);
	    if ("schema-uri".equals(tagName)) {
		link.schemaURI = ScenarioHelper.getCharacterData(kid);
	    }
	    else if ("instance-id".equals(tagName)) {
		link.instanceId = ScenarioHelper.getCharacterData(kid);
	    }
	    else if ("instance-uri".equals(tagName)) {
		link.instanceURI = ScenarioHelper.getCharacterData(kid);
	    }
	}
	// Checked in order schema-uri, instance-id, instance-uri; only the first missing one is
	// reported. An empty element passes if getCharacterData returns a non-null value for it.
	if (link.schemaURI == null) {
	    throw new IllegalArgumentException("<" + e.getTagName() + ">" + 
					       " missing <schema-uri>");
	}
	else if (link.instanceId == null) {
	    throw new IllegalArgumentException("<" + e.getTagName() + ">" + 
					       " missing <instance-id>");
	}
	else if (link.instanceURI == null) {
	    throw new IllegalArgumentException("<" + e.getTagName() + ">" + 
					       " missing <instance-uri>");
	}
	return link;
    }
}
