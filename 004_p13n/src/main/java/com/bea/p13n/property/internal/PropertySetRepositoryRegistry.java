package com.bea.p13n.property.internal;

import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.i18n.PropertyLogger;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.property.PropertySetRepositoryException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

/**
 * The PropertySetRepositoryRegistry contains a registry of
 * PropertySetRepositories, one for each property set type.
 * The registry is initialized with a map of property set type
 * to repository class. To obtain the repository class, the
 * client uses the getRepository method, passing it the name
 * of the property set type.  When the first call to retrieve
 * a repository is made for a particular property set type,
 * the repository instance is created.
 */
public class PropertySetRepositoryRegistry
{
  // The repository register is initialized with a map
  // of type to class mapping.  This mapping allows
  // for default implementations, and custom implementations
  // for any property set type.  classMap is the mapping of
  // property set type to repository class.
  private Map classMap = null;

  // repositories is a hash of propertyset type to
  // repository instance.  The repository instance
  // is created when a repository for a particular
  // type is requested.
  private HashMap repositories = null;

  /**
   * Never assigned in this class. Registries are created through the public constructor.
   */
  private static PropertySetRepositoryRegistry instance = null;

  private static final PropertyExceptionTextFormatter textFormatter
      = new PropertyExceptionTextFormatter();

  private static final Debug debug =
    Debug.getInstance(PropertySetRepositoryRegistry.class);

  public PropertySetRepositoryRegistry(Map repositoryMap) {
    repositories = new HashMap();
    // The map is kept by reference, so later changes to the caller's map affect types whose
    // repository has not been created yet.
    classMap = repositoryMap;
  }

  /**
   * Retrieve the repository for the given property set type.
   *
   * @param type The type of the property set.
   * @return The repository associated with the given type.  This method
   * checks the cache of repositories for the given type.  If there is
   * a property repository for this property set type, then it returns
   * it.  If a property set repository has not yet been created, then
   * createRepository is called.
   * @see #createRepository(String)
   */
  public PropertySetRepository getRepository(String type)
  {
    // synchronized since we don't want two threads
    // attempting to get a repository for the same
    // property set type at the same time -- nor
    // do we want them setting a new repository at
    // the same time.
    synchronized(repositories) {
      PropertySetRepository psr = (PropertySetRepository)repositories.get(type);
      if (psr == null) {
        // Runs while holding the repositories lock, so each type is created and cached once, even
        // under concurrent callers.
        psr = createRepository(type);
      }
      return psr;
    }
  }

  public Map getRepositories() {
    // Not synchronized on repositories, so a copy can race with a creation happening in
    // getRepository.
    return (Map) (repositories.clone());
  }

  /**
   * Create a new PropertyRepository for the given property set type.
   * This method creates a new repository for the given property set
   * type.  The repository for a property set type is created once,
   * and then stored in the cache maintained by getRepository.
   * The repository class is controlled by the repository class map
   * passed into the repository register; types without a mapping
   * use PropertySetRepositoryImpl.
   *
   * @param type The type of the property set.
   * @return a new instance of a PropertySetRepository associated
   * with the property set type.
   * @see #getRepository(String)
   */
  protected PropertySetRepository createRepository(String type) {
    PropertySetRepository repository = null;
    String className = null;

    try {
      className = (String)classMap.get(type);

      if (debug.ON) {
        debug.out("Creating property set repository class (" +
                        className + " for property set type: " +
                        type);
      }

      if (className != null) {
        // The class is loaded with this class's defining loader and needs an accessible
        // no-argument constructor.
        Class repositoryClass = Class.forName(className);
        repository = (PropertySetRepository)repositoryClass.newInstance();
      }
      else {
        if (debug.ON) {
          debug.out("No repository mapping found for property set type: " +
                          type + ", using default impl");
        }
        repository = new PropertySetRepositoryImpl();
        // Logged every time a default repository is created, which is once per unmapped type.
        PropertyLogger.noRepositoryMapping(type);
      }
    } catch (ClassNotFoundException cnfe) {
      // All failures surface as the unchecked PropertySetRepositoryException, and nothing is
      // cached, so the next request for the type tries again.
      throw new PropertySetRepositoryException(
        textFormatter.repositoryClassNotFound(className, type),
        cnfe);
    } catch (ClassCastException cce) {
      throw new PropertySetRepositoryException(
        textFormatter.repositoryClassCast(className, type),
        cce);
    } catch (InstantiationException ie) {
      throw new PropertySetRepositoryException(
        textFormatter.repositoryCreateError(className, type),
        ie);
    } catch (IllegalAccessException iae) {
      throw new PropertySetRepositoryException(
        textFormatter.repositoryCreateError(className, type),
        iae);
    }

    if (repository != null) {
      repositories.put(type, repository);
    }
    return repository;
  }
}
