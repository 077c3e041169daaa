package com.bea.p13n.db.internal;

import com.bea.p13n.util.debug.Debug;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A data record of a database loader input file: one row of values, in
 * the order of the schema record. If the table is timestamped, the current
 * time is added as the last value. The end of the file ends the data.
 */
class DataRecord extends AbstractRecord
{
    private static final Debug debug = Debug.getInstance(DataRecord.class);

    protected ArrayList data = new ArrayList();
    protected SchemaDataRecord schemaData;
    protected int numSchemaRecords;
    protected int dataCount = 0;
    protected boolean allDataRead = false;

    public DataRecord(LoaderProperties lp, String filename, int numSchemaRecords,
                      SchemaDataRecord sdr)
    {
        super(lp, filename);
        this.numSchemaRecords = numSchemaRecords;
        this.schemaData = sdr;
    }

    /**
     * Reads the tokens of the next data record.
     * @return the tokens, or an empty list at the end of the file
     */
    public ArrayList parse(FileParser parser) throws RecordParsingException
    {
        parsedData.clear();
        String ln;
        // Comment and blank lines are skipped, so dataCount counts only data records.
        do {
            ln = parser.readLine();
            if (isEOF(ln)) {
                allDataRead = true;
                // An empty list marks the end of the file; allDataRead tells the caller to stop.
                parsedData.clear();
                return parsedData;
            }
        }
        while (isCommentOrBlank(ln));
        dataCount++;
        parsedData = parser.tokenizeString(ln, delimiter);
        return parsedData;
    }

    public void setData(ArrayList tokens) throws DbLoaderException
    {
        data.clear();
        // When the table is timestamped, the schema's last column is filled here, so the file
        // holds one field fewer. For example, a 5-column schema expects 4 fields.
        int expected = HeaderRecord.isTimestamped() ? numSchemaRecords - 1 : numSchemaRecords;
        if (tokens.size() != expected) {
            throw new DbLoaderException("Data record " + dataCount + " has " + tokens.size() +
                                        " fields, the schema has " + expected);
        }
        data.addAll(tokens);
        if (HeaderRecord.isTimestamped()) {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            // This uses the same formatter DBHelper parses dates with, so the value reads back.
            data.add(properties.getTimestampFormatter().format(now));
        }
        if (debug.ON) debug.out("Data set into DataRecord is " + data);
    }

    /**
     * Gets the values of the record, in schema order.
     */
    public ArrayList getDataRecord()
    {
        return data;
    }

    /**
     * Gets the value at a schema position.
     */
    public String getDataAt(int index)
    {
        return (String)data.get(index);
    }

    /**
     * Gets the number of data records read so far.
     */
    public int getDataCount()
    {
        return dataCount;
    }

    /**
     * Whether the end of the file was reached.
     */
    public boolean allDataRead()
    {
        return allDataRead;
    }

    protected void logEOF()
    {
    }

    /**
     * This logs the raw tokens of the failed record together with its data record number.
     */
    protected void logException(Exception e)
    {
        DiscardsLog.log(filename, "Data record " + dataCount + " " + parsedData +
                        " discarded because " + e.getMessage(), LogLevel.ERROR);
    }
}
