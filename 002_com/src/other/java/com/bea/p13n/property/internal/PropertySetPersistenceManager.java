/*
 * Keeps the superclass's in-memory store of data items in step with per-type property set
 * repositories. Each create, update, remove or clear first runs the superclass operation, and only
 * when that returns Result.OK mirrors the change into the repository found through a static
 * PropertySetRepositoryRegistry. An item's URI is split into a name and an extension, and the
 * extension maps to a property set type through a static extensions map; the item's data is parsed
 * as XML into a PropertySet. Failures while mirroring become error Results, and for create and
 * update the item is removed from the store again. The two-argument constructor must run before
 * these calls, because it fills the registry and the extension map that they read.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetParseException;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.util.debug.Debug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclass of memory persistence manager which synchronizes memory and persistent store.
 */
public class PropertySetPersistenceManager extends MemoryPersistenceManager {

  /**
   * loadClass turns a missing class into NoClassDefFoundError, so class initialization fails
   * outright instead of leaving debug null.
   */
  private static final Debug debug = Debug.getInstance( loadClass( "com.bea.p13n.property.internal.PropertySetPersistenceManager" ) );
  private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter( );
  /**
   * Static, so the license is checked per loaded class rather than per instance; if checkLicense
   * throws, the flag stays false and the next construction checks again.
   */
  private static boolean checkedLicense = false;

  /**
   * Both fields are static: every call to the two-argument constructor replaces the registry and
   * the extension map for all managers at once.
   */
  private static PropertySetRepositoryRegistry registry = null;
  private static Map extensions = null;

  public PropertySetPersistenceManager( ) {
    // check license only once
    if (!checkedLicense) {
      LicenseHelper.getInstance( ).checkLicense( P13nProduct.CORE );
      checkedLicense = true;
    }
  }

  /**
   * Create a manager with the given repository class and extension mappings.
   */
  public PropertySetPersistenceManager( Map repositoryMap, Map extensionMap ) {
    this();
    registry = new PropertySetRepositoryRegistry( repositoryMap );
    extensions = extensionMap;
  }

  /**
   * Get a named propertyset from the registry.
   */
  public PropertySet getPropertySet( String type, String name ) {
    PropertySet result = null;
    // For a type not seen before, the registry creates and caches a repository; result stays null
    // when no repository comes back or the repository has no set under that name.
    PropertySetRepository repository = registry.getRepository( type );
    if (repository != null) {
      result = repository.getPropertySet( name );
    }
    return result;
  }

  /**
   * Get named property sets from the registry.
   */
  public Map getPropertySets( String type ) {
    Map result = null;
    PropertySetRepository repository = registry.getRepository( type );
    if (repository != null) {
      // The default PropertySetRepositoryImpl returns a copy of its map, or null before anything
      // has been added to it.
      result = repository.getPropertySets( );
    }
    return result;
  }

