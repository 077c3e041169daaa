package com.bea.commerce.ebusiness.tracking.tags;

import com.bea.p13n.tracking.tags.ClickTag;
import com.soldarex.commerce.ebusiness.catalog.CatalogItem;
import com.soldarex.commerce.ebusiness.catalog.Category;
import com.soldarex.commerce.ebusiness.catalog.ProductItem;
import com.soldarex.commerce.util.Logger;
import com.soldarex.commerce.util.MessageCatalog;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag is used navigation or programmatically follow a product item reference in a content,
 * page, or other application area for the purposes of behavior tracking.
 * <br>
 */
public class ClickProductTag extends ClickTag {
    // Tag Attributes
    //

    /**
     * Application area - optional.
     */
    protected String applicationName = null;

    /**
     * String containing the reference to the product item being tracked.
     */
    protected String sku = null;

    /**
     * String containing the reference to the product category being tracked.
     */
    protected String categoryId = null;

    /**
     * Returns the reference to the product being tracked.
     * <br>
     *
     * @return String containing the reference to the product item being tracked.
     */
    public String getSku() {
        return sku;
    }

    /**
     * Sets the reference to the product being tracked
     * <br>
     *
     * @param theSku - string containing the reference to the product item being tracked
     */
    public void setSku(String theSku) {
        sku = theSku;
    }

    /**
     * Sets the reference to the product being tracked
     * <br>
     *
     * @param theProduct - the product item being tracked
     */
    public void setSku(ProductItem theProduct) {
        if(theProduct == null) {
            return;
        }
        // Only the key's identifier is kept; a null product leaves any earlier sku in place.
        sku = ((CatalogItem)theProduct).getKey().getIdentifier();
    }

    /**
     * Returns the reference to the product category being tracked.
     * <br>
     *
     * @return String containing the reference to the product category being tracked.
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Sets the reference to the product category being tracked
     * <br>
     *
     * @param theCategoryId - string containing the reference to the product category being tracked
     */
    public void setCategoryId(String theCategoryId) {
        categoryId = theCategoryId;
    }

    /**
     * Sets the reference to the product category being tracked
     * <br>
     *
     * @param theCategory - the product category being tracked
     */
    public void setCategoryId(Category theCategory) {
        if(theCategory == null) {
            return;
        }
        // A null category leaves the current categoryId unchanged.
        categoryId = ((CatalogItem)theCategory).getKey().getIdentifier();
    }

    /**
     * Returns the application name associated with this tag.
     *
     * @return String containing the application name.
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Sets the name of the application in which the tag is being used.
     *
     * @param    theApplicationName    the name of the application
     */
    public void setApplicationName(String theApplicationName) {
        applicationName = theApplicationName;
    }

    //
    // Tag methods
    //


    /**
     * Handles start of tag content methods
     * <br>
     *
     * @return integer indicating body skipping behavior
     */
    public int doStartTag() throws JspTagException {

        // At least one of category, sku or document must identify the click; otherwise a
        // JspTagException is thrown before any URL is built.
        if(categoryId == null && sku == null && getDocumentId() == null) {
            throwException("attribute.missing.exception", "categoryId, sku or documentId");
        }

        // Only non-null attributes become event parameters, so absent ones are left out of the URL
        // rather than sent as null values.
        HashMap parameters = new HashMap();
        if(categoryId != null) {
            parameters.put("com.bea.event.categoryid", categoryId);
        }
        if(sku != null) {
            parameters.put("com.bea.event.sku", sku);
        }
        if(applicationName != null) {
            parameters.put("com.bea.event.applicationname", applicationName);
        }

        // The event type names a product click; the base ClickTag builds the URL from it and the
        // parameter map.
        String url = formatClickURL("com.bea.product.click.event", parameters);

        // With an id the URL goes into a page attribute for later use, which is what
        // ClickProductExtraInfo declares as AT_END.
        if(getId() != null) {
            pageContext.setAttribute(getId(), url);
        }
        else {
            // A write failure is logged and swallowed, so the page keeps rendering without the
            // URL.
            try {
            pageContext.getOut().print(url);
            }
            catch(IOException e) {
                Logger.getInstance().log(
                    200,
                    "ClickContentTag",
                    "Error outputting URL",
                    e);
            }
        }

        // The tag emits no body whether the URL was stored or printed.
        return TagSupport.SKIP_BODY;
    }


    /**
     * Messages come from the ebusiness-tracking catalog; a null messageObject selects the variant
     * with no argument.
     */
    protected void throwException(String message, Object messageObject) throws JspTagException {
        if (messageObject != null) {
            throw new JspTagException(
                MessageCatalog.getUserMessage(
                    "ebusiness-tracking",
                    message,
                    messageObject));
        }
        else {
            throw new JspTagException(
                MessageCatalog.getUserMessage(
                    "ebusiness-tracking",
                    message));
        }
    }

    protected void throwException(String message) throws JspTagException {
        throwException(message, null);
    }

     /**
     * release any resources
     * <br>
     */
    public void release() {
        // Clears this tag's attributes before the base class releases its own, so a reused handler
        // does not carry over a previous sku or category.
        sku = null;
        categoryId = null;
        applicationName = null;
        super.release();
    }

}
