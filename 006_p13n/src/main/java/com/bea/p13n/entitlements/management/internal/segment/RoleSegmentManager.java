/*
 * Manages role segments as static helpers: each public operation validates the fields of a
 * RoleSegmentItem, builds a HierarchyRoleResource key from its enterprise app, web app and
 * resource id, and hands the call to a RolePolicyDelegate together with a CallerContext made from
 * the item's context handler. Segment rules are written as the role's auxiliary data, not as its
 * evaluatable expression. On read, getRoleSegment fetches that auxiliary document and passes it
 * through an XSL stylesheet from the classpath to fill in the expression node form. Apart from the
 * debug instance and the stylesheet path, no state is shared between calls.
 */
package com.bea.p13n.entitlements.management.internal.segment;

import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.entitlements.common.SegmentTransformException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.internal.CallerContext;
import com.bea.p13n.entitlements.management.internal.RolePolicyDelegate;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 *
 * The RoleSegmentManager uses an XSL transform to convert the Rule nodeform to
 * Expression nodeform. The class acts as a RoleManager utility.
 *
 */
public class RoleSegmentManager  {


  /**
   * Every debug.out call in this class is guarded by debug.ON, so the message strings are only
   * concatenated when debugging is enabled.
   */
  private static Debug debug = Debug.getInstance(RoleSegmentManager.class);

  /**
   * The leading slash makes Class.getResourceAsStream look this name up from the classpath root,
   * not relative to this class's package.
   */
  private static final String TRANSFORM_RESOURCE = "/rules-to-expression.xsl";

  /**
   * Creates the segment policy.
   *
   * @param aRoleSegmentItem the RoleSegmentItem associated with the policy.
   * @throws com.bea.p13n.entitlements.common.PolicyExistsException
   *         if the policy already exists.
   */
  public static void createRoleSegment(RoleSegmentItem aRoleSegmentItem)
    throws PolicyExistsException, PolicyCreateException {

    // Each validator throws InvalidArgsException, which is not declared in this method's throws
    // clause and is therefore unchecked. The checks run before any delegate is built, so a bad
    // item never reaches the policy store. The resource id is not validated.
    validateEntAppName(aRoleSegmentItem.getEntAppName());
    validateWebAppName(aRoleSegmentItem.getWebAppName());
    validateSegmentName(aRoleSegmentItem.getSegmentName());
    validateSegmentExpr(aRoleSegmentItem.getRulesExpression());

    // Every public operation builds the resource the same way, with an empty fourth argument. That
    // keeps resource.toString() identical across create, set, get, remove and exists. Changing it
    // in only one method would make roles written by one operation invisible to the others.
    HierarchyRoleResource resource = 
      new HierarchyRoleResource(aRoleSegmentItem.getEntAppName(),
                                aRoleSegmentItem.getWebAppName(), 
                                aRoleSegmentItem.getResourceId(),
                                "");

    // The evaluatable expression is a valid but unused predicate;
    // the segment rules are stored as the role's auxiliary data.
    String entExpr = PolicyExpressionHelper.getValidUnusedPredicate();

    // Although the message says "create role policy", it logs only the resource key, segment name
    // and raw rules.
    if (debug.ON) debug.out("create role policy:\n"
      +" id: "+resource.toString()
      +"\npolicy name: "+aRoleSegmentItem.getSegmentName()
      +"\nrole segment: "+aRoleSegmentItem.getRulesExpression());

    // The segment name becomes the role name. The placeholder predicate becomes the role
    // expression, and the untransformed rules document is stored as auxiliary data. Transformation
    // happens only later, on read, in getRoleSegment.
    getRolePolicyDelegate(aRoleSegmentItem)
      .createRole(resource.toString(), aRoleSegmentItem.getSegmentName(),
              entExpr, aRoleSegmentItem.getRulesExpression(),
              getCallerContext(aRoleSegmentItem));
  }

