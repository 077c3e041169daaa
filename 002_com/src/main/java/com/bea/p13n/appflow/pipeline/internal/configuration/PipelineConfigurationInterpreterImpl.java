/*
 * Answers queries about pipeline definitions stored as per-namespace JDOM documents: whether a
 * pipeline runs in a transaction, which component runs first or next, how a component is
 * identified, and whether an exception aborts execution. Every public query fetches the
 * namespace's Document through getConfig, finds the matching pipeline-definition or component
 * element by a linear scan, and then reads its attributes or children. The next component comes
 * from a component-execution-order branch configuration when one exists; otherwise it comes from
 * an indexed component list, where the next component is the item whose index is one greater. The
 * single instance is created lazily by a synchronized factory, and its constructor sets the static
 * config manager that the static helpers read, so the factory must run before any lookup.
 */
package com.bea.p13n.appflow.pipeline.internal.configuration;

import com.bea.p13n.appflow.common.internal.configuration.ConfigManager;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.i18n.PipelineExceptionTextFormatter;
import com.bea.p13n.i18n.PipelineLogger;
import com.bea.p13n.management.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;

public class PipelineConfigurationInterpreterImpl
    implements PipelineConfigurationInterpreter
{

    /**
     * Builds the localized message text for every ConfigurationException thrown in this class.
     */
    public static final PipelineExceptionTextFormatter exFmt =
        new PipelineExceptionTextFormatter();
    private static final PipelineLogger logger = new PipelineLogger();

    /**
     * Shared by all static helpers through getConfig and assigned only in the constructor, so it
     * stays null until the first instance is built.
     */
    private static ConfigManager pipelineConfigMgr = null;
    /**
     * Lazily created single instance handed out by the factory below.
     */
    private static PipelineConfigurationInterpreter pipelineConfigItrptr = null;

    /**
     * Private, so instances come only from the factory; each construction reassigns the shared
     * static manager field.
     */
    private PipelineConfigurationInterpreterImpl() {
        pipelineConfigMgr = PipelineConfigManager.getConfigManager();
    }

    /**
     * Synchronized on the class, so two concurrent first callers cannot both see null and build
     * two instances; every later call returns the same object.
     */
    public final static synchronized PipelineConfigurationInterpreter
        getPipelineConfigurationInterpreter()
    {
        if (pipelineConfigItrptr == null) {
            pipelineConfigItrptr = new PipelineConfigurationInterpreterImpl();
        }
        return pipelineConfigItrptr;
    }

    /**
     * Reads the is-transactional attribute of the pipeline child of the named definition. Text
     * that JDOM cannot read as a boolean raises DataConversionException, which is logged with the
     * attribute, pipeline and namespace and then rethrown as a ConfigurationException. The
     * pipeline child and the attribute are dereferenced directly, so the configuration must
     * contain both.
     */
    public boolean isTransactional(String namespace, String pipelineName)
        throws ConfigurationException
    {
        boolean retVal = false;

        Element plDefinition = getPipelineDefinitionElement(namespace, pipelineName);

        Element pipeline = plDefinition.getChild("pipeline",
                                                 plDefinition.getNamespace());

        try {
            retVal = pipeline.getAttribute("is-transactional").getBooleanValue();
        } catch (DataConversionException dce) {
            PipelineLogger.dataConversionException("is-transactional", pipelineName, namespace, dce);
            throw new ConfigurationException (
                exFmt.transactionalDataConversionException(pipelineName, namespace));
        }
        return retVal;
    }

    /**
     * Same lookup as isTransactional, but for the include-PS-in-tx attribute; here the conversion
     * exception is kept as the cause of the ConfigurationException.
     */
    public boolean isPSTransactional (String namespace, String pipelineName)
        throws ConfigurationException
    {
        boolean retVal = false;

        Element plDefinition = getPipelineDefinitionElement(namespace, pipelineName);

        Element pipeline = plDefinition.getChild("pipeline",
                                                 plDefinition.getNamespace());

        try {
            retVal = pipeline.getAttribute("include-PS-in-tx").getBooleanValue();
        } catch (DataConversionException dce) {
            PipelineLogger.dataConversionException("include-PS-in-tx", pipelineName, namespace, dce);
            throw new ConfigurationException(
                exFmt.psTransactionalDataConversionException(pipelineName, namespace), dce);
        }

        return retVal;
    }

    /**
     * Supports two layouts. If component-execution-order is present, the component-name of its
     * root-component is the first component. Otherwise the first component is the component-list
     * item whose index attribute equals 1. In both cases an absent or empty name becomes a rootPC
     * ConfigurationException.
     */
    public String getFirstComponent( String namespace, String pipelineName)
        throws ConfigurationException
    {
        int iIndex = 0, size = 0;

        String componentName = null;

        Element plDefinition = getPipelineDefinitionElement( namespace, pipelineName );

        Element pcExecOrder = plDefinition.getChild( "component-execution-order",
                                                     plDefinition.getNamespace() );

        Element rootPC = null;
        if ( pcExecOrder != null ) {

            // Walks component-branch-configuration and then root-component in the execution-order
            // element's namespace. Both are dereferenced without checks, so they must exist
            // whenever an execution order is configured.
            rootPC = pcExecOrder.getChild( "component-branch-configuration",
                                           pcExecOrder.getNamespace() ).getChild( "root-component",
                                                                                  pcExecOrder.getNamespace() );

            componentName = rootPC.getAttributeValue( "component-name" );
            if ( componentName == null || componentName.length() == 0 ) {
                throw new ConfigurationException (
                    exFmt.pipelineRootPCConfigException( pipelineName, namespace ) );
            }
        } else {

            try {
                // The list is numbered from one, so with items indexed 1, 2 and 3 the item at
                // index 1 is returned. If no item has index 1, getTargetPC returns null, and the
                // check below rejects it.
                componentName = getTargetPC( plDefinition, 1 );
                if ( componentName == null || componentName.length() == 0 ) {
                    throw new ConfigurationException (
                        exFmt.pipelineRootPCConfigException( pipelineName, namespace ) );
                }

            } catch ( DataConversionException dce ) {
                // Reached when an index attribute that getTargetPC parses before finding its match
                // is not an integer; the attribute name "index" identifies it in the log.
                PipelineLogger.dataConversionException( "index",
                                                        pipelineName,
                                                        namespace,
                                                        dce );
                throw new ConfigurationException ( exFmt.indexDataConversionException(
                                                       pipelineName, namespace ) );
            }
        }
        return componentName;
    }

    /**
     * A component counts as EJB whenever it has a jndi-name child and as Java otherwise, whether
     * or not a class-name child exists. An unknown component name throws componentNotPresent
     * rather than returning -1.
     */
    public int getComponentIDType(String namespace, String componentName)
        throws ConfigurationException
    {
        Document document = getConfig(namespace);
        Element component = getComponentElement(componentName, document);
        int type = -1;
        if (component != null) {
            Element componentIDType = component.getChild("jndi-name",
                                                         component.getNamespace());

            /* 0 = identified by JNDI name, 1 = identified by class name */
            if ( componentIDType != null ) {
                type = COMPONENT_TYPE_EJB;
            } else {
                type = COMPONENT_TYPE_JAVA;
            }
        } else {
            throw new ConfigurationException(exFmt.componentNotPresent(componentName, namespace));
        }
        return type;
    }

   /**
    * Takes the trimmed text of jndi-name and falls back to class-name only when jndi-name is
    * absent, the same preference getComponentIDType uses, so the type and the name always describe
    * the same child. An unknown component throws componentNotPresent.
    */
   public String getComponentIDName(String namespace, String componentName)
       throws ConfigurationException
   {
       Document document = getConfig(namespace);
       Element component = getComponentElement(componentName, document);
       String name = null;

       if (component != null) {

           Element componentIDType = component.getChild("jndi-name",
                                                        component.getNamespace());

           if ( componentIDType == null ) {
               componentIDType = component.getChild("class-name",
                                                    component.getNamespace());
           }

           // Whitespace-only text trims to an empty string and is rejected as a missing identifier
           // name.
           name = componentIDType.getTextTrim();
           if (name == null || name.length() == 0) {
               throw new ConfigurationException( exFmt.componentIdNameMissing(componentName, namespace));
           }
       } else
       {
           throw new ConfigurationException(exFmt.componentNotPresent(componentName, namespace));
       }

       return name;
   }


    /**
     * With an execution order, returns the branch-success destination of the branch item whose
     * source component matches. Without one, returns the list item one index past the current
     * component: a component at index 2 leads to the item at index 3. For the last component no
     * such item exists, and the name check below throws unableToDetermineNextPC. An unknown
     * component gets index -1, so index 0 is looked up, which matches nothing when the list starts
     * at 1.
     */
    public String getNextPCForBranchSuccess( String namespace, String pipelineName,
                                           String componentName )
        throws ConfigurationException
    {
        String nextPCName = null;

        Element plDefinition = getPipelineDefinitionElement( namespace, pipelineName );

        if ( plDefinition.getChild(
                "component-execution-order", plDefinition.getNamespace() ) != null  ) {

            // A component with no branch item is reported separately from a branch item that has
            // no destination.
            Element componentBranchItem = getComponentBranchItem( plDefinition, componentName );

            if ( componentBranchItem == null ) {

                throw new ConfigurationException ( exFmt.componentBranchItemMissing( pipelineName,
                                                                                     componentName,
                                                                                     namespace ) );
            }

            Element branchSuccess = componentBranchItem.getChild(
                "branch-success", componentBranchItem.getNamespace() );

            // The branch-success child is dereferenced directly, so every branch item used here
            // needs one; an empty destination attribute is caught by the final check.
            nextPCName = branchSuccess.getAttributeValue( "destination-component" );

        } else {

            int index = -1;
            try {
                index = getPCIndex( plDefinition, componentName );
                nextPCName = getTargetPC( plDefinition, (index + 1) );
            } catch ( DataConversionException dce ) {
                PipelineLogger.dataConversionException( "index",
                                                        pipelineName,
                                                        namespace,
                                                        dce );
                throw new ConfigurationException ( exFmt.indexDataConversionException(
                                                       pipelineName, namespace ), dce );
            }
        }

        // Covers both layouts: an absent or empty destination attribute, or no list item at the
        // next index.
        if ( nextPCName == null || nextPCName.length() == 0 ) {

            throw new ConfigurationException( exFmt.unableToDetermineNextPC( componentName,
                                                                             pipelineName,
                                                                             namespace ) );
        }
        return nextPCName;
    }

    /**
     * In the execution-order layout, picks the first branch-exception child whose
     * branch-exception-name equals exceptionName exactly (case-sensitive). If none matches,
     * nextPCName stays null and the final check throws; there is no fallback to the success
     * branch. In the list layout the exception name is ignored, and the result matches
     * getNextPCForBranchSuccess.
     */
    public String getNextPCForBranchException( String namespace, String pipelineName,
                                             String componentName, String exceptionName )
        throws ConfigurationException
    {
        String nextPCName = null;

        Element plDefinition = getPipelineDefinitionElement( namespace, pipelineName );

        if ( plDefinition.getChild(
                "component-execution-order", plDefinition.getNamespace() ) != null  ) {

            Element componentBranchItem = getComponentBranchItem( plDefinition, componentName );

            if ( componentBranchItem == null ) {

                throw new ConfigurationException ( exFmt.componentBranchItemMissing( pipelineName,
                                                                                     componentName,
                                                                                     namespace ) );
            }


            java.util.List branchExceptions = componentBranchItem.getChildren(
                "branch-exception", componentBranchItem.getNamespace() );

            Element branchException = null;
            Attribute branchExceptionName = null, destinationComponent = null;
            String exceptionAttrValue = null;

            int size = branchExceptions.size();

            // Each mismatch clears branchException, so after the loop a non-null value means a
            // match was found; without the reset the last item scanned would be used.
            for ( int iIndex = 0; iIndex < size; iIndex++ )
            {
                branchException = (Element) branchExceptions.get( iIndex );

                branchExceptionName = branchException.getAttribute(
                    "branch-exception-name" );

                exceptionAttrValue = branchExceptionName.getValue();

                if ( exceptionAttrValue.equals( exceptionName ) ) {

                    break;

                } else {

                    branchException = null;
                    branchExceptionName = null;
                    exceptionAttrValue = null;
                }
            }
            if ( branchException != null ) {
                nextPCName = branchException.getAttributeValue(
                    "destination-component" );
            }
        } else {

            // exceptionName plays no part here; the next indexed component is chosen just as on
            // success.
            int index = -1;
            try {
                index = getPCIndex( plDefinition, componentName );
                nextPCName = getTargetPC( plDefinition, (index + 1) );
            } catch ( DataConversionException dce ) {
                PipelineLogger.dataConversionException( "index",
                                                        pipelineName,
                                                        namespace,
                                                        dce );
                throw new ConfigurationException ( exFmt.indexDataConversionException(
                                                       pipelineName, namespace ), dce );
            }
        }
        if ( nextPCName == null || nextPCName.length() == 0 ) {

            throw new ConfigurationException( exFmt.unableToDetermineNextPC( componentName,
                                                                             pipelineName,
                                                                             namespace ) );
        }
        return nextPCName;
    }

    /**
     * With an abort-exception-list, returns true only if this component has a
     * component-exception-item whose exception-name equals exceptionName; any other exception
     * continues. Without the list, default-exception-behavior decides for every component and
     * exception: for example, behavior="abort" gives true and behavior="continue" gives false.
     */
    public boolean abortExec(String namespace, String pipelineName,
                             String componentName,
                             String exceptionName )
        throws ConfigurationException
    {
        boolean retVal = false;
        Element plDefinition = getPipelineDefinitionElement(namespace, pipelineName );

        Element abortExceptionList = plDefinition.getChild("abort-exception-list",
                                                           plDefinition.getNamespace());

        if (abortExceptionList != null)
        {
            /* Now this means that the control has gone through component-exception-items
               configuration.*/
            java.util.List componentExceptionItems =
                getComponentExceptionItems(plDefinition, componentName);

            // The items are already filtered to this component, so only exception names are
            // compared; a component with no items gives size 0 and returns false.
            int size = componentExceptionItems.size();
            Element exceptionItem = null;
            String configExceptionName = null;

            boolean isExceptionConfigured = false;

            for (int iIndex = 0; iIndex < size; iIndex++) {

                exceptionItem = (Element) componentExceptionItems.get(iIndex);
                configExceptionName = exceptionItem.getAttributeValue("exception-name");

                if (configExceptionName.equals(exceptionName)) {
                    isExceptionConfigured = true;
                    break;
                }
            }
            if (isExceptionConfigured) {
                retVal = true;
            }
        } else {
            /*This will happen when default-exception-behavior is included.*/
            Element defaultExceptionBehavior = null;

            defaultExceptionBehavior = plDefinition.getChild("default-exception-behavior",
                                                             plDefinition.getNamespace());

            String value = defaultExceptionBehavior.getAttributeValue("behavior");
            // The comparison is exact and case-sensitive, so any value other than "continue",
            // including "Continue", aborts execution.
            if (!value.equals("continue")) {
                retVal = true;
            }
        }
        return retVal;
    }

       /***********************Utility methods*************************/

    private final static Document getConfig( String namespace )
        throws ConfigurationException
    {
        // A null document means the namespace has no deployed configuration; the message names the
        // current application from ApplicationHelper.
        Document document = (Document)pipelineConfigMgr.getConfig(namespace);
        if (document == null)
           throw new ConfigurationException(
               exFmt.namespaceNotDeployed(namespace,
                                              ApplicationHelper.getApplicationName()));
        return document;
    }

    /**
     * Returns the first component under component-definition whose component-name equals the
     * argument. It returns null when the section is missing or nothing matches, and callers turn
     * that null into componentNotPresent.
     */
    private final static Element getComponentElement(String componentName, Document document) {
        Element root = document.getRootElement();
        Element pcDefinition = root.getChild("component-definition", root.getNamespace());
        Element component = null;

        if ( pcDefinition != null ) {

            java.util.List components = pcDefinition.getChildren("component",
                                                                 pcDefinition.getNamespace());
            /*Locate the component that matches the given componentName.*/
            String pcName = null;
            int size = components.size();

            for (int iIndex = 0; iIndex < size; iIndex++) {

                component = (Element) components.get(iIndex);

                pcName = component.getAttributeValue("component-name");
                if (pcName.equals(componentName)) {
                    break;
                }
                component = null; /*Refreshing the non-matching component from local reference.*/
            }
        }
        return component;
    }

    /**
     * Scans every pipeline-definition under the root and compares the name attribute of each one's
     * pipeline child; with duplicate names the first wins. Unlike getComponentElement, it never
     * returns null: a missing pipeline throws with the pipeline, application and namespace.
     */
    private final static Element getPipelineDefinitionElement(String namespace, String pipelineName)
        throws ConfigurationException
    {
        Document document = getConfig( namespace );
        Element root = document.getRootElement();
        java.util.List pipelines = root.getChildren("pipeline-definition",
                                                    root.getNamespace());

         /*Locate the pipeline definition that matches the given pipelineName.*/
        Element plDefinition = null;
        Element pipeline = null;
        String configPipelineName = null;
        int size = pipelines.size();

        for (int iIndex = 0; iIndex < size; iIndex++) {
            plDefinition = (Element) pipelines.get(iIndex);

            pipeline = plDefinition.getChild("pipeline",
                                             plDefinition.getNamespace());
            configPipelineName = pipeline.getAttributeValue("name");

            if (configPipelineName.equals(pipelineName)) {
                break;
            }
            // The reset makes the null test below mean "not found"; without it the last definition
            // scanned would be returned.
            plDefinition = null;
        }
        if (plDefinition == null) {
            throw new ConfigurationException(exFmt.pipelineDefinitionUnavailable(
                pipelineName, ApplicationHelper.getApplicationName(),
                namespace ));
        }

        return plDefinition;
    }

    /**
     * Called only after the caller has checked that component-execution-order exists, since it is
     * dereferenced here without a check. Returns the first component-branch-item whose
     * source-component name matches, or null if none does.
     */
    private final static Element getComponentBranchItem( Element plDefinition, String componentName )
    {
        Element componentBranchItem = null;
        Element sourceComponent = null;
        Element execOrder = plDefinition.getChild( "component-execution-order",
                                                   plDefinition.getNamespace() );

        Element branchConfig = execOrder.getChild( "component-branch-configuration",
                                                   execOrder.getNamespace() );
        java.util.List branchItems = branchConfig.getChildren(
            "component-branch-item", branchConfig.getNamespace() );

        int iIndex = 0;
        int size = branchItems.size();
        String srcCompName = null;

        for ( iIndex = 0; iIndex < size; iIndex++ )
        {
            componentBranchItem = (Element)branchItems.get( iIndex );
            sourceComponent = componentBranchItem.getChild( "source-component",
                                                            componentBranchItem.getNamespace() );
            srcCompName = sourceComponent.getAttributeValue( "component-name" );

            if ( srcCompName.equals( componentName ) ) {
                break;
            } else {
                componentBranchItem = null;
                continue;
            }

        }
        return componentBranchItem;
    }

    /**
     * Matches on the index attribute, not on position in the document: with items in the order
     * index 2, index 1 and pcIndex 1, the second item is returned. It returns null if no item
     * matches. Each index before the match is parsed, so a malformed index on an earlier item
     * throws DataConversionException even if a later item would match.
     */
    private final static String getTargetPC( Element plDefinition, int pcIndex )
        throws DataConversionException
    {
        String componentName = null;
        Element componentListConfig = plDefinition.getChild(
            "component-list-configuration", plDefinition.getNamespace() );

        Element componentListItem = componentListConfig.getChild(
            "component-name-list", componentListConfig.getNamespace() );

        java.util.List listItems = componentListItem.getChildren(
            "component-list-item", componentListItem.getNamespace() );

        int size = listItems.size();

        for ( int iIndex = 0; iIndex < size; iIndex++ ) {
            int iPCIndex = 0;
            componentListItem = (Element)listItems.get( iIndex );
            iPCIndex = componentListItem.getAttribute( "index" ).getIntValue();
            if ( iPCIndex == pcIndex ) {

                componentName =
                    componentListItem.getAttribute( "destination-component" ).getValue();
                break;
            } else {

                componentName = null;
            }
        }
        return componentName;
    }

    /**
     * Reverse of getTargetPC: returns the index of the first item whose destination-component
     * equals pcName, or -1 if none. Only the matching item's index is parsed, so a malformed index
     * on another item does not throw here.
     */
    private final static int getPCIndex( Element plDefinition, String pcName )
        throws DataConversionException
    {
        int pcIndex = -1;
        Element componentListConfig = plDefinition.getChild(
            "component-list-configuration", plDefinition.getNamespace() );

        Element componentListItem = componentListConfig.getChild(
            "component-name-list", componentListConfig.getNamespace() );

        java.util.List listItems = componentListItem.getChildren(
            "component-list-item", componentListItem.getNamespace() );

        int size = listItems.size();

        for ( int iIndex = 0; iIndex < size; iIndex++ )
        {
            String componentName = null;
            componentListItem = (Element)listItems.get( iIndex );

            componentName =
                componentListItem.getAttribute( "destination-component" ).getValue();

            if ( componentName.equals( pcName ) ) {

                pcIndex  = componentListItem.getAttribute( "index" ).getIntValue();
                break;

            } else {

                componentName = null;
                pcIndex = -1;
                continue;
            }
        }
        return pcIndex;
    }

    /**
     * Unlike the other lookups, collects every component-exception-item for the component rather
     * than the first match, and returns an empty list when none exist. The abort-exception-list is
     * read without a null check, which is why abortExec calls this only after confirming the list
     * exists.
     */
    private final static java.util.List getComponentExceptionItems(
        Element plDefinition, String componentName )
    {
        // The matches go into a new ArrayList, so the caller iterates this list rather than the
        // document's own child list.
        java.util.List items = new ArrayList();
        Element abortExceptionList = plDefinition.getChild("abort-exception-list",
                                                           plDefinition.getNamespace());

        java.util.List componentExceptionItems = abortExceptionList.getChildren(
            "component-exception-item",
            abortExceptionList.getNamespace());

        int size = componentExceptionItems.size();
        Element exceptionItem = null;
        String exceptionItemName = null;

        for (int iIndex = 0; iIndex < size; iIndex++) {

            exceptionItem = (Element) componentExceptionItems.get(iIndex);

            exceptionItemName = exceptionItem.getAttribute(
                "component-name").getValue();

            if (exceptionItemName.equals(componentName)) {
                items.add(exceptionItem);
            }
        }
        return items;
    }

}
