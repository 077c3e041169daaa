package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentCache;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.expression.ExpressionAdapter;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * The "select" content tag retrieves all content management objects 
 * that satisfies a given expression/query from a content management system.
 */
public class SelectTag extends BaseTag
{

    /**
     * Instance of Debug
     */
    private final static Debug debug = Debug.getInstance (SelectTag.class);

    /**
     * Content manager id or jndi location
     */
    protected String contentHome = null;


    /**
     * A maximum number of objects to retrieve
     */
    protected long max = -1;


    /**
     * Defines the name of an attribute to sort the objects on.
     */
    protected String sortBy = null;


    /**
     * Query string, parsed into an expression when the tag starts.
     */
    protected String queryStr = null;


    /**
     * This expression, when set, takes precedence over the expression
     * set by the setQuery method and the old foundation expression.
     */
    protected Expression expr = null;


    /**
     * The old foundation expression.   It is converted into a new
     * expression when no new expression has been set.
     */
    protected com.soldarex.commerce.foundation.expression.Expression oldExpr = null;

    
    /**
     * A dictionary of optional arguments for building the context object.
     */
    protected Map contextParams = null;

    /**
     * Resets every attribute to its default so a pooled instance carries nothing over. The tag's own
     * copy of the context params is cleared before being dropped.
     */
    public void release ()
    {
        super.release();
        this.contentHome = null;
        this.max = -1;
        this.sortBy = null;
        this.queryStr = null;
        this.expr = null;
        this.oldExpr = null;
        
        if (this.contextParams != null)
        {
            this.contextParams.clear();
        }
        this.contextParams = null;
    }