  /**
   * Set the role policy's segment.
   *
   * @param aRoleSegmentItem the RoleSegmentItem associated with the policy.
   * @throws com.bea.p13n.entitlements.common.PolicyExistsException
   *         if the policy already exists.
   */
  public static void setRoleSegment(RoleSegmentItem aRoleSegmentItem)
    throws PolicyExistsException, PolicyCreateException, PolicyException {

    // The same four checks as createRoleSegment apply, so an empty rules expression is rejected
    // before the stored auxiliary data could be overwritten.
    validateEntAppName(aRoleSegmentItem.getEntAppName());
    validateWebAppName(aRoleSegmentItem.getWebAppName());
    validateSegmentName(aRoleSegmentItem.getSegmentName());
    validateSegmentExpr(aRoleSegmentItem.getRulesExpression());

    HierarchyRoleResource resource =
      new HierarchyRoleResource(aRoleSegmentItem.getEntAppName(),
                                aRoleSegmentItem.getWebAppName(),
                                aRoleSegmentItem.getResourceId(),
                                "");

    // Only this log message is shared with createRoleSegment.
    if (debug.ON) debug.out("create role policy:\n"
      +" id: "+resource.toString()
      +"\npolicy name: "+aRoleSegmentItem.getSegmentName()
      +"\nrole segment: "+aRoleSegmentItem.getRulesExpression());

    // Only the auxiliary data is replaced. The evaluatable expression set when the role was
    // created is left as it was.
    getRolePolicyDelegate(aRoleSegmentItem).setRoleAuxiliary(resource.toString(),
                                         aRoleSegmentItem.getSegmentName(),
                                         aRoleSegmentItem.getRulesExpression(),
                                         getCallerContext(aRoleSegmentItem));
  }

  /**
   * Gets the role policy associated with the resource.
   *
   * @param aRoleSegmentItem the RoleSegmentItem (alter ego for the role)
   * @return the role's segment, or null if the role does not exist.
   */
  public static RoleSegmentItem getRoleSegment(RoleSegmentItem aRoleSegmentItem)
    throws PolicyNotFoundException, PolicyException {

    // The rules expression is not validated here, because it is read from the store rather than
    // taken from the item.
    validateEntAppName(aRoleSegmentItem.getEntAppName());
    validateWebAppName(aRoleSegmentItem.getWebAppName());
    validateSegmentName(aRoleSegmentItem.getSegmentName());

    HierarchyRoleResource resource = 
      new HierarchyRoleResource(aRoleSegmentItem.getEntAppName(),
                                aRoleSegmentItem.getWebAppName(),
                                aRoleSegmentItem.getResourceId(),
                                "");

    //-- check if exists...
    if (!getRolePolicyDelegate(aRoleSegmentItem)
            .roleExists(resource.toString(),
                            aRoleSegmentItem.getSegmentName(),
                            getCallerContext(aRoleSegmentItem))) {

      // A missing role yields null instead of PolicyNotFoundException, so callers must check for
      // null.
      return (RoleSegmentItem)null;
    }

    //-- get the stored rules node form and transform it
    //-- into the expression node form
    String rulesDoc = getRolePolicyDelegate(aRoleSegmentItem)
        .getRoleAuxiliary(resource.toString(),
                          aRoleSegmentItem.getSegmentName(),
                          getCallerContext(aRoleSegmentItem));

    // The transform runs first. If it throws, for example because the stored document is empty,
    // neither field of the item changes. The item passed in is changed in place and is the same
    // object that is returned.
    aRoleSegmentItem.setExpression(transformRuleExpression(rulesDoc));
    aRoleSegmentItem.setRulesExpression(rulesDoc);

    return aRoleSegmentItem;
  }

