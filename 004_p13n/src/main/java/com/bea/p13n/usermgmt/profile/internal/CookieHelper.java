/*
 * Reads, writes and clears Base64-encoded cookies, and mints anonymous user ids. setCookie and
 * getCookieValue pass values through encode and decode, so a value written by one reads back in
 * plain form through the other. Both locate a cookie by name with findCookie, as
 * removeTrackedCookie does. generateId takes the next number from a sequencer that is created on
 * first use and shared by all later calls, then appends a salted MD5 digest of that number.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.TrackedProfileException;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.SQLException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import weblogic.utils.encoders.BASE64Decoder;
import weblogic.utils.encoders.BASE64Encoder;

public class CookieHelper {

    private static Sequencer sequencer;
    private static final Debug debug = Debug.getInstance(CookieHelper.class);
    private static final String MESSAGE_DIGEST_ALGORITHM = "MD5";
    private static final String SEQUENCER_NAME = "ANONYMOUS_USER_ID_SEQUENCE";
    /**
     * Supplies fresh salt for each hash call, so the digest part of an id differs even for the
     * same sequence number.
     */
    private static final SecureRandom random = new SecureRandom();

    public static void setCookie(String aName,
            String aValue,
            Cookie[] cookies,
            HttpServletResponse aResponse,
                                                                   int aMaxAge)
    {
        assert aValue != null;
        // A cookie of that name from the request is reused and sent back with the new value;
        // otherwise a new cookie is built. Either way the max age is reset and the cookie is added
        // to the response.
        Cookie c = findCookie(aName,cookies);
        if (c != null) {
           c.setValue(encode(aValue));
        }
        else {
           c = new Cookie(aName, encode(aValue));
        }
        c.setMaxAge(aMaxAge);
        aResponse.addCookie(c);
    }

    public static String getCookieValue(String aName, Cookie[] cookies)
    {
      String s = null;
      Cookie c = findCookie(aName,cookies);
      if (c!= null) {
           try {
               // Returns null when the cookie is absent or its value can't be decoded; the
               // IOException is only logged.
               s = decode(c.getValue());
           } catch (java.io.IOException e) {
             debug.out("IO Exception decoding cookie value "+e.toString());
           }
       }
       return s;
   }


 public static String generateId() throws TrackedProfileException {
        long sequenceNum = 0;
        String id = null;
        try {
            if ( sequencer == null ) {
                sequencer = SequencerFactory.createSequencer(SEQUENCER_NAME);
            }
            sequenceNum = sequencer.getNext();
            if (debug.ON) {
                debug.out("Sequence number: ", sequenceNum);
            }
            // For sequence 42 this gives anonymous_42 followed by the Base64 of a salted digest of
            // 42. A SQLException from the sequencer becomes a TrackedProfileException.
            id = "anonymous_" + String.valueOf(sequenceNum) + hash(sequenceNum);
        } catch (SQLException e) {
            throw new TrackedProfileException("Can't generate id", e);
        }
        return id;
    }

     public static void removeTrackedCookie(String aName, Cookie[] cookies,
                                           HttpServletResponse p13nResponse) {
         if (debug.ON) {
            debug.out("Removing Cookie ",aName);
        }
        Cookie trackingCookie = findCookie(aName,cookies);

        if (trackingCookie != null) {
           // A max age of 0 and a null value tell the browser to delete the cookie, but only once
           // it is sent back. With a null response nothing is sent.
           trackingCookie.setMaxAge(0);
           trackingCookie.setValue(null);
           if (p13nResponse != null) {
              p13nResponse.addCookie(trackingCookie);
           }
           if (debug.ON) {
              debug.out("Tagged cookie for removal");
           }
       } else {
           if (debug.ON) {
              debug.out("Can't find Cookie to remove");
           }
    }
  }

    public static Cookie findCookie(String aName, Cookie[] cookies) {
        Cookie cookie = null;

        if (cookies != null) {
            int len = cookies.length;
            for (int i = 0; i < len; i++) {
                Cookie thisCookie = cookies[i];
                // Names must match exactly, case included, and the first match wins. A null array
                // or no match gives null.
                if (thisCookie.getName().equals(aName)) {
                    cookie = thisCookie;
                    break;
                }
            }
        }
        return cookie;
    }

    private static String hash(long id) {
        String sid = Long.toString(id);
        try {
                 MessageDigest md = MessageDigest.getInstance(MESSAGE_DIGEST_ALGORITHM);
                 byte[] salt = new byte[md.getDigestLength()];
                 random.nextBytes(salt);
                 md.update(salt);
                 BASE64Encoder enc = new BASE64Encoder();
                 return enc.encodeBuffer(md.digest(sid.getBytes()));
             } catch (NoSuchAlgorithmException e) {
                debug.out("Cannot find algorithm : ", MESSAGE_DIGEST_ALGORITHM);
                // Without MD5 the plain number is returned, so sequence 42 yields the id
                // anonymous_4242.
                return sid;
      }
    }

    public static String decode(String aString) throws IOException {
        if (aString == null) {
            return null;
        }
        BASE64Decoder bd = new BASE64Decoder();
        byte[] valueB = bd.decodeBuffer(aString);
        // The bytes are turned back into text with the platform default charset, which matches the
        // getBytes call in encode.
        return new String(valueB);
    }

    public static String encode(String aString) {
        if (aString == null) {
            return null;
        }
        BASE64Encoder be = new BASE64Encoder();
        return be.encodeBuffer(aString.getBytes());
    }

}
