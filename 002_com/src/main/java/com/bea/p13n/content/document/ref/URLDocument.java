package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentDef;
import com.bea.p13n.content.document.spi.DocumentException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Default implementation of the Document interface
 * <p>
 * This class can be sub-classed by default implementations for Document types
 * that pull their data off of a URL resource. Anything that can map itself to
 * a URL can thus be exposed as a  {@link com.bea.p13n.content.document.spi.DocumentDef}.
 * </p>
 *
 *
 *
 * @see java.net.URL
 * @see java.net.URLConnection
 */

public class URLDocument implements DocumentDef {

  // //////////////////////////////////////////////////////////////////////////
  // variables
  // //////////////////////////////////////////////////////////////////////////

  /**
   * Pointer to underlying URL
   */
  protected URL url;

  // //////////////////////////////////////////////////////////////////////////
  // constructors
  // //////////////////////////////////////////////////////////////////////////

  /**
   * Constructs a Document given the URL
   *
   * @param url the initial value for the URL pointer
   */
  public URLDocument(URL url) {
    // The URL may be null; the failure shows only on openStream.
    this.setURL(url);
  }

  // //////////////////////////////////////////////////////////////////////////
  // public methods
  // //////////////////////////////////////////////////////////////////////////

  /**
   * Gets the URL pointer
   *
   * @return URL pointer
   */
  public URL getURL() {
    return this.url;
  }

  /**
   * Sets the URL pointer
   *
   * @param url	the URL pointer to supporting data
   */
  public void setURL(URL url) {
    this.url = url;
  }

  /**
   * Gets an array of bytes representing the contents of this Document.
   *
   * @return  byte[] containing the contents of the document
   * @exception DocumentException  When the resource cannot be opened or an
   * IOException occurs reading from it
   */
  public byte[] getBytes() throws DocumentException {
    // Open the readable stream
    InputStream in = null;

    // The finally block closes the stream on every path, including when openStream itself fails
    // and in is null.
    try {
      // Open our underlying URL
      in = this.openStream();

      // Get the contents of the stream
      byte[] bytes = DefaultDocument.readFully(in);

      // Done.
      return bytes;
    }
    catch (IOException ex) {
      // Only IOException is wrapped here; a DocumentException from openStream passes through
      // unchanged.
      throw new DocumentException("Unable to read from underlying url (" +
                                  this.getURL().toString() + ")", ex);
    }
    finally {
      // Close the stream
      DefaultDocument.close(in);
    }
  }

  /**
   * Gets an InputStream used to read from the supporting resource
   *
   * @exception DocumentException  DocumentException wraping any underlying exceptions.
   */
  public InputStream openStream() throws DocumentException {

    // Open to read from the stream
    try {
      // A null url makes this call throw NullPointerException, which is reported as an unset
      // pointer.
      return this.url.openStream();
    }
    catch (NullPointerException ex) {
      throw new DocumentException("Underlying url pointer not set");
    }
    catch (FileNotFoundException ex) {
      // FileNotFoundException is caught before IOException, its superclass, so a missing resource
      // gets its own message.
      throw new DocumentException("Underlying url (" + this.url.toString() +
                                  " not found");
    }
    catch (IOException ex) {
      throw new DocumentException("Unable to open underlying url (" +
                                  this.url.toString() + ") for reading", ex);
    }
  }

}
