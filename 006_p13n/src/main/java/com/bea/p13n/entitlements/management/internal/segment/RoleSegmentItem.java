package com.bea.p13n.entitlements.management.internal.segment;

import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.ProviderDescription;

/**
 * A container of segment specific data used during segment/role policy 
 * management.
 */

public class RoleSegmentItem {


  private String ruleNodeForm;

  private String expressionNodeForm;

  private String segmentName;

  private String entAppName;

  private String webAppName;

  private String resourceId;

  private P13nContextHandler p13nContextHandler;

  /**
   * Only set through the setter; when it stays null the manager falls back to a default role
   * policy delegate.
   */
  private ProviderDescription providerDescription;


  /**
   * Constructor.
   *
   * @param anEntAppName The enterprise application name.
   * @param aWebAppName The web application name.
   * @param aSegmentName The segment name.
   * @param aResourceId The resource id (fully qualified name)
   * @param aRuleNodeForm The segmentation rules expression
   * @param aP13nContextHandler The p13n context handler.
   */
  public RoleSegmentItem(String anEntAppName,
                         String aWebAppName,
                         String aSegmentName,
                         String aResourceId,
                         String aRuleNodeForm,
                         P13nContextHandler aP13nContextHandler) {

    entAppName = anEntAppName;
    webAppName = aWebAppName;
    resourceId = aResourceId;
    segmentName = aSegmentName;
    ruleNodeForm = aRuleNodeForm;
    p13nContextHandler = aP13nContextHandler;
  }

  /**
   * Returns the segment name.
   *
   * @return String The segment name.
   */
  public String getSegmentName() {
    return segmentName;
  }

  /**
   * Gets the segmentation expression.
   *
   * @return String
   */
  public String getExpression() {
    // Null until filled by RoleSegmentManager.getRoleSegment, which derives it from the rules
    // expression.
    return expressionNodeForm;
  }

  /**
   * Sets the segmentation expression
   *
   * @param anExpr The segmentation expression.
   */
  public void setExpression(String anExpr) {
    expressionNodeForm = anExpr;
  }

  /**
   * Returns the segmentation rules expression.
   *
   * @return String
   */
  public String getRulesExpression() {
    return ruleNodeForm;
  }

  /**
   * Sets the segmentation rules expression.
   *
   * @param aRulesExpr the segmentation rules expression.
   */
  public void setRulesExpression(String aRulesExpr) {
    this.ruleNodeForm = aRulesExpr;
  }

  /**
   * Sets the enterprise application name.
   * @param anEntAppName The entAppName to set.
   */
  public void setEntAppName(String anEntAppName) {
    this.entAppName = anEntAppName;
  }

  /**
   * Returns the enterprise application name.
   * @return Returns the entAppName.
   */
  public String getEntAppName() {
    return entAppName;
  }

  /**
   * Sets the web applicationname.
   *
   * @param aWebAppName The webAppName to set.
   */
  public void setWebAppName(String aWebAppName) {
    this.webAppName = aWebAppName;
  }

  /**
   * Returns the web application name.
   *
   * @return Returns the webAppName, or an empty string if none is set.
   */
  public String getWebAppName() {
    // Unlike the other getters, this maps null to an empty string; the manager relies on that when
    // it builds resource identifiers with an optional web app.
    return (webAppName == null) ? "" : webAppName;
  }

  /**
   * Sets the resource id.
   *
   * @param aResourceId The resourceId to set.
   */
  public void setResourceId(String aResourceId) {
    this.resourceId = aResourceId;
  }

  /**
   * Returns the resource id.
   *
   * @return Returns the resourceId.
   */
  public String getResourceId() {
    return resourceId;
  }

  /**
   * Sets the p13n context handler.
   *
   * @param aP13nContextHandler the context handler.
   */
  public void setContextHandler(P13nContextHandler aP13nContextHandler) {
    this.p13nContextHandler = aP13nContextHandler;
  }


  /**
   * Returns the p13n context handler.
   *
   * @return P13nContextHandler
   */
  public P13nContextHandler getContextHandler() {
    return p13nContextHandler;
  }

  /**
   * Gets the provider description.
   * @return ProviderDescription
   */
  public ProviderDescription getProviderDescription() {
    return providerDescription;
  }

  /**
   *  Sets the provider description.
   *
   * @param aProviderDescription the provider description.
   */
  public void setProviderDescrtipion(ProviderDescription aProviderDescription) {
    // The method name is misspelled; callers must use it as written.
    this.providerDescription = aProviderDescription;
  }

}
