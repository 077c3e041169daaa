/*
 * Turns scenario XML into a Scenario object by walking a DOM tree whose root must be <scenario>.
 * The string and Document entry points funnel into getScenario(Element, long), which reads the
 * root attributes, creates a ScenarioImpl and passes each element child to handleScenarioChild.
 * That method either fills a simple field or hands off to the classification and ruleset handlers.
 * The handlers all write into that one ScenarioImpl. The validate flag is read only when parsing
 * from a string, and main prints every parsed field for a file given on the command line.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScenarioParser {
    /**
     * The Class object is looked up by name once, cached in scenarioParserClass and reused by any
     * later evaluation; a failed lookup surfaces as NoClassDefFoundError from classForName.
     */
    private static final Debug debug = Debug.getInstance(ScenarioParser.scenarioParserClass == null ? (ScenarioParser.scenarioParserClass = classForName("com.bea.campaign.internal.ScenarioParser")) : ScenarioParser.scenarioParserClass);
    /**
     * Passed to ScenarioHelper.parse by parse(String) only; the Document and Element overloads
     * never read it, because their input is already parsed.
     */
    private boolean validate = true;

    public ScenarioParser(boolean validate) {
        this.validate = validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * The string is wrapped in a Reader, parsed with the current validate setting, and the result
     * is stamped with the current time as its last-modified value.
     */
    public Scenario parse(String xml)
            throws SAXException, IOException, IllegalArgumentException {
        Reader in = new BufferedReader(new StringReader(xml));
        Document doc = ScenarioHelper.parse(in, this.validate);
        return getScenario(doc);
    }

    /**
     * lastMod is stored unchanged on the new ScenarioImpl; callers loading from a stored source
     * can pass that source's real timestamp instead of the current time.
     */
    public Scenario getScenario(Document doc, long lastMod)
            throws IllegalArgumentException {
        Element root = doc.getDocumentElement();
        if (root == null) {
            throw new IllegalArgumentException("Empty root element");
        }
        return getScenario(root, lastMod);
    }

    public Scenario getScenario(Document doc)
            throws IllegalArgumentException {
        return getScenario(doc, System.currentTimeMillis());
    }

    public Scenario getScenario(Element root, long lastMod)
            throws IllegalArgumentException {
        try {
            // The tag is compared through ScenarioHelper.getTagName, but the error message uses
            // the raw DOM tag name, so the two may differ in how a prefix is shown.
            if (!"scenario".equals(ScenarioHelper.getTagName(root))) {
                throw new IllegalArgumentException(
                    new StringBuffer().append("Unknown root tag name <").append(root.getTagName()).append(
                        "> .. expected <scenario>").toString());
            }
            ScenarioHelper.checkAttribute(root, "version", "1.0", "1.1");
            // Boolean.valueOf yields true only for "true", ignoring case, so any other returned
            // value leaves the scenario inactive.
            boolean activeFlag =
                Boolean.valueOf(ScenarioHelper.checkAttribute(root, "active", "true", "false")).booleanValue();
            String id = null;
            // The id is optional: any exception from the lookup is swallowed and the scenario is
            // built with a null id, which the debug messages then print as "null".
            try {
                id = ScenarioHelper.getAttribute(root, "id");
            } catch (Exception ignore) {
            }
            // The name starts as null so that the first <name> child can set it and
            // handleScenarioChild can detect a second one.
            ScenarioImpl scenario = new ScenarioImpl(id, null, activeFlag, lastMod);
            NodeList kids = root.getChildNodes();
            int kidsLength = kids.getLength();
            Node node = null;
            Element kid = null;
            for (int i = 0; i < kidsLength; i++) {
                node = kids.item(i);
                // Node type 8 is a DOM comment, skipped silently; any other non-element (type 1)
                // node, such as whitespace text, is skipped with a debug message.
                if (node.getNodeType() == 8) {
                    continue;
                }
                if (node.getNodeType() != 1) {
                    if (this.debug.ON) {
                        this.debug.out(new StringBuffer().append("scenario(").append(id).append("): ignoring node=").toString(), node);
                    }
                    continue;
                }
                kid = (Element) node;
                // A false result never stops parsing; unknown or duplicate children are only
                // logged, so one scenario element can carry extra content.
                if (!handleScenarioChild(scenario, kid)) {
                    if (this.debug.ON) {
                        this.debug.out(new StringBuffer().append("scenario(").append(id).append("): ignoring scenario child=").toString(), kid);
                    }
                }
            }
            return scenario;
        } catch (DOMException ex) {
            // DOM errors are turned into IllegalArgumentException so callers handle a single
            // exception type; only the message is kept.
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    public Scenario getScenario(Element root)
            throws IllegalArgumentException {
        return getScenario(root, System.currentTimeMillis());
    }

    /**
     * Returns true when the child was used. Both the *-ruleset-link children and the embedded
     * *-ruleset children set the same ruleset names, so whichever of them comes last in document
     * order wins.
     */
    protected boolean handleScenarioChild(ScenarioImpl scenario, Element e)
            throws IllegalArgumentException {
        String tagName = ScenarioHelper.getTagName(e);
        if ("name".equals(tagName)) {
            // Only the first <name> is kept; a second one returns false and is ignored instead of
            // overwriting the first.
            if (scenario.getName() != null) {
                if (this.debug.ON) {
                    this.debug.out(
                        new StringBuffer().append("scenario(").append(scenario.getUniqueId()).append("): Already found <name>").toString());
                }
                return false;
            }
            scenario.setName(ScenarioHelper.getCharacterData(e));
            return true;
        }
        if ("description".equals(tagName)) {
            if (scenario.getDescription() != null) {
                if (this.debug.ON) {
                    this.debug.out(
                        new StringBuffer().append("scenario(").append(scenario.getUniqueId()).append("): Already found <description>").toString());
                }
                return false;
            }
            scenario.setDescription(ScenarioHelper.getCharacterData(e));
            return true;
        }
        if ("valid-classifications".equals(tagName)) {
            return handleValidClassifications(scenario, e);
        }
        if ("long-description".equals(tagName)) {
            // Accepted but not stored, so it does not produce an "ignoring" debug message.
            return true;
        }
        if ("scenario-ruleset-link".equals(tagName)) {
            scenario.setScenarioRulesetName(ScenarioHelper.getAttribute(e, "ruleset-id"));
            return true;
        }
        if ("classifiers-ruleset-link".equals(tagName)) {
            scenario.setClassifiersRulesetName(ScenarioHelper.getAttribute(e, "ruleset-id"));
            return true;
        }
        if ("scenario-ruleset".equals(tagName)) {
            return handleScenarioRuleset(scenario, e);
        }
        if ("classifiers-ruleset".equals(tagName)) {
            return handleClassifiersRuleset(scenario, e);
        }
        return false;
    }

    protected boolean handleValidClassifications(ScenarioImpl scenario, Element e)
            throws IllegalArgumentException {
        // The logic attribute is set before the children are read. The loop takes every direct
        // <classification> child in document order and silently skips any other element.
        scenario.setValidClassificationsLogic(ScenarioHelper.checkAttribute(e, "logic", "and", "or"));
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() == 1) {
                kid = (Element) node;
                if ("classification".equals(ScenarioHelper.getTagName(kid))) {
                    scenario.addValidClassificationName(ScenarioHelper.getCharacterData(kid));
                }
            }
        }
        return true;
    }

    /**
     * Only the first <data-link> child decides the result. For example, a <data-link> followed by
     * a <rule-set> returns true before the <rule-set> is reached, while a <rule-set> placed first
     * throws. If there is no <data-link>, the method returns false and the caller only logs the
     * element.
     */
    protected boolean handleScenarioRuleset(ScenarioImpl scenario, Element e)
            throws IllegalArgumentException {
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        String tagName = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() != 1) {
                continue;
            }
            kid = (Element) node;
            tagName = ScenarioHelper.getTagName(kid);
            if ("rule-set".equals(tagName)) {
                // An inline rule set here means the linked ruleset content was never swapped for a
                // reference, so parsing stops with an exception instead of continuing without a
                // ruleset name.
                throw new IllegalArgumentException("<rule-set> found in <scenario-ruleset>..compound document data synchronization did not occur");
            }
            if ("data-link".equals(tagName)) {
                DataLink link = DataLink.getDataLink(kid);
                // The link is accepted only when its schema namespace starts with the rules-core
                // prefix; its instance URI then becomes the scenario ruleset name. Any other
                // namespace throws, so a wrong link is never stored.
                if (link.schemaURI.startsWith("http://www.bea.com/servers/p13n/xsd/rules/core/")) {
                    scenario.setScenarioRulesetName(link.instanceURI);
                    return true;
                }
                throw new IllegalArgumentException(
                    new StringBuffer().append("<").append(kid.getTagName()).append("> has non-ruleset namepace (got '").append(link.schemaURI).append("')").toString());
            }
        }
        return false;
    }

    /**
     * Same scan as handleScenarioRuleset, except that the accepted link sets the classifiers
     * ruleset name.
     */
    protected boolean handleClassifiersRuleset(ScenarioImpl scenario, Element e)
            throws IllegalArgumentException {
        NodeList kids = e.getChildNodes();
        int kidsLength = kids.getLength();
        Node node = null;
        Element kid = null;
        String tagName = null;
        for (int i = 0; i < kidsLength; i++) {
            node = kids.item(i);
            if (node.getNodeType() != 1) {
                continue;
            }
            kid = (Element) node;
            tagName = ScenarioHelper.getTagName(kid);
            if ("rule-set".equals(tagName)) {
                throw new IllegalArgumentException("<rule-set> found in <classifiers-ruleset>..compound document data synchronization did not occur");
            }
            if ("data-link".equals(tagName)) {
                DataLink link = DataLink.getDataLink(kid);
                if (link.schemaURI.startsWith("http://www.bea.com/servers/p13n/xsd/rules/core/")) {
                    scenario.setClassifiersRulesetName(link.instanceURI);
                    return true;
                }
                throw new IllegalArgumentException(
                    new StringBuffer().append("<").append(kid.getTagName()).append("> has non-ruleset namepace (got '").append(link.schemaURI).append("')").toString());
            }
        }
        return false;
    }

    /**
     * Command-line check: args[0] is used as the InputSource system id, so a missing argument
     * fails at once with an array index exception. The parse goes through the InputSource
     * overload, so the parser's validate flag set on the next line does not affect it.
     */
    public static void main(String[] args)
            throws Exception {
        InputSource src = new InputSource(args[0]);
        Document document = ScenarioHelper.parse(src);
        ScenarioParser parser = new ScenarioParser(true);
        Scenario scenario = parser.getScenario(document);
        System.out.println(new StringBuffer().append("Id=(").append(scenario.getUniqueId()).append(")").toString());
        System.out.println(new StringBuffer().append("Name=(").append(scenario.getName()).append(")").toString());
        System.out.println(new StringBuffer().append("IsActive=(").append(scenario.getActiveFlag()).append(")").toString());
        System.out.println(new StringBuffer().append("Description=(").append(scenario.getDescription()).append(")").toString());
        System.out.println(new StringBuffer().append("ScenarioRulesetName=(").append(scenario.getScenarioRulesetName()).append(")").toString());
        System.out.println(new StringBuffer().append("ClassifiersRulesetName=(").append(scenario.getClassifiersRulesetName()).append(")").toString());
        // Any logic value other than Scenario.AND is printed as OR.
        System.out.println(new StringBuffer().append("ValidClassifications (").append(scenario.getValidClassificationsLogic() == Scenario.AND ? "AND" : "OR").append("):").toString());
        for (Iterator i = scenario.getValidClassificationNames().iterator(); i.hasNext(); ) {
            System.out.println(new StringBuffer().append("  ").append(i.next()).toString());
        }
    }

    static Class scenarioParserClass;

    /**
     * Wraps the checked ClassNotFoundException in an Error so that the static field initializer,
     * which cannot throw checked exceptions, can call it.
     */
    static  Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
