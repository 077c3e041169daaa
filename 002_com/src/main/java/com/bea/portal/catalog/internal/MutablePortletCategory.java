package com.bea.portal.catalog.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.catalog.PortletCatalogException;
import com.bea.portal.catalog.PortletCategory;
import com.bea.portal.catalog.PortletCategoryIdentifier;
import com.bea.portal.catalog.Visitor;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class , MutablePortletCategory, is a default reference implementation of the {@link PortletCategory} .
 * <P>
 * This is where the composite is used. This class implements the component interface
 * and the {@link PortletCategory} is the component interface.
 * This class will allow both addition/removal of the {@link PortletCategory} as well as
 *  addition / removal of the portlet names as well.
 * Every PortletCategory is identified by a PortletCategoryIdentifier.
 * This is a mutable version .
 *
 * @see PortletCategory
*/
public class MutablePortletCategory implements PortletCategory, Cloneable,Serializable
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
    private static final Debug DEBUG = Debug.getInstance(MutablePortletCategory.class);
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();

    private PortletCategoryIdentifier _identifier;
    private PortletCategory _parent;
    /**
     * Both lists are kept private and handed out only as unmodifiable views; change them through
     * the add and remove methods.
     */
    private List _subCategories = new ArrayList();
    private List _terminals = new ArrayList();
    
    
    ////////////////////
    // Public Methods
    ////////////////////

    /**
     * Constructor
     * @param identifier the identifier that uniquely identifies the portlet category in the portlet catalog. The identifier
     * may not be <code>null</code>.
     * @exception IllegalArgumentException throws this exception if the identifier is <code>null</code>
     */
    public MutablePortletCategory(PortletCategoryIdentifier identifier)
    {
        if ( null == identifier )
        {
            throw new IllegalArgumentException(textFormatter.NullPortletCategoryIdentifier());
        }
        _identifier = identifier;
    }


    /**
     * @return the identifier of this category
     */
    public PortletCategoryIdentifier getIdentifier()
    {
        return _identifier;
    }

    /**
     * @return the parent of this portlet category. A portlet category
     * may have only one parent.
     */
    public PortletCategory getParent()
    {
        return _parent;
    }

    /**
     * Returns the read-only list of terminal objects associated with this portlet category.
     * @return the list of terminal objects of this catetory. This will be empty if
     * no such terminal objects exist.
     */   
     
    public List getTerminalObjects()
    {
        // A read-only view over the live list, so later additions show through it and iterating it
        // while mutating may fail.
        return Collections.unmodifiableList(_terminals);
    }

    /********
     * The important thing is that the caller cannot change the membership list of categories
     * by obtaining this list. If a sub category has to be removed, call {@link #remove(PortletCategory)}
     * method.
     *********/

    /**
     * Returns the read-only list of sub categories associated with this portlet category.
     * @return the list of sub categories. This will be empty if
     * no such sub categories exist.
     */
    public List getSubCategories()
    {
        return Collections.unmodifiableList(_subCategories);
    }

    /**
     * Accept method. This is where the category takes controls and lets the portlet category
     * visitor to iterate the structure.
     * @param portletCategoryVisitor the portlet category visitor that accepts the category
     * @param data the context object this portlet category can send to the obj.visit(data) method.
     * @return Object The return value is arbitary. This will be passed back as the returning
     * value of this iterator.
     * @exception PortletCatalogException the visitor can catch the exception and throw a PortletCatalogException.
     */
    public Object accept(Visitor portletCategoryVisitor, Object data) throws PortletCatalogException
    {
        // Double dispatch: the visitor gets this category and the caller's data unchanged, and its
        // result is returned as is.
        return portletCategoryVisitor.visit(this,data);
    }

    //////////////////////////
    // Mutator Methods
    ///////////////////////////

    /**
     * Setter for setting the id of this portlet category
     */
    public void setIdentifier(PortletCategoryIdentifier identifier)
    {
        if ( null == identifier )
        {
            throw new IllegalArgumentException(textFormatter.NullPortletCategoryIdentifier());
        }
        if (DEBUG.ON) {
            DEBUG.out("Associating the given identifier ==> " + identifier + " to this.");
        }
        _identifier = identifier;
     }

    /**
     * Setter for setting the parent of this catetgory.
     */
    public void setParent(PortletCategory parent)
    {
        // No check that the parent actually lists this category as a child; keeping the two in
        // step is up to add and remove.
        _parent = parent;
    }


    //////////////////////////////////
    // Add / Remove methods
    //////////////////////////////////

    /**
     * Adds the given portlet category to the list of associated categories.
     * <P>
     *  NOTE : this category will be assigned as the parent of the given category.
     *
     * @param asChild The given category (category could be plain or a portlet category)
     * @return true
     */
    public boolean add(PortletCategory asChild)
    {
        if (DEBUG.ON) {
            DEBUG.out("Adding the given portlet category ==>" + asChild + "as a child." );
        }
        ((MutablePortletCategory)asChild).setParent(this);
        // add it to the sub-categories list
        _subCategories.add(asChild);
        return true;
    }

    /**
     * Adds the given portlet name to the list of terminal objects. The string is not checked for any IDs that may match.
     *
     * @param portletNameAsChild The given portlet name.
     * @return true
     */

    public boolean add(String portletNameAsChild)
    {
        if (DEBUG.ON) {
            DEBUG.out("Adding the given portlet name  ==>" + portletNameAsChild + "as a terminal object." );
        }
        // add it to the terminal object list
        _terminals.add(portletNameAsChild);
        return true;
    }


    /**
     * Adds the given object as a terminal object to this portlet category.
     *
     * @param anyObjectAsChild The object as a terminal tobject
     * @return true
     */
    public boolean addTerminalObject(Object anyObjectAsChild)
    {
        if (DEBUG.ON) {
            DEBUG.out("Adding the given object  ==>" + anyObjectAsChild + "as a terminal object." );
        }
        // add it to the terminal object list
        _terminals.add(anyObjectAsChild);
        return true;
    }

    /**
     * Removes the terminal object at the given index.
     *
     * @param index The index of the terminal to be removed.
     * @return the removed terminal object.
     */
    public Object removeTerminalObject(int index)
    {
        if (DEBUG.ON) {
            DEBUG.out("Removing the terminal object at == "+ index);
        }
        // remove the terminal object at the given index.
        return _terminals.remove(index);

    }

    /**
     * Removes the portlet category at the given index.
     *
     * @param index The index of the portlet category to remove.
     * @return the removed portlet category.
     */
    public Object removeCategory(int index)
    {
        if (DEBUG.ON) {
            DEBUG.out("Removing the category at == "+ index);
        }
        Object returnObject = _subCategories.remove(index);
        // ArrayList.remove(int) returns the removed element and throws on a bad index, so this
        // test passes unless a null entry was stored.
        if ( null != returnObject )
        {
            // set the parent as null
            ((MutablePortletCategory) returnObject).setParent(null);
        }
        return returnObject;
    }


    /**
     * Removes the given portlet category.
     *
     * @param portletCategory The portlet category to remove
     * @return true if the portlet category did exist and hence removed successfully.
     * Otherwise, false is returned.
     */
    public boolean remove(PortletCategory portletCategory)
    {
        if (DEBUG.ON) {
            DEBUG.out("Removing the given portlet category == " + portletCategory );
        }
        // use the equals method and remove it from the list
        if ( false == _subCategories.remove(portletCategory))
        {
            return false;
        }
        ((MutablePortletCategory)portletCategory).setParent(null);
        return true;
    }

    /**
     * Removes the given terminal object.   
     *
     * @param terminal The terminal object to remove
     * @return true if the object did exist and hence removed successfully.
     * Otherwise, false is returned.
     */
    public boolean remove(Object terminal)
    {
        if (DEBUG.ON) {
            DEBUG.out("Removing the given terminal object == " + terminal );
        }
        return _terminals.remove(terminal);
    }

    /**
     * @return true if this is root category (id = "/" ), false otherwise.
     */
    public boolean isRootCategory()
    {
        String id = _identifier.getId();
        // Identifiers cannot be null, so this never throws; only the exact id "/" counts as root.
        return id.equals("/");
    }


    /**
     * Equality depends on the identifier alone; parent, children and terminals are ignored.
     */
    public boolean equals(Object object)
    {
        if ( object instanceof PortletCategory )
        {
            PortletCategory anotherCategory = (PortletCategory) object;
            return ( _identifier.equals (anotherCategory.getIdentifier()));
        }
        else
        {
            return false;
        }
    }


    /**
     * Methods inherited from Object
     */

    /**
     * colone() implementation
     */
    public Object clone() throws CloneNotSupportedException
    {
        // clone the identifier only.
        // Do not create the sub-categories. sub-categories have to be explicitly added by the client.
        
        PortletCategoryIdentifier id = (PortletCategoryIdentifier) ((MutablePortletCategoryIdentifier) getIdentifier()).clone();
        // The copy has no parent, children or terminals, and the identifier is cloned so changing
        // it does not affect the original.
        return new MutablePortletCategory(id);
    }


    /**
     * Returns a string representation of the portlet category .
     */
    public String toString()
    {
        // The name may be null, in which case it prints as "null".
        return (new StringBuffer().append("Category::").append(_identifier.getName()).append(" ; ").append
                (_identifier.getId()).toString());
    }
}
