package com.bea.p13n.servlets.jsp.taglib;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.AdvisletRegistry;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.advisor.AdvisorFactory;
import com.bea.p13n.advisor.ElementNotFoundException;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentManager;
import com.bea.p13n.i18n.TagExceptionTextFormatter;
import com.bea.p13n.servlets.jsp.JspException;

import java.util.Collection;

/**
 * A taglib that requests a collection of P13N Documents based on a set 
 * of rules and places them into the page context under the name
 * specified by the id attribute.  The rules are named by the
 * rule attribute.  The maximum number of documents is passed on
 * from the max attribute.
 */
public class ContentSelectorTag extends ContentTagSupport {

  protected String selector;
  protected long max;
  protected String sortBy;
  protected String query;
  protected String home;
  /**
   * This id shadows the id from TagSupport; getId is overridden, so the cache key and the page
   * attribute name both come from this field.
   */
  protected String id;
  protected String appendQuery;

  // ================= Various constants ========================

  private static final String CONTENT_SELECTOR_FILTER_CLASS = 
    ContentSelectorTag.classificationClass == null ? (classificationClass = 
				   loadClass("com.bea.p13n.user.Classification")).getName() :
    ContentSelectorTag.classificationClass.getName();

  static Class classificationClass;


  //***************************** Constructor ***********************************/
  
  public ContentSelectorTag() {
    selector = "";
    max = -1;
    sortBy = "";
    query = "";
    home = "";
    id = "";
    appendQuery = "";
  }


  //***************************** JavaBean attributes *********************************/
  
  public void setRule(String aSelector) { selector = aSelector; }
  
  public String getRule() { return selector; }
  
  public String getMax() { return new Long(max).toString(); }
  
  /**
   * A null or non-numeric max leaves the current value (default -1) unchanged instead of failing.
   */
  public void setMax(String aNumber) {
    try {
      if (aNumber != null)
	max = Long.parseLong(aNumber);
    }
    catch (NumberFormatException nfe) {}
  }
  
  public void setMax(long max) { this.max = max; }
  
  public void setSortBy(String anOrderbyClause) { sortBy = anOrderbyClause; }
  
  public String getSortBy() { return sortBy; }
  
  
  public void setQuery(String aQuery) { query = aQuery; }
  
  public String getQuery() { return query; }
  
  
  public void setContentHome(String aHome) { home = aHome; }
  
  public String getContentHome() { return home; }
  
  public void setId(String anId) { id = anId; }
  
  public String getId() { return id; }
  
  public void setAppendQuery(String anAppendQuery) { appendQuery = anAppendQuery; }
  
  public String getAppendQuery() { return appendQuery; }
  
  
  /**
   * Ask the advisor for the selected content and return it as an
   * array of Content Objects
   */
  protected Content[] getDocuments() throws JspException { 
    
    
    // Create a new advisor 
    Advisor advisor = createAdvisor();
    
    
    // Offer the request to the advisor
    
    Advice advice = null;
    AdviceRequest request = getRequest();

    
    try {
      advice = advisor.getAdvice(request);
    }
    catch (Exception e) {
      throw new JspException(new TagExceptionTextFormatter().unableToGetAdvice("ContentSelectorTag"),e);
    }
    
    // If the advice is not complete, fall back to the result of the
    // advislet registered as "contentquery".
    Object innerResult = null;
    // When the advice is incomplete, the result of the "contentquery" advislet alone is used, so a
    // rule set that failed can still yield query results.
    if (null != advice) {
      //Try to get result normal way
      if (advice.isComplete()) {
        innerResult = advice.getResult();
      }
      else {
        //Try to get the content query advislet's result
        try {
          // If that advislet is absent, innerResult stays null and the check below reports the
          // advice as incomplete.
          innerResult = advice.getResult(AdvisletRegistry.getAdvislet("contentquery"));
        }
        catch (ElementNotFoundException enfe) {
          //No advislet in the advice - get out
        } //End of catch 

      } //End of else  
    } //End of if (null != advice)
    
    
    
    // Throw exception if no results is in the Advices
    if (null == innerResult) {
      // Because this throws whenever the result is null, the docs == null branch below cannot be
      // reached.
      throw new JspException(new TagExceptionTextFormatter().incompleteAdvice("ContentSelectorTag", advice)) ; 
    } 
    
    // The result is a Collection that is transformed
    // to an array of Content objects.
    
    Collection docs = (Collection)innerResult;
    if (docs == null)
      return new Content[0];
    else
      return (Content[])docs.toArray(new Content[docs.size()]);
  }
  
  /**
   * Constructs an AdviceRequest which represents this
   * tag and contains all of the attributes and nested
   * elements.
   * @returns Request and concomitant data presented to an Advsior
   */
  protected AdviceRequest getRequest() throws JspException { 
    
    // Each request gets a fresh identifier from AdvisorFactory, unlike the fixed identifier used
    // by the query tag.
    final AdviceRequest request = 
      createAdviceRequest("contentselector", AdvisorFactory.generateAdviceRequestIdentifier());
    
    //1. Set parameters for ContentQueryAdvislet
    request.setAttribute("com.bea.content.query.string", getQuery());
    request.setAttribute("com.bea.content.append.query.string", getAppendQuery());
    request.setAttribute("com.bea.content.query.max.items", new Long(max));
    request.setAttribute("com.bea.content.query.sort.by", getSortBy());
    if (getContextParams() != null) 
      request.setAttribute("com.bea.content.query.context.params",
			   getContextParams());
    ContentManager mgr = getContentManager(getContentHome());
    if (mgr != null) { 
      request.setAttribute("com.bea.content.manager", mgr);
    }
    request.setAttribute("com.bea.content.manager.home", 
			   getContentHome());
    
    //2. Set parameters for RuleSetAdvislet
    request.setAttribute("com.bea.rules.rulename.to.fire", getRule());
    // Classification is the filter class handed to the rule set, resolved once when the class is
    // initialised.
    request.setAttribute("com.bea.rules.filter.class.name", CONTENT_SELECTOR_FILTER_CLASS);
    return request;
  }
  
  
  public int doStartTag() throws JspException {
    
    // No id check here: the id defaults to "", so a tag without an id stores its content under the
    // empty attribute name.
    Content[] content = checkContentCache();

    // Access a valid ID
    String id = getId();

    if (content != null) {
      pageContext.setAttribute(id, content);
      return SKIP_BODY;
    }
    
    // Execute the query
    content = getDocuments();
    
    // Pass the documents via the PageContext
    pageContext.setAttribute(id,content);
    
    setInContentCache(content);

    return SKIP_BODY;
  }
  
  /**
   * Reinitialize the default values of this tag
   */
  public void release() {
    super.release();
    selector = "";
    max = -1;
    sortBy = "";
    query = "";
    appendQuery = "";
    home = "";
    // Resetting id to "" keeps the no-null default that doStartTag relies on.
    id = "";
  }

  // Start of auxiliary static code
  static Class loadClass(String className) {
    
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
