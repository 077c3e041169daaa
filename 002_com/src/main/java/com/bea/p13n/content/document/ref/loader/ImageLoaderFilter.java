/*
 * Fills a Properties object with an image file's width and height, read straight from the file's
 * header bytes. loadProperties picks a parser by the MIME type that MimeTypeHelper reports: GIF,
 * JPEG, XBM or PNG. Other types, directories and unreadable files leave the properties untouched.
 * Each parser stores both values as decimal strings under "width" and "height" and reports bad or
 * short input through the loader's error method, so one bad file does not stop a bulk load.
 */
package com.bea.p13n.content.document.ref.loader;

import com.bea.p13n.content.MimeTypeHelper;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;
import org.apache.oro.text.regex.PatternMatcherInput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ImageLoaderFilter implements LoaderFilter {
  public ImageLoaderFilter() {
  }

  public void loadProperties(File f, Properties p, BulkLoader loader) {
    if (f.isDirectory() || !f.canRead())
      return;
    
    try {
      String mimeType = MimeTypeHelper.getMimeType(f);
      if ("image/gif".equalsIgnoreCase(mimeType))
        handleGIF(f, p, loader);
      else if ("image/jpeg".equalsIgnoreCase(mimeType))
        handleJPEG(f, p, loader);
      else if ("image/x-xbitmap".equalsIgnoreCase(mimeType))
        handleXBM(f, p, loader);
      else if ("image/png".equalsIgnoreCase(mimeType))
        handlePNG(f, p, loader);
    } catch (IOException ex) {
      // Read failures are reported rather than rethrown, so the caller can go on to the next file.
      loader.error("Failed to read " + f, ex);
    }
  }

  ///////////////////////////////////////////////////////////////////
  // Here come many different methods for parsing the file formats we
  // can handle.  Each method fills in the properties with the image
  // dimensions if possible
  ///////////////////////////////////////////////////////////////////

  /**
   * Convert a byte to a positive int
   */
  public static int toInt (byte b) {
    // Masks off sign extension, so byte -1 becomes 255 and shifted header bytes combine correctly.
    return b & 0xFF;
  }

  public static void handleGIF(File f, Properties p, BulkLoader loader)
    throws IOException {
    byte[] buf = new byte[10];
    InputStream in = new FileInputStream(f);

    if (in.read(buf) < buf.length) {
      loader.error("Unable to read first " + buf.length + " bytes of " + f);
      in.close();
      return;
    }

    in.close();

    // The six-byte signature must read GIF87a or GIF89a before the size fields are trusted.
    if (buf[0] != 'G' || buf[1] != 'I' || buf[2] != 'F' ||
        buf[3] != '8' || (buf[4] != '7' && buf[4] != '9') ||
        buf[5] != 'a') {
      loader.error("Invalid gif file " + f + ": first 5 bytes not equal " + 
                   "'GIF87a' or 'GIF89a'");
      return;
    }

    // Width and height are little-endian 16-bit values at offsets 6 to 9; bytes 0x40 0x01 give 64
    // | 256 = 320.
    int width = (buf[6] & 0xFF) | (toInt(buf[7]) << 8);
    int height = (buf[8] & 0xFF) | (toInt(buf[9]) << 8);

    p.put("width", String.valueOf(width));
    p.put("height", String.valueOf(height));
  }

  public static void handleJPEG(File f, Properties p, BulkLoader loader)
    throws IOException {
    byte[] buf = new byte[4];
    byte[] ch = new byte[1];

    InputStream in = new FileInputStream(f);
    try {
      if (in.read(buf, 0, 2) != 2) {
        loader.error("Unable to read first 2 bytes of " + f);
        return;
      }

      // Java bytes are signed, so the expected header values are written as negative numbers.
      if (buf[0] != -1 || buf[1] != -40) {
        loader.error("Invalid JPEG header in " + f);
        return;
      }
      
      ch[0] = 0;

      // stop at the start-of-scan marker (0xda)
      while (ch[0] != -38) {
        // search for 0xff
        while (ch[0] != -1) {
          if (in.read(ch, 0, 1) != 1) {
            loader.error("(Finding next marker)Not enough bytes in JPEG " + f);
            return;
          }
        }

        // ch[0] is 0xff, skip any padding
        while (ch[0] == -1) {
          if (in.read(ch, 0, 1) != 1) {
            loader.error("(Reading marker padding)Not enough bytes in JPEG " + f);
            return;
          }
        }

        // start-of-frame markers 0xc0 - 0xc3 hold the image dimensions
        if (ch[0] >= -64 && ch[0] <= -61) {
          // The marker is followed by a two-byte segment length and a one-byte sample precision,
          // which are skipped.
          if (in.read(buf, 0, 3) != 3) {
            loader.error("(Reading marker header)Not enough bytes in JPEG " + f);
            return;
          }

          if (in.read(buf, 0, 4) != 4) {
            loader.error("(Reading size)Not enough bytes in JPEG " + f);
            return;
          }

          // The next four bytes hold height and then width, big-endian; 0x01 0xE0 0x02 0x80 gives
          // height 480 and width 640.
          int width = (toInt(buf[2]) << 8) | toInt(buf[3]);
          int height = (toInt(buf[0]) << 8) | toInt(buf[1]);

          p.put("width", String.valueOf(width));
          p.put("height", String.valueOf(height));

          return;
        }

        if (in.read(buf, 0, 2) != 2) {
          loader.error("(Reading marker length)Not enough bytes in JPEG " + f);
          return;
        }

        // The big-endian segment length counts its own two bytes, hence the len - 2 skip below and
        // the rejection of anything under 2; a length of 16 skips 14 more bytes.
        int len = (toInt(buf[0]) << 8) | toInt(buf[1]);

        if (len < 2) {
          loader.error("(Reading marker length)Invalid marker length in JPEG " + f);
          return;
        }

        // skip the rest of this marker segment
        for (int i = 0; i < len - 2; i++) {
          if (in.read(ch, 0, 1) != 1) {
            loader.error("(Reading marker)Not enough bytes in JPEG " + f);
            return;
          }
        }
      }
    }
    finally {
      in.close();
    }

  }

  public static void handleXBM(File f, Properties p, BulkLoader loader)
    throws IOException {
    // If the pattern failed to compile at class load, XBM files yield no size and no error.
    if (xbmPattern == null)
      return;

    BufferedReader reader = new BufferedReader(new FileReader(f));

    try {
      // The served regex library matches strings, not streams, so the file is read first.
      StringBuffer text = new StringBuffer();
      char[] buf = new char[4096];
      for (int len; (len = reader.read(buf)) >= 0; )
        text.append(buf, 0, len);
      PatternMatcherInput in = new PatternMatcherInput(text.toString());
      Perl5Matcher matcher = new Perl5Matcher();
      
      if (!matcher.contains(in, xbmPattern)) {
        loader.error("Invalid XBM header in " + f);
        return;
      }

      MatchResult result = matcher.getMatch();
      // groups() counts the whole match as group 0, so both captures need a count of at least 3.
      if (result.groups() <= 2) {
        // should never happen
        loader.error("Internal error reading XBM " + f);
        return;
      }
      
      // The first captured number becomes the width and the second the height, in the order the
      // two define lines appear.
      p.put("width", result.group(1));
      p.put("height", result.group(2));
    }
    finally {
      reader.close();
    }
  }

  private static final Perl5Pattern xbmPattern;

  static {
    Perl5Compiler compiler = new Perl5Compiler();
    Perl5Pattern pattern = null;
    int options = 32769;
    // The leading wildcard lets a #define line match; the pattern needs two consecutive define
    // lines, each ending in a digit run that is captured.
    String pat = ".define\\s+\\S+\\s+(\\d+)\\s*\\n.define\\s+\\S+\\s+(\\d+)\\s*\\n";

    try {
      pattern = (Perl5Pattern)compiler.compile(pat, options);
    }
    catch (MalformedPatternException ex) {
      System.err.println("Failed to compile xbm regular expression");
      ex.printStackTrace(System.err);
    }

    xbmPattern = pattern;
  }

  public static void handlePNG(File f, Properties p, BulkLoader loader)
    throws IOException {
    byte[] buf = new byte[8];
    InputStream in = new FileInputStream(f);

    try {
      if (in.read(buf, 0, 8) != 8) {
        loader.error("Unable to read first 8 bytes of " + f);
        return;
      }

      // Compares the fixed eight-byte PNG file signature.
      if (buf[0] != -119 || buf[1] != 80 || buf[2] != 78 || buf[3] != 71 ||
          buf[4] != 13 || buf[5] != 10 || buf[6] != 26 || buf[7] != 10) {
        loader.error("Invalid header of PNG " + f);
        return;
      }

      if (in.read(buf, 0, 8) != 8) {
        loader.error("Unable to read second 8 bytes of " + f);
        return;
      }

      // The next eight bytes are the first chunk's four-byte length and its four-byte type, which
      // must be IHDR.
      if (buf[4] != 73 || buf[5] != 72 || buf[6] != 68 || buf[7] != 82) {
        loader.error("Failed to find IHDR in " + f);
        return;
      }

      if (in.read(buf, 0, 8) != 8) {
        loader.error("Unable to read third 8 bytes of " + f);
        return;
      }
      
      // IHDR data begins with width and height as 4-byte big-endian integers; bytes 0 0 1 0x90
      // give 400.
      int width = (toInt(buf[0]) << 24) | (toInt(buf[1]) << 16) |
        (toInt(buf[2]) << 8) | toInt(buf[3]);

      int height = (toInt(buf[4]) << 24) | (toInt(buf[5]) << 16) |
        (toInt(buf[6]) << 8) | toInt(buf[7]);

      p.put("width", String.valueOf(width));
      p.put("height", String.valueOf(height));
      
    }
    finally {
      in.close();
    }
    
  }

  ///////////////////////////////////////////////////////////////////
  // Test main
  ///////////////////////////////////////////////////////////////////

  public static void main(String[] args) throws Exception {
    BulkLoader loader = new BulkLoader();
    LoaderFilter f = new ImageLoaderFilter();
    Properties p = new Properties();

    for (int i = 0; i < args.length; i++) {
      // Cleared for each file so an image that yields no size prints nullxnull instead of the
      // previous image's dimensions.
      p.clear();
      f.loadProperties(new File(args[i]), p, loader);
      System.out.println(args[i] + ": " + p.getProperty("width") +
                         "x" + p.getProperty("height"));
    }
  }
}
