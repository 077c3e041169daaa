package com.bea.p13n.advisor;

import com.bea.p13n.advisor.internal.AdvisorImpl;
import com.bea.p13n.advisor.internal.CompoundAdvislet;
import com.bea.p13n.advisor.internal.CompoundAdvisletImpl;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Named;
import com.bea.p13n.common.Version;
import com.bea.p13n.i18n.AdvisorExceptionTextFormatter;
import com.bea.p13n.i18n.AdvisorLogger;
import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * This class maintains a Hashtable of all the configured Advislets for an
 * advisor, keyed with the Advislet's registration key.
 *
 */
public abstract class AdvisletRegistry implements AdvisletRegistryConstants {

	// ========================================================================
	//                          INSTANCE VARIABLES
	// ========================================================================

	/** Debug variable used for debugging purposes. */
	private static final Debug DEBUG
		= Debug.getInstance(AdvisletRegistry.advisletRegistryClass == null
						    ? (AdvisletRegistry.advisletRegistryClass = classForName(
											"com.bea.p13n.advisor.AdvisletRegistry"))
						    : (AdvisletRegistry.advisletRegistryClass));

	/**
	 * The name has no leading slash, so Class.getResourceAsStream resolves it in this class's
	 * package.
	 */
	private static final String REGISTRY_RESOURCE = "advislet-registry.xml";

	/** The default parser to use if none is specified. */
	private static final String DEFAULT_PARSER =
		"weblogic.apache.xerces.parsers.SAXParser";

	/** A string containing a colon. */
	private static final String COLON_STRING = ":";

	/** Map of all configured Advislets, keyed by its registration key. */
	private static Hashtable advisletTable = new Hashtable();

	/** Cached class reference, looked up on first use. */
	static Class advisletRegistryClass;
	
	/** Cached class reference, looked up on first use. */
	static Class advisorClass;
	
	/** Cached class reference, looked up on first use. */
	static Class metadataClass;

	static {
		// The fields above, including DEBUG and advisletTable, are set in textual order before
		// this block runs, and initialize uses both. This block must stay below them. If it throws
		// IllegalStateException, class initialization fails with ExceptionInInitializerError.
		initialize();
	}

	// ========================================================================
	//                           REGISTRY METHODS
	// ========================================================================
  
	/**
	 * Registers the given <code>AdvisletChainElement</code> with this
	 * <code>AdvisletRegistry</code> for the given URI prefix.
	 *
	 * @param uriPrefix						uri prefix to register for
	 * @param advisletChainElement		Advisletchainelement to register
	 */
	public static void register(String uriPrefix,
								AdvisletChainElement advisletChainElement) {

		// Keys are lower-cased, so lookups ignore case. A second registration under the same
		// prefix replaces the first. Hashtable throws NullPointerException for a null element, and
		// a null prefix throws here as well.
		advisletTable.put(uriPrefix.toLowerCase(), advisletChainElement);

		// The element is already in the table before this line. If its metadata does not implement
		// Named, the ClassCastException leaves it registered.
		AdvisorLogger.registeredAdvislet(
			((Named)advisletChainElement.getMetadata()).getName(),
			advisletChainElement.getClass().getName(),
			uriPrefix.toLowerCase());
	}

	/**
	 * Unregisters the given <code>AdvisletChainElement</code> from this
	 * <code>AdvisletRegistry</code>.
	 *
	 * @param uriPrefix						uri prefix to unregister for
	 * @param advisletChainElement  AdvisletChainElement to unregister
	 */
	public static void unregister(
		String uriPrefix,
		AdvisletChainElement advisletChainElement
	) {
		// Removal is by key only. Whatever element is stored under the prefix is removed, even if
		// it differs from the argument, which is used only for logging.
		advisletTable.remove(uriPrefix.toLowerCase());

		AdvisorLogger.unregisteredAdvislet(
			((Named)advisletChainElement.getMetadata()).getName(),
			advisletChainElement.getClass().getName(),
			uriPrefix.toLowerCase());
	}

