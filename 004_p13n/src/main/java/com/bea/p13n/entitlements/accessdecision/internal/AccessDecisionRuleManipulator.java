/*
 * Reads and rewrites an XML index of access-decision rules, held as cr:rule elements, turning each
 * rule into an EntitlementDefinition with a role, resource name and capabilities. Three parsers
 * walk the same rule structure (conditions, equal-to operands with a type-alias and a wlcs:string,
 * and add-capability-object entries) and differ only in the collection they fill: a list filtered
 * by resource, a resource-to-role table, or a set. The public methods parse an input stream with
 * external entities and DTD loading turned off and pick the matching parser. They then filter,
 * merge or remove definitions and hand the result to generateXML. Parser and I/O failures are
 * logged when debugging is on and rethrown as EntitlementsException.
 */
package com.bea.p13n.entitlements.accessdecision.internal;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.DOMHelper;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds only static methods and one static debug channel, so callers need no instance and no parse
 * state is shared between calls.
 */
public class AccessDecisionRuleManipulator {

    /**
     * Checked through DEBUG.ON before each message, so message strings are only built when
     * debugging is enabled.
     */
    private static final Debug DEBUG = Debug.getInstance(AccessDecisionRuleManipulator.class);

    /**
     * Returns every definition whose resource name equals newResourceName, in the document order
     * of the cr:rule elements; the list is empty, not null, when no rule matches or the document
     * has no rules.
     */
    protected static List parseXMLForResName(Document newDocument,String newResourceName) {
    	String aVariableName = null;
    	String aValue = null;
    	ArrayList cl = null;
    	
    	EntitlementDefinition ed = null;
    	Capability c = null;
    	ArrayList al = new ArrayList(); //eventual return object
    	Hashtable resNameHash = new Hashtable();
    	// getElementsByTagName matches the literal name cr:rule, so the rules in the XML must use
    	// exactly that prefix to be found.
    	NodeList rules = newDocument.getElementsByTagName("cr:rule");
    	for(int i=0; i<rules.getLength(); i++) {
    		// A fresh definition and capability list per rule, so roles, resources and
    		// capabilities from one rule never end up in the next.
    		ed = new EntitlementDefinition();
    		cl = new ArrayList();
	    	Node aRule = rules.item(i);
	    	// Everything below, including capability parsing, runs inside this loop, so a rule
	    	// without a cr:conditions element gets no role, resource or capabilities set.
	    	ArrayList conditions = DOMHelper.findChildNode(aRule,"cr:conditions",true);
	    	
	    	for(ListIterator conditionsIt = conditions.listIterator(); conditionsIt.hasNext(); ) {
		    	Node aCondition = (Node)conditionsIt.next();
		    	// Each equal-to operand pairs a type-alias naming the field with a wlcs:string
		    	// holding its value.
		    	ArrayList operandList = DOMHelper.findChildNode(aCondition,"equal-to",true);
		    	for(ListIterator operandListIt=operandList.listIterator(); operandListIt.hasNext(); ) {
			    	Node operand = (Node)operandListIt.next();
			    	ArrayList aVariableList = DOMHelper.findChildNode(operand,"type-alias",true);
			    	if (!aVariableList.isEmpty()) {
			    		Node aVariable = (Node) aVariableList.get(0);
			    		aVariableName = DOMHelper.getNodeValue(aVariable);  //role or resource
			    	}
			    	ArrayList aValueList = DOMHelper.findChildNode(operand,"wlcs:string",true);
			    	if (!aValueList.isEmpty()) {
			    		Node aValueNode = (Node) aValueList.get(0);
			    		aValue = DOMHelper.getNodeValue(aValueNode); //actual values for role and resource
			    	}
			    	
			    	// aVariableName and aValue are declared outside all loops, so an operand
			    	// lacking a type-alias or wlcs:string reuses the name or value of the previous
			    	// operand; the match is case-insensitive, so Role or ROLE also count.
			    	if (aVariableName.equalsIgnoreCase("role")) {
			    		ed.setRole(new Role(aValue));
			    	}
			    	if (aVariableName.equalsIgnoreCase("resource")) {
			    		ed.setResourceName(aValue);
			    	}
		    	}
	    	
		    	// Searched from the rule node, not the condition, so on each pass of the
		    	// conditions loop every capability of the whole rule is appended to cl.
		    	ArrayList capabilties = DOMHelper.findChildNode(aRule,"wlcs:add-capability-object",true);
	    		for(ListIterator capabilitiesIt = capabilties.listIterator(); capabilitiesIt.hasNext(); ) {
	    			c = new Capability(); //capability object needs reinitialized each time
		    		Node aCapability = (Node)capabilitiesIt.next();
		    		// Only the first wlcs:name and first wlcs:value found are used; a capability
		    		// lacking either keeps the Capability default for it.
		    		ArrayList capabilityNames = DOMHelper.findChildNode(aCapability,"wlcs:name",false);
		    		if (!capabilityNames.isEmpty()) {
		    			Node capabilityName = (Node) capabilityNames.get(0);
		    			c.setName(DOMHelper.getNodeValue(capabilityName));
		    		}
		    		ArrayList capabilityValues = DOMHelper.findChildNode(aCapability,"wlcs:value",false);
		    		if (!capabilityValues.isEmpty()) {
		    			Node capabilityValue = (Node) capabilityValues.get(0);
		    			c.setValue(DOMHelper.getNodeValue(capabilityValue));
		    		}
		    		cl.add(c);
	    		}
	    		ed.setCapabilites(cl);    		
	    	}
	    	
	    	//keep only the definitions for the requested resource
	    	if (ed.getResourceName().equals(newResourceName))
	    		al.add(ed);
    	}
    	
    	return al;
    }
    
