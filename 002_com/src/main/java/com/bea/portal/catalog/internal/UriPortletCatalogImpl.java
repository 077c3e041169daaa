package com.bea.portal.catalog.internal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.catalog.PortletCategory;
import com.bea.portal.catalog.PortletCategoryIdentifier;
import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Creates a hierarchy of descendants under <code>PortletCatalog</code> to
 *    provide a <code>PortletCatalog</code> view from a Map of uri,portlet ids pairs.</p>
 * 
 */
public class UriPortletCatalogImpl extends MutablePortletCatalog implements Serializable
{
	private static final Debug DEBUG = Debug.getInstance(UriPortletCatalogImpl.uriPortletCatalogImplClass == null ? (UriPortletCatalogImpl.uriPortletCatalogImplClass = loadClass("com.bea.portal.catalog.internal.UriPortletCatalogImpl")): UriPortletCatalogImpl.uriPortletCatalogImplClass);

	private static final PortalManagerExceptionTextFormatter textFormatter = new PortalManagerExceptionTextFormatter();
	
	private Map _categoryIndex;

	static Class uriPortletCatalogImplClass;

	/**
	 * <p>Creates a <code>PortletCatalog</code>, including root
	 *    <code>PortletCategory</code>, out of the specificed Map.</p>
	 *    
	 *    A uri Map specifies the name and location of all Categories to be registered
	 *    under this <code>PortletCatalog</code>.
	 *    <ul class="none">Structure of a Map    
	 *       <li>- Key = Category uri</li>
	 *       <li>- Value = object added to the Category, or null to only create the Category</li>
	 *    </ul>
	 *
	 * @param name <code>String</code> specifying the name for this catalog
	 * @param uriEntries <code>Map</code> specifying all Categories to be registered
	 *                                under this catalog
	 */
	public UriPortletCatalogImpl(String name, Map uriEntries)
	{
		// An empty or null map is rejected, because the catalog is built entirely from it.
		super (name);

		if (null == uriEntries || uriEntries.isEmpty())
			throw new IllegalArgumentException(textFormatter.IllegalMasterUriMap());

		_categoryIndex = new HashMap();

		createCatalog (uriEntries);
	}

	// ------------------------------------------------------------------------
	// -- CATALOG CREATION METHODS --
	// ------------------------------------------------------------------------
	/**
	 * <p>Tranverse the Map of Category uris and create the corresponding
	 *    PortletCatalog hierarchy
	 */
	private final void createCatalog (Map entries)
	{
	   // -- add root category to _categoryIndex =====================================--
	   PortletCategory root = super.getRootCategory();
	   // The root is indexed first so that lookups and parent checks can end at it.
	   _categoryIndex.put (root.getIdentifier(), root);		
	   
	   Iterator keysIterator = entries.keySet().iterator();
	   
	   while (keysIterator.hasNext())
		{
   		String uri = (String)keysIterator.next();
   		
   		Object terminalObject = entries.get (uri);
   		
   		// Each key resolves to its category, and that category's non-null value is attached. The
   		// category is then linked upward through checkParent.
   		MutablePortletCategory mutableCategory = getTerminalObjectParent (uri, terminalObject);
   		
   		checkParent (uri, mutableCategory);
		}				
	}


	/**
	 * <p>Add the object specified by terminalObject to the Category whose uri
	 *    is specified by categoryUri, and return that Category.</p>
	 *    
	 *    If a null terminalObject is passed in, then the Category is only looked
	 *    up or created.</p>
	 */
	private final MutablePortletCategory getTerminalObjectParent
	  	(String categoryUri, Object terminalObject)
	{	   
	   // -- strip the portlet file name to get the category uri --
	   categoryUri = PortletUriProcessor.removePortletName (categoryUri);
	   
     	MutablePortletCategory mutableCategory = getCategory (categoryUri);
     	
     	if (null != terminalObject)
     	   mutableCategory.addTerminalObject (terminalObject);    	
     	   
     	return mutableCategory;
	}
	
	/**
	 * <p>A private helper method to traverse the directory structure and create any missing
	 *    branches</p>
	 */
	private final void createBranch (String parentUri, MutablePortletCategory childCategory)
	{
		// "/" marks the top, so the chain of parents ends by attaching to the root category.
		if (parentUri.equals ("/"))
			super.addToRootCategory (childCategory);
		else
		{			
			MutablePortletCategory mutableCategory = null; 
			
			mutableCategory = getCategory (parentUri);	
			mutableCategory.add (childCategory);
			
			checkParent (parentUri, mutableCategory);
		}		
	}
	
	/**
	 * Only an unindexed category that is neither root nor attached has a null parent. Registering
	 * it before recursing means a shared ancestor is created once and then reused through the
	 * index. For example "/a/b/" registers b, then creates or finds "/a/", adds b to it, and stops
	 * at "/".
	 */
	private final void checkParent (String currentUri, MutablePortletCategory currentCategory)
	{
		// -- check that the return category is not the Root --
		if (false == currentCategory.isRootCategory() &&
			 null == currentCategory.getParent())
		{
			// -- register the category and attach it to its parent --
			_categoryIndex.put (currentCategory.getIdentifier(),
				currentCategory);
			
			currentUri = PortletUriProcessor.getParentUri (currentUri);
			
			createBranch (currentUri, currentCategory);
		}
	}
	
	/**
	 * <p>A private helper method to find or create a MutablePortletCategory based on the Category uri </p>
	 */
	private final MutablePortletCategory getCategory (String categoryUri)
	{
		PortletCategoryIdentifier categoryIdentifier = createCategoryIdentifier (categoryUri);
		
		MutablePortletCategory mutableCategory = null;
		
		// The identifier is built from the URI and its name. Whether two URIs reach the same entry
		// depends on the identifier's equals and hashCode.
		if (_categoryIndex.containsKey (categoryIdentifier))
			mutableCategory = (MutablePortletCategory)_categoryIndex.get (categoryIdentifier);
		else mutableCategory = createCategory (categoryIdentifier);
		
		return mutableCategory;
	}	
	
	// --------------------------------------------------------------------------
	// -- PRIVATE HELPER METHODS --
	// --------------------------------------------------------------------------
	
	
	private static PortletCategoryIdentifier createCategoryIdentifier (String categoryUri)
	{		
		String categoryName = PortletUriProcessor.getName (categoryUri);
		MutablePortletCategoryIdentifier categoryIdentifier = new MutablePortletCategoryIdentifier 
		    (categoryUri, categoryName);
		
		return categoryIdentifier;
	}
	
	private static MutablePortletCategory createCategory (PortletCategoryIdentifier categoryIdentifier)
	{
		MutablePortletCategory mutableCategory = new MutablePortletCategory (categoryIdentifier);
		
		return mutableCategory;		
	}	

	//--------------------------------------------------------------------------
	// -- PUBLIC UTILITY METHODS --
	//--------------------------------------------------------------------------

	public Map getCategoryIndex() { return new HashMap(_categoryIndex); }
	
	/**
	 * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
	
	static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    }
	    catch(ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

}
