package com.bea.p13n.tracking.internal.xml;

import com.bea.p13n.util.DefaultEntityResolver;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Writes the XML to a file in the working directory and runs a validating SAX parse with schema
 * validation on, so errors come from the XSD named in the document.
 */
public class TrackingValidator {

    private static final Debug debug = Debug.getInstance(TrackingValidator.class);

    /**
     * A shared handler; validate creates its own handler per call, so parsing-error state is not
     * shared between validations.
     */
    private static XMLHandler xmlHandler = new XMLHandler();

    /**
     * Method to validate XMlString with the tracking XSD
     * @param xmlString  the XML to validate
     * @param name  used as the name of the temp file that is created to validate the XML
     */
    public static synchronized boolean validate(String xmlString, String name) {
        debug.out("Validating XML for " + name + "...");
        XMLHandler xmlHandler = new XMLHandler();
        boolean parsed = false;
         // Returns null when writing fails; then no parse runs and the result is false.
         File tmpFile = createNewFile(xmlString, name);
        if (tmpFile != null) {
            try {
                XMLReader reader = XMLReaderFactory.createXMLReader();
                reader.setContentHandler(xmlHandler);
                reader.setErrorHandler(xmlHandler);
                reader.setEntityResolver(DefaultEntityResolver.instance);
                reader.setFeature("http://xml.org/sax/features/validation", true);
                reader.setFeature("http://apache.org/xml/features/validation/schema", 
                                   true);

                // The file name alone is passed as the system id, so the parse resolves it against
                // the working directory, the same place the file was written.
                reader.parse(tmpFile.getName());                        
                parsed = true;
            } catch (SAXException se) {
                System.err.println("Error creating or setting XMLReader " + se.toString());
            } catch (IOException ioe) {
                System.err.println("Error parsing document " + tmpFile.getName() + "\t:" + ioe.toString());
            }
            // The temp file is removed whether or not the parse succeeded.
            boolean b = tmpFile.delete();
            if (debug.ON) debug.out("File deletion for " + tmpFile.getName() + "\t" + b);
        }
       
        // Parse exceptions caught above leave parsed false, so the result is false; otherwise it
        // depends on the handler having recorded an error through its error callbacks.
        return parsed && !xmlHandler.getParsingError();
    }

    /**
     * Method to create a temp data file
     * @param xmlString  the XML to write
     * @param name  name of the temp file
     * @return File
     */
    private static File createNewFile( String xmlString, 
                                       String name) {
        boolean debugHere = false;
        File f = null;
        try {
            // The file is named from the caller's name plus ".xml"; two calls with the same name
            // write the same file.
            f = new File(name+".xml");
            BufferedWriter b = new BufferedWriter(new FileWriter(f.getName()));
            b.write(xmlString, 0, xmlString.length());
            b.close();
            // Always false, so the read-back debug dump never runs unless changed here.
            if (debugHere) {
                read(f);
            }                                                     
        } catch (IOException e) {
            System.err.println("Error creating temp XML file for validation.  Will not validate.");
        }
        // If the FileWriter threw, f is still set because the File was created first, so the file
        // object is returned even though writing failed.
        if (debug.ON) debug.out("Wrote temp file " + f.getName());
        return f;
     }
    
    /**
     * Method to read the contents of the temp data file
     * @param f  the temp file
     * @throws IOException
     */
    private static void read(File f) throws IOException {
        // Reads the written file back line by line for debug output; line endings are normalised
        // to "\n".
        BufferedReader b1 = 
            new BufferedReader(new FileReader(f.getName()));
        String str = null;
        StringBuffer sb = new StringBuffer();
        while ((str = b1.readLine()) != null) {
            sb.append(str);
            sb.append("\n");
        }
        b1.close();
        if (debug.ON) {
            debug.out("Done reading file after tmp file write...");
            debug.out("Read:\n" + sb.toString());
        }
    }
  }
