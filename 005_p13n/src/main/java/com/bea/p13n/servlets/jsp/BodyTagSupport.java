package com.bea.p13n.servlets.jsp;

import com.bea.p13n.advisor.AdviceRequest;
import com.bea.p13n.advisor.Advisor;

/**
 * This is the <code>BodyTagSupport</code> to extend when creating advice-based JSP tags. The
 * <code>createAdvisor</code> and <code>createAdviceRequest</code> methods are implemented.
 * Override those methods to handle exceptions as shown below:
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
public class BodyTagSupport extends javax.servlet.jsp.tagext.BodyTagSupport
{
  /**
   * Delegates to TagSupportHelper so body tags and simple tags (TagSupport) share the same advisor
   * lookup and error wrapping.
   */
  protected Advisor createAdvisor() throws JspException
  {
    return TagSupportHelper.createAdvisor();
  }

  protected AdviceRequest createAdviceRequest(String uri, String identifier) throws JspException
  {
    // Uses the inherited pageContext, so this is only valid after the container has set the page
    // context on the tag.
    return TagSupportHelper.createAdviceRequest(pageContext, uri, identifier);
  }
}
