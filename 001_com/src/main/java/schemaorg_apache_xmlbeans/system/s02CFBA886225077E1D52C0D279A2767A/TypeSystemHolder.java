/*
 * Creates one shared schema type system when this class is initialized, by reflectively
 * constructing the xmlbeans implementation class and handing it this holder class; any loading or
 * construction failure is rethrown unchecked.
 */
package schemaorg_apache_xmlbeans.system.s02CFBA886225077E1D52C0D279A2767A;

import java.lang.reflect.Constructor;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
	private TypeSystemHolder() {
	}

	/**
	 * Assigned during static initialization, so an exception from the loader aborts initialization
	 * of this class.
	 */
	public static final SchemaTypeSystem typeSystem = loadTypeSystem();

	private static final SchemaTypeSystem loadTypeSystem() {
		try {
			Class<?> schemaTypeSystemImplClass = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true,
					TypeSystemHolder.class.getClassLoader());
			Constructor<?> constructor = schemaTypeSystemImplClass.getConstructor(Class.class);
			return (SchemaTypeSystem) constructor.newInstance(TypeSystemHolder.class);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(
					"Cannot load org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl: make sure the xmlbeans jar is on the classpath.", e);
		} catch (Exception e) {
			throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): " + "is the version of the xmlbeans jar correct?", e);
		}
	}
}
