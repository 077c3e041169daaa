package com.bea.p13n.rules.manager.internal;

/**
 * A MemoryPersistenceManager that also serves as a RuleSetRepository. The
 * RuleSetPersistenceManager registers a DataRepository which filters for 
 * DataItems that have a DataItem URI which matches the regular expression for a RuleSet -- ".*[.]rls" and a
 * schema URI that matches the regular expression for rule schema 
 * URI-"http://www.bea.com/servers/p13n/xsd/rules/.*".
 * Whenever the data associated with any DataItem matching these filter patterns ends with the phrase "rule-set>",
 * a RuleSet is created from it. The rule sets and their xml are maintained in memory maps.
 * @see com.bea.p13n.rules.internal.RuleSet
 * @see AggregatingPersistenceManager
 * @see com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager 
 * @see TimedExpirationPolicy
 */
public class RuleSetPersistenceManager extends com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager implements com.bea.p13n.rules.manager.RuleSetRepository
{
	private static final com.bea.p13n.util.debug.Debug debug = com.bea.p13n.util.debug.Debug.getInstance(RuleSetPersistenceManager.class);
	/**
	 * Shared by every instance, so only the first constructed manager registers a DataRepository;
	 * later instances keep their own maps but receive no notifications through a repository of
	 * their own.
	 */
	private static boolean registered = false;
	public static final String RULESET_SCHEMA_URI_FILTER = "http://www.bea.com/servers/p13n/xsd/rules/.*";
	public static final String RULESET_URI_FILTER = ".*[.]rls";
	public static final String RULESET_URI_EXTENSION = ".rls";
	private static final String RULESET_SEARCH_STRING = "rule-set>";
	private static com.bea.p13n.management.data.repository.DataRepository _dataRepository;

	/** 
	 * This maps a datarepository uri that represents a ruleset to the string content of the data repository item
	 */
	private java.util.Map _ruleSetXmlMap;

	/** 
	 * This maps a datarepository uri that represents a ruleset to a ruleset object
	 */
	private java.util.Map _ruleSetMap;
	
	/**
	 * Constructs a RuleSetPersistenceManager and registers its DataRepository.
	 * @throws ApplicationException
	 */
	public RuleSetPersistenceManager() throws com.bea.p13n.exceptions.ApplicationException
	{
		super();
		debug.out("\n\n *** Created RuleSetPersistenceManager ", this);
		_ruleSetXmlMap = new java.util.TreeMap();
		_ruleSetMap = new java.util.TreeMap();
		register();
	}

	 public synchronized com.bea.p13n.management.data.repository.Result createDataItem(com.bea.p13n.management.data.repository.DataRepository repository, com.bea.p13n.management.data.repository.DataItem item)
		throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.management.data.repository.DuplicateDataItemException
	{
		if (debug.ON)
		{
			debug.out("*** Create data item with repository: " + repository + " repository class: " + repository.getClass().getName() + " and item: " + item);
		}
		com.bea.p13n.management.data.repository.Result result = super.createDataItem(repository, item);
		if (result == com.bea.p13n.management.data.repository.Result.OK)
		{
			try
			{
				String ruleSetUri = item.getUri();
				String ruleSetXml = item.getData().toString();
				// Items whose data does not end in "rule-set>" are still stored by the base class
				// but get no RuleSet and never appear in getRuleSets.
				if (isRuleSetDocument(ruleSetXml))
				{
					if (debug.ON)
					{
						debug.out("Creating RuleSet Object for URI:" + ruleSetUri);
					}
					// The xml is parsed before either map is touched, so if createRuleSet throws,
					// neither map holds an entry for this URI.
					Object ruleSet = createRuleSet(ruleSetUri, ruleSetXml);
					_ruleSetXmlMap.put(ruleSetUri, ruleSetXml);
					_ruleSetMap.put(ruleSetUri, ruleSet);
				}
			}
			catch (Exception e)
			{
				if (debug.ON)
				{
					debug.out("Error creating " + item.getUri(), e);
				}
				// Undoes the base-class create so the stored item and the rule set maps stay
				// consistent; the caller gets an error Result instead of an exception.
				super.removeDataItem(repository, item);
				result = com.bea.p13n.management.data.repository.MessageFactory.createResultError(new com.bea.p13n.i18n.RulesExceptionTextFormatter().errorExecutingCreate(), "", e);
			}
		}
		return result;
	}

