package com.bea.portal.catalog.internal;

import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.catalog.PortletCatalog;
import com.bea.portal.catalog.PortletCatalogException;
import com.bea.portal.catalog.PortletCategory;
import com.bea.portal.catalog.Visitor;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The MutablePortletCatalog is a default reference implementation of the {@link PortletCatalog} interface.
 * This class is a sub-class of PortletCatalog and this is a mutable version. That means, the all the java beans
 * which are part of the portlet catalog will be settable. The Portlet Catalog is built around
 * the Composite design pattern (ad-hoc) i.e the java beans classes that
 * are part of the catalog ( com.bea.portal.catalog.PortletCategory, com.bea.portal.catalog.PortletCategoryIdentifier ) have the interface
 * associated with them. This reference implementation is one implementation based on the composite design pattern.
 * The MutablePortletCatalog builds an ad-hoc composite pattern using the association pattern rather than using the simple inheritance.
 * This is basically the one (of the many) creational pattern.
 * <P>
 * The MutablePortletCategory and MutablePortletCategoryIdentifier are also reference implementations of the JavaBeans that are part of the
 * PortletCatalog. Also refer there.
 * <P>
 * Portlet Catalog has a root categegory and associated with it any number of sub categories and portlet names. The same goes for the sub categories
 * as well.
 * This class captures a notion of a reference implementation of the PortletCatalog.
 * <P>
 * This class is not thread-safe. The behavior is undefined for a multi-threaded use of the public API
 * of this class.
 * @see PortletCatalog
 */
public abstract class MutablePortletCatalog implements PortletCatalog, Serializable
{
    ////////////////
    // Public Data
    ////////////////

    /////////////////////
    // Package-Scope Data
    ////////////////////

    ////////////////////
    // Protected Data
    ///////////////////////

    ///////////////////
    // Private Data
    ///////////////////

    private static final Debug DEBUG = Debug.getInstance(MutablePortletCatalog.class);
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();
    
    private String _name;
    private MutablePortletCategory _rootCategory;
    /**
     * Cache from terminal object to the list of categories holding it; rebuilt on every
     * getCategories call, so additions made between calls appear in it.
     */
    private Map _terminalObjectCategoryMap;
    
    ////////////////////
    // Public Methods
    ////////////////////

    /**
     * Constructor, given a name. The Portlet Catalog in this case is identified by this name.
     * @param name the name of the portlet catalog.
     */
    public MutablePortletCatalog(String name)
    {
        _name = name;
        // Runs from the constructor, so the root category and the empty map exist before any
        // subclass code can call the public API.
        initialize();
    }

    ////////////////////////////
    // Package-Scope Methods
    ////////////////////////////

    ///////////////////////////
    // Protected Methods
    ///////////////////////////

    /////////////////////////
    // Private Methods
    /////////////////////////
    
    private final void initialize()
    {
        // create an identifier  ; name is null.
        MutablePortletCategoryIdentifier identifier = new MutablePortletCategoryIdentifier("/", null);
        // The root is identified by id "/" with a null name; isRootCategory tests exactly this id.
        _rootCategory = new MutablePortletCategory(identifier);
        _terminalObjectCategoryMap = new HashMap();
    }

    /**
     * Builds a fresh map by walking the whole tree from the root; each terminal object maps to
     * every category that contains it, in traversal order.
     */
    private Map createTerminalObjectCategoryMap() throws PortletCatalogException
    {
        Map m = new HashMap();
        TerminalObjectCategoryMapper mapper = new TerminalObjectCategoryMapper();
        // now start the traversal .
        _rootCategory.accept(mapper,m);
        return m;
    }
    
    //////////////////////////
    // Abstract Methods
    //////////////////////////
    
    public abstract Map getCategoryIndex();
    
    //////////////////////////
    // Public API
    //////////////////////////
    
