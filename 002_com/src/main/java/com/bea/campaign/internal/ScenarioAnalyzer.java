package com.bea.campaign.internal;

import com.bea.campaign.ScenarioHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * This class is used to analyze the input scenario rulesets. It is used to identify
 * 1) whether or not the rulesets check for classifications, and 2) to extract
 * the list of event types that they check for.
 */
public class ScenarioAnalyzer {
    /**
     * The Class is resolved by name through loadClass; scenarioAnalyzerClass is still null when
     * this initializer runs, so the load always happens here.
     */
    private static final Debug debug = Debug.getInstance(
	(ScenarioAnalyzer.scenarioAnalyzerClass == null ? 
	 (ScenarioAnalyzer.scenarioAnalyzerClass = 
	  loadClass("com.bea.campaign.internal.ScenarioAnalyzer"))
	 : ScenarioAnalyzer.scenarioAnalyzerClass));
    static Class scenarioAnalyzerClass;

    public ScenarioAnalyzer() {
    }

    /**
     * Analyzes the specified input Ruleset to determine whether or not 
     * it queries for classifications AND supported event types.
     *
     * @param rulesetName a logical name for the ruleset 
     * @param ruleset the XML string ruleset input
     *
     * @return an AnalyzeInfo object, null if the document's root
     * is not a <rule-set>
     *
     * @throws SAXException if the ruleset input is invalid
     * syntatically
     * @throws IOException I/O error caught during XML parsing
     */
    public AnalyzeInfo analyze(String rulesetName, 
			       String ruleset) 
	throws SAXException, IOException {
	Document doc = ScenarioHelper.parse(new StringReader(ruleset), false);
	return analyze(rulesetName, doc);
    }

    /**
     * Analyzes the specified input Ruleset to determine whether or not 
     * it queries for classifications AND supported event types.
     *
     * @param rulesetName a logical name for the ruleset 
     * @param doc the Document containing the ruleset
     *
     * @return an AnalyzeInfo object, null if the document's root
     * is not a <rule-set>
     */
    public AnalyzeInfo analyze(String rulesetName, 
			       Document doc) {
	AnalyzeInfo master = new AnalyzeInfo();
	// get the 'rule-set' node
	Element ruleset = doc.getDocumentElement();
	if (!"rule-set".equals(ScenarioHelper.getTagName(ruleset))) {
	    if (debug.ON) {
		debug.out("(" + rulesetName + "): " + 
			  "failed to find opening <rule-set>");
	    }
	    return null;
	}
	// parse each rule
	NodeList kids = ruleset.getChildNodes();
	int len = kids.getLength();
	Node n = null;
	Element rule = null;
	// Stops early once a classification check is found and the event types have become null
	// (meaning all types), since no later rule can change either answer.
	for (int i = 0; (i < len) && 
		 ((master.foundClassificationCheck == null) ||
		 (master.eventTypes != null)); i++) {
	    n = kids.item(i);
	    if (!(n instanceof Element)) {
		continue;
	    }
	    rule = (Element)n;
	    // make sure that its an open 'rule'
	    if (!"rule".equals(ScenarioHelper.getTagName(rule))) {
	    if (debug.ON) {
		debug.out("(" + rulesetName + "): " + 
			  "found <" + 
			  ScenarioHelper.getTagName(rule) + 
			  ">..expecting <rule>");
		}
		continue;
	    }
	    // parse 'rule' 
	    AnalyzeInfo info = new AnalyzeInfo();
	    // only bother doing a full analyze if we don't already
	    // know whether or not checks clsasification Or if
	    // we havent already determined that the rules check
	    // for all event types
	    info.foundClassificationCheck = 
		master.foundClassificationCheck;
	    if (master.eventTypes == null) {
		info.eventTypes = null;
	    }
	    analyzeRule(rulesetName, rule, info);
	    // update master
	    if (master.foundClassificationCheck == null) {
		master.foundClassificationCheck = 
		    info.foundClassificationCheck;
	    }
	    // A single rule that matches any event type (null or empty) makes the whole ruleset match
	    // any type; otherwise the sets are unioned.
	    if (master.eventTypes != null) {
		if ((info.eventTypes == null) ||
		    (info.eventTypes.size() <= 0)) {
		    master.eventTypes = null;
		}
		else {
		    master.eventTypes.
			addAll(info.eventTypes);
		}
	    }
	}

	// finished
	if (debug.ON) {
	    debug.out("(" + rulesetName + "): " +
		      "foundClassificationCheck=" + 
		      master.foundClassificationCheck);
	    debug.out("(" + rulesetName + "): " + 
		      "eventTypes=" + 
		      master.eventTypes);
	}
	return master;
    }