  /**
   * Add a new dataitem to repository.
   * Parse and store property sets in memory.
   * @see MemoryPersistenceManager#createDataItem
   * @return result from super's createDataItem unless there was a problem below.
   */
  public Result createDataItem( DataRepository repository, DataItem item ) throws PersistenceException, DuplicateDataItemException {
    if (debug.ON) debug.out( "createDataItem: " + item.getUri( ) );
    // The store is written first; the set is parsed and registered only after the store accepts
    // the item, and any failure removes the item again so the store does not keep an item that
    // memory lacks.
    Object outcome = super.createDataItem( repository, item );
    if (outcome == Result.OK) {
      try {
        PropertySet propertySet = parseDataItem( item );
        PropertySetKey key = parseUri( item.getUri( ) );
        // An unmapped extension or a URI without a dot makes parseUri throw
        // IllegalArgumentException; addPropertySet may throw UnsupportedOperationException for a
        // repository that refuses changes.
        PropertySetRepository psr = registry.getRepository( key.type );
        psr.addPropertySet( key.name, propertySet );
      } catch (IllegalArgumentException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.uri.error",
                                                           "propertyset.service.corrective.action.rename.uri", e );
      } catch (UnsupportedOperationException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.unsupported",
                                                           "propertyset.service.corrective.action.readonly.type", e );
      } catch (PropertySetParseException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.parse.error",
                                                           "propertyset.service.corrective.action.invalid.data", e );
      } catch (Exception e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.unknown.error",
                                                           "propertyset.service.corrective.action.invalid.data", e );
      }
    }
    return (Result)outcome;
  }

  /**
   * Update a dataitem in repository.
   * Parse and add updated property set to memory.
   * @see MemoryPersistenceManager#updateDataItem
   * @return result from super's updateDataItem unless there was a problem below.
   */
  public Result updateDataItem( DataRepository repository, DataItem item ) throws PersistenceException, DataItemNotFoundException {
    if (debug.ON) debug.out( "updateDataItem: " + item.getUri( ) );
    // The data and URI are checked before the store is updated, so a parse or URI failure leaves
    // the stored item and memory as they were; a later failure removes the item entirely.
    try {
      parseDataItem( item );
      parseUri( item.getUri( ) );
    } catch (IllegalArgumentException e) {
      return (Result)DataRepositoryFactory.createResultError( "propertyset.service.uri.error",
                                                              "propertyset.service.corrective.action.rename.uri", e );
    } catch (PropertySetParseException e) {
      return (Result)DataRepositoryFactory.createResultError( "propertyset.service.parse.error",
                                                              "propertyset.service.corrective.action.invalid.data", e );
    } catch (Exception e) {
      return (Result)DataRepositoryFactory.createResultError( "propertyset.service.unknown.error",
                                                              "propertyset.service.corrective.action.invalid.data", e );
    }
    Object outcome = super.updateDataItem( repository, item );
    if (outcome == Result.OK) {
      try {
        // The item is parsed a second time here; the earlier parse only validated it and its
        // result was discarded.
        PropertySet propertySet = parseDataItem( item );
        PropertySetKey key = parseUri( item.getUri( ) );
        PropertySetRepository psr = registry.getRepository( key.type );
        psr.addPropertySet( key.name, propertySet );
      } catch (IllegalArgumentException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.uri.error",
                                                           "propertyset.service.corrective.action.rename.uri", e );
      } catch (UnsupportedOperationException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.unsupported",
                                                           "propertyset.service.corrective.action.readonly.type", e );
      } catch (PropertySetParseException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.parse.error",
                                                           "propertyset.service.corrective.action.invalid.data", e );
      } catch (Exception e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.unknown.error",
                                                           "propertyset.service.corrective.action.invalid.data", e );
      }
    }
    return (Result)outcome;
  }

  /**
   * Delete a dataitem from repository.
   * Remove property set from memory.
   * @see MemoryPersistenceManager#removeDataItem
   * @return result from super's removeDataItem unless there was a problem below.
   */
  public Result removeDataItem( DataRepository repository, DataItem item ) throws PersistenceException, DataItemNotFoundException {
    if (debug.ON) debug.out( "removeDataItem: " + item.getUri( ) );
    // Memory is touched only after the store removal succeeds, so any error Result below means the
    // item is already gone from the store.
    Object outcome = super.removeDataItem( repository, item );
    if (outcome == Result.OK) {
      try {
        PropertySetKey key = parseUri( item.getUri( ) );
        PropertySetRepository psr = registry.getRepository( key.type );
        psr.removePropertySet( key.name );
      } catch (IllegalArgumentException e) {
        super.removeDataItem( repository, item );
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.uri.error",
                                                           "propertyset.service.corrective.action.rename.uri", e );
      } catch (UnsupportedOperationException e) {
        // The set stays in memory while the item is gone from the store, which is why the
        // refresh.sync corrective action is reported.
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.unsupported",
                                                           "propertyset.service.corrective.action.refresh.sync", e );
      } catch (Exception e) {
        if (debug.ON) e.printStackTrace();
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.remove.error",
                                                           "propertyset.service.corrective.action.refresh.sync", e );
      }
    }
    return (Result)outcome;
  }

  /**
   * Clear the memory store of all property sets.
   */
  public Result clear( DataRepository repository ) throws PersistenceException {
    if (debug.ON) debug.out( "clear" );
    // After the store clears, each registered repository that is a PropertySetRepositoryImpl is
    // emptied; repositories of other classes are left as they are.
    Object outcome = super.clear( repository );
    if (outcome == Result.OK) {
      try {
        // This is a copy of the registry's map, and it holds only the types that getRepository has
        // already been asked for.
        Map repositoryMap = registry.getRepositories( );
        if (repositoryMap != null) {
          Collection repositories = repositoryMap.values( );
          Iterator iter = repositories.iterator( );
          while (iter.hasNext( )) {
            Object repositoryObject = iter.next( );
            if (repositoryObject instanceof PropertySetRepositoryImpl) {
              ((PropertySetRepositoryImpl)repositoryObject).clear( );
            }
          }
        }
      } catch (Exception e) {
        outcome = DataRepositoryFactory.createResultError( "propertyset.service.clear.error",
                                                           "propertyset.service.corrective.action.refresh.sync", e );
      }
    }
    return (Result)outcome;
  }

  /**
   * Parse a property set dataitem into a propertyset.
   */
  private PropertySet parseDataItem( DataItem item ) throws PropertySetParseException {
    // The data object is turned into a String with toString, so its string form must be the
    // property set XML.
    String xml = item.getData( ).toString( );
    return PropertySetXmlHelper.getPropertySetFromXml( xml );
  }

  /**
   * Parse a dataitem URI into a PropertySetKey.  This contains the property set type and name.
   */
  private PropertySetKey parseUri( String uri ) {
    PropertySetKey key = new PropertySetKey( );
    // For "/a/b/foo.ext", lastSlash is 4 and lastDot is 8, which gives the name "foo" and the
    // extension "ext"; with no slash, lastSlash is -1 and the name starts at index 0.
    int lastDot = uri.lastIndexOf( '.' );
    int lastSlash = uri.lastIndexOf( '/' );
    if (lastDot == -1) throw new IllegalArgumentException( textFormatter.badPropertySetURI( uri ) );
    // If the last dot comes before the last slash, substring throws
    // StringIndexOutOfBoundsException, which callers report through their general Exception
    // branch.
    key.name = uri.substring( lastSlash + 1, lastDot );
    String extension = uri.substring( lastDot + 1 );
    if (debug.ON) debug.out( "URI (" + uri + "), got name (" + key.name + ") and extension (" + extension + ")" );
    key.type = getTypeFromExtension( extension );
    if (debug.ON) debug.out( "Parsed uri (" + uri + ") into type (" + key.type + ") and name (" + key.name + ")" );
    return key;
  }

  /**
   * Get the type for an extension.
   */
  private String getTypeFromExtension( String extension ) {
    // An unmapped extension throws IllegalArgumentException, which create and update report as a
    // URI error with the rename corrective action.
    String type = (String)extensions.get( extension );
    if (type == null) throw new IllegalArgumentException( textFormatter.unknownExtension( extension ) );
    return type;
  }

  /**
   * Load named class
   * @param className Name of class to load
   * @throws NoClassDefFoundError if named class could not be found
   */
  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage( ) );
    }
  }

  // inner class for property set uri keys
  class PropertySetKey {
    /**
     * type comes from the extension map, and name is the part of the URI between the last slash
     * and the last dot.
     */
    public String type;
    public String name;
  }

}
