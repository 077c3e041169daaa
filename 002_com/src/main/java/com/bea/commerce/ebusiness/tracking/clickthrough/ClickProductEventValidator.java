package com.bea.commerce.ebusiness.tracking.clickthrough;

import com.bea.commerce.ebusiness.tracking.events.ClickProductEvent;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.clickthrough.AbstractClickEventValidator;
import com.bea.p13n.tracking.clickthrough.InvalidArgumentException;
import com.soldarex.commerce.util.MessageCatalog;

import javax.servlet.http.HttpServletRequest;

/**
 * Validator that handles incoming click product events: the parameters that the clickProduct tag
 * puts into its link.
 */
public class ClickProductEventValidator extends AbstractClickEventValidator {

  public static final String SKU = "com.bea.event.sku";
  public static final String CATEGORY_ID = "com.bea.event.categoryid";

  /**
   * Each validate call overwrites these, so an instance keeps the values of the last request it
   * saw.
   */
  public String sku = null;
  public String categoryId = null;

  @Override
  public void validateAndFire ( HttpServletRequest req ) throws InvalidArgumentException {
    // The event is dispatched only after validation passes. A request that has none of category,
    // sku or document id throws and fires nothing.
    validate( req );
    TrackingEventHelper.dispatchEvent( new ClickProductEvent(sessionId, userId, this.req, documentType, documentId,
                                                             sku, categoryId, applicationName) );
  }

  private void validate( HttpServletRequest req ) throws InvalidArgumentException {
    initialize(req);
    sku = req.getParameter(SKU);
    categoryId = req.getParameter(CATEGORY_ID);
    // as the tag: the category, the sku or the document identifies the click
    if (isEmpty(categoryId) && isEmpty(sku) && isEmpty(documentId)) {
      throw new InvalidArgumentException( MessageCatalog.getUserMessage("ebusiness-tracking",
        "attribute.missing.exception", "categoryId, sku or documentId") );
    }
  }

  /**
   * An empty parameter counts as missing, the same as an absent one.
   */
  private static boolean isEmpty( String value ) {
    return value == null || value.length() <= 0;
  }
}