	/**
	 * Gets the configured Advislet chain element for the given uri prefix.
	 *
	 * @param uriPrefix								uri prefix for the
	 *													desired Advislet
	 * @return AdvisletChainElement				the AdvisletChainElement
	 *													for the given uriPrefix
	 *
	 * @exception ElementNotFoundException	cannot find requested URI
	 */
	public static AdvisletChainElement get(String uriPrefix)
		throws ElementNotFoundException {

		// This is an exact match on the whole lower-cased prefix. A full URI such as "rules:x"
		// must first be reduced with getUriPrefix.
		AdvisletChainElement advisletChainElement =
			(AdvisletChainElement)advisletTable.get(uriPrefix.toLowerCase());

		if (advisletChainElement == null) {
			throw new ElementNotFoundException(uriPrefix.toLowerCase());
		}

		return advisletChainElement;
	}

	/**
	 * Gets the configured Advislet for the given uri prefix.
	 *
	 * @param uriPrefix							uri prefix to get
	 *													the Advislet for
	 * @return Advislet							the Advislet for the given uri prefix
	 *
	 * @exception ElementNotFoundException	cannot find the Advislet for the
	 *													mentioned uri
	 */
	public static Advislet getAdvislet(String uriPrefix)
		throws ElementNotFoundException {

		Advislet advislet = null;

		// A missing key and an element that is not an Advislet both raise the same
		// ElementNotFoundException.
		AdvisletChainElement advisletChainElement = get(
			uriPrefix.toLowerCase());

		if (advisletChainElement instanceof Advislet) {
			advislet = (Advislet)advisletChainElement;
		}

		if (advislet == null) {
			throw new ElementNotFoundException(uriPrefix.toLowerCase());
		}

		return advislet;
	}

	/**
	 * Gets the configured AdviceTransform for the given key.
	 *
	 * @param key									key for AdviceTransform
	 * @return AdviceTransform				the AdviceTransform for the
	 *													given key
	 *
	 * @exception ElementNotFoundException	this exception will be thrown
	 *													for any invalid key
	 */
	public static AdviceTransform getAdviceTransform(String key)
		throws ElementNotFoundException {

		AdviceTransform advisletTransform = null;

		// get lower-cases the key itself.
		AdvisletChainElement adviceTransform = get(key);

		if (adviceTransform instanceof AdviceTransform) {
			advisletTransform = (AdviceTransform)adviceTransform;
		}

		if (advisletTransform == null) {
			throw new ElementNotFoundException(key.toLowerCase());
		}

		return advisletTransform;
	}

	/**
	 * Extracts the URI prefix for the given URI.
	 *
	 * @param uri				the uri to extract the uri prefix.
	 * @return string	the uri prefix for the specified uri.
	 *
	 * @exception IllegalArgumentException thrown if uri is null or empty
	 */
	public static String getUriPrefix(String uri) {

		if (uri == null || uri.length() == 0) {
			throw new IllegalArgumentException();
		}

		// Only the first colon splits the URI: "rules:fire:now" gives "rules", and "rules" is
		// returned as it is.
		int colonIndex = uri.indexOf(COLON_STRING);

		if (colonIndex < 0) {
			return uri;
		} else {
			return uri.substring(0, colonIndex);
		}
	}

	// ========================================================================
	//                                METHODS
	// ========================================================================