    /**
     * Expects <conditions> to be the third child element (index 2) of <rule>; otherwise the rule
     * is ignored and info keeps its seeded values.
     */
    protected void analyzeRule(String rulesetName, 
			       Element rule, AnalyzeInfo info) {
	// get 'conditions' node;
	Element conditions = getChildElement(rule, 2);
	if ((conditions == null) ||
	    !"conditions".equals(ScenarioHelper.getTagName(conditions))) {
	    if (debug.ON) {
		debug.out("(" + rulesetName + "): " + 
			  "failed to correctly find <conditions> in <rule>");
	    }
	    return;
	}
	// read its condition kids
	NodeList kids = conditions.getChildNodes();
	Node n = null;
	Element kid = null;
	int len = kids.getLength();
	for (int i = 0; i < len; i++) {
	    n = kids.item(i);
	    if (!(n instanceof Element)) {
		continue;
	    }
	    kid = (Element)n;
	    if (info.eventTypes != null) {
		// A <multi-or> condition means the rule can fire for any event, so the type set is dropped
		// to null, standing for all types.
		if ("multi-or".equals(ScenarioHelper.getTagName(kid))) {
		    info.eventTypes.clear();
		    info.eventTypes = null;
		}
	    }
	    if (info.eventTypes != null) {
		Collection eventTypes = analyzeEventTypes(rulesetName, kid);
		// Null from analyzeEventTypes (bad XML or no traversal) and an empty set are both treated
		// as "any event type".
		if ((eventTypes == null) ||
		    (eventTypes.size() <= 0)) {
		    info.eventTypes = null;
		}
		else {
		    info.eventTypes.addAll(eventTypes);
		}
	    }
	    // Once a condition yields TRUE later conditions are not scanned; analyzeClassifications
	    // never returns FALSE, only TRUE or null.
	    if (info.foundClassificationCheck == null) {
		info.foundClassificationCheck = 
		    analyzeClassifications(rulesetName, kid);
	    }
	}
    }

    protected Boolean analyzeClassifications(String rulesetName, 
				   Element root) {
	Document doc = root.getOwnerDocument();
	// Without traversal support the check cannot be done, so it assumes TRUE and errs toward
	// treating the ruleset as checking classifications.
	if ((doc == null) || 
	    !(doc instanceof DocumentTraversal)) {
	    if (debug.ON) {
		debug.out("(" + rulesetName + "): " + 
			  "unable to perform DOM traversal" + 
			  "..Document does " + "not support");
	    }
	    return Boolean.TRUE;
	}
	DocumentTraversal tr = (DocumentTraversal)doc;
	NodeFilter filter = new NodeFilter() {
		public short acceptNode(Node n) {
		    return ((n instanceof Element) &&
			    "get-classification".equals
			    (ScenarioHelper.getTagName((Element)n)) ? 
			    NodeFilter.FILTER_ACCEPT : 
			    NodeFilter.FILTER_REJECT);
		}
	    };
	// whatToShow 1 is SHOW_ELEMENT; entity references are expanded. Only the first match matters.
	NodeIterator i = tr.createNodeIterator(root, 1, filter, true);
	if (i.nextNode() != null) {
	    return Boolean.TRUE;
	}
	else {
	    return null;
	}
    }

    protected Collection analyzeEventTypes(String rulesetName,
				     Element root) {
	Document doc = root.getOwnerDocument();
	if ((doc == null) || !(doc instanceof DocumentTraversal)) {
	    if (debug.ON) {
		debug.out("(" + rulesetName + "): " + 
			  "unable to perform DOM traversal" + 
			  "..Document does " + "not support");
	    }
	    return null;
	}
	DocumentTraversal tr = (DocumentTraversal)doc;
	NodeFilter filter = new NodeFilter() {
		public short acceptNode(Node n) {
		    if (n instanceof Element) {
			String tagName = ScenarioHelper.getTagName((Element)n);
			if ("get-event-type".equals(tagName) || 
			    "get-property".equals(tagName))  {
			    return NodeFilter.FILTER_ACCEPT;
			}
		    }
		    return NodeFilter.FILTER_REJECT;
		}
	    };
	NodeIterator i = tr.createNodeIterator(root, 1, filter, true);
	Element e = null;
	String tagName = null;
	String eventType = null;
	Collection eventTypes = new HashSet();
	// Any malformed get-event-type or get-property fails the whole condition with null, which
	// callers read as "any event type".
	while ((e = (Element)i.nextNode()) != null) {
	    tagName = ScenarioHelper.getTagName(e);
	    eventType = null;
	    try {
		if ("get-event-type".equals(tagName)) {
		    eventType = analyzeGetEventType(rulesetName, e);
		}
		else if ("get-property".equals(tagName)) {
		    eventType = analyzeGetProperty(rulesetName, e);
		}
		else {
		    continue;
		}
	    } catch (IllegalArgumentException ex) {
		if (debug.ON) {
		    debug.out("(" + rulesetName + "): " +
			      "encounterd invalid XML in <" + tagName + ">" + 
			      ": " + ex.getMessage());
		}
		return null;
	    }
	    // A get-property whose variable is not of type alias "event" gives null and adds nothing.
	    if (eventType != null) {
		eventTypes.add(eventType);
	    }
	}
	return eventTypes;
    }