	public synchronized com.bea.p13n.management.data.repository.Result updateDataItem(com.bea.p13n.management.data.repository.DataRepository repository, com.bea.p13n.management.data.repository.DataItem item)
		throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.management.data.repository.DataItemNotFoundException
	{
		if (debug.ON)
		{
			debug.out("Update data item : ", item);
		}
		// The stored version, which is put back if the update's xml fails to parse.
		com.bea.p13n.management.data.repository.DataItemResultSet stored = super.query(repository, com.bea.p13n.management.data.repository.MessageFactory.createDataItemQuery(java.util.regex.Pattern.quote(item.getUri()), null, true));
		com.bea.p13n.management.data.repository.Result result = super.updateDataItem(repository, item);
		if (result == com.bea.p13n.management.data.repository.Result.OK)
		{
			try
			{
				String ruleSetUri = item.getUri();
				String ruleSetXml = item.getData().toString();
				if (isRuleSetDocument(ruleSetXml))
				{
					updateRuleSet(ruleSetUri, ruleSetXml);
					if (debug.ON)
					{
						debug.out("Updating RuleSet Object for the xml: \n" + ruleSetXml + "\n that is mapped to the URI:" + ruleSetUri);
					}
				}
			}
			catch (Exception e)
			{
				if (debug.ON)
				{
					debug.out("Error updating " + item.getUri(), e);
				}
				// Putting the stored version back keeps the base store from holding data that has no
				// matching parsed RuleSet; the maps still hold the previous version because
				// updateRuleSet failed before changing them.
				super.updateDataItem(repository, (com.bea.p13n.management.data.repository.DataItem) stored.getDataItems().get(0));
				result = com.bea.p13n.management.data.repository.MessageFactory.createResultError(new com.bea.p13n.i18n.RulesExceptionTextFormatter().errorExecutingUpdate(), "", e);
			}
		}
		return result;
	}

	/**
	* This removes a ruleset from being managed by the RuleSetPersistenceManager
	* @throws PersistenceException
	* @throws DataItemNotFoundException
	* @return com.bea.p13n.management.data.repository.Result
	* @param repository
	* @param item
	*/
	public synchronized com.bea.p13n.management.data.repository.Result removeDataItem(com.bea.p13n.management.data.repository.DataRepository repository, com.bea.p13n.management.data.repository.DataItem item)
		throws com.bea.p13n.management.data.repository.PersistenceException, com.bea.p13n.management.data.repository.DataItemNotFoundException
	{
		if (debug.ON)
		{
			debug.out("Remove data item : ", item);

		}
		com.bea.p13n.management.data.repository.Result result = super.removeDataItem(repository, item);
		if (result == com.bea.p13n.management.data.repository.Result.OK)
		{
			try
			{
				// Passing null xml selects the delete branch of updateRuleSet, which drops both
				// map entries and expires the old RuleSet.
				updateRuleSet(item.getUri(), null);
				if (debug.ON)
				{
					debug.out("Removed RuleSet Object that mapped to the URI:" + item.getUri());
				}
			}
			catch (Exception e)
			{
				result = com.bea.p13n.management.data.repository.MessageFactory.createResultError(new com.bea.p13n.i18n.RulesExceptionTextFormatter().errorExecutingRemove(), "", e);
			}
		}
		return result;
	}

	/**
	* This removes all rule sets from being managed by the RuleSetPersistenceManager
	* and expires them.
	* @throws PersistenceException
	* @param repository com.bea.p13n.management.data.repository.DataRepository
	* @return com.bea.p13n.management.data.repository.Result
	*/
	public synchronized com.bea.p13n.management.data.repository.Result clear(com.bea.p13n.management.data.repository.DataRepository repository) throws com.bea.p13n.management.data.repository.PersistenceException
	{

		com.bea.p13n.management.data.repository.Result result = super.clear(repository);
		if (result == com.bea.p13n.management.data.repository.Result.OK)
		{
			try
			{
				com.bea.p13n.rules.internal.RuleSet ruleSet = null;
				// Every RuleSet is expired before the maps are cleared so holders of an old
				// RuleSet can see it is no longer current.
				java.util.Iterator keysIterator = _ruleSetMap.keySet().iterator();
				while (keysIterator.hasNext())
				{
					ruleSet = (com.bea.p13n.rules.internal.RuleSet) _ruleSetMap.get((String) keysIterator.next());
					if (ruleSet != null)
					{
						com.bea.p13n.common.ExpirationPolicy policy = ruleSet.getExpirationPolicy();
						if (policy != null){
							policy.expire();
						}
					}
				}
				_ruleSetMap.clear();
				_ruleSetXmlMap.clear();
				if (debug.ON)
				{
					debug.out("Cleared all the rulesets");
				}
			}
			catch (Exception e)
			{
				result = com.bea.p13n.management.data.repository.MessageFactory.createResultError(new com.bea.p13n.i18n.RulesExceptionTextFormatter().errorExecutingClear(), "", e);
			}
		}
		return result;
	}

