/*
 * Serves as the home for stateless GroupManager beans: create() and both remove overloads hand
 * their work to StatelessEJBHome along with the MethodDescriptor field for that operation. At
 * class load a static block resolves the no-argument ejbCreate method of GroupManagerImpl by
 * reflection and fails hard if it is absent. No initializer or constructor here assigns the
 * descriptor fields, so they must be filled in from outside this class before create or remove
 * runs.
 */
package com.bea.p13n.usermgmt.internal;

/**
 * Home implementation class for EJB: GroupManager <BR>
 * Home class for:   com.bea.p13n.usermgmt.GroupManagerHome
 * @see com.bea.p13n.usermgmt.GroupManagerHome
 */
public final class GroupManagerImpl_ar30i6_HomeImpl
    extends weblogic.ejb20.internal.StatelessEJBHome
    implements com.bea.p13n.usermgmt.GroupManagerHome,  weblogic.utils.PlatformConstants
{
    /**
     * Public descriptors, one per bean or home operation; within this class only md_ejbCreate,
     * md_ejbRemove_O and md_ejbRemove_javax_ejb_Handle are read, each passed to the matching
     * superclass call.
     */
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_removeUserFromGroup_SS;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_addUserToGroup_SS;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getGroupProfile_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_createGroup_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getParentGroupName_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_addGroupToGroup_SS;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_groupExists_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_removeGroupFromGroup_SS;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getChildGroupNames_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_removeGroup_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getGroupNamesForUser_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_isMember_SS;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getGroupProfileManager_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getAllGroupNames;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getUsernamesForGroup_SSi;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_isDeletableGroup_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getTopLevelGroupNames;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_getUsernamesForGroup_S;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_isDescendent_SS;
    public weblogic.ejb20.internal.MethodDescriptor 	md_ejbCreate;
    public weblogic.ejb20.internal.MethodDescriptor 	md_eo_remove;
    public weblogic.ejb20.internal.MethodDescriptor 	md_ejbRemove_javax_ejb_Handle; //remove(Handle handle)
    public weblogic.ejb20.internal.MethodDescriptor 	md_ejbRemove_O; //remove(Object primaryKey)


    
    private static java.lang.reflect.Method mth_ejbCreate;
    private static java.lang.reflect.Method mth_postejbCreate;

    static {
	// Looked up once per class load; the empty Class array selects the ejbCreate overload that
	// takes no parameters.
	try {
	    mth_ejbCreate = GroupManagerImpl.class.getMethod("ejbCreate", new Class[]
		{
		});
	}
	catch (java.lang.Exception e) {
	    // Any lookup failure, such as NoSuchMethodException, aborts class initialization, so the
	    // home class cannot be used at all.
	    throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
	}
    }

    public GroupManagerImpl_ar30i6_HomeImpl()
    {
	// Gives the superclass the EO implementation class paired with this home.
	super(GroupManagerImpl_ar30i6_EOImpl.class);
    }

    public com.bea.p13n.usermgmt.GroupManager create()
      throws javax.ejb.CreateException, java.rmi.RemoteException
    {
	try {
	    return (com.bea.p13n.usermgmt.GroupManager) super.create(md_ejbCreate);
	}
	catch	(java.lang.Exception e) {
	    // The two declared exception types pass through unchanged; every other exception, runtime
	    // ones included, becomes a CreateException whose message carries the original toString(),
	    // so callers only ever see the declared types.
	    if (e instanceof java.rmi.RemoteException)
		throw (java.rmi.RemoteException) e;
	    else if (e instanceof javax.ejb.CreateException)
		throw (javax.ejb.CreateException) e;
	    else
		throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
	}
    }


    public void remove(java.lang.Object primaryKey)
      throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
	super.remove( md_ejbRemove_O, primaryKey);
    }

    public void remove(javax.ejb.Handle handle)
      throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
	super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

}
