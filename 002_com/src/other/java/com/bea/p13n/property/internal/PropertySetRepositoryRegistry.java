/*
 * Maps each property set type to one repository that is created the first time the type is
 * requested. getRepository returns the cached instance, or else builds one from the class name
 * that the constructor's map gives for the type. When no class is mapped, it falls back to
 * PropertySetRepositoryImpl and logs a warning. Lookup and creation both run under a lock on the
 * repositories map, so concurrent first requests for a type produce a single instance.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.i18n.PropertyLogger;
import com.bea.p13n.property.PropertySetRepository;
import com.bea.p13n.property.PropertySetRepositoryException;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Map;

/**
 * Maintains a set of property set repositories.  There is one property set repository
 * per property set type.
 */
public class PropertySetRepositoryRegistry {

	private Map classMap = null;
	private HashMap repositories = null;
	private static PropertySetRepositoryRegistry instance = null;
	private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter( );
	private static final Debug debug = Debug.getInstance(
		loadClass( "com.bea.p13n.property.internal.PropertySetRepositoryRegistry" ) );

	public PropertySetRepositoryRegistry( Map repositoryMap ) {
		repositories = new HashMap( );
		classMap = repositoryMap;
	}

	public PropertySetRepository getRepository( String type ) {
		synchronized( repositories ) {
			PropertySetRepository psr = (PropertySetRepository) repositories.get( type );
			
			if ( psr == null ) {
				psr = createRepository( type );
			}
			return psr;
		}
	}
	
	public Map getRepositories( ) {
		// Returns a shallow copy so callers can iterate it while other types are being added; the
		// repository objects themselves are shared, not copied.
		return (Map)repositories.clone( );
	}
	

	protected PropertySetRepository createRepository( String type ) {
		PropertySetRepository repository = null;
		String className = null;
		
		try {
			className = (String)classMap.get( type );
			if ( debug.ON )
				debug.out( "Creating property set repository class (" + className +
				 " for property set type: " + type );
				
			if ( className != null ) {
				// The mapped class needs an accessible no-argument constructor; failures to load,
				// cast or instantiate it become PropertySetRepositoryException naming the class
				// and the type.
				Class repositoryClass = Class.forName( className );
				repository = (PropertySetRepository) repositoryClass.newInstance( );
			}
			else {
				if ( debug.ON ) debug.out( "No repository mapping found for property set type: " + type + ", using default impl" );
				repository = new PropertySetRepositoryImpl( );
				PropertyLogger.noRepositoryMapping( type );  // log warning for missing repository mapping
			}							
		}
		catch ( ClassNotFoundException cnfe ) {
			throw new PropertySetRepositoryException( textFormatter.repositoryClassNotFound( className, type ), cnfe );
		}
		catch ( ClassCastException cce ) {
			throw new PropertySetRepositoryException( textFormatter.repositoryClassCast( className, type ), cce );
		}
		catch ( InstantiationException ie ) {
			throw new PropertySetRepositoryException( textFormatter.repositoryCreateError( className, type ), ie );
		}
		catch ( IllegalAccessException iae ) {
			throw new PropertySetRepositoryException( textFormatter.repositoryCreateError( className, type ), iae );
		}
		
		// Caching here lets later calls for the type reuse the instance; an exception above caches
		// nothing, so the next request for the type tries again.
		if ( repository != null ) repositories.put( type, repository );

		return repository;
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

}
