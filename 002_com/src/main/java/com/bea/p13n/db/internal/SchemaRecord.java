package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderExceptionTextFormatter;
import com.bea.p13n.i18n.DbLoaderLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;

/**
SchemaRecord retrieves schema information (names of columns) from the input file, and
checks to make sure that input schema is correct. For example,

  If the action is UPDATE or DELETE, a primary key identifier must be configured and
  at least one column must be marked as primary key. If not so fatal error occurs.
  
Information retrieved from SchemaRecord includes:  
  
<ul>
<li> number of schema</li>
<li> schema name, in order</li>
<li> primary key indicator</li>
</ul>
*/


class SchemaRecord extends AbstractRecord {

    private String primaryKeyIdentifier;

    private String primaryKey;
    private int primaryKeyIndex;
    private Action action;

    private static final Debug debug = Debug.getInstance(SchemaRecord.class);
    protected static final DbLoaderExceptionTextFormatter formatter = new DbLoaderExceptionTextFormatter ();

    private ArrayList primaryKeys;
    private ArrayList schemaEntries;
    private HashMap hashedSchema;

    protected SchemaRecord () {}

/**
  Constructs and initializes SchemaRecord
  @param properties
  @param filename
  @param action operation to do to the database
*/
    public SchemaRecord(LoaderProperties properties, String filename, Action action) {

        super(properties, filename);

         this.action = action;
         primaryKeyIdentifier =  properties.getPrimaryKey();

     }

/**
logs that the schema column record was not found before EOF
*/

    public void logEOF() {
        DbLoaderLogger.schemaInfoNotFound(filename);
        // The file is terminated.  This is a fatal error.
        DiscardsLog.log(filename,
                        "Input file '" + filename + "' does not contain required schema column info",
                        LogLevel.FATAL);
    }

/**
logs any exceptions that occur during the checking of schema record
*/
    public void logException(Exception e) {
        DbLoaderLogger.schemaNotProcessed(e.getMessage());
        DiscardsLog.log(filename,
                        "Fail to process schema record because "+e.getMessage(),
                        LogLevel.FATAL);

    }


  /**
   *  stores the schema record and checks that the primary key requirements are met
   */
    public void setData(ArrayList parsedData) throws DbLoaderException {

      if (debug.ON) {
        debug.out ("Parsed schema "+ parsedData);
      }

      addSchemaData(parsedData);

      checkPrimaryKey();


        if (debug.ON) {
          debug.out("Schema names, stored in order:");
          for(int i =0; i<schemaEntries.size(); i++) {
            debug.out(show(i));
          }
        }
    }


  /**
   * adds schema
   */
    private void addSchemaData(ArrayList parsedData) {

        int size = parsedData.size();
        schemaEntries = new ArrayList(size);

        primaryKeys = new ArrayList(2);

        for (int i=0; i<size; i++) {
            String schemaS = (String)parsedData.get(i);

            // Entries starting with the identifier are keys; substring(1) drops exactly one
            // character, so the identifier must be one character long for the name to come out
            // right. A null identifier marks no keys; checkPrimaryKey reports it where one is required.
            if( primaryKeyIdentifier != null && schemaS.startsWith(primaryKeyIdentifier) ) {
              String name = schemaS.substring(1);
              primaryKeys.add(name);

              // Positions are the index in the parsed record, so keys keep their column position.
              schemaEntries.add(new SchemaEntry(name, i));
            }
            else {
              schemaEntries.add(new SchemaEntry(schemaS, i));
            }
        }

        timestamp();
        // Hashing follows timestamp so the timestamp column can also be looked up by name. With
        // duplicate names the later position replaces the earlier one.
        hashSchema();
    }

    private void hashSchema () {
      int size = schemaEntries.size();

      hashedSchema = new HashMap(size);
      for(int i=0; i<size; i++) {
        SchemaEntry entry = (SchemaEntry)schemaEntries.get(i);
        hashedSchema.put(entry.name, new Integer(entry.position));
      }
    }


    private void checkPrimaryKey() throws DbLoaderException {
      /* for update and delete operations,
       * the schema record needs to contain information about primary key
       */

      if((action == Action.UPDATE || action == Action.DELETE)
         && primaryKeyIdentifier == null) {
          DbLoaderException dbe = new DbLoaderException(formatter.pkeyRequiredForAction(action.toString()));
          logException(dbe);
          throw dbe;
      }

      if(primaryKeys.size() == 0 &&
         (action == Action.UPDATE || action == Action.DELETE)) {
          // then there is an error because this file requires a pkey
          DbLoaderException dbe = new DbLoaderException(formatter.pkeyRequiredForAction(action.toString()));
          logException(dbe);
          throw dbe;
      }
    }

  /**
   * gets whether the word is primary key
   */
    public boolean isPrimaryKey(String word) {
        // Matching uses names with the identifier already removed.
        return primaryKeys.contains(word);
    }

/**
* gets primary key
*/
    public ArrayList getPrimaryKeys () {
        return primaryKeys;
    }



  /**
   * get number of schema
   */
    public int getNumOfSchema()  {
        return schemaEntries.size();
    }

    public SchemaEntry getSchemaEntryAt (int index) {
        return (SchemaEntry)schemaEntries.get(index);
    }

  /**
   * get schema at position index in schemaEntries
   */
    public String getSchemaNameAt(int index)  {
        SchemaEntry entry = (SchemaEntry)schemaEntries.get(index);
        return entry.name;
    }

  /**
   * gets ArrayList schemas
   */
    public ArrayList getSchemaEntries() {
        return schemaEntries;
    }

  /**
   * gets index of schema [word]
   */
    public int getSchemaIndexFor(String name) {
      // An unknown name makes get return null and intValue throw NullPointerException.
      return ((Integer)hashedSchema.get(name)).intValue();
    }

    public String show(int j) {
      String schema = getSchemaNameAt(j);
      return "Schema "+schema
          + (isPrimaryKey(schema) ? " is primary key" : "");
    }

  /**
 add header timestamp if HeaderRecord is timestamped
 */
    protected void timestamp() {
        if ( HeaderRecord.isTimestamped() ) {
            // The timestamp column is placed after all parsed columns and is never a primary key.
            schemaEntries.add(new SchemaEntry(HeaderRecord.getTimestamp(),
                                              schemaEntries.size()));
        }
    }

    static Class class$(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
      }
    }

    class SchemaEntry {
      String name;
      int position;

      SchemaEntry(String name, int position) {
        this.name = name;
        this.position = position;
      }
    }
  }
