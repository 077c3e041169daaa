package talletix.system.s75BE70B95B312A81CE97889D3753A53B;

import java.lang.reflect.Constructor;

import com.bea.xml.SchemaTypeSystem;

/**
 * Holds the compiled schema type system for this package, loaded once when the class initializes.
 */
public class TypeSystemHolder {
	private TypeSystemHolder() {
	}

	/**
	 * Built during class initialization, so any exception below surfaces as an initialization
	 * error and the class stays unusable afterward.
	 */
	public static final SchemaTypeSystem typeSystem = loadTypeSystem();

	private static final SchemaTypeSystem loadTypeSystem() {
		try {
			Class<?> schemaTypeSystemImplClass = Class.forName("com.bea.xbean.schema.SchemaTypeSystemImpl", true,
					TypeSystemHolder.class.getClassLoader());
			Constructor<?> constructor = schemaTypeSystemImplClass.getConstructor(Class.class);
			return (SchemaTypeSystem) constructor.newInstance(TypeSystemHolder.class);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(
					"Cannot load com.bea.xbean.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
		} catch (Exception e) {
			throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): " + "is the version of xbean.jar correct?", e);
		}
	}
}