    /**
     * Builds a two-level table, resource name to a Hashtable of Role to definition; when two rules
     * share a resource and an equal Role, the later one in document order replaces the earlier.
     */
    protected static Hashtable parseXMLIndexedByResName(Document newDocument) {
    	String aVariableName = null;
    	String aValue = null;
    	
    	EntitlementDefinition ed = null;
    	Capability c = null;
    	ArrayList cl = null;
    	Hashtable resNameHash = new Hashtable();
    	NodeList rules = newDocument.getElementsByTagName("cr:rule");
    	for(int i=0; i<rules.getLength(); i++) {
    		ed = new EntitlementDefinition();
    		cl = new ArrayList();
	    	Node aRule = rules.item(i);
	    	ArrayList conditions = DOMHelper.findChildNode(aRule,"cr:conditions",true);
	    	
	    	for(ListIterator conditionsIt = conditions.listIterator(); conditionsIt.hasNext(); ) {
		    	Node aCondition = (Node)conditionsIt.next();
		    	ArrayList operandList = DOMHelper.findChildNode(aCondition,"equal-to",true);
		    	for(ListIterator operandListIt=operandList.listIterator(); operandListIt.hasNext(); ) {
			    	Node operand = (Node)operandListIt.next();
			    	ArrayList aVariableList = DOMHelper.findChildNode(operand,"type-alias",true);
			    	if (!aVariableList.isEmpty()) {
			    		Node aVariable = (Node) aVariableList.get(0);
			    		aVariableName = DOMHelper.getNodeValue(aVariable);  //role or resource
			    	}
			    	ArrayList aValueList = DOMHelper.findChildNode(operand,"wlcs:string",true);
			    	if (!aValueList.isEmpty()) {
			    		Node aValueNode = (Node) aValueList.get(0);
			    		aValue = DOMHelper.getNodeValue(aValueNode); //actual values for role and resource
			    	}
			    	
			    	// Same extraction as in parseXMLForResName and parseXMLIntoSet; the three
			    	// parsers have to be changed together to keep reading the rule XML the same
			    	// way.
			    	if (aVariableName.equalsIgnoreCase("role")) {
			    		ed.setRole(new Role(aValue));
			    	}
			    	if (aVariableName.equalsIgnoreCase("resource")) {
			    		ed.setResourceName(aValue);
			    	}
		    	}
	    	
		    	ArrayList capabilties = DOMHelper.findChildNode(aRule,"wlcs:add-capability-object",true);
	    		for(ListIterator capabilitiesIt = capabilties.listIterator(); capabilitiesIt.hasNext(); ) {
	    			c = new Capability(); //capability object needs reinitialized each time
		    		Node aCapability = (Node)capabilitiesIt.next();
		    		ArrayList capabilityNames = DOMHelper.findChildNode(aCapability,"wlcs:name",false);
		    		if (!capabilityNames.isEmpty()) {
		    			Node capabilityName = (Node) capabilityNames.get(0);
		    			c.setName(DOMHelper.getNodeValue(capabilityName));
		    		}
		    		ArrayList capabilityValues = DOMHelper.findChildNode(aCapability,"wlcs:value",false);
		    		if (!capabilityValues.isEmpty()) {
		    			Node capabilityValue = (Node) capabilityValues.get(0);
		    			c.setValue(DOMHelper.getNodeValue(capabilityValue));
		    		}
		    		cl.add(c);
	    		}
	    		ed.setCapabilites(cl);    		
	    	}
	    	
	    	//add the ed to the hashtable
	    	if (resNameHash.get(ed.getResourceName())==null) {
	    		// The first rule for a resource creates its inner role table and later rules reuse
	    		// it; Hashtable refuses null keys and values, so each rule must supply both a
	    		// resource name and a role or put throws NullPointerException.
	    		Hashtable temp = new Hashtable();
	    		temp.put(ed.getRole(),ed);
	    		resNameHash.put(ed.getResourceName(),temp);
	    	} else {
	    		((Hashtable)resNameHash.get(ed.getResourceName())).put(ed.getRole(),ed);
	    	}
	    	
    	}
    	return resNameHash;
    }

