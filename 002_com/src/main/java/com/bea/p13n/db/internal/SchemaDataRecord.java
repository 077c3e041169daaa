package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;

/**

SchemaDataRecord: retrieves schema datatype information from the input file, verifies the information

*/


class SchemaDataRecord extends AbstractRecord {

    private SchemaRecord schema;
    private int numClobFields;

    private static final Debug debug = Debug.getInstance(SchemaDataRecord.class);
    private ArrayList dataSchema;

    private SchemaDataRecord () {}

/**
Constructs and initializes SchemaDataRecord
@param schema SchemaRecord that contains schema set that corresponds to the schema set concerning this
datatype set
@param properties
@param filename
*/

    public SchemaDataRecord(SchemaRecord schema, LoaderProperties properties, String filename) {

      super(properties, filename);
      this.schema = schema;

    }

/**
logs that the schema datatype record was not found before EOF
*/
    public void logEOF() {
        DbLoaderLogger.schemaDataInfoNotFound(filename);
        // The file is terminated.  This is a fatal error.
        DiscardsLog.log(filename, "Failed to process schema datatype record", LogLevel.FATAL);
    }

/**
logs any exceptions that occur during the checking of schema data record
*/

    public void logException(Exception e) {
        DbLoaderLogger.schemaDataNotProcessed(e.getMessage());
        DiscardsLog.log(filename,
                        "Failed to process schema datatype record because "+e.getMessage(),
                        LogLevel.FATAL);
    }

    /**
     * stores the parsed datatypes and checks that they match the schema set
     */
    public void setData(ArrayList parsedData) throws DbLoaderException {

        addSchemaData(parsedData);

        // if number of schema data type doesn't equal to the number of schema set
        // this is a fatal error.
        if(dataSchema.size() != schema.getNumOfSchema()) {
          if(debug.ON) {
            debug.out("Number of schema datatype does not equal to the number of schema set");
            debug.out("Schema data size "+dataSchema.size());
            debug.out("Schema number "+schema.getNumOfSchema());
          }
          DbLoaderException dbe = new DbLoaderException(formatter.schemaMismatch(schema.getNumOfSchema(),dataSchema.size()));
          // The failure is logged as fatal before being thrown.
          logException(dbe);
          throw dbe;
        }

        if (debug.ON) {
          debug.out("Parsed schema datatype, size = "+dataSchema.size());
          debug.out("Schema datatypes, in order: ");
          for(int k=0; k<dataSchema.size(); k++) {
                debug.out ("["+((SchemaDataEntry)dataSchema.get (k)).toString () +"]");
          }
          debug.out ("\n");
        }
    }



/*  parsedData is not checked here; setData compares its size against
    the number of schemas afterwards.
*/
    private void addSchemaData(ArrayList parsedData) {
      int size = parsedData.size();
      // Every call replaces the previous datatype list, but numClobFields is not reset and keeps
      // counting across calls.
      dataSchema = new ArrayList(size);

      for (int i=0; i<size; i++) {
        String dataName = (String)parsedData.get(i);
        SchemaDataEntry entry = new SchemaDataEntry(dataName);
        dataSchema.add(entry);

        // A name whose type is unrecognised gets a null type; equals is called on the
        // constant, so a null type is simply not counted as a CLOB.
        if(DataType.CLOB.equals(entry.type)) {
          numClobFields++;
        }
      }

      timestamp();
    }

    public DataType getDataTypeAt(int index) {
      SchemaDataEntry entry = (SchemaDataEntry)dataSchema.get(index);
      return entry.type;
    }

    public ArrayList getSchemaData() {
        return( dataSchema );
    }

    public boolean containsClobs() {
      return numClobFields > 0;
    }

    public int getNumClobFields() {
      return numClobFields;
    }


/**
add header timestamp
*/
    protected void timestamp() {
        if ( HeaderRecord.isTimestamped() ) {
            // The timestamp value itself is passed as the datatype name and classified like any
            // other entry.
            dataSchema.add( new SchemaDataEntry( HeaderRecord.getTimestamp() ) );
        }
    }


  /**
  Determines Data Type;

  @return DataType
  */

    private DataType getDataType(String DT) {
        DataType dataType = null;
        // Matching is by substring and first match wins, so "VARCHAR" and "LONG" are STRING,
        // "INTEGER" is INT and "NUMBER" is DOUBLE. CHAR is tested before CLOB, so "CHARCLOB" is
        // STRING; a type with none of these words gives null. The test is case sensitive.
        if (DT.indexOf("CHAR")!=-1 || DT.indexOf("LONG")!=-1 || DT.indexOf("VARCHAR")!=-1 ||
              DT.indexOf("STRING")!=-1) {
              dataType = DataType.STRING;
        }
        else if(DT.indexOf ("DATE") !=-1) {
              dataType = DataType.DATE;
        }
        else if(DT.indexOf("INT") !=-1) {
              dataType = DataType.INT;
        }
        else if(DT.indexOf("FLOAT") !=-1) {
              dataType = DataType.FLOAT;
        }
        else if(DT.indexOf("BOOL") !=-1) {
              dataType = DataType.BOOL;
        }
        else if(DT.indexOf("DOUBLE") !=-1 || DT.indexOf("NUM")!= -1) {
              dataType = DataType.DOUBLE;
        }
        else if(DT.indexOf("CLOB") != -1) {
              dataType = DataType.CLOB;

        }
        return dataType;
    }




/**
 SchemaDataEntry class
*/
    class SchemaDataEntry {
      String name;
      DataType type;

      public SchemaDataEntry(String name) {
        this.name = name;
        type = getDataType(name);
        debug.out(this.toString());
      }

      public String toString() {
        return name+" \t "+type;
      }
    }
  static Class class$(String className) {
    try {
    return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
