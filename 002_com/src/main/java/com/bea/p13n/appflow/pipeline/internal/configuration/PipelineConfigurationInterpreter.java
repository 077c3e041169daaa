package com.bea.p13n.appflow.pipeline.internal.configuration;

import com.bea.p13n.appflow.exception.ConfigurationException;

/**
 * This interface defines the methods that are exposed by the
 * configuration interpreters to the Pipeline processor.
 */
public interface PipelineConfigurationInterpreter {

	/**
	 * These are constants used to indicate the type of the component ID: EJB or a regular Java
	 * object.
	 */
	static final int COMPONENT_TYPE_EJB = 0;
	/**
	 * Values returned by getComponentIDType; any other value is outside the defined range.
	 */
	static final int COMPONENT_TYPE_JAVA = 1;

	/**
	 * Returns whether the pipeline is transactional or not.
	 * @param namespace
	 * @param pipelineName
	 * @return boolean indictation of transactionality.
	 * @throws ConfigurationException
	 */
	public boolean isTransactional(String namespace, String pipelineName) throws
			ConfigurationException;

	/**
	 * Returns whether the pipeline session should be included in the
	 * transaction.
	 *
	 * @param namespace
	 * @param pipelineName
	 * @return boolean indicating if the PS should be included.
	 * @throws ConfigurationException
	 */
	public boolean isPSTransactional(String namespace, String pipelineName) throws
			ConfigurationException;

	/**
	 *  Returns the first component's name.
	 *
	 * @param namespace
	 * @param pipelineName
	 * @return String name of the first component
	 * @throws ConfigurationException
	 */
	public String getFirstComponent(String namespace,
									String pipelineName) throws
			ConfigurationException;

	/**
	 *  Returns the component identifier type. EJB or JAVA
	 *
	 * @param namespace
	 * @param componentName
	 * @return int identifier type
	 * @throws ConfigurationException
	 */
	public int getComponentIDType(String namespace, String componentName) throws
			ConfigurationException;

	/**
	 *  Returns the component object name
	 *
	 * @param namespace
	 * @param componentName
	 * @return String object name
	 * @throws ConfigurationException
	 */
	public String getComponentIDName(String namespace, String componentName) throws
			ConfigurationException;

	/**
	 * Returns the next component
	 * @param namespace
	 * @param pipelineName
	 * @param curPC
	 * @return String named location of next component in pipeline.
	 * @throws ConfigurationException
	 */
	public String getNextPCForBranchSuccess(String namespace,
											String pipelineName, String curPC) throws
			ConfigurationException;

	/**
	 * Returns the next committed component PC with exception indication.
	 * @param namespace
	 * @param pipelineName
	 * @param curPC
	 * @param className
	 * @return String named location of next component in pipeline.
	 * @throws ConfigurationException
	 */
	public String getNextPCForBranchException(String namespace,
											  String pipelineName, String curPC,
											  String className) throws
			ConfigurationException;

	/**
	 *
	 * @param namespace
	 * @param pipelineName
	 * @param curPC
	 * @param className
	 * @return boolean indication of whether to abort pipeline execution after
	 * the component identified in the curPC for namespace,pipeline has thrown
	 * an exception of class className.
	 *
	 * @throws ConfigurationException
	 */
	public boolean abortExec(String namespace, String pipelineName, String curPC,
							 String className) throws
			ConfigurationException;

}
