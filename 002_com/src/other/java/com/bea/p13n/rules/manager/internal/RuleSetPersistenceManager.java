package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.i18n.RulesExceptionTextFormatter;
import com.bea.p13n.i18n.RulesLogger;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManagerFactory;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.util.debug.Debug;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Keeps rule set XML documents and the RuleSet objects parsed from them in memory.
 * <p> 
 * This class does not persist the rule sets in a File or a Database.
 * It registers itself with a data repository and updates its in-memory maps
 * whenever a rule set data item is created, updated, removed or cleared.
 */
public class RuleSetPersistenceManager extends MemoryPersistenceManager implements RuleSetRepository {

    private static final Debug DEBUG = Debug.getInstance(
            com.bea.p13n.rules.manager.internal.RuleSetPersistenceManager.class);
    
    //Regular expressions to use for filtering out and finding what is a RuleSet uri and schema uri
    public static final String RULESET_SCHEMA_URI_FILTER = "http://www.bea.com/servers/p13n/xsd/rules/.*";
    public static final String RULESET_URI_FILTER = ".*[.]rls";
    public static final String RULESET_URI_EXTENSION = ".rls";

    private static final String RULESET_SEARCH_STRING = "rule-set>";
    
    //Used to get notified of messages when an operation has actually been complete on 'this' object
    private static DataRepository _dataRepository;


    //--------------------------------------------------------
    // Private and protected instance fields for this class 
    //--------------------------------------------------------
    
    /**
     * The map of RuleSet URIs to RuleSet XML data.
     */
    private Map _ruleSetXmlMap = new TreeMap();
    
    /**
     * The map of RuleSet URIs to parsed RuleSet objects.
     */
    private Map _ruleSetMap = new TreeMap();
    
    
    /**
     * Default constructor.
     */
    public RuleSetPersistenceManager() throws ApplicationException {
        register();
    }
    
    /**
     * Creates a data item in the repository once the RuleSetXml has been inserted
     * correctly.
     * @param repository The data repository with which the item should be 
     * associated.
     * @param item Item to be created in the repository.
     * @return A result object with the status of the creation operation.
     * @throws PersistenceException Thrown if the creation failed.
     * @throws DuplicateDataItemException Thrown if an item with the same URI
     * already exists in the repository.
     */
    public synchronized Result createDataItem(DataRepository repository, DataItem item) 
                                                  throws PersistenceException, DuplicateDataItemException {
        // The base class stores the item first; the rule set maps are only touched when that
        // succeeded, so a duplicate or failed store leaves them unchanged.
        Result result = super.createDataItem(repository, item);

        if (result == Result.OK) {
            try {
                String ruleSetUri = item.getUri();
                String ruleSetXml = item.getData().toString();
                
                // Items whose text does not end in "rule-set>" are stored by the base class but
                // get no entry in either map, so getRuleSet will report them as not found.
                if (isRuleSetDocument(ruleSetXml)) {
                    if (DEBUG.ON) DEBUG.out("Creating RuleSet Object for the xml: \n" + ruleSetXml + "\n and mapping it to the URI:" + ruleSetUri);
                    // The XML is parsed before either map is written, so a parse failure
                    // leaves neither entry in place when the base item is removed below.
                    _ruleSetMap.put(ruleSetUri, createRuleSet(ruleSetUri, ruleSetXml));    
                    _ruleSetXmlMap.put(ruleSetUri, ruleSetXml);
                }//if
            }
            catch (Exception e) {
                // If we have an error reverse the create we just did.
                super.removeDataItem(repository, item);
                // Any failure, including a parse error, is reported through the returned result
                // rather than thrown, after the stored item has been taken back out.
                result = DataRepositoryFactory.createResultError(new RulesExceptionTextFormatter().errorExecutingCreate(), "", e);
            }
        }//if

        return result;
    }//createDataItem

