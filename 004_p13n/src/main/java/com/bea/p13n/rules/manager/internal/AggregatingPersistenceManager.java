package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Intercepts all rule data items and aggregates them into a rule set with a URI
 * matching delimited string before adding the item to the underlying persistence manager
 *
 */
public class AggregatingPersistenceManager
        extends MemoryPersistenceManager
{
    private static final Debug debug = Debug.getInstance(AggregatingPersistenceManager.class);

    private static final String RULESET_SEARCH_STRING = "rule-set>";

    private List _ruleSetUriList;
    /**
     * Static, so the repository registered by the most recently built instance replaces any
     * earlier one.
     */
    private static DataRepository _dataRepository;
    private Map _ruleSetXmlMap;

    public AggregatingPersistenceManager()
            throws ApplicationException
    {
        _ruleSetXmlMap = new HashMap();
        _ruleSetUriList = new ArrayList();
        register();
    }

    /**
     * Adds the DataItem to an aggregated RuleXmls XML document if the DataItem
     * has a URI that matches part of the URI for an aggregated RuleXmls document.
     * If not, should create a DataItem.root as well as a DataItem for the rule uri.
     */
    public synchronized Result createDataItem(DataRepository repository, DataItem dataItem)
            throws PersistenceException
    {
        Result result = Result.OK;
        try
        {

            if (super.createDataItem(repository, dataItem) == Result.OK)
            {
                // Only whole rule-set documents are recorded in the URI list; single rules go into
                // an aggregate document instead.
                if (!createOrUpdateAggregatedRuleSet(repository, dataItem))
                {
                    _ruleSetUriList.add(dataItem.getUri());
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure is returned as an error Result rather than thrown.
            result = MessageFactory.createResultError(new RulesExceptionTextFormatter().errorExecutingCreateDataItem(), "", ex);
        }
        return result;
    }

    /**
     * Adds the DataItem to an aggregated RuleXmls XML document if the DataItem
     * has a URI that matches part of the URI for an aggregated RuleXmls document.
     * If not, this should always update the root.
     */
    public synchronized Result updateDataItem(DataRepository repository, DataItem dataItem)
            throws PersistenceException, DataItemNotFoundException
    {
        Result result = Result.OK;
        try
        {
            if (super.updateDataItem(repository, dataItem) == Result.OK)
            {
                createOrUpdateAggregatedRuleSet(repository, dataItem);
            }
        }
        catch (Exception ex)
        {
            result = MessageFactory.createResultError(new RulesExceptionTextFormatter().errorExecutingUpdateDataItem(), "", ex);
        }
        return result;
    }

    /**
     * Removes the DataItem from an aggregated RuleXmls XML document if the DataItem
     * has a URI that matches part of the URI for an aggregated RuleXmls document.
     * If not, this should always remove the ruleset rename to undeploy.
     */
    public synchronized Result removeDataItem(DataRepository repository, DataItem dataItem)
            throws PersistenceException, DataItemNotFoundException
    {
        Result result = Result.OK;
        if (debug.ON)
        {
            debug.out("Removing the DataItem whose URI is == " + dataItem.getUri());
        }
        // check to see if the uri is a RuleSetXml
        if (!_ruleSetXmlMap.containsKey(dataItem.getUri()))
        {
            // check 'is Rule' flag
            if (!_ruleSetUriList.contains(dataItem.getUri()))
            {
                // Anything not recorded as a rule-set document is treated as a single rule. Its
                // aggregate key is derived from the URI, which throws if the URI has no slash or
                // no dot.
                String ruleSetKey = getRuleSetUri(dataItem.getUri());
                if (debug.ON)
                {
                    debug.out("Trying to Remove the Rule, the extracted URI is == " + ruleSetKey);
                }
                // the uri is a rule so remove it from the RuleSetXml.
                RuleSetXml ruleSetXml = (RuleSetXml) _ruleSetXmlMap.get(ruleSetKey);
                // remove it from the datarepository
                result = super.removeDataItem(repository, dataItem);
                if (ruleSetXml != null && result == Result.OK)
                {
                    ruleSetXml.removeRule(getRuleName(dataItem.getUri()));
                    if (debug.ON)
                    {
                        debug.out("Removed Rule from the ruleSetXml, the removed rule name was == " + getRuleName(dataItem.getUri()));
                    }

                    // Once its last rule is removed, the aggregate document is deleted from
                    // storage and from the map.
                    if (ruleSetXml.isEmpty())
                    {
                        // if the result is empty, then don't store it in the repository
                        result = super.removeDataItem(repository, ruleSetXml);
                        _ruleSetXmlMap.remove(ruleSetKey);
                    }
                    else
                    {
                        result = super.updateDataItem(repository, ruleSetXml);
                    }
                }
            }
            else
            {
                result = super.removeDataItem(repository, dataItem);
                if (debug.ON)
                {
                    debug.out("Trying to Remove the RuleSet, the RuleSet URI is == " + dataItem.getUri());
                }
                // the uri is a ruleset so remove the uri from the list of rulesets.
                _ruleSetUriList.remove(dataItem.getUri());
            }
        }
        return result;
    }

    public synchronized Result clear(DataRepository repository)
            throws PersistenceException
    {
        Result result = super.clear(repository);
        if (result == Result.OK)
        {
            _ruleSetXmlMap.clear();
            _ruleSetUriList.clear();
        }
        return result;
    }

    /**
     *  Method to update the aggregated rule set if the item is actually a rule.
     *  @return boolean True if the uri wasn't a rule set
     */
    protected boolean createOrUpdateAggregatedRuleSet(DataRepository repository, DataItem dataItem)
            throws PersistenceException, DuplicateDataItemException
    {
        boolean isRule = false;
        Result result = Result.OK;
        // The item is a rule unless its data ends with a rule-set closing tag. The aggregate is
        // created or updated in storage after each rule is added.
        if (!isRuleSetDocument(dataItem))
        {
            isRule = true;
            String ruleSetKey = getRuleSetUri(dataItem.getUri());
            RuleSetXml ruleSetXml = (RuleSetXml) _ruleSetXmlMap.get(ruleSetKey);
            if (ruleSetXml == null)
            {
                ruleSetXml = new RuleSetXml(ruleSetKey);
            }
            // addRule uses the text after the last slash as the rule name.
            ruleSetXml.addRule(getRuleName(dataItem.getUri()), dataItem.getData().toString());
            _ruleSetXmlMap.put(ruleSetKey, ruleSetXml);
            if (super.dataItemExists(repository, ruleSetXml))
            {
                result = super.updateDataItem(repository, ruleSetXml);
            }
            else
            {
                result = super.createDataItem(repository, ruleSetXml);
            }
        }
        return isRule;
    }

    protected String getRuleName(String uri)
    {
        int lastSlash = uri.lastIndexOf('/');
        if (lastSlash != -1)
        {
            String ruleName = uri.substring(lastSlash + 1); // after the slash
            return ruleName;
        }
        throw new IllegalArgumentException(new RulesExceptionTextFormatter().badUriForRule(uri));
    }

    protected String getRuleSetUri(String uri)
    {
        int lastSlash = uri.lastIndexOf('/');
        // Throws StringIndexOutOfBoundsException when the URI has no '.', even though the value is
        // never used.
        String extension = uri.substring(uri.lastIndexOf("."), uri.length());
        if (lastSlash != -1)
        {
            String ruleSetUri = uri.substring(0, lastSlash);
            // Example: "a/b/r1.rul" gives "a/b.rls", the parent path plus ".rls".
            return ruleSetUri + ".rls";
        }
        throw new IllegalArgumentException(new RulesExceptionTextFormatter().badUriForRuleSet(uri));
    }

    protected static boolean isRuleSetDocument(DataItem dataItem)
    {
        if (dataItem.getData() == null)
        {
            throw new IllegalArgumentException(new RulesExceptionTextFormatter().noDataInDataItem(dataItem));
        }
        String dataItemString = dataItem.getData().toString();
        // Ok, this should really be an xml parse.
        // Starting at the end of the string, ignoring the white space, find out if the root
        // element in the document is 'rule-set'
        int searchStringLength = RULESET_SEARCH_STRING.length();
        char[] searchStringChars = new char[searchStringLength];
        int dataItemIndex = dataItemString.length() - 1;
        int searchCharIndex = searchStringLength - 1;
        while (searchCharIndex >= 0 && dataItemIndex >= 0)
        {
            char c = dataItemString.charAt(dataItemIndex);
            // ignore whitespace, tab, line feed, carriage return.
            if (!Character.isWhitespace(c))
            {
                searchStringChars[searchCharIndex] = c;
                searchCharIndex--;
            }
            dataItemIndex--;
        }
        if (searchCharIndex != -1)
        {
            return false;
        }
        // OK the char array contains the chars we are looking for, stick it in a String.
        String lastElement = new String(searchStringChars);
        return lastElement.indexOf(RULESET_SEARCH_STRING) > -1;
    }

    protected void register()
            throws ApplicationException
    {
        Map properties = new Hashtable();
        properties.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
        Version serviceVersion = CommonFactory.createVersion();
        Metadata metadata = CommonFactory.createMetadata("Aggregating Rule Data Repository",
                                                         "Data Repository to aggregate rules into rule sets with a .rls extension.",
                                                         "Example Vendor", serviceVersion);
        properties.put("METADATA", metadata);
        // This instance serves as the store for the new repository; the filter selects data items
        // whose URIs match the rules schema pattern.
        properties.put("PERSISTENT_STORE_INSTANCE", this);
        properties.put("DATA_ITEM_FILTER", MessageFactory.createDataItemFilter(null,
                                                                               "http://www.bea.com/servers/p13n/xsd/rules/.*"));
        _dataRepository = DataRepositoryFactory.createDataRepository(properties);

        // Registers with the master repository so that matching items are routed here.
        DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(_dataRepository, true);
    }

    public DataRepository getAggregatingRepository()
    {
        return _dataRepository;
    }
}
