/*
 * Builds one data row from parsed tokens, and replaces each token in a CLOB column with the text
 * of the file it names. File names are resolved against the data file's directory, which the
 * constructor works out once. Files are read with the loader's encoding, or with the platform
 * default when that encoding is empty. The row list is cleared at each setData call, so one record
 * can be reused line after line.
 */
package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderLogger;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** Class implements the Data Record.  The setData() is different in
 * that we construct a string from the contents of the clob file and
 * then set that into the DataRecord data (as a String).
 */
class ClobDataRecord extends DataRecord {

    private static final Debug debug = Debug.getInstance(ClobDataRecord.class);

    private String encoding;
    private String pathname = "";

    public ClobDataRecord(LoaderProperties lp, String filename,
                          int numSchemaRecords, SchemaDataRecord sdr)
    {
        super(lp, filename, numSchemaRecords, sdr);
        encoding = lp.getEncoding();
        File inputFile = new File(filename);
        String parentPath = inputFile.getParent();
        // A bare file name has no parent, so pathname stays empty and CLOB files resolve against
        // the working directory; for example, data/users.txt gives "data" plus the separator.
        if (parentPath != null)
            pathname = parentPath + File.separator;
        if (debug.ON)
            debug.out("Path is: "+pathname);
    }

    public void setData(ArrayList tokens) throws DbLoaderException {

        // This object is reused, so clear out the old values.
        data.clear();
        String dataField, clobFile;

        for (int i = 0; i < tokens.size(); i++) {
            dataField = (String) tokens.get(i);
            // Tokens are matched to data types by position, so token i must line up with type i in
            // the schema data record.
            if (fieldIsClob(i)) {
                clobFile = dataField;
                if (debug.ON) {
                    debug.out("Field at index "+i+
                              " is CLOB, filename "+clobFile);
                }
                dataField = readClobFile(pathname+clobFile);
            }
            data.add(dataField);
        }

        if (debug.ON)
            debug.out("Data set into DataRecord is "+data);
    }

    private boolean fieldIsClob(int index) {
        DataType dataType = schemaData.getDataTypeAt(index);
        return dataType.equals(DataType.CLOB);
    }

    private String readClobFile(String clobFile)
                   throws DbLoaderException
    {
        int count = 0;

        if (debug.ON)
            debug.out("Input clob file: "+clobFile);
        
        InputStreamReader in = null;
        String clobString = null;
        try {
            FileInputStream fis = new FileInputStream(clobFile);
            if (! encoding.equals(""))
                in = new InputStreamReader(fis, encoding);
            else
                in = new InputStreamReader(fis);

            // The buffer is sized from the file's byte length; the loop reads until -1 whatever
            // the size, so the size changes only how many reads are needed.
            int size = (int) new File(clobFile).length();
            // A zero-length buffer would make read() return 0 forever
            char[] buf = new char[Math.max(size, 1)];
            StringBuffer sb = new StringBuffer(size);

            while( (count = in.read(buf)) != -1 )
                sb.append(buf, 0, count);

            in.close();
            clobString = sb.toString();

            if (debug.ON)
                debug.out("Read from CLOB file "+clobFile+": \n"+clobString);

            return clobString;
        }
	catch (IOException e) {
            DbLoaderLogger.cannotOpenClobFile(clobFile, e.getMessage(), e);
            // The IOException is logged with the CLOB path and kept as the cause of the thrown
            // DbLoaderException.
            throw new DbLoaderException(formatter.cannotOpenClobFile(filename), e);
        }
    }
}
