package com.bea.p13n.property.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MessageFactory;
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
 * Keeps an in-memory index of parsed property sets, one repository per type, in step with the data
 * items held by the base memory persistence manager.
 */
public class PropertySetPersistenceManager extends MemoryPersistenceManager {

  private static final Debug debug = Debug.getInstance(PropertySetPersistenceManager.class);
  private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();
  /**
   * Shared by all instances, so the license is checked by the first constructor call only. The
   * flag is unsynchronized, so concurrent first constructions may each check.
   */
  private static boolean checkedLicense = false;
  private static PropertySetRepositoryRegistry registry = null;
  private static Map extensions = null;

  public PropertySetPersistenceManager() {
    if (!checkedLicense) {
      LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
      checkedLicense = true;
    }
  }

  /**
   * The registry and extension map are static, so each construction through this constructor
   * replaces them for every instance. The no-argument constructor leaves them null until this one
   * has run.
   */
  public PropertySetPersistenceManager(Map repositoryMap, Map extensionMap) {
    this();

    // Initialize the repository registry with the map of repository
    // class mappings
    registry = new PropertySetRepositoryRegistry(repositoryMap);

    // store the extension type map
    extensions = extensionMap;
  }

  public PropertySet getPropertySet(String type, String name) {
    PropertySet    result = null;
    // getRepository never yields null for a known type: a type with no class mapping gets a
    // default repository, so the null branch is not reached through that path.
    PropertySetRepository repository = registry.getRepository(type);

    if (repository != null) {
      result = repository.getPropertySet(name);
    }

    return result;
  }

  public String[] getPropertySetNames(String type) {
    PropertySetRepository repository = registry.getRepository(type);

    if (repository != null) {
      return repository.getPropertySetNames();
    } else {
      // Null, not an empty array, when there is no repository. The repository itself also returns
      // null when it holds no sets.
      return null;
    }
  }

  public Map getPropertySets(String type) {
    Map result = null;
    PropertySetRepository repository = registry.getRepository(type);

    if (repository != null) {
      result = repository.getPropertySets();
    }

    return result;
  }

  ////////////////////////////////////////////////////////////////
  // The following overrides the persistence manager operations //
  // that modify data items.
  ////////////////////////////////////////////////////////////////

