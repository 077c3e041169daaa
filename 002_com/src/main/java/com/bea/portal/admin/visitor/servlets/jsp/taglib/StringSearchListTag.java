package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.util.WildCard;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag implementation used to narrow a list of strings to those matching a
 * wildcard expression, ignoring case.
 */

public class StringSearchListTag extends TagSupport 
{
    /**
      * The user list
      */
    private List list;

    /**
      * The search expression used in the search
      */
    private String searchExp = null;

    /**
      * The Id of the attribute
      */
    public String id = null;

    /**
      * Default constructor required by JSP spec
      */
    public StringSearchListTag() {}

    /**
      * Release all the attributes set for this Tag.
      */
    public void release()
    {
        // Call the super class
        super.release();

        list            = null;
        searchExp       = null;
        id              = null;
    }

    /**
      * Sets the list for this tag
      */
    public void setList(List newList)
    {
        list = newList;
    }

    /**
      * Gets the user list for this tag
      */
    public List getList()
    {
        return list;
    }

    /**
      * Sets the searchExp for this tag
      * @param newSearchExp A search expression.
      */
    public void setSearchExp(String newSearchExp)
    {
        searchExp = newSearchExp;
    }

    /**
      * Gets the search expression attribute for this tag
      * @return the search expression
      */
    public String getSearchExp()
    {
        return searchExp;
    }

    /**
      * Sets the id for this tag
      * @param newId the attribute id
      */
    public void setId(String newId)
    {
        id = newId;
    }

    /**
      * Gets the id for this tag
      * @return the id
      */
    public String getId()
    {
        return id;
    }

    /**
      * Searches the list for the expression
      */
    public int doStartTag() throws JspException
    {
        int     n               = list.size();
        List    searchNarrowed  = new ArrayList(); 
        // Both the expression and each entry are upper-cased, so the match ignores case; for
        // example "jo*" matches "John". A null searchExp throws NullPointerException.
        String  searchUpper     = searchExp.toUpperCase();

        for (int i = 0; i < n; i++)
        {
            // Every element must be a String, or this cast throws ClassCastException; a null
            // element throws NullPointerException at toUpperCase.
            String s = (String)list.get(i);

            if (WildCard.match(s.toUpperCase(), searchUpper))
            {
                // The original entry is kept with its case unchanged, and entries keep their order
                // from the input list.
                searchNarrowed.add(list.get(i));
            }
        }
        
        // An empty input or no matches still stores an empty list in page scope, never null.
        pageContext.setAttribute(id, searchNarrowed);

        return SKIP_BODY;        
    }
}