	/**
	 * Initializes this AdvisletRegistry
	 * with the information from an XML registry file.
	 * <P>
	 * For each advislet tag found in the registry, parsing is done
	 * to build the required <code>Advislet</code> definition.
	 * These objects are then registered with the
	 * <code>advisletRegistry</code>.
	 *
	 * @param inputStream				an <code>InputStream</code>
	 *										of the xml descriptor
	 *
	 * @exception IllegalStateException could not initialize AdvisletRegistry
	 */
	public synchronized static void initialize(InputStream inputStream) {

		DEBUG.out("Initializing AdvisletRegistry");

		// Parse the inputStream for advislet tags
		SAXBuilder builder = new SAXBuilder(DEFAULT_PARSER, true);

		// The second SAXBuilder argument turns on validation, so an invalid document fails in
		// build and nothing from it is registered.
		builder.setEntityResolver(DefaultEntityResolver.instance);

		try {

			// Create the xml document
			Document doc;
			try {
				doc = builder.build(inputStream);
			} catch (java.io.IOException ex) {
				// The served JDOM reports a failed read apart from a parse failure.
				throw new JDOMException(ex.getMessage(), ex);
			}

			// Get the root element from the document
			Element rootElement = doc.getRootElement();
			// Child elements are looked up in the root's namespace only. Elements in any other
			// namespace are ignored.
			Namespace namespace = rootElement.getNamespace();

			// Get all the child elements with tag <advislet>
			List advisletElementList =
				rootElement.getChildren(RT_ADVISLET_TAG, namespace);

			// The table is never cleared, so calling initialize again adds to or replaces the
			// existing entries.
			int loadedCount = 0;

			int advisletSize = advisletElementList.size();

			// All elements loaded in this call share this one AdvisorImpl as their parent.
			Advisor advisor = new AdvisorImpl();

			// Plain advislets load first, then compound ones, then transforms. A later element
			// with the same registration key replaces an earlier one, also across these groups.
			for (int i = 0; i < advisletSize; i++) {

				// Load advislets from parsing
				if (loadAdvisletElement(
					advisor, (Element)advisletElementList.get(i))) {

					// Only successes are counted. Each loader catches and logs its own failures,
					// so one bad element does not stop the rest.
					loadedCount++;
				}
			}

			AdvisorLogger.registrationCount(
				new Integer(loadedCount),
				new Integer(advisletSize),
				"New Advislet");

			// Get all the elements with tag <compound-advislet>
			advisletElementList =
				rootElement.getChildren(RT_COMPOUND_ADVISLET_TAG, namespace);

			loadedCount = 0;

			advisletSize = advisletElementList.size();

			for (int i = 0; i < advisletSize; i++) {

				if (loadCompoundAdvislet(
					advisor, (Element)advisletElementList.get(i))) {

					loadedCount++;
				}
			}

			AdvisorLogger.registrationCount(
				new Integer(loadedCount),
				new Integer(advisletSize),
				"New compound Advislet");


			// Get all the elements with tag <advice-transform>
			advisletElementList =
				rootElement.getChildren(RT_ADVICE_TRANSFORM_TAG, namespace);

			loadedCount = 0;

			advisletSize = advisletElementList.size();

			for (int i = 0; i < advisletSize; i++) {

				// Transforms use the same loader as advislets. They are told apart later only by
				// their class, in getAdvislet and getAdviceTransform.
				if (loadAdvisletElement(
					advisor, (Element)advisletElementList.get(i))) {

					loadedCount++;
				}
			}

			AdvisorLogger.registrationCount(
				new Integer(loadedCount),
				new Integer(advisletSize),
				"New AdviceTransform");

		} catch (JDOMException ex) {

			AdvisorLogger.registryParseError(ex);
			// The JDOMException is logged above but is not attached to this exception.
			throw new IllegalStateException();
		}
	}

	/**
	 * Loads the default AdvisletRegistry.
	 * <P>
	 * Initializes this AdvisletRegistry with the information from the
	 * advislet-registry.xml resource next to this class.
	 */
	public static synchronized void initialize() {

		initialize(
			(advisletRegistryClass == null
			 ? (advisletRegistryClass =
				 classForName("com.bea.p13n.advisor.AdvisletRegistry")) 
			 : advisletRegistryClass)
			.getResourceAsStream(REGISTRY_RESOURCE));
	}