  @Override
  public Result createDataItem(DataRepository repository, DataItem item)
    throws PersistenceException, DuplicateDataItemException
  {
    if (debug.ON) {
      debug.out("createDataItem: " + item.getUri());
    }

    // The base store is written first, and the property set is indexed only if that succeeded. Any
    // failure afterwards removes the item again so the store and the index do not disagree.
    Result result = super.createDataItem(repository, item);

    // Compared by identity, so only the Result.OK instance counts as success.
    if (result == Result.OK) {
      try {
        // Parse the data into a property set object
        PropertySet propertySet = parseDataItem(item);

        // Parse the uri into a type and name
        PropertySetKey key = parseUri(item.getUri());

        // Retrieve the repository for the given property set type
        PropertySetRepository psr = registry.getRepository(key.type);

        // Add the property set to the repository
        psr.addPropertySet(key.name, propertySet);
      } catch (IllegalArgumentException e) {
        // Bad uri: there is no extension, or the extension has no type mapping in the extension
        // map.
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.uri.error",
                                           "propertyset.service.corrective.action.rename.uri",
                                           e);
      } catch (UnsupportedOperationException e) {
        // Thrown by repositories that are read-only for this type.
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.unsupported",
                                           "propertyset.service.corrective.action.readonly.type",
                                           e);
      } catch (PropertySetParseException e) {
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.parse.error",
                                           "propertyset.service.corrective.action.invalid.data",
                                           e);
      } catch (Exception e) {
        // This also covers a PropertySetRepositoryException from the registry when the mapped
        // repository class cannot be loaded or created.
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.unknown.error",
                                           "propertyset.service.corrective.action.invalid.data",
                                           e);
      }
    }

    return result;
  }

  @Override
  public Result updateDataItem(DataRepository repository, DataItem item)
    throws PersistenceException, DataItemNotFoundException
  {
    if (debug.ON) {
      debug.out("updateDataItem: " + item.getUri());
    }

    // The data and URI are checked before the base update, so a parse or URI failure leaves the
    // stored item and memory as they were; a later failure removes the item entirely.
    try {
      parseDataItem(item);
      parseUri(item.getUri());
    } catch (IllegalArgumentException e) {
      return MessageFactory.createResultError("propertyset.service.uri.error",
                                              "propertyset.service.corrective.action.rename.uri",
                                              e);
    } catch (PropertySetParseException e) {
      return MessageFactory.createResultError("propertyset.service.parse.error",
                                              "propertyset.service.corrective.action.invalid.data",
                                              e);
    } catch (Exception e) {
      return MessageFactory.createResultError("propertyset.service.unknown.error",
                                              "propertyset.service.corrective.action.invalid.data",
                                              e);
    }
    Result result = super.updateDataItem(repository, item);

    if (result == Result.OK) {
      try {
        // Parse the data into a property set object
        PropertySet propertySet = parseDataItem(item);

        // Parse the uri into a type and name
        PropertySetKey key = parseUri(item.getUri());

        // Retrieve the repository for the given property set type
        PropertySetRepository psr = registry.getRepository(key.type);

        // Add the property set to the repository
        psr.addPropertySet(key.name, propertySet);
      } catch (IllegalArgumentException e) {
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.uri.error",
                                           "propertyset.service.corrective.action.rename.uri",
                                           e);
      } catch (UnsupportedOperationException e) {
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.unsupported",
                                           "propertyset.service.corrective.action.readonly.type",
                                           e);
      } catch (PropertySetParseException e) {
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.parse.error",
                                           "propertyset.service.corrective.action.invalid.data",
                                           e);
      } catch (Exception e) {
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.unknown.error",
                                           "propertyset.service.corrective.action.invalid.data",
                                           e);
      }
    }

    return result;
  }

  @Override
  public Result removeDataItem(DataRepository repository, DataItem item)
    throws PersistenceException, DataItemNotFoundException
  {
    if (debug.ON) {
      debug.out("removeDataItem: " + item.getUri());
    }

    // The index entry is removed only after the base removal succeeded.
    Result result = super.removeDataItem(repository, item);

    if (result == Result.OK) {
      try {
        // Parse the uri into a type and name
        PropertySetKey key = parseUri(item.getUri());

        // Retrieve the repository for the given property set type and remove
        // the property set from the repository
        PropertySetRepository psr = registry.getRepository(key.type);
        psr.removePropertySet(key.name);
      } catch (IllegalArgumentException e) {
        // The item was already removed by the base call above, so this second removal works on an
        // item that is no longer there.
        super.removeDataItem(repository, item);
        result =
          MessageFactory.createResultError("propertyset.service.uri.error",
                                           "propertyset.service.corrective.action.rename.uri",
                                           e);
      } catch (UnsupportedOperationException e) {
        // On a read-only repository the base item is already gone but the index keeps the set, so
        // the caller is told to refresh and resync.
        result =
          MessageFactory.createResultError("propertyset.service.unsupported",
                                           "propertyset.service.corrective.action.refresh.sync",
                                           e);
      } catch (Exception e) {
        if (debug.ON) {
          e.printStackTrace();
        }
        result =
          MessageFactory.createResultError("propertyset.service.remove.error",
                                           "propertyset.service.corrective.action.refresh.sync",
                                           e);
      }
    }

    return result;
  }

  @Override
  public Result clear(DataRepository repository)
    throws PersistenceException
  {
    if (debug.ON) {
      debug.out("clear");
    }

    Result result = super.clear(repository);

    if (result == Result.OK) {
      try {
        // Works on a copy of the registry map. Repositories created after this point are not
        // cleared.
        Map repositoryMap = registry.getRepositories();
        if (repositoryMap != null) {
          Collection repositories = repositoryMap.values();
          Iterator iter = repositories.iterator();

          while (iter.hasNext()) {
            Object o = iter.next();
            // Only the default implementation is cleared. Custom repository classes keep their
            // contents.
            if (o instanceof PropertySetRepositoryImpl) {
              ((PropertySetRepositoryImpl) o).clear();
            }
          }
        }
      }
      catch (Exception e) {
        result = MessageFactory.createResultError("propertyset.service.clear.error",
                                                  "propertyset.service.corrective.action.refresh.sync",
                                                  e);
      }
    }
    return result;
  }

  ////////////////////////////////////////////////////////////////
  // The following are utility methods that parse the uri and
  // data and do type mapping.

  /**
   * parseDataItem reads the data in a DataItem and converts it into a
   * PropertySet object.  The data is expected to be represented as an
   * xml document.
   */
  private PropertySet parseDataItem(DataItem item)
    throws PropertySetParseException
  {
    // The data object's toString() must yield the XML text of the property set.
    String xml = item.getData().toString();

    return PropertySetXmlHelper.getPropertySetFromXml(xml);
  }

  /**
   * Inner (non-static) class, so each key holds a reference to the enclosing manager.
   */
  class PropertySetKey {
    public String type; // property set type
    public String name; // property set name
  }

  private PropertySetKey parseUri(String uri) {
    PropertySetKey key = new PropertySetKey();

    // The name of the property set is the text between the last slash
    // and the last dot of the uri; the extension is the text after the
    // last dot.  For example, for propertyset:/crm/campaign/positions.eep
    // name = "positions", extension = "eep".
    // The property set extension is mapped to the property set type.

    int lastDot    = uri.lastIndexOf('.');
    // When there is no slash, lastSlash is -1 and the name starts at index 0.
    int lastSlash  = uri.lastIndexOf('/');

    if (lastDot == -1) {
      // The uri has no extension
      throw new IllegalArgumentException(textFormatter.badPropertySetURI(uri));
    }

    // If a dot appears before the last slash, as in "a.b/c", the start index passes the end index
    // and substring throws StringIndexOutOfBoundsException. The callers catch that as a generic
    // error.
    key.name = uri.substring(lastSlash + 1, lastDot);
    String extension = uri.substring(lastDot + 1);

    if (debug.ON) {
      debug.out("URI (" + uri + "), got name (" + key.name + ") and extension (" + extension + ")");
    }

    key.type = getTypeFromExtension(extension);

    if (debug.ON) {
      debug.out("Parsed uri (" + uri + ") into type (" + key.type + ") and name (" + key.name + ")");
    }

    return key;
  }

  /**
   * Maps a uri extension to its property set type using the extension
   * map.  Throws IllegalArgumentException if the extension is not mapped.
   */
  private String getTypeFromExtension(String extension) {
    // Throws NullPointerException if the manager was built only with the no-argument constructor,
    // since extensions is then still null.
    String type  = (String)extensions.get(extension);

    if (type == null) {
      throw new IllegalArgumentException(textFormatter.unknownExtension(extension));
    }

    return type;
  }
}
