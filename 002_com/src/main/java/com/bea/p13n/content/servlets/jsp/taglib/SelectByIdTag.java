package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentCache;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * The "selectById" content tag retrieves the content whose id matches 
 * the specified id. If no content matches, the attribute will not be set.
 */
public class SelectByIdTag extends BaseTag
{
    /**
     * Instance of Debug
     */

    private final static Debug debug = Debug.getInstance (SelectByIdTag.class);

    /**
     * Content manager id or jndi location
     */
    protected String contentHome;

    /**
     * Content id
     */
    protected String contentId;


    /**
     * On lookup failure, the specified message will be wrapped in a
     * JspException and thrown instead of just removing the pageContext
     * attribute
     */
    protected String onNotFound;


    /**
     * A dictionary of optional arguments for building the context object.
     */
    protected Map contextParams = null;

    public String getContentHome ()
    {
        return (this.contentHome);
    }

    public void setContentHome (String value)
    {
        this.contentHome = value;
    }

    public String getContentId ()
    {
        return (this.contentId);
    }

    public void setContentId (String value)
    {
        this.contentId = value;
    }

    public String getOnNotFound ()
    {
        return (this.onNotFound);
    }

    public void setOnNotFound (String value)
    {
        this.onNotFound = value;
    }

    /**
     * Gets whatever was set by the call to setContextParams().
     */
    public Map getContextParams ()
    {
        return contextParams;
    }


    /**
     * Takes a string of the format "key=val;key2=val2;key3=val3"
     * into a Dictionary object
     */
    public void setContextParams (String aParamString)
    {
        this.contextParams = BaseTag.toDictionary(aParamString);
    }


    /**
     * Sets the dictionary of parameters that is to be passed in during
     * context object construction.  This could be used to set request
     * parameters from a servlet to the expression's object.
     */
    public void setContextParams (Map aParamString)
    {
        // a copy, so that release() clears the tag's own map and not the caller's
        this.contextParams = (aParamString == null ? null : new HashMap(aParamString));
    }

    /**
     * Resolves the tag's id, then tries the cache, then searches by content id. Every path returns
     * SKIP_BODY, so the tag body is never evaluated.
     */
    public int doStartTag () throws JspException
    {
        // == Missing id ==
        String id = getId();

        if (id == null) 
        {
            debug.out("Missing id");
            if (this.failOnError) 
            {
                throw new JspTagException("Missing id in cm:selectById");
            }
            else
            {
                return SKIP_BODY;
            }
        }
         
        // == Check for cached content ==
        String cacheId = getCacheId();

        // The cache is read only when caching is on and a cache id is set. Passing false means no
        // cache is created just to be read.
        if (this.useCache && cacheId != null) 
        {
            ContentCache cache = ContentCache.getContentCache (this.pageContext, getCacheScope(), false);
            if (debug.ON) debug.out("checking cache: " + cache + " timeout=" + this.cacheTimeout);

            if (cache != null) 
            {
                Content[] content = cache.getContent (cacheId, this.cacheTimeout);
                // An empty cached array counts as a miss here, so a cached "not found" never
                // short-circuits the search.
                if (content != null && content.length > 0) 
                {
                    if (debug.ON) debug.out("using cached content");
                    // Only the first element is exposed, matching the single Content type declared
                    // by SelectByIdTagExtraInfo.
                    this.pageContext.setAttribute (id, content[0]);
                    return SKIP_BODY;
                }
                else
                {
                    if (debug.ON) debug.out("no cached content");
                }
            }
        }
         
        // == Missing contentId ==
        String contentId = getContentId();

        // The id check comes before the cache lookup but this check comes after it, so a cache hit
        // succeeds even without a contentId.
        if (contentId == null) 
        {
            debug.out("Missing contentId");
            if (this.failOnError) 
            {
                throw new JspTagException("Missing contentId in cm:selectById");
            }
            else
            {
                return SKIP_BODY;
            }
        }
         
        // == Get content home ==
        String contentHome = getContentHome();

        if (contentHome == null || contentHome.length() <= 0) 
        {
            // Default JNDI location, used when no home is given or it is the empty string.
            contentHome = "java:comp/env/ejb/ContentManager";
        }

        // == Get content ==
        Search search = ExpressionHelper.getContentIdSearch(contentId);
        search.setUserId (getUserId());
        if (contextParams != null)
        {
            search.setContextParams(contextParams);
        }
        
        debug.out("Searching for:", search);

        Content[] content = null;

        try 
        {
            // On failure with failOnError off, the page attribute is left as it was, not removed
            // or reset.
            content = ContentHelper.getContent (contentHome, search);
        }
        catch (Exception ex) 
        {
            debug.out("Error getting content", ex);
            if (this.failOnError) 
            {
                throw new JspTagException("Error getting content in cm:selectById: " + ex.getMessage());
            }
            else
            {
                return SKIP_BODY;
            }
        }

        // because we are searching for content that are unique by id,
        // at this point there should be either 0 or 1 content 
        if (content.length <= 0) 
        {
            // The attribute is removed so that a value left from an earlier use of the same id is
            // not shown as a match.
            this.pageContext.removeAttribute (id);
            // the content was not found
            // Wrap the message in a JspException and throw it.
            String mesg = getOnNotFound();
            // The exception is thrown only for a non-empty message; otherwise a miss ends silently
            // with the attribute absent.
            if (mesg != null && mesg.length() > 0)
                 throw new JspTagException (mesg);
        }
        else 
        {
            // the content was found
            // only one content so stuff it in the pageContext
            this.pageContext.setAttribute (id, content[0]);

            // == Update cache ==
            if (this.useCache && cacheId != null) 
            {
                // Passing true lets the cache be created when it does not exist yet. Only found
                // content is cached, never an empty result.
                ContentCache cache = ContentCache.getContentCache (this.pageContext, getCacheScope(), true);
                if (debug.ON) debug.out("updating content cache: " + cache);

                if (cache != null) 
                {
                    cache.update (cacheId, content);
                }
            }
        }

        return SKIP_BODY;
    }

    /**
     * Clears per-use state so a pooled tag instance starts clean. The tag's own copy of the
     * context params is cleared before it is dropped.
     */
    public void release ()
    {
        super.release();
        this.contentId = null;
        this.contentHome = null;
        this.onNotFound = null;

        if (this.contextParams != null)
        {
            this.contextParams.clear();
        }
        this.contextParams = null;
    }
}
