package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.expression.VariableNode;
import com.bea.p13n.expression.operator.ClassNewInstance;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;
import com.bea.p13n.xml.schema.Date;
import com.bea.p13n.xml.schema.Time;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Collection;
import java.util.LinkedList;

/**
 * TransformVisitor for the WebLogic Commerce Solutions variant of the
 * rule language. This visitor traverses an AST and transforms its nodes
 * into expression operators.
 */
public class WlcsTransformVisitor extends CoreTransformVisitor
  implements WlcsVisitor {

  // the aliases allocated to the current date, time and time instant
  public static final String CURRENT_DATE_ALIAS = "date";
  public static final String CURRENT_TIME_ALIAS = "time";
  public static final String NOW_ALIAS = "timeInstant";
  /**
   * NOW_ALIAS and CURRENT_TIME_INSTANT_ALIAS share the value "timeInstant", so the NowNode and
   * CurrentTimeInstantNode visitors resolve to the same variable.
   */
  public static final String CURRENT_TIME_INSTANT_ALIAS = "timeInstant";

  //
  // Visit the nodes of statements
  //

  /**
   * Visit <code>GetPropertyNode</code> nodes.
   */
  public Object visit(GetPropertyNode node, Object data) throws AstTraversalException {

    String propertySet = null;
    String propertyName = null;

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    // The variable visitor fills this buffer with the variable's name. That name is passed to
    // createInstanceMethodCall along with the operator.
    StringBuffer varNameBuf = new StringBuffer();

    // visit the variable node to get the variable operator
    Variable variable = (Variable) varNode.accept(this, varNameBuf);

    // the next child, if present, is the property set node
    PropertySetNode propertySetNode = (PropertySetNode) childIterator.nextNode(PropertySetNode.class, 0);
    // The property set is optional, so it stays null when absent and null is passed as the first
    // getProperty argument.
    if (propertySetNode != null) {
      // get the property set node expression string
      propertySet = (String) propertySetNode.accept(this, data);
    }

    // the next child is the property name
    NameNode nameNode = (NameNode) childIterator.nextNode(NameNode.class, 1);

    // get the property name expression string
    propertyName = (String) nameNode.accept(this, data);

    // now create a new stack machine operator to perform this operation
    return createInstanceMethodCall(node, varNameBuf.toString(),
      variable, "getProperty", new Object[] {propertySet, propertyName});

  }
   /**
   * Visit <code>PropertySetNode</code> node.
   */
  public Object visit(PropertySetNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>NameNode</code> node.
   */
  public Object visit(NameNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }


  /**
   * Visit <code>ValueNode</code> nodes.
   */
  public Object visit(ValueNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>ShoppingCartGetProductItemCategoryQuantityNode</code>
   * node.
   */
  public Object visit(ShoppingCartGetProductItemCategoryQuantityNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    StringBuffer varNameBuf = new StringBuffer();

    // visit the variable node to get the variable operator
    Variable cart = (Variable) varNode.accept(this, varNameBuf);

    // the next child is the category
    CategoryNode catNode = (CategoryNode) childIterator.nextNode(CategoryNode.class, 1);
    // A null data argument is passed because the category visitor only reads node text.
    String category = (String) catNode.accept(this, null);

    // now create a new stack machine operator to perfrom this operation
    return createInstanceMethodCall(node, varNameBuf.toString(),
      cart, "getCategoryQuantity", new Object[] {category});
  }

  /**
   * Visit <code>CategoryNode</code> node.
   */
  public Object visit(CategoryNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>ShoppingCartGetTotalNode</code> node.
   */
  public Object visit(ShoppingCartGetTotalNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    // visit the variable node to get the variable operator
    Variable cart = (Variable) varNode.accept(this, null);

    // now create a new stack machine operator to perfrom this operation
    return createStaticMethodCall(node, "ShoppingCartFacade",
      "getTotal", new Object[] {cart});
  }

  /**
   * Visit <code>ShoppingCartGetProductItemQuantityNode</code> nodes.
   */
  public Object visit(ShoppingCartGetProductItemQuantityNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    // visit the variable node to get the variable operator
    Variable cart = (Variable) varNode.accept(this, null);

    // the next child is the sku
    SkuNode skuNode = (SkuNode) childIterator.nextNode(SkuNode.class, 1);
    String sku = (String) skuNode.accept(this, null);

    // now create a new stack machine operator to perfrom this operation
    return createStaticMethodCall(node, "ShoppingCartFacade",
      "getProductItemQuantity", new Object[] {cart, sku});
  }

  /**
   * Visit <code>SkuNode</code> node.
   */
  public Object visit(SkuNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>GetClassificationNode</code> nodes.
   */
  public Object visit(GetClassificationNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    StringBuffer varNameBuf = new StringBuffer();

    // visit the variable node to get the variable operator
    Variable variable = (Variable) varNode.accept(this, varNameBuf);

    // now create a new stack machine operator to perfrom this operation
    return createInstanceMethodCall(node, varNameBuf.toString(),
      variable, "getClassification", null);
  }

  /**
   * Visit <code>GetRoleNode</code> nodes.
   */
  public Object visit(GetRoleNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    StringBuffer varNameBuf = new StringBuffer();

    // visit the variable node to get the variable operator
    Variable variable = (Variable) varNode.accept(this, varNameBuf);

    // now create a new stack machine operator to perfrom this operation
    return createInstanceMethodCall(node, varNameBuf.toString(),
      variable, "getRole", null);
  }

  /**
   * Visit <code>GetEventTypeNode</code> nodes.
   */
  public Object visit(GetEventTypeNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the variable node - the first child should be the variable node
    VariableNode varNode = (VariableNode) childIterator.nextNode(VariableNode.class, 1);

    StringBuffer varNameBuf = new StringBuffer();

    // visit the variable node to get the variable operator
    Variable variable = (Variable) varNode.accept(this, varNameBuf);

    // now create a new stack machine operator to perfrom this operation
    return createInstanceMethodCall(node, varNameBuf.toString(),
      variable, "getEventType", null);
  }

  //
  // Visit the nodes of object construction statements AddEmail, AddContentSelector, AddPlaceholders
  //

  /**
   * Visit <code>AddEmailObjectNode</code> nodes.
   */
  public Object visit(AddEmailObjectNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the subject node
    SubjectNode subjectNode = (SubjectNode) childIterator.nextNode(SubjectNode.class, 1);
    String subject = (String) subjectNode.accept(this, data);

    // get the JSp uri node
    JspUriNode jspUriNode = (JspUriNode) childIterator.nextNode(JspUriNode.class, 1);
    String jspUri = (String) jspUriNode.accept(this, data);

    // get the optional from address node
    FromAddressNode fromAddressNode = (FromAddressNode) childIterator.nextNode(FromAddressNode.class, 0);
    String fromAddress = null;
    if (fromAddressNode != null) {
      fromAddress = (String) fromAddressNode.accept(this, data);
    }

    // get the optional to address node
    ToAddressNode toAddressNode = (ToAddressNode) childIterator.nextNode(ToAddressNode.class, 0);
    String toAddress = null;
    if (toAddressNode != null) {
      toAddress = (String) toAddressNode.accept(this, data);
    }

    // Get the class of the object to construct
    Class emailClass = getClassForAlias(node, "Email");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(emailClass,
      new Class[] { String.class, String.class, String.class, String.class},
      new Object[] {subject, jspUri, fromAddress, toAddress});
    // Debug information is copied from the node so that runtime errors in the operator can point
    // back to the rule source.
    propagateDebugInfo(node, newOp);
    return newOp;
  }

  /**
   * Visit <code>SubjectNode</code> nodes.
   */
  public Object visit(SubjectNode node, Object data)
    throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>JspUriNode</code> nodes.
   */
  public Object visit(JspUriNode node, Object data)
    throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>FromAddressNode</code> nodes.
   */
  public Object visit(FromAddressNode node, Object data)
    throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>ToAddressNode</code> nodes.
   */
  public Object visit(ToAddressNode node, Object data)
    throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>AddContentSelectorObjectNode</code> nodes.
   */
  public Object visit(AddContentSelectorObjectNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the content query node
    ContentQueryNode cqNode = (ContentQueryNode) childIterator.nextNode(ContentQueryNode.class, 1);

    // Get the class of the object to construct
    Class contentQueryAdviceClass = getClassForAlias(node, "ContentQueryAdvice");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(contentQueryAdviceClass,
      new Class[] { ContentQueryNode.class },
      new Object[] {cqNode});
    propagateDebugInfo(node, newOp);
    return newOp;
  }

  /**
   * Visit <code>AddPlaceholdersObjectNode</code> nodes.
   */
  public Object visit(AddPlaceholdersObjectNode node, Object data)
    throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the placeholders node
    PlaceholdersNode placeholdersNode = (PlaceholdersNode) childIterator.nextNode(PlaceholdersNode.class, 1);
    // the accept of the placeholders node returns a collection
    Collection placeholdersCollection = (Collection) placeholdersNode.accept(this, data);

    // get the weight node
    WeightNode weightNode = (WeightNode) childIterator.nextNode(WeightNode.class, 1);
    String weight = (String) weightNode.accept(this, data);

    // get the content query node
    ContentQueryNode cqNode = (ContentQueryNode) childIterator.nextNode(ContentQueryNode.class, 1);

    // get the timeToLive node
    String ttl = null;
    TimeToLiveNode ttlNode = (TimeToLiveNode) childIterator.nextNode(TimeToLiveNode.class, 0);
    if (ttlNode != null) {
       ttl = (String)ttlNode.accept(this, data);
    }

    // get the expireDate node
    TimeInstant expDate = null;
    ExpireDateNode expDateNode = (ExpireDateNode) childIterator.nextNode(ExpireDateNode.class, 0);
    if (expDateNode != null) {
       // The ExpireDateNode visitor parses the text into a TimeInstant, which is why this cast
       // holds.
       expDate = (TimeInstant)expDateNode.accept(this, data);
    }

    // get the clearingPolicy node
    String clearingPolicy = null;
    ClearingPolicyNode clearingPolicyNode = (ClearingPolicyNode) childIterator.nextNode(ClearingPolicyNode.class, 0);
    if (clearingPolicyNode != null) {
       clearingPolicy = (String)clearingPolicyNode.accept(this, data);
    }

    // Get the class of the object to construct
    Class placeholdersClass = getClassForAlias(node, "Placeholders");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(placeholdersClass,
      new Class[] { Collection.class, String.class, ContentQueryNode.class, String.class, TimeInstant.class, String.class},
      new Object[] {placeholdersCollection, weight, cqNode, ttl, expDate, clearingPolicy});
    propagateDebugInfo(node, newOp);
    return newOp;
  }

  /**
   * Visit <code>PlaceholdersNode</code> nodes.
   */
  public Object visit(PlaceholdersNode node, Object data)
    throws AstTraversalException {

    // Only PlaceholderNode children are collected, and in source order. Other child types are
    // skipped, and if there are no placeholders the list is empty rather than null.
    LinkedList placeholdersList = new LinkedList();

    // get the placeholderNode children
    NodeListIterator childIterator = node.iterateChildren();
    while (childIterator.hasNext()) {
      Node childNode = (Node)childIterator.next();
      if (childNode instanceof PlaceholderNode) {
        placeholdersList.add(childNode.accept(this, data));
      }
    }

    return placeholdersList;
  }

  /**
   * Visit <code>PlaceholderNode</code> nodes.
   */
  public Object visit(PlaceholderNode node, Object data)
    throws AstTraversalException {

    return getNodeText(node);
  }

  /**
   * Visit <code>WeightNode</code> node.
   */
  public Object visit(WeightNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>TimeToLiveNode</code> node.
   */
  public Object visit(TimeToLiveNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>ExpireDateNode</code> node.
   */
  public Object visit(ExpireDateNode node, Object data) throws AstTraversalException {

    String text = getNodeText(node);
    try {
      // A text that cannot be parsed is reported as a WlcsTraversalException naming the node and
      // the text, with the parse exception kept as the cause.
      TimeInstant expDate = TimeInstant.createTimeInstant(text);
      return expDate;
    } catch (java.text.ParseException pe) {
      throw new WlcsTraversalException(
        new RulesExceptionTextFormatter().textNodeParseException(node, text), node, pe);
    }
  }

  /**
   * Visit <code>ClearingPolicyNode</code> nodes.
   */
  public Object visit(ClearingPolicyNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  //
  // Visit the nodes of object construction statements AddClassification, AddRole, AddCapability,
  // AddDiscount
  //

  /**
   * Visit <code>AddClassificationObjectNode</code> nodes.
   */
  public Object visit(AddClassificationObjectNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the name node - the first child should be the name node
    NameNode nameNode = (NameNode) childIterator.nextNode(NameNode.class, 1);

    // visit the name node to get the classification name
    String classificationName = (String) nameNode.accept(this, data);

    // Get the class of the object to construct
    Class classifierClass = getClassForAlias(node, "Classifier");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(classifierClass,
      new Class[] {String.class}, new Object[] {classificationName});
    propagateDebugInfo(node, newOp);

    return newOp;
  }

  /**
   * Visit <code>AddRoleObjectNode</code> nodes.
   */
  public Object visit(AddRoleObjectNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the name node - the first child should be the name node
    NameNode nameNode = (NameNode) childIterator.nextNode(NameNode.class, 1);

    // visit the name node to get the role name
    String roleName = (String) nameNode.accept(this, data);

    // Get the class of the object to construct
    Class roleClass = getClassForAlias(node, "Role");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(roleClass,
      new Class[] {String.class}, new Object[] {roleName});
    propagateDebugInfo(node, newOp);

    return newOp;
  }

  /**
   * Visit <code>AddCapabilityObjectNode</code> nodes.
   */
  public Object visit(AddCapabilityObjectNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the name node - the first child should be the name node
    NameNode nameNode = (NameNode) childIterator.nextNode(NameNode.class, 1);

    // visit the name node to get the capability name
    String capabilityName = (String) nameNode.accept(this, data);

    // get the value node - the second child should be the value node
    ValueNode valueNode = (ValueNode) childIterator.nextNode(ValueNode.class, 1);

    // visit the value node to get the capability value
    String capabilityValue = (String) valueNode.accept(this, data);

    // Get the class of the object to construct
    Class capabilityClass = getClassForAlias(node, "Capability");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(capabilityClass,
      new Class[] {String.class, String.class}, new Object[] {capabilityName, capabilityValue});
    propagateDebugInfo(node, newOp);

    return newOp;
  }

  /**
   * Visit <code>AddDiscountObjectNode</code> nodes.
   */
  public Object visit(AddDiscountObjectNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();

    // get the name node - the first child should be the name node
    NameNode nameNode = (NameNode) childIterator.nextNode(NameNode.class, 1);

    // visit the name node to get the discount name
    String discountName = (String) nameNode.accept(this, data);

    // get the description node - the second child should be the description node
    DescriptionNode descriptionNode = (DescriptionNode) childIterator.nextNode(DescriptionNode.class, 1);

    // visit the description node to get the description
    String discountDescription = (String) descriptionNode.accept(this, data);

    // Get the class of the object to construct
    Class discountClass = getClassForAlias(node, "Discount");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(discountClass,
      new Class[] {String.class, String.class}, new Object[] {discountName, discountDescription});
    propagateDebugInfo(node, newOp);

    return newOp;
  }

  /**
   * Visit <code>DescriptionNode</code> nodes.
   */
  public Object visit(DescriptionNode node, Object data) throws AstTraversalException {
    return getNodeText(node);
  }

  /**
   * Visit <code>AddCatalogQueryObjectNode</code> nodes.
   */
  public Object visit(AddCatalogQueryObjectNode node, Object data) throws AstTraversalException {

    String variableName = null;
    Object arg = null;
    String modeName = null;
    // The zero defaults reach the constructor unchanged when the optional MaxResults or ViewSize
    // child is absent, and they also keep the int parameters from receiving null.
    Integer maxResults = new Integer(0);
    String catalogManagerName = null;
    Integer viewSize = new Integer(0);

    NodeListIterator childIterator = node.iterateChildren();

    // check for an optional KeywordNode
    KeywordNode keywordNode = (KeywordNode) childIterator.nextNode(KeywordNode.class, 0);

    // Keyword and expression modes are exclusive: the expression child is only looked for when no
    // keyword child is present. If neither appears, modeName and arg both stay null.
    if (keywordNode != null) {
       modeName = "keyword";
       // the keyword node text is the query argument
       arg = keywordNode.accept(this, data);
    } else {
      // check for an optional expression node
      ExpressionNode expressionNode = (ExpressionNode) childIterator.nextNode(ExpressionNode.class, 0);

      if (expressionNode != null) {
         modeName = "expression";
         arg = expressionNode.accept(this, data);
      }
    }

    // get the optional maxResults
    MaxResultsNode maxResultsNode = (MaxResultsNode) childIterator.nextNode(MaxResultsNode.class, 0);
    if (maxResultsNode != null) {
       maxResults = (Integer) maxResultsNode.accept(this, data);
    }

    // get the CatalogManagerName
    CatalogManagerNameNode catalogManagerNameNode = (CatalogManagerNameNode) childIterator.nextNode(CatalogManagerNameNode.class, 1);
    if (catalogManagerNameNode != null) {
      catalogManagerName = (String)catalogManagerNameNode.accept(this, data);
    }

    // get the optional viewSize
    ViewSizeNode viewSizeNode = (ViewSizeNode) childIterator.nextNode(ViewSizeNode.class, 0);
    if (viewSizeNode != null) {
      viewSize = (Integer) viewSizeNode.accept(this, data);
    }

    // Get the class of the object to construct
    Class catalogQueryClass = getClassForAlias(node, "CatalogQuery");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(catalogQueryClass,
      new Class[] {String.class, String.class, int.class, String.class, int.class},
      new Object[] {modeName, arg, maxResults, catalogManagerName, viewSize});
    propagateDebugInfo(node, newOp);
    return newOp;
  }

  /**
   * Visit <code>KeywordNode</code> nodes.
   */
  public Object visit(KeywordNode node, Object data) throws AstTraversalException {

    return getNodeText(node);
  }

  /**
   * Visit <code>ExpressionNode</code> nodes.
   */
  public Object visit(ExpressionNode node, Object data) throws AstTraversalException {

    return getNodeText(node);
  }

  /**
   * Visit <code>MaxResultsNode</code> nodes.
   */
  public Object visit(MaxResultsNode node, Object data) throws AstTraversalException {

    // Integer parsing throws NumberFormatException for text that is not a base-10 int, such as
    // "10.5" or a value above 2147483647. That exception is not turned into a
    // WlcsTraversalException the way date parse failures are.
    return new Integer(getNodeText(node));
  }

  /**
   * Visit <code>CatalogManagerNameNode</code> nodes.
   */
  public Object visit(CatalogManagerNameNode node, Object data) throws AstTraversalException {

    return getNodeText(node);
  }

  /**
   * Visit <code>ViewSizeNode</code> nodes.
   */
  public Object visit(ViewSizeNode node, Object data) throws AstTraversalException {
    // The same parsing rule applies here as for MaxResults. For example, the text "20" becomes
    // Integer 20.
    return new Integer(getNodeText(node));
  }

  //
  // Visit the nodes of an EndScenario statement
  //

  /**
   * Visit <code>EndScenarioNode</code> node.
   */
  public Object visit(EndScenarioNode node, Object data) throws AstTraversalException {

    // The returned iterator is unused because an EndScenario takes no children.
    node.iterateChildren();

    // get the Class of the object to construct
    Class endScenarioClass = getClassForAlias(node, "EndScenario");

    // create the object creation operator
    ClassNewInstance newOp = new ClassNewInstance(endScenarioClass, new Class[] {}, new Object[] {});
    propagateDebugInfo(node, newOp);

    return newOp;
  }

  //
  // Visit the nodes of literals
  //

  /**
   * Visit <code>LiteralNode</code> nodes.
   */
  public Object visit(LiteralNode node, Object data) throws AstTraversalException {

    NodeListIterator childIterator = node.iterateChildren();
    // A literal is expected to wrap exactly one child. Its value is whatever that child's visitor
    // returns, and an empty literal would fail on next().
    return (((Node) childIterator.next()).accept(this, data));
  }

  /**
   * Visit <code>BooleanNode</code> nodes.
   */
  public Object visit(BooleanNode node, Object data)
    throws AstTraversalException {

    // Boolean parsing yields true only for "true", ignoring case. Any other text, including
    // misspellings, gives false without raising an error.
    return new Boolean(getNodeText(node));
  }

  /**
   * Visit <code>StringNode</code> nodes.
   */
  public Object visit(StringNode node, Object data)
    throws AstTraversalException {

    return getNodeText(node);
  }

  /**
   * Visit <code>DoubleNode</code> nodes.
   */
  public Object visit(DoubleNode node, Object data)
    throws AstTraversalException {

    // Double parsing throws NumberFormatException for malformed text, and this is not wrapped.
    return new Double(getNodeText(node));
  }

  /**
   * Visit <code>IntNode</code> nodes.
   */
  public Object visit(IntNode node, Object data)
    throws AstTraversalException {

    // Integer parsing throws NumberFormatException for malformed or out-of-range text, and this is
    // not wrapped.
    return new Integer(getNodeText(node));
  }

  /**
   * Visit <code>LongNode</code> nodes.
   */
  public Object visit(LongNode node, Object data)
    throws AstTraversalException {

    // Long parsing throws NumberFormatException for malformed or out-of-range text, and this is
    // not wrapped.
    return new Long(getNodeText(node));
  }

  /**
   * Visit <code>DateNode</code> nodes.
   */
  public Object visit(DateNode node, Object data)
    throws AstTraversalException {

    String text = getNodeText(node);

    // A parse failure is wrapped in a WlcsTraversalException so that the message points at the
    // offending node and text.
    try {
        Date date = Date.createDate(text);
        return date;
    } catch (java.text.ParseException pe) {
        throw new WlcsTraversalException(
          new RulesExceptionTextFormatter().textNodeParseException(node, text), node, pe);
    }
  }

  /**
   * Visit <code>TimeNode</code> nodes.
   */
  public Object visit(TimeNode node, Object data)
    throws AstTraversalException {

    String text = getNodeText(node);

    // This is the same wrapping as for dates, so a bad time literal is reported against its node.
    try {
        Time time = Time.createTime(text);
        return time;
    } catch (java.text.ParseException pe) {
        throw new WlcsTraversalException(
          new RulesExceptionTextFormatter().textNodeParseException(node, text), node, pe);
    }
  }

  /**
   * Visit <code>TimeInstantNode</code> nodes.
   */
  public Object visit(TimeInstantNode node, Object data)
    throws AstTraversalException {

    String text = getNodeText(node);

    // This is the same wrapping as for dates, so a bad time instant literal is reported against
    // its node.
    try {
        TimeInstant timeInstant = TimeInstant.createTimeInstant(text);
        return timeInstant;
    } catch (java.text.ParseException pe) {
        throw new WlcsTraversalException(
          new RulesExceptionTextFormatter().textNodeParseException(node, text), node, pe);
    }
  }

  /**
   * Visit <code>RecurringDateNode</code> nodes.
   */
  public Object visit(RecurringDateNode node, Object data)
    throws AstTraversalException {
    // not supported in the WLCS grammar
    throw new UnsupportedOperationException();
  }

  /**
   * Visit <code>NowNode</code> nodes.
   */
  public Object visit(NowNode node, Object data)
    throws AstTraversalException {
    // do not use visitor to get variable name from text, variablename is a constant
    return createVariable(node, null, NOW_ALIAS);
  }

  /**
   * Visit <code>CurrentDateNode</code> nodes.
   */
  public Object visit(CurrentDateNode node, Object data)
    throws AstTraversalException {
    // do not use visitor to get variable name from text, variablename is a constant
    return createVariable(node, null, CURRENT_DATE_ALIAS);
  }

  /**
   * Visit <code>CurrentTimeNode</code> nodes.
   */
  public Object visit(CurrentTimeNode node, Object data)
     throws AstTraversalException {
    // do not use visitor to get variable name from text, variablename is a constant
    return createVariable(node, null, CURRENT_TIME_ALIAS);
  }

  /**
   * Visit <code>CurrentTimeInstantNode</code> nodes.
   */
  public Object visit(CurrentTimeInstantNode node, Object data)
    throws AstTraversalException {
    // do not use visitor to get variable name from text, variablename is a constant
    return createVariable(node, null, CURRENT_TIME_INSTANT_ALIAS);
  }

  /**
   * Visit <code>NullNode</code> nodes.
   */
  public Object visit(NullNode node, Object data) throws AstTraversalException {
    // The null literal evaluates to a Java null, and callers must accept a null operand.
    return null;
  }
}
