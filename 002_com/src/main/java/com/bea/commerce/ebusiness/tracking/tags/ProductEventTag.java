package com.bea.commerce.ebusiness.tracking.tags;

import com.soldarex.commerce.ebusiness.catalog.CatalogItem;
import com.soldarex.commerce.ebusiness.catalog.Category;
import com.soldarex.commerce.ebusiness.catalog.ProductItem;
import com.soldarex.commerce.util.MessageCatalog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base handler for product tracking tags: holds the identifying attributes and resolves session
 * and user context in doStartTag.
 */
public class ProductEventTag extends TagSupport {

	private static final boolean DEBUG = false;

	// Tag attributes
	/**
     * String containing the identifier of the document being tracked
     */
    protected String documentId = null;
	/**
	 * Optional; passed to the event as given.
	 */
	protected String documentType = null;
	protected String sku = null;
    protected String categoryId = null;
    protected String applicationName = null;

	// Context variables
	protected String sessionId = null;
	/**
	 * Remote user from the request, null when the request is not authenticated.
	 */
	protected String userId = null;

	public String getDocumentId() {
	    return documentId;
	}

	public void setDocumentId(String theDocumentId) {
	    documentId = theDocumentId;
	}

	public String getDocumentType() {
	    return documentType;
	}

	public void setDocumentType(String theDocumentType) {
	    documentType = theDocumentType;
	}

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
            if(theProduct == null) {return;}
            // The product is stored by its catalog key identifier; a null product is ignored and
            // keeps the earlier value.
            sku = ((CatalogItem)theProduct).getKey().getIdentifier();
    }

    /**
     * Returns the reference to the product category being tracked.
     * <br>
     *
     * @return String containing the reference to the product category being tracked.
     */
    public String getCategoryId() {return categoryId;}

    /**
     * Sets the reference to the product category being tracked
     * <br>
     * @param theCategoryId - string containing the reference to the product category being tracked
     */
    public void setCategoryId(String theCategoryId) {categoryId = theCategoryId;}

    /**
     * Sets the reference to the product category being tracked
     * <br>
     *
     * @param theCategory - the product category being tracked
     */
    public void setCategoryId(Category theCategory) {
            if(theCategory == null) {return;}
            // A null category is ignored so an earlier categoryId stays.
            categoryId = ((CatalogItem)theCategory).getKey().getIdentifier();
    }

    /**
     * Returns the application name associated with this tag.
     *
	 * @return String containing the application name.
     */
	public String getApplicationName() {return applicationName;}

	/**
	 * Sets the name of the application in which the tag is being used.
	 *
	 * @param	theApplicationName		the name of the application
	 */
	public void setApplicationName(String theApplicationName) {applicationName = theApplicationName;}

	// Tag Methods

	/**
	 * Called on a Tag handler to release state.
	 * The page compiler guarantees that JSP page implementation
	 * objects will invoke this method on all tag handlers, but there may
	 * be multiple invocations on doStartTag and doEndTag in between.
	 */
	public void release() {

		// Context fields sessionId and userId are not cleared here because doStartTag overwrites
		// them on every use.
		documentId = null;
		documentType = null;
		sku = null;
		categoryId = null;
		applicationName = null;

		super.release();
	}

	/**
	 * Handles start of tag content methods
	 * <br>
	 *
	 * @return integer indicating body skipping behavior
	 */
    public int doStartTag() throws JspTagException {

		// Locate the session id
		HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();
		// getSession() creates a session when none exists, so a session id is normally available.
		HttpSession session = request.getSession();

		sessionId = session.getId();
		if(sessionId == null) {
			// Tracking needs a session id; without one the tag fails before any event data is
			// read.
			throwException("sessionid.missing.exception");
		}

		// Get the remote user
		userId = request.getRemoteUser();

		// At least one of categoryId, sku or documentId must be set; applicationName and
		// documentType alone are not enough.
		if(categoryId == null && sku == null && documentId == null) {
            throwException("attribute.missing.exception", "categoryId, sku or documentId");
        }

		// Subclasses use this as a validation step and return their own body behavior.
		return SKIP_BODY;
	}

    /**
     * Message keys resolve in the ebusiness-tracking catalog; a null messageObject selects the
     * form with no argument.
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

    protected void throwException(String message) throws JspTagException {throwException(message, null);}

	/**
	 * Does nothing, so calls produce no output.
	 */
	protected void log(int logLevel, String message) {}

}