	/**
	 * @see com.bea.p13n.rules.manager.RuleSetRepository
	 */
	public void setRuleSet(com.bea.p13n.rules.manager.RuleSetArchive archive) throws com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * @see com.bea.p13n.rules.manager.RuleSetRepository
	 */
	public synchronized Object getRuleSet(String ruleSetUri, int format) throws  com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, IllegalArgumentException, java.rmi.RemoteException
	{
		if (debug.ON)
		{
			debug.out("Getting ruleset " + ruleSetUri);
		}
		// format 0 returns the xml String and 1 the parsed RuleSet; any other value is rejected,
		// and a missing URI raises RuleSetNotFoundException.
		AbstractRuleSetRepository.validateRuleSetUri(ruleSetUri);
		Object ruleSet = null;
		// 0 selects the xml, 1 the parsed RuleSet
		if (format == STRING_FORMAT)
		{
			ruleSet = _ruleSetXmlMap.get(ruleSetUri);
		}
		else if (format == BINARY_FORMAT)
		{
			ruleSet = _ruleSetMap.get(ruleSetUri);
		}
		else
		{
			throw new IllegalArgumentException();
		}
		if (null == ruleSet)
		{
			throw new com.bea.p13n.rules.manager.RuleSetNotFoundException(ruleSetUri, this);
		}
		return ruleSet;

	}

	/**
	 * @see com.bea.p13n.rules.manager.RuleSetRepository
	 */
	public java.util.Collection getRuleSets() throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException
	{
		debug.here();
		// A copy of the keys, so callers cannot change the map and later updates do not change the
		// returned list.
		return new java.util.ArrayList(_ruleSetXmlMap.keySet());
	}

	/**
	 * @see com.bea.p13n.rules.manager.RuleSetRepository
	 */
	public void removeRuleSet(String ruleSetUri) throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * This is responsible for registering the DataRepository of the
	 * RuleSetPersistenceManager, once only. The DataRepository has the following 
	 * trait:
	 * 
	 * 1.The filter for DataItems that have a DataItem URI which matches the regular expression ".*[.]rls".
	 * 2.The filter for DataItems that have a Schema URI which matches the
	 * constant, RULESET_SCHEMA_URI_FILTER.
	 * @throws ApplicationException
	 */
	protected void register() throws com.bea.p13n.exceptions.ApplicationException
	{
		if (registered)
		{
			return;
		}
		AggregatingPersistenceManager aggPm = new AggregatingPersistenceManager();
		java.util.Map environment = new java.util.Hashtable();
		environment.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
		com.bea.p13n.common.Version version = com.bea.p13n.common.CommonFactory.createVersion();
		// hashCode makes the metadata name distinct to this instance.
		com.bea.p13n.common.Metadata metadata = com.bea.p13n.common.CommonFactory.createMetadata("RuleSet Data Repository" + hashCode(), "Non-persistent Data Repository for the Rules Manager", "BEA Systems", version);
		environment.put("METADATA", metadata);
		environment.put("PERSISTENT_STORE_INSTANCE", this);
		environment.put("DATA_ITEM_FILTER", com.bea.p13n.management.data.repository.MessageFactory.createDataItemFilter(RULESET_URI_FILTER, RULESET_SCHEMA_URI_FILTER));
		_dataRepository = com.bea.p13n.management.data.repository.DataRepositoryFactory.createDataRepository(environment);
		// Items matching the URI and schema filters are then sent to this manager's create,
		// update, remove and clear methods.
		aggPm.getAggregatingRepository().addNotifiedDataRepository(_dataRepository, true);
		registered = true;
	}

