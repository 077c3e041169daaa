/*
 * Holds the fixed XML element and attribute names used in pipeline configuration documents; each
 * is a public static final String set from a literal, so Java copies its value into any class that
 * uses it, and a changed value takes effect there only after that class is recompiled.
 */
package com.bea.p13n.appflow.pipeline.internal.configuration;

/**
 * Enumeration of the various Pipeline configuration XML element and attribute names.
 */
public class PipelineConfigConstants {

	public static final String PIPELINE_NAMESPACE = "namespace";
	public static final String PIPELINE_DEFINITION = "pipeline-definition";
	public static final String PIPELINE = "pipeline";
	public static final String PIPELINE_TRANSACTIONAL_ATTR = "is-transactional";
	/**
	 * This value mixes upper and lower case, and XML names are case-sensitive, so documents must
	 * spell it exactly this way to match.
	 */
	public static final String PIPELINESESSION_TRANSACTIONAL_ATTR = "include-PS-in-tx";
	public static final String COMPONENT_LIST_CONFIG = "component-list-configuration";
	public static final String COMPONENT_EXEC_ORDER = "component-execution-order";
	public static final String COMPONENT_BRANCH_CONFIG = "component-branch-configuration";
	public static final String COMPONENT_BRANCH_ITEM = "component-branch-item";
	public static final String BRANCH_SUCCESS = "branch-success";
	public static final String BRANCH_EXCEPTION = "branch-exception";
	public static final String BRANCH_EXCEPTION_NAME = "branch-exception-name";
	public static final String SOURCE_COMPONENT = "source-component";
	public static final String DESTINATION_COMPONENT = "destination-component";

	public static final String ROOT_COMPONENT = "root-component";

	public static final String COMPONENT_NAME = "component-name";
	public static final String COMPONENT_NAME_LIST = "component-name-list";
	public static final String COMPONENT_LIST_ITEM = "component-list-item";
	/**
	 * The value is the bare word "index", without the "component-" prefix most neighbouring values
	 * carry.
	 */
	public static final String COMPONENT_INDEX = "index";
	public static final String COMPONENT_DEFINITION = "component-definition";
	public static final String COMPONENT = "component";
	public static final String COMPONENT_CLASS_NAME = "class-name";
	public static final String COMPONENT_JNDI_NAME = "jndi-name";
	public static final String NAME = "name";

	public static final String ABORT_EXCEPTION_LIST = "abort-exception-list";
	/**
	 * Code must refer to this constant as DEFAULT_EXCEPTION_BAHAVIOR, even though its value is
	 * spelled "default-exception-behavior".
	 */
	public static final String DEFAULT_EXCEPTION_BAHAVIOR = "default-exception-behavior";
	public static final String EXCEPTION_NAME = "exception-name";
	public static final String BEHAVIOR = "behavior";

	public static final String COMPONENT_EXCEPTION_ITEM = "component-exception-item";
}