    /**
     * Updates a data item in the repository once the RuleSetXml has been updated
     * correctly.
     * @param repository The data repository with which the item should be 
     * associated.
     * @param item Item to be updated in the repository.
     * @return A result object with the status of the update operation.
     * @throws PersistenceException Thrown if the update failed.
     * @throws DataItemNotFoundException Thrown if an item with the same URI
     * does not exists in the repository.
     */
    public synchronized Result updateDataItem(DataRepository repository, DataItem item) throws 
                                            PersistenceException, DataItemNotFoundException
    {
        // As with create, the maps are only changed once the base class has accepted the update.
        // The stored version is put back if the update's xml fails to parse.
        DataItemResultSet stored = super.query(repository, PersistenceManagerFactory.createDataItemQuery(Pattern.quote(item.getUri()), null, true));
        Result result = super.updateDataItem(repository, item);
        
        if (result == Result.OK) {
            try {
                String ruleSetUri = item.getUri();
                String ruleSetXml = item.getData().toString();
                
                if (isRuleSetDocument(ruleSetXml)) {
                    // This parses the new text and expires the rule set it replaces, so callers
                    // still holding the old RuleSet can see that it is stale.
                    updateRuleSet(ruleSetUri, ruleSetXml);
                    if (DEBUG.ON) DEBUG.out("Updating RuleSet Object for the xml: \n" + ruleSetXml + "\n that is mapped to the URI:" + ruleSetUri);
                }//if
            }
            catch (Exception e) {
                // If we have an error put back the stored version, whose rule set the maps
                // still hold.
                super.updateDataItem(repository, (DataItem)stored.getDataItems().get(0));
                result = DataRepositoryFactory.createResultError(new RulesExceptionTextFormatter().errorExecutingUpdate(), "", e);
            }
        }
        
        return result;
    }//updateDataItem

    /**
     * Removes a data item in the repository once the RuleSetXml has been removed
     * correctly.
     * @param repository The data repository with which the item should be 
     * associated.
     * @param item Item to be removed from the repository.
     * @return A result object with the status of the remove operation.
     * @throws PersistenceException Thrown if the remove failed.
     * @throws DataItemNotFoundException Thrown if an item with the same URI
     * does not exists in the repository.
     */
    public synchronized Result removeDataItem(DataRepository repository, DataItem item) throws 
                                        PersistenceException, DataItemNotFoundException {
        Result result = super.removeDataItem(repository, item);
        
        if (result == Result.OK) {
            try {
                // Passing null XML means delete: both map entries are dropped and the old rule set
                // is expired. A URI with no entry is not an error here.
                updateRuleSet(item.getUri(), null);
                if (DEBUG.ON) DEBUG.out("Removed RuleSet Object that mapped to the URI:" + item.getUri());
            }
            catch (Exception e) {
                result = DataRepositoryFactory.createResultError(new RulesExceptionTextFormatter().errorExecutingRemove(), "", e);
            }
        }
        
        return result;
    }//removeDataItem

    /**
     * Removes all the RuleSets in the repository.
     */
    public synchronized Result clear(DataRepository repository) 
                                            throws PersistenceException {
        // Every cached rule set is expired before the maps are emptied, so holders of existing
        // RuleSet objects see them as expired rather than silently orphaned.
        Result result = super.clear(repository);
        if (result == Result.OK) {
            try {
                RuleSet ruleSet = null;
                Iterator keysIterator = _ruleSetMap.keySet().iterator();
                while (keysIterator.hasNext()) {
                    ruleSet = (RuleSet)_ruleSetMap.get((String)keysIterator.next());
                    if (ruleSet != null) {
                        ExpirationPolicy policy = ruleSet.getExpirationPolicy();
                        if (null != policy) {
                            policy.expire();
                        }//if
                    }//if
                }//while
                _ruleSetMap.clear();
                _ruleSetXmlMap.clear();
                if (DEBUG.ON) DEBUG.out("Clearing all the rulesets");
                
            }
            catch (Exception e) {
                result = DataRepositoryFactory.createResultError(new RulesExceptionTextFormatter().errorExecutingClear(), "", e);
            }
        }
        return result;
    }//clear

    /**
     * This method is not implemented by this class.  
     */
    public void setRuleSet(RuleSetArchive ruleSetArchive) 
                             throws ApplicationException, 
                                    IllegalArgumentException, 
                                    UnsupportedOperationException, 
                                    RemoteException {
        throw new UnsupportedOperationException();
    }//setRuleSet