	/**
	 * This creates a RuleSet object.
	 * @throws ApplicationException if the xml cannot be parsed
	 * @return RuleSet
	 * @param ruleSetUri
	 * @param ruleSetXml
	 */
	protected Object createRuleSet(String ruleSetUri, String ruleSetXml) throws IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException
	{
		if (debug.ON)
		{
			debug.out("Create rule set : ", ruleSetUri);
		}
		java.io.StringReader xmlReader = new java.io.StringReader(ruleSetXml);
		com.bea.p13n.rules.internal.RuleSet ruleSet = null;
		try
		{
			ruleSet = (com.bea.p13n.rules.internal.RuleSet) com.bea.p13n.rules.internal.parser.RuleSetParserFactory.createParser().parse(ruleSetUri, xmlReader);
		}
		catch (com.bea.p13n.expression.internal.parser.ParseException e)
		{
			if (debug.ON)
			{
				e.printStackTrace();
			}
			com.bea.p13n.i18n.RulesLogger.ruleSetParseError(ruleSetUri, e);
			throw e;
		}

		// Each parsed RuleSet gets its own policy so a later update or removal can expire exactly
		// this instance.
		ruleSet.setExpirationPolicy(new TimedExpirationPolicy());
		return ruleSet;
	}

	/**
	 * This updates a ruleset that is managed by the RuleSetPersistenceManager
	 * using the data from the DataRepository. The old ruleset is marked as expired.
	 * @throws ApplicationException
	 * @param ruleSetUri
	 * @param ruleSetXml the new xml, or null to remove the ruleset
	 */
	protected void updateRuleSet(String ruleSetUri, String ruleSetXml) throws com.bea.p13n.exceptions.ApplicationException
	{

		com.bea.p13n.rules.internal.RuleSet oldRuleSet = null;
		if (debug.ON)
		{
			debug.out("Update rule set : ", ruleSetUri);
		}
		if (ruleSetXml == null) //delete
		{
			oldRuleSet = (com.bea.p13n.rules.internal.RuleSet) _ruleSetMap.remove(ruleSetUri);
			_ruleSetXmlMap.remove(ruleSetUri);
		}
		else //update
		{
			// put returns the RuleSet previously bound to the URI, which is then expired below; a
			// parse failure throws before either map is touched.
			oldRuleSet = (com.bea.p13n.rules.internal.RuleSet) _ruleSetMap.put(ruleSetUri, createRuleSet(ruleSetUri, ruleSetXml));
			_ruleSetXmlMap.put(ruleSetUri, ruleSetXml);
		}
		if (oldRuleSet != null)
		{
			com.bea.p13n.common.ExpirationPolicy policy = oldRuleSet.getExpirationPolicy();
			if (policy != null)
			{
				policy.expire();
				if (debug.ON)
				{
					debug.out("Expired old rule set bound to: " + ruleSetUri + " rule set: " + oldRuleSet);
				}
			}
			else if (debug.ON)
			{
				debug.out("Failed to find expiration policy on ruleset for URI: " + ruleSetUri);
			}
		}
		else if (debug.ON)
		{
			debug.out("Failed to find old ruleset for URI: " + ruleSetUri);
		}
	}

	/**
	 * This returns if this document is rule set xml by taking a simple heuristic
	 * look for the text - "rule-set>" among the last 9 non-whitespace characters of the document.
	 * This is done to determine if a document should become a ruleset to be evaluated.
	 */
	protected static boolean isRuleSetDocument(String document)
	{
		int numberOfCharacters = RULESET_SEARCH_STRING.length();
		char[] searchChars = new char[numberOfCharacters];
		/*
		 * Collect the last 9 non-whitespace characters of the document
		 */
		int documentIndex = document.length() - 1;
		int index = numberOfCharacters - 1;
		// Scans backwards and skips whitespace, so trailing newlines or spaces after the closing
		// tag do not defeat the check.
		for (; index >= 0 && documentIndex >= 0; documentIndex--)
		{
			char ch = document.charAt(documentIndex);
			if (!Character.isWhitespace(ch))
			{
				searchChars[index] = ch;
				index--;
			}
		}
		//the document has too few non-whitespace characters to end with the search string
		if (index != -1)
		{
			return false;
		}
		String extractedString = new String(searchChars);
		if (debug.ON)
		{
			debug.out("isRuleSetDocument(): The extracted search string from the document is == " + extractedString);
		}
		// The window holds exactly as many characters as the search string, so this is true only
		// when the last 9 non-whitespace characters are "rule-set>" ("</cr:rule-set>  \n"
		// matches).
		return extractedString.indexOf(RULESET_SEARCH_STRING) > -1;
	}

}