    /**
     * Collects every rule's definition into a HashSet, so definitions equal under
     * EntitlementDefinition's equals and hashCode are kept once and document order is lost.
     */
    protected static Set parseXMLIntoSet(Document newDocument) {
    	String aVariableName = null;
    	String aValue = null;
    	
    	EntitlementDefinition ed = null;
    	Capability c = null;
    	ArrayList cl = null;
    	Set set = new HashSet();
    	NodeList rules = newDocument.getElementsByTagName("cr:rule");
    	for(int i=0; i<rules.getLength(); i++) {
    		ed = new EntitlementDefinition();
    		cl = new ArrayList();
	    	Node aRule = rules.item(i);
	    	ArrayList conditions = DOMHelper.findChildNode(aRule,"cr:conditions",true);
	    	
	    	for(ListIterator conditionsIt = conditions.listIterator(); conditionsIt.hasNext(); ) {
		    	Node aCondition = (Node)conditionsIt.next();
		    	ArrayList operandList = DOMHelper.findChildNode(aCondition,"equal-to",true);
		    	for(ListIterator operandListIt=operandList.listIterator(); operandListIt.hasNext(); ) {
			    	Node operand = (Node)operandListIt.next();
			    	ArrayList aVariableList = DOMHelper.findChildNode(operand,"type-alias",true);
			    	if (!aVariableList.isEmpty()) {
			    		Node aVariable = (Node) aVariableList.get(0);
			    		aVariableName = DOMHelper.getNodeValue(aVariable);  //role or resource
			    	}
			    	ArrayList aValueList = DOMHelper.findChildNode(operand,"wlcs:string",true);
			    	if (!aValueList.isEmpty()) {
			    		Node aValueNode = (Node) aValueList.get(0);
			    		aValue = DOMHelper.getNodeValue(aValueNode); //actual values for role and resource
			    	}
			    	
			    	if (aVariableName.equalsIgnoreCase("role")) {
			    		ed.setRole(new Role(aValue));
			    	}
			    	if (aVariableName.equalsIgnoreCase("resource")) {
			    		ed.setResourceName(aValue);
			    	}
		    	}
	    	
		    	ArrayList capabilties = DOMHelper.findChildNode(aRule,"wlcs:add-capability-object",true);
	    		for(ListIterator capabilitiesIt = capabilties.listIterator(); capabilitiesIt.hasNext(); ) {
	    			c = new Capability(); //capability object needs reinitialized each time
		    		Node aCapability = (Node)capabilitiesIt.next();
		    		ArrayList capabilityNames = DOMHelper.findChildNode(aCapability,"wlcs:name",false);
		    		if (!capabilityNames.isEmpty()) {
		    			Node capabilityName = (Node) capabilityNames.get(0);
		    			c.setName(DOMHelper.getNodeValue(capabilityName));
		    		}
		    		ArrayList capabilityValues = DOMHelper.findChildNode(aCapability,"wlcs:value",false);
		    		if (!capabilityValues.isEmpty()) {
		    			Node capabilityValue = (Node) capabilityValues.get(0);
		    			c.setValue(DOMHelper.getNodeValue(capabilityValue));
		    		}
		    		cl.add(c);
	    		}
	    		ed.setCapabilites(cl);    		
	    	}
	    	
	    	//add the ed to the set
			set.add(ed);
    	}
    	return set;
    }
    
    /**
     * Single point where definitions become XML; each public method that returns XML returns what
     * ADRuleAssembler.assemble builds from the given list.
     */
    protected static String generateXML(List eds) {
    	return ADRuleAssembler.assemble(eds);
    }
    
