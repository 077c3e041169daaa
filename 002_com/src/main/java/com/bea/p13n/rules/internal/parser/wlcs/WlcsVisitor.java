package com.bea.p13n.rules.internal.parser.wlcs;

import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.rules.internal.parser.core.CoreVisitor;

/**
 * Double-dispatch target for the node types of the rule extensions; each node's accept calls back
 * the matching overload here.
 */
public interface WlcsVisitor
  extends CoreVisitor
{
  /**
   * There is one overload per node class of the extensions. The compiler picks the overload in
   * each node's accept from the node's own class. A new node class therefore needs its own
   * overload here, and every implementation must then supply it. The data argument is whatever the
   * caller gave to accept. Whatever an overload returns is handed back through accept unchanged,
   * including through the core accept of WlcsCompositeNode.
   */
  public abstract Object visit(GetPropertyNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(PropertySetNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(NameNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ValueNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ShoppingCartGetProductItemCategoryQuantityNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(CategoryNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ShoppingCartGetTotalNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ShoppingCartGetProductItemQuantityNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(SkuNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(GetClassificationNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(GetRoleNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(GetEventTypeNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddEmailObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(SubjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(JspUriNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(FromAddressNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ToAddressNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddContentSelectorObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddPlaceholdersObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(PlaceholdersNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(PlaceholderNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(WeightNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(TimeToLiveNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ExpireDateNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ClearingPolicyNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddClassificationObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddRoleObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddCapabilityObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddDiscountObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(DescriptionNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(AddCatalogQueryObjectNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(KeywordNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ExpressionNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(MaxResultsNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(CatalogManagerNameNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(ViewSizeNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(EndScenarioNode node, Object data)
    throws AstTraversalException;

  /**
   * The literal and date-time nodes below also go through these typed overloads when the visitor
   * is a WlcsVisitor. Only a plain core visitor sees them as generic nodes.
   */
  public abstract Object visit(LiteralNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(BooleanNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(StringNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(DoubleNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(IntNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(LongNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(DateNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(TimeNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(TimeInstantNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(RecurringDateNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(NowNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(CurrentDateNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(CurrentTimeNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(CurrentTimeInstantNode node, Object data)
    throws AstTraversalException;

  public abstract Object visit(NullNode node, Object data)
    throws AstTraversalException;
}