    /**
     * Returns an XML representation of a rule-set as a String, or a RuleSet object.
     * @param ruleSetUri The path to the rule-set to retrieve.
     * @param format     The format in which the rule-set is to be returned:
     * 0 for the XML string, 1 for the RuleSet object.
     * @return rule-set The XML rule-set or the RuleSet object.
     * @exception ApplicationException
     * @exception IllegalArgumentException Thrown when one of the arguments is not valid.
     */
    public Object getRuleSet(String ruleSetUri, int format) 
                             throws RuleSetNotFoundException, 
                                    ApplicationException, 
                                    IllegalArgumentException, RemoteException
    {
        AbstractRuleSetRepository.validateRuleSetUri(ruleSetUri);
        Object ruleSet = null;
        // Format 0 returns the stored XML string and format 1 the parsed RuleSet; any other value
        // is rejected before lookup.
        if (format == 0) ruleSet = _ruleSetXmlMap.get(ruleSetUri);
        else if (format == 1) ruleSet = _ruleSetMap.get(ruleSetUri);
        else throw new IllegalArgumentException();
        
        // A missing entry and an item that was never recognised as a rule set document look the
        // same to the caller.
        if (null == ruleSet) throw new RuleSetNotFoundException(ruleSetUri, this);
        return ruleSet;
    }//getRuleSet

    /**
     * Returns the list of paths to the rule-set URIs that are stored in the 
     * system.
     * @return uris A collection of rule-set URIs.
     * @exception ApplicationException
     */
    public Collection getRuleSets() throws ApplicationException, RemoteException
    {
        // The keys are copied into a new list so callers cannot change the map through it; TreeMap
        // keys come back in sorted URI order.
        return new ArrayList(_ruleSetXmlMap.keySet());
    }//getRuleSets

    /**
     * This method is not implemented by this class.
     */
    public void removeRuleSet(String ruleSetUri) 
                                throws RuleSetNotFoundException, 
                                       ApplicationException, 
                                       IllegalArgumentException, 
                                       UnsupportedOperationException,
                                       RemoteException 
    {
        throw new UnsupportedOperationException();
    }//removeRuleSet

    //------------------------------------------------
    // Private and protected class methods for this class 
    //------------------------------------------------
    
    /**
     * Creates an instance of DataRepository and register this
     * class with that DataRepository so that this instance gets
     * notified when a ruleset in the DataRepository changes.
     */
    protected void register() throws ApplicationException {
        
        // The static repository field is overwritten by each new instance, so only the most
        // recently constructed manager's repository is held there.
        AggregatingPersistenceManager aggPm = new AggregatingPersistenceManager();
        //Create a DataRepository to use that this instance will use to check
        //when a RuleSetXml will be inserted, updated or deleted.
        Map environment = new Hashtable();
        environment.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
        Version version = CommonFactory.createVersion();
        Metadata metadata = CommonFactory.createMetadata("RuleSet Data Repository",
                                                         "Non-persistent Data Repository for the Rules Manager",
                                                         "BEA Systems", 
                                                         version);
        environment.put("METADATA", metadata);
        // This instance is the store behind the new repository, so repository operations arrive
        // back here through createDataItem, updateDataItem, removeDataItem and clear.
        environment.put("PERSISTENT_STORE_INSTANCE", this);
        
        //Add a schema filter and uri filter to the data repository.  This data repository will simply
        //be used internally to get notifications of when a ruleset has been inserted so that
        //we can update our maps of Ruleset objects appropriately
        environment.put("SCHEMA_URI_FILTER", RULESET_SCHEMA_URI_FILTER);
        // Only URIs ending in ".rls" and schema URIs under the rules namespace pass the
        // repository's filters.
        environment.put("URI_FILTER", RULESET_URI_FILTER);
        _dataRepository = DataRepositoryFactory.createDataRepository(environment);
        
        // Registering with the aggregating repository is what makes changes elsewhere reach this
        // instance; without it the maps would never be filled.
        aggPm.getAggregatingRepository().addNotifiedDataRepository(_dataRepository,true);
    }//register
    
