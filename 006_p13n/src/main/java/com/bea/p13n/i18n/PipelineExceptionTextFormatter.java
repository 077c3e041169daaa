package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the pipeline catalog, formatted for a locale.
 */
public class PipelineExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Passes the default locale as it is when the formatter is built. A later change of the
     * default is not passed on to this instance.
     */
    public PipelineExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String TxDeSerialization()
    {
        return format("Tx de serialization.");
    }

    public String TxNotSupported()
    {
        return format("Tx not supported.");
    }

    public String TxSerialization()
    {
        return format("Tx serialization.");
    }

    /**
     * Arguments fill placeholders in parameter order: arg0 is {0} and name is {1}.
     */
    public String classCastExceptionCreate(Object arg0, Object name)
    {
        return format("Class cast exception create: {0}, name {1}", arg0, name);
    }

    /**
     * Component name is {0} and pipeline name is {1}, as in illegalAccessException,
     * instantiationException and unableToDetermineNextPC.
     */
    public String classNotFoundException(Object componentName, Object pipelineName, Object namespace)
    {
        return format(
                "Class not found exception: component name {0}, pipeline name {1}, namespace {2}", componentName, pipelineName, namespace);
    }

    public String commitFailed()
    {
        return format("Commit failed.");
    }

    /**
     * Here pipeline name is {0} and component name is {1}, the reverse of classNotFoundException.
     * Callers must pass them in this order or the labels in the text swap.
     */
    public String componentBranchItemMissing(Object pipelineName, Object componentName, Object namespace)
    {
        return format(
                "Component branch item missing: pipeline name {0}, component name {1}, namespace {2}", pipelineName, componentName, namespace);
    }

    public String componentIdNameMissing(Object componentName, Object namespace)
    {
        return format(
                "Component ID name missing: component name {0}, namespace {1}", componentName, namespace);
    }

    public String componentNotPresent(Object componentName, Object namespace)
    {
        return format(
                "Component not present: component name {0}, namespace {1}", componentName, namespace);
    }

    public String createException(Object arg0)
    {
        return format("Create exception: {0}", arg0);
    }

    /**
     * Takes attribute name and namespace ID. setInvalidArgumentException adds the value as {1},
     * which moves the namespace ID to {2}.
     */
    public String getInvalidArgumentException(Object attrName, Object namespaceID)
    {
        return format(
                "Get invalid argument exception: attr name {0}, namespace ID {1}", attrName, namespaceID);
    }

    public String illegalAccessException(Object componentName, Object pipelineName, Object namespace)
    {
        return format(
                "Illegal access exception: component name {0}, pipeline name {1}, namespace {2}", componentName, pipelineName, namespace);
    }

    public String illegalAccessExceptionCreate(Object arg0, Object name)
    {
        return format("Illegal access exception create: {0}, name {1}", arg0, name);
    }

    public String illegalArgumentException(Object arg0, Object name)
    {
        return format("Illegal argument exception: {0}, name {1}", arg0, name);
    }

    public String indexDataConversionException(Object pipelineName, Object namespace)
    {
        return format(
                "Index data conversion exception: pipeline name {0}, namespace {1}", pipelineName, namespace);
    }

    public String instantiationException(Object componentName, Object pipelineName, Object namespace)
    {
        return format(
                "Instantiation exception: component name {0}, pipeline name {1}, namespace {2}", componentName, pipelineName, namespace);
    }

    public String invocationTargetException(Object arg0, Object name)
    {
        return format("Invocation target exception: {0}, name {1}", arg0, name);
    }

    public String ioExceptionStreamClosing()
    {
        return format("IO exception stream closing.");
    }

    /**
     * This method and the two below take no arguments, so the text names no transaction.
     */
    public String javaxTransactionSystemExceptionBegin()
    {
        return format("Javax transaction system exception begin.");
    }

    public String javaxTransactionSystemExceptionCommit()
    {
        return format("Javax transaction system exception commit.");
    }

    public String javaxTransactionSystemExceptionRollback()
    {
        return format("Javax transaction system exception rollback.");
    }

    public String namespaceNotDeployed(Object namespace, Object applicationName)
    {
        return format(
                "Namespace not deployed: namespace {0}, application name {1}", namespace, applicationName);
    }

    public String namingException(Object name)
    {
        return format("Naming exception: {0}", name);
    }

    public String noSuchMethodException(Object name, Object arg1)
    {
        return format("No such method exception: name {0}, {1}", name, arg1);
    }

    /**
     * Application name sits in the middle as {1}, and namespace comes last as {2}.
     */
    public String pipelineDefinitionUnavailable(Object pipelineName, Object applicationName, Object namespace)
    {
        return format(
                "Pipeline definition unavailable: pipeline name {0}, application name {1}, namespace {2}", pipelineName, applicationName, namespace);
    }

    /**
     * Takes namespace and webapp only. The text carries no pipeline name.
     */
    public String pipelineNameNull(Object namespace, Object webapp)
    {
        return format("Pipeline name null: namespace {0}, webapp {1}", namespace, webapp);
    }

    public String pipelineRootPCConfigException(Object pipelineName, Object namespace)
    {
        return format(
                "Pipeline root pc config exception: pipeline name {0}, namespace {1}", pipelineName, namespace);
    }

    public String psTransactionalDataConversionException(Object pipelineName, Object namespace)
    {
        return format(
                "Ps transactional data conversion exception: pipeline name {0}, namespace {1}", pipelineName, namespace);
    }

    public String remoteException(Object arg0)
    {
        return format("Remote exception: {0}", arg0);
    }

    public String rollbackFailed()
    {
        return format("Rollback failed.");
    }

    public String securityException(Object name, Object arg1)
    {
        return format("Security exception: name {0}, {1}", name, arg1);
    }

    /**
     * The value is {1}, between the attribute name and the namespace ID.
     */
    public String setInvalidArgumentException(Object attrName, Object attrVal, Object namespaceID)
    {
        return format(
                "Set invalid argument exception: attr name {0}, attr val {1}, namespace ID {2}", attrName, attrVal, namespaceID);
    }

    public String transactionalDataConversionException(Object pipelineName, Object namespace)
    {
        return format(
                "Transactional data conversion exception: pipeline name {0}, namespace {1}", pipelineName, namespace);
    }

    public String unableToDetermineNextPC(Object componentName, Object pipelineName, Object namespace)
    {
        return format(
                "Unable to determine next pc: component name {0}, pipeline name {1}, namespace {2}", componentName, pipelineName, namespace);
    }
}
