package com.bea.p13n.advisor;

/**
 * This class holds the constants used in parsing the advislet-registry.xml
 * file.
 *
 */
public interface AdvisletRegistryConstants {

	// ========================================================================
	//                                CONSTANTS
	// ========================================================================

	/* Constants of the registry file */
	/** Tag to indicate the contents pertain to an <code>advislet</code>. */
	public static final String RT_ADVISLET_TAG = "advislet";

	/**
	 * Tag to indicate the contents pertain to a
	 * <code>compound-advislet</code>.
	 */
	public static final String RT_COMPOUND_ADVISLET_TAG = "compound-advislet";

	/**
	 * Tag to indicate the contents pertain to a
	 * <code>advice-transform</code>.
	 */
	public static final String RT_ADVICE_TRANSFORM_TAG = "advice-transform";

	/** Tag to indicate the contents pertain to the <code>Metadata</code>. */
	public static final String AD_METADATA_TAG = "metadata";

	/** Tag to indicate the contents pertain to the URI Prefix. */
	public static final String AD_URI_TAG = "registration-key";

	/**
	 * Tag to indicate the contents pertain to the implementation class of
	 * the <code>Advislet</code>.
	 */
	public static final String AD_IMPL_CLASS_TAG = "implementation-class";

	/**
	 * Tag to indicate the contents pertain to parameter.
	 */
	public static final String AD_PARAMETERS_TAG = "parameters";

	/**
	 * Tag to indicate the contents pertain to sequence list.
	 */
	public static final String CA_SEQUENCE_TAG = "sequence";

	/**
	 * Tag to indicate the contents pertain to custom elements.
	 */
	public static final String PM_CUSTOM_TAG = "custom";

	/** Tag to indicate the contents pertain to the name of the metadata. */
	public static final String MD_NAME_TAG = "name";

	/**
	 * Tag to indicate the contents pertain to the description of
	 * the metadata.
	 */
	public static final String MD_DESC_TAG = "description";

	/** Tag to indicate the contents pertain to the author of the metadata. */
	public static final String MD_AUTHOR_TAG = "author";

	/** Tag to indicate the contents pertain to the version of the metadata. */
	public static final String MD_VERSION_TAG = "version";

	/** Tag to indicate the contents pertain to the description of a version. */
	public static final String VN_DESC_TAG = "description";

	/** Tag to indicate the contents pertain to the major number of a version. */
	public static final String VN_MAJOR_TAG = "major";

	/** Tag to indicate the contents pertain to the minor number of a version. */
	public static final String VN_MINOR_TAG = "minor";

	/** Tag to indicate the contents pertain to the build number of a version. */
	public static final String VN_BUILD_NUM_TAG = "build-number";
}
