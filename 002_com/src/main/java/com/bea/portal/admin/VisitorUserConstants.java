package com.bea.portal.admin;

/**
 * A set of static constants used by the VisitorUserManager.
 */
public interface VisitorUserConstants {

    /**
     * The jndi name of the VisitorUserManager
     */
    public static final String VISITOR_USER_MANAGER_JNDI_NAME =
            "java:comp/env/ejb/VisitorUserManager";

    /**
     * The jndi name of the PropertySetManager
     */
    public static final String PROPERTY_SET_MANAGER_JNDI_NAME =
            "java:comp/env/ejb/PropertySetManager";

    /**
     * The reference name to the PropertySetManager.
     */    
    public static final String PROPERTY_SET_MGR_REF =
            "java:comp/env/ejb/PropertySetManager";
    
    /**
     * VUM's Property type and corresponding JSPs
     */            
    public static final String TYPE = "USER";
    /**
     * Suffixes appear to pair with the PROPERTY_EDIT_* link keys below; renaming one of a pair
     * risks breaking that correspondence.
     */
    public static final String PROPERTY_VIEW_MR  = "property_view_mr.jsp";
    public static final String PROPERTY_VIEW_MU  = "property_view_mu.jsp";
    public static final String PROPERTY_VIEW_SR  = "property_view_sr.jsp";
    public static final String PROPERTY_VIEW_SU  = "property_view_su.jsp";
    /**
     * Editor pages, one per property value type: string, number, boolean and date.
     */
    public static final String STRING_VALUE_EDITOR = "string_value_editor.jsp";
    public static final String NUMBER_VALUE_EDITOR = "number_value_editor.jsp";
    public static final String BOOLEAN_VALUE_EDITOR = "boolean_value_editor.jsp";
    public static final String DATE_VALUE_EDITOR = "date_value_editor.jsp";
    /**
     * These are link keys, not page file names; the "link." prefix separates them from the .jsp
     * constants.
     */
    public static final String PROPERTY_EDIT_MR = "link.property_edit_mr";
    public static final String PROPERTY_EDIT_MU = "link.property_edit_mu";
    public static final String PROPERTY_EDIT_SR = "link.property_edit_sr";
    public static final String PROPERTY_EDIT_SU = "link.property_edit_su";
    
    /**
     * Edit user_attributes Links for User Self Edit Page
     */
    public static final String USER_ATTRIBUTE_PAGE = "user_attributes.jsp";       
    /**
     * Page shown by the EDIT_USER_GROUP link key below.
     */
    public static final String EDIT_USER_GROUP_PAGE = "edit_user_group.jsp";
    /**
     * Link key for USER_ATTRIBUTE_PAGE.
     */
    public static final String USER_ATTRIBUTE = "link.user_attributes";
    public static final String EDIT_USER_GROUP = "link.edit_user_group";
    
}
