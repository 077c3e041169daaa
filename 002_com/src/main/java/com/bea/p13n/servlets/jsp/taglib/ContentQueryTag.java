package com.bea.p13n.servlets.jsp.taglib;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentManager;
import com.bea.p13n.i18n.TagExceptionTextFormatter;
import com.bea.p13n.servlets.jsp.JspException;

import java.util.Collection;

/**
 * An invocation of an Content Query tag results in the query given by the
 * query attribute to be evaluated via an advisor, which returns a collection
 * of Content. The collection of Content is placed in the PageContext
 * under an attribute name identified by the id attribute.
 */
public class ContentQueryTag extends ContentTagSupport {
 

  // attributes

  protected long max;
  protected String sortBy;
  protected String query;
  protected String home;
  
  //***************************** Constructor ***********************************/
  
  public ContentQueryTag() {
    // -1 is passed to the advisor unchanged as the max item count; a max attribute that does not
    // parse leaves this value in place.
    max = -1;
    sortBy = "";
    query = "";
    home = "";
  }

  //***************************** JavaBean attributes *********************************/

  public String getMax() { return new Long(max).toString(); }
  public void setMax(String aNumber) {
    // A non-numeric max is silently ignored and keeps the previous value, so "abc" behaves as if
    // max had not been set.
    try {max = Long.parseLong(aNumber);}
    catch (NumberFormatException nfe) {}
  }

  public void setMax(long value) { max = value; }

  public void setSortBy(String anOrderbyClause) { sortBy = anOrderbyClause; }

  public String getSortBy() { return sortBy; }

 
  public void setQuery(String aQuery) { query = aQuery; }

  public String getQuery() { return query; }


  public void setContentHome(String aHome) { home = aHome; }

  public String getContentHome() { return home; }


  /**
   * Ask the advisor for the content and return it as an array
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
            throw new JspException(new TagExceptionTextFormatter().unableToGetAdvice("ContentQueryTag"),e) ;
        }            
        
        // A null advice and an incomplete advice are both treated as failures; unlike the selector
        // tag, there is no fallback here.
        if ((null == advice) || (!advice.isComplete())) {
            throw new JspException(new TagExceptionTextFormatter().incompleteAdvice("ContentQueryTag", advice)) ; 
        } 

        // The result is a Collection that is transformed
        // to an array of Content objects.

        Collection docs = (Collection)advice.getResult();
        // A null result yields an empty array, so the page variable is never null after a
        // successful query.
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
                
    // The identifier is the fixed string "identifier", unlike the selector tag, which generates
    // one per request.
    final AdviceRequest request = createAdviceRequest("contentquery", "identifier") ;
    request.setAttribute("com.bea.content.query.string", getQuery());
    request.setAttribute("com.bea.content.query.max.items", new Long(max));
    // Context params are set only when present, so the advisor sees an absent attribute rather
    // than a null value.
    if (getContextParams() != null) 
    request.setAttribute("com.bea.content.query.context.params",
			 getContextParams());
    request.setAttribute("com.bea.content.query.sort.by", getSortBy());
    ContentManager mgr = getContentManager(getContentHome());
    // Lookup failures make getContentManager return null; the request then carries only the home
    // name.
    if (mgr != null)
      request.setAttribute("com.bea.content.manager",mgr);
    request.setAttribute("com.bea.content.manager.home", 
			   getContentHome());
    return request;
  }

  public int doStartTag() throws JspException {

    // Access a valid ID
    String id = getId();
    // The id is checked before the cache lookup because it names the page attribute in both the
    // cached and the uncached case.
    if (id == null) throw new JspException(new TagExceptionTextFormatter().missingIdAttribute("ContentQueryTag"));

    Content[] content = checkContentCache();
    if (content != null) {
      pageContext.setAttribute(id, content);
      return SKIP_BODY;
    }

    // Execute the query
    content = getDocuments();
    
    // Pass the documents via the PageContext
    pageContext.setAttribute(id,content);


    // The cache is written only after the page attribute is set, so a cache failure cannot hide
    // the result from the page.
    setInContentCache(content);


    return SKIP_BODY;
  }

  /**
   * Reinitialize the default values of this tag
   */
  public void release() {
    super.release();
    max = -1;
    sortBy = "";
    // After release, query is null while the constructor sets it to ""; getRequest passes
    // whichever value is present to the advisor.
    query = null;
    home = "";
  }
  
}