    /*
     * parses the ED set and returns only the ed's whose resource name
     * equals the given one.
     */
    public static List getEntitlementDefinition(InputStream newInputStream,String newResourceName) throws EntitlementsException {
    	List eds = null;
    	
        try {
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		dbf.setValidating(false);
    		// Turns off external general entities, external parameter entities and external DTD
    		// loading, so only the stream's own content is parsed; a parser lacking one of these
    		// features makes setFeature throw ParserConfigurationException, which surfaces as
    		// EntitlementsException.
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder db = dbf.newDocumentBuilder();
   			Document document = db.parse( newInputStream );
   			// Matching is by resource name only, so every role defined for that resource is
   			// returned.
   			eds = parseXMLForResName(document,newResourceName);
   			return eds;
		} catch (IOException ioe) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::getEntitlementDefinition()"+ioe.getMessage());
            }
            // The rethrown exception carries only the cause's message prefixed with the class
            // name; the original exception object is not attached.
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+ioe.getMessage());
		} catch (ParserConfigurationException pce) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::getEntitlementDefinition()"+pce.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+pce.getMessage());
		} catch (SAXException se) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::getEntitlementDefinition()"+se.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+se.getMessage());
		}
    }

    /*
     * parses the ED set, removes the given ed's from it and returns the
     * regenerated xml, or null if nothing is left.
     */
    public static String removeEntitlementDefinition(InputStream newInputStream,List eds) throws EntitlementsException {
    	String result=null;
        try {
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		dbf.setValidating(false);
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder db = dbf.newDocumentBuilder();
   			Document document = db.parse( newInputStream );
   			// Removal works by equality: a given definition is dropped only if it equals a parsed
   			// one under EntitlementDefinition's equals and hashCode, and ones absent from the
   			// index are ignored.
   			Set s = parseXMLIntoSet(document);
   			for(Iterator it=eds.iterator();it.hasNext();) {
   				s.remove((EntitlementDefinition)it.next());
   			}
   			// Example: an index of three definitions with two of them in eds leaves one, which is
   			// regenerated; if eds covers all three, null is returned instead of XML.
   			if(s==null || s.size()<1)
   				return null;  //nothing left in the index
   			// The regenerated definitions follow HashSet iteration order, not the order of the
   			// original document.
   			result = generateXML(new ArrayList(s));
   			return result;
		} catch (IOException ioe) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::removeEntitlementDefinition()"+ioe.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+ioe.getMessage());
		} catch (ParserConfigurationException pce) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::removeEntitlementDefinition()"+pce.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+pce.getMessage());
		} catch (SAXException se) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::removeEntitlementDefinition()"+se.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+se.getMessage());
		}
    }

    /*
     * this static method takes a list of entitlement definitions and
     * adds them to the index, replacing any existing definition with the
     * same resource name and role.
     */
    public static String setEntitlementDefinition(InputStream newInputStream,List eds) throws EntitlementsException {
    	//if there is no existing xml index, just create generate the xml 
    	//for it now and return it.
    	if (newInputStream==null)
    		return generateXML(eds);
    	
    	String result=null;
        try {
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		dbf.setValidating(false);
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    		DocumentBuilder db = dbf.newDocumentBuilder();
   			Document document = db.parse( newInputStream );
   			// Indexing the existing rules by resource and role lets each incoming definition find
   			// and replace its matching entry directly.
   			Hashtable h = parseXMLIndexedByResName(document);
   			Hashtable rolehash = null;
   			
   			for(Iterator it = eds.iterator(); it.hasNext(); ) {
   				EntitlementDefinition ed = (EntitlementDefinition)it.next();
	   			String rn = ed.getResourceName();
	   			Role r = ed.getRole();
	   			// Example: the index holds (A,X) and (A,Y), and eds holds (A,X2) and (B,Z); A's
	   			// table gets X replaced by X2 and keeps Y, B gets a new table holding Z, and three
	   			// definitions are regenerated.
	   			if (h.get(rn) == null)
	   				rolehash = new Hashtable();
	   			else
	   				rolehash = (Hashtable) h.get(rn);
	   			rolehash.put(r,ed);
	   			// Needed for a resource seen for the first time, whose new role table is not yet
	   			// in h; for a known resource it stores the same table again.
	   			h.put(rn,rolehash);
   			}
   			List l = new ArrayList();
   			// Flattens both table levels into one list; Hashtable enumeration order is
   			// unspecified, so the regenerated rules can come out in a different order than they
   			// were read.
   			for (Enumeration e1 = h.elements(); e1.hasMoreElements(); ) {
   				Object o = e1.nextElement();
   				for(Enumeration e2 = ((Hashtable)o).elements(); e2.hasMoreElements(); ) {
   					l.add(e2.nextElement());
   				}
			}
   			result = generateXML(l);
		} catch (IOException ioe) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::setEntitlementDefinition()"+ioe.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+ioe.getMessage());
		} catch (ParserConfigurationException pce) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::setEntitlementDefinition()"+pce.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+pce.getMessage());
		} catch (SAXException se) {
            if (DEBUG.ON) {
                DEBUG.out("AccessDecisionRuleManipulator::setEntitlementDefinition()"+se.getMessage());
            }
            throw new EntitlementsException("AccessDecisionRuleManipulator::"+se.getMessage());
		}
		
		// Reached only after a successful merge, since each failure path above throws instead.
		return result;
    }
}