    /**
     * @return String event type name that rule writer is checking for
     * @throws IllegalArgumentException if it can't be satisfactorily parsed
     */
    protected String analyzeGetEventType(String rulesetName, Element e) 
	throws IllegalArgumentException {
	Element kid = getNextElementSibling(e);
	if (kid == null) {
	    throw new IllegalArgumentException("bad next sibling element");
	}
	if (!"literal".equals(ScenarioHelper.getTagName(kid))) {
	    throw new IllegalArgumentException("expected " + "<literal>" + 
					       "..found <" + 
					       ScenarioHelper.getTagName(kid) +
					       ">");
	}
	kid = getChildElement(kid, 0);
	if (kid == null) {
	    throw new IllegalArgumentException("bad <literal> kid");
	}
	if (!"string".equals(ScenarioHelper.getTagName(kid))) {
	    throw new IllegalArgumentException("expected " + "<string>" + 
					       "..found <" + 
					       ScenarioHelper.getTagName(kid) +
					       ">");
	}
	String eventType = null;
	try {
	    eventType = ScenarioHelper.getCharacterData(kid);
	} catch (Exception ignore) {
	    throw new IllegalArgumentException("bad <literal><string>");
	}
	return eventType;
    }

    /**
     * @return String event type name that rule writer is checking for,
     * else null if the variable is not of type alias "event"
     * @throws IllegalArgumentException if it can't be satisfactorily parsed
     */
    protected String analyzeGetProperty(String rulesetName, Element e) 
	throws IllegalArgumentException {
	Element kid = getChildElement(e, 0);
	if (kid == null) {
	    throw new IllegalArgumentException("bad 1st child");
	}
	if (!"variable".equals(ScenarioHelper.getTagName(kid))) {
	    throw new IllegalArgumentException("not <variable>" + 
					       "..found <" +
					       ScenarioHelper.getTagName(kid) +
					       ">");
	}
	kid = getChildElement(kid, 0);
	if (kid == null) {
	    throw new IllegalArgumentException("bad 1st child of <variable>");
	}
	if (!"type-alias".equals(ScenarioHelper.getTagName(kid))) {
	    throw new IllegalArgumentException("not <type-alias>" + 
					       "..found <" +
					       ScenarioHelper.getTagName(kid) +
					       ">");
	}
	try {
	    if (!"event".equals(ScenarioHelper.getCharacterData(kid))) {
		return null;
	    }
	} catch (Exception ignore) {
	    throw new IllegalArgumentException("bad <variable>");
	}
	kid = getChildElement(e, 1);
	if (kid == null) {
	    throw new IllegalArgumentException("bad 2nd child");
	}
	if (!"property-set".equals(ScenarioHelper.getTagName(kid))) {
	    throw new IllegalArgumentException("not <property-set>" + 
					       "..found <" +
					       ScenarioHelper.getTagName(kid) +
					       ">");
	}
	String eventType = null;
	try {
	    eventType = ScenarioHelper.getCharacterData(kid);
	} catch (Exception ignore) {
	    throw new IllegalArgumentException("bad <property-set>");
	}
	return eventType;
    }

    /**
     * Next element after e under the same parent, skipping non-element nodes; null when e is the
     * last element or has no parent.
     */
    protected Element getNextElementSibling(Element e) {
	Node parent = e.getParentNode();
	if (parent == null) {
	    return null;
	}
	NodeList kids = parent.getChildNodes();
	if (kids == null) {
	    return null;
	}
	int len = kids.getLength();
	Node n = null;
	boolean foundSelf = false;
	for (int i = 0; i < len; i++) {
	    n = kids.item(i);
	    if (n instanceof Element) {
		if (foundSelf) {
		    return (Element)n;
		}
		else if (n == e) {
		    foundSelf = true;
		}
	    }
	}
	return null;
    }

    /**
     * @param index the 0-based index of child element to retrieve
     * @return Element, else null if couldn't be found
     */
    protected Element getChildElement(Element parent, int index) {
	NodeList kids = parent.getChildNodes();
	int len = kids.getLength();
	Node n = null;
	int elementIndex = 0;
	for (int i = 0; i < len; i++) {
	    n = kids.item(i);
	    if (n instanceof Element) {
		if (elementIndex == index) {
		    return (Element)n;
		}
		elementIndex++;
	    }
	}
	return null;
    }

    /**
     * Loads specified Class
     */
    static Class loadClass(String className) {
        try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Returned by a call to analyze. It contains
     * the result of the parsing of the input ruleset.
     */
    public static final class AnalyzeInfo {
	/**
	 * Indicates whether or not the input ruleset
	 * checks for classifications. If so, then the
	 * value is Boolean, null otherwise
	 */
	public Boolean foundClassificationCheck;

	/**
	 * Contains the list of event types that that
	 * the input ruleset checks for. If not null,
	 * then it's value is a Collection of String
	 * objects.
	 */
	public Collection eventTypes;

	/**
	 * Constructor creating an empty AnalyzeInfo.
	 */
	public AnalyzeInfo() {
	    // An empty set means no types collected yet; null means any event type. Callers rely on
	    // this difference.
	    foundClassificationCheck = null;
	    eventTypes = new HashSet();
	}

	public String toString() {
	    return 
		"AnalyzeInfo[" + 
		"foundClassificationCheck=" +
		foundClassificationCheck + ",eventType=" + 
		eventTypes + "]";
	}
    }
}
