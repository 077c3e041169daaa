package com.bea.p13n.management.quiescence;

public class QuiescenceServiceFactory {
    private static QuiescenceManagementService mgmt = null;
    private static QuiescenceRuntimeService runtime = null;
    private static QuiescenceResourceManager resource = null;
    private static QuiescencePersistence persist = null;

    /**
     *  Construct the necesssary singletons for the system.
     */
    static {
        // construct the singleton objects
        // any object created once here can be shared / used across services since
        // a single object is used for all resource, persistence, and runtime service processing.
        persist = new QuiescencePersistenceImpl();
        resource = new QuiescenceResourceManagerImpl();
        mgmt = new QuiescenceManagementServiceImpl();
        runtime = new QuiescenceRuntimeServiceImpl();
    }

    /**
     *  Use this method to access the quiescence management service.
     */
    public static QuiescenceManagementService getManagementService() {return mgmt;}

    /**
     *  Use this method to access the quiescence runtime service.
     */
    public static QuiescenceRuntimeService getRuntimeService() {return runtime;}

    /**
     *  Use this method to access the quiescence resource & runtime identifier manager service.
     */
    public static QuiescenceResourceManager getResourceService() {return resource;}

    /**
     *  Use this method to generate a new copy of the in-memory structures for the quiescence system.
     */
    public static synchronized QuiescenceState getNewState() {return new QuiescenceStateImpl();}

    /**
     *  Use this method to access the quiescence persistence service.
     */
    public static synchronized QuiescencePersistence getPersistenceService() {return persist;}

}
