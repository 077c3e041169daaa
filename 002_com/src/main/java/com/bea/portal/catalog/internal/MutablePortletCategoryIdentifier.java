package com.bea.portal.catalog.internal;

import com.bea.portal.catalog.PortletCategoryIdentifier;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;

import java.io.Serializable;

/**
 * This is a reference implementation of the {@link PortletCategoryIdentifier} interface.
 * See also the reference implementation of the {@link PortletCategory} and MutablePortletCatalog.
 * <P> This is the mutable version.
 * @see PortletCategory MutablePortletCategory  MutablePortletCatalog
 *
*/

public class MutablePortletCategoryIdentifier implements PortletCategoryIdentifier, Cloneable,Serializable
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
    private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();
    /**
     * Never null: the constructor and setId both reject null.
     */
    private String _identifier;
    private String _name;

    ////////////////////
    // Public Methods
    ////////////////////

    /**
     * Constructor.
     *
     * @param identifier the identifier of this portlet category. It may not be <code>null</code>.
     * @param name id. name of this portlet category if exists, otherwise
     * <code>null</code>
     */
    public MutablePortletCategoryIdentifier(String identifier, String name)
    {
        _identifier = identifier;
        _name = name;
        // The fields are assigned before the check, but the exception prevents the object from
        // being returned.
        if ( null == _identifier )
        {
            throw new IllegalArgumentException(textFormatter.NullIdentifier());
        }
    }

    /**
     * @return the identifier of this portlet category.
     */
    public String getId()
    {
        return _identifier;
    }

    /**
     * @return the name associated with this portlet category.
     */
    public String getName()
    {
        return _name;
    }

    //////////////////////////
    // Mutator Methods
    ///////////////////////////
    /**
     * Sets the identifier of the portlet category.
     * @param identifier the identifier of the porlet category. It
     * may not be <code>null</code>.
     */
    public void setId(String identifier)
    {
        if ( null == identifier )
        {
            throw new IllegalArgumentException(textFormatter.NullIdentifier());
        }
        _identifier = identifier;
    }

    /* @param name the name for the portlet category. This may be <code>null</code>.
     */
    public void setName(String name)
    {
        _name = name;
    }
    
    ////////////////////////////
    // Package-Scope Methods
    ////////////////////////////

    ///////////////////////////
    // Protected Methods
    ///////////////////////////

    /**
     * Methods inherited from Object
     * cloneable
     */
    public Object clone() throws CloneNotSupportedException
    {
        // A shallow field copy is enough because both fields are immutable Strings.
        return super.clone();
    }

    /**
     * equality.
     * @param object - This has to be non-null and also 
     * atleast the identifier should be matching.
     */
    public boolean equals(Object object)
    {
        if (object instanceof PortletCategoryIdentifier )
        {
            PortletCategoryIdentifier another = (PortletCategoryIdentifier) object;
            String anotherId = another.getId();
            another.getName();
            
            // Only ids are compared; the name is ignored, so two identifiers with different names
            // but the same id are equal.
            return (_identifier.equals(anotherId));
        }
        else
        {
            return false;
        }
    }
    public int hashCode()
    {
        // Consistent with equals, since both use only the id.
        return _identifier.hashCode();
    }

    /**
     * toString().
    */
    public String toString()
    {
        String representation = new StringBuffer().append("Identifier ==> ").append(_identifier).append
                ("  Name == > ").append(_name).toString();
        return representation;
    }
}