	/**
	 * Loads the given <code>element</code> for the registry.
	 * <p>
	 * Parses the given
	 * {@link Element} for its properties and find the
	 * implementation class for the <code>Advislet</code>.
	 * <P>
	 * A new instance of the <code>Advislet</code> is then created and
	 * then initialized.  If initialization is successful, the new
	 * <code>Advislet</code> is then registered to the
	 * <code>AdvisletRegistry</code>.
	 *
	 * @param parentAdvisor			parent Advisor for the Advislet
	 * @param advisletElementTag	element for the Advislet
	 * @return true if the Advislet was load successfully, otherwise false
	 */
	private static boolean loadAdvisletElement(
		Advisor parentAdvisor,
		Element advisletElementTag
	) {

		// Failures are logged and reported through this flag so that the
		// other advislets can still be loaded
		boolean successfulRegistration = false;
		String rootTagName = null;
		String uriName = null;
		String implementationClassName = null;

		// Get the namespace associated to this element
		Namespace ns = advisletElementTag.getNamespace();

		try {

			// Save the raw tag name
			rootTagName = advisletElementTag.getName();

			// Get the uriPrefix
			Element uriPrefixElement =
				advisletElementTag.getChild(AD_URI_TAG, ns);

			// If the registration-key child is missing, getChild returns null and this throws
			// NullPointerException. The generic catch below logs it with a null uriName.
			uriName = uriPrefixElement.getText();

			// Get the metadata for the <advislet>
			Metadata metadata = extractMetadata(
				advisletElementTag.getChild(AD_METADATA_TAG, ns));

			// Get the implementation class name
			Element implClassElement =
				advisletElementTag.getChild(AD_IMPL_CLASS_TAG, ns);

			implementationClassName = implClassElement.getText();

			// Reflection code to get an instance of the <advislet>
			Class advisletClass = Class.forName(implementationClassName);

			// The class needs a public constructor taking exactly (Advisor, Metadata), because
			// getConstructor finds only public ones. Subclasses of AbstractAdviceTransform must
			// add one. Without it, NoSuchMethodException reaches the generic catch.
			Class[] parameterTypes = new Class[] {
				advisorClass == null
				? (advisorClass =
					classForName("com.bea.p13n.advisor.Advisor"))
				: (advisorClass),
				metadataClass == null
				? (metadataClass =
					classForName("com.bea.p13n.common.Metadata"))
				: (metadataClass)
			};

			// The order must match parameterTypes.
			Object[] arguments = new Object[] { parentAdvisor, metadata };
			// Exceptions thrown by the constructor arrive wrapped in InvocationTargetException and
			// are logged by the generic catch. A class that is not an AdvisletChainElement fails
			// at the cast with ClassCastException.
			Constructor constructor =
				advisletClass.getConstructor(parameterTypes);

			// Create a new instance of this advislet
			AdvisletChainElement advisletChainElement =
				(AdvisletChainElement)constructor.newInstance(arguments);

			// Get the parameter tag for this advislet for initialization of
			// the advislet
			Element parametersElement =
				advisletElementTag.getChild(AD_PARAMETERS_TAG, ns);

			// Get the well known properties of the parameters tag
			Map parametersMap = extractBasicParameters(parametersElement);

			// Get the custom elements here
			Object customElement = null;

			// The parameters element is optional. Without it the element gets an empty map and a
			// null custom element.
			if (parametersElement != null) {
				customElement = parametersElement.getChild(PM_CUSTOM_TAG, ns);
			}

			// Initialize the advislet
			if (!advisletChainElement.initialize(
						parametersMap,
						customElement)) {
				// A false result returns without logging anything, and the element is not
				// registered.
				return false;
			}

			// Register this advislet
			register(uriName, advisletChainElement);

			// check debug
			if (DEBUG.ON) {
				DEBUG.out(advisletChainElement.toString());
			}

			// Set the flag to true here if all the operations basically
			// succeeded
			successfulRegistration = true;

		} catch (AdvisorException ex) {

			AdvisorLogger.registryParseError(ex);

		} catch (JDOMException ex) {

			AdvisorLogger.registryParseError(ex);

		} catch (ClassNotFoundException ex) {

			AdvisorLogger.classNotFound(uriName, implementationClassName, ex);

		} catch (InstantiationException ex) {

			// IllegalAccessException and the other reflection failures not caught by name fall
			// through to the generic catch.
			AdvisorLogger.instantiationException(
				uriName, implementationClassName, ex);

		} catch (ClassCastException ex) {

			AdvisorLogger.classCastException(
				uriName, implementationClassName, ex);

		} catch (Exception ex) {

			AdvisorLogger.initializationException(uriName, ex);
		}

		return successfulRegistration;
	}

