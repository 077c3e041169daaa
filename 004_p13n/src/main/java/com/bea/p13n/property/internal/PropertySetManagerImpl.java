package com.bea.p13n.property.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.common.Version;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Implementation of PropertySetManager as an EJB.
 *
 */
public class PropertySetManagerImpl
   implements SessionBean
{
	protected final static String EXTENSION_BRANCH = "java:comp/env/extension";
	protected final static String REPOSITORY_BRANCH = "java:comp/env/repository";
	/**
	 * Static, so shared by every bean instance: the license check runs once and the persistence
	 * manager and repository are created once in ejbCreate.
	 */
	private static boolean checkedLicense = false;
	private static PropertySetPersistenceManager persistenceManager = null;
	private static DataRepository dataRepository = null;
	private static final Debug debug = Debug.getInstance(PropertySetManagerImpl.class);

  /**
   * Creates a PropertySetManagerImpl
   */
  public PropertySetManagerImpl() 
  {
		// The flag is set only after checkLicense returns, so a failed check leaves it false and
		// the next construction checks again.
		if (!checkedLicense)
		{
			LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
			checkedLicense = true;
		}
  }

  /**
   * gets a specific property set
   * @param type - type of set
   * @param name - name of set
   * @return the property set for that type and name
   */
  public PropertySet getPropertySet(String type, String name)
  {
     // Depends on ejbCreate having built the shared persistence manager; until then the field is
     // null.
     return persistenceManager.getPropertySet(type, name);
  }

  /**
   * gets all the property sets of specific type
   * @param type - the type of sets to return
   * @return a Map of all the property sets of type.  The key to the
   * map is the name of the PropertySet and the value is the PropertySet itself.
   */
  public Map getPropertySets(String type)
  {
      return persistenceManager.getPropertySets(type);
  }
  
  /**
   * Queries every data item in the master repository, keeps URIs containing uriFilter and maps
   * each derived set name to the set of the given type. A null master repository gives an empty
   * map, and any query failure is swallowed, leaving the map empty or partial.
   */
  public Map getPropertySets(String type, String uriFilter)
  {
  	DataRepository dr = DataRepositoryFactory.getMasterDataRepository();
  	List filteredResults = new ArrayList();
  	Map filteredMap = new HashMap();
  	if(dr != null){
  		PersistenceManager pm = dr.getPersistenceManager();
		DataItemQuery query = MessageFactory.createDataItemQuery(null, null, true);
		DataItemResultSet resultSet;
		try{
			resultSet = pm.query(dr, query);
		    if (resultSet.getResult().equals(Result.OK))
		    {
		      List dataItemList = resultSet.getDataItems();
		      for(int i = 0; i < dataItemList.size(); i++){
		      	DataItem item = (DataItem) dataItemList.get(i);
		      	String uri = item.getUri();
		      	// Plain substring match, not a pattern; a null filter throws here and the catch
		      	// below turns that into an empty result.
		      	if(uri.contains(uriFilter))
		      		filteredResults.add(item.getUri());
		      }
		    }
		}catch(Exception e){}
		for (int i=0; i < filteredResults.size(); i++){
			String setNameUri = (String) filteredResults.get(i);
			// Keeps the last path segment up to its first dot: "a/b/Demographics.usr" gives
			// "Demographics". Two URIs yielding the same name share one map entry, the later one
			// winning.
			String setName = setNameUri.substring(setNameUri.lastIndexOf("/") + 1);
			setName = setName.substring(0, setName.indexOf("."));
			filteredMap.put(setName, persistenceManager.getPropertySet(type, setName));
		}			
  	}
  	return filteredMap;
  }

  /**
   * gets the names of all the property sets of specific type
   * @param type - the type of sets to return
   * @return array of all the property set names of type
   */
  public String[] getPropertySetNames(String type)
  {
     return persistenceManager.getPropertySetNames(type);
  }

  /**
   * gets the XML for a specific property set
   *
   * @param type - type of the set
   * @param name - name of the set
   * @return the XML for that property set
   */
  public String getPropertySetXml(String type, String name)
  {
		// Returns null, not an error, when no set exists for that type and name.
		PropertySet ps = getPropertySet(type, name);
		String xml = null;
		if (ps != null)
		{
			 xml = PropertySetXmlHelper.getXmlFromPropertySet(ps);
		}
		else
		{
			 if (debug.ON)
				debug.out("Cannot get XML for null property set");
		}
		return xml;
  }

  /**
   * Called from the container whenever the bean is activated.
   */
  public void ejbActivate() {
   }

  /**
   * Called from the container just before when the client calls remove
   * on the bean's home or component interface.
   */
  public void ejbRemove() {
  }

  /**
   * Called from the container just before the bean is
   * passivated.
   */
  public void ejbPassivate() {
  }

  /**
   * Called by the container with the bean's <CODE>SessionContext</CODE>;
   * the context is not kept.
   *
   * @param ctx  The <CODE>SessionContext</CODE> to be applied to the enterprise
   * Java Bean.
   */
  public void setSessionContext(SessionContext ctx) {
  }

  /**
   * Creates the session bean.
   * Creates the shared property set data repository on first use.
   * @exception  javax.ejb.CreateException
   */
  public void ejbCreate() throws CreateException 
  {
      debug.here();
      // Lock on the class since we should only create one data repository
      // for the property set manager
      synchronized (PropertySetManagerImpl.class)
      {
       try
         {
		        // Shared state is built once per class loader: later ejbCreate calls find
		        // persistenceManager set and skip all setup, all under the class lock above.
		        if (persistenceManager == null) {
			  debug.out("Creating Data Repository for PropertySetManager.");
				  
	        persistenceManager = new PropertySetPersistenceManager(getRepositoryMap(), getExtensionMap());
	            
		        // Builds a service data repository backed by persistenceManager; the item filter
		        // pattern limits which data items it takes.
		        Map env = new Hashtable();
		        env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
		        Version version = CommonFactory.createVersion();
		        Metadata metadata = CommonFactory.createMetadata(
		            "Property Set Data Repository",
		            "Non-persistent Data Repository for Property Sets",
		            "Example Vendor",
		            version);
		        env.put("METADATA", metadata);
		        env.put("PERSISTENT_STORE_INSTANCE", persistenceManager);
		        env.put("DATA_ITEM_FILTER",
	            MessageFactory.createDataItemFilter(null, 
	                                                "http://www.bea.com/servers/p13n/xsd/property-set/.*"));
		        dataRepository = 
		            DataRepositoryFactory.createDataRepository(env);
	            
		        // Register the property set data repository with the
		        // master data repository for change notification.
		        DataRepositoryFactory.getMasterDataRepository().
		                                  addNotifiedDataRepository(dataRepository, true);
		      }
         }
       catch (Exception e)
         {
           persistenceManager = null;
           dataRepository = null;
           // Any failure in setup, naming or repository errors included, reaches the container as
           // CreateException carrying the cause's text.
           throw new CreateException("Unable to create the DataRepository "
		    + "for PropertySetManager: " + e);
         }
       }
   }

  /**
   * HashMap of repository names injected into from the deployment descriptor.
   * @return HashMap of repository names injected into from the deployment descriptor.
   */
  private Map getRepositoryMap()
  {
	  // Maps each name bound under the repository branch to its String value. A missing branch or
	  // failed lookup ends the scan quietly, so the map may be empty or partial; a non-String
	  // value throws ClassCastException, which ejbCreate turns into CreateException.
	  Map repositoryMap = new HashMap();

	  try
	  {
		  NamingEnumeration e = JndiHelper.getContext().list(REPOSITORY_BRANCH);
		  Context repositoryContext = (Context)JndiHelper.lookup(REPOSITORY_BRANCH, Context.class);
		  while (e.hasMore())
		  {
			  NameClassPair pair = (NameClassPair)e.next();
			  String name = pair.getName();
			  String repository = (String)repositoryContext.lookup(name);
			  if (debug.ON)
			  {
				  debug.out("Adding repository mapping (" + name + ", " + repository + ")");
			  }
			  repositoryMap.put(name, repository);
		  }
	  }
	  catch (NamingException ignore)
	  {}
	  return repositoryMap;
  }
 
  /**
   * HashMap of extension names injected into from the deployment descriptor.
   * @return HashMap of extension names injected into from the deployment descriptor.
   */
  private Map getExtensionMap()
  {
	  // Same scan as getRepositoryMap, over the extension branch; naming errors likewise give an
	  // empty or partial map.
	  Map extensionMap = new HashMap();

	  try
	  {
		  NamingEnumeration e = JndiHelper.getContext().list(EXTENSION_BRANCH);
		  Context extensionContext = (Context)JndiHelper.lookup(EXTENSION_BRANCH, Context.class);
		  while (e.hasMore())
		  {
			  NameClassPair pair = (NameClassPair)e.next();
			  String name = pair.getName();
			  String type = (String)extensionContext.lookup(name);
			  if (debug.ON)
			  {
				  debug.out("Adding extension mapping (" + name + ", " + type + ")");
			  }
			  extensionMap.put(name, type);
		  }
	  }
	  catch (NamingException ignore)
	  {}
	  return extensionMap;
  }
}
