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
 * Class for XML validation in the context of behavior
 *         tracking events
 *
 */
public class TrackingValidator
{
  private static final Debug debug = Debug.getInstance(TrackingValidator.class);

  /**
   * One handler is shared by every call, so its error flag carries state from one validation to
   * the next. The result at the end of validate reads that flag and also clears it.
   */
  private static XMLHandler xmlHandler = new XMLHandler();

  /**Validates the passed XML by creating a temporary
   * file in the working directory
   * @param XML the XML to validate
   * @param filePrefix the name of the temporary file, without the ".xml" extension
   * @return true if validation was successful
   */
  public static synchronized boolean validate(String XML, String filePrefix) {

    debug.out("Validating XML for "+ filePrefix + "...");
    String DEFAULT_PARSER_NAME = "weblogic.apache.xerces.parsers.SAXParser";

    // Write the XML out to a temp file for the parser
    File tmp = createNewFile(XML, filePrefix);
    if (tmp != null) {

      // Register handlers and set the feature
      try {
        XMLReader parser = XMLReaderFactory.createXMLReader( DEFAULT_PARSER_NAME );
        parser.setContentHandler(xmlHandler);
        parser.setErrorHandler(xmlHandler);
        parser.setEntityResolver(DefaultEntityResolver.instance);

        parser.setFeature("http://xml.org/sax/features/validation", true);

        // The bare file name resolves against the working directory, which is where createNewFile
        // wrote it.
        parser.parse(tmp.getName());
      }
      catch (SAXException e) {
        System.err.println("Error creating or setting XMLReader " + e.toString());
      }
      catch (IOException e) {
        System.err.println("Error parsing document " + tmp.getName() + "\t:" +e.toString());
      }
      // The temp file is deleted whether parsing finished or threw. A failed delete is only
      // logged.
      boolean didDelete = tmp.delete();
      if (debug.ON) {
        debug.out("File deletion for "+tmp.getName()+"\t"+didDelete);
      }

    }

    // Reading the flag clears it, so the next call starts with no error left over. If no temp file
    // was written, no parse runs and only the flag's prior state decides.
    boolean isValid=!xmlHandler.getParsingError();
    return isValid;
  }


  /*Writes the XML to a file named filePrefix + ".xml";  if that fails,
   *it logs an error and returns null
   *
   *@param XML -- this is the XML used to validate
   *@param filePrefix -- the name of the file, without the extension
   */
  private static File createNewFile(String XML, String filePrefix) {
    boolean real = false;
    File tmp = null;

    try {
      // For example, filePrefix "click" writes "click.xml" in the working directory. FileWriter
      // replaces any file already there.
      tmp = new File (filePrefix + ".xml");
      BufferedWriter out =
      new BufferedWriter(new FileWriter(tmp.getName()));
      out.write(XML, 0, XML.length());
      out.close();
      if (real)
        read(tmp);
    }
    catch(IOException e) {
      System.err.println("Error creating temp XML file for validation.  Will not validate.");

      // Returning null tells validate to skip parsing.
      tmp = null;
    }
    if (debug.ON && tmp != null) {
      debug.out("Wrote temp file "+tmp.getName());
    }
    return tmp;
  }

  private static void read(File tmp) throws IOException {

    BufferedReader in = new BufferedReader(new FileReader(tmp.getName()));
    String q = null;
    StringBuffer sb = new StringBuffer();

    while ((q = in.readLine()) != null) {
      sb.append(q);
      sb.append("\n");
    }
    in.close();
    if (debug.ON) {
      debug.out("Done reading file after tmp file write...");
      debug.out("Read:\n"+sb.toString());
    }
  }

}
