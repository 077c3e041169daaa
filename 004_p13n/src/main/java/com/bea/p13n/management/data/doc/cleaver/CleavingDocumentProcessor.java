/*
 * Splits one XML document into several. It SAX-parses the input's bytes with a DocumentCleaver as
 * content handler, then turns each DocumentBundle the cleaver holds into a new Document. Each new
 * Document's data is the bundle text encoded as UTF-8, and its schema URI attribute is the
 * bundle's namespace. Any parser warning, parser error or setup failure ends the whole call with a
 * DocumentProcessingException, so callers get either every piece or none.
 */
package com.bea.p13n.management.data.doc.cleaver;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.util.DefaultEntityResolver;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Takes a Document that may contain multiple Item
 * definition and "cleaves"(divies up) the document returning
 * one new Document per item definition.
 *
 */
public class CleavingDocumentProcessor extends DocumentProcessor 
{
    
    public List process( Document doc )
        throws DocumentProcessingException
    {
        // Documents are added in bundle order, and the list is returned only when the parse and
        // every conversion succeed.
        List docs = new LinkedList(); 
        
        try {
            //obtain the XMLReader from a SAXParseFactory
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // No DTD validation is done; namespace awareness makes each element reach the cleaver
            // with its namespace URI and local name.
            spf.setValidating(false);
            spf.setNamespaceAware(true);
            SAXParser saxParser =  spf.newSAXParser();
            XMLReader xml_reader = saxParser.getXMLReader();
            xml_reader.setEntityResolver(DefaultEntityResolver.instance);
            
            // Rethrowing from all three callbacks makes even a parser warning stop the parse, and
            // the catch below turns that into a DocumentProcessingException.
            xml_reader.setErrorHandler(new ErrorHandler() {
                public void error(SAXParseException exception) throws SAXParseException {
                    throw exception;
                }
                public void fatalError(SAXParseException exception) throws SAXParseException{
                    throw exception;
                }
                public void warning( SAXParseException exception ) throws SAXParseException{
                    throw exception;
                }
            });
            
            // The cleaver gets the source document's URI and serves as content handler; its
            // bundles are read only after parse has returned.
            DocumentCleaver dc = new DocumentCleaver( doc.getUri() );
            
            xml_reader.setContentHandler( dc );
            
            // To get the XML data from the document 
            ByteArrayInputStream in = new ByteArrayInputStream( doc.getData() );
            InputSource inSource = new InputSource( in );
            
            // parse the input
            xml_reader.parse( inSource );
            
            // create new documents based on the results
            DocumentBundle[] bundles = dc.getDocumentBundles();
            for ( int i = 0; i < bundles.length ; i++ ) {
                // Each bundle becomes a Document named after the bundle and holding the bundle
                // text as UTF-8 bytes.
                Document d = new Document( bundles[i].getName(), bundles[i].getData().getBytes("UTF-8"));
                String ns = bundles[i].getNamespace();
                d.setAttribute( CommonDocumentAttributes.SCHEMA_URI, ns );
                docs.add( d );
            }
        } catch ( Exception e ) {
            // Parser setup, parse and encoding failures are all wrapped with the cleaving-failure
            // message and the original cause.
            throw new DocumentProcessingException( DataSyncExceptionTextFormatter.getInstance().docCleavingProcessorFailure(), e );
        }
        
        return docs;
    }

}
