package com.bea.p13n.db.internal;

import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the lines of a database loader input file, in the configured
 * encoding, and splits them into fields at the delimiter. A field may be
 * quoted with double quotes to hold the delimiter; a doubled quote in it
 * stands for one quote.
 */
class FileParser
{
    private static final Debug debug = Debug.getInstance(FileParser.class);

    private final String filename;
    private BufferedReader reader;
    private int lineNumber = 0;

    public FileParser(LoaderProperties properties, String filename) throws DbLoaderException
    {
        this.filename = filename;
        String encoding = properties.getEncoding();
        try {
            FileInputStream in = new FileInputStream(filename);
            // A null or empty encoding falls back to the platform default charset.
            if (encoding != null && encoding.length() > 0)
                reader = new BufferedReader(new InputStreamReader(in, encoding));
            else
                reader = new BufferedReader(new InputStreamReader(in));
        }
        catch (IOException ex) {
            // A missing file and an unsupported encoding both arrive here as IOException.
            throw new DbLoaderException("Unable to open input file " + filename + ": " + ex.getMessage(), ex);
        }
    }

    /**
     * Reads the next line.
     * @return the line, or null at the end of the file
     */
    public String readLine() throws RecordParsingException
    {
        try {
            // Once the parser is closed, this reports end of file instead of failing.
            String ln = (reader == null) ? null : reader.readLine();
            // Counts only lines actually read, so "after line N" in an error names the last good
            // line.
            if (ln != null)
                lineNumber++;
            return ln;
        }
        catch (IOException ex) {
            throw new RecordParsingException("Error reading " + filename + " after line " +
                                             lineNumber + ": " + ex.getMessage(), ex);
        }
    }

    public int getLineNumber()
    {
        return lineNumber;
    }

    /**
     * Splits a line into its fields; fields are trimmed unless quoted.
     */
    public ArrayList tokenizeString(String ln, String delimiter)
    {
        ArrayList tokens = new ArrayList();
        // A null or empty delimiter means a comma.
        if (delimiter == null || delimiter.length() == 0)
            delimiter = ",";
        // Example with delimiter ",": a, "b,""c", d gives [a, b,"c, d]. An empty line gives one
        // empty field, and "a," gives [a, ""].
        int len = ln.length();
        int i = 0;
        while (true) {
            // Leading spaces are skipped only so that an opening quote after them is seen.
            // Skipping stops at a delimiter that itself starts with a space.
            while (i < len && ln.charAt(i) == ' ' && !ln.startsWith(delimiter, i))
                i++;
            if (i < len && ln.charAt(i) == '"') {
                StringBuffer sb = new StringBuffer();
                i++;
                // An unterminated quote takes the rest of the line as the field.
                while (i < len) {
                    char c = ln.charAt(i);
                    if (c == '"') {
                        if (i + 1 < len && ln.charAt(i + 1) == '"') {
                            sb.append('"');
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    sb.append(c);
                    i++;
                }
                tokens.add(sb.toString());
                // Any text between the closing quote and the next delimiter is dropped.
                int next = ln.indexOf(delimiter, i);
                if (next < 0)
                    break;
                i = next + delimiter.length();
            }
            else {
                int next = ln.indexOf(delimiter, i);
                if (next < 0) {
                    tokens.add(ln.substring(i).trim());
                    break;
                }
                tokens.add(ln.substring(i, next).trim());
                i = next + delimiter.length();
            }
        }
        if (debug.ON) debug.out("Tokens: " + tokens);
        return tokens;
    }

    /**
     * Closes the file.
     */
    public void close()
    {
        if (reader != null) {
            try {
                reader.close();
            }
            catch (IOException ignore) {}
            reader = null;
        }
    }
}
