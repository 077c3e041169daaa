package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag implementation used to sort a list of strings by the rules of a language.
 */


public class StringListI18nSortTag extends TagSupport 
{
    /**
      * The user list
      */
    private List list;

    /**
      * The language in which to sort
      */
    private String language = null;

    /**
      * The Id of the attribute
      */
    private String id = null;

    /**
      * Default constructor required by JSP spec
      */
    public StringListI18nSortTag() {}

    /**
      * Release all the attributes set for this Tag.
      */
    public void release()
    {
        // Call the super class
        super.release();

        list            = null;
        language        = null;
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
      * Sets the language for this tag
      * @param newLanguage A language.
      */
    public void setLanguage(String newLanguage)
    {
        language = newLanguage;
    }

    /**
      * Gets the Language attribute for this tag
      * @return the language
      */
    public String getLanguage()
    {
        return language;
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
      * Sorts the list according to the input language.  Then places the new,
      *  sorted, list in the page context.
      */
    public int doStartTag() throws JspException
    {
        // The sorted result is a copy, so the caller's list keeps its order. A null list throws
        // NullPointerException.
        List stringList = new ArrayList(list); 
        // The locale carries only a language with no country, so the collation follows language
        // rules alone, for example "sv" for Swedish ordering. An unknown code falls back to
        // whatever collator the platform gives for that locale.
        Collator collate = Collator.getInstance(new Locale(language, ""));
        // Elements must all be Strings; anything else fails the collator's comparison with
        // ClassCastException.
        Collections.sort(stringList, collate);

        // The sorted copy is stored in page scope under id, replacing any attribute already there
        // with that name.
        pageContext.setAttribute(id, stringList);

        return SKIP_BODY;        
    }
}