    /**
     * Creates a RuleSet object
     * @param ruleSetUri 
     * @param ruleSetXml a valid rule set xml
     * @return A RuleSet object
     */
    protected Object createRuleSet(String ruleSetUri,String ruleSetXml)
                                            throws IllegalArgumentException, ApplicationException
    {
        StringReader xmlReader = new StringReader(ruleSetXml);
        RuleSet ruleSet = null;
        try {
            ruleSet = (RuleSet)RuleSetParserFactory.createParser().parse(ruleSetUri, xmlReader);
        } catch (ParseException pe) {
            RulesLogger.ruleSetParseError(ruleSetUri, pe);
            // The parse error is logged with its URI and then rethrown, so callers still see the
            // failure and can roll back.
            throw pe;
        }
        // set expiration policy on the rule set so that it can be marked expired when it is replaced or removed.
        ruleSet.setExpirationPolicy(new TimedExpirationPolicy());	
        return ruleSet;
    }//createRuleSet
    
    /**
     * This method will update the rule set for the ruleSetUri or deletes it if 
     * the ruleSetXml is null. This is called for an insert/update or delete respectively from 
     * this class.
     * @param ruleSetUri
     * @param ruleSetXml
     */
    protected void updateRuleSet(String ruleSetUri,String ruleSetXml)
                                            throws ApplicationException
    {
        RuleSet oldRuleSet = null;
        if (ruleSetXml == null) // a delete
        {
            oldRuleSet = (RuleSet) _ruleSetMap.remove(ruleSetUri);
            _ruleSetXmlMap.remove(ruleSetUri);
        }
        else
        {
            // insert or update, so replace the entries in the two Maps.
            oldRuleSet = (RuleSet) _ruleSetMap.put(ruleSetUri, createRuleSet(ruleSetUri,ruleSetXml));
            _ruleSetXmlMap.put(ruleSetUri, ruleSetXml);
        }
        if (oldRuleSet != null)
        {
            // expire the old ruleset. 
            ExpirationPolicy policy = oldRuleSet.getExpirationPolicy();
            // A rule set without a policy cannot be marked stale, so its holders keep using it
            // unaware that it was replaced.
            if (policy != null)
            {
                policy.expire();
                if (DEBUG.ON) DEBUG.out("Expired old rule set bound to: " + ruleSetUri + " rule set: " + oldRuleSet);
            }
            else
            {
                if (DEBUG.ON) DEBUG.out("Failed to find expiration policy on ruleset for URI: " + ruleSetUri);
            }
        
        }
        else
        {
            if (DEBUG.ON) DEBUG.out("Failed to find old ruleset for URI: " + ruleSetUri);
        }
    }
    /**
     * Parses the passed in document string and checks to find if it is a RuleSet document or not.
     * @param document The rule set xml document
     * @return a boolean indicator whether the passed in xml document is a rule set one or not.
     */
    protected static boolean isRuleSetDocument(String document) {
    	
        //A rule set document is denoted by its last non-whitespace characters being "rule-set>".
        int numberOfCharacters = RULESET_SEARCH_STRING.length();
        
        //This character array is used to extract the relevant characters from the document
        char [] searchChars = new char[numberOfCharacters];
        // The document is scanned backwards, skipping whitespace, collecting the last nine
        // non-whitespace characters. For example "<x/></cr:rule-set>\n" yields "rule-set>" and is
        // accepted.
        int docIndex = document.length()-1;
        int searchCharsIndex = numberOfCharacters-1;
        char ch;
        while (searchCharsIndex >= 0 && docIndex >= 0) {
            ch = document.charAt(docIndex--);
            
            //If the character is a space, ignore it and look for the next character
            if (Character.isWhitespace(ch)) continue;
            
            searchChars[searchCharsIndex--] = ch;
        }//while
        
        //If the searchCharsIndex was not set to -1 from the while loop
        if (searchCharsIndex != -1) return false;
        
        String extractedString = new String(searchChars);
        if (DEBUG.ON) DEBUG.out("isRuleSetDocument(): The extracted search string from the document is == " + extractedString);
        
        // The buffer is exactly as long as the marker, so this contains check is an exact match of
        // the document's trailing non-whitespace text.
        return (extractedString.indexOf(RULESET_SEARCH_STRING) > -1?true:false);
    }//isRuleSetDocument    
}//RuleSetPersistenceManager