	/**
	 * Loads the given <code>advisletElement</code> for the compound advislet.
	 * <p>
	 * Parses the given {@link Element} for its properties as well as the
	 * sequence of <code>Advislets</code> contained by it.
	 * <P>
	 * A new instance of the <code>CompoundAdvislet</code> is then created and
	 * then initialized.  If initialization is successful, the new
	 * <code>CompoundAdvislet</code> is then registered to the
	 * <code>AdvisletRegistry</code>.
	 *
	 * @param parentAdvisor			parent Advisor for compound Advislet
	 * @param advisletElement		element representing the compound Advislet
	 * @return true if the Advislet was load successfully, false otherwise
	 */
	private static boolean loadCompoundAdvislet(
		Advisor parentAdvisor,
		Element advisletElement
	) {

		// Failures are logged and reported through this flag so that the
		// other advislets can still be loaded
		boolean successfulRegistration = false;
		String uriName = null;
		String implementationClassName = null;

		// Get the namespace for this element
		Namespace ns = advisletElement.getNamespace();

		try {

			Element uriPrefixElement =
				advisletElement.getChild(AD_URI_TAG, ns);

			// A missing registration-key or sequence child gives a NullPointerException, which the
			// generic catch logs.
			uriName = uriPrefixElement.getText();

			// Get the metadata for this advislet
			Metadata metadata = extractMetadata(
				advisletElement.getChild(AD_METADATA_TAG, ns));

			// Create the compound advislet
			CompoundAdvislet compoundAdvislet =
				new CompoundAdvisletImpl(parentAdvisor, metadata);

			// Get the element which contains all the sequence of identifiers
			Element sequenceElement =
				advisletElement.getChild(CA_SEQUENCE_TAG, ns);

			List sequenceElementList = sequenceElement.getChildren();

			Iterator iter = sequenceElementList.iterator();

			// Collect the strings of atomic element names into a list
			List sequenceList = new ArrayList();

			while (iter.hasNext()) {

				Element elementTag = (Element)iter.next();
				// Every child element is taken, whatever its name or namespace, in document order
				// and with surrounding whitespace trimmed.
				sequenceList.add(elementTag.getTextTrim());
			}

			// Allocate desired amount of space and retrieve elements
			String[] sequence = new String[sequenceList.size()];

			// The array already has the exact size, so toArray fills it in place.
			sequenceList.toArray(sequence);

			// Set the sequence list
			compoundAdvislet.setSequence(sequence);

			// Get the parameter tag for this advislet for initialization of
			// the advislet
			Element parametersElement =
				advisletElement.getChild(AD_PARAMETERS_TAG, ns);

			// Get the well known properties of the parameters tag
			Map parametersMap = extractBasicParameters(parametersElement);

			// Get the custom elements here
			Object customElements = null;

			if (parametersElement != null) {
				customElements = parametersElement.getChild(PM_CUSTOM_TAG, ns);
			}

			// Initialize the advislet
			if (!compoundAdvislet.initialize(parametersMap, customElements)) {
				// A false result returns without logging, and the compound advislet is not
				// registered.
				return false;
			}

			// Register this advislet
			register(uriName, compoundAdvislet);

			// check debug
			if (DEBUG.ON) {
				DEBUG.out(compoundAdvislet.toString());
			}

			// Set the flag to true
			successfulRegistration = true;

		} catch (AdvisorException ex) {

			AdvisorLogger.registryParseError(ex);

		} catch (JDOMException ex) {

			AdvisorLogger.registryParseError(ex);

		} catch (Exception ex) {

			AdvisorLogger.initializationException(uriName, ex);
		}

		return successfulRegistration;
	}

	/**
	 * Extracts the contents of the <code>metadataElement</code> to
	 * create an
	 * {@link com.bea.p13n.common.Metadata} object.
	 *
	 * @param metadataElement				element for Metadata
	 * @return metadata							metadata from the element
	 *
	 * @exception JDOMException
	 * @exception AdvisorException	something wrong with the values
	 */
	private static Metadata extractMetadata(Element metadataElement)
		throws JDOMException, AdvisorException {

		// Get the namespace for this element
		Namespace ns = metadataElement.getNamespace();

		// Get the name of the metadata element
		String name = metadataElement.getChild(MD_NAME_TAG, ns).getText();

		// Get the description of the metadata element
		String description = metadataElement.getChild(MD_DESC_TAG, ns)
								 .getText();

		// Get the author of the metadata element
		String author = metadataElement.getChild(MD_AUTHOR_TAG, ns).getText();

		// Get the version of the metadata element
		Version version =
			extractVersion(metadataElement.getChild(MD_VERSION_TAG, ns));

		// Create a Metadata object for this advislet
		Metadata metadata =
			CommonFactory.createMetadata(name, description, author, version);

		return metadata;
	}