    /**
     * This method generates the results for this search and plops it
     * into a pageContext attribute.   If for whatever reason, we cannot
     * retrieve anything, an empty array is stored instead.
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
                throw new JspTagException("Missing id in cm:select");
            }
            else
            {
                return SKIP_BODY;
            }
        }
         
        // == Check for cached content ==
        String cacheId = getCacheId();

        if (this.useCache && cacheId != null) 
        {
            ContentCache cache = ContentCache.getContentCache (this.pageContext, getCacheScope(), false);
            if (debug.ON) debug.out("cache: " + cache + " timeout=" + this.cacheTimeout);

            if (cache != null) 
            {
                Content[] content = cache.getContent (cacheId, this.cacheTimeout);
                // Unlike selectById, an empty cached array is a valid hit and is used as is.
                if (content != null) 
                {
                    if (debug.ON) debug.out("using cached content");
                    this.pageContext.setAttribute (id, content);
                    return SKIP_BODY;
                }
                else 
                {
                    // Reached only on a cache miss, despite the message text.
                    if (debug.ON) debug.out("cached content");
                }
            }
        }
        // == Get content home ==
        String contentHome = getContentHome();

        if (contentHome == null || contentHome.length() <= 0) 
        {
            // Default JNDI location, used when no home is given or it is the empty string.
            contentHome = "java:comp/env/ejb/ContentManager";
        }

        // == Get expression ==
        Expression expr = null;
        try 
        {
             
            // Precedence is: the new expression, then the old foundation expression converted and
            // normalized, then the query string parsed. Parsing runs only when neither expression
            // is set.
            if ( this.expr != null )
            {                
                expr = ExpressionHelper.normalize(this.expr);
            }
            else if ( oldExpr != null ) 
            {
                com.soldarex.commerce.foundation.expression.Expression old =
                com.soldarex.commerce.util.ExpressionHelper.normalize(this.oldExpr);

                expr = ExpressionAdapter.toExpression(old);         
                // The converted expression is normalized again after the adapter has rebuilt it in
                // the new type.
                expr = ExpressionHelper.normalize (expr);
            }
            else if ( this.getQuery() != null )
            {
                expr = ExpressionHelper.parse(this.getQuery());
            }
        }
        catch(Exception ex) 
        {
            debug.out("Invalid expression", ex);
            if (this.failOnError) 
            {
                throw new JspTagException("Invalid expression in cm:select tag: " + ex.toString());
            }
            else 
            {
                this.pageContext.setAttribute (id, new Content[0]);
                return SKIP_BODY;
            }
        } 
        
        // Reached when no expression and no query were supplied.
        if ( expr == null ) 
        {
            debug.out("Empty expression");
            if (this.failOnError) 
            {
                throw new JspTagException("Empty expression in cm:select tag");
            }
            else
            {
                this.pageContext.setAttribute (id, new Content[0]);
                return SKIP_BODY;
            }
        }
        
        // == Get the search object ==
        Search search = new Search (getUserId(), this.max, this.sortBy, expr);
        if (this.contextParams != null)
        {
            search.setContextParams(this.contextParams);
        }
        
        debug.out("Searching for:", search);

        Content[] content = null;

        try
        {
            content = ContentHelper.getContent (contentHome, search);

        }
        catch (Exception ex) 
        {
            debug.out("Error getting content", ex);
            if (this.failOnError) 
            {
                throw new JspTagException("Error getting content in cm:select: " + ex.getMessage());
            }
            else
            {
                this.pageContext.setAttribute (id, new Content[0]);
                return SKIP_BODY;
            }
        }  
        
        // A null result is neither cached nor exposed. With failOnError off it becomes an empty
        // array.
        if (content == null)
        {
            debug.out("Got back null content");
            if (this.failOnError) 
            {
                throw new JspTagException("Got back null content in cm:select");
            }
            else
            {
                //stuff an empty array in there
                this.pageContext.setAttribute (id, new Content[0]);
                return SKIP_BODY;
            }
        }
        else 
        {
            this.pageContext.setAttribute (id, content);
        }

        // == Update cache ==
        if (this.useCache && cacheId != null) 
        {
            // Passing true creates the cache if needed. Any non-null result, including an empty
            // array, is stored, so later uses take the cached-hit path.
            ContentCache cache = ContentCache.getContentCache (this.pageContext, getCacheScope(), true);
            if (debug.ON) debug.out("content cache: " + cache);

            if (cache != null) 
            {
                cache.update (cacheId, content);
            }
        }
        
        return SKIP_BODY;
    }

    
    /**
     * Gets the content manager id or JNDI location.   If one was not
     * set by the setContentHome() call, then "null" is returned.
     */
    public String getContentHome ()
    {
        return this.contentHome;
    }

    public void setContentHome (String value)
    {
        this.contentHome = value;
    }

    /**
     * Always returns a number as text, "-1" when unset.
     */
    public String getMax ()
    {
        return String.valueOf (this.max);
    }

    /**
     * A null or unparsable value, for example "ten", resets max to -1 rather than failing.
     */
    public void setMax (String value)
    {
        try
        {
            if( value == null )             this.max = -1;
            else                            this.max = Long.valueOf (value).longValue();
        }       
        catch (Exception ex) 
        {
            this.max = -1;
        }
    }

    public void setMax (long value)
    {
        this.max = value;
    }

    public String getSortBy ()
    {
        return this.sortBy;
    }

    public void setSortBy (String value)
    {
        this.sortBy = value;
    }

    public String getQuery ()
    {
        return this.queryStr;
    }

    public void setQuery (String value)
    {
        this.queryStr = value;
    }
        
    /**
     * Takes precedence over the foundation expression and the query string when doStartTag runs.
     */
    public void setExpression (Expression expr)
    {
        this.expr = expr;
    }
    
    /**
     * This overload stores into oldExpr, so it is used only when no new expression is set.
     */
    public void setExpression (com.soldarex.commerce.foundation.expression.Expression expr)
    {
        this.oldExpr = expr;
    }

    /**
     * Gets whatever was set by the call to setContextParams().
     */
    public Map getContextParams ()
    {
        return this.contextParams;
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


}
