// Stand-in for the application server's bundled XML parser: the base class of its parsers.
package weblogic.apache.xerces.framework;

import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class XMLParser {
  public abstract void setEntityResolver(EntityResolver resolver);

  public abstract void parse(InputSource source) throws SAXException, IOException;
}