  /**
   * Returns a test rule expression.
   */
  public static String getTestRoleSegment() {

    // A fixed sample document is assembled, independent of any input: an if element whose
    // condition is a multi-and holding one equal-to. It compares
    // request.getAttribute("myRequestParm1") with the literal "GoldCardMember". The then branch is
    // the literal "TRUE" and the else branch an empty literal string.
    String indent = "  ";
    String newLine = "\n";

    // Elements are nested by prepending indent once per depth level. For example, the name element
    // inside variable gets five copies of indent, that is ten spaces.
    StringBuffer xml = new StringBuffer();
    xml.append("<!-- begin branch expression -->");
    xml.append(newLine);
    xml.append(newLine);
    xml.append("<if");
    xml.append(newLine);
    xml.append(indent);
    xml.append("xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"");
    xml.append(newLine);
    xml.append(indent);
    xml.append("xmlns:lit=\"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1\"");
    xml.append(newLine);
    xml.append(indent);
    xml.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
    xml.append(newLine);
    xml.append(indent);
    xml.append("xsi:schemaLocation=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1");
    xml.append(" expression-expressions-2_1_1.xsd");
    xml.append(newLine);
    xml.append(indent);
    xml.append("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1");
    xml.append(" expression-literal-1_0_1.xsd\"");
    xml.append(">");
    xml.append(newLine);
    xml.append("<multi-and>");
    xml.append(newLine);
    xml.append(newLine);
    xml.append(indent);
    xml.append("<!-- begin branch conditional expression -->");
    xml.append(newLine);
    xml.append(newLine);
    xml.append(newLine);
    xml.append(newLine);
    xml.append(indent);
    xml.append(indent);
    xml.append("<!-- begin Request equality expression -->");
    xml.append(newLine);
    xml.append(newLine);

    // The equal-to open and close tags are each assembled from three appends: "<", the element
    // name, and ">".
    xml.append(indent);
    xml.append(indent);
    xml.append("<");
    xml.append("equal-to");
    xml.append(">");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<instance-method>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<variable>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<name>request</name>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<type-alias>com.bea.p13n.http.Request</type-alias>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("</variable>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<name>getAttribute</name>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<arguments>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<lit:string>myRequestParm1</lit:string>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("</arguments>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("</instance-method>");
    xml.append(newLine);

    // This literal is the second operand of equal-to, compared against the result of the
    // instance-method call above.
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append("<lit:string>");
    xml.append("GoldCardMember");
    xml.append("</lit:string>");
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append("<");
    xml.append("/equal-to");
    xml.append(">");
    xml.append(newLine);

    xml.append("</multi-and>");
    xml.append(newLine);
    xml.append(indent);
    xml.append(indent);
    xml.append(indent);
    xml.append(newLine);

    // The then and else clauses follow the closing multi-and, matching the condition, then, else
    // order inside the if element.
    xml.append(indent);
    xml.append(indent);
    xml.append("<!-- then clause -->");
    xml.append(newLine);
    xml.append("<lit:string>");
    xml.append("TRUE");
    xml.append("</lit:string>");
    xml.append(newLine);
    xml.append(newLine);

    xml.append(indent);
    xml.append(indent);
    xml.append("<!-- else clause -->");
    xml.append(newLine);
    xml.append("<lit:string>");
    xml.append("</lit:string>");
    xml.append(newLine);
    xml.append("</if>");
    xml.append(newLine);

    // The finished document is logged when debugging is on and returned as a new string.
    if (debug.ON) debug.out(xml.toString());
    
    return xml.toString();
  }

  /**
   * Removes a role segment.
   *
   * @param aRoleSegmentItem the RoleSegmentItem associated with the policy.
   * @throws PolicyRemoveException
   */
  public static void removeRoleSegment(RoleSegmentItem aRoleSegmentItem)
    throws PolicyNotFoundException, PolicyRemoveException {

    // The rules expression is not needed to remove a role, so only the names are checked.
    validateEntAppName(aRoleSegmentItem.getEntAppName());
    validateWebAppName(aRoleSegmentItem.getWebAppName());
    validateSegmentName(aRoleSegmentItem.getSegmentName());

    HierarchyRoleResource resource = 
      new HierarchyRoleResource(aRoleSegmentItem.getEntAppName(),
                                aRoleSegmentItem.getWebAppName(),
                                aRoleSegmentItem.getResourceId(),
                                "");

    // The return code from removeRole is only written to the debug log; nothing here branches on
    // it.
    int retCode = getRolePolicyDelegate(aRoleSegmentItem)
        .removeRole(resource.toString(), aRoleSegmentItem.getSegmentName(),
                 getCallerContext(aRoleSegmentItem));

    if (debug.ON) debug.out("Removed resource ["+resource.toString()
      +" ] \nname ["+aRoleSegmentItem.getSegmentName()+"]"
      +"\n retcode = "+retCode);
  }

  /**
   * Checks if a role segment exists.
   *
   * @param aRoleSegmentItem the RoleSegmentItem associated with the policy.
   */
  public static boolean roleSegmentExists(RoleSegmentItem aRoleSegmentItem) {

    // Validation uses the same rules as removal, so an item without a segment name throws instead
    // of returning false.
    validateEntAppName(aRoleSegmentItem.getEntAppName());
    validateWebAppName(aRoleSegmentItem.getWebAppName());
    validateSegmentName(aRoleSegmentItem.getSegmentName());

    HierarchyRoleResource resource = 
      new HierarchyRoleResource(aRoleSegmentItem.getEntAppName(),
                                aRoleSegmentItem.getWebAppName(),
                                aRoleSegmentItem.getResourceId(),
                                "");

    // The delegate's answer is returned directly. getRoleSegment makes the same roleExists call as
    // its first step.
    return  getRolePolicyDelegate(aRoleSegmentItem)
        .roleExists(resource.toString(), aRoleSegmentItem.getSegmentName(),
                 getCallerContext(aRoleSegmentItem));
  }

  /**
   * Returns a list of role segments.
   *
   * @param aRoleSegmentItem the RoleSegmentItem associated with the policy.
   */
  public static String[] listRoleSegments(RoleSegmentItem aRoleSegmentItem) {
    // No segment name is required, because the listing covers every role stored under the resource
    // key.
    validateEntAppName(aRoleSegmentItem.getEntAppName());
    validateWebAppName(aRoleSegmentItem.getWebAppName());

    HierarchyRoleResource resource = 
      new HierarchyRoleResource(aRoleSegmentItem.getEntAppName(),
                                aRoleSegmentItem.getWebAppName(),
                                aRoleSegmentItem.getResourceId(),
                                "");

    // Unlike the other delegate calls in this class, this one passes no CallerContext.
    return getRolePolicyDelegate(aRoleSegmentItem).listRolesForResource(resource.toString());
  }

  /**
   * Transforms the role/node-based rule expression to the expression node 
   * form representing a  segment.
   *
   *
   * @param aRulesExpression String the expression to transform.
   * @return the transformed expression.
   */
  public static synchronized String transformRuleExpression(String aRulesExpression) {

    // An empty or null input throws InvalidArgsException before the stylesheet is even opened.
    validateRulesExpr(aRulesExpression);

    //-- create transformer, with style sheet
    InputStream in = null;
    // getResourceAsStream returns null when the stylesheet is missing. The "Missing file"
    // exception thrown for that case is caught by the catch below. It is logged there and
    // rewrapped, so it ends up as the cause of a SegmentTransformException with the formatted
    // message.
    try {
      in = RoleSegmentManager.class.getResourceAsStream(TRANSFORM_RESOURCE);

      if (in == null)
        throw new SegmentTransformException("Missing file:"+TRANSFORM_RESOURCE);

    } catch (Exception e) {
      EntitlementsLogger.segmentTransformException(aRulesExpression, e);
      throw new SegmentTransformException(
        new EntitlementsExceptionTextFormatter().segmentTransformException(aRulesExpression), e);
    }
    // available() is called only to report the stylesheet size. Any failure is ignored because the
    // value is purely diagnostic.
    if (debug.ON) {
      try {
        debug.out("Read transform class of size: "+in.available());
      }
      catch (Exception e) {

      }
    }

    // A new factory and transformer are built, and the stylesheet is read and compiled, on every
    // call. Because the method is static synchronized, concurrent calls run one at a time on the
    // class lock.
    TransformerFactory transformerFactory =
      TransformerFactory.newInstance();

    Transformer transformer = null;
    try {
      transformer = transformerFactory.newTransformer(new StreamSource(in));
    } catch (TransformerConfigurationException tce) {
      EntitlementsLogger.segmentTransformException(aRulesExpression, tce);
      throw new SegmentTransformException(
        new EntitlementsExceptionTextFormatter()
            .segmentTransformException(aRulesExpression), tce);

    }
    if (debug.ON) debug.out("Created new transformer... ");

    // These output properties affect only the layout of the result. The indent-amount key in the
    // Apache XSLT namespace asks for three spaces per nesting level.
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");

    transformer.setOutputProperty(
        "{http://xml.apache.org/xslt}indent-amount", "3");

    // UTF-8 here matches the bytes written into the source below and the decoding of the output
    // after the transform.
    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

    StreamSource streamSource = null;
    try {
      // UTF-8 is a charset every Java runtime must support, so the UnsupportedEncodingException
      // branch is not expected to be taken.
      streamSource = new StreamSource(
                new ByteArrayInputStream(aRulesExpression.getBytes("UTF-8")));
    } catch (UnsupportedEncodingException ue) {
      EntitlementsLogger.segmentTransformException(aRulesExpression, ue);
      throw new SegmentTransformException(
        new EntitlementsExceptionTextFormatter().segmentTransformException(aRulesExpression), ue);
    }
    // The source stream's size is logged only as a diagnostic; errors are swallowed.
    if (debug.ON) {
      try {
        debug.out("Source reader inputstream of size: "
          +streamSource.getInputStream().available());
      }
      catch (Exception e) {
      }
    }

    // The result is buffered in memory. The cast when reading it back depends on this concrete
    // ByteArrayOutputStream type.
    OutputStream outStream = new java.io.ByteArrayOutputStream();
    Result result = new StreamResult(outStream);
    String rtn = null;
    try {
      // Malformed rules XML or a stylesheet runtime error surfaces here. It is logged with the
      // input and rethrown as SegmentTransformException.
      transformer.transform(streamSource, result);
    } catch (TransformerException te) {
      EntitlementsLogger.segmentTransformException(aRulesExpression, te);
      throw new SegmentTransformException(
        new EntitlementsExceptionTextFormatter().segmentTransformException(aRulesExpression), te);
    }
    try {
      // The buffered bytes are decoded with the same UTF-8 encoding set as the transformer's
      // output property.
      rtn = ((ByteArrayOutputStream)outStream).toString("UTF-8");
      if (debug.ON) debug.out("Transformation output [ "+rtn+"]");
    } catch (UnsupportedEncodingException e) {
      EntitlementsLogger.segmentTransformException(aRulesExpression, e);
      throw new SegmentTransformException(
        new EntitlementsExceptionTextFormatter().segmentTransformException(aRulesExpression), e);
    }
    // The returned string is the transformed expression node form, which getRoleSegment stores
    // with setExpression.
    return rtn;
  }

  /**
   * Validates the enterprise application name.
   */
  private static void validateEntAppName(String aEntAppName) {

    // Both null and the empty string are rejected, so an item built with a missing enterprise app
    // name cannot reach the delegate.
    if (aEntAppName == null || aEntAppName.length() == 0) {
      throw new InvalidArgsException("Missing enterprise app name.");
    }
  }

  /**
   * Validates the web application name.
   */
  private static void validateWebAppName(String aWebAppName) {

    // web app name is optional
  }

  /**
   * Validates the segment name.
   */
  private static void validateSegmentName(String aSegmentName) {

    // The segment name doubles as the role name in every delegate call, so it must be non-empty.
    if (aSegmentName == null || aSegmentName.length() == 0) {
      throw new InvalidArgsException("Missing role segment name.");
    }
  }

  /**
   * Validates the segment expression.
   */
  private static void validateSegmentExpr(String aSegmentExpression) {

    // This check is applied to the rules expression by createRoleSegment and setRoleSegment,
    // before anything is written.
    if (aSegmentExpression == null || aSegmentExpression.length() == 0) {
      throw new InvalidArgsException("Missing segment expression.");
    }
  }

  /**
   * Validates the rules expression.
   */
  private static void validateRulesExpr(String aRulesExpression) {

    // This check is separate from the segment expression check so that a failed transform reports
    // "Missing rule expression."
    if (aRulesExpression == null || aRulesExpression.length() == 0) {
      throw new InvalidArgsException("Missing rule expression.");
    }
  }

  /**
   * Returns an instance of CallerContext for the p13n security context handler
   * passed in via the RoleSegmentItem.
   *
   * @param aRoleSegmentItem the RoleSegmentItem.
   * @return an instance of CallerContext
   */
  private static CallerContext getCallerContext(RoleSegmentItem aRoleSegmentItem) {
    // A new CallerContext is created on each call from whatever handler the item holds at that
    // moment, including null if none was set.
    return new CallerContext(aRoleSegmentItem.getContextHandler());
  }
  
  /**
   * A delegate is built on every call from the item's current provider description.
   */
  private static RolePolicyDelegate getRolePolicyDelegate(RoleSegmentItem aRoleSegmentItem) {
    
    // The cast requires any provider description set on the item to be a RoleProviderDescription.
    // Any other ProviderDescription subtype fails here with ClassCastException.
    RoleProviderDescription roleProviderDescripion = 
       (RoleProviderDescription) aRoleSegmentItem.getProviderDescription();

    // With no provider description set, the no-argument delegate constructor is used. Otherwise
    // the delegate is bound to the provider's MBean.
    if (roleProviderDescripion == null)
      return new RolePolicyDelegate();
    
    return new RolePolicyDelegate(roleProviderDescripion.getProviderMBean());
  }
}
