package com.bea.p13n.db.internal;

import java.util.ArrayList;

/**
 * A record of a database loader input file: read from the file as tokens,
 * then taken in as data.
 */
interface Record
{
    /**
     * Reads the tokens of the next record.
     */
    public ArrayList parse(FileParser parser) throws RecordParsingException;

    /**
     * Takes in the tokens of the record.
     */
    public void setData(ArrayList parsedData) throws DbLoaderException;
}
