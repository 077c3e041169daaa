package com.bea.p13n.db.internal;

import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;

/** Class to generate SQL, which is different from the superclass
 * since it will (may) create, update and insert for CLOB data as
 * well.
 */
class ClobSQLParser extends SQLParser {

    private static final Debug debug = Debug.getInstance(ClobSQLParser.class);
    /**
     * Static and overwritten per construction; the generate methods read the count again from
     * dataSchema instead.
     */
    private static int numClobFields = 0;

    protected ClobSQLParser() {}

    public ClobSQLParser(SchemaRecord sp, SchemaDataRecord dp) {
        super(sp, dp);

        // We need to know how many clob fields there are.
        numClobFields = dp.getNumClobFields();
    }

    // This is used for insert.  CLOB fields are handled specially.
    void generateInsertSQL(String tbl) throws SQLParsingException {

        // First, create a standard SQL and prepared statement for the
        // data
        generateInsertSQL(tbl, schema.getSchemaEntries(), false);

        // Create numClobFields update statements for the CLOB
        // columns.
        int numClobFields = dataSchema.getNumClobFields();
        ArrayList newSchema;
        for (int i = 0; i < numClobFields; i++) {
            // CLOB numbers are 1-based to match the ++addedClob counting in getClobsSchema.
            newSchema = getClobsSchema(i+1);
            // Create an update using the schema for the clob fields.
            super.generateUpdateSQL(tbl, newSchema, true);
        }
    }

    // This is used for update
    void generateUpdateSQL(String tbl)
                throws SQLParsingException
    {
        debug.here();

        ArrayList newSchema = null;

        // First, create an update if the non-clob non-key fields
        // exist
        if (needSeparateUpdate()) {
            newSchema = getNoClobsSchema();
            // Create an update using the schema for the non-clob
            // fields.  Don't prefix the update.
            super.generateUpdateSQL(tbl, newSchema, false);
        }

        // Create numClobFields updates for the CLOB columns.
        int numClobFields = dataSchema.getNumClobFields();
        for (int i = 0; i < numClobFields; i++) {
            newSchema = getClobsSchema(i+1);
            // Create an update using the schema for the clob fields.
            super.generateUpdateSQL(tbl, newSchema, true);
        }
    }

    /** Exclude CLOB fields */
    private ArrayList getNoClobsSchema() {
        ArrayList noClobs = new ArrayList();
        for (int i = 0; i < schema.getNumOfSchema(); i++) {
            SchemaRecord.SchemaEntry schemaEntry = schema.getSchemaEntryAt(i);
            String schemaName = schemaEntry.name;
            int position = schemaEntry.position;
            DataType dataType = dataSchema.getDataTypeAt(position);

            // We're only interested in setting all but the
            // clob fields
            if (! dataType.equals(DataType.CLOB)) {
                noClobs.add(schemaEntry);
            }
        }
        return noClobs;
    }

    /** Includes only the clobNumber-th clob field plus primary
     *keys -- all other clob fields are excluded.*/
    private ArrayList getClobsSchema(int clobNumber) {
        ArrayList clobs = new ArrayList();
        ArrayList pkeys = new ArrayList();
        SchemaRecord.SchemaEntry clobEntry = null;
        int addedClob = 0;

        for (int i = 0; i < schema.getNumOfSchema(); i++) {
            SchemaRecord.SchemaEntry schemaEntry = schema.getSchemaEntryAt(i);
            String schemaName = schemaEntry.name;

            if (schema.isPrimaryKey(schemaName))
                pkeys.add(schemaEntry);

            int position = schemaEntry.position;
            DataType dataType = dataSchema.getDataTypeAt(position);

            // only interested in clob fields
            if (dataType.equals(DataType.CLOB)) 
                if (++addedClob == clobNumber) {
                    clobEntry = schemaEntry;
                }
        }

        // The CLOB must come first so its placeholder is parameter 1, as setClobWithDelegate
        // assumes.
        clobs.add(clobEntry);

        // Add the primary keys if there are any
        clobs.addAll(pkeys);

        return clobs;
    }
    
    /**
     * True when at least one column is neither a CLOB nor a primary key.
     */
    private boolean needSeparateUpdate() {
        int count = 0;
	SchemaRecord.SchemaEntry entry;
        for (int i = 0; i < schema.getNumOfSchema(); i++) {
	    entry = schema.getSchemaEntryAt(i);
            String schemaName = entry.name;
            int position = entry.position;
            DataType dataType = dataSchema.getDataTypeAt(position);

            if (! dataType.equals(DataType.CLOB) && ! schema.isPrimaryKey(schemaName))
                count++;
        }

        debug.out("Number of non-clob and non-pkey fields: "+count);
        return (count > 0);
    }
}
