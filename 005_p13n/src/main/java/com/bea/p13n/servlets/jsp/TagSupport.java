package com.bea.p13n.servlets.jsp;

import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;

/**
 * This is the <code>TagSupport</code> to extend when creating advice-based JSP tags. The
 * <code>createAdvisor</code> and <code>createAdviceRequest</code> methods are implemented.
 *
 * <p>Override those methods to handle exceptions as shown below:
 *
 * <p>Here is an example of a tag that overrides <code>createAdviceRequest</code>.
 * <pre>
 * protected AdviceRequest createAdviceRequest(String uri, String filter)
 * {
 *   try
 *   {
 *     return super.createAdviceRequest(uri, filter);
 *   }
 *   catch(JspException ex)
 *   {
 *     ex.printStackTrace();
 *   }
 *   return null;
 * }
 * </pre>
 */
public class TagSupport extends javax.servlet.jsp.tagext.TagSupport
{
  /**
   * Same delegation as BodyTagSupport, so both tag bases build advisors and advice requests
   * identically.
   */
  protected Advisor createAdvisor() throws JspException
  {
    return TagSupportHelper.createAdvisor();
  }

  protected AdviceRequest createAdviceRequest(String uri, String identifier) throws JspException
  {
    // Relies on the inherited pageContext, which is only set once the container has initialised
    // the tag.
    return TagSupportHelper.createAdviceRequest(pageContext, uri, identifier);
  }
}