    /**
     * Adds the given portlet category to the root category.
     * You may use this method so that you need not create a PortletCatalog and PortletCategory. . This
     * also eliminates the need for retrieving the root catatgory explicitly.
     * <P>
     *  NOTE : the root category will be assigned as the parent of the given category.
     *
     * @param portletCategory The given category (category could be plain or a portlet category). This may not be null.
     * @return true
     */
    public boolean addToRootCategory(PortletCategory portletCategory)
    {
        // Delegates to the root, which becomes the parent of the given category; the argument must
        // be a MutablePortletCategory or the cast inside add fails.
        return (_rootCategory.add(portletCategory));    
    }

    /**
     * Adds the given portlet name to the root category as a terminal object.
     * You may use this method so that you need not create a PortletCatalog and PortletCategory. . This
     * also eliminates the need for retrieving the root catatgory explicitly.
     *
     * @param portletName  the portlet name as the terminal object.
     * @return true
     */

    public boolean addToRootCategory(String portletName)
    {
        return _rootCategory.add(portletName);
    }
        
    /**
     * @return the name of the portlet catalog.
     */
    public String getName()
    {
        return _name;
    }

    /**
     * @return the portlet category that represents the root category. This will never
     * be <code>null</code>.
     */
    public PortletCategory getRootCategory()
    {
        return _rootCategory;
    }

    /**
     * Returns the list of associated portlet categories of the given terminal object of the Catalog.
     * @return the list of associated categories in the portlet catalog. The returned list may
     * be empty (not null) if no such association exists .
     */
    public List getCategories(Object object)
    {
        // The map is rebuilt on every call, because categories and portlet names may be added
        // anywhere in the tree after an earlier call.
        {
            try {
                _terminalObjectCategoryMap = createTerminalObjectCategoryMap();
                    
            } catch (PortletCatalogException e) {
                ((ApplicationException)e).printStackTrace(); 
                // A traversal failure is turned into an unchecked exception so the signature stays
                // free of checked exceptions.
                throw new IllegalStateException(textFormatter.IllegalStateTraversal(((ApplicationException)e).toString())); 
            }
        }   
        
        Object list = _terminalObjectCategoryMap.get(object);
        if ( null == list )
        {
            // Unknown objects yield a new empty list, never null.
            return new ArrayList();
        } 
        
        // Returns a copy so callers cannot change the cached category lists.
        return new ArrayList((List)list);
    }


    /**
     * Methods inherited from Object
     */