	/**
	 * Extracts the contents of the <code>versionElement</code> to create
	 * a {@link com.bea.p13n.common.Version} object.
	 *
	 * @param versionElement				element for Version
	 * @return version							version for the element
	 *
	 * @exception JDOMException
	 * @exception AdvisorException	something wrong with the values
	 */
	private static Version extractVersion(Element versionElement)
		throws JDOMException, AdvisorException {

		// Get the namespace for this element
		Namespace ns = versionElement.getNamespace();

		// Get the description of this version
		String description = versionElement.getChild(VN_DESC_TAG, ns).getText();

		// Get the major number of the version
		int major = extractVersionNumber(versionElement.getChild(VN_MAJOR_TAG, ns));

		// Get the minor number of the version
		int minor = extractVersionNumber(versionElement.getChild(VN_MINOR_TAG, ns));

		// Get the build number of the version
		int buildNumber = extractVersionNumber(
			versionElement.getChild(VN_BUILD_NUM_TAG, ns));

		// Create a new version
		Version version = CommonFactory.createVersion(
			description, major, minor, buildNumber);

		return version;
	}

	/**
	 * Extracts from the <code>versionNumberElement</code> element the
	 * string value and converts it to an integer.
	 *
	 * @param versionNumberElement	an element that represents a version
	 *										number
	 * @return int					the integer representation of the
	 *										element's string value
	 *
	 * @exception JDOMException		problem with parsing XML registry
	 * @exception AdvisorException	problem with registry element
	 */
	private static int extractVersionNumber(Element versionNumberElement)
		throws JDOMException, AdvisorException {

		// This value of 0 is returned only when getText yields null.
		int versionNumber = 0;

		// Extract the string value from the element
		String stringValue = versionNumberElement.getText();

		// Convert the string value into a int
		if (stringValue != null) {
			try {

				// The text is not trimmed: "7" parses to 7, but " 7" or "7.0" fails and becomes an
				// AdvisorException.
				versionNumber = Integer.parseInt(stringValue);

			} catch (NumberFormatException nfe) {

				// The NumberFormatException is kept as the cause.
				throw new AdvisorException(
					new AdvisorExceptionTextFormatter().invalidRegistryElement(
						versionNumberElement.getQualifiedName(), stringValue), nfe);
			}
		}

		return versionNumber;
	}

	/**
	 * Extracts some common parameters from the <code>parametersElement</code>.
	 * <P>
	 * Currently the well known properties of parameters tag is the
	 * attribute list.
	 *
	 * @param parametersElement	parameters for the Advislet
	 * @return Map							map containing the extracted parameters
	 */
	private static Map extractBasicParameters(Element parametersElement) {

		// The result is never null: with no parameters element, an empty map is returned.
		Map parametersMap = new HashMap();

		// Get the list of attributes
		if (parametersElement != null) {

			List attributes = parametersElement.getAttributes();

			if (attributes != null) {

				// Convert this to a map of well known properties objects
				int attributeSize = attributes.size();

				int initialCapacity = attributeSize;

				// The capacity is a sizing hint, not a limit. For example, 4 attributes give 4
				// slots and a threshold of 3 at the default load factor, so the fourth put resizes
				// the table.
				parametersMap = new HashMap(initialCapacity);

				for (int i = 0; i < attributeSize; i++) {

					Attribute attribute = (Attribute)attributes.get(i);
					// Values are always the attribute text as String. XML does not allow duplicate
					// attribute names on one element, so no key is overwritten.
					parametersMap.put(attribute.getName(), attribute.getValue());
				}
			}
		}

		return parametersMap;
	}

	// ========================================================================
	//                          PRIVATE METHODS
	// ========================================================================

	/** Loads the named class, turning a missing class into an error. */
    static Class classForName(String className) {
	// The checked ClassNotFoundException becomes NoClassDefFoundError, so this can be called from
	// static field initializers, which cannot throw checked exceptions.
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