    /**
     * Returns a string representation of the portlet catalog.
     */
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer("\n");
        // A new visitor per call, because its tab counter is mutable state.
        Visitor printingVisitor = new CatalogPrintingVisitor();
        try {
            printingVisitor.visit(_rootCategory, stringBuffer);
        } catch (PortletCatalogException e) {
            ((ApplicationException)e).printStackTrace();        
        }
        return stringBuffer.toString();
    }


    ////////////////////////
    // Inner Classes
    ////////////////////////

    /**
     * Visitor that prints the category tree into a StringBuffer.
     */
    class CatalogPrintingVisitor implements Visitor
    {
        /**
         * Current indentation depth; each visit raises it by one and restores it on return, so
         * nesting of depth n is printed with n tabs.
         */
        private int _tabCount = 0;
        private static final String TAB_STRING = "\t";
        private static final String NEW_LINE = "\n";
        private static final String LEAF = "Leaf::";


        private void fillTabs(StringBuffer stringBuffer)
        {
            for (int i=0 ; i < _tabCount ; i++)
            {
                stringBuffer.append(TAB_STRING);
            }
        }

        private Object visitSubCategories(PortletCategory portletCategory, StringBuffer stringBuffer) throws PortletCatalogException
        {
            for ( Iterator iter = portletCategory.getSubCategories().iterator(); iter.hasNext(); )
            {
                PortletCategory child = (PortletCategory) iter.next();
                this.visit(child,stringBuffer);
            }
            return null;
        }

        private Object visitPortlets(PortletCategory portletCategory, StringBuffer stringBuffer) throws PortletCatalogException
        {
            for ( Iterator iter = portletCategory.getTerminalObjects().iterator(); iter.hasNext(); )
            {
                Object terminalObject = iter.next();
                visit(terminalObject,stringBuffer);
            }
            return null;
        }

        /**
         * Any terminal object is printed through its toString form, so non-String terminals also
         * appear as leaves.
         */
        private Object visit(Object o , Object data) throws PortletCatalogException
        {
            return visit(o.toString(),data);
        }

        // iterate through the sub categories and 'visit' them.
        public Object visit(PortletCategory category, Object data) throws PortletCatalogException
        {
            // Null arguments are rejected as a checked catalog exception rather than a
            // NullPointerException.
            if ( null == data || null == category )
            {
                throw new  PortletCatalogException(textFormatter.visitMethodNullParameters());
            }
            StringBuffer stringBuffer = (StringBuffer) data;
            
            // The tab count is always maintained by each and every category node. It would get increased
            // when iterating the sub-categories and then decreased when moving to the next category at the
            // same level.
            int startTabCount = _tabCount;
            // Children print one tab deeper than this node; for example, a root at depth 0 prints
            // with one tab and its sub categories with two.
            ++_tabCount;
            
            // now deal with the sub categories / portlet
            fillTabs(stringBuffer);
            // Sub categories are printed before this category's own leaves.
            stringBuffer.append(category.toString());
            stringBuffer.append(NEW_LINE);
            // now deal with the subcategories
            visitSubCategories(category,stringBuffer);
            // now deal with possible portlets associated with this category.
            visitPortlets(category,stringBuffer);
            // restore the tab count
            _tabCount = startTabCount;
            return null;
        }

        // print the terminal object as a leaf.
        public Object visit(String portletName, Object data) throws PortletCatalogException
        {
            if ( null == data || null == portletName )
            {
                throw new PortletCatalogException(textFormatter.visitMethodNullParameters());
            }
                
            StringBuffer stringBuffer = (StringBuffer) data;
            int startTabCount = _tabCount;
            // Leaves are indented one level deeper than the category that holds them.
            ++_tabCount;
            fillTabs(stringBuffer);
            stringBuffer.append(LEAF);
            stringBuffer.append(portletName);
            stringBuffer.append(NEW_LINE);
            // restore the tab count
            _tabCount = startTabCount;
            return null;
        }
    }

    /**
     * Visitor that fills the Map passed as data; the String visit does nothing because terminals
     * are read directly from each category.
     */
    class TerminalObjectCategoryMapper implements Visitor
    {
        // Just iterate through the list of the terminal objects (portlet names)
        // and maintain the n/w of categories in which this is found.
         
        public Object visit(PortletCategory category, Object data) throws PortletCatalogException
        {
            if (DEBUG.ON) {
                DEBUG.out("The category received is == > " + category);
            }

            
            // The caller must pass a mutable Map; the lists stored in it are appended to in place.
            Map categoryMap = (Map)data;
            Iterator iter = category.getTerminalObjects().iterator();
            if (DEBUG.ON) {
                DEBUG.out("Iterating the terminal objects list");
            }
            // For the given category, iterate through the list of terminal objects ( portlet names).
            while (iter.hasNext())
            {
                Object terminalObject = iter.next();
                if (DEBUG.ON) {
                    DEBUG.out("The object from the terminal objects list is ==> " + terminalObject);
                }
                
                // the policy is simple. Just put the object with category as the object
                if (categoryMap.containsKey(terminalObject))
                {
                    // already mapped; add this category
                    List categories = (List) categoryMap.get(terminalObject);
                    categories.add(category);
                }
                else
                {
                    // add the terminal and the new category
                    List categories = new ArrayList();
                    categories.add(category);
                    // add it to the matrix
                    categoryMap.put(terminalObject,categories);
                }
            }
            // iterate the sub categories.
            for (Iterator it = category.getSubCategories().iterator(); it.hasNext(); )
            {
                PortletCategory subCategory = (PortletCategory) it.next();
                // Recursion goes through accept, so each sub category controls its own traversal;
                // depth is bounded only by the call stack.
                subCategory.accept(this,data);
            }
        
            return null;
        }

        public Object visit(String terminalObject, Object data) throws PortletCatalogException
        {
            return null;
        }
    }
    
}
